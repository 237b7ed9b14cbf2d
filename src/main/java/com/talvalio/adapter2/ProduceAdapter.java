/*
 * Shows the made-content beans as full-width rows with a top-cropped rounded cover, title, time
 * and a "name / date time" line. The cover size is computed once in the constructor and reused by
 * each holder to size its content layout. setDataList replaces the list and rebinds everything,
 * and bindItem fills each row. A tap anywhere on a row's root layout goes to the listener set
 * through setListener.
 */
package com.talvalio.adapter2;

import android.content.Context;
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
 * 制作
 */
public class ProduceAdapter extends RecyclerView.Adapter<ProduceAdapter.ProduceHolder> {

    private Context context;
    private List<LiveMyProduceModel.DataBean.InfodataBean> dataList;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;
    private int spacing;
    private int cornerRadius;

    private ProduceClickListener listener;

    public ProduceAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtil.dip2px(context,10.0F);
        cornerRadius = DensityUtil.dip2px(context,4.0F);
        // The width is the screen width less two spacings, and the height is 40% of it. For
        // example, 1080 - 60 = 1020 wide and (int) 408.0 = 408 high.
        itemWidth = screenWidth - spacing * 2;
        itemHeight = (int) (itemWidth * 0.4f);
    }

    @Override
    public void onBindViewHolder(ProduceHolder holder, int position) {
        bindItem(holder,position);
    }

    private void bindItem(ProduceHolder holder,int position) {
        // Without this guard, dataList.get would run on a null or empty list. getItemCount already
        // returns 0 for null.
        if (dataList == null || dataList.size() <= 0){
            return;
        }

        LiveMyProduceModel.DataBean.InfodataBean model = dataList.get(position);

        // 标题
        holder.nameText.setText(model.getName());
        // 时间
        String timeText = model.getTime();
        holder.timeText.setText(timeText);
        // 封面
        String coverUrl = model.getCover_url();
        // The cover is cropped from the top to itemWidth x itemHeight with all corners rounded.
        // The placeholder drawable shows until it loads.
        ImageLoader2.loadUrlCropRounded(context,holder.coverImage,itemWidth,itemHeight,
                CropTransformation.CropType.TOP,coverUrl,cornerRadius,RoundedCornersTransformation.CornerType.ALL,itemWidth,R.drawable.zhanwei_juxing);
        // 作者名、日期、时间
        String userText = model.getUser_name() + " / " + model.getDate() + " " + timeText;
        holder.userText.setText(userText);

        // The listener is set on the root layout, so the whole row is tappable. It captures the
        // model bound at this position and does nothing when no listener is set.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onProduceClick(model);
                }
            }
        });
    }

    @Override
    public ProduceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_live_mine_produce, parent,false);
        return new ProduceHolder(inflate);
    }

    /**
     * 设置数据
     */
    public void setDataList(List<LiveMyProduceModel.DataBean.InfodataBean> dataList) {
        this.dataList = dataList;
        // The whole list is rebound because the new list may differ in size and order.
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听
     */
    public void setListener(ProduceClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件监听
     */
    public interface ProduceClickListener{
        void onProduceClick(LiveMyProduceModel.DataBean.InfodataBean bean);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (dataList == null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * Holder
     */
    class ProduceHolder extends RecyclerView.ViewHolder{

        private LinearLayout layoutRoot;
        private RelativeLayout contentLayout;
        private ImageView coverImage;
        private TextView timeText;
        private TextView nameText;
        private TextView userText;

        public ProduceHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            coverImage = itemView.findViewById(R.id.iv_img);
            timeText = itemView.findViewById(R.id.tv_live_look_time);
            nameText = itemView.findViewById(R.id.tv_live_look_name);
            userText = itemView.findViewById(R.id.tv_user);

            // The content layout gets the precomputed size once per holder, so every row's cover
            // area matches the size the image is cropped to.
            CommonUtils.setLinearSize(contentLayout,itemWidth,itemHeight);
        }
    }
}
