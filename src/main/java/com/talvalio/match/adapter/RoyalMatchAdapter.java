/*
 * Shows royal match entries as cards in a RecyclerView, fed through setDataList with
 * LibRoyalMatchDetail list items. The constructor computes a card height from half the remaining
 * screen width, and each holder sizes its picture area to it once. Binding fills the id label, the
 * name, a formatted like count and a picture that falls back to a drawable. A tap hands the whole
 * list item to OnMatchClickListener. Each holder hides its extra layout, and binding never shows
 * it again.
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
import com.melvolor.models.LibRoyalMatchDetail;

import java.util.List;

import org.cocos2dx.lib.R;

public class RoyalMatchAdapter extends RecyclerView.Adapter<RoyalMatchAdapter.RoyalMatchHolder> {

    private List<LibRoyalMatchDetail.DataBean.ListBean> dataList;

    private Context context;

    private int screenWidth;

    private int spacing;

    private int itemWidth;
    private int itemHeight;

    private OnMatchClickListener listener;

    /**
     * Example: a 1080 px screen with 90 px spacing gives itemWidth 495 and itemHeight (int)(495 *
     * 1.333333) = 659. The factor is just below 4/3, so truncation yields 659 rather than 660.
     */
    public RoyalMatchAdapter(Context context) {
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.spacing = DensityUtil.dp2px(context, 30.0F);
        DensityUtil.dp2px(context, 4.0F);

        // 计算每个Item的宽度
        itemWidth = (screenWidth - spacing) / 2;
        // 计算每个item的高度
        itemHeight = (int) (itemWidth * 1.333333);
    }

    @Override
    public RoyalMatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_royal_match, parent, false);
        return new RoyalMatchHolder(view);
    }

    @Override
    public void onBindViewHolder(RoyalMatchHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            final LibRoyalMatchDetail.DataBean.ListBean bean = dataList.get(position);

            int number = bean.getId();
            holder.numberView.setText("编号：" + String.valueOf(number));

            String name = bean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.titleView.setText(name);

            String icon = bean.getImg_url();
            // An empty url starts no image load and shows the placeholder.
            if (!TextUtils.isEmpty(icon)) {
                // Half the screen width is passed together with the placeholder drawable that the
                // empty-url branch also uses.
                ImageLoader2.loadUrlNoCache(context, holder.icon, icon, screenWidth / 2, R.drawable.zhanwei_juxingv);
            } else {
                holder.icon.setImageResource(R.drawable.zhanwei_juxingv);
            }

            // The raw like count goes through CommonUtils.formatCountWanSimple before display,
            // whereas PlayerMatchAdapter shows the plain number.
            String countStr = CommonUtils.formatCountWanSimple(bean.getGood_count());
            holder.likeCountView.setText(String.valueOf(countStr));

            // Set again on every bind. The callback receives the bean captured at bind time, and
            // the listener field is read at tap time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMatchClick(bean);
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

    /**
     * Keeps the given list reference as the data source and redraws all rows with
     * notifyDataSetChanged. Passing null empties the view, since getItemCount then returns 0.
     * Later changes made to the same list show only after another notify.
     */
    public void setDataList(List<LibRoyalMatchDetail.DataBean.ListBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnMatchClickListener l) {
        this.listener = l;
    }

    /**
     * Inner class, so it can read itemHeight; the picture area is sized once per holder, not on
     * each bind.
     */
    class RoyalMatchHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private LinearLayout container;
        private RelativeLayout imageContainer;
        private ImageView icon;
        private TextView titleView;
        private TextView numberView;
        private TextView likeCountView;

        private RelativeLayout extraLayout;
        private ImageView extraImage;
        private TextView extraText;

        public RoyalMatchHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            container = itemView.findViewById(R.id.ll_c);
            imageContainer = itemView.findViewById(R.id.rl_c_imgs_life);
            icon = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_des);
            numberView = itemView.findViewById(R.id.tv_num);
            likeCountView = itemView.findViewById(R.id.tv_good);

            extraLayout = (RelativeLayout)itemView.findViewById(R.id.rl_chamption_2);
            extraImage = (ImageView)itemView.findViewById(R.id.iv_chamption);
            extraText = (TextView)itemView.findViewById(R.id.tv_champion);
            // Hidden once per holder; nothing in onBindViewHolder makes it visible, so it stays
            // gone for every row.
            extraLayout.setVisibility(View.GONE);

            CommonUtils.setLinearSize(imageContainer, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            CommonUtils.setRelativeSize(icon, RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        }
    }

    public interface OnMatchClickListener {

        void onMatchClick(LibRoyalMatchDetail.DataBean.ListBean matchData);

    }

}
