/*
 * Shows shopping-cart entries as rows and keeps three outside footer views in step with them: the
 * select-all icon, the total text and the checkout button. Each entry's state lives on its
 * DataBean in two flags, noCheck and edit. The public setters change these flags, and bindItem
 * reads them back when rows redraw. Row actions are not handled here: taps, stepper changes and
 * deletes go to a CartActionListener with the row position, entry id and sku values. Only
 * updateCheckState recomputes the footer; setItems and updateAmount call it, while setItemChecked,
 * setAllChecked and setEditMode only redraw rows.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.R;

/**
 * 购物车适配器
 */

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder>
{
    
    private Context context;
    /**
     * Replaced wholesale by setItems, which may pass null; getItemCount then reports 0.
     */
    private List<LibShoppingCarList.DataBean> items = new ArrayList<>();
    private CartActionListener listener;
    /**
     * Footer views handed in by the constructor; only updateCheckState and updateTotalPrice write
     * to them, so they must be non-null before setItems or updateAmount runs.
     */
    private ImageView selectAllView;
    private TextView totalView;
    private TextView checkoutView;
    /**
     * Last footer total, parsed back from the two-decimal string on screen so it matches the
     * displayed figure; set to 0 when the list is null or empty.
     */
    private float totalPrice;
    
    public CartAdapter(Context context, ImageView selectAllView, TextView totalView, TextView checkoutView) {
        this.context = context;
        this.selectAllView = selectAllView;
        this.totalView = totalView;
        this.checkoutView = checkoutView;
    }
    
    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_shopping_cart, parent, false);
        return new CartViewHolder(view);
    }
    
    /**
     * Fills one row from the entry at position and reattaches every click handler, because a
     * recycled holder still carries the handlers of the entry it showed before; each handler
     * captures this position and this entry.
     */
    private void bindItem(CartViewHolder vh, final int position) {
        if (null != items && items.size() > 0) {
            final LibShoppingCarList.DataBean info = items.get(position);
            
            String goodsName = info.getName();
            if (TextUtils.isEmpty(goodsName)) {
                goodsName = "";
            }
            vh.nameView.setText(goodsName);
            
            // sku规格
            String sku = info.getSkuV();
            if (TextUtils.isEmpty(sku)) {
                sku = "";
            }
            vh.skuView.setText(sku);
            
            // 金额
            String price = info.getUnit();
            // A missing unit falls back to the basetxt_rmb33 string, and the terminal price is
            // appended as given, so unit "X" with price "12.50" shows "X12.50".
            if (TextUtils.isEmpty(price)) {
                price = context.getString(R.string.basetxt_rmb33);
            }
            price = price + info.getTerminal_price();
            vh.priceView.setText(price);
            
            // 数量
            int amount = CommonUtils.parseIntegerSafe(info.getAmount());
            // Counts below 1 show as 1, so a stored "0" displays "x1" and the stepper starts at 1;
            // the stored string itself is left unchanged here.
            amount = amount < 1 ? 1 : amount;
            String numStr = "x" + amount;
            vh.amountView.setText(numStr);
            vh.numberView.setValue(amount);
            
            // 封面
            String imgUrl = info.getImg_url();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader2.loadUrlNoCache(context, vh.coverImage, imgUrl, 300, R.drawable.zhanwei_fang);
            } else {
                vh.coverImage.setImageResource(R.drawable.zhanwei_fang);
            }
            
            // 是否为选中状态
            if (info.isNoCheck()) {
                vh.checkBox.setSelected(false);
            }
            else {
                vh.checkBox.setSelected(true);
            }
            
            // 是否为编辑状态
            if (info.isEdit()) {
                vh.nameView.setVisibility(View.INVISIBLE);
                vh.amountView.setVisibility(View.INVISIBLE);
                vh.numberView.setVisibility(View.VISIBLE);
                vh.deleteView.setVisibility(View.VISIBLE);
            }
            else {
                vh.nameView.setVisibility(View.VISIBLE);
                vh.amountView.setVisibility(View.VISIBLE);
                vh.numberView.setVisibility(View.GONE);
                vh.deleteView.setVisibility(View.GONE);
            }
            
            // 数量控制
            vh.numberView.setActionListener(new CheckShopNumView.ActionListener() {
                @Override
                public void onAddClick(int count) {
                    if (null != listener) {
                        listener.onIncrease(position, info.getId(), count, vh, info.getSku(), info.getSkuV());
                    }
                }
                
                @Override
                public void onSubClick(int count) {
                    if (null != listener) {
                        listener.onDecrease(position, info.getId(), count, vh, info.getSku(), info.getSkuV());
                    }
                }
                
                @Override
                public void onValueConfirmed(int value) {
                    if (null != listener) {
                        listener.onAmountInput(position, info.getId(), value, vh, info.getSku(), info.getSkuV());
                    }
                }
            });
            
            // 进入商品详情
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(position, info);
                    }
                }
            });
            
            // 选择判断
            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemChecked(position, info.isNoCheck());
                    }
                }
            });
            
            // 删除商品
            vh.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onDeleteClick(position, info.getId(), info.getSku(), info.getSkuV());
                    }
                }
            });
        }
    }
    
    @Override
    public void onBindViewHolder(CartViewHolder vh, int position) {
        bindItem(vh, position);
    }
    
    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }
    
    /**
     * 设置商品数据
     *
     * @param items
     */
    public void setItems(List<LibShoppingCarList.DataBean> items) {
        // Keeps the list reference itself, so flag changes made here also show in the caller's
        // list; updateCheckState then refreshes the footer for the new data.
        this.items = items;
        notifyDataSetChanged();
        updateCheckState();// 更新商品选择状态
    }
    
    /**
     * 设置为编辑模式
     *
     * @param isEdit
     */
    public void setEditMode(boolean isEdit) {
        // Sets the edit flag on every entry and redraws; the footer is untouched because totals do
        // not depend on edit mode.
        if (null != items && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean info = items.get(i);
                info.setEdit(isEdit);
            }
            notifyDataSetChanged();
        }
    }
    
    /**
     * 更新商品数量
     */
    public void updateAmount(int position, int amount, CartViewHolder vh) {
        // A positive amount goes to the stepper, the xN label and the stored string (3 becomes
        // "3"). Zero or less instead restores both views from the stored string, undoing the
        // rejected change. Either way the footer is recomputed.
        if (amount > 0) {
            vh.numberView.setValue(amount);
            String numStr = "x" + amount;
            vh.amountView.setText(numStr);
            
            if (null != items) {
                items.get(position).setAmount(amount + "");
            }
        }
        else {
            String amountStr = items.get(position).getAmount();
            vh.numberView.setValue(CommonUtils.parseIntegerSafe(amountStr));
            String numStr = "x" + amountStr;
            vh.amountView.setText(numStr);
        }
        updateCheckState();// 更新商品选择状态
    }
    
    public float getTotalPrice() {
        return totalPrice;
    }
    
    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
    
    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }
    
    public interface CartActionListener
    {
        void onItemClick(int position, LibShoppingCarList.DataBean info);// 进入商品详情
        
        /**
         * isAddSelected carries the entry's noCheck value at tap time.
         */
        void onItemChecked(int position, boolean isAddSelected);// 选中
        
        void onDeleteClick(int position, int id, String sku, String skuV);// 删除购物车
        
        void onIncrease(int position, int id, int count, CartViewHolder vh, String sku, String skuV);// 增加数量
        
        void onDecrease(int position, int id, int count, CartViewHolder vh, String sku, String skuV);// 减少数量
        
        void onAmountInput(int position, int id, int count, CartViewHolder vh, String sku, String skuV);// 键盘输入
    }
    
    /**
     * 设置单个选择
     *
     * @param position   position
     * @param isSelected true-选择；false-取消选择
     */
    public void setItemChecked(int position, boolean isSelected) {
        if (null != items && items.size() > 0) {
            LibShoppingCarList.DataBean info = items.get(position);
            // Stores the inverse flag and redraws one row; the footer is not refreshed, so
            // updateCheckState must run afterwards to update totals and the select-all icon.
            info.setNoCheck(!isSelected);
            notifyItemChanged(position);
        }
    }
    
    /**
     * 设置全部的选择状态
     *
     * @param noCheck true-全部取消选择；false-全部选择
     */
    public void setAllChecked(boolean noCheck) {
        if (null != items && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean info = items.get(i);
                // The argument is noCheck itself, so true clears every selection. Like
                // setItemChecked, this leaves the footer as it was.
                info.setNoCheck(noCheck);
            }
            notifyDataSetChanged();
        }
    }
    
    /**
     * 查询选择的商品
     */
    public ArrayList<LibShoppingCarList.DataBean> getCheckedItems() {
        ArrayList<LibShoppingCarList.DataBean> selectedGoods = new ArrayList<>();
        if (null != items && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean info = items.get(i);
                // Keeps list order and returns the same entry objects rather than copies.
                if (!info.isNoCheck()) {
                    selectedGoods.add(info);
                }
            }
        }
        return selectedGoods;
    }
    
    /**
     * 更新商品选择状态
     */
    public void updateCheckState() {
        // Counts checked entries to pick the footer state. With 3 entries, 3 checked turns
        // select-all on and enables checkout, 0 turns both off, and 1 or 2 leaves select-all off
        // but checkout enabled.
        if (null != items && items.size() > 0) {
            int selectedCount = 0;
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean info = items.get(i);
                if (!info.isNoCheck()) {
                    selectedCount += 1;
                }
            }
            
            // 更新总金额
            updateTotalPrice();
            
            if (selectedCount == items.size()) {
                selectAllView.setSelected(true);
                checkoutView.setEnabled(true);
            }
            else if (selectedCount == 0) {
                selectAllView.setSelected(false);
                checkoutView.setEnabled(false);
            }
            else {
                selectAllView.setSelected(false);
                checkoutView.setEnabled(true);
            }
            
        }
        else {
            // Null or empty list: nothing can be selected or checked out. The total text and
            // stored total are zeroed here directly, since updateTotalPrice skips empty lists.
            selectAllView.setSelected(false);
            checkoutView.setEnabled(false);
            String total = context.getString(R.string.basetxt_total57) + context.getString(R.string.basetxt_rmb33) + "0.00";
            totalView.setText(total);
            setTotalPrice(0f);
        }
    }
    
    /**
     * 更新底部选中商品总金额
     */
    public void updateTotalPrice() {
        // Sums amount times terminal price over checked entries, rounds half-up to two decimals
        // and shows the result after the basetxt_total57 and basetxt_rmb33 strings. For example, 2
        // × "12.5" plus 1 × "3.25" gives 28.25, shown as "28.25".
        if (null != items && items.size() > 0) {
            double totalVal = 0.00;
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean info = items.get(i);
                if (!info.isNoCheck()) {
                    int amount = CommonUtils.parseIntegerSafe(info.getAmount());
                    double price = CommonUtils.parseDoubleSafe(info.getTerminal_price());
                    totalVal += amount * price;
                }
            }
            
            totalVal = new BigDecimal(totalVal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            
            // 总金额显示
            String total = String.format(Locale.CHINA, "%.2f", totalVal);
            String priceStr = context.getString(R.string.basetxt_total57) + context.getString(R.string.basetxt_rmb33) + total;
            totalView.setText(priceStr);
            setTotalPrice(CommonUtils.parseFloatSafe(total));
        }
    }
    
    /**
     * 获取选中商品的总运费
     */
    public float getTotalFreight() {
        // Adds terminal_freight once per checked entry, not multiplied by amount: two checked
        // entries with freight "5" and "8" give 13.0.
        float totalFreight = 0f;
        if (null != items && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibShoppingCarList.DataBean info = items.get(i);
                if (!info.isNoCheck()) {
                    double freight = CommonUtils.parseDoubleSafe(info.getTerminal_freight());
                    totalFreight += freight;
                }
            }
        }
        return totalFreight;
    }
    
    /**
     * 商品ViewHolder
     */
    public class CartViewHolder extends RecyclerView.ViewHolder
    {
        private RelativeLayout itemLayout;// 模块布局
        private ImageView checkBox;// 选择框
        private ImageView coverImage;// 商品封面
        private TextView nameView;// 商品名称
        private TextView priceView;// 商品价格
        private TextView skuView;// sku规格
        private TextView amountView;// 数量
        private TextView deleteView;// 删除
        private CheckShopNumView numberView;// 数量控制
        
        public CartViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_cart_item);
            checkBox = itemView.findViewById(R.id.iv_check);
            coverImage = itemView.findViewById(R.id.im_figure);
            priceView = itemView.findViewById(R.id.tv_goods_price);
            nameView = itemView.findViewById(R.id.tv_goods_title);
            amountView = itemView.findViewById(R.id.tv_stock);
            deleteView = itemView.findViewById(R.id.tv_totals);
            numberView = itemView.findViewById(R.id.cn_num);
            skuView = itemView.findViewById(R.id.tv_sku);
        }
    }
}
