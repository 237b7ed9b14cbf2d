/*
 * Binds album rows in a RecyclerView: name, master name, a gold-coin price and a cover image. Taps
 * on a row are forwarded to an optional listener. The list is replaced wholesale through setAlbums
 * or extended through appendAlbums, and getItemCount treats a null list as empty.
 */
package com.talvalio.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.MusicAlbumListModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself rather than a copy, so appendAlbums adds to the very list
     * that was passed to setAlbums.
     */
    private List<MusicAlbumListModel.DataBean> albums;
    private OnAlbumClickListener itemClickListener;
    private int placeholderRes;

    public AlbumListAdapter(Context context) {
        this.context = context;
        this.placeholderRes = AppGlobals.screenWidth;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(this.context).inflate(
                R.layout.item_album_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        bindAlbum(holder, position);
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView priceText;
        private TextView albumNameText;
        private TextView masterNameText;
        private TextView tagText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            albumNameText = (TextView) itemView.findViewById(R.id.tv_m_name);
            masterNameText = (TextView) itemView.findViewById(R.id.tv_user);
            tagText = (TextView) itemView.findViewById(R.id.tv_peiyue);
        }
    }

    private void bindAlbum(AlbumViewHolder holder, int position) {
        // Returns early when there is no data; getItemCount already reports zero rows in that
        // case.
        if (albums == null || albums.size() <= 0) return;

        final MusicAlbumListModel.DataBean album = albums.get(position);
        // Captured at bind time, so a click reports the position the row had when it was bound.
        final int currentPosition = position;

        String albumName = album.getAlbum_name();
        if (TextUtils.isEmpty(albumName)) {
            albumName = "";
        }
        holder.albumNameText.setText(albumName);

        String masterName = album.getMaster_name();
        if (TextUtils.isEmpty(masterName)) {
            masterName = "";
        }
        holder.masterNameText.setText(masterName);

        int goldPrice;
        // The VIP price is shown while getVipSurplus() is above zero, otherwise the regular price.
        // With price 30 and vip_price 20, a VIP sees "20 金币" and anyone else sees "30 金币".
        if (UserPrefs.getInstance().getVipSurplus() > 0) {
            goldPrice = album.getVip_price();
        } else {
            goldPrice = album.getPrice();
        }
        holder.priceText.setText(String.valueOf(goldPrice) + " 金币");

        String coverUrl = album.getBanner_url();
        // The image loader is only called when a cover URL is present; otherwise the placeholder
        // is shown.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader2.loadUrlNoCache(this.context, holder.coverImage,
                    coverUrl, holder.coverImage.getWidth(), R.drawable.zhanwei_fang);
        } else {
            holder.coverImage.setImageResource(R.drawable.zhanwei_fang);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnItemClickListener has supplied a listener.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(album, currentPosition);
                }
            }
        });
    }

    public void setAlbums(List<MusicAlbumListModel.DataBean> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    public void appendAlbums(List<MusicAlbumListModel.DataBean> moreAlbums) {
        // Nothing is appended while the current list is null or empty, so the first page must
        // arrive through setAlbums.
        if (albums != null && albums.size() > 0) {
            // The old count is read before addAll and is where the new rows start: 10 rows plus
            // 5 new ones inserts 5 at 10.
            int previousCount = getItemCount();
            albums.addAll(moreAlbums);
            notifyItemRangeInserted(previousCount, moreAlbums.size());
        }
    }

    public void setOnItemClickListener(OnAlbumClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnAlbumClickListener {
        void onItemClick(MusicAlbumListModel.DataBean albumBean, int position);
    }
}
