/*
 * Lists VIP goods as rows with a name, a price and a buy button, and passes the tapped item to an
 * OnBuyClickListener. The button label depends on the remaining VIP days, read from UserPrefs at
 * bind time. More than 30 days, or none left, shows the buy text; 1 to 30 days shows the renew
 * text. setGoods keeps the caller's list reference instead of copying it.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.melvolor.models.LibVIPGoods;

import java.util.List;

import org.cocos2dx.lib.R;

public class VipGoodsAdapter extends RecyclerView.Adapter<VipGoodsAdapter.GoodsViewHolder> {

    private Context context;
    /**
     * The caller's own list is held here. Null means zero rows.
     */
    private List<LibVIPGoods.DataBean.CDataBean> goods;
    private OnBuyClickListener listener;

    public VipGoodsAdapter(Context context) {
        this.context = context;
    }

    private void bindGoods(GoodsViewHolder holder, int position) {
        if (goods != null && goods.size() > 0) {
            final LibVIPGoods.DataBean.CDataBean data = goods.get(position);
            String name = data.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameView.setText(name);
            // The price is cast to int, which drops any fraction (19.9 becomes 19). The number is
            // appended after the currency string resource.
            String price = context.getString(R.string.basetxt_rmb33) + (int) data.getPrice();
            // The span range 0 to 1 starts at the currency resource text placed in front of the
            // number, not at the number itself.
            SpannableStringBuilder spannableStringBuilder = CommonUtils.relativeSizeSpan(price, 0.8f, 0, 1);
            holder.priceView.setText(spannableStringBuilder);
            String btnTxt;
            // Read on every bind, so a change in remaining days shows up only after the rows are
            // rebound, for example by setGoods. Examples: 45 days gives buy, 10 days gives renew,
            // and 0 or a negative value gives buy.
            int days = UserPrefs.getInstance().getVipSurplus();
            if (days > 0) {
                if (days > 30) {
                    btnTxt = context.getString(R.string.buy);
                } else {
                    btnTxt = context.getString(R.string.vip_renew);
                }

            } else {
                btnTxt = context.getString(R.string.buy);
            }

            holder.buyButton.setText(btnTxt);

            // A new click handler is attached on each bind and captures this row's data, so a
            // recycled holder always reports the item it currently shows. The listener field is
            // read at click time, so setOnBuyClickListener can be called before or after binding.
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBuyClick(data);
                    }

                }
            });


        }
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        bindGoods(holder, position);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_vip_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    public void setGoods(List<LibVIPGoods.DataBean.CDataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public void setOnBuyClickListener(OnBuyClickListener listener) {
        this.listener = listener;
    }

    public interface OnBuyClickListener {
        void onBuyClick(LibVIPGoods.DataBean.CDataBean data);
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, originalPriceView, priceView;
        private TextView buyButton;
        private RelativeLayout container;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_layout_item_vip_goods_root);
            nameView = (TextView) itemView.findViewById(R.id.tv_layout_item_vip_goods_name_view);
            originalPriceView = (TextView) itemView.findViewById(R.id.tv_layout_item_vip_goods_origin_price_view);
            priceView = (TextView) itemView.findViewById(R.id.tv_layout_item_vip_goods_price_view);
            buyButton = (TextView) itemView.findViewById(R.id.tv_layout_item_vip_goods_buy_view);

        }
    }


}
