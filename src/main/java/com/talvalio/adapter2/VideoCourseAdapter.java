/*
 * Lists entries as rows of name and period text in the item_buy_music row layout, with a divider
 * hidden on the last row. A tap reports the entry's id and its video course id through
 * VideoCourseItemClickListener. setData replaces the list and appendData extends it in place, each
 * followed by a full refresh.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.CurrentLearnVideoCourse;

import java.util.List;

import org.cocos2dx.lib.R;

public class VideoCourseAdapter extends RecyclerView.Adapter<VideoCourseAdapter.VideoCourseViewHolder> {

    private Context context;
    private List<CurrentLearnVideoCourse.DataBean> dataList;
    private VideoCourseItemClickListener listener;

    public VideoCourseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final VideoCourseViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    private void bindItem(VideoCourseViewHolder holder, final int position) {
        // Done before the data guard on every bind; with 3 rows, only position 2 hides its
        // divider.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        final CurrentLearnVideoCourse.DataBean bean = dataList.get(position);
        String name = bean.getName();
        // TextUtils.isEmpty counts null as empty, so a missing name or period shows as empty text.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.nameText.setText(name);
        String period = bean.getPeriod();
        if (TextUtils.isEmpty(period)) {
            period = "";
        }
        holder.periodText.setText(period);
        //-----父级事件开启详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The two ids go out in the order id, then video_course_id, matching
                    // onItemClick(id, videoCourseId).
                    listener.onItemClick(bean.getId(), bean.getVideo_course_id());
                }
            }
        });
    }

    @Override
    public VideoCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_music, parent, false);
        return new VideoCourseViewHolder(view);
    }

    public void setData(List<CurrentLearnVideoCourse.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. Items are added to the list object from setData, so that
     * list must be mutable, and refreshing every row re-shows the divider of the former last row.
     */
    public void appendData(List<CurrentLearnVideoCourse.DataBean> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(VideoCourseItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public interface VideoCourseItemClickListener {
        void onItemClick(int id, int videoCourseId);
    }

    class VideoCourseViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText,periodText;
        private View divider;

        /**
         * The name is bound into tv_lesson_name and the period into tv_period of the layout.
         */
        public VideoCourseViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_lesson_name);
            periodText = itemView.findViewById(R.id.tv_period);
            divider = itemView.findViewById(R.id.v_bml);
        }
    }
}
