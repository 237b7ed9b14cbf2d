/*
 * Shows a list of gifts, each row with the gift's icon, name and price. The row whose gift id
 * equals selectedId is highlighted, and gifts with neither an h_zip nor a v_zip value get a
 * visible send tag. A tap records the old and new selection, dispatches an event with the gift id
 * and a Bundle holding the gift and its repeat-send flag, then redraws the tapped row.
 * toggleSelection and setSelectedId redraw other rows whose highlight must change. Each holder
 * works out its item size once from screenWidth.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftViewHolder> {
    private Context context;
    /**
     * Selection is tracked by gift id, not by position, and -1 means none. previousSelectedId
     * holds the id selected before the latest tap, so its row can be redrawn later.
     */
    private int selectedId = -1, previousSelectedId = -1;
    private List<ZgTcNewGiftListBean.DataBean> gifts;

    /**
     * 5 dp in pixels, used as the base for horizontal item padding in the holder.
     */
    private int itemSpacing;
    private int screenWidth;

    public GiftListAdapter(Context context, int screenWidth, List<ZgTcNewGiftListBean.DataBean> gifts) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.gifts = gifts;

        itemSpacing = DensityUtil.dpToPx(context, 5);
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.zgtc_item_live_giftlist, parent, false));
    }


    /**
     * Does nothing when the list is null or empty, or when the entry at position is null.
     */
    private void bindGift(final GiftViewHolder holder, final int position) {
        if (gifts != null && gifts.size() > 0) {
            ZgTcNewGiftListBean.DataBean gift = gifts.get(position);
            if (gift != null) {
                final int giftId = gift.getId();
                String giftName = gift.getName();
                int giftPrice = gift.getPrice();
                String giftImgUrl = gift.getThumbimg();
                String h_Zip = gift.getH_zip();
                String v_zip = gift.getV_zip();

                holder.nameView.setText(giftName);
                holder.priceView.setText(giftPrice + "");
                ImageLoader2.loadUrlNoCache(context, holder.iconView, giftImgUrl, holder.iconView.getWidth(), 0);

                // gifts without animation packages can be sent repeatedly
                final  boolean isCanCarom;
                if (TextUtils.isEmpty(h_Zip) && TextUtils.isEmpty(v_zip)) {
                    holder.sendTagView.setVisibility(View.VISIBLE);
                    isCanCarom = true;
                }else {
                    isCanCarom = false;
                    holder.sendTagView.setVisibility(View.INVISIBLE);
                }

                // The highlight depends only on the id, so any rebind of a row reflects the
                // current selectedId.
                if (giftId == selectedId) {
                    holder.contentLayout.setBackgroundResource(R.drawable.zgtc_gift_item_bg);
                } else {
                    holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                // The listener captures giftId, position and isCanCarom from this bind.
                holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tapped row is notified here. The row of the previous selection
                        // keeps its highlight until toggleSelection or setSelectedId redraws it.
                        previousSelectedId = selectedId;
                        selectedId = giftId;

                        ZgTcNewGiftListBean.DataBean giftss = gifts.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCanCarom",isCanCarom);
                        bundle.putSerializable("gift_key", giftss);

                        EventDispatcher.getInstance().dispatch(3120, "" + giftId,bundle);
                        notifyItemChanged(position);
                    }
                });
            }
        }
    }

    /**
     * Sets a new selection and forgets the previous one, then rebinds every row so the highlight
     * follows the new id.
     */
    public void setSelectedId(int giftId) {
        selectedId = giftId;
        previousSelectedId = -1;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {

        bindGift(holder, position);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemRoot, contentLayout;
        private ImageView iconView;
        private TextView nameView,sendTagView;

        private LinearLayout priceLayout;
        private TextView priceView;
        private ImageView priceTagView;

        private int itemHeight, contentMargin, iconSize, nameHeight, priceHeight;

        public GiftViewHolder(View itemView) {
            super(itemView);

            itemRoot = itemView.findViewById(R.id.zgtc_gift_list_item_root);
            contentLayout = itemView.findViewById(R.id.zgtc_gift_item_content);

            iconView = itemView.findViewById(R.id.zgtc_gift_icon);
            sendTagView = itemView.findViewById(R.id.zgtc_gift_send_tag);
            nameView = itemView.findViewById(R.id.zgtc_tv_gift_name);

            priceLayout = itemView.findViewById(R.id.zgtc_ll_gift_price);
            priceView = itemView.findViewById(R.id.zgtc_tv_gift_price);
            priceTagView = itemView.findViewById(R.id.zgtc_gift_price_tag);

            // The item height comes from screenWidth. With LevelStyle.isAutoPlay true, the height
            // is a third of the width and the padding is twice itemSpacing; otherwise the height
            // is half and the padding is one itemSpacing. For example, screenWidth 1080 gives 360
            // px or 540 px.
            int ivPaddingLeft = 0, ivPaddingRight = 0;
            if (LevelStyle.isAutoPlay) {
                itemHeight = screenWidth / 3;
                ivPaddingLeft = itemSpacing * 2;
                ivPaddingRight = itemSpacing * 2;
            } else {
                itemHeight = screenWidth / 2;
                ivPaddingLeft = itemSpacing;
                ivPaddingRight = itemSpacing;
            }

            itemRoot.setPadding(ivPaddingLeft, 3, ivPaddingRight, 3);
            itemRoot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

            CommonUtils.setRelativeSize(contentLayout, 10000, itemHeight);

            // Every inner size is a fraction of itemHeight, truncated to int. With itemHeight 360:
            // the margin is 16, the icon is 180 square, the name row is 57 with 38 px text, the
            // price row is 48 with 32 px text, and the price tag height is 22.
            contentMargin = (int) (itemHeight *0.045);

            iconSize = (int) (itemHeight *0.5);
            CommonUtils.setRelativeSize(iconView,iconSize,iconSize);
            CommonUtils.setRelativeMargins(iconView,10000,contentMargin,10000,10000);

            nameHeight = (int) (itemHeight*0.16);
            CommonUtils.setRelativeSize(nameView, -1, nameHeight );
            CommonUtils.setRelativeMargins(nameView,10000,contentMargin,10000,10000);
            // The text size is two thirds of its row height, set in pixels so it follows the
            // computed layout.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameHeight * 2.0f / 3.0f);

            priceHeight = (int) (itemHeight *0.136);
            CommonUtils.setRelativeSize(priceLayout,-1,priceHeight);
            CommonUtils.setRelativeMargins(priceLayout,10000,contentMargin,10000,10000);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceHeight * 2.0f / 3.0f);

            CommonUtils.setLinearSize(priceTagView,-1, (int) (itemHeight*0.06364));

        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Redraws a row whose highlight must clear. It returns early when nothing is selected or when
     * the last tap reselected the same gift. If giftId equals the current selection, the previous
     * gift's row is redrawn: with previous 7 and selected 12, toggleSelection(12) rebinds the row
     * with id 7. Otherwise both ids reset to -1 and the formerly selected row is redrawn: with
     * selected 12, toggleSelection(5) clears the highlight on 12.
     */
    public void toggleSelection(int giftId) {
        if (selectedId == -1 || previousSelectedId == selectedId) {
            return;
        }

        int targetId = selectedId;
        if (selectedId == giftId) {//重新赋值
            if (previousSelectedId == -1) {
                return;
            }
            targetId = previousSelectedId;
        } else {
            selectedId = -1;
            previousSelectedId = -1;
        }
        int index = -1;
        // A linear search by id. The first matching row is used, and nothing is notified if no row
        // has that id.
        for (int i = 0, n = gifts.size(); i < n; i++) {
            ZgTcNewGiftListBean.DataBean gift = gifts.get(i);
            if (gift.getId() == targetId) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

}
