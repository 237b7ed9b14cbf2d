/*
 * Feeds a RecyclerView with swipe-to-delete rows. Each row shows a name from the model's data bean
 * and, when a price list of matching length is supplied, a price string. Every row root is a
 * SlidingButtonView that reports back to this adapter. The adapter remembers the row whose menu
 * last opened and closes it when another slide starts, when setData runs, or when a row's content
 * is tapped. Otherwise, content taps send the album id and item id to BuyMusicItemListener, and
 * delete taps send the row's current adapter position.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.views.view_common.SlidingButtonView;
import com.melvolor.models.BuyMusicModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class BuyMusicAdapter extends RecyclerView.Adapter<BuyMusicAdapter.BuyMusicViewHolder> implements SlidingButtonView.SlidingButtonListener {

    private Context context;
    private List<BuyMusicModel> dataList;
    private List<String> prices;
    private BuyMusicItemListener listener;
    /**
     * The row whose sliding menu is open, set by onMenuOpened and cleared whenever the adapter
     * closes it; null means no menu is open.
     */
    private SlidingButtonView openedView = null;

    public BuyMusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final BuyMusicViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    private void bindItem(BuyMusicViewHolder holder, final int position) {
        try {
            // The content layer is given the full screen width before the empty-data check, so the
            // width is applied even when no data is bound.
            holder.contentLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(context);
            if (dataList == null || dataList.size() <= 0) {
                return;
            }
            // getData() is used without a null check, so a null bean throws here and the catch
            // below leaves the row showing whatever it showed before.
            final BuyMusicModel.DataBean bean = dataList.get(position).getData();
            String title = bean.getName();
            // TextUtils.isEmpty treats null as empty, so a missing name is shown as empty text
            // rather than passed on as null.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            holder.titleText.setText(title);
            String subtitle = "";
            // Prices are used only when their count equals the data count, so that index position
            // lines up in both lists; with 3 items and 2 prices every subtitle stays empty.
            if (prices != null && prices.size() == dataList.size()) {
                subtitle = prices.get(position);
                if (TextUtils.isEmpty(subtitle)) {
                    subtitle = "";
                }
            }
            holder.subtitleText.setText(subtitle);
            //-----父级事件开启详情页
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //-----先判断是否有删除窗口存在，如果存在，则关闭，不跳转事件
                    if (hasOpenedItem()) {
                        closeOpenedItem();
                    } else {
                        //-----事件监听回调
                        if (listener != null) {
                            listener.onItemClick(bean.getAlbum_id(), bean.getId());
                        }
                    }
                }
            });
            //-----删除项事件
            holder.deleteLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of using the bound position,
                    // because RecyclerView can move rows without rebinding them; it is
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    int position = holder.getAdapterPosition();
                    //-----删除当前项监听回调
                    if (listener != null) {
                        listener.onDeleteClick(v, position);
                    }
                }
            });
        } catch (Exception ex) {
            // Any exception during binding is only logged, and the row keeps whatever was set
            // before the failure.
            ex.printStackTrace();
        }
    }

    public void closeOpenedItem() {
        if (openedView != null) {
            openedView.closeMenu();
        }
        openedView = null;
    }

    /**
     * Closes an open menu before swapping the rows, because the opened view may be rebound to a
     * different item; prices are kept, so they still apply only if their count matches the new
     * list.
     */
    public void setData(List<BuyMusicModel> dataList) {
        if (openedView != null) {
            openedView.closeMenu();
            openedView = null;
        }
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public Boolean hasOpenedItem() {
        if (openedView != null) {
            return true;
        }
        return false;
    }

    @Override
    public BuyMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_immediate_video, parent, false);
        return new BuyMusicViewHolder(view);
    }

    /**
     * Sets rows and prices together, which keeps the count match bindItem needs; unlike setData,
     * it leaves an open menu as it is.
     */
    public void replaceData(List<BuyMusicModel> dataList, List<String> priceList) {
        this.dataList = dataList;
        this.prices = priceList;
        notifyDataSetChanged();
    }

    public void setOnItemListener(BuyMusicItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMenuOpened(View view) {
        // The cast holds because rows register this adapter only from the view holder, whose root
        // is a SlidingButtonView.
        openedView = (SlidingButtonView) view;
    }

    @Override
    public void onSlideStart(SlidingButtonView slidingButtonView) {
        if (hasOpenedItem()) {
            if (openedView != null) {
                closeOpenedItem();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public interface BuyMusicItemListener {
        void onItemClick(int albumId, int id);
        void onDeleteClick(View view, int position);
    }

    class BuyMusicViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout deleteContainer;
        private TextView deleteLabel;
        private RelativeLayout contentLayout;
        private ImageView icon;
        private TextView titleText,subtitleText;
        private View divider;

        /**
         * The inflated root must be a SlidingButtonView, because the constructor casts itemView to
         * register this adapter; any other root throws ClassCastException. Bringing the content
         * layer to the front puts it above its siblings in its parent's drawing order.
         */
        public BuyMusicViewHolder(View itemView) {
            super(itemView);
            deleteContainer = itemView.findViewById(R.id.rl_del_pop);
            deleteLabel = itemView.findViewById(R.id.tv_delete_lm);
            contentLayout = itemView.findViewById(R.id.rl_cont);
            icon = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_name);
            subtitleText = itemView.findViewById(R.id.tv_desc);
            divider = itemView.findViewById(R.id.v_line);
            contentLayout.bringToFront();
            ((SlidingButtonView)itemView).setSlidingButtonListener(BuyMusicAdapter.this);
        }
    }
}
