/*
 * Shows live preview entries as fixed-size cards whose width and height are derived once from the
 * screen width, and marks date groups among consecutive entries. setData replaces the list and
 * refreshes every row; onBindViewHolder delegates to bindItem, which fills the card, picks a badge
 * from the live type and compares each entry's date with its neighbours to set the holder's header
 * and footer flags. Taps on a card's content area are forwarded with the bound entry to the
 * listener set through setClickListener, when one is set.
 */
package com.talvalio.live.adapter;

import android.content.Context;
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
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LivePreviewModel;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class LivePreviewAdapter extends RecyclerView.Adapter<LivePreviewAdapter.PreviewHolder>{
    private Context context;
    private int screenWidth;
    private int padding;
    private int gap;
    /**
     * Card size shared by every holder and by the image loader; fixed at construction, so a later
     * change in screen width is not picked up.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Held by reference as given to setData, and null until then.
     */
    private List<LivePreviewModel.DataBean> previews;

    private PreviewClickListener clickListener;


    public LivePreviewAdapter(Context context) {
        super();
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.padding = DensityUtil.dp2px(context, 10f);
        this.gap = DensityUtil.dp2px(context, 4f);
        // Screen width minus three paddings and two gaps; e.g. on a 1080px screen where 10dp is
        // 30px and 4dp is 12px, 1080 - 90 - 24 = 966.
        this.itemWidth = screenWidth - 3 * padding - 2 * gap;
        // Keeps a 320:128 width-to-height ratio in integer math, multiplying first so 966 * 128 /
        // 320 gives 386 rather than losing precision to an early division.
        this.itemHeight = itemWidth * 128 / 320;
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_live_preview, parent, false));
    }

    private void bindItem(PreviewHolder holder, int position) {
        // With a null or empty list getItemCount already returns 0, so this guard only matters if
        // bindItem is reached some other way.
        if(previews != null && previews.size() > 0){
            final LivePreviewModel.DataBean preview = previews.get(position);
            String title = preview.getName();
            String subtitle = preview.getUser_name();
            int count = preview.getP_number();
            String imgUrl = preview.getCover_url();
            int liveType = preview.getLive_type();
            // Types 2 and 3 each get their own badge; every other type hides it, which also clears
            // a badge left on a recycled holder.
            if(liveType == 2){
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.live_peilian);
            }else if(liveType == 3){
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.live_shuangshi);
            }else{
                holder.typeIcon.setVisibility(View.GONE);
            }
            // The cover is cropped from the top to the card size with all corners rounded by the
            // gap value, showing a placeholder drawable until it loads.
            ImageLoader2.loadUrlCropRounded(context, holder.coverImage,
                    itemWidth, itemHeight, CropTransformation.CropType.TOP,
                    imgUrl, gap, RoundedCornersTransformation.CornerType.ALL,
                    itemWidth, R.drawable.zhanwei_juxing);
            // The count sits between two resource strings.
            String countStr = context.getString(R.string.basetxt_alreadyxisting166) + String.valueOf(count) + context.getString(R.string.basetxt_person_vations199);
            holder.subNumText.setText(countStr);

            String date = preview.getDate();
            String time = preview.getTime();
            holder.timeText.setText(time);
            // A header is flagged on the first entry and wherever the date differs from the
            // previous one; for dates [A, A, B] the header flags are true, false, true.
            if(position == 0){
                holder.setHeaderVisible(true);
                holder.setDate(date);
            }else{
                String lastDate = previews.get(position - 1).getDate();
                if(CommonUtils.isEqualOrBothEmpty(lastDate, date)){
                    holder.setHeaderVisible(false);
                }else{
                    holder.setHeaderVisible(true);
                }
                holder.setDate(date);
            }
            // A footer is flagged on the last entry and wherever the next date differs; for [A, A,
            // B] the footer flags are false, true, true.
            if(position == previews.size() - 1){
                holder.setFooterVisible(true);
            }else{
                String nextDate = previews.get(position + 1).getDate();
                if(CommonUtils.isEqualOrBothEmpty(nextDate, date)){
                    holder.setFooterVisible(false);
                }else{
                    holder.setFooterVisible(true);
                }
            }

            holder.nameText.setText(title);
            // Reads "host / date time"; a null part appears as the text "null" through string
            // concatenation.
            String dateTime = subtitle + " / " + date + " " + time;
            holder.infoText.setText(dateTime);
            // The entry is captured as final, so each bind installs a listener for the row's
            // current entry; a tap does nothing while no listener is set.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onPreviewClick(preview);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setData(List<LivePreviewModel.DataBean> previews){
        this.previews = previews;
        // Every row is rebound; no per-item change is reported.
        notifyDataSetChanged();
    }

    public void setClickListener(PreviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if(previews == null){
            return 0;
        }
        return previews.size();
    }

    /**
     * Besides view references, the holder keeps the date and the header and footer flags computed
     * in bindItem, readable through its getters.
     */
    public class PreviewHolder extends RecyclerView.ViewHolder {
        private String date;
        private boolean headerVisible;
        private boolean footerVisible;

        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView coverImage;
        private TextView timeText;
        private TextView subNumText;
        private TextView nameText;
        private TextView infoText;
        private ImageView typeIcon;

        public PreviewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            coverImage = itemView.findViewById(R.id.iv_cover);
            timeText = itemView.findViewById(R.id.tv_time);
            subNumText = itemView.findViewById(R.id.tv_sub_num);
            nameText = itemView.findViewById(R.id.tv_title);
            infoText = itemView.findViewById(R.id.tv_host);
            typeIcon = itemView.findViewById(R.id.iv_type);
            // The inner class reads the adapter's card size, so the content area is sized to
            // itemWidth by itemHeight once, when the holder is created.
            CommonUtils.setLinearSize(contentLayout, itemWidth, itemHeight);
        }

        public String getDate2() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean getHeaderVisible() {
            return headerVisible;
        }

        public void setHeaderVisible(boolean headerVisible) {
            this.headerVisible = headerVisible;
        }

        public boolean getFooterVisible() {
            return footerVisible;
        }

        public void setFooterVisible(boolean footerVisible) {
            this.footerVisible = footerVisible;
        }
    }


    /**
     * Receives the entry whose card content was tapped.
     */
    public interface PreviewClickListener{
        void onPreviewClick(LivePreviewModel.DataBean data);
    }
}
