/*
 * Shows audio entries in swipe-to-delete rows built on SlidingButtonView. Each title is assembled
 * from a lesson name, unit numbers, an audio name, or a numbered title, whichever the bean
 * provides. The subtitle comes from the nested textbook's name or from a textbook title. The
 * adapter remembers the row whose menu last opened and closes it when a slide starts, when setData
 * runs, or when content is tapped while it is open. Otherwise, content taps report the textbook id
 * and item id, and delete taps report the current adapter position.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.views.view_common.SlidingButtonView;
import com.melvolor.models.LibTeachTextBookAudioDetail;

import java.util.List;

import org.cocos2dx.lib.R;

public class TextBookAudioAdapter extends RecyclerView.Adapter<TextBookAudioAdapter.TextBookAudioViewHolder> implements SlidingButtonView.SlidingButtonListener {

    private Context context;
    private List<LibTeachTextBookAudioDetail> dataList;
    private TextBookAudioItemListener listener;
    /**
     * The row whose sliding menu is open, set by onMenuOpened and cleared when the adapter closes
     * it; null means none is open.
     */
    private SlidingButtonView openedView = null;

    public TextBookAudioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final TextBookAudioViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    private void bindItem(TextBookAudioViewHolder holder, final int position) {
        try {
            // The full-width content layer is set before the empty-data check, so the width is
            // applied even when there is nothing to bind.
            holder.contentLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(context);
            if (dataList == null || dataList.size() <= 0) {
                return;
            }
            // getData() is used without a null check; a null bean throws here, and the catch below
            // leaves the row as it was.
            final LibTeachTextBookAudioDetail.DataBean bean = dataList.get(position).getData();
            int unitSort = bean.getSort();
            int unitParent = bean.getRelation_unit();
            String audioTitle = bean.getName();
            // The unit label joins relation_unit and sort with a dash, so relation_unit 3 and sort
            // 2 give "3-2 " once the space below is appended.
            String unit = String.valueOf(unitParent)+"-"+String.valueOf(unitSort);
            if (TextUtils.isEmpty(unit)) {
                unit = "";
            } else {
                unit += " ";
            }
            String audioTitle2 = "";
            String dataTitle = bean.getLesson_name();
            // Priority order: first the lesson name, a space and the audio name; then the unit
            // label and audio name, for example 3-2 A; then the number and title; else an empty
            // title.
            if (!TextUtils.isEmpty(dataTitle)) {
                audioTitle2 = dataTitle + " " + audioTitle;
            } else {
                if (!TextUtils.isEmpty(audioTitle)) {
                    audioTitle2 = unit + audioTitle;
                } else {
                    dataTitle = bean.getTitle();
                    if (!TextUtils.isEmpty(dataTitle)) {
                        String dataNo = bean.getNo();
                        if (TextUtils.isEmpty(dataNo)) {
                            dataNo = "";
                        } else {
                            dataNo += " ";
                        }
                        // With no "5" and title T, the row shows "5 T"; an empty no leaves just
                        // the title.
                        audioTitle2 = dataNo + dataTitle;
                    }
                }
            }
            holder.titleText.setText(audioTitle2);
            //-----副首名
            String subTitle = "";
            LibTeachTextBookAudioDetail.DataBean.TextbookBean subTitleBean = bean.getTextbook();
            // The nested textbook's name wins, and the bean's textbook_title is used when the
            // nested object is missing or its name is empty; if neither has text, the subtitle
            // view is not written.
            if (subTitleBean != null) {
                subTitle = subTitleBean.getName();
                if (!TextUtils.isEmpty(subTitle)) {
                    holder.subtitleText.setText(subTitle);
                } else {
                    //-----获取书谱名称
                    subTitle = bean.getTextbook_title();
                    if (!TextUtils.isEmpty(subTitle)) {
                        holder.subtitleText.setText(subTitle);
                    }
                }
            } else {
                //-----获取书谱名称
                subTitle = bean.getTextbook_title();
                if (!TextUtils.isEmpty(subTitle)) {
                    holder.subtitleText.setText(subTitle);
                }
            }
            //-----父级事件开启详情页
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //-----先判断是否有删除窗口存在，如果存在，则关闭，不跳转事件
                    if (hasOpenedItem()) {
                        closeOpenedItem();
                    } else {
                        //-----事件监听回调
                        if (listener != null) {
                            listener.onItemClick(bean.getTextbook_id(), bean.getId());
                        }
                    }
                }
            });
            //-----删除项事件
            holder.deleteLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because rows can move without rebinding; it is
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    int position = holder.getAdapterPosition();
                    //-----删除当前项监听回调
                    if (listener != null) {
                        listener.onDeleteClick(v, position);
                    }
                }
            });
        } catch (Exception ex) {
            // Binding failures are only logged, leaving the row partly bound.
            ex.printStackTrace();
        }
    }

    public void closeOpenedItem() {
        if (openedView != null) {
            openedView.closeMenu();
        }
        openedView = null;
    }

    /**
     * Closes an open menu before swapping rows, because that view may be rebound to another entry.
     */
    public void setData(List<LibTeachTextBookAudioDetail> dataList) {
        if (openedView != null) {
            openedView.closeMenu();
            openedView = null;
        }
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public Boolean hasOpenedItem() {
        if (openedView != null) {
            return true;
        }
        return false;
    }

    @Override
    public TextBookAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_immediate_video, parent, false);
        return new TextBookAudioViewHolder(view);
    }

    /**
     * Swaps the list and refreshes without closing an open menu, unlike setData.
     */
    public void replaceData(List<LibTeachTextBookAudioDetail> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemListener(TextBookAudioItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMenuOpened(View view) {
        // The cast holds because only the view holder registers this adapter, and it does so on a
        // SlidingButtonView root.
        openedView = (SlidingButtonView) view;
    }

    @Override
    public void onSlideStart(SlidingButtonView slidingButtonView) {
        // A new drag closes the menu opened earlier, so two rows are not left open together.
        if (hasOpenedItem()) {
            if (openedView != null) {
                closeOpenedItem();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public interface TextBookAudioItemListener {
        void onItemClick(int textBookId, int id);
        void onDeleteClick(View view, int position);
    }

    class TextBookAudioViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout deleteContainer;
        private TextView deleteLabel;
        private RelativeLayout contentLayout;
        private ImageView icon;
        private TextView titleText,subtitleText;
        private View divider;

        /**
         * The root must be a SlidingButtonView or the cast below throws. Bringing the content
         * layer to the front draws it over its siblings in the same parent.
         */
        public TextBookAudioViewHolder(View itemView) {
            super(itemView);
            deleteContainer = itemView.findViewById(R.id.rl_del_pop);
            deleteLabel = itemView.findViewById(R.id.tv_delete_lm);
            contentLayout = itemView.findViewById(R.id.rl_cont);
            icon = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_name);
            subtitleText = itemView.findViewById(R.id.tv_desc);
            divider = itemView.findViewById(R.id.v_line);
            contentLayout.bringToFront();
            ((SlidingButtonView)itemView).setSlidingButtonListener(TextBookAudioAdapter.this);
        }
    }
}
