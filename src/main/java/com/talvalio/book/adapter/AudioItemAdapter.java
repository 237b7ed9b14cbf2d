/*
 * Shows the audio items of one chapter as plain rows. Each row's text joins the item's number and
 * title. An item whose id, as a string, matches selectedId is drawn in the highlight colour. A row
 * click hands that item's id to AudioItemListener with no throttling; the chapter adapters that
 * own this adapter add any throttling themselves.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.melvolor.models.LibTeachTextBookAudioList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 音频项
 */
public class AudioItemAdapter extends RecyclerView.Adapter<AudioItemAdapter.AudioItemViewHolder> {

    private Context context;
    private List<LibTeachTextBookAudioList.DataBean.ListBean> items;
    private AudioItemListener listener;
    /**
     * This is the highlighted item's id as a string. Only setItemsWithSelection sets it; setItems
     * leaves whatever value was there before.
     */
    private String selectedId;

    AudioItemAdapter(Context con) {
        context = con;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * The previous selectedId stays in place, so a highlight can carry over to the new list.
     */
    public void setItems(List<LibTeachTextBookAudioList.DataBean.ListBean> dataList) {
        items = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setItemsWithSelection(List<LibTeachTextBookAudioList.DataBean.ListBean> dataList, String selectedId) {
        items = dataList;
        // Setting the selection together with the items means a single refresh draws both.
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public AudioItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AudioItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * 设置信息
     */
    private void bindItem(AudioItemViewHolder holder, final int position) {
        // An empty or missing list draws nothing.
        if (items != null && items.size() > 0) {
            final LibTeachTextBookAudioList.DataBean.ListBean item = items.get(position);

            String title = item.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            String no = item.getNo();
            if (TextUtils.isEmpty(no)) {
                no = "";
            }
            // The number and title are joined with one space. Example: number "1.2" and title
            // "Song" give "1.2 Song". A missing number gives " Song" with a leading space.
            no += " " + title;
            holder.titleView.setText(no);

            final int id = item.getId();
            // The int id is turned into a string before comparing. Example: id 42 becomes "42",
            // which matches a selectedId of "42".
            if (CommonUtils.isEqualOrBothEmpty(selectedId, id + "")) {
                holder.titleView.setTextColor(0xffda6666);
            } else {
                holder.titleView.setTextColor(0xff383838);
            }

            holder.containerView.setOnClickListener(new View.OnClickListener() {//根据该操作来进行点击事件
                @Override
                public void onClick(View view) {
                    // The id was captured when the row was bound, so the click reports the item
                    // this row was showing at that time.
                    if (listener != null) {
                        listener.onItemClick(id);
                    }
                }
            });
        }
    }


    class AudioItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout containerView;
        private TextView titleView;
        private ImageView iconView;

        public AudioItemViewHolder(View itemView) {
            super(itemView);
            containerView = (RelativeLayout) itemView.findViewById(R.id.course_rl);
            titleView = (TextView) itemView.findViewById(R.id.course_card_title_tv);
            iconView = (ImageView) itemView.findViewById(R.id.course_detail_iv);
        }
    }

    /**
     * The parent chapter adapter sets this listener on every bind, replacing the previous one.
     */
    public interface AudioItemListener {
        /**
         * 点击了音频项
         *
         * @param id 音频项
         */
        void onItemClick(int id);
    }

    public void setListener(AudioItemListener na) {
        listener = na;
    }
}
