/*
 * Shows the user's tutors in rows whose swipe menu reveals a delete button. bindItem fills the
 * name, account ID and circular avatar for each position. Tapping delete passes the bound tutor to
 * a TutorDeleteListener and then closes that row's swipe menu.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.SwipeMenuLayout;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

public class TutorSwipeAdapter extends RecyclerView.Adapter<TutorSwipeAdapter.TutorSwipeViewHolder> {

    private Context context;
    private List<MyTutorList.DataBean> items;
    private TutorDeleteListener listener;
    private int avatarSize;

    public TutorSwipeAdapter(Context context) {
        this.context = context;
        avatarSize = DensityUtil.dp2px(context, 40);
    }

    @Override
    public TutorSwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TutorSwipeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_tutor_list_h, parent, false));
    }

    @Override
    public void onBindViewHolder(TutorSwipeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Fills the row at position. The guard skips binding when the list is null or empty.
     */
    private void bindItem(TutorSwipeViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            MyTutorList.DataBean bean = items.get(position);

            String userName = bean.getNick_name();
            // An empty nickname becomes an empty string so a recycled row does not keep old text.
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            holder.nameText.setText(userName);
            // The account is shown after the literal prefix "ID：".
            String userId = "ID：" + bean.getUser_account();
            holder.idText.setText(userId);
            String userHeadUrl = bean.getHead_image();
            ImageLoader2.loadUrlCircle(context, holder.avatar, userHeadUrl, avatarSize, R.drawable.zhanwei_yuan);

            // The listener is recreated on each bind to capture the current bean. The menu closes
            // only when a listener is set, so without one a tap leaves the menu open.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(bean);
                        holder.swipeMenu.closeMenu();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list from setItems gives zero rows.
        return items == null ? 0 : items.size();
    }

    class TutorSwipeViewHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeMenu;
        private LinearLayout contentLayout;
        private ImageView avatar;
        private TextView nameText, idText;
        private Button deleteButton;

        public TutorSwipeViewHolder(View itemView) {
            super(itemView);
            swipeMenu = itemView.findViewById(R.id.sml_root);
            contentLayout = itemView.findViewById(R.id.ll_content);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            nameText = itemView.findViewById(R.id.tv_user_name);
            idText = itemView.findViewById(R.id.tv_user_id);
            deleteButton = itemView.findViewById(R.id.btn_del);
        }
    }

    /**
     * Held by reference, and the whole list is redrawn.
     */
    public void setItems(List<MyTutorList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(TutorDeleteListener listener) {
        this.listener = listener;
    }

    public interface TutorDeleteListener {
        void onDeleteClick(MyTutorList.DataBean bean);
    }
}
