/*
 * Shows a student's live sessions in a RecyclerView as cards grouped by date, with one empty-state
 * row when there is no data. setData stores the list and rebuilds itemTypes, which gives one live
 * type per entry, or a single placeholder row for a null or empty list. That list drives
 * getItemCount, getItemViewType and the holder creation and binding switches. The constructor
 * derives the cover size from the screen width. Each LiveViewHolder sizes its cover container to
 * match that size, and bindItem loads the image at the same size. Taps on a card pass the whole
 * entry to the listener from setOnItemClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.homepage.holder.EmptyDataHolder;
import com.melvolor.models.MineStuLiveModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 学员个人页面-直播
 */
public class MineStuLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 条目类型
    private static final int MINE_STU_LIVE = 421;
    /**
     * The two view-type values stored in itemTypes and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int EMPTY_DATA = 423;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rebuilt only by setData, so it matches dataList as long as the caller does not change the
     * list afterwards.
     */
    private List<Integer> itemTypes = new ArrayList<>();

    private List<MineStuLiveModel.DataBean> dataList;
    private OnLiveItemClickListener listener;
    public interface OnLiveItemClickListener {
        void onItemClick(MineStuLiveModel.DataBean info);
    }

    /**
     * Pixel sizes computed once in the constructor and shared by every holder and image load.
     */
    private int imageWidth;// 封面宽度
    private int imageHeight;// 封面高度
    private int cornerRadius;// 四个角圆角半径

    public MineStuLiveAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        int screenWidth = ScreenUtils.getScreenWidth(context);// 屏幕宽度
        int margin = DensityUtil.dp2px(context, 10);
        cornerRadius = DensityUtil.dp2px(context, 4);
        // Width is the screen width minus five 10dp margins and two corner radii, and height is
        // 40% of it, truncated. For example, a 1080px screen at density 3 gives a margin of 30 and
        // a radius of 12, so the width is 1080 − 150 − 24 = 906 and the height is (int)(906 × 0.4)
        // = 362.
        imageWidth = screenWidth - margin * 5 - cornerRadius * 2;
        imageHeight = (int) (imageWidth * 0.4f);
    }

    /**
     * The cast holds because only MINE_STU_LIVE rows reach this method, and those are always
     * created as LiveViewHolder.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (null == dataList || dataList.size() <= 0) {
            return;
        }
        LiveViewHolder vh = (LiveViewHolder) holder;
        final MineStuLiveModel.DataBean item = dataList.get(position);
        String date = item.getDate();
        String time = item.getTime();
        // The first row always starts a date group. A later row starts one only when its date
        // differs from the previous entry's, as judged by CommonUtils.isEqualOrBothEmpty. The
        // result is stored on the holder through setShowHeader and setHeaderDate.
        if (position == 0) {
            vh.setShowHeader(true);
            vh.setHeaderDate(date);
        } else {
            String lastDate = dataList.get(position - 1).getDate();
            if (CommonUtils.isEqualOrBothEmpty(lastDate, date)) {
                vh.setShowHeader(false);
            } else {
                vh.setShowHeader(true);
            }
            vh.setHeaderDate(date);
        }

        int status = item.getStatus_id();
        int pNum = item.getP_number();
        String time2 = "";// 时-时间
        String status2 = "";// 状态
        int icon = 0;
        // Status 1 hides the tag icon and leaves the time empty, so the subtitle shows only the
        // teacher. Status 2 also hides the tag but adds the time. Any other status shows the tag
        // and adds the time, with the count placed between two strings. For each status the count
        // text is built from p_number plus string resources.
        if (status == 1) {// 播放中
            vh.tagIcon.setVisibility(View.INVISIBLE);
            icon = R.drawable.list_zhibozhong;
            status2 = String.valueOf(pNum) + context.getString(R.string.basetxt_playing_end_tag);
        } else if (status == 2) {// 已播放
            vh.tagIcon.setVisibility(View.INVISIBLE);
            icon = R.drawable.list_huifang;
            status2 = String.valueOf(pNum) + context.getString(R.string.basetxt_played_end_tag);
            // When the date is empty, only the time is used. Otherwise the date and time are
            // joined by a space, giving "D T" for date D and time T.
            time2 = TextUtils.isEmpty(date) ? time : date + " " + time;
        } else {// 未直播，即预告
            vh.tagIcon.setVisibility(View.VISIBLE);
            icon = R.drawable.list_yugao;
            status2 = context.getString(R.string.basetxt_alreadyxisting166) + String.valueOf(pNum) +
                    context.getString(R.string.basetxt_person_vations199);
            time2 = TextUtils.isEmpty(date) ? time : date + " " + time;
        }
        vh.statusIcon.setImageResource(icon);
        vh.countText.setText(status2);

        String title = item.getName();
        String teacher = item.getUser_name();
        String coverUrl = item.getCover_url();
        // Crops from the top to the width and height from the constructor, then rounds all four
        // corners with the same radius. This matches the container size set in the holder.
        ImageLoader2.loadUrlCropRounded(context, vh.coverImage, imageWidth, imageHeight, CropTransformation.CropType.TOP, coverUrl, cornerRadius,
                RoundedCornersTransformation.CornerType.ALL, imageWidth, R.drawable.zhanwei_juxing);
        vh.titleText.setText(title);
        // Without a time, the subtitle is just the teacher's name. Otherwise it reads "N / D T"
        // for teacher N, date D and time T. A status 1 entry therefore never shows a time.
        String subTitle = TextUtils.isEmpty(time2) ? teacher : teacher + " / " + time2;
        vh.subtitleText.setText(subTitle);
        // The click is attached to the card layout rather than itemView, and it is replaced on
        // each bind so it passes the current entry.
        vh.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    private void updateItems(List<MineStuLiveModel.DataBean> items) {
        if (itemTypes.size() > 0) {
            itemTypes.clear();
        }
        if (null != items && items.size() > 0) {
            for (int i = 0, len = items.size(); i < len; i++) {
                itemTypes.add(MINE_STU_LIVE);
            }
        } else {
            // A null or empty list gives one placeholder row, so getItemCount returns 1.
            itemTypes.add(EMPTY_DATA);
        }
    }

    public void setData(List<MineStuLiveModel.DataBean> data) {
        this.dataList = data;
        updateItems(this.dataList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnLiveItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case MINE_STU_LIVE:
                bindItem(holder, position);
                break;
            case EMPTY_DATA:
                EmptyDataHolder emptyDataHolder = (EmptyDataHolder) holder;
                // Gives the placeholder row its own background when it is bound.
                emptyDataHolder.getLayout().setBackgroundResource(R.drawable.bg_white_round_btm_4);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case MINE_STU_LIVE:
                View itemView0 = inflater.inflate(R.layout.item_mine_stu_live_0204, parent, false);
                holder = new LiveViewHolder(itemView0);
                break;
            case EMPTY_DATA:
            // Unknown view types fall back to the empty-data layout, so a holder is always
            // returned.
            default:
                View itemEmpty = inflater.inflate(R.layout.layout_no_data_new, parent, false);
                holder = new EmptyDataHolder(context, itemEmpty);
                break;
        }
        return holder;
    }

    /**
     * 定义Item中控件集合
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout cardLayout;
        private RelativeLayout coverContainer;
        private ImageView coverImage;// 封面
        private ImageView statusIcon;// 状态图标
        private ImageView tagIcon;// 标签图标
        private TextView countText;// 状态文字
        private TextView titleText;// 内容标题
        private TextView subtitleText;// 副标题

        private boolean showHeader;
        private String headerDate;

        public LiveViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.rl_card);// 布局
            coverContainer = itemView.findViewById(R.id.rl_cover);// 视频区
            coverImage = itemView.findViewById(R.id.iv_cover);// 封面
            statusIcon = itemView.findViewById(R.id.iv_status);// 状态
            tagIcon = itemView.findViewById(R.id.iv_tag);// 标签

            countText = itemView.findViewById(R.id.tv_sub_num);// 状态文字
            titleText = itemView.findViewById(R.id.tv_title);// 内容标题
            subtitleText = itemView.findViewById(R.id.tv_subtitle);// 副标题

            // Reads the outer adapter's imageWidth and imageHeight. These were set in the adapter
            // constructor before any holder can be created, so the container size always matches
            // the size used to load the cover.
            CommonUtils.setRelativeSize(coverContainer, imageWidth, imageHeight);
        }

        public String getHeaderDate() {
            return headerDate;
        }

        void setHeaderDate(String date) {
            this.headerDate = date;
        }

        public boolean isShowHeader() {
            return showHeader;
        }

        void setShowHeader(boolean showHeader) {
            this.showHeader = showHeader;
        }
    }
}
