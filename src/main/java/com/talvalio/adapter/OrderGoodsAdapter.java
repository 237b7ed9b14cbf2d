/*
 * Lists the goods of one order inside an order row: image, name, SKU text, unit price and
 * quantity. OrderAdapter gives each order row one instance and calls setGoods on every bind.
 * Tapping a goods row opens its commodity detail through ActivityNavigator, with the source
 * "MyOrder" and the goods id.
 */
package com.talvalio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.address.ActivityNavigator;
import com.melvolor.models.MyOrderModel;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.R;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

    private Context context;
    private List<MyOrderModel.DataBean.GoodsListBean> goods;

    public OrderGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setGoods(List<MyOrderModel.DataBean.GoodsListBean> goods) {

        // A null or empty list is stored as null, so getItemCount returns 0 and bindItem's single
        // null check covers both cases.
        if (goods != null && goods.size() > 0) {
            this.goods = goods;
        } else {
            this.goods = null;
        }

        notifyDataSetChanged();

    }

    @Override
    public OrderGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_order_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderGoodsAdapter.ViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.goods == null ? 0 : this.goods.size();
    }

    /**
     * position must be within the goods list; RecyclerView keeps it under getItemCount.
     */
    private void bindItem(ViewHolder holder, int position) {
        if (this.goods != null && this.goods.size() > 0) {
            MyOrderModel.DataBean.GoodsListBean goodsItem = this.goods.get(position);
            String name = goodsItem.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }

            holder.nameText.setText(name);

            String imgUrl;
            StringBuilder builder;
            String text;

            text = goodsItem.getSkuV();
            if (TextUtils.isEmpty(text)) {
                text = "";
            }

            holder.skuText.setText(text);

            double price = goodsItem.getPrice();
            // Negative prices are clamped to 0, so -3 shows as "0.00".
            if (price <= 0) {
                price = 0;
            }

            String unit = goodsItem.getUnit();
            if (TextUtils.isEmpty(unit)) {
                // The fallback unit is read through AppContext.instance rather than through the
                // adapter's context.
                unit = AppContext.instance.getResources().getString(R.string.basetxt_rmb32);
            }

            // For example, a unit "U" and a price of 12.5 give "U 12.50".
            text = String.format(Locale.CHINA, "%.2f", price);
            builder = new StringBuilder();
            builder.append(unit);
            builder.append(" ");
            builder.append(text);
            text = builder.toString();
            holder.priceText.setText(text);

            int amount = goodsItem.getAmount();
            // The quantity is written only when it is positive. Otherwise the view keeps its
            // previous text, which on a recycled row belongs to other goods.
            if (amount > 0) {
                builder = new StringBuilder();
                builder.append("x");
                builder.append(String.valueOf(amount));
                text = builder.toString();
                holder.quantityText.setText(text);
            }

            imgUrl = goodsItem.getImg_url();
            // With an empty URL nothing loads, and the image view shows the placeholder.
            if (!TextUtils.isEmpty(imgUrl)) {

                ImageLoader2.loadUrlNoCache(this.context,
                        holder.productImage, imgUrl, 300, R.drawable.zhanwei_fang);

            } else {
                holder.productImage.setImageResource(R.drawable.zhanwei_fang);
            }


            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The goods id goes through as a string, and the last argument is fixed at 0.
                    // The listener uses the goodsItem captured at this bind.
                    ActivityNavigator.openCommodityDetail(OrderGoodsAdapter.this.context, "MyOrder", String.valueOf(goodsItem.getGoods_id()),0);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutItem;
        private ImageView productImage;
        private TextView nameText;
        private TextView skuText;
        private TextView priceText;
        private TextView quantityText;

        public ViewHolder(View view) {
            super(view);
            layoutItem = (RelativeLayout) view.findViewById(R.id.goods_layout_item);
            productImage = (ImageView) view.findViewById(R.id.goods_product_image);
            nameText = (TextView) view.findViewById(R.id.goods_name_text);
            priceText = (TextView) view.findViewById(R.id.goods_price_text);
            quantityText = (TextView) view.findViewById(R.id.quantity_text);
            skuText = (TextView) view.findViewById(R.id.goods_sku_text);

        }
    }
}
