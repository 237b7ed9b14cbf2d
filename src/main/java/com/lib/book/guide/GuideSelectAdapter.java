/*
 * Shows up to three entries of a LibTeachTextBookSubList as equal-width cells in a RecyclerView,
 * each with a cover image, a name and a flag on the selected entry. setItems stores the list and
 * reads the saved selected id from UserPrefs. Binding sizes each cell from screenWidth and the
 * item count, then flags the entry whose id matches. A tap writes the tapped id back to UserPrefs,
 * rebinds every cell so the flag moves, and then notifies the registered ItemSelectCallback.
 */
package com.lib.book.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.priledor.book.R;
import com.melvolor.models.LibTeachTextBookSubList;

import java.util.List;

public class GuideSelectAdapter extends RecyclerView.Adapter<GuideSelectAdapter.GuideItemHolder> {

    private Context context;
    private List<LibTeachTextBookSubList.DataBean> dataList;
    /**
     * Cover edge length in pixels, converted once from 60dp in the constructor and passed to the
     * image loader on every bind.
     */
    private int coverSize;
    /**
     * Id of the flagged entry, seeded from UserPrefs in setItems and replaced on each tap; if no
     * entry's id matches, no flag shows.
     */
    private int selectedId;
    /**
     * Width in pixels that the visible cells divide between them; it is stored as given, and cell
     * widths are derived from it only at bind time.
     */
    private int screenWidth;
    /**
     * May stay null; the click handler checks it before calling.
     */
    private ItemSelectCallback listener;

    public GuideSelectAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
        coverSize = DensityUtil.dp2px(context, 60.0F);
    }

    @Override
    public GuideItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_select_list_guide, parent, false);
        return new GuideItemHolder(itemView);
    }

    /**
     * Does all binding for onBindViewHolder; any exception is printed, and the cell keeps whatever
     * was set before the failure instead of crashing the list.
     */
    private void bindItem(GuideItemHolder holder, int position) {
        try {
            // Guards the division below, since with a count of zero screenWidth / getItemCount()
            // would divide by zero.
            if (getItemCount() <= 0) {
                return;
            }

            // At most three items share the available width
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rootLayout.getLayoutParams();
            // Example: screenWidth 1080 with five entries gives 1080 / 3 = 360 per cell, with only
            // three shown; with two entries each cell gets 540.
            if (getItemCount() >= 3) {
                layoutParams.width = screenWidth / 3;
            } else {
                layoutParams.width = screenWidth / getItemCount();
            }
            // Each cell fills the height of the row.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.rootLayout.setLayoutParams(layoutParams);

            // position is always below getItemCount, which never exceeds dataList.size(), so this
            // get stays in range.
            final LibTeachTextBookSubList.DataBean bean = dataList.get(position);
            if (bean == null) {
                return;
            }

            holder.contentText.setText(bean.getName());
            // Final so the click listener created on this bind reports this entry's id.
            final int id = bean.getId();

            if (id == selectedId) {
                holder.flagImage.setVisibility(View.VISIBLE);
            } else {
                holder.flagImage.setVisibility(View.GONE);
            }

            String coverUrl = bean.getCover_url();
            // Passes the cover URL, the precomputed pixel size and a drawable resource to the
            // loader.
            ImageLoader2.loadUrlCircle(context, holder.coverImage, coverUrl, coverSize, R.drawable.zhanwei_yuan_duo);

            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving first means a later setItems call reads this id back as the
                    // selection.
                    UserPrefs.getInstance().setCurrentTeachBookTypeId(id);
                    selectedId = id;
                    // A full rebind is needed because both the previously flagged cell and the
                    // tapped cell must change flag visibility.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelected(bean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(GuideItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        // Caps the count at three, so entries past index 2 are never bound; for example size 5
        // returns 3 and size 2 returns 2.
        return dataList.size() > 3 ? 3 : dataList.size();
    }

    public void setItems(List<LibTeachTextBookSubList.DataBean> dataBeans) {
        this.dataList = dataBeans;
        // The saved selection is read only here, so a change made in UserPrefs elsewhere shows up
        // on the next setItems call.
        this.selectedId = UserPrefs.getInstance().getCurrentTeachBookTypeId();
        notifyDataSetChanged();
    }

    public void setOnSelectListener(ItemSelectCallback listener) {
        this.listener = listener;
    }

    /**
     * Caches each cell's views, looked up by id once per inflated item view.
     */
    class GuideItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;

        private RelativeLayout imageContainer;
        private ImageView coverImage;
        private ImageView flagImage;
        private TextView contentText;

        public GuideItemHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_img);
            flagImage = (ImageView) itemView.findViewById(R.id.iv_img_flag);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Receives the tapped entry after the selection has already been saved and the list refreshed.
     */
    public interface ItemSelectCallback {
        public void onItemSelected(LibTeachTextBookSubList.DataBean bean);
    }
}
