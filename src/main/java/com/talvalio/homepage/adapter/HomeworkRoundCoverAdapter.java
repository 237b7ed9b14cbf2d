package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * The same card shape as the cover-title adapter, but taller (167 dp) and with the zhanwei_juxing
 * placeholder. Clicks pass an empty third argument.
 */
public class HomeworkRoundCoverAdapter extends RecyclerView.Adapter<HomeworkRoundCoverAdapter.HomeworkRoundCoverHolder> {

    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private OnPageItemClickListener listener;

    private int cornerRadius;
    private int cardHeight;

    public HomeworkRoundCoverAdapter(Context context) {
        this.context = context;

        // The density conversion is done once, and each bind reuses these pixel values.
        cornerRadius = DensityUtil.Companion.dpToPx(context, 4.0F);
        cardHeight = DensityUtil.Companion.dpToPx(context, 167.0F);
    }

    private void bindItem(HomeworkRoundCoverHolder holder, final int position) {
        // Nothing is bound for a null or empty list or a null entry, so a recycled view keeps its
        // previous content.
        if (null != items && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
            if (null != item) {
                final String resUrl = item.getCover_url();
                final String entranceUrl = item.getContent();
                final String title = item.getTitle();
                final String type = item.getContent_type();
                holder.title.setText(title);
                ImageLoader2.loadUrlCenterRounded(context, holder.cover, resUrl, cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, cardHeight, R.drawable.zhanwei_juxing);

                // The listener field is read when tapped, so a listener set after binding is still
                // used.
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
    public void onBindViewHolder(@NonNull HomeworkRoundCoverHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public HomeworkRoundCoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeworkRoundCoverHolder(LayoutInflater.from(context).inflate(R.layout.item_hcrc_single, parent, false));
    }

    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // The list is held by reference, not copied, and every row is rebound.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnPageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return null == items ? 0 : items.size();
    }

    class HomeworkRoundCoverHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;

        public HomeworkRoundCoverHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_hcrc_cover);
            title  = itemView.findViewById(R.id.tv_hcrc_title);
        }
    }

}
