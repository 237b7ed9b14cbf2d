/*
 * Shows shop goods in a grid of square cells sized for three per row, or one white no-data
 * placeholder when the goods list is null or empty. setGoods replaces the list and appendGoods
 * adds to it. Both rebuild viewTypes (one 11 per good, or a lone 12), which drives the item count,
 * row types and span sizes, and then refresh everything. Binding a good picks either a
 * limited-time price with the original struck through, or a normal price with an optional member
 * price. It then loads the rounded cover and routes taps to the listener set through
 * setOnItemClickListener.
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class ShopThreeColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnThreeColumnShopClickListener listener;
    private int itemWidth;
    private int cornerRadius;

    private List<MainShopContentListModel.DataBean> goods;
    private List<Integer> viewTypes = new ArrayList<>();

    public ShopThreeColumnAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int margin1 = DensityUtil.dip2px(context, 3.0F);
        int margin2 = DensityUtil.dip2px(context, 5.0F);
        cornerRadius = DensityUtil.dip2px(context, 4.0F);
        // Takes four 5 dp gaps and four 3 dp gaps off the screen width and splits the rest three
        // ways. A 1080 px screen with 15 px and 9 px gaps gives (1080 - 60 - 36) / 3 = 328 px;
        // integer division drops any remainder.
        itemWidth = (screenWidth - margin2 * 4 - margin1 * 4) / 3;
    }

    /**
     * The first batch becomes the adapter's list object itself, and later batches are added into
     * that same object, so it must support addAll. A null batch while a list is already held makes
     * addAll throw NullPointerException.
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
        // Replaces rather than merges; passing null or an empty list switches the grid to the
        // single placeholder row.
        this.goods = goods;
        updateViewTypes();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnThreeColumnShopClickListener listener) {
        this.listener = listener;
    }

    // 11: goods item, 12: no-data placeholder
    private void updateViewTypes() {
        // Clearing first keeps earlier types from piling up: 2 goods give [11, 11], and a
        // following empty list gives just [12].
        if (viewTypes.size() > 0) viewTypes.clear();
        if (goods != null && goods.size() > 0) {
            for (int i = 0, len = goods.size(); i < len; i++) {
                viewTypes.add(11);
            }
        } else {
            viewTypes.add(12);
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
        // The lookup is only installed if a GridLayoutManager is already set when the adapter is
        // attached; a layout manager set afterwards gets no lookup from here.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the same viewTypes list as getItemViewType, so span sizes change with
                    // every rebuild. A good takes 1 span and the placeholder takes 3.
                    int viewType = getItemViewType(position);
                    // anything but a goods item spans the full row
                    if (viewType != 11) {
                        return 3;
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unknown codes bind nothing. The placeholder only needs its background set, because its
        // text and layout come from EmptyDataHolder.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 11:
                bindGoodsItem(holder, position);
                break;
            case 12:
                EmptyDataHolder emptyDataHolder = (EmptyDataHolder) holder;
                emptyDataHolder.setLayoutBackground(Color.WHITE);
                break;
        }
    }

    private void bindGoodsItem(RecyclerView.ViewHolder holder, int position) {
        ThreeColumnShopViewHolder shopViewHolder = (ThreeColumnShopViewHolder) holder;
        // The guard keeps a placeholder-only state from indexing into goods. Otherwise position
        // matches goods, because viewTypes holds one 11 per good.
        if (goods != null && goods.size() > 0) {
            final MainShopContentListModel.DataBean bean = goods.get(position);

            final String unit = bean.getUnit();//单位
            final int is_limit_buy = bean.getIs_limit_buy();
            // Both visibilities are set on every bind because holders are recycled. The icon turns
            // INVISIBLE and keeps its space, while the original price turns GONE and frees it.
            shopViewHolder.limitBuyIcon.setVisibility(is_limit_buy == 0 ? View.INVISIBLE : View.VISIBLE);
            shopViewHolder.originalPriceText.setVisibility(is_limit_buy == 0 ? View.GONE : View.VISIBLE);

            String price = bean.getPrice();
            String vip_price = bean.getVip_price();
            String priceStr = "";
            String vipPriceStr = "";
            String originalPriceStr = "";
            // Any nonzero is_limit_buy counts as limited. With unit "$", price "30" and vip price
            // "25", a normal good allowed member buying shows "$30" plus a member "$25". With
            // is_limit_buy 1 and limit price "20", it shows "$20" with "$30" struck through and
            // the member block hidden.
            if (is_limit_buy == 0) {
                priceStr = unit + price;
                if (bean.getIs_vip_buy() == 1) {//0---不能会员购买  1---可以会员购买
                    shopViewHolder.vipPriceLayout.setVisibility(View.VISIBLE);
                    vipPriceStr = unit + vip_price;
                } else {
                    shopViewHolder.vipPriceLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                shopViewHolder.vipPriceLayout.setVisibility(View.INVISIBLE);
                priceStr = unit + bean.getIs_limit_buy_price();
                originalPriceStr = unit + price;
                //限时购标识
                ImageLoader2.loadResourceRounded(context, shopViewHolder.limitBuyIcon, R.drawable.shop_tehui,
                        cornerRadius, RoundedCornersTransformation.CornerType.TOP_RIGHT,
                        R.drawable.shop_tehui);
            }
            // All three texts are set on every bind, empty when unused, so a recycled holder never
            // shows an earlier good's prices.
            shopViewHolder.priceText.setText(priceStr);
            shopViewHolder.originalPriceText.setText(originalPriceStr);
            shopViewHolder.vipPriceText.setText(vipPriceStr);
            String name = bean.getName();
            String nameStr = "";
            // A null or empty name shows as empty text. The price parts are joined as they are, so
            // a null part appears as the text "null".
            if (!TextUtils.isEmpty(name)) {
                nameStr = name;
            }
            shopViewHolder.nameText.setText(nameStr);
            String img_url = bean.getImg_url();
            // Rounds all corners and passes itemWidth, matching the square cover size fixed in the
            // holder.
            ImageLoader2.loadUrlRounded(context, shopViewHolder.coverImage, img_url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_fang);
            // The handler captures this good, and listener is read at tap time, so a listener set
            // after binding still works.
            shopViewHolder.container.setOnClickListener(new View.OnClickListener() {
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
            case 11:
                // Only code 11 gets a goods cell. Code 12 and any unknown code get the
                // placeholder, so a holder is always returned.
                holder = new ThreeColumnShopViewHolder(inflater.inflate(R.layout.item_shop_three_column, parent, false));
                break;
            case 12:
                holder = new EmptyDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
                break;
            default:
                holder = new EmptyDataHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
                break;
        }

        return holder;
    }

    class ThreeColumnShopViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView coverImage;
        private ImageView limitBuyIcon;
        private TextView nameText;
        LinearLayout tagLayout;
        private TextView priceText;
        private TextView originalPriceText;
        private LinearLayout vipPriceLayout;
        private TextView vipPriceText;

        public ThreeColumnShopViewHolder(View itemView) {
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

            // setFlags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on right after.
            TextPaint paint = originalPriceText.getPaint();
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线并加清晰
            paint.setAntiAlias(true);

            //图片
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
            // The cast relies on inflation with the RecyclerView as parent. The cell width and
            // square cover are fixed once when the holder is created, so cell size does not depend
            // on the bound good.
            layoutParams.width = itemWidth;
            container.setLayoutParams(layoutParams);
            CommonUtils.setViewSize(coverImage, itemWidth, itemWidth);
        }
    }

    public interface OnThreeColumnShopClickListener {
        void onItemClick(MainShopContentListModel.DataBean bean);
    }
}
