/*
 * Shows the training items of one chapter as plain rows. Each row's text joins the item's number
 * and title, and nothing is highlighted. A row click hands the item's id and its music XML value
 * to TrainItemListener, which is set by the owning chapter adapter. The item list is kept by
 * reference and replaced whole by setItems.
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

import com.melvolor.models.LibTeachTextBookTrainList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 训练项
 */
public class TrainItemAdapter extends RecyclerView.Adapter<TrainItemAdapter.TrainItemViewHolder> {

    private Context context;
    private List<LibTeachTextBookTrainList.DataBean.ListBean> items;
    private TrainItemListener listener;

    TrainItemAdapter(Context con) {
        context = con;
    }

    @Override
    public int getItemCount() {
        // The list stays empty until setItems is given a list.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * 设置数据
     */
    public void setItems(List<LibTeachTextBookTrainList.DataBean.ListBean> dataList) {
        // Passing null clears the rows. The chapter adapter does this for chapters with no items.
        items = dataList;
        notifyDataSetChanged();
    }

    @Override
    public TrainItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_train_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TrainItemViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    /**
     * 设置信息
     */
    private void bindItem(TrainItemViewHolder holder, final int position) {
        // An empty or missing list draws nothing.
        if (items != null && items.size() > 0) {
            final LibTeachTextBookTrainList.DataBean.ListBean item = items.get(position);

            String title = item.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            String no = item.getNo();
            if (TextUtils.isEmpty(no)) {
                no = "";
            }
            // The number and title are joined with one space. Example: number "3" and title
            // "Scale" give "3 Scale". A missing number gives " Scale" with a leading space.
            no += " " + title;
            holder.titleView.setText(no);

            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are read from the item captured at bind time, so the click
                    // reports the item this row was showing when it was bound.
                    if (listener != null) {
                        listener.onItemClick(item.getId(), item.getMusicXML());
                    }
                }
            });
        }
    }


    /**
     * This holder binds three views; only the container and title are used by the bind code.
     */
    class TrainItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout containerView;
        private TextView titleView;
        private ImageView iconView;

        public TrainItemViewHolder(View itemView) {
            super(itemView);
            containerView = (RelativeLayout) itemView.findViewById(R.id.course_rl);
            titleView = (TextView) itemView.findViewById(R.id.course_card_title_tv);
            iconView = (ImageView) itemView.findViewById(R.id.course_detail_iv);
        }
    }

    /**
     * The chapter adapter sets this listener on every bind and passes both ids on.
     */
    public interface TrainItemListener {
        /**
         * 点击了训练项
         *
         * @param id        训练项
         */
        void onItemClick(int id, int musicXmlId);
    }

    /**
     * The listener is read when a click happens, so it can be replaced between binds.
     */
    public void setListener(TrainItemListener na) {
        listener = na;
    }
}
