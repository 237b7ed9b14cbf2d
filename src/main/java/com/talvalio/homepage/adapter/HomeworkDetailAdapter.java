/*
 * Shows homework entries as detail rows in a RecyclerView: a rounded square cover, a title, a
 * first subtitle and two optional lines, one of which has an icon. setData stores the caller's
 * list and asks for a full rebind. bindItem reads that list by position and sets the visibility of
 * the optional views on every bind, so recycled rows never keep a state left by another entry.
 * Taps go to the listener from setOnItemClickListener along with the entry's type, content and
 * title.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 作业圈-作业区-带图标的详情列表布局
 */
public class HomeworkDetailAdapter extends RecyclerView.Adapter<HomeworkDetailAdapter.DetailViewHolder> {

    private Context context;

    private List<LibFragMainOne.DataBean.NewHomeworkBean> dataList;
    private OnPageItemClickListener listener;

    /**
     * One dp size, converted to pixels, is used as the image size passed to the loader.
     */
    private int imageSize;// 封面尺寸
    private int cornerRadius;// 封面圆角

    public HomeworkDetailAdapter(Context context) {
        this.context = context;
        cornerRadius = DensityUtil.dp2px(context, 4);
        imageSize = DensityUtil.dp2px(context, 93);
    }

    /**
     * Returns early when there is no list or the entry is null, which leaves a recycled holder
     * showing its previous content.
     */
    private void bindItem(DetailViewHolder holder, int position) {
        if (null == dataList || dataList.size() <= 0) {
            return;
        }
        LibFragMainOne.DataBean.NewHomeworkBean info = dataList.get(position);
        if (null == info) {
            return;
        }
        String url = info.getCover_url();// 封面url
        final String intentUrl = info.getContent();// 跳转url
        final String title = info.getTitle();
        String subtitle = info.getSubtitle1();
        String subtitle2 = info.getSubtitle2();
        String subtitle3 = info.getSubtitle3();
        final String type = info.getContent_type();
        holder.titleText.setText(title);
        holder.subtitleText.setText(subtitle);

        // INVISIBLE rather than GONE keeps the line's space in the layout, so rows with and
        // without a second subtitle stay the same height. A null or empty string both count as
        // missing.
        if (!TextUtils.isEmpty(subtitle2)) {
            holder.subtitle2Text.setVisibility(View.VISIBLE);
            holder.subtitle2Text.setText(subtitle2);
        } else {
            holder.subtitle2Text.setVisibility(View.INVISIBLE);
        }

        // The third subtitle and its icon are shown or hidden together. Both branches set both
        // views, because a recycled holder may come from a row where they were in the other state.
        if (!TextUtils.isEmpty(subtitle3)) {
            holder.subtitle3Text.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.subtitle3Text.setText(subtitle3);
        } else {
            holder.subtitle3Text.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        ImageLoader2.loadUrlRounded(context, holder.coverImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageSize, R.drawable.zhanwei_juxing);
        // The handler is recreated on each bind so the captured type, content and title belong to
        // the current position. Unlike the cover and grid adapters, the title is passed as the
        // third argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemAction(type, intentUrl, title);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_homework_detail_0124, parent, false);
        return new DetailViewHolder(itemView);
    }

    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns zero until setData gives a non-null list.
        return null == dataList ? 0 : dataList.size();
    }

    /**
     * 自定义View的viewHolder
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView titleText;
        private TextView subtitleText;
        private TextView subtitle2Text;
        private ImageView iconView;
        private TextView subtitle3Text;

        public DetailViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);

            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            subtitle2Text = itemView.findViewById(R.id.tv_subtitle2);
            iconView = itemView.findViewById(R.id.iv_icon);
            subtitle3Text = itemView.findViewById(R.id.tv_subtitle3);
        }
    }
}
