/*
 * Shows homework entries as cards in a RecyclerView, each with a cover image, a title, two
 * subtitle lines and a background that cycles through four drawables by position. The caller
 * passes the list to setData and an OnPageItemClickListener to setListener. RecyclerView then
 * calls onCreateViewHolder to inflate a card and onBindViewHolder, which hands off to bindItem to
 * fill it. A tap sends the item's content type and content string to the listener, with an empty
 * third argument. The listener may be set before or after binding, because the click handler reads
 * the field only when the tap happens.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class HomeworkColorCardAdapter extends RecyclerView.Adapter<HomeworkColorCardAdapter.HomeworkColorCardHolder> {

    private Context context;
    /**
     * Null until setData is called, and getItemCount reports zero while it is null, so no bind
     * runs. The field holds the caller's list by reference.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private OnPageItemClickListener listener;

    /**
     * Four background drawables. bindItem picks one by position modulo 4, so cards 0 to 3 use them
     * in order and card 5 uses the second again.
     */
    private int[] cardBackgrounds;
    private int cornerRadius;
    private int cardHeight;

    public HomeworkColorCardAdapter(Context context) {
        this.context = context;
        cardBackgrounds = new int[]{R.drawable.class_card_bg_lv, R.drawable.class_card_bg_lan, R.drawable.class_card_bg_ceng, R.drawable.class_card_bg_zi};

        // Converts from dp to pixels once at construction, using the context's density, rather
        // than on every bind.
        cornerRadius = DensityUtil.Companion.dpToPx(context, 4.0F);
        cardHeight = DensityUtil.Companion.dpToPx(context, 167.0F);
    }

    /**
     * Fills one card from the item at position. If that entry is null, the holder's views and
     * click listener are left untouched.
     */
    private void bindItem(HomeworkColorCardHolder holder, final int position) {
        if (null != items && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
            if (null != item) {
                final String resUrl = item.getCover_url();
                final String entranceUrl = item.getContent();
                final String title = item.getTitle();
                final String subTitle = item.getSubtitle1();
                final String subTitle2 = item.getSubtitle2();
                final String type = item.getContent_type();
                // position % 4 keeps the index inside the four-entry array for any non-negative
                // position; for example, position 6 gives index 2.
                holder.background.setBackgroundResource(cardBackgrounds[position % 4]);
                holder.title.setText(title);
                holder.subtitle.setText(subTitle);
                holder.secondSubtitle.setText(subTitle2);
                // Rounds all four corners by cornerRadius and passes cardHeight as the size
                // argument, with a drawable resource as the last argument.
                ImageLoader2.loadUrlCenterRoundedExtra(context, holder.cover, resUrl, cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, cardHeight, R.drawable.zhanwei_juxing);

                // Each bind replaces the holder's listener, so a recycled card reports the item it
                // now shows. The type and content string are captured when the card is bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemAction(type, entranceUrl, "");
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkColorCardHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public HomeworkColorCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself. Passing parent
        // still lets the layout's params resolve against it.
        return new HomeworkColorCardHolder(LayoutInflater.from(context).inflate(R.layout.item_hccard_single, parent, false));
    }

    /**
     * Swaps in the whole list and refreshes every row without any diffing, so every visible card
     * is bound again.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnPageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * Finds the child views once per inflated card, so later binds do not search the view tree.
     */
    class HomeworkColorCardHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private View background;
        private TextView title;
        private TextView subtitle;
        private TextView secondSubtitle;

        public HomeworkColorCardHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_hcc_cover);
            background  = itemView.findViewById(R.id.v_hcc_bg);
            title = itemView.findViewById(R.id.tv_hcc_title);
            subtitle = itemView.findViewById(R.id.tv_hcc_subtitle);
            secondSubtitle = itemView.findViewById(R.id.tv_hcc_subtitle_second);
        }
    }

}
