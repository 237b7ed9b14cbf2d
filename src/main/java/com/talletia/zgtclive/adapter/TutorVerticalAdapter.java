/*
 * Shows tutors in plain vertical rows with a name, an "ID："-prefixed account and a circular 40 dp
 * avatar. It has no swipe menu. The text view with id tv_del passes the row's tutor to a
 * TutorClickListener through onTutorClick.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class TutorVerticalAdapter extends RecyclerView.Adapter<TutorVerticalAdapter.TutorViewHolder> {


    private Context context;
    private List<MyTutorList.DataBean> items;
    private TutorClickListener listener;
    private int avatarSize;

    public TutorVerticalAdapter(Context context) {
        this.context = context;
        avatarSize = DensityUtil.dp2px(context, 40);
    }

    @Override
    public TutorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TutorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_tutor_list_v, parent, false));
    }

    @Override
    public void onBindViewHolder(TutorViewHolder holder, int position) {
        // Binding is skipped when the list is null or empty, matching getItemCount's zero.
        if (items != null && items.size() > 0) {
            MyTutorList.DataBean bean = items.get(position);

            String userName = bean.getNick_name();
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            holder.nameText.setText(userName);
            String userId = bean.getUser_account();
            userId = "ID：" + userId;
            holder.idText.setText(userId);
            String userHeadUrl = bean.getHead_image();

            ImageLoader2.loadUrlCircle(context, holder.avatar, userHeadUrl, avatarSize, R.drawable.zhanwei_yuan);

            // Rebound on each bind so a recycled row reports its current bean. A tap does nothing
            // until setListener is called.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTutorClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class TutorViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView nameText, idText;
        /**
         * A TextView, not a Button, bound to the tv_del id.
         */
        private TextView deleteButton;

        public TutorViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            nameText = itemView.findViewById(R.id.tv_user_name);
            idText = itemView.findViewById(R.id.tv_user_id);
            deleteButton = itemView.findViewById(R.id.tv_del);
        }
    }

    /**
     * Held by reference, and the whole list is redrawn.
     */
    public void setItems(List<MyTutorList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(TutorClickListener listener) {
        this.listener = listener;
    }

    public interface TutorClickListener {
        void onTutorClick(MyTutorList.DataBean bean);
    }
}
