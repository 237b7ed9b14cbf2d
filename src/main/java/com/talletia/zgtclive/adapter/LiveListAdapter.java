/*
 * Shows live sessions as fixed-height cards, one row per item, built from three server categories
 * flattened in the order living, preparation, playback. setLiveData replaces all categories and
 * appendLiveData grows each existing category before rebuilding the flat list. bindItem reads the
 * flat list by position and chooses the status image, count text, time text and the two extra
 * icons from the item's status id, live type, start time and owner. Card taps and start-live taps
 * go to a LiveItemListener set by setOnItemClickListener.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.WDMLiveListModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 直播列表卡片适配器
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {

    /**
     * items is the flat list the RecyclerView reads. The three category lists are kept separately
     * so that appendLiveData can grow each category and then rebuild items in category order.
     */
    private List<WDMLiveListModel.DataBean.LiveListItemBean> items, livingItems, preparationItems, playbackItems;
    private LayoutInflater inflater;
    private Context context;
    private LiveItemListener listener;
    /**
     * All four sizes are in pixels and are computed once in the constructor.
     */
    private int spacing, cornerRadius, cardWidth, cardHeight;

    public LiveListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        spacing = DensityUtil.dp2px(context, 10);
        cornerRadius = DensityUtil.dp2px(context, 4);
        // Example: a 1080 px wide screen at density 3 gives spacing 30, so cardWidth is 1050 and
        // cardHeight is 1050 * 133 / 365 = 382 after integer division.
        cardWidth = ScreenUtils.getScreenWidth(context) - spacing;
        // 卡片高度按宽度的 133/365 计算
        cardHeight = cardWidth * 133 / 365;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new LiveViewHolder(inflater.inflate(R.layout.item_live_list, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Fills one card from items.get(position) and rebinds both click listeners. Every view whose
     * state depends on the item is set on each call, because holders are recycled between
     * positions.
     */
    private void bindItem(LiveViewHolder holder, int position) {
        // With a null or empty list, getItemCount returns 0, so this guard only matters if a bind
        // runs after the list was cleared.
        if (items != null && items.size() > 0) {
            WDMLiveListModel.DataBean.LiveListItemBean bean = items.get(position);
            String liveTitle = bean.getName();
            // A missing title becomes an empty string so a recycled holder does not keep the
            // previous card's text. The anchor name below follows the same rule.
            if (TextUtils.isEmpty(liveTitle)) {
                liveTitle = "";
            }
            holder.liveNameText.setText(liveTitle);
            String anchorName = bean.getNick_name();
            if (TextUtils.isEmpty(anchorName)) {
                anchorName = "";
            }
            holder.anchorNameText.setText(anchorName);
            String coverImageUrl = bean.getCover_url();
            // The cover is requested with cornerRadius on all corners, cardWidth and the
            // zhanwei_juxing drawable.
            ImageLoader2.loadUrlCenterRounded(context, holder.coverImage, coverImageUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, cardWidth, R.drawable.zhanwei_juxing);
            int order = bean.getStatus_id();//(0:预约 1：直播 2：回放)
            long num;
            // satusIcon 0 means no status image. nums and time start empty, so a status id other
            // than 0, 1 or 2 hides the tag and collapses both text views below.
            int satusIcon = 0;
            String nums = "", time = "";

            if (order == 0) {
                satusIcon = R.drawable.list_yugao;
                holder.appointmentTag.setVisibility(View.VISIBLE);
                num = bean.getP_number();
                // The formatted count is placed between two string resources from the shared
                // resource package.
                nums = AppContext.app.getResources().getString(com.dorlelor.R.string.basetxt_alreadyxisting166) + CommonUtils.formatCountWanDecimal(num) + AppContext.app.getResources().getString(com.dorlelor.R.string.basetxt_person_vations199);
                long sTime = bean.getPre_time();
                time = CommonUtils.formatRelativeDate(sTime);
                //判断要开课的老师是否是当前用户
                if (CommonUtils.isEqualOrBothEmpty(bean.getUser_id(), UserPrefs.getInstance().getUserId())) {
                    // Current time is taken in seconds, so pre_time is compared as epoch seconds.
                    long nowTime = System.currentTimeMillis() / 1000;
                    long chazhi = sTime - nowTime;
                    // The window is 900 seconds. Example: a start 600 s from now gives 600 <= 900,
                    // so the owner sees the start icon. A start time already passed gives a
                    // negative difference and also shows it.
                    if (chazhi <= (60 * 15)) {
                        holder.startLiveIcon.setVisibility(View.VISIBLE);
                        holder.peilianIcon.setVisibility(View.GONE);
                    } else {
                        // More than 15 minutes ahead, the start icon is hidden and the live-type
                        // icon shows only for live type 2.
                        holder.startLiveIcon.setVisibility(View.GONE);
                        int liveType = bean.getLive_type();
                        if (liveType == 2) {
                            holder.peilianIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.peilianIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Users other than the owner never get the start icon on a preparation card.
                    holder.startLiveIcon.setVisibility(View.GONE);
                    int liveType = bean.getLive_type();
                    if (liveType == 2) {
                        holder.peilianIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.peilianIcon.setVisibility(View.GONE);
                    }
                }
            } else if (order == 1) {
                // Living cards show the count with a suffix string. time stays empty, so the time
                // view is collapsed.
                satusIcon = R.drawable.list_zhibozhong;
                holder.appointmentTag.setVisibility(View.GONE);
                num = bean.getP_number();
                nums = CommonUtils.formatCountWanDecimal(num) + AppContext.app.getResources().getString(com.dorlelor.R.string.basetxt_playing_end_tag);
                int liveType = bean.getLive_type();
                if (liveType == 2) {
                    holder.peilianIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.peilianIcon.setVisibility(View.GONE);
                }
                holder.startLiveIcon.setVisibility(View.GONE);
            } else if (order == 2) {
                satusIcon = R.drawable.list_huifang;
                holder.appointmentTag.setVisibility(View.GONE);
                num = bean.getP_number();
                nums = CommonUtils.formatCountWanDecimal(num) + AppContext.app.getResources().getString(com.dorlelor.R.string.basetxt_played_end_tag);
                // Playback cards format real_time, while preparation cards format pre_time.
                long sTime = bean.getReal_time();
                time = CommonUtils.formatRelativeDate(sTime);
                int liveType = bean.getLive_type();
                if (liveType == 2) {
                    holder.peilianIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.peilianIcon.setVisibility(View.GONE);
                }
                holder.startLiveIcon.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the tag's layout space, while the text views below use GONE and
            // collapse when empty.
            if (satusIcon != 0) {
                holder.liveStatusTag.setVisibility(View.VISIBLE);
                holder.liveStatusTag.setImageResource(satusIcon);
            } else {
                holder.liveStatusTag.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(nums)) {
                holder.lookNumText.setVisibility(View.VISIBLE);
                holder.lookNumText.setText(nums);
            } else {
                holder.lookNumText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(time)) {
                holder.liveTimeText.setVisibility(View.VISIBLE);
                holder.liveTimeText.setText(time);
            } else {
                holder.liveTimeText.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind so a recycled holder reports the item it now
            // shows. listener is read at click time, so a listener set after binding still
            // receives taps.
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });

            // Only reachable when the bind above made startLiveIcon visible, which happens only
            // for the owner's preparation card within the time window.
            holder.startLiveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStartLive(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list after setLiveData(null) gives zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Inner class, so the constructor can read the adapter's cardHeight.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout cardLayout;
        private ImageView coverImage, appointmentTag, liveStatusTag;
        private TextView lookNumText, liveTimeText, liveNameText, anchorNameText;
        private ImageView peilianIcon, startLiveIcon;

        public LiveViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.rl_c);
            coverImage = itemView.findViewById(R.id.iv_card);
            liveStatusTag = itemView.findViewById(R.id.iv_live_status_tag);
            appointmentTag = itemView.findViewById(R.id.iv_appointment_num_tag);
            lookNumText = itemView.findViewById(R.id.tv_look_num);
            liveNameText = itemView.findViewById(R.id.tv_live_name);
            liveTimeText = itemView.findViewById(R.id.tv_live_time);
            anchorNameText = itemView.findViewById(R.id.tv_anchor_name);
            peilianIcon = itemView.findViewById(R.id.iv_list_peilian);
            startLiveIcon = itemView.findViewById(R.id.iv_list_start_live);
            // Both icons start hidden until bindItem decides.
            peilianIcon.setVisibility(View.GONE);
            startLiveIcon.setVisibility(View.GONE);
            // Only the height is forced, to cardHeight; the width comes from the inflated layout.
            ViewGroup.LayoutParams layoutParams = cardLayout.getLayoutParams();
            layoutParams.height = cardHeight;
            cardLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces the whole content and calls notifyDataSetChanged. Null data clears all four lists,
     * giving zero rows. Category lists that are null or empty are skipped, and their references
     * are kept for appendLiveData.
     */
    public void setLiveData(WDMLiveListModel.DataBean data) {
        if (data != null) {
            // items is always an ArrayList built here, so clearing it leaves the category lists
            // untouched.
            if (items != null) {
                items.clear();
                items = null;
            }
            items = new ArrayList<>();
            livingItems = data.getLiving();
            if (livingItems != null && livingItems.size() > 0) {
                items.addAll(livingItems);
            }

            preparationItems = data.getPreparation();
            if (preparationItems != null && preparationItems.size() > 0) {
                items.addAll(preparationItems);
            }

            playbackItems = data.getPlayback();
            if (playbackItems != null && playbackItems.size() > 0) {
                items.addAll(playbackItems);
            }
        } else {
            livingItems = null;
            preparationItems = null;
            playbackItems = null;
            items = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a new page to each category and rebuilds items, so newly added living entries appear
     * before all preparation entries. A category grows only if the last setLiveData left it
     * non-null, and that held list is extended in place. Null data changes nothing and sends no
     * notification.
     */
    public void appendLiveData(WDMLiveListModel.DataBean data) {
        if (data != null) {
            if (items != null) {
                items.clear();
                items = null;
            }
            items = new ArrayList<>();
            List<WDMLiveListModel.DataBean.LiveListItemBean> addLivingItems = data.getLiving();
            if (livingItems != null) {
                if (addLivingItems != null && addLivingItems.size() > 0) {
                    livingItems.addAll(addLivingItems);
                    items.addAll(livingItems);
                } else {
                    // With no new entries, the existing category is still copied into the rebuilt
                    // items.
                    if (livingItems.size() > 0) {
                        items.addAll(livingItems);
                    }
                }
            }

            List<WDMLiveListModel.DataBean.LiveListItemBean> addPreparationItems = data.getPreparation();
            if (preparationItems != null) {
                if (addPreparationItems != null && addPreparationItems.size() > 0) {
                    preparationItems.addAll(addPreparationItems);
                    items.addAll(preparationItems);
                } else {
                    if (preparationItems.size() > 0) {
                        items.addAll(preparationItems);
                    }
                }
            }

            List<WDMLiveListModel.DataBean.LiveListItemBean> addPlaybackItems = data.getPlayback();
            if (playbackItems != null) {
                if (addPlaybackItems != null && addPlaybackItems.size() > 0) {
                    playbackItems.addAll(addPlaybackItems);
                    items.addAll(playbackItems);
                } else {
                    if (playbackItems.size() > 0) {
                        items.addAll(playbackItems);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Stored only; the click handlers read it when a tap happens.
     */
    public void setOnItemClickListener(LiveItemListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the bean captured at bind time.
     */
    public interface LiveItemListener {
        void onStartLive(WDMLiveListModel.DataBean.LiveListItemBean bean);

        void onItemClick(WDMLiveListModel.DataBean.LiveListItemBean bean);
    }
}
