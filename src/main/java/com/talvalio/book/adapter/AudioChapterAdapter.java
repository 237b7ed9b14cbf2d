/*
 * Shows audio chapters as an expandable list with single selection, and passes audio item clicks
 * up as a chosen id. Each chapter row holds its own nested AudioItemAdapter. The check and expand
 * flags on the shared chapter beans decide each row's title colour, arrow icon and whether its
 * nested list shows. A header tap, or selectByTitle from outside, rewrites those flags on every
 * chapter and then rebinds the whole list. selectedId comes in through setSelectedId and changes
 * on item clicks. Each bind passes it down so the matching item is highlighted.
 */
package com.talvalio.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.melvolor.models.LibTeachTextBookAudioList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 音频用的
 * 章列表的Adapter
 */
public class AudioChapterAdapter extends RecyclerView.Adapter<AudioChapterAdapter.AudioChapterViewHolder> {
    private Context context;
    private AudioChapterListener listener;
    /**
     * The beans are changed in place, so their check and expand flags keep each row's state across
     * rebinds and recycling.
     */
    private List<LibTeachTextBookAudioList.DataBean> chapters;

    /**
     * This is the id of the highlighted audio item, held as a string. It is set by setSelectedId,
     * replaced with "" + id on an item click, and passed to a chapter's item adapter each time
     * that row binds.
     */
    private String selectedId;

    public AudioChapterAdapter(Context con) {
        context = con;
    }

    @Override
    public int getItemCount() {
        // The list stays empty until setChapters is called.
        if (chapters == null) {
            return 0;
        } else {
            return chapters.size();
        }
    }

    /**
     * 根据标题选中,新选中的如果已展开,保持
     * 当前选中的需要进行修改状态
     */
    public void selectByTitle(String uuid, boolean isNewArrow) {
        // Chapters are matched by title, not by id, using CommonUtils.isEqualOrBothEmpty. Every
        // match is checked and given isNewArrow as its expand state, and every other chapter is
        // cleared. If no title matches, no chapter is left selected.
        if (chapters != null && chapters.size() > 0) {
            int size = chapters.size();
            for (int i = 0; i < size; i++) {
                LibTeachTextBookAudioList.DataBean dataBean = chapters.get(i);
                String itId = dataBean.getTitle();
                if (CommonUtils.isEqualOrBothEmpty(uuid, itId)) {
                    //需要选中的项
                    dataBean.setCheck(true);
                    dataBean.setExpand(isNewArrow);
                } else {
                    //之前选中的项和之前展开的项需要变灰
                    dataBean.setCheck(false);
                    dataBean.setExpand(false);
                }
            }
            // A full refresh is needed because any row's colour and arrow may have changed.
            notifyDataSetChanged();
        }
    }

    public void setSelectedId(String uuId) {
        // The list is not refreshed here, so the new value shows only in rows bound after this
        // call.
        selectedId = uuId;
    }

    /**
     * 设置数据
     */
    public void setChapters(List<LibTeachTextBookAudioList.DataBean> dataList) {
        // The list is kept by reference, and later selection calls write their flags into these
        // same beans.
        chapters = dataList;
        notifyDataSetChanged();
    }

