/*
 * Lists a class's courses as rows, each showing a weekday, a start time and an end time, with a
 * divider hidden on the last row. setCourses replaces the list and redraws every row.
 * onBindViewHolder sets the divider from the row count, then bindSchedule fills the texts from the
 * course at that position. No clicks are handled.
 */
package com.talvalio.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.List;

import org.cocos2dx.lib.R;

public class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ScheduleViewHolder> {
    private List<LibTeacherClassDetail.DataBean.CourseBean> courses;
    private Context context;

    public ClassScheduleAdapter(Context context) {
        this.context = context;
    }

    private void bindSchedule(ScheduleViewHolder holder, int position) {
        if (courses != null && courses.size() > 0) {
            LibTeacherClassDetail.DataBean.CourseBean course = courses.get(position);

            // A present end time is shown right after the basetxt_class_time1015 string, with
            // nothing between them. A null or empty end time leaves the text empty and drops the
            // prefix too.
            String time = course.getEnd_time();
            if (TextUtils.isEmpty(time)) {
                time = "";
            } else {
                time = context.getString(R.string.basetxt_class_time1015) + time;
            }
            holder.endTimeText.setText(time);

            // The weekday text is whatever CommonUtils.weekdayName returns for the course's
            // week_id, set with no empty check.
            String week = CommonUtils.weekdayName(course.getWeek_id());
            holder.weekText.setText(week);
            // time is reused for the start time after the end time has been set. The start time
            // gets no prefix.
            time = course.getStart_time();
            if (TextUtils.isEmpty(time)) {
                time = "";
            }
            holder.startTimeText.setText(time);
        }
    }


    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        // Both branches run on every bind because holders are reused. With 3 courses, only
        // position 2 hides its divider.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);

        }
        bindSchedule(holder, position);
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_schedule, parent, false));

    }

    public void setCourses(List<LibTeacherClassDetail.DataBean.CourseBean> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private TextView endTimeText;
        private TextView weekText;
        private TextView startTimeText;
        private View divider;


        public ScheduleViewHolder(View itemView) {
            super(itemView);
            endTimeText = itemView.findViewById(R.id.item_timeover);
            weekText = itemView.findViewById(R.id.item_date);
            startTimeText = itemView.findViewById(R.id.tv_time);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }

}
