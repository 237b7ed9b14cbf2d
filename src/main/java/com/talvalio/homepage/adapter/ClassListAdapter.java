/*
 * Shows a student's classes in a RecyclerView, or a single white no-data placeholder row when the
 * list is null or empty. setClasses stores the list and rebuilds the parallel viewTypes list,
 * which drives getItemCount and getItemViewType, and then refreshes every row. onCreateViewHolder
 * and onBindViewHolder switch on those same type codes to build and fill either a
 * ClassListViewHolder or an EmptyDataHolder. Tapping a class row passes its DataBean to the
 * listener set through setOnItemClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.talvalio.homepage.holder.EmptyDataHolder;
import com.melvolor.models.LibStuClassList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnClassListClickListener listener;

    private List<LibStuClassList.DataBean> classes;
    /**
     * Holds one entry per row and is rebuilt on each setClasses. Its size, not the size of
     * classes, is the item count, so an empty class list still yields one placeholder row.
     */
    private List<Integer> viewTypes = new ArrayList<>();

    private int bottomMargin;//无数据布局的底部margin

    public ClassListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Converted from dp once here, so every placeholder bind reuses the same pixel value; for
        // example 10 dp is 30 px at 3 px per dp.
        bottomMargin = DensityUtil.dip2px(context, 10.0F);
    }

    public void setClasses(List<LibStuClassList.DataBean> classes) {
        this.classes = classes;
        updateViewTypes(classes);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnClassListClickListener listener) {
        this.listener = listener;
    }

    // 411: class item, 413: no-data placeholder
    private void updateViewTypes(List<LibStuClassList.DataBean> classes) {
        // Clearing first keeps types from an earlier list from piling up: going from 3 classes to
        // none leaves exactly [413], not [411, 411, 411, 413].
        if (viewTypes.size() > 0) viewTypes.clear();
        if (classes != null && classes.size() > 0) {
            for (int i = 0, len = classes.size(); i < len; i++) {
                viewTypes.add(411);
            }
        } else {
            viewTypes.add(413);
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The code chosen here is the one onCreateViewHolder used for this position, so each
        // branch's cast matches the holder class built for that code; an unknown code binds
        // nothing.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 411:
                bindClassItem(holder, position);
                break;
            case 413: {
                EmptyDataHolder emptyDataHolder = (EmptyDataHolder) holder;
                emptyDataHolder.setLayoutBackground(Color.WHITE);
                LinearLayout layout = emptyDataHolder.getLayout();
                // The cast holds because the placeholder was inflated with the RecyclerView as
                // parent, which gives its root RecyclerView.LayoutParams. The margin is reapplied
                // on each bind and only takes effect through setLayoutParams.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layout.getLayoutParams();
                lp.bottomMargin = bottomMargin;
                layout.setLayoutParams(lp);
            }
            break;
        }
    }

    private void bindClassItem(RecyclerView.ViewHolder holder, int position) {
        ClassListViewHolder classListViewHolder = (ClassListViewHolder) holder;
        // This guard keeps a placeholder-only state from indexing into classes. When it passes,
        // position lines up with classes because viewTypes holds one 411 for each class, in order.
        if (classes != null && classes.size() > 0) {
            final LibStuClassList.DataBean bean = classes.get(position);

            String class_name = bean.getClass_name();
            classListViewHolder.classNameText.setText(class_name);

            String class_course_name = bean.getClass_course_name();
            classListViewHolder.courseNameText.setText(class_course_name);

            String school_name = bean.getSchool_name();
            // Joins the teacher, school and schedule with a space and the separator glyph: teacher
            // A, school B and schedule C give "A ︳B ︳C". A null part is concatenated as the text
            // "null".
            String schedule = bean.getTeacher_name() + " \ufe33" + school_name + " \ufe33" + bean.getSchedule();
            classListViewHolder.scheduleText.setText(schedule);

            List<LibStuClassList.DataBean.ClassStartTimeBean> class_start_time = bean.getClass_start_time();
            // Only the first start-time entry is shown, as the string resource followed directly
            // by week id and then time, with nothing in between. Visibility is set in both
            // branches because holders are recycled, and INVISIBLE keeps the text's space in the
            // layout.
            if (class_start_time != null && class_start_time.size() > 0) {
                classListViewHolder.nextTimeText.setVisibility(View.VISIBLE);
                LibStuClassList.DataBean.ClassStartTimeBean timeBean = class_start_time.get(0);
                String time = timeBean.getStart_time();
                String week_id = timeBean.getWeek_id();
                String timeStr =  context.getString(R.string.next_course_time) + week_id + time;
                classListViewHolder.nextTimeText.setText(timeStr);
            } else {
                classListViewHolder.nextTimeText.setVisibility(View.INVISIBLE);
            }

            // Each bind attaches a fresh click handler that captures this row's bean. The listener
            // field is read at click time, so a listener set after binding is still used, and a
            // null one makes the tap do nothing.
            classListViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 411:
                holder = new ClassListViewHolder(inflater.inflate(R.layout.item_class_list_class, parent, false));
                break;
            case 413:
                holder = new EmptyDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
                break;
            // Unknown type codes fall back to the placeholder layout, so a holder is always
            // returned.
            default:
                holder = new EmptyDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
                break;
        }

        return holder;
    }

    class ClassListViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView classNameText;
        private TextView courseNameText;
        private TextView scheduleText;
        private TextView nextTimeText;

        public ClassListViewHolder(View itemView) {
            super(itemView);
            classNameText = (TextView) itemView.findViewById(R.id.tv_class_name);//班级名称
            container = (RelativeLayout) itemView.findViewById(R.id.rl_class_item);//项的View
            courseNameText = (TextView)itemView.findViewById(R.id.tv_course_name);//课程名称
            scheduleText = (TextView)itemView.findViewById(R.id.tv_schedule);//哪个老师 ︳xxx校区 ︳周六 上午 0930-1100 ︳
            nextTimeText = (TextView)itemView.findViewById(R.id.tv_next_time);//下次上课时间
        }
    }

    public interface OnClassListClickListener {
        void onItemClick(LibStuClassList.DataBean bean);
    }

}