    @Override
    public AudioChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_audio_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final AudioChapterViewHolder holder, final int position) {
        bindChapter(holder, position);
    }

    /**
     * 设置信息
     */
    private void bindChapter(final AudioChapterViewHolder holder, final int position) {
        if (chapters != null && chapters.size() > 0) {
            final LibTeachTextBookAudioList.DataBean data = chapters.get(position);
            String title = data.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            holder.titleView.setText(title);

            final boolean isChecked = data.isCheck();
            final boolean isArrowUp = data.isExpand();

            applyTitleColor(isChecked, holder);//设置标题
            applyArrowIcon(isArrowUp, holder);//设置箭头

            final List<LibTeachTextBookAudioList.DataBean.ListBean> list = data.getList();
            if (list != null && list.size() > 0) {
                // The shared selectedId goes down with the items, so the item whose id matches it
                // is drawn highlighted.
                holder.subAdapter.setItemsWithSelection(list, selectedId);

                // Visibility follows the expand flag only when the chapter has items. A chapter
                // with no items keeps its nested list hidden even when it is expanded.
                if (isArrowUp) {
                    holder.subRecycler.setVisibility(View.VISIBLE);
                } else {
                    holder.subRecycler.setVisibility(View.GONE);
                }
            } else {
                // The recycled holder's item adapter is emptied, so a reused row does not show
                // another chapter's items.
                holder.subAdapter.setItems(null);
                holder.subRecycler.setVisibility(View.GONE);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are dropped while CommonUtils.isThrottledA(500) returns true.
                    if(CommonUtils.isThrottledA(500))return;
                    // isArrowUp was captured at bind time, so the tap flips it. Example: for
                    // chapters A, B and C with B collapsed, tapping B calls selectChapter(1,
                    // true), which checks and expands B and clears A and C. Tapping B again keeps
                    // it checked but collapses it.
                    selectChapter(position, !isArrowUp);
                }
            });

            holder.subAdapter.setListener(new AudioItemAdapter.AudioItemListener() {
                @Override
                public void onItemClick(int id) {
                    // The click is also dropped when no listener is set. selectedId is updated
                    // before the listener is told, so the next bind highlights the new item.
                    if (!CommonUtils.isThrottledA(500) && listener != null) {
                        selectedId = "" + id;
                        listener.onChapterSelected(id);
                    }
                }
            });
        }
    }

    /**
     * 选中该章
     */
    private void selectChapter(int position, boolean isNewArrow) {
        // For a position inside the list, exactly one chapter ends up checked and at most one ends
        // up expanded.
        if (chapters != null && chapters.size() > 0) {
            int size = chapters.size();
            for (int i = 0; i < size; i++) {
                LibTeachTextBookAudioList.DataBean dataBean = chapters.get(i);
                if (position == i) {
                    //需要选中的项
                    dataBean.setCheck(true);
                    dataBean.setExpand(isNewArrow);
                } else {
                    //之前选中的项和之前展开的项需要变灰
                    dataBean.setCheck(false);
                    dataBean.setExpand(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 应用标题颜色
     */
    private void applyTitleColor(boolean isChecked, AudioChapterViewHolder holder) {
        int color;
        if (isChecked) {//红色
            color = 0xffda6666;
        } else {//灰色
            color = 0xff383838;
        }
        holder.titleView.setTextColor(color);
    }

    /**
     * 应用箭头图标
     */
    private void applyArrowIcon(boolean isArrowUp, AudioChapterViewHolder holder) {
        if (isArrowUp) {
            //朝上
            holder.arrowView.setImageResource(R.drawable.xiangshangjiantou);
        } else {
            //朝下
            holder.arrowView.setImageResource(R.drawable.xialajiantou);
        }

    }


    /**
     * This holder is one chapter row. It creates its own nested item list and adapter once, and
     * later binds reuse them with new data.
     */
    class AudioChapterViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView titleView;
        private ImageView arrowView;
        private RecyclerView subRecycler;
        private AudioItemAdapter subAdapter;

        public AudioChapterViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rly_container);
            titleView = (TextView) itemView.findViewById(R.id.course_detail_title_tv);
            arrowView = (ImageView) itemView.findViewById(R.id.audio_iv_expand);
            subRecycler = (RecyclerView) itemView.findViewById(R.id.audio_recycler);

            //设置不可点击滑动
            subRecycler.setLayoutManager(new LinearLayoutManager(context) {
                // Returning false here leaves vertical scrolling to the outer chapter list.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            subAdapter = new AudioItemAdapter(context);
            subRecycler.setAdapter(subAdapter);
        }
    }

    /**
     * The id passed in is the id of the audio item that was clicked inside a chapter, not a
     * chapter index.
     */
    public interface AudioChapterListener {
        /**
         * 选中章节名称
         */
        void onChapterSelected(int id);
    }

    /**
     * The listener is read when a click happens, so it can be set after the rows are bound.
     */
    public void setListener(AudioChapterListener listener) {
        this.listener = listener;
    }
}
