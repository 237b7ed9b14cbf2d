/*
 * Binds live search results into rows showing a title, a rounded cover, a host line, a count, a
 * price block and a status icon. setData replaces the list and refreshes all rows,
 * onBindViewHolder delegates to bindItem, and taps on a row's root layout pass the bound result to
 * the listener set through setClickListener. Most of the logic chooses the price block from two
 * values on each result: which views appear and what they say depends on whether each value is
 * positive, at most zero, or exactly -1.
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

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LiveSearchResultModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 搜索结果适配器
 * */
public class LiveSearchAdapter extends RecyclerView.Adapter<LiveSearchAdapter.SearchHolder> {
    private Context context;
    private int cornerRadius; // 圆角半径
    /**
     * Held by reference as given to setData, and null until then, giving zero rows.
     */
    private List<LiveSearchResultModel.DataBean> results;
    private SearchClickListener clickListener;

    public LiveSearchAdapter(Context context) {
        super();
        this.context = context;
        this.cornerRadius = DensityUtil.dp2px(context, 4f);
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_live_search_result, parent, false));
    }

    private void bindItem(SearchHolder holder, int position) {
        if(results != null && results.size() > 0){
            final LiveSearchResultModel.DataBean result = results.get(position);
            String title = result.getLive_title();
            holder.titleText.setText(title);

            String coverUrl = result.getCover_url();
            // The cover is centred and rounded on all corners with the 4dp radius, using the
            // view's current width as the target width.
            ImageLoader2.loadUrlCenterRounded(context, holder.coverImage, coverUrl,
                    cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                    holder.coverImage.getWidth(), R.drawable.zhanwei_juxing);

            String hostName = result.getUser_name();
            // The host name is shown after a resource prefix.
            hostName = context.getString(R.string.basetxt_the_host89) + hostName;
            holder.hostText.setText(hostName);

            // The count is followed by a resource suffix.
            String pNumStr = String.valueOf(result.getLive_p_num()) + context.getString(R.string.basetxt_playing_end_tag);
            holder.numText.setText(pNumStr);

            // priceCommon holds getVip_price and priceVip holds getPrice; the (int) casts drop any
            // fraction, so a value of 0.5 becomes 0 and counts as free.
            int priceCommon = (int) result.getVip_price();
            int priceVip = (int) result.getPrice();
            // Free case: price at most 0 but not -1, and vip_price at most 0, e.g. 0 and 0; only
            // priceText shows, with the free label.
            if (priceVip <= 0 && priceCommon <= 0 && priceVip != -1) {
                holder.priceText.setText(context.getString(R.string.basetxt_free_end_tag));
                holder.priceText.setVisibility(View.VISIBLE);
                holder.goldIcon.setVisibility(View.GONE);
                holder.vipPriceText.setVisibility(View.GONE);
            } else {
                // Every paid case shows the gold icon and vipPriceText; priceText visibility is
                // set in each branch because holders are reused across rows.
                holder.goldIcon.setVisibility(View.VISIBLE);
                holder.vipPriceText.setVisibility(View.VISIBLE);
                String strEnd = " " + context.getString(R.string.basetxt_gold_end_tag);
                // E.g. price 30 and vip_price 20 give priceText "30 G" and vipPriceText "20 G",
                // where G is the gold tag; with vip_price 0 the second line shows the free club
                // label.
                if (priceVip > 0) {
                    holder.priceText.setVisibility(View.VISIBLE);
                    String priceVipStr = String.valueOf(priceVip) + strEnd;
                    holder.priceText.setText(priceVipStr);
                    if (priceCommon > 0) {
                        String priceStr = String.valueOf(priceCommon) + strEnd;
                        holder.vipPriceText.setText(priceStr);
                    } else {
                        holder.vipPriceText.setText(context.getString(R.string.basetxt_free_cluber_tag));
                    }

                } else if (priceVip == -1) { //只有俱乐部价钱
                    // With price -1 only vipPriceText shows: the club label, a space, then
                    // vip_price with the gold tag or the free label, e.g. -1 and 0 give the club
                    // label followed by the free label.
                    holder.priceText.setVisibility(View.GONE);
                    String priceCommonStr = context.getString(R.string.basetxt_sp_cluber_tag) + " ";
                    if (priceCommon > 0) {
                        priceCommonStr += String.valueOf(priceCommon) + strEnd;
                    } else {
                        priceCommonStr += context.getString(R.string.basetxt_free_end_tag);
                    }
                    holder.vipPriceText.setText(priceCommonStr);
                } else {
                    // Reached only when price is at most 0 but not -1 and vip_price is above 0,
                    // since the first test caught the rest; e.g. 0 and 15 give the free label and
                    // "15 G".
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText(context.getString(R.string.basetxt_free_end_tag));
                    String priceStr = String.valueOf(priceCommon) + strEnd;
                    holder.vipPriceText.setText(priceStr);
                }
            }

            int status = result.getStatus_id();
            // Status ids 0, 1 and 2 each map to their own list icon.
            switch (status) {
                case 0: {
                    holder.statusIcon.setImageResource(R.drawable.list_yugao);
                    break;
                }
                case 1: {
                    holder.statusIcon.setImageResource(R.drawable.list_zhibozhong);
                    break;
                }
                case 2: {
                    holder.statusIcon.setImageResource(R.drawable.list_huifang);
                    break;
                }
            }

            // The result is captured as final so the tap reports the row bound here; nothing
            // happens while no listener is set.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null){
                        clickListener.onSearchClick(result);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setData(List<LiveSearchResultModel.DataBean> results){
        this.results = results;
        // Every row is rebound; no per-item change is reported.
        notifyDataSetChanged();
    }

    public void setClickListener(SearchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if(results == null){
            return 0;
        }
        return results.size();
    }

    /**
     * 搜索结果点击回调
     * */
    public interface SearchClickListener{
        void onSearchClick(LiveSearchResultModel.DataBean result);
    }

    /**
     * Looks up each row view once at creation so bindItem only sets values and visibility.
     */
    class SearchHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView coverImage;
        private ImageView statusIcon;
        private TextView numText;
        private TextView titleText;
        private LinearLayout priceLayout;
        private TextView priceText;
        private ImageView goldIcon;
        private TextView vipPriceText;
        private TextView hostText;

        public SearchHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            contentLayout = itemView.findViewById(R.id.rl_image);
            coverImage = itemView.findViewById(R.id.iv_cover);
            statusIcon = itemView.findViewById(R.id.iv_status);
            numText = itemView.findViewById(R.id.tv_num);
            titleText = itemView.findViewById(R.id.tv_title);
            priceLayout = itemView.findViewById(R.id.ll_price);
            priceText = itemView.findViewById(R.id.tv_price);
            goldIcon = itemView.findViewById(R.id.iv_gold);
            vipPriceText = itemView.findViewById(R.id.tv_vip_price);
            hostText = itemView.findViewById(R.id.tv_host);
        }
    }
}
