/*
 * Shows player entries as cards in a RecyclerView, each with a numbered label, a name, a like
 * count and a picture loaded from a url. The constructor derives one card width from the screen
 * width minus a fixed spacing, and a taller height from that width. Each view holder applies that
 * height to its picture area once, when it is created. Binding reads fields from
 * PlayerMatchInfoModel.DataBean, and a tap hands that entry's user id to the registered
 * OnUserClickListener.
 */
package com.talvalio.match.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.match.model.PlayerMatchInfoModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class PlayerMatchAdapter extends RecyclerView.Adapter<PlayerMatchAdapter.PlayerMatchHolder> {

    /**
     * While this is null, getItemCount reports 0, so no row is bound.
     */
    private List<PlayerMatchInfoModel.DataBean> dataList;

    private Context context;

    private int screenWidth;

    private int spacing;

    private int itemWidth;
    private int itemHeight;

    private OnUserClickListener listener;

    /**
     * Example: a 1080 px screen with a spacing of 90 px gives itemWidth (1080 - 90) / 2 = 495 and
     * itemHeight (int)(495 * 1.1043478) = 546, because the cast drops the fraction. Both sizes are
     * fixed here, so a later change of screen width does not reach them.
     */
    public PlayerMatchAdapter(Context context) {
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.spacing = DensityUtil.dp2px(context, 30.0F);
        DensityUtil.dp2px(context, 4.0F);

        // 计算每个Item的宽度
        itemWidth = (screenWidth - spacing) / 2;
        // 计算每个item的高度
        itemHeight = (int) (itemWidth * 1.1043478);
    }

    @Override
    public PlayerMatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_player_match, parent, false);
        return new PlayerMatchHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerMatchHolder holder, int position) {
        // The list check guards get(position); with a null or empty list getItemCount already
        // returns 0, so rows are only bound when positions exist.
        if (dataList != null && dataList.size() > 0) {
            final PlayerMatchInfoModel.DataBean bean = dataList.get(position);

            String icon = bean.getImg_url();
            int number = bean.getId();
            // The label joins a fixed prefix with the numeric id, e.g. id 12 gives "编号：12".
            holder.numberView.setText("编号：" + String.valueOf(number));

            String name = bean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.titleView.setText(name);
            // The url is passed on even when empty, with half the screen width and 0 where
            // RoyalMatchAdapter passes its placeholder drawable.
            ImageLoader2.loadUrlNoCache(context, holder.icon, icon, screenWidth / 2, 0);

            int like = bean.getGood_count();
            holder.likeCountView.setText(String.valueOf(like));

            // A new click listener is set on every bind and replaces the one for the item this
            // holder showed before. It captures the bound bean and reads the listener field at tap
            // time, so a later setListener also applies to rows bound earlier.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserClick(bean.getUser_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListener(OnUserClickListener l) {
        this.listener = l;
    }

    /**
     * Inner, non-static class, so its constructor can read the adapter's itemHeight; the sizing
     * runs once per holder, and recycled holders keep it.
     */
    class PlayerMatchHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private LinearLayout container;
        private RelativeLayout imageContainer;
        private ImageView icon;
        private TextView titleView;
        private TextView numberView;
        private TextView likeCountView;

        public PlayerMatchHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            container = itemView.findViewById(R.id.ll_c);
            imageContainer = itemView.findViewById(R.id.rl_c_imgs_life);
            icon = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_des);
            numberView = itemView.findViewById(R.id.tv_num);
            likeCountView = itemView.findViewById(R.id.tv_good);

            CommonUtils.setLinearSize(imageContainer, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            CommonUtils.setRelativeSize(icon, RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        }
    }

    /**
     * Receives the user id of the tapped entry, as returned by getUser_id().
     */
    public interface OnUserClickListener {

        void onUserClick(String user_id);

    }

}
