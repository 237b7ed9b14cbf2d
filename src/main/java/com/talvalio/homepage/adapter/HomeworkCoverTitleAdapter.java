/*
 * Shows homework entries as RecyclerView cards that hold only a rounded cover image and a title.
 * setData supplies the list and setListener the click target. onCreateViewHolder inflates a card,
 * and onBindViewHolder delegates to bindItem, which sets the title, loads the cover and attaches a
 * click handler. A tap sends the item's content type and content string to the listener, with an
 * empty third argument.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class HomeworkCoverTitleAdapter extends RecyclerView.Adapter<HomeworkCoverTitleAdapter.HomeworkCoverTitleHolder> {

    private Context context;
    /**
     * Null until setData runs; getItemCount treats null as an empty list.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private OnPageItemClickListener listener;

    private int cornerRadius;
    private int cardHeight;

    public HomeworkCoverTitleAdapter(Context context) {
        this.context = context;

        // Both sizes are converted to pixels once: the corner radius from 4dp and the image size
        // argument from 109dp.
        cornerRadius = DensityUtil.Companion.dpToPx(context, 4.0F);
        cardHeight = DensityUtil.Companion.dpToPx(context, 109.0F);
    }

    /**
     * A null entry in the list is skipped, so a recycled holder keeps the title, cover and click
     * listener of whatever item it showed before.
     */
    private void bindItem(HomeworkCoverTitleHolder holder, final int position) {
        if (null != items && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
            if (null != item) {
                final String resUrl = item.getCover_url();
                final String entranceUrl = item.getContent();
                final String title = item.getTitle();
                final String type = item.getContent_type();
                holder.title.setText(title);
                // Rounds all four corners by cornerRadius, uses cardHeight as the size argument,
                // and passes a drawable resource as the last argument.
                ImageLoader2.loadUrlCenterRounded(context, holder.cover, resUrl, cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, cardHeight, R.drawable.zhanwei_fang);

                // The listener field is read when the tap happens, not when the card is bound, so
                // a listener set after binding still receives taps. A null listener makes the tap
                // do nothing.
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
    public void onBindViewHolder(@NonNull HomeworkCoverTitleHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public HomeworkCoverTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching; RecyclerView adds the view to parent itself.
        return new HomeworkCoverTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_hcard_single, parent, false));
    }

    /**
     * Replaces the list and rebinds every visible row through notifyDataSetChanged.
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
     * Caches the cover and title views found when the card is inflated.
     */
    class HomeworkCoverTitleHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;

        LinearLayout container;

        public HomeworkCoverTitleHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_hcardcc_container);
            cover = itemView.findViewById(R.id.iv_hcardcc_cover);
            title  = itemView.findViewById(R.id.tv_hcardcc_title);
        }
    }
}
