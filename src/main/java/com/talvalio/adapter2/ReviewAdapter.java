/*
 * Shows the review beans as full-width rows with a top-cropped rounded cover, title, view count
 * and a "name / date time" line. The cover size is computed once in the constructor from the
 * screen width and shared with each holder, which sizes its content layout to match. setDataList
 * swaps the list and rebinds everything. A tap on a row's root layout passes that row's bean to
 * the listener.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LiveMyProduceModel;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 回顾
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {

    private Context context;
    private List<LiveMyProduceModel.DataBean.ReviewBean> dataList;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;
    private int spacing;
    private int cornerRadius;

    private ReviewClickListener listener;

    public ReviewAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtil.dip2px(context,10.0F);
        cornerRadius = DensityUtil.dip2px(context,4.0F);
        // This gives the same full-width row as the made-content list: the screen width less two
        // spacings, with a height of 40% of that width.
        itemWidth = screenWidth - spacing * 2;
        itemHeight = (int) (itemWidth * 0.4f);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        bindItem(holder,position);
    }

    private void bindItem(ReviewHolder holder,int position) {
        if (dataList == null || dataList.size() <= 0){
            return;
        }

        LiveMyProduceModel.DataBean.ReviewBean model = dataList.get(position);

        // 封面
        String coverUrl = model.getCover_url();
        // The top-cropped rounded load must use the same itemWidth and itemHeight as the holder's
        // content layout so that the image fills it.
        ImageLoader2.loadUrlCropRounded(context,holder.coverImage,itemWidth,itemHeight,
                CropTransformation.CropType.TOP,coverUrl,cornerRadius,RoundedCornersTransformation.CornerType.ALL,itemWidth,R.drawable.zhanwei_juxing);
        // 时间
        String dateText = model.getDate();
        // A null or empty date becomes "" before joining, but the time is appended as it is. An
        // empty date with time t therefore gives " t", with a leading space.
        if (TextUtils.isEmpty(dateText)){
            dateText = "";
        }
        String timeText = model.getTime();
        dateText = dateText + " " + timeText;
        // 标题
        holder.nameText.setText(model.getName());
        // 观看人数
        String numText = model.getP_number() + context.getString(R.string.basetxt_played_end_tag);
        holder.viewCountText.setText(numText);
        // 作者、时间
        String userText = model.getUser_name() + " / " + dateText;
        holder.userText.setText(userText);

        // The root layout takes the tap, and the captured bean is passed on only when a listener
        // is set.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onReviewClick(model);
                }
            }
        });
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_live_mine_review, parent,false);
        return new ReviewHolder(inflate);
    }

    /**
     * 设置数据
     */
    public void setDataList(List<LiveMyProduceModel.DataBean.ReviewBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听
     */
    public void setListener(ReviewClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件监听
     */
    public interface ReviewClickListener{
        void onReviewClick(LiveMyProduceModel.DataBean.ReviewBean bean);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if (dataList == null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * Holder
     */
    class ReviewHolder extends RecyclerView.ViewHolder{

        private LinearLayout layoutRoot;
        private RelativeLayout contentLayout;
        private ImageView coverImage;
        private TextView viewCountText;
        private TextView nameText;
        private TextView userText;

        public ReviewHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            coverImage = itemView.findViewById(R.id.iv_img);
            // The view-count field is bound to the status id from the shared row layout.
            viewCountText = itemView.findViewById(R.id.tv_live_look_status);
            nameText = itemView.findViewById(R.id.tv_live_look_name);
            userText = itemView.findViewById(R.id.tv_user);

            // Sizing happens once per holder, so each recycled row keeps the cover dimensions set
            // in the constructor.
            CommonUtils.setLinearSize(contentLayout,itemWidth,itemHeight);
        }
    }
}
