/*
 * Shows a numbered list of lesson entries followed by one extra fixed row whose text comes from
 * string resources. selectedPosition marks the chosen row. It comes in with setItems, and -1 means
 * no row is chosen. When a row is chosen it is drawn in the highlight colour and the others are
 * muted. Row clicks report the adapter position to PrepareLessonListener, except a click on the
 * row that is already chosen.
 */
package com.talvalio.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.PrepareLessonsModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class PrepareLessonAdapter extends RecyclerView.Adapter<PrepareLessonAdapter.PrepareLessonViewHolder> {

    private Context context;
    private List<PrepareLessonsModel.DataBean.ItemsBean> items;
    private PrepareLessonListener listener;
    /**
     * This is an adapter position, with -1 meaning nothing is chosen. It changes only through
     * setItems.
     */
    private int selectedPosition = -1;

    public PrepareLessonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With no list there are no rows at all, not even the trailing one.
        if (items == null) {
            return 0;
        }
        // 末尾额外一项
        return items.size() + 1;
    }

    /**
     * 设置数据
     */
    public void setItems(List<PrepareLessonsModel.DataBean.ItemsBean> dataList, int selectedPoi) {
        items = dataList;
        // selectedPoi is an adapter position. Passing -1 clears the selection.
        selectedPosition = selectedPoi;
        notifyDataSetChanged();
    }

    @Override
    public PrepareLessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrepareLessonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_prepare_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(final PrepareLessonViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    /**
     * 设置Cell 信息
     */
    private void bindItem(final PrepareLessonViewHolder holder, final int position) {
        if (getItemCount() > 0) {
            // Example: with 3 items the count is 4, and position 3 is the fixed row, numbered "4".
            // An empty list still gives one row, the fixed row alone.
            if (position == getItemCount() - 1) {
                //显示最后一个
                String num = "";
                // Row numbers start at 1, so the label is always position + 1.
                num += (position + 1);
                holder.numberView.setText(num);
                holder.titleView.setText(context.getString(R.string.basetxt_task46));
                holder.descView.setText(context.getString(R.string.basetxt_homewo_class2018));
                holder.statusView.setVisibility(View.GONE);
            } else if (items != null && items.size() > 0) {
                String num = "";
                num += (position + 1);
                holder.numberView.setText(num);
                final PrepareLessonsModel.DataBean.ItemsBean itemsBean = items.get(position);
                String title = itemsBean.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                holder.titleView.setText(title);
                String desc = itemsBean.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    desc = "";
                }
                holder.descView.setText(desc);

                // Text colours are set only in this branch. When nothing is chosen, a row keeps
                // whatever colours its layout or recycled holder already had.
                if (selectedPosition >= 0) {
                    //已经选中
                    holder.statusView.setVisibility(View.GONE);
                    if (selectedPosition == position) {
                        //选中
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.red_da6666));
                        holder.descView.setTextColor(context.getResources().getColor(R.color.red_da6666));
                        holder.numberView.setTextColor(context.getResources().getColor(R.color.red_da6666));
                    } else {
                        //未选中
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.black_4a));
                        holder.descView.setTextColor(context.getResources().getColor(R.color.gray_9b));
                        holder.numberView.setTextColor(context.getResources().getColor(R.color.gray_9b));
                    }
                } else {
                    // With no selection the status icon is hidden here as well, but it gets a
                    // listener that reports onCheckClick(position).
                    holder.statusView.setVisibility(View.GONE);
                    holder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCheckClick(position);
                            }
                        }
                    });
                }
            }
            // Every row can be clicked, the trailing row included, and it reports its position.
            // Example: with selectedPosition 1, tapping row 1 does nothing and tapping row 2 calls
            // onItemClick(2).
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (position != selectedPosition) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public void setListener(PrepareLessonListener listener) {
        this.listener = listener;
    }

    /**
     * This returns the list held by the adapter, not a copy.
     */
    public List<PrepareLessonsModel.DataBean.ItemsBean> getItems() {
        return items;
    }

    /**
     * Both callbacks receive adapter positions. The trailing row's position is items.size().
     */
    public interface PrepareLessonListener {
        void onItemClick(int position);

        void onCheckClick(int position);
    }

    /**
     * This holder binds four views that the bind code fills by position.
     */
    class PrepareLessonViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descView;
        private ImageView statusView;
        private TextView numberView;

        public PrepareLessonViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.integral_rank_number);
            titleView = (TextView) itemView.findViewById(R.id.integral_rank_user_name);
            descView = (TextView) itemView.findViewById(R.id.course_detail_time_tv);
            statusView = (ImageView) itemView.findViewById(R.id.iv_more);
        }

    }
}
