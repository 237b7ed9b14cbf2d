/*
 * Binds recommended upcoming live rooms into a RecyclerView as two-column cards. Each card shows a
 * rounded cover, a title, a count with a status-dependent suffix, and a price area built from the
 * regular and member gold prices. Card width is computed once in the constructor from the screen
 * width, and every view holder reuses it to size its cover container. Data arrives through
 * setData, which replaces the list and redraws everything. Taps are forwarded, with the bound
 * item, to the listener registered by setOnItemClickListener.
 */
package com.talvalio.live.adapter;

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
import com.melvolor.models.NoticeRecommendLiveModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 预告推荐直播的适配器
 */
public class NoticeRecommendAdapter extends RecyclerView.Adapter<NoticeRecommendAdapter.NoticeRecommendViewHolder> {

    private Context context;
    private List<NoticeRecommendLiveModel.DataBean> dataList;
    private NoticeItemClickListener itemClickListener;

    /**
     * Pixel sizes computed once in the constructor. itemWidth is shared by cover loading in
     * onBindViewHolder and by each view holder's cover sizing.
     */
    private int screenWidth;
    private int itemSpacing;
    private int cornerRadius;
    private int itemWidth;

    public NoticeRecommendAdapter(Context context) {
        this.context=context;
        screenWidth=ScreenUtils.getScreenWidth(context);
        //两列，左右两侧和中间各留一个间距
        itemSpacing= DensityUtil.dp2px(context,10.0f);
        cornerRadius= DensityUtil.dp2px(context,4.0f);
        // Subtracts three spacings (left, middle, right) and halves the rest. For example, a 1080
        // px screen with a 30 px spacing gives (1080 - 90) / 2 = 495 px per card. Integer division
        // drops any odd pixel.
        itemWidth=(screenWidth-3*itemSpacing)/2;
    }

    @Override
    public NoticeRecommendAdapter.NoticeRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeRecommendAdapter.NoticeRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_notice_recommend,parent,false));
    }

    @Override
    public void onBindViewHolder(NoticeRecommendViewHolder holder, final int position) {
        // Guards against a null or empty list. getItemCount already reports zero in those cases,
        // so binding normally runs only when data is present.
        if (null==dataList||dataList.size()<=0) return;
        final NoticeRecommendLiveModel.DataBean data=dataList.get(position);
        String title=data.getLive_title();//直播间名称
        String coverUrl=data.getCover_url();//直播间封面
        int subNum=data.getP_number();//订阅数量
        int goldPrice=data.getPrice();//金币的费用
        int vip_gold_price=data.getVip_price();
        //封面图片
        ImageLoader2.loadUrlCenterRounded(context, holder.coverImage, coverUrl,cornerRadius, RoundedCornersTransformation.CornerType.ALL,itemWidth,R.drawable.zhanwei_juxing);
        //根据直播状态显示人数
        String  subNumContent;
        // A status id of 1 selects the basetxt_playing_end_tag suffix and every other status uses
        // basetxt_played_end_tag. The count text is the number followed directly by that suffix,
        // with no separator.
        if (data.getStatus_id()==1){
            subNumContent=subNum+context.getString(R.string.basetxt_playing_end_tag);
        }else{
            subNumContent=subNum+context.getString(R.string.basetxt_played_end_tag);
        }
        holder.subNumText.setText(subNumContent);
        holder.titleText.setText(title);

        //判断收费的方式
        if (goldPrice<=0&&vip_gold_price<=0&& goldPrice!=-1){//免费
            holder.priceText.setText(context.getString(R.string.basetxt_free_end_tag));
            holder.priceText.setVisibility(View.VISIBLE);
            holder.goldIcon.setVisibility(View.GONE);
            holder.vipPriceText.setVisibility(View.GONE);
        }else {//普通用户需要收费
            holder.goldIcon.setVisibility(View.VISIBLE);
            holder.vipPriceText.setVisibility(View.VISIBLE);
            String tagGold=" "+context.getString(R.string.basetxt_gold_end_tag);
            // A positive regular price shows as, for example, "30 " plus the gold tag. The member
            // line then shows its own positive price or the member-free text.
            if (goldPrice>0){//普通用户同样需要收费
                holder.priceText.setVisibility(View.VISIBLE);
                String goldContent=String.valueOf(goldPrice)+tagGold;
                holder.priceText.setText(goldContent);
                if (vip_gold_price>0){//普通用户需要付钱，俱乐部成员需要付钱
                    String vipGoldContent=String.valueOf(vip_gold_price)+tagGold;
                    holder.vipPriceText.setText(vipGoldContent);
                }else{//普通用户需要付钱，俱乐部成员免费
                    holder.vipPriceText.setText(context.getString(R.string.basetxt_free_cluber_tag));
                }
            }else if (goldPrice==-1){ //特殊金额
                holder.priceText.setVisibility(View.GONE);
                String specialPrice=context.getString(R.string.basetxt_sp_cluber_tag)+" ";
                if (vip_gold_price>0){
                    specialPrice+=String.valueOf(vip_gold_price)+tagGold;
                }else{
                    specialPrice+=context.getString(R.string.basetxt_free_end_tag);
                }
                holder.vipPriceText.setText(specialPrice);
            }else{
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText(context.getString(R.string.basetxt_free_end_tag));
                holder.vipPriceText.setText(String.valueOf(vip_gold_price)+tagGold);
            }
        }
        // A fresh listener is attached on every bind so a recycled row reports its current item.
        // The listener field is read at tap time, so a listener registered after binding still
        // receives clicks.
        holder.liveRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(data);
                }
            }
        });
    }

    /**
     * Keeps the caller's list reference as given and triggers a full redraw. Passing null empties
     * the grid, because getItemCount then returns zero.
     */
    public void setData(List<NoticeRecommendLiveModel.DataBean> dataList){
        this.dataList=dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    /**
     * Declared as an inner class so its constructor can read the adapter's itemWidth when sizing
     * the cover.
     */
    class NoticeRecommendViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout liveRoot;
        private RelativeLayout coverContainer;
        private ImageView coverImage;
        private TextView subNumText;
        private TextView titleText;
        private TextView priceText;
        private ImageView goldIcon;
        private TextView vipPriceText;

        public NoticeRecommendViewHolder(View itemView) {
            super(itemView);
            liveRoot=itemView.findViewById(R.id.ll_root);
            coverContainer =itemView.findViewById(R.id.rl_pic);
            coverImage =itemView.findViewById(R.id.iv_pic);
            subNumText =itemView.findViewById(R.id.tv_sub_num);
            titleText =itemView.findViewById(R.id.tv_title);
            priceText =itemView.findViewById(R.id.tv_price);
            goldIcon =itemView.findViewById(R.id.iv_gold);
            vipPriceText =itemView.findViewById(R.id.tv_vip_price);
            // The cover container gets the card width and a height of itemWidth * 0.55625,
            // truncated to int. For example, a 495 px width gives 275 px, since 495 * 0.55625 =
            // 275.34.
            int coverHeight=(int)(itemWidth*0.55625f);
            CommonUtils.setLinearSize(coverContainer,itemWidth,coverHeight);
        }
    }

    /**
     * 点击事件
     * @param listener
     */
    public void setOnItemClickListener(NoticeItemClickListener listener){
        // Stored and consulted only when a card is tapped. Null simply turns off click forwarding.
        this.itemClickListener=listener;
    }

    /**
     * 需要用户数据的交互事件
     */
    public interface NoticeItemClickListener {
        /**
         * Receives the data item bound to the tapped card.
         */
        void onItemClick(NoticeRecommendLiveModel.DataBean nData);
    }
}
