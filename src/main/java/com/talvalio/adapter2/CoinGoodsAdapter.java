/*
 * Feeds a list of coin goods through BaseAdapter, each cell showing a name and a price prefixed
 * with ￥. The cell height is computed once in the constructor from the global screen width and
 * applied on every getView. Tapping a cell makes it the only checked item through selectItem,
 * refreshes, and then tells the listener. The checked flag on the beans is therefore the single
 * record of which cell is selected.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.melvolor.models.LibCoinGoods;

import java.text.DecimalFormat;
import java.util.List;

import org.cocos2dx.lib.R;

public class CoinGoodsAdapter extends BaseAdapter {
    private Context context;
    private int screenWidth;
    private int columnWidth;
    private List<LibCoinGoods.DataBean.CDataBean> goods;
    private OnGoodsClickListener listener;
    private int itemHeight;

    /**
     * Splits the screen width, less 60dp, into three columns and scales a cell height from one
     * column. With a screen width of 1080 px and dpToPx returning 180, each column is (1080 - 180)
     * / 3 = 300 px and the height is (int)(300 * 0.6286) = 188 px. AppGlobals.screenWidth is read
     * only here, so it must hold the real width before the adapter is built.
     */
    public CoinGoodsAdapter(Context context) {
        this.context = context;
        screenWidth = AppGlobals.screenWidth;
        columnWidth = (screenWidth - DensityUtil.dpToPx(context, 60.0f)) / 3;
        itemHeight = (int) (columnWidth * 0.6286);
    }

    private void bindItem(final int position, CoinGoodsViewHolder holder) {
        if (goods != null && goods.size() > 0) {
            final LibCoinGoods.DataBean.CDataBean bean = goods.get(position);

            // The container and both texts share one selected state, so all three switch together,
            // and recycled cells are reset both ways.
            boolean isChecked = bean.isChecked();
            if (isChecked) {
                holder.container.setSelected(true);
                holder.nameView.setSelected(true);
                holder.priceView.setSelected(true);
            } else {
                holder.container.setSelected(false);
                holder.nameView.setSelected(false);
                holder.priceView.setSelected(false);
            }

            //商品名
            String name = bean.getName();
            // Start and end are both the name length, so the range handed to relativeSizeSpan is
            // empty and sits at the end of the name.
            SpannableStringBuilder spannableStringBuilder = CommonUtils.relativeSizeSpan(
                    name, 0.8f, name.length(), name.length());
            holder.nameView.setText(spannableStringBuilder);
            //商品价格
            float price = bean.getPrice();
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            // Prices below 1 keep Float's own text, while 1 and above get exactly two decimals:
            // 0.5 becomes "￥0.5" and 12.5 becomes "￥12.50".
            String priceText = price < 1 ? "￥" + String.valueOf(price)
                    : "￥" + decimalFormat.format(price);
            // The range 0 to 1 covers only the leading ￥ sign.
            SpannableStringBuilder priceSpannable =
                    CommonUtils.relativeSizeSpan(priceText, 0.8f, 0, 1);

            holder.priceView.setText(priceSpannable);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so the listener sees this
                    // bean already checked.
                    selectItem(position);
                    if (listener != null) {
                        listener.onGoodsClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Checks only the bean at the given position and clears every other one. The refresh rebinds
     * every cell, so the old highlight goes away.
     */
    private void selectItem(int position) {
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                LibCoinGoods.DataBean.CDataBean bean = goods.get(i);
                if (position == i) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setGoods(List<LibCoinGoods.DataBean.CDataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CoinGoodsViewHolder holder;
        if (convertView == null) {
            holder = new CoinGoodsViewHolder();
            // Inflated without a parent. The holder is then stored as the view's tag, so recycled
            // views skip the findViewById lookups.
            convertView = LayoutInflater.from(
                    context).inflate(R.layout.item_coin_goods, null);

            holder.container = convertView.findViewById(R.id.ll_c);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.priceView = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);

        } else {
            holder = (CoinGoodsViewHolder) convertView.getTag();
        }
        // Runs for new and recycled views alike, passing MATCH_PARENT and the precomputed
        // itemHeight.
        CommonUtils.setRelativeSize(holder.container, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        bindItem(position, holder);
        return convertView;
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(LibCoinGoods.DataBean.CDataBean bean);
    }

    class CoinGoodsViewHolder {
        LinearLayout container;
        TextView nameView;
        TextView priceView;
    }
}
