/*
 * Shows shop goods in a grid of square cells sized for two per row, or one white no-data
 * placeholder when the goods list is null or empty. setGoods replaces the list and appendGoods
 * extends it. Both rebuild viewTypes (one 21 per good, or a lone 22), which drives the count, row
 * types and span sizes, and then refresh every row. Binding a good chooses either a limited-time
 * price with a struck-through original, or a normal price with an optional member price. It then
 * loads the cover unrounded and passes taps to the listener from setOnItemClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.homepage.holder.EmptyDataHolder;
import com.melvolor.models.MainShopContentListModel;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class ShopTwoColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnShopItemClickListener listener;
    private int itemWidth;

    private List<MainShopContentListModel.DataBean> goods;
    private List<Integer> viewTypes = new ArrayList<>();

    public ShopTwoColumnAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int margin = DensityUtil.dip2px(context, 10.0F);
        // Takes three 10 dp gaps off the screen width and halves the rest: a 1080 px screen with
        // 30 px gaps gives (1080 - 90) / 2 = 495 px, with any odd pixel dropped.
        itemWidth = (screenWidth - margin * 3) / 2;
    }

    /**
     * The first batch is kept as the adapter's own list object and later batches go into it with
     * addAll, so that object must be modifiable. A null batch after the first one makes addAll
     * throw NullPointerException.
     */
    public void appendGoods(List<MainShopContentListModel.DataBean> goods) {
        if (this.goods == null) {
            this.goods = goods;
        } else {
            this.goods.addAll(goods);
        }
        updateViewTypes();
        notifyDataSetChanged();
    }

    public void setGoods(List<MainShopContentListModel.DataBean> goods) {
        // Replaces the list outright; null or empty input leaves only the placeholder row.
        this.goods = goods;
        updateViewTypes();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnShopItemClickListener listener) {
        this.listener = listener;
    }

    // 21: goods item, 22: no-data placeholder
    private void updateViewTypes() {
        // Clearing before refilling keeps stale codes out: 3 goods give [21, 21, 21], and a later
        // empty list gives [22].
        if (viewTypes.size() > 0) viewTypes.clear();
        if (goods != null && goods.size() > 0) {
            for (int i = 0, len = goods.size(); i < len; i++) {
                viewTypes.add(21);
            }
        } else {
            viewTypes.add(22);
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is set only when a GridLayoutManager is already present at attach time;
        // a layout manager added later gets no lookup from here.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Uses the same viewTypes as getItemViewType, so spans follow every rebuild. A
                    // good takes 1 span and the placeholder takes 2.
                    int viewType = getItemViewType(position);
                    // anything but a goods item spans the full row
                    if (viewType != 21) {
                        return 2;
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts to the holder class onCreateViewHolder built for the same code, and an
        // unknown code binds nothing.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 21:
                bindGoodsItem(holder, position);
                break;
            case 22:
                EmptyDataHolder emptyDataHolder = (EmptyDataHolder) holder;
                emptyDataHolder.setLayoutBackground(Color.WHITE);
                break;
        }
    }

    private void bindGoodsItem(RecyclerView.ViewHolder holder, int position) {
        ShopItemViewHolder shopItemViewHolder = (ShopItemViewHolder) holder;
        // Skips binding when goods is empty. Otherwise position indexes goods directly, since
        // viewTypes has one 21 per good in the same order.
        if (goods != null && goods.size() > 0) {
            final MainShopContentListModel.DataBean bean = goods.get(position);

            final String unit = bean.getUnit();//单位
            final int is_limit_buy = bean.getIs_limit_buy();
            // Recycled holders need both visibilities reset each time. The icon uses INVISIBLE and
            // keeps its space, while the original price uses GONE and collapses.
            shopItemViewHolder.limitBuyIcon.setVisibility(is_limit_buy == 0 ? View.INVISIBLE : View.VISIBLE);
            shopItemViewHolder.originalPriceText.setVisibility(is_limit_buy == 0 ? View.GONE : View.VISIBLE);

            String price = bean.getPrice();
            String vip_price = bean.getVip_price();
            String priceStr = "";
            String vipPriceStr = "";
            String originalPriceStr = "";
            // A nonzero is_limit_buy means limited. With unit "$", price "30", member price "25"
            // and member buying allowed, the cell shows "$30" and "$25". With is_limit_buy 1 and
            // limit price "20", it shows "$20", a struck-through "$30" and no member block.
            if (is_limit_buy == 0) {
                priceStr = unit + price;
                if (bean.getIs_vip_buy() == 1) {//0---不能会员购买  1---可以会员购买
                    shopItemViewHolder.vipPriceLayout.setVisibility(View.VISIBLE);
                    vipPriceStr = unit + vip_price;
                } else {
                    shopItemViewHolder.vipPriceLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                shopItemViewHolder.vipPriceLayout.setVisibility(View.INVISIBLE);
                priceStr = unit + bean.getIs_limit_buy_price();
                originalPriceStr = unit + price;
                // The icon image is assigned only in this branch; other goods just hide the icon,
                // so a recycled holder may still carry the image while it is invisible.
                shopItemViewHolder.limitBuyIcon.setImageResource(R.drawable.shop_tehui);//限时购标识
            }
            // Unused texts are set to "" rather than skipped, so a recycled cell never shows stale
            // prices.
            shopItemViewHolder.priceText.setText(priceStr);
            shopItemViewHolder.originalPriceText.setText(originalPriceStr);
            shopItemViewHolder.vipPriceText.setText(vipPriceStr);
            String name = bean.getName();
            String nameStr = "";
            // A null or empty name shows as empty text, while a null price part is concatenated as
            // the text "null".
            if (!TextUtils.isEmpty(name)) {
                nameStr = name;
            }
            shopItemViewHolder.nameText.setText(nameStr);
            String img_url = bean.getImg_url();
            // Passes itemWidth as the size and uses the square placeholder drawable, with no
            // corner rounding.
            ImageLoader2.loadUrlNoCache(context, shopItemViewHolder.coverImage, img_url, itemWidth, R.drawable.zhanwei_fang);
            // The click handler captures this good, and listener is read only when tapped, so a
            // null listener means taps do nothing.
            shopItemViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 21:
                holder = new ShopItemViewHolder(inflater.inflate(R.layout.item_shop_two_column, parent, false));
                break;
            case 22:
                holder = new EmptyDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
                break;
            // Code 22 and any unknown code both use the placeholder layout, so a holder is always
            // returned.
            default:
                holder = new EmptyDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
                break;
        }
        return holder;
    }

    class ShopItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView coverImage;
        private ImageView limitBuyIcon;
        private TextView nameText;
        LinearLayout tagLayout;
        private TextView priceText;
        private TextView originalPriceText;
        private LinearLayout vipPriceLayout;
        private TextView vipPriceText;

        public ShopItemViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_container);//根View
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);//图片
            limitBuyIcon = (ImageView) itemView.findViewById(R.id.iv_flubuy);//限时购
            nameText = (TextView) itemView.findViewById(R.id.tv_name);//名称
            tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_tag);//标签
            priceText = (TextView) itemView.findViewById(R.id.tv_price);//价格
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_price1);//原价
            vipPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_vipprice);//会员价(可以会员购买时显示)
            vipPriceText = (TextView) itemView.findViewById(R.id.tv_vipprice);//会员价(可以会员购买时显示)

            // setFlags leaves strike-through as the only flag on this paint, so anti-aliasing has
            // to be turned on again afterwards.
            TextPaint paint = originalPriceText.getPaint();
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线并加清晰
            paint.setAntiAlias(true);

            //图片
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
            // Relies on inflation with the RecyclerView as parent for the cast. The cell width and
            // square cover size are fixed once per holder from itemWidth and do not change per
            // bind.
            layoutParams.width = itemWidth;
            container.setLayoutParams(layoutParams);
            CommonUtils.setViewSize(coverImage, itemWidth, itemWidth);
        }
    }

    public interface OnShopItemClickListener {
        void onItemClick(MainShopContentListModel.DataBean bean);
    }
}
