/*
 * Turns a list of video courses into RecyclerView rows that show a lock badge, title, category,
 * level, lesson count and cover image. setCourses replaces the list and redraws, and
 * onBindViewHolder hands each row to bindCourse. bindCourse reads one course, replaces missing
 * text and negative numbers with defaults, and attaches a click handler. Taps go to an optional
 * OnCourseClickListener with the course id and its coin value.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibVideoCourseList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 视频课程适配器
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    /**
     * Used to inflate rows and as the context for image loading.
     */
    private Context context;
    private List<LibVideoCourseList.DataBean> courses;
    private OnCourseClickListener listener;

    /**
     * Receives the id and coin of the course that was tapped.
     */
    public interface OnCourseClickListener {
        void onCourseClick(int id, int coin);
    }

    public CourseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        bindCourse(holder, position);
    }

    private void bindCourse(CourseViewHolder holder, int position) {
        // getItemCount already reports 0 for a null list, so this guard only matters if binding is
        // reached with no data.
        if (courses == null || courses.size() <= 0) return;
        // 得到当前课程实体
        final LibVideoCourseList.DataBean course = courses.get(position);
        // 是否购买
        int isBuy = course.getIs_buy();
        // 是否解锁
        int isUnlock = course.getUnlock();
        // is_buy 1 with unlock 1 shows R.drawable.yijiesuo, and is_buy 1 with any other unlock
        // shows R.drawable.weijiesuo. Any is_buy other than 1 shows R.drawable.mianfei whatever
        // unlock holds.
        if (isBuy == 1) {
            if (isUnlock == 1) {
                holder.lockImage.setImageResource(R.drawable.yijiesuo);
            } else {
                holder.lockImage.setImageResource(R.drawable.weijiesuo);
            }
        } else {
            holder.lockImage.setImageResource(R.drawable.mianfei);
        }

        // 标题文本
        String title = course.getName();
        // Null or empty text becomes "" before setText, so a reused row is always overwritten and
        // never keeps the previous course's title.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        holder.titleText.setText(title);

        // 类型文本
        String topText = course.getCategory_name();
        if (TextUtils.isEmpty(topText)) {
            topText = "";
        }
        holder.categoryText.setText(topText);

        // 等级
        int level = course.getLearning_level();
        // 课程课时
        int hourNum = course.getClass_hour();
        // Negative values are clamped to 0. For example, level -2 with 3 hours shows "LV 0 " and
        // "3课时".
        if (hourNum < 0) {
            hourNum = 0;
        }

        if (level < 0) {
            level = 0;
        }
        // Level 5 is shown as "LV 5 ", with the trailing space kept as part of the text.
        holder.levelText.setText("LV " + level + " ");
        holder.hourText.setText(hourNum + "课时");

        // 封面图片
        String coverUrl = course.getList_cover_url();
        // The width passed is the cover view's current width, which is 0 for a row bound before
        // its first layout pass. Without a URL no load starts and the placeholder is set directly.
        if (!TextUtils.isEmpty(coverUrl)) {
            // 加载网络图片
            ImageLoader2.loadUrlNoCache(context, holder.coverImage, coverUrl, holder.coverImage.getWidth(), R.drawable.zhanwei_juxing);
        } else {
            holder.coverImage.setImageResource(R.drawable.zhanwei_juxing);
        }

        // item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCourseClick(course.getId(), course.getCoin());
                }
            }
        });
    }

    /**
     * 设置课程列表
     */
    public void setCourses(List<LibVideoCourseList.DataBean> courses) {
        // The list is held by reference. Passing null is allowed and shows zero rows.
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * 设置课程点击事件
     */
    public void setOnCourseClickListener(OnCourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setCourses supplies data.
        return courses == null? 0: courses.size();
    }

    /**
     * 课程视图持有者
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private ImageView lockImage;
        private TextView titleText;
        private TextView levelText;
        private TextView subtitleText;
        private TextView categoryText;
        private TextView hourText;


        /**
         * Looks up the row's views once per holder, from R.layout.rv_item_course_list.
         */
        public CourseViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_course_img);
            lockImage = itemView.findViewById(R.id.iv_lock);
            titleText = itemView.findViewById(R.id.tv_course_name);
            subtitleText = itemView.findViewById(R.id.tv_des);
            categoryText = itemView.findViewById(R.id.tv_course_type);
            levelText = itemView.findViewById(R.id.tv_course_level);
            hourText = itemView.findViewById(R.id.tv_course_period);
        }
    }
}
