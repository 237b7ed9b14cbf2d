/*
 * Shows a student's learning records in a RecyclerView, grouped by creation time, with one
 * empty-state row when there is no data. setData stores the list and rebuilds itemTypes, a
 * parallel list of view types that drives getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder. A non-empty list gives one record type per entry, so positions index dataList
 * directly. An empty or null list gives exactly one placeholder row. bindItem fills a
 * LearnViewHolder, and the more button sends the tapped entry to the listener from
 * setOnItemClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.talvalio.homepage.holder.EmptyDataHolder;
import com.melvolor.models.MineStuLearnModel;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 学员个人页面-学习记录
 */
public class MineStuLearnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 条目类型
    private static final int MINE_STU_LEARN = 401;
    /**
     * These two view-type values are what itemTypes holds and what onCreateViewHolder switches on.
     */
    private static final int EMPTY_DATA = 403;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Always rebuilt together with dataList in setData, so its size is the row count. If the
     * caller changes its list without calling setData again, the two go out of step.
     */
    private List<Integer> itemTypes = new ArrayList<>();

    private List<MineStuLearnModel.DataBean> dataList;
    private OnLearnItemClickListener listener;
    public interface OnLearnItemClickListener {
        void onItemClick(MineStuLearnModel.DataBean info);
    }

    public MineStuLearnAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The cast is valid because this method is reached only for MINE_STU_LEARN rows, which
     * onCreateViewHolder always builds as LearnViewHolder.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (null == dataList || dataList.size() <= 0) {
            return;
        }
        LearnViewHolder vh = (LearnViewHolder) holder;
        final MineStuLearnModel.DataBean item = dataList.get(position);
        String date = item.getCreated_time();
        int type = item.getStatus_id();
        String typeStr;
        // The first row always starts a group. A later row starts one only when its created time
        // differs from the previous entry's, compared with CommonUtils.isEqualOrBothEmpty. For
        // example, times A, A, B give header flags true, false, true. The flag and the date are
        // stored on the holder and read through isShowHeader and getHeaderDate.
        if (position == 0) {
            vh.setShowHeader(true);
            vh.setHeaderDate(date);
        } else {
            String lastDate = dataList.get(position - 1).getCreated_time();
            if (CommonUtils.isEqualOrBothEmpty(lastDate, date)) {
                vh.setShowHeader(false);
            } else {
                vh.setShowHeader(true);
            }
            vh.setHeaderDate(date);
        }

        // Status 0 shows the badge layout and hides the tag layout. Any other status does the
        // opposite, so exactly one of the two is visible.
        vh.badgeLayout.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        vh.tagLayout.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        String id = item.getType_id();
        // Status 1 and status 3 each pick a fixed string. Status 2 picks between two strings: one
        // when type_id compares equal to "1", the other for any other type_id. Any other status
        // gives an empty label, which still clears the text left on a recycled holder.
        switch (type) {
            case 1://视频教学
                typeStr = context.getString(R.string.basetxt_video_book);
                break;
            case 2:
                if (CommonUtils.isEqualOrBothEmpty(id, "1")) {
                    typeStr = context.getString(R.string.basetxt_teaching_audio1412);//音频教学
                } else {
                    typeStr = context.getString(R.string.basetxt_heel_practice1312);
                }
                break;
            case 3:
                typeStr = context.getString(R.string.music_practice);//练琴
                break;
            default://其他
                typeStr = "";
                break;
        }
        vh.statusText.setText(typeStr);

        // Each part is replaced by an empty string when null or empty, so the plain concatenation
        // below never contains the text "null".
        String name = item.getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        String subTitle = item.getSub_title();
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = "";
        }
        String period = item.getPeriod();
        if (TextUtils.isEmpty(period)) {
            period = "";
        }
        // The parts are joined with no separator. For example, name X, no subtitle and period Y
        // give the title XY.
        String title = name + subTitle + period;
        vh.titleText.setText(title);
        // Only the more button is clickable, and it passes the whole entry, not just an id. The
        // handler is replaced on each bind so it refers to the current entry.
        vh.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Clears the old types first so that repeated setData calls do not add to the old row count.
     */
    private void updateItems(List<MineStuLearnModel.DataBean> items) {
        if (itemTypes.size() > 0) {
            itemTypes.clear();
        }
        if (null != items && items.size() > 0) {
            for (int i = 0, len = items.size(); i < len; i++) {
                itemTypes.add(MINE_STU_LEARN);
            }
        } else {
            // A null or empty list still gives one row, so getItemCount returns 1, not 0, and the
            // empty layout is shown.
            itemTypes.add(EMPTY_DATA);
        }
    }

    public void setData(List<MineStuLearnModel.DataBean> data) {
        this.dataList = data;
        updateItems(this.dataList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnLearnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts itemTypes, not dataList, so the single empty-state row is included.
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
            case MINE_STU_LEARN:
                bindItem(holder, position);
                break;
            case EMPTY_DATA:
                EmptyDataHolder emptyDataHolder = (EmptyDataHolder) holder;
                // Gives the empty-state row its own background when it is bound.
                emptyDataHolder.getLayout().setBackgroundResource(R.drawable.bg_white_round_btm_4);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case MINE_STU_LEARN:
                View itemView0 = inflater.inflate(R.layout.item_mine_stu_learn_0204, parent, false);
                holder = new LearnViewHolder(itemView0);
                break;
            case EMPTY_DATA:
            // Any unknown view type falls through to the empty-data layout, so this method always
            // returns a holder.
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
    public class LearnViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout badgeLayout;
        private RelativeLayout tagLayout;
        private TextView statusText;
        private TextView titleText;
        private TextView moreButton;
        ImageView coverImage;

        TextView headerText;
        private boolean showHeader;
        private String headerDate;

        LearnViewHolder(View itemView) {
            super(itemView);
            badgeLayout = itemView.findViewById(R.id.ll_badget);
            headerText = itemView.findViewById(R.id.tv_header);// 标题日期
            coverImage = itemView.findViewById(R.id.iv_cover);// 封面

            tagLayout = itemView.findViewById(R.id.rl_status);// 标签布局
            statusText = itemView.findViewById(R.id.tv_status);// 状态标签

            titleText = itemView.findViewById(R.id.tv_title);// 内容标题
            moreButton = itemView.findViewById(R.id.iv_more);// 更多按钮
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
