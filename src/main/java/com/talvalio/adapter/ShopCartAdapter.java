/*
 * Shows shopping-cart entries and works out cart totals from the same list. setItems replaces the
 * list and redraws it. Each row shows a name, SKU, unit-prefixed price, "x" quantity and image,
 * and switches between a display mode and an edit mode with a quantity editor and delete text.
 * getTotalPrice and getTotalFreight walk the current list and parse its string fields through
 * CommonUtils, so they reflect whatever setItems last supplied. A row tap reports only its
 * position, and only when a listener is present.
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

import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CheckShopNumView;
import com.melvolor.models.LibShoppingCarList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so the count and totals are 0 before setItems. setItems may still store null,
     * which is treated as empty.
     */
    private List<LibShoppingCarList.DataBean> items = new ArrayList();
    private OnItemClickListener listener;

    public void setItems(List<LibShoppingCarList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ShopCartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ShopCartAdapter.ViewHolder onCreateViewHolder(ViewGroup
                                                                 parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_shoppingcart, parent, false);
        return new ShopCartAdapter.ViewHolder(view);
    }

    private void bindItem(ViewHolder holder, final int position) {
        if (this.items != null && this.items.size() > 0) {
            final LibShoppingCarList.DataBean bean = this.items.get(position);
            String name = bean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }

            holder.nameText.setText(name);
            String sku = bean.getSkuV();
            if (TextUtils.isEmpty(sku)) {
                sku = "";
            }

            holder.skuText.setText(sku);
            // Holds the unit first, falling back to basetxt_rmb33. The raw terminal price string
            // is then appended with no space or formatting: unit "U" and price "12.5" give
            // "U12.5".
            String price = bean.getUnit();
            if (TextUtils.isEmpty(price)) {
                price = this.context.getString(R.string.basetxt_rmb33);
            }

            price = price + bean.getTerminal_price();

            holder.priceText.setText(price);
            // An amount that parses below 1 shows as 1 in both the label and the editor. This
            // floor applies only to display; getTotalPrice parses the raw amount itself.
            int amount = CommonUtils.parseIntegerSafe(bean.getAmount());
            if (amount < 1) {
                amount = 1;
            }

            StringBuilder amountBuilder = new StringBuilder();
            amountBuilder.append("x");
            amountBuilder.append(amount);
            holder.amountText.setText(amountBuilder.toString());
            holder.quantityEditor.setValue(amount);
            String imgUrl = bean.getImg_url();
            ImageLoader2.loadUrlNoCache(this.context,
                    holder.productImage, imgUrl, 300, R.drawable.zhanwei_fang);
            boolean editing;
            // Edit mode hides the name with INVISIBLE, which keeps its space, and shows the editor
            // and delete text. Display mode removes both with GONE.
            if (bean.isEdit()) {
                editing = true;
            } else {
                editing = false;
            }

            if (editing) {
                holder.nameText.setVisibility(View.INVISIBLE);
                holder.quantityEditor.setVisibility(View.VISIBLE);
                holder.deleteText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.quantityEditor.setVisibility(View.GONE);
                holder.deleteText.setVisibility(View.GONE);
            }

            // Bound on the root itemView rather than on layoutItem, so a tap anywhere in the row
            // reports its bind-time position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ShopCartAdapter.this.listener != null) {
                        ShopCartAdapter.this.listener.onItemClick(position);
                    }

                }
            });
        }

    }

    /**
     * Adds each entry's terminal freight once, not multiplied by its amount. For example, "5" and
     * "3.5" give 8.5 in float.
     */
    public float getTotalFreight() {
        float total = 0.0F;
        if (this.items != null && this.items.size() > 0) {
            int size = this.items.size();

            for (int i = 0; i < size; ++i) {
                LibShoppingCarList.DataBean bean = this.items.get(i);
                String freight = bean.getTerminal_freight();
                total += CommonUtils.parseFloatSafe(freight);
            }
        }

        return total;
    }

    /**
     * Adds amount times terminal price for each entry. For example, 2 × "9.9" plus 1 × "5" gives
     * about 24.8, with float rounding error, so callers that display it should format it.
     */
    public float getTotalPrice() {
        float total = 0.0F;
        if (this.items != null && this.items.size() > 0) {
            int size = this.items.size();

            for (int i = 0; i < size; ++i) {
                LibShoppingCarList.DataBean bean = this.items.get(i);
                String amountText = bean.getAmount();
                int amount = CommonUtils.parseIntegerSafe(amountText);
                String priceText = bean.getTerminal_price();
                //单品的价格
                float price = CommonUtils.parseFloatSafe(priceText);
                total += (float) amount * price;
            }
        }

        return total;
    }


    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layoutItem;
        private ImageView checkIcon;
        private ImageView productImage;
        private TextView nameText;
        private TextView skuText;
        private TextView priceText;
        private TextView amountText;
        private TextView deleteText;
        private CheckShopNumView quantityEditor;

        public ViewHolder(View view) {
            super(view);

            this.layoutItem = (RelativeLayout) view.findViewById(R.id.cart_layout_item);
            // Forces the row container visible when each holder is created.
            this.layoutItem.setVisibility(View.VISIBLE);
            this.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
            this.productImage = (ImageView) view.findViewById(R.id.product_image);
            this.nameText = (TextView) view.findViewById(R.id.cart_name_text);
            this.skuText = (TextView) view.findViewById(R.id.sku_text);
            this.priceText = (TextView) view.findViewById(R.id.price_text);
            this.amountText = (TextView) view.findViewById(R.id.amount_text);
            this.quantityEditor = (CheckShopNumView) view.findViewById(R.id.quantity_editor);
            this.deleteText = (TextView) view.findViewById(R.id.delete_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
