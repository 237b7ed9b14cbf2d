/*
 * Shows homework entries as RecyclerView cards with a rounded cover image and a title. setData
 * supplies the list and setListener the click target. onBindViewHolder delegates to bindItem,
 * which sets the title, loads the cover and attaches the click handler. A tap sends the item's
 * content type and content string to the listener, and passes the item's title as the third
 * argument.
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

public class HomeworkTitleAdapter extends RecyclerView.Adapter<HomeworkTitleAdapter.HomeworkTitleHolder> {

    private Context context;
    /**
     * Null before setData; getItemCount then returns zero, so RecyclerView asks for no binds.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private OnPageItemClickListener listener;

    private int cornerRadius;
    private int cardHeight;

    public HomeworkTitleAdapter(Context context) {
        this.context = context;

        // Corner radius from 4dp and the image size argument from 164dp, both converted to pixels
        // once for this context.
        cornerRadius = DensityUtil.Companion.dpToPx(context, 4.0F);
        cardHeight = DensityUtil.Companion.dpToPx(context, 164.0F);
    }

    /**
     * Guards against a missing list and a null entry. In either case the recycled holder keeps its
     * previous contents and listener.
     */
    private void bindItem(HomeworkTitleHolder holder, final int position) {
        if (null != items && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
            if (null != item) {
                final String resUrl = item.getCover_url();
                final String entranceUrl = item.getContent();
                final String title = item.getTitle();
                final String type = item.getContent_type();
                holder.title.setText(title);
                // Rounds every corner by cornerRadius, with cardHeight as the size argument and a
                // drawable resource as the last argument.
                ImageLoader2.loadUrlCenterRounded(context, holder.cover, resUrl, cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, cardHeight, R.drawable.zhanwei_juxing);

                // Rebinding replaces the previous listener on the recycled view. The listener
                // field is checked when the tap happens, so a tap with no listener set does
                // nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Type, content and title are the values captured when this card was
                            // bound.
                            listener.onItemAction(type, entranceUrl, title);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkTitleHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public HomeworkTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, as RecyclerView requires.
        return new HomeworkTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_hdaped_single, parent, false));
    }

    /**
     * Replaces the whole list and rebinds all visible rows.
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
     * Holds the views found once when the card is inflated.
     */
    class HomeworkTitleHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        private ImageView cover;
        private TextView title;

        public HomeworkTitleHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_hap_container);
            cover = itemView.findViewById(R.id.iv_hap_cover);
            title  = itemView.findViewById(R.id.tv_hap_title);
        }
    }
}
