/*
 * Shows homework entries in a RecyclerView as cover cards, each with a rounded cover image, a
 * title and one subtitle. setData stores the caller's list and asks for a full rebind.
 * getItemCount and bindItem then read that same list, so its size should not change without
 * another setData call. onCreateViewHolder inflates one card layout per holder, and bindItem fills
 * it for a position and routes taps to the listener from setOnItemClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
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
 * 作业圈-作业区-封面布局
 */
public class HomeworkCoverAdapter2 extends RecyclerView.Adapter<HomeworkCoverAdapter2.CoverViewHolder> {

    private Context context;

    private List<LibFragMainOne.DataBean.NewHomeworkBean> dataList;
    private OnPageItemClickListener listener;

    /**
     * Both sizes are turned from dp into pixels once, in the constructor, so they follow the
     * screen density of the context passed in.
     */
    private int imageWidth;// 封面宽度
    private int cornerRadius;// 封面圆角

    public HomeworkCoverAdapter2(Context context) {
        this.context = context;
        cornerRadius = DensityUtil.dp2px(context, 4);
        imageWidth = DensityUtil.dp2px(context, 167);
    }

    /**
     * Returns early when there is no list or the entry at this position is null. In that case a
     * recycled holder keeps the texts, image and click handler from its last bind.
     */
    private void bindItem(CoverViewHolder holder, int position) {
        if (null == dataList || dataList.size() <= 0) {
            return;
        }
        LibFragMainOne.DataBean.NewHomeworkBean info = dataList.get(position);
        if (null == info) {
            return;
        }
        String url = info.getCover_url();// 封面url
        final String intentUrl = info.getContent();// 跳转url
        String title = info.getTitle();
        String subtitle = info.getSubtitle1();
        final String type = info.getContent_type();
        holder.titleText.setText(title);
        holder.subtitleText.setText(subtitle);
        // Uses the pixel width and corner radius worked out in the constructor, so every card asks
        // for the same image size with all four corners rounded.
        ImageLoader2.loadUrlRounded(context, holder.coverImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageWidth, R.drawable.zhanwei_juxing);
        // A new handler is attached on each bind so that the captured type and content match this
        // position after the holder is recycled. The listener field is read at tap time, so a
        // listener set after binding still gets the click. The third argument passed to it is
        // always an empty string here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemAction(type, intentUrl, "");
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(CoverViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_homework_cover2_164_227_0203, parent, false);
        return new CoverViewHolder(itemView);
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
        // A null list counts as zero items, so the list stays empty until setData is called.
        return null == dataList ? 0 : dataList.size();
    }

    /**
     * 自定义View的viewHolder
     */
    class CoverViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView titleText;
        private TextView subtitleText;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
