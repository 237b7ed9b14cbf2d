/*
 * Lists an album's tracks as numbered rows. Taps are forwarded, with the track and its zero-based
 * position, to an optional listener. setTracks replaces the list and redraws every row.
 */
package com.talvalio.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.MusicAlbumInfoModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class MusicTrackAdapter extends RecyclerView.Adapter<MusicTrackAdapter.TrackViewHolder> {

    private Context context;
    /**
     * Kept by reference as passed to setTracks; null means no rows.
     */
    private List<MusicAlbumInfoModel.DataBean.MusicBean> tracks;
    private OnTrackClickListener itemClickListener;

    public MusicTrackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(this.context).inflate(
                R.layout.item_music_track, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        bindTrack(holder, position);
    }

    @Override
    public int getItemCount() {
        return tracks == null ? 0 : tracks.size();
    }

    class TrackViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private TextView nameText;

        public TrackViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_m);
        }
    }

    private void bindTrack(TrackViewHolder holder, int position) {
        if (tracks == null || tracks.size() <= 0) return;

        final MusicAlbumInfoModel.DataBean.MusicBean track = tracks.get(position);
        // Taken before the increment below, so the listener receives the zero-based index.
        final int currentPosition = position;

        // The displayed number is one-based: position 0 shows "1" and position 4 shows "5".
        // Incrementing the local parameter leaves currentPosition unchanged.
        holder.numberText.setText(String.valueOf(++position));

        String name = track.getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.nameText.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener has been set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(track, currentPosition);
                }
            }
        });
    }

    public void setTracks(List<MusicAlbumInfoModel.DataBean.MusicBean> tracks) {
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTrackClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnTrackClickListener {
        void onItemClick(MusicAlbumInfoModel.DataBean.MusicBean trackBean, int position);
    }
}
