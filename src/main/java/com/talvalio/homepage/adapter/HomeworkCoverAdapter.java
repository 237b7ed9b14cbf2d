/*
 * Shows homework cover images in a RecyclerView, each sized from the screen width and loaded with
 * all four corners rounded. setHomeworks replaces the list and refreshes it; a null or empty list
 * gives no rows. Each bind resizes the cover, loads its URL and makes a tap pass that homework to
 * the listener set through setOnItemClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibFragMainThird;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class HomeworkCoverAdapter extends RecyclerView.Adapter<HomeworkCoverAdapter.HomeworkCoverViewHolder> {
    private Context context;
    private OnHomeworkCoverClickListener listener;
    private int itemWidth;
    private int smallItemWidth;
    private int cornerRadius;

    public HomeworkCoverAdapter(Context context) {
        this.context = context;
        int screenWidth = AppGlobals.screenWidth;
        cornerRadius = DensityUtil.dip2px(context, 4.0F);
        int margin = DensityUtil.dip2px(context, 10.0F);
        // With a 1080 px screen and 3 px per dp, the margin is 30 px and the radius 12 px.
        // itemWidth is then 1080 - 60 = 1020, and smallItemWidth is 1080 - 90 - 12 = 978.
        itemWidth = screenWidth - margin * 2;
        smallItemWidth = screenWidth - margin * 3 - cornerRadius;
    }

    private List<LibFragMainThird.DataBean.NewHomeworkBean> homeworks;

    public void setHomeworks(List<LibFragMainThird.DataBean.NewHomeworkBean> homeworks) {
        this.homeworks = homeworks;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnHomeworkCoverClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return homeworks == null ? 0 : homeworks.size();
    }

    @Override
    public HomeworkCoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homework_cover, parent, false);
        return new HomeworkCoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeworkCoverViewHolder holder, int position) {
        if (homeworks != null && homeworks.size() > 0) {
            // a single cover takes the full width, several covers leave room for the next one
            int width = homeworks.size() <= 1 ? itemWidth : smallItemWidth;
            // Height follows width at this fixed ratio and is truncated to int: a width of 1020
            // gives 348 and 978 gives 333. The width depends on how many covers there are in
            // total, not on the position, so every cover in the list gets the same size.
            float ratio = 0.34133333F;
            int height = (int) (width * ratio);
            CommonUtils.setViewSize(holder.coverImage, width, height);
            final LibFragMainThird.DataBean.NewHomeworkBean homework = homeworks.get(position);
            // A null entry still gets the resize above, but no image load and no new click
            // handler.
            if (homework != null) {
                String url = homework.getCover_url();
                ImageLoader2.loadUrlRounded(context, holder.coverImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, width, R.drawable.zhanwei_juxing);
                // The handler captures this position's homework, and the listener is read only
                // when tapped, so a null listener makes the tap do nothing.
                holder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(homework);
                        }
                    }
                });
            }
        }
    }

    class HomeworkCoverViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        private ImageView coverImage;

        public HomeworkCoverViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_homework_cover);
        }
    }

    public interface OnHomeworkCoverClickListener {
        void onItemClick(LibFragMainThird.DataBean.NewHomeworkBean bean);
    }
}
