/*
 * Shows training chapters as an expandable list with a nested TrainItemAdapter in each row. The
 * chapter beans' check and expand flags decide each row's title colour, arrow icon and whether its
 * nested list shows. A header tap runs toggleChapter, which rewrites every chapter's flags and
 * refreshes the list. A click on a training item passes both its id and its music XML id up to
 * TrainChapterListener, with no throttling.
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

import com.melvolor.models.LibTeachTextBookTrainList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 训练列表的Adapter
 */
public class TrainChapterAdapter extends RecyclerView.Adapter<TrainChapterAdapter.TrainChapterViewHolder> {

    private Context context;
    /**
     * The beans are changed in place, so their check and expand flags keep each row's state across
     * rebinds and recycling.
     */
    private List<LibTeachTextBookTrainList.DataBean> chapters;
    private TrainChapterListener listener;

    public TrainChapterAdapter(Context con) {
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
     * 设置数据
     */
    public void setChapters(List<LibTeachTextBookTrainList.DataBean> dataList) {
        // The list is kept by reference, and toggleChapter writes its flags into these same beans.
        chapters = dataList;
        notifyDataSetChanged();
    }

    @Override
    public TrainChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_train_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final TrainChapterViewHolder holder, final int position) {
        bindChapter(holder, position);
    }

    /**
     * 设置信息
     */
    private void bindChapter(final TrainChapterViewHolder holder, final int position) {
        if (chapters != null && chapters.size() > 0) {
            final LibTeachTextBookTrainList.DataBean course = chapters.get(position);
            String title = course.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            holder.titleView.setText(title);

            final boolean isChecked = course.isCheck();
            final boolean isArrowUp = course.isExpand();

            applyTitleColor(isChecked, holder);
            applyArrowIcon(isArrowUp, holder);

            final List<LibTeachTextBookTrainList.DataBean.ListBean> list = course.getList();
            if (list != null && list.size() > 0) {
                // Visibility below follows the expand flag only when the chapter has items.
                holder.subAdapter.setItems(list);

                if (isArrowUp) {
                    holder.subRecycler.setVisibility(View.VISIBLE);
                } else {
                    holder.subRecycler.setVisibility(View.GONE);
                }
            } else {
                // The recycled holder's item adapter is emptied, so a reused row does not show
                // another chapter's items, and the nested list stays hidden.
                holder.subAdapter.setItems(null);
                holder.subRecycler.setVisibility(View.GONE);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isArrowUp was captured at bind time. Example: tapping a collapsed chapter at
                    // position 2 calls toggleChapter(2, false), which checks and expands it. A
                    // second tap collapses it again.
                    toggleChapter(position, isArrowUp);
                }
            });

            holder.subAdapter.setListener(new TrainItemAdapter.TrainItemListener() {
                @Override
                public void onItemClick(int id, int musicXmlId) {
                    // Both ids are passed on unchanged. Clicks are dropped only when no listener
                    // is set.
                    if (listener != null) {
                        listener.onItemClick(id, musicXmlId);
                    }
                }
            });
        }
    }

    /**
     * 展开/收起该章
     */
    private void toggleChapter(int position, boolean isArrowUp) {
        // The tapped chapter gets the flipped expand flag, and every other chapter is unchecked
        // and collapsed, so at most one chapter is open at a time.
        if (chapters != null && chapters.size() > 0) {
            int size = chapters.size();
            for (int i = 0; i < size; i++) {
                LibTeachTextBookTrainList.DataBean data = chapters.get(i);
                if (position == i) {
                    //需要选中的项
                    data.setCheck(true);
                    data.setExpand(!isArrowUp);
                } else {
                    //之前选中的项和之前展开的项需要变灰
                    data.setCheck(false);
                    data.setExpand(false);
                }
            }
            // A full refresh is needed because the previously checked row must also redraw with
            // the unselected colour and a down arrow.
            notifyDataSetChanged();
        }
    }

    /**
     * 应用标题颜色
     */
    private void applyTitleColor(boolean isChecked, TrainChapterViewHolder holder) {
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
    private void applyArrowIcon(boolean isArrowUp, TrainChapterViewHolder holder) {
        if (isArrowUp) {
            //朝上
            holder.arrowView.setImageResource(R.drawable.xiangshangjiantou);
        } else {
            //朝下
            holder.arrowView.setImageResource(R.drawable.xialajiantou);
        }

    }

    /**
     * This holder is one chapter row. It creates its own nested training list and adapter once,
     * and later binds reuse them.
     */
    class TrainChapterViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView titleView;
        private ImageView arrowView;
        private RecyclerView subRecycler;
        private TrainItemAdapter subAdapter;

        public TrainChapterViewHolder(View itemView) {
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
            // Each holder owns one item adapter. bindChapter gives it new items and a new listener
            // on every bind.
            subAdapter = new TrainItemAdapter(context);
            subRecycler.setAdapter(subAdapter);
        }
    }

    /**
     * musicXmlId is whatever the item's getMusicXML returns, passed along with its id.
     */
    public interface TrainChapterListener {
        /**
         * 选中训练项
         *
         * @param id        训练项
         */
        void onItemClick(int id, int musicXmlId);
    }

    /**
     * The listener is read when a click happens, so it can be set after the rows are bound.
     */
    public void setListener(TrainChapterListener listener) {
        this.listener = listener;
    }
}
