/*
 * Feeds a RecyclerView with a course's chapters, inflating one catalog row per chapter and binding
 * a 1-based lesson label, the chapter name and its selected state. Only the first row shows its
 * top line and only the last row shows its bottom line, so the two lines cap the ends of the list.
 * Selection is stored on the chapter objects themselves: selectChapter sets each item's select
 * flag by id and redraws, and onBindViewHolder copies that flag onto the row's views. Row taps go
 * to one optional OnChapterClickListener with the row position and the chapter id.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibVideoCourseDetail;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 视频课章节列表适配器
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;
    private List<LibVideoCourseDetail.DataBean.ItemsBean> chapters;
    private OnChapterClickListener listener;

    /**
     * Receives the adapter position captured at bind time and the chapter's own id.
     */
    public interface OnChapterClickListener {
        void onChapterClick(int position, int id);
    }

    public ChapterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.video_course_catalog_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChapterViewHolder holder, final int position) {
        // getItemCount already reports 0 for a null list, so this guard only matters if binding is
        // reached with no data.
        if (chapters == null || chapters.size() <= 0) return;
        // With a single chapter, position 0 is also the last position, and this first branch wins,
        // so that row shows only the top line.
        if (position == 0) { // 头部需要显示上部分线
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) { // 尾部则需要显示下部分线
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        // 得到当前章节
        final LibVideoCourseDetail.DataBean.ItemsBean chapter = chapters.get(position);
        // Position 0 reads 第1课 and position 4 reads 第5课.
        holder.indexText.setText("第" + String.valueOf(position + 1) + "课");
        String name = chapter.getName();
        // A null or empty name skips setText, so the text view keeps whatever text it already had.
        if (!TextUtils.isEmpty(name)) {
            holder.nameText.setText(name);
        }
        // 是否选中
        holder.itemLayout.setSelected(chapter.isSelect());
        holder.indexText.setSelected(chapter.isSelect());
        holder.nameText.setSelected(chapter.isSelect());

        // 设置点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives taps.
                    listener.onChapterClick(position, chapter.getId());
                }
            }
        });
    }

    /**
     * 设置视频章节列表
     */
    public void setChapters(List<LibVideoCourseDetail.DataBean.ItemsBean> chapters) {
        // The list is held by reference, and selectChapter later changes its items' select flags
        // in place.
        this.chapters = chapters;
        // Redraws every row, which is needed because the row count and all contents may have
        // changed.
        notifyDataSetChanged();
    }

    /**
     * 设置章节点击事件
     */
    public void setOnChapterClickListener(OnChapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks each chapter whose id equals id as selected and clears all others. With no match every
     * chapter ends up unselected, and with duplicate ids every match is selected. A null or empty
     * list is left alone and no redraw happens.
     */
    public void selectChapter(int id) {
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                LibVideoCourseDetail.DataBean.ItemsBean chapter = chapters.get(i);
                if (id == chapter.getId()) {
                    chapter.setSelect(true);
                } else {
                    chapter.setSelect(false);
                }
            }

            // 刷新列表
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setChapters supplies data.
        return chapters == null? 0: chapters.size();
    }

    /**
     * 章节视图持有者
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private View topLine;
        private TextView indexText;
        private TextView nameText;
        private View bottomLine;

        /**
         * Looks up the row's views once per holder, so binding does not repeat findViewById for
         * every recycled row.
         */
        public ChapterViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            itemLayout = itemView.findViewById(R.id.ll_course_catalog);
            indexText = itemView.findViewById(R.id.tv_course_catalog_order);
            nameText = itemView.findViewById(R.id.tv_course_catalog_title);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
