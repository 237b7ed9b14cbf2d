/*
 * Shows live-session entries as course cards in a RecyclerView, each with a cover cropped to a
 * fixed box, a title, a subtitle and a status line whose icon and suffix depend on a numeric state
 * in the item's third subtitle. The adapter computes the box size once in its constructor. The
 * inner holder then uses that size to size each card's click area, and bindItem uses it to crop
 * the cover. setData supplies the list and setListener the click target. A tap on the click area
 * sends the content type, the content string and the cover URL to the listener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnPageItemClickListener;
import com.melvolor.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class HomeworkLiveAdapter extends RecyclerView.Adapter<HomeworkLiveAdapter.HomeworkLiveHolder> {

    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private OnPageItemClickListener listener;

    /**
     * Card box in pixels. width comes from 341dp, and height keeps a 128:320 ratio to it.
     */
    private int width;
    private int height;
    private int cornerRadius;

    public HomeworkLiveAdapter(Context context) {
        this.context = context;
        width = DensityUtil.Companion.dpToPx(context, 341.0F);
        // For example, at a density of 3, width is 1023 px and height is 1023 × 128 / 320 = 409.2,
        // which the cast truncates to 409.
        height = (int) (width * 128f / 320f);
        cornerRadius = DensityUtil.Companion.dpToPx(context, 4.0F);
    }

    /**
     * Sets the status first, then the texts, then the cover. A null entry in the list leaves the
     * recycled holder as it was.
     */
    private void bindItem(HomeworkLiveHolder holder, final int position) {
        if (null != items && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
            if (null != item) {
                final String resUrl = item.getCover_url();
                final String entranceUrl = item.getContent();
                final String title = item.getTitle();
                final String liveSubtitle = item.getSubtitle1();
                final String type = item.getContent_type();
                final String playtimeStr = item.getSubtitle2();
                // State 1 and state 0 each get their own icon and suffix. Every other value falls
                // to the last branch.
                final int liveState = CommonUtils.parseIntegerSafe(item.getSubtitle3());
                String stateStr = "";
                if (liveState == 1) {
                    // The status line is the second subtitle followed by a localized suffix string
                    // for the state.
                    stateStr = playtimeStr + context.getString(R.string.basetxt_playing_end_tag);
                    holder.statusIcon.setImageResource(R.drawable.list_zhibozhong);
                } else if (liveState == 0) {
                    stateStr = playtimeStr + context.getString(R.string.basetxt_previewed_end_tag);
                    holder.statusIcon.setImageResource(R.drawable.list_yugao);
                } else {
                    stateStr = playtimeStr + context.getString(R.string.basetxt_played_end_tag);
                    holder.statusIcon.setImageResource(R.drawable.list_huifang);
                }
                holder.statusText.setText(stateStr);
                holder.title.setText(title);
                holder.subtitle.setText(liveSubtitle);
                // Crops the cover to width × height, keeping the top of the image, then rounds all
                // four corners by cornerRadius. width is passed again as the size argument.
                ImageLoader2.loadUrlCropRounded(context, holder.cover, width, height, CropTransformation.CropType.TOP, resUrl, cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, width, R.drawable.zhanwei_fang);

                // Clicks are taken on clickArea rather than the whole item view. Unlike the other
                // homework adapters here, this one passes the cover URL as the third argument.
                holder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemAction(type, entranceUrl, resUrl);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkLiveHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public HomeworkLiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the view to parent itself.
        return new HomeworkLiveHolder(LayoutInflater.from(context).inflate(R.layout.item_course, parent, false));
    }

    /**
     * Swaps the list and rebinds every visible row.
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
     * An inner (non-static) class, so it can read the adapter's width and height, which are set
     * before any holder is created.
     */
    class HomeworkLiveHolder extends RecyclerView.ViewHolder {

        /**
         * These initializers run after super(itemView) returns, so itemView is already set when
         * findViewById is called on it.
         */
        private RelativeLayout clickArea = itemView.findViewById(R.id.rl_course_container);
        private ImageView cover = itemView.findViewById(R.id.iv_course_cover);
        private ImageView statusIcon = itemView.findViewById(R.id.iv_course_status);
        private TextView title = itemView.findViewById(R.id.tv_course_title);
        private TextView subtitle = itemView.findViewById(R.id.tv_course_subtitle);
        private TextView statusText = itemView.findViewById(R.id.tv_course_status);

        public HomeworkLiveHolder(@NonNull View itemView) {
            super(itemView);
            // Every inflated card gets the same fixed size once here, so binds never resize it.
            CommonUtils.setLinearSize(clickArea, width, height);
        }
    }

}
