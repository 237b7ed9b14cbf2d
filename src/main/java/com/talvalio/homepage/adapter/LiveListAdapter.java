/*
 * Binds one category's live sessions into cards for the nested two-column grid in HomeLiveAdapter.
 * The constructor works out the card width from the screen width once, and each holder sizes its
 * cover from that width. onBindViewHolder fills the cover, type badge, status line, title and
 * price texts from the LiveListBean at each position. setLiveList replaces the data and refreshes,
 * and taps go to the OnLiveClickListener given to setListener.
 */
package com.talvalio.homepage.adapter;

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
import com.melvolor.models.MainFragLiveDataModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {
    private Context context;
    /**
     * itemWidth is the card width in pixels; spacing (4dp) is the value passed to the image loader
     * beside the all-corners rounding type.
     */
    private int itemWidth, spacing;
    private List<MainFragLiveDataModel.DataBean.LiveListBean> liveList;
    private OnLiveClickListener listener;

    class LiveViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root;
        private RelativeLayout container;
        private ImageView coverImage, statusIcon, liveTypeIcon, vipIcon;
        private TextView statusText, nameText, priceText, vipPriceText;

        public LiveViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_live_cover);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_live_cover);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_live_status);
            statusText = (TextView) itemView.findViewById(R.id.tv_status_text);
            nameText = (TextView) itemView.findViewById(R.id.tv_live_title);
            priceText = (TextView) itemView.findViewById(R.id.tv_live_price);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_live_vip);
            vipPriceText = (TextView) itemView.findViewById(R.id.tv_live_vip_price);
            liveTypeIcon = (ImageView) itemView.findViewById(R.id.iv_live_type);

            // The cover height is fixed at 0.55625 of the card width; for example, a 495 px card
            // gets a 275 px cover after truncation.
            int imgWidth = itemWidth;
            int imgHeight = (int) (itemWidth * 0.55625f);
            CommonUtils.setLinearSize(container, imgWidth, imgHeight);
        }

    }

    LiveListAdapter(Context context) {
        this.context = context;

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int leftMargin = DensityUtil.dpToPx(context, 10.f);
        this.spacing = DensityUtil.dpToPx(context, 4.f);
        // Two columns share the screen width minus three 10dp gaps. For example, if dpToPx gives
        // 30 on a 1080 px screen, each card is (1080 - 90) / 2 = 495.
        this.itemWidth = (screenWidth - (leftMargin * 3)) / 2;
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        // A null or empty list binds nothing, and a null entry is skipped, so the view keeps
        // whatever it showed last.
        if (liveList != null && liveList.size() > 0) {
            final MainFragLiveDataModel.DataBean.LiveListBean live = liveList.get(position);
            if (live != null) {
                String title = live.getName();
                String coverUrl = live.getCover_url();
                int viewNumber = live.getP_number();
                int price = live.getPrice();
                int vipPrice = live.getVip_price();

                ImageLoader2.loadUrlCenterRounded(
                        context,
                        holder.coverImage,
                        coverUrl,
                        spacing, RoundedCornersTransformation.CornerType.ALL,
                        itemWidth, R.drawable.zhanwei_juxing);

                // live_type 2 and 3 each show their own badge. Any other value hides the badge,
                // which also clears one left on a recycled view.
                int live_type = live.getLive_type();
                if (live_type == 2) {
                    holder.liveTypeIcon.setVisibility(View.VISIBLE);
                    holder.liveTypeIcon.setImageResource(R.drawable.live_peilian);
                } else if (live_type == 3) {
                    holder.liveTypeIcon.setVisibility(View.VISIBLE);
                    holder.liveTypeIcon.setImageResource(R.drawable.live_shuangshi);
                } else {
                    holder.liveTypeIcon.setVisibility(View.GONE);
                }

                StringBuilder text = new StringBuilder();
                // The status line is the viewer count followed by a suffix; status_id 1, 0 and any
                // other value each pick their own suffix string and icon.
                int status_id = live.getStatus_id();
                if (status_id == 1) {
                    text.append(String.valueOf(viewNumber)).append(context.getString(R.string.basetxt_playing_end_tag));
                    holder.statusIcon.setImageResource(R.drawable.list_zhibozhong);
                } else if (status_id == 0) {
                    text.append(String.valueOf(viewNumber)).append(context.getString(R.string.basetxt_previewed_end_tag));
                    holder.statusIcon.setImageResource(R.drawable.list_yugao);
                } else {
                    text.append(String.valueOf(viewNumber)).append(context.getString(R.string.basetxt_played_end_tag));
                    holder.statusIcon.setImageResource(R.drawable.list_huifang);
                }

                holder.statusText.setText(text.toString());
                holder.nameText.setText(title);
                // -1 is excluded here so it reaches its own branch even though it is also <= 0.
                // For example, price 0 and vipPrice 0 show only the free text, with both VIP views
                // hidden.
                if (price <= 0 && vipPrice <= 0 && price != -1) {
                    holder.priceText.setText(context.getString(R.string.basetxt_free_end_tag));
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.vipIcon.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.GONE);
                } else {
                    holder.vipIcon.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);

                    String priceUnit = " " + context.getString(R.string.basetxt_gold_end_tag);

                    // When price > 0, both prices are shown with the gold unit, or the
                    // free-for-members text if vipPrice is not positive. For example, 30 and 20
                    // give "30 unit" and "20 unit".
                    if (price > 0) {
                        holder.priceText.setVisibility(View.VISIBLE);

                        String goldPrice = String.valueOf(price) + priceUnit;
                        holder.priceText.setText(goldPrice);
                        if (vipPrice > 0) {
                            String vipPriceText = String.valueOf(vipPrice) + priceUnit;
                            holder.vipPriceText.setText(vipPriceText);
                        } else {
                            holder.vipPriceText.setText(context.getString(R.string.basetxt_free_cluber_tag));
                        }
                    } else if (price == -1) {
                        holder.priceText.setVisibility(View.GONE);

                        StringBuilder priceBuilder = new StringBuilder();
                        priceBuilder.append(context.getString(R.string.basetxt_sp_cluber_tag)).append(" ");
                        if (vipPrice > 0) {
                            priceBuilder.append(String.valueOf(vipPrice)).append(priceUnit);
                        } else {
                            priceBuilder.append(context.getString(R.string.basetxt_free_end_tag));
                        }
                        holder.vipPriceText.setText(priceBuilder.toString());
                    } else {
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.priceText.setText(context.getString(R.string.basetxt_free_end_tag));
                        holder.vipPriceText.setText(String.valueOf(vipPrice) + priceUnit);
                    }
                }
                // Set on each bind and captures this position's item, so a recycled view reports
                // the item it currently shows.
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(live);
                        }
                    }
                });
            }
        }
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_main_live, parent, false));
    }

    public void setLiveList(List<MainFragLiveDataModel.DataBean.LiveListBean> liveList) {
        this.liveList = liveList;
        this.notifyDataSetChanged();
    }

    public void setListener(OnLiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == liveList ? 0 : liveList.size();
    }

    public interface OnLiveClickListener {
        void onItemClick(MainFragLiveDataModel.DataBean.LiveListBean item);
    }
}
