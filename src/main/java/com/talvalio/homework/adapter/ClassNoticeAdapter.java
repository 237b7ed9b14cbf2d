/*
 * A RecyclerView adapter that shows class notices, one row per entry, each with the sender's name,
 * creation time, circular avatar, class name and a course line built from category, semester and
 * lesson. setNotices swaps in a new list and redraws every row. onCreateViewHolder inflates
 * item_class_notice and onBindViewHolder delegates to bindItem. A tap anywhere on a row passes
 * that row's entry to the NoticeClickListener. The listener is read when the tap happens, so
 * setListener can be called before or after the rows are bound.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

import org.cocos2dx.lib.R;

public class ClassNoticeAdapter extends RecyclerView.Adapter<ClassNoticeAdapter.ClassNoticeHolder> {

    private Context context;
    /**
     * Held by reference as given; null and empty both produce zero rows through getItemCount.
     */
    private List<LibClassNoticeNoRead.DataBean> notices;
    private NoticeClickListener listener;

    /**
     * notifyDataSetChanged rebinds every visible row, so this is the only refresh path; editing
     * the list afterwards without calling this again leaves rows stale.
     */
    public void setNotices(List<LibClassNoticeNoRead.DataBean> list) {
        this.notices = list;
        notifyDataSetChanged();
    }

    public ClassNoticeAdapter(Context context) {
        this.context = context;
    }

    public void setListener(NoticeClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null entry returns early, so a recycled holder keeps the text and click handler of
     * whatever entry it last showed.
     */
    private void bindItem(ClassNoticeHolder holder, int position) {
        if (notices != null && notices.size() > 0) {
            final LibClassNoticeNoRead.DataBean item = notices.get(position);
            if (item == null)
                return;

            String name = item.getUser_name();
            holder.nameView.setText(name);

            String createTime = item.getCreate_time();
            holder.createTimeView.setText(createTime);

            String headImgUrl = item.getHead_img();
            // The avatar view's current width is passed; a view that has not been laid out yet
            // reports 0 here.
            ImageLoader2.loadUrlCircle(context, holder.avatarView, headImgUrl, holder.avatarView.getWidth(), 0);

            String className = item.getClass_name();
            if (TextUtils.isEmpty(className)) {
                className = "";
            }
            holder.classNameView.setText(className);

            // Each non-empty part gets a trailing space so the three can be joined directly;
            // category "Piano", semester "2", lesson "" gives "Piano 2 " with the space kept at
            // the end.
            String category = item.getCategory();
            if (TextUtils.isEmpty(category)) {
                category = "";
            } else {
                category += " ";
            }

            String semester = item.getSemester_number();
            if (TextUtils.isEmpty(semester)) {
                semester = "";
            } else {
                semester += " ";
            }

            String lesson = item.getLesson_number();
            if (TextUtils.isEmpty(lesson)) {
                lesson = "";
            } else {
                lesson += " ";
            }

            String course = category + semester + lesson;

            holder.detailView.setText(course);

            // A new listener is installed on every bind and replaces the one from the holder's
            // previous entry, so a tap always reports the entry bound last.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNoticeClick(item);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ClassNoticeHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ClassNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassNoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_class_notice, parent, false));
    }

    @Override
    public int getItemCount() {
        // Must match the list size exactly, because bindItem indexes the list with the position it
        // is given.
        return notices == null ? 0 : notices.size();
    }

    /**
     * Caches the row's child views once per inflated row so binding does no lookups; the root is
     * the whole row, which is what receives taps.
     */
    class ClassNoticeHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView avatarView;
        private TextView nameView;
        private TextView createTimeView;
        private TextView classNameView;
        private TextView detailView;

        public ClassNoticeHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            this.classNameView = (TextView) itemView.findViewById(R.id.tv_class_name);
            this.detailView = (TextView) itemView.findViewById(R.id.tv_class_info);
        }
    }

    /**
     * Receives the tapped notice entry; implemented by the screen that owns this adapter.
     */
    public interface NoticeClickListener {
        void onNoticeClick(LibClassNoticeNoRead.DataBean item);
    }
}
