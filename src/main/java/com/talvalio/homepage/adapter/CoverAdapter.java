/*
 * Shows a list of homework beans as RecyclerView cards, each with a title and a cover image loaded
 * with rounded corners at a fixed width. The owner fills it with setItems, which swaps the list
 * and redraws every row, and registers an OnPageItemClickListener that receives the tapped item's
 * content type, content id and title.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverViewHolder> {

    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworkList;
    private OnPageItemClickListener itemClickListener;

    private int cornerRadius;
    private int imageWidth;

    /**
     * Pixel sizes are computed once here and reused by every bind; at a density of 3, for example,
     * 4dp and 109dp come to about 12 and 327 px.
     */
    public CoverAdapter(Context context) {
        this.context = context;
        cornerRadius = DensityUtil.dp2px(context, 4f);
        imageWidth = DensityUtil.dp2px(context, 109f);//封面宽
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoverViewHolder(LayoutInflater
                .from(context).inflate(R.layout.item_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(final CoverViewHolder holder, int position) {
        bindCover(holder,position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setItems is called.
        return homeworkList == null ? 0 : homeworkList.size();
    }

    private void bindCover(final CoverViewHolder holder, int position) {
        if (homeworkList == null || homeworkList.size() <= 0) {
            return;
        }

        final LibFragMainOne.DataBean.NewHomeworkBean homeworkBean = homeworkList.get(position);
        // A null entry still takes a row, but its views are left as they were.
        if (homeworkBean == null) {
            return;
        }

        final String coverUrl = homeworkBean.getCover_url();
        final String contentId = homeworkBean.getContent();
        final String title = homeworkBean.getTitle();
        final String contentType = homeworkBean.getContent_type();

        holder.titleView.setText(title);
        ImageLoader2.loadUrlCenterRounded(context, holder.coverImage, coverUrl, cornerRadius,
                RoundedCornersTransformation.CornerType.ALL,
                imageWidth, R.drawable.zhanwei_fang);

        // The listener closes over this item's values and is replaced on each bind, so a recycled
        // holder never reports an earlier item; taps do nothing until a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemAction(contentType, contentId, title);
            }
        });
    }

    static class CoverViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;//总的容器
        private ImageView coverImage;//封面
        private TextView titleView;

        public CoverViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_c);
            coverImage = itemView.findViewById(R.id.iv_cover_icon);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show only after another
     * refresh.
     */
    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        homeworkList = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
