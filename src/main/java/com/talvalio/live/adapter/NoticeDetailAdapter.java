/*
 * Renders one notice detail page as the single row of a RecyclerView, followed by an optional
 * two-column grid of recommended lives driven by a nested NoticeRecommendAdapter. setDetail only
 * stores the detail, while setRecommendList stores the list and calls notifyDataSetChanged, so a
 * new detail appears at the next rebind, such as one triggered by setRecommendList. bindItem fills
 * the text, images and price block, then puts the action button in start mode when the signed-in
 * user id matches the player id and in booking mode otherwise. Button taps report the detail, the
 * holder and that mode to NoticeActionListener, and the holder's onAppointed updates the shown
 * count after a booking.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ConnerShaderView;
import com.talvalio.recycler.decoration.GridSpacingDecoration;
import com.melvolor.models.NoticeDetailModel;
import com.melvolor.models.NoticeRecommendLiveModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class NoticeDetailAdapter extends RecyclerView.Adapter<NoticeDetailAdapter.NoticeHolder> {
    private Context context;
    private int screenWidth;
    /**
     * 10dp in pixels, used to pull the shader view up over the bottom of the cover.
     */
    private int padding;

    private NoticeDetailModel.DataBean detail;
    private List<NoticeRecommendLiveModel.DataBean> recommendList;

    private NoticeActionListener actionListener; // 界面事件监听
    /**
     * Shared by bindItem, which resets it from the detail, and onAppointed, which raises it; a
     * single field is enough because the adapter always has one row.
     */
    private int appointmentCount;

    public NoticeDetailAdapter(Context context) {
        super();
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.padding = DensityUtil.dp2px(context, 10f);
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_live_notice_detail, parent, false));
    }

    private void bindItem(final NoticeHolder holder, int position) {
        if (detail != null) {
            String title = detail.getTitle();
            holder.titleText.setText(title);

            // The pre time is formatted with a month, day and HH:mm pattern built around the
            // picker's month and day resource strings.
            String time = CommonUtils.formatMillis(detail.getPre_time(), "MM" +
                    context.getString(R.string.pickerview_month) +
                    "dd" + context.getString(R.string.pickerview_day) +
                    " HH:mm");
            holder.timeText.setText(time);

            String coverUrl = detail.getCover();
            // The cover is loaded without cache at full screen width, with a placeholder until it
            // arrives.
            ImageLoader2.loadUrlNoCache(context, holder.coverImage, coverUrl, screenWidth, R.drawable.zhanwei_juxing);

            String headImg = detail.getPlayer_head_image();
            // The avatar is cropped to a circle sized by the view's current width.
            ImageLoader2.loadUrlCircle(context, holder.avatarImage, headImg, holder.avatarImage.getWidth(), R.drawable.zhanwei_yuan);
            String playerName = detail.getPlayer_name();
            holder.playerNameText.setText(playerName);

            String subtitle = detail.getSubtitle();
            holder.subtitleText.setText(subtitle);

            // Reloaded from the detail on every bind, so a rebind replaces any count raised by
            // onAppointed; negative values show as 0.
            appointmentCount = detail.getAppointment_num();
            if (appointmentCount <= 0) {
                appointmentCount = 0;
            }
            String pCount = String.valueOf(appointmentCount) + context.getString(R.string.basetxt_previewed_end_tag);
            holder.appointmentText.setText(pCount);

            // Same price rules as the search list: priceCommon comes from getVip_price, priceVip
            // from getPrice, the casts drop any fraction, and a price of -1 selects the club-only
            // layout.
            int priceCommon = (int) detail.getVip_price();
            int priceVip = (int) detail.getPrice();
            // E.g. price 0 and vip_price 0 show only the free label, with the gold icon and second
            // price hidden.
            if (priceVip <= 0 && priceCommon <= 0 && priceVip != -1) {
                holder.priceFreeText.setText(context.getString(R.string.basetxt_free_end_tag));
                holder.priceFreeText.setVisibility(View.VISIBLE);
                holder.goldIcon.setVisibility(View.GONE);
                holder.priceGoldText.setVisibility(View.GONE);
            } else {
                holder.goldIcon.setVisibility(View.VISIBLE);
                holder.priceGoldText.setVisibility(View.VISIBLE);
                String strEnd = " " + context.getString(R.string.basetxt_gold_end_tag);
                // E.g. price 50 and vip_price 30 give "50 G" and "30 G", where G is the gold tag;
                // vip_price 0 puts the free club label on the second line.
                if (priceVip > 0) {
                    holder.priceFreeText.setVisibility(View.VISIBLE);
                    String priceVipStr = String.valueOf(priceVip) + strEnd;
                    holder.priceFreeText.setText(priceVipStr);
                    if (priceCommon > 0) {
                        String priceStr = String.valueOf(priceCommon) + strEnd;
                        holder.priceGoldText.setText(priceStr);
                    } else {
                        holder.priceGoldText.setText(context.getString(R.string.basetxt_free_cluber_tag));
                    }

                } else if (priceVip == -1) { //只有俱乐部价钱
                    // Price -1 hides the first label and shows the club label with either
                    // vip_price and the gold tag or the free label.
                    holder.priceFreeText.setVisibility(View.GONE);
                    String priceCommonStr = context.getString(R.string.basetxt_sp_cluber_tag) + " ";
                    if (priceCommon > 0) {
                        priceCommonStr += String.valueOf(priceCommon) + strEnd;
                    } else {
                        priceCommonStr += context.getString(R.string.basetxt_free_end_tag);
                    }
                    holder.priceGoldText.setText(priceCommonStr);
                } else {
                    // Reached when price is at most 0 but not -1 and vip_price is above 0, e.g. 0
                    // and 15 give the free label and "15 G".
                    holder.priceFreeText.setVisibility(View.VISIBLE);
                    holder.priceFreeText.setText(context.getString(R.string.basetxt_free_end_tag));
                    holder.priceGoldText.setText(String.valueOf(priceCommon) + strEnd);
                }
            }

            // Final so the click listener created below captures the mode chosen during this bind.
            final boolean isStartMode;
            // The stored user id is compared with the player id in String form; a match means the
            // viewer is the player of this notice.
            boolean isSelf = CommonUtils.isEqualOrBothEmpty(UserPrefs.getInstance().getUserId(), String.valueOf(detail.getPlayer_id()));
            if (isSelf) {
                isStartMode = true;
                // Start mode uses 14dp text and booking mode 16dp; both are set on every bind
                // because the holder may be rebound.
                holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                if(detail.getSurplus_time() <= 900L){
                    //剩余时间不超过900时，主播可开始直播
                    holder.actionButton.setText(context.getString(R.string.basetxt_start_live1012));
                    // The button is selected only when starting is allowed; with more than 900
                    // remaining it shows the not-yet text unselected.
                    holder.actionButton.setSelected(true);
                }else{
                    holder.actionButton.setText(context.getString(R.string.basetxt_no_timeoadcast2618));
                    holder.actionButton.setSelected(false);
                }
            } else {
                isStartMode = false;
                holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                // An is_appointment value of 1 shows the booked label unselected; any other value
                // shows the booking label selected.
                if (detail.getIs_appointment() == 1) {
                    holder.actionButton.setText(context.getString(R.string.basetxt_previewed_tag));
                    holder.actionButton.setSelected(false);
                } else {
                    holder.actionButton.setText(context.getString(R.string.basetxt_immediarvation2112));
                    holder.actionButton.setSelected(true);
                }
            }

            // The holder is passed with the detail and mode, giving the listener access to
            // onAppointed and getActionButton.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onActionClick(detail, holder, isStartMode);
                    }
                }
            });
        }

        // Recommendations are handled apart from the detail, so they show even while the detail is
        // null; the container and list are both hidden for a null or empty list.
        if (recommendList != null && recommendList.size() > 0) {
            holder.recommendLayout.setVisibility(View.VISIBLE);
            holder.recommendView.setVisibility(View.VISIBLE);
            holder.recommendAdapter.setData(recommendList);
            // Set again on each bind; grid taps reach actionListener only when one is set.
            holder.recommendAdapter.setOnItemClickListener(new NoticeRecommendAdapter.NoticeItemClickListener() {
                @Override
                public void onItemClick(NoticeRecommendLiveModel.DataBean data) {
                    if (actionListener != null) {
                        actionListener.onRecommendClick(data);
                    }
                }
            });
        } else {
            holder.recommendLayout.setVisibility(View.GONE);
            holder.recommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        bindItem(holder, position);
    }

    public NoticeDetailModel.DataBean getDetail() {
        return detail;
    }

    public void setDetail(NoticeDetailModel.DataBean detail) {
        // No refresh is requested here, so the new detail shows only after the next rebind.
        this.detail = detail;
    }

    public void setActionListener(NoticeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setRecommendList(List<NoticeRecommendLiveModel.DataBean> recommendList) {
        this.recommendList = recommendList;
        // Rebinds the single row, which refills the detail part as well as the recommendations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one row, even with a null detail, in which case only the recommendation part is
        // filled.
        return 1;
    }

    public class NoticeHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView timeText;
        private TextView titleText;
        private ConnerShaderView shaderView;
        private LinearLayout avatarLayout;
        private ImageView avatarImage;
        private TextView playerNameText;
        private TextView subtitleText;
        private TextView tagText;
        private TextView priceFreeText;
        private ImageView goldIcon;
        private TextView priceGoldText;
        private TextView appointmentText;
        private TextView actionButton;
        private LinearLayout recommendLayout; // 推荐容器
        private RecyclerView recommendView; // 推荐列表
        private NoticeRecommendAdapter recommendAdapter; // 推荐直播适配器

        public NoticeHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            timeText = itemView.findViewById(R.id.tv_time);
            titleText = itemView.findViewById(R.id.tv_title);
            shaderView = itemView.findViewById(R.id.shader_view);
            avatarLayout = itemView.findViewById(R.id.ll_user);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            playerNameText = itemView.findViewById(R.id.tv_player_name);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            tagText = itemView.findViewById(R.id.tv_tag);
            priceFreeText = itemView.findViewById(R.id.tv_price);
            goldIcon = itemView.findViewById(R.id.iv_gold);
            priceGoldText = itemView.findViewById(R.id.tv_vip_price);
            appointmentText = itemView.findViewById(R.id.tv_appointment);
            actionButton = itemView.findViewById(R.id.tv_action);
            recommendLayout = itemView.findViewById(R.id.ll_recommend);
            recommendView = itemView.findViewById(R.id.rv_recommend);

            // The cover height is 0.55625 of the screen width, truncated, e.g. 1080 * 0.55625 =
            // 600.75, giving 600.
            int heightCover = (int) (screenWidth * 0.55625F);
            CommonUtils.setRelativeSize(coverImage, -1, heightCover);

            // The shader view starts one padding above the cover's bottom edge so the two overlap,
            // e.g. 600 - 30 = 570.
            int topArc = heightCover - padding;
            // The cast requires the shader view's layout params to be RelativeLayout.LayoutParams,
            // otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams arcParam = (RelativeLayout.LayoutParams) shaderView.getLayoutParams();
            arcParam.topMargin = topArc;
            shaderView.setLayoutParams(arcParam);

            // Two columns with vertical scrolling turned off, so the grid lays out all its items
            // and the outer list does the scrolling.
            recommendView.setLayoutManager(new GridLayoutManager(context, 2){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each holder owns its nested adapter; bindItem feeds it the adapter's recommendation
            // list.
            recommendAdapter = new NoticeRecommendAdapter(context);
            recommendView.setAdapter(recommendAdapter);
            recommendView.setHasFixedSize(true);
            recommendView.addItemDecoration(new GridSpacingDecoration(context));

        }

        /**
         * 预约成功
         */
        public void onAppointed() {
            // Raises the adapter-level count by one and switches the button to the booked label
            // unselected, matching what a bind shows for is_appointment 1; a later rebind restores
            // the detail's own count.
            appointmentCount++;
            String count = String.valueOf(appointmentCount) + context.getString(R.string.basetxt_previewed_end_tag);
            appointmentText.setText(count);
            actionButton.setSelected(false);
            actionButton.setText(context.getString(R.string.basetxt_previewed_tag));
        }

        public TextView getActionButton() {
            return actionButton;
        }

    }

    /**
     * onRecommendClick reports grid taps and onActionClick reports action button taps with the
     * mode fixed at bind time.
     */
    public interface NoticeActionListener {
        void onRecommendClick(NoticeRecommendLiveModel.DataBean recommend);

        void onActionClick(NoticeDetailModel.DataBean detail, NoticeHolder holder, boolean isStartMode);
    }
}
