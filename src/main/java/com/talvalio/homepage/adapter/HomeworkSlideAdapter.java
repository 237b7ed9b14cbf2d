/*
 * Shows homework banners as a row of cover images whose sizes and spacing are derived from the
 * screen width. The constructor computes the main and side widths once. The inner holder applies
 * the spacer sizes and cover margins when a card is inflated. onBindViewHolder picks each cover's
 * width and which end spacers show, based on list size and position. setData supplies the list,
 * and a tap hands the whole item to a SlideClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class HomeworkSlideAdapter extends RecyclerView.Adapter<HomeworkSlideAdapter.HomeworkSlideHolder> {

    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    /**
     * Slide-specific listener that receives the tapped item itself, not its type and content
     * strings.
     */
    private SlideClickListener listener;

    /**
     * Pixel sizes derived from AppGlobals.screenWidth. mainWidth is the cover width when there is
     * a single item; mainHeight is used as the cover width when there are several.
     */
    private int mainWidth;
    private int mainHeight;
    private int sideMargin;
    private int sideOffset;

    private int cornerRadius;
    private int padding;

    public HomeworkSlideAdapter(Context context) {
        this.context = context;

        // Worked example with a screen width of 1080: mainWidth = 1022 and mainHeight = 979. The
        // leftover per side is (1080 − 1022) / 2 = 29 in integer division, sideMargin = (int)(29 ×
        // 0.75) = 21, and sideOffset = 29 − 21 = 8.
        double percent = 0.94667;
        double percent2 = 0.90667;
        double percent3 = 0.75;
        mainWidth = (int) (AppGlobals.screenWidth * percent);
        mainHeight = (int) (AppGlobals.screenWidth * percent2);
        // The halving is integer division and happens before the 0.75 scale, so an odd leftover
        // loses a pixel first.
        sideMargin = (int) (((AppGlobals.screenWidth - mainWidth) / 2) * percent3);
        sideOffset = (AppGlobals.screenWidth - mainWidth) / 2 - sideMargin;

        cornerRadius = DensityUtil.Companion.dpToPx(context, 4.0F);
        padding = DensityUtil.Companion.dpToPx(context, 10.0F);
    }

    /**
     * Sizes and spacer visibility are set on every bind, in every branch, because holders are
     * recycled between positions.
     */
    @Override
    public void onBindViewHolder(@NonNull HomeworkSlideHolder holder, final int position) {
        if (null != items && items.size() > 0) {
                int itemWidth = 0;
            // A single item gets the wider cover and both end spacers. With several items, only
            // the first shows the left spacer, only the last shows the right one, and middle items
            // show neither.
            if (items.size() <= 1) {
                itemWidth = mainWidth;
                holder.leftDivider.setVisibility(View.VISIBLE);
                holder.rightDivider.setVisibility(View.VISIBLE);
            } else {
                itemWidth = mainHeight;
                if (position == 0) {
                    holder.leftDivider.setVisibility(View.VISIBLE);
                    holder.rightDivider.setVisibility(View.GONE);
                } else if (position == items.size() - 1) {
                    holder.rightDivider.setVisibility(View.VISIBLE);
                    holder.leftDivider.setVisibility(View.GONE);
                } else {
                    holder.rightDivider.setVisibility(View.GONE);
                    holder.leftDivider.setVisibility(View.GONE);
                }
            }
            // Cover height is about 0.3176 of its width. For example, 1022 gives 324 and 979 gives
            // 310 after truncation.
            int baseHeight = (int) (itemWidth * 0.317647);
            // Sizing runs before the null check on the item, so a null entry still gets a
            // correctly sized cover.
            CommonUtils.setLinearSize(holder.cover, itemWidth, baseHeight);

            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
            if (null != item) {
                final String resUrl = item.getCover_url();
                // Rounds all four corners, and passes the item width chosen above as the size
                // argument.
                ImageLoader2.loadUrlCenterRounded(context, holder.cover, resUrl, cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_juxing);

                // Only the cover takes taps; the spacers around it do not.
                holder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSlideClick(item);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public HomeworkSlideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeworkSlideHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_ntfa_tfad, parent, false));
    }

    /**
     * Replacing the list may change its size between one and many, and notifyDataSetChanged
     * rebinds every row so widths and spacers are recalculated.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(SlideClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    class HomeworkSlideHolder extends RecyclerView.ViewHolder {

        private View leftDivider;
        private ImageView cover;
        private View rightDivider;

        /**
         * Spacer sizes and cover margins depend only on the constructor's values, so they are set
         * once per inflated card, not on each bind.
         */
        public HomeworkSlideHolder(@NonNull View itemView) {
            super(itemView);

            leftDivider = itemView.findViewById(R.id.v_tfad_left);
            cover = itemView.findViewById(R.id.iv_tfad_icon);
            rightDivider = itemView.findViewById(R.id.v_tfad_right);
            CommonUtils.setLinearSize(leftDivider, sideMargin, padding);
            CommonUtils.setLinearSize(rightDivider, sideMargin, padding);
            // Horizontal margins of sideOffset and vertical margins of padding; together with a
            // spacer of sideMargin, each end gets half the screen's leftover width.
            CommonUtils.setLinearMargins(cover, sideOffset, padding, sideOffset, padding);
        }
    }

    /**
     * Callback for taps on a banner cover; it receives the bound item.
     */
    public interface SlideClickListener {
        void onSlideClick(LibFragMainOne.DataBean.NewHomeworkBean item);
    }

}
