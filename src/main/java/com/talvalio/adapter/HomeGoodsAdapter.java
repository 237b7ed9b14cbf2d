/*
 * Shows the home goods grid: each cell gets a name, a unit-prefixed sale price, an optional VIP
 * price and a cover image. Tapping a cell reports its position and goods id to an
 * OnGoodsClickListener. The list is set with setItems and can then grow through appendItems, which
 * notifies only the inserted range. Cover images are made square, at a size computed once in the
 * constructor from the screen width.
 */
package com.talvalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.MallHomeListModel;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 首页商品适配器
 */

public class HomeGoodsAdapter extends RecyclerView.Adapter<HomeGoodsAdapter.HomeGoodsViewHolder>
{
    
    private Activity activity;
    private List<MallHomeListModel.DataBean> items;
    private OnGoodsClickListener clickListener;
    /**
     * Side of the square cover image in pixels, shared by every holder.
     */
    private int imageSize;
    
    public HomeGoodsAdapter(Activity activity) {
        this.activity = activity;
        // Two columns share the screen width minus 30dp of margins: 1080px wide at density 3
        // leaves (1080 − 90) / 2 = 495px per image, with integer division dropping any odd pixel.
        int marginsSum = DensityUtil.dpToPx(activity, 30f);
        imageSize = (AppGlobals.screenWidth - marginsSum) / 2;
    }
    
    /**
     * 绑定商品条目
     *
     * @param position 数据下标
     * @param vh       holder
     */
    private void bindItem(final int position, HomeGoodsViewHolder vh) {
        if (null != items && items.size() > 0) {
            final MallHomeListModel.DataBean homeGoods = items.get(position);
            
            String goodsName = homeGoods.getName();
            if (TextUtils.isEmpty(goodsName)) {
                goodsName = "";
            }
            vh.nameView.setText(goodsName);
            
            // 商品售价
            String goodsPrice = homeGoods.getPrice();
            // Empty prices show as "0.00" after the unit, and the unit falls back to the
            // basetxt_rmb32 string; the VIP price reuses the same unit.
            if (TextUtils.isEmpty(goodsPrice)) {
                goodsPrice = "0.00";
            }
            String unit = homeGoods.getUnit();
            if (TextUtils.isEmpty(unit)) {
                unit = activity.getString(R.string.basetxt_rmb32);
            }
            String price = unit + goodsPrice;
            vh.priceView.setText(price);
            
            // vip价格
            String vipPrice = homeGoods.getVip_price();
            if (TextUtils.isEmpty(vipPrice)) {
                vipPrice = "0.00";
            }
            String vip = unit + vipPrice;
            vh.vipPriceView.setText(vip);
            
            // 判断vip价格显示
            int isShowVip = homeGoods.getIs_vip_buy();
            // The VIP block shows only when is_vip_buy is exactly 1; INVISIBLE rather than GONE
            // keeps its space in the card.
            if (isShowVip == 1) {
                vh.vipLayout.setVisibility(View.VISIBLE);
                vh.vipIcon.setVisibility(View.VISIBLE);
                vh.vipPriceView.setVisibility(View.VISIBLE);
            }
            else {
                vh.vipLayout.setVisibility(View.INVISIBLE);
                vh.vipIcon.setVisibility(View.INVISIBLE);
                vh.vipPriceView.setVisibility(View.INVISIBLE);
            }
            
            // 商品图片
            String imageUrl = homeGoods.getImg_url();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader2.loadUrlNoCache(activity, vh.imageView, imageUrl, vh.imageView.getWidth(), R.drawable.zhanwei_fang);
            }
            else {
                vh.imageView.setImageResource(R.drawable.zhanwei_fang);
            }
            
            // 条目点击，进入详情
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != clickListener) {
                        clickListener.onItemClick(position, homeGoods.getId());
                    }
                }
            });
            
        }
    }
    
    @Override
    public void onBindViewHolder(HomeGoodsViewHolder vh, int position) {
        bindItem(position, vh);
    }
    
    @Override
    public HomeGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_home_goods, parent, false);
        return new HomeGoodsViewHolder(view);
    }
    
    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }
    
    /**
     * 初始化商品
     *
     * @param goods 商品集合
     */
    public void setItems(List<MallHomeListModel.DataBean> goods) {
        this.items = goods;
        notifyDataSetChanged();
    }
    
    /**
     * 追加数据
     *
     * @param goods 要追加到列表后面的数据
     */
    public void appendItems(List<MallHomeListModel.DataBean> goods) {
        // Needs items to already hold a growable list from setItems. Only the new range is
        // notified: 10 existing plus 4 appended gives start 14 − 4 = 10 and count 4.
        if (null != goods && goods.size() > 0) {
            items.addAll(goods);
            int positionStart = getItemCount() - goods.size();
            notifyItemRangeInserted(positionStart, goods.size());
        }
    }
    
    /**
     * 设置商品点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnGoodsClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * Inner rather than static, so its constructor can read the adapter's imageSize.
     */
    class HomeGoodsViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;// 商品图片
        private TextView nameView;// 商品名称
        private TextView priceView;// 商品售价
        private LinearLayout vipLayout;// vip价格图文
        private ImageView vipIcon;// vip标签
        private TextView vipPriceView;// vip价格
        
        HomeGoodsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_goods);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            
            vipLayout = itemView.findViewById(R.id.ll_vip);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            vipPriceView = itemView.findViewById(R.id.tv_vip_price);
            
            // Sets both sides of the image to imageSize once per inflated cell.
            CommonUtils.setLinearSize(imageView, imageSize, imageSize);
        }
    }
    
    /**
     * 商品条目点击监听
     */
    public interface OnGoodsClickListener
    {
        void onItemClick(int position, int goodsId);
    }
}
