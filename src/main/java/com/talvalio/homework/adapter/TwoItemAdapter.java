/*
 * Shows a fixed list of two rows from the item_two layout and reports long presses with the row
 * view and its position. No data is bound. bindItem only attaches the long-press handler, and the
 * child views the holder finds are left as the layout defines them.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.cocos2dx.lib.R;

public class TwoItemAdapter extends RecyclerView.Adapter<TwoItemAdapter.TwoItemViewHolder> {

    private Context context;
    private TwoItemLongClickListener longClickListener;

    public TwoItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TwoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_two, parent, false);
        return new TwoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TwoItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final TwoItemViewHolder holder, final int position) {
        // The handler returns true and consumes the press only when a listener exists. Otherwise
        // it returns false and the press is not consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != longClickListener) {
                    // position is the one captured at bind time, so it is 0 or 1.
                    longClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    class TwoItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private LinearLayout container;
        private TextView titleText;
        private TextView yesText;
        private TextView noText;

        public TwoItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_two);
            container = (LinearLayout) itemView.findViewById(R.id.ll_two);
            titleText = (TextView) itemView.findViewById(R.id.tv_two_title);
            yesText = (TextView) itemView.findViewById(R.id.tv_two_yes);
            noText = (TextView) itemView.findViewById(R.id.tv_two_no);
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever data the screen has.
        return 2;
    }

    /**
     * The field is read at press time, so replacing the listener takes effect on the next long
     * press without rebinding.
     */
    public void setOnItemLongClickListener(TwoItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public interface TwoItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
