/*
 * Shows homework entries as a list of rows, each with a cover image and a title. setData replaces
 * the list and refreshes it; a null list gives no rows. Each bind loads the cover with only the
 * top corners rounded, sets the title and routes a tap anywhere on the row to the listener set
 * through setOnItemClickListener.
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
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class HomeworkListAdapter extends RecyclerView.Adapter<HomeworkListAdapter.HomeworkListViewHolder> {
    private Context context;
    private OnHomeworkListClickListener listener;
    private int cornerRadius;
    private int imageHeight;

    public HomeworkListAdapter(Context context) {
        this.context = context;
        cornerRadius = DensityUtil.dip2px(context, 4.0F);
        // Both sizes are converted from dp once, for example 317 dp to 951 px at 3 px per dp, and
        // the same values are passed to the image loader on every bind.
        imageHeight = DensityUtil.dip2px(context, 317.0F);
    }

    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks;

    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks) {
        this.homeworks = homeworks;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnHomeworkListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return homeworks == null ? 0 : homeworks.size();
    }

    @Override
    public HomeworkListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new, parent, false);
        return new HomeworkListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeworkListViewHolder holder, int position) {
        // getItemCount is 0 for a null list, so binds only arrive with a non-empty list and a
        // position below its size.
        if (homeworks != null && homeworks.size() > 0) {
            final LibFragMainOne.DataBean.NewHomeworkBean bean = homeworks.get(position);
            String cover_url = bean.getCover_url();
            // Rounds only the top corners and shows the placeholder drawable until the cover at
            // cover_url is loaded.
            ImageLoader2.loadUrlRounded(context, holder.icon, cover_url,
                    cornerRadius, RoundedCornersTransformation.CornerType.TOP,
                    imageHeight, R.drawable.zhanwei_juxing);

            String title = bean.getTitle();
            holder.titleText.setText(title);

            // The handler sits on itemView, so the whole row is tappable. It captures this
            // position's bean and reads listener at click time, so a listener set later still
            // receives taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
        }
    }

    class HomeworkListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        private ImageView icon;
        private TextView titleText;

        public HomeworkListViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnHomeworkListClickListener {
        void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean bean);
    }
}
