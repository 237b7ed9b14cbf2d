/*
 * Shows bound cards in a RecyclerView, one row per DataBean with the bank name, the card's last
 * digits and a check mark taken from the bean's check flag. setItems keeps the caller's own list
 * and refreshes. selectById rewrites the check flags on those same beans and refreshes, so
 * selection lives in the data rather than in the views. Row taps go to the one registered
 * OnItemClickListener with the bean and its position.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.BindCardListModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class BindCardAdapter extends RecyclerView.Adapter<BindCardAdapter.BindCardViewHolder> {
    private Context context;
    private List<BindCardListModel.DataBean> items;
    private OnItemClickListener listener;

    public BindCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Binds one row, and does nothing when the list is null or empty. The click handler captures
     * the bean and position from this bind, so a tap reports the values from when the row was last
     * bound.
     */
    private void bindItem(BindCardViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            final BindCardListModel.DataBean bean = items.get(position);
            String bank = bean.getBank();
            holder.bankView.setText(bank);
            String cardEndFour = bean.getCard_end_four();
            holder.cardEndView.setText(cardEndFour);
            // The check mark follows isCheck through the ImageView's selected state.
            holder.checkView.setSelected(bean.isCheck());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean, position);
                    }

                }
            });

        }
    }

    /**
     * Checks every bean whose id equals the given id and unchecks all others. With ids 3, 7 and 9
     * and id 7, only the second row ends up checked; an id that matches nothing leaves every row
     * unchecked. The full refresh redraws every row's mark.
     */
    public void selectById(int id) {
        if (items != null && items.size() > 0) {

            for (int i = 0; i < items.size(); i++) {
                if (id == items.get(i).getId()) {
                    items.get(i).setCheck(true);
                } else {
                    items.get(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(BindCardViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public BindCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bind_card,
                parent, false);
        return new BindCardViewHolder(itemView);
    }

    public void setItems(List<BindCardListModel.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BindCardListModel.DataBean bean, int position);
    }

    class BindCardViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView bankView;
        private TextView cardEndView;
        private ImageView checkView;

        public BindCardViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            bankView = itemView.findViewById(R.id.tv_bank);
            cardEndView = itemView.findViewById(R.id.tv_card_end);
            checkView = itemView.findViewById(R.id.iv_check);
        }

    }
}
