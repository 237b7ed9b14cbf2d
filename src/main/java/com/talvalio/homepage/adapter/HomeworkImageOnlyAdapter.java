/*
 * Shows homework entries as cards that hold only a cover image and no text. setData supplies the
 * list and setListener the click target. onBindViewHolder delegates to bindItem, which loads the
 * item's cover through ImageLoader2 and attaches a click handler. A tap sends the item's content
 * type and content string to the listener, with an empty third argument.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import org.cocos2dx.lib.R;

public class HomeworkImageOnlyAdapter extends RecyclerView.Adapter<HomeworkImageOnlyAdapter.HomeworkImageOnlyHolder> {

    private Context context;
    /**
     * Null until setData; getItemCount then reports zero, so bindItem never runs without a list.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private OnPageItemClickListener listener;

    private int cardHeight;

    public HomeworkImageOnlyAdapter(Context context) {
        this.context = context;

        // Converts 174dp to pixels once for the image loader's size argument.
        cardHeight = DensityUtil.Companion.dpToPx(context, 174.0F);
    }

    /**
     * Reads the entry at position; a null entry leaves the recycled holder showing its previous
     * image and listener.
     */
    private void bindItem(HomeworkImageOnlyHolder holder, final int position) {
        if (null != items && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
            if (null != item) {
                final String resUrl = item.getCover_url();
                final String entranceUrl = item.getContent();
                final String type = item.getContent_type();
                // This call takes no corner radius or corner type; cardHeight is its only size
                // argument.
                ImageLoader2.loadUrlNoCache(context, holder.cover, resUrl, cardHeight, R.drawable.zhanwei_juxing);

                // Replaced on each bind so the card reports the item currently shown. The listener
                // is looked up when the tap happens.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemAction(type, entranceUrl, "");
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkImageOnlyHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public HomeworkImageOnlyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, as RecyclerView attaches item views itself.
        return new HomeworkImageOnlyHolder(LayoutInflater.from(context).inflate(R.layout.item_himg_single, parent, false));
    }

    /**
     * Replaces the whole list and refreshes all rows.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnPageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * Looks up the image views once per inflated card.
     */
    class HomeworkImageOnlyHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        ImageView secondaryCover;

        public HomeworkImageOnlyHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_himg_cover);
            secondaryCover = itemView.findViewById(R.id.iv_himg_cover2);
        }
    }

}
