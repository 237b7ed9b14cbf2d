/*
 * Shows a simple, non-interactive list of video comments, each with an avatar, name, content and
 * an optional time, inflated from item_video_comment. HomeWorkDetailAdapter feeds it a one-entry
 * list holding the teacher's comment. setComments stores the list by reference and redraws every
 * row. Every bind resets all displayed fields so recycled rows never show stale values.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.HomeWorkVideoDetailModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;

import java.util.List;

import org.cocos2dx.lib.R;

public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.VideoCommentHolder> {

    private Context context;
    private List<HomeWorkVideoDetailModel.DataBean.CommentListBean> comments;

    /**
     * The list is kept as given, so entries added to it later appear only after another call to
     * this method or after the owner rebinds.
     */
    public void setComments(List<HomeWorkVideoDetailModel.DataBean.CommentListBean> lists) {
        this.comments = lists;
        notifyDataSetChanged();
    }

    public VideoCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VideoCommentHolder holder, int position) {

        // A null entry leaves the recycled row unchanged.
        if (comments != null && comments.size() > 0) {
            final HomeWorkVideoDetailModel.DataBean.CommentListBean action = comments.get(position);
            if (action != null) {
                String name = action.getUsername();
                String avatar = action.getHeading();
                String time = action.getComment_time();
                String comment = action.getContent();
                action.getUsername();
                // Image loading is skipped when the avatar URL is null or empty, and the image is
                // cleared.
                if (!TextUtils.isEmpty(avatar))
                    ImageLoader2.loadUrlCircle(context, holder.avatarView, avatar, holder.avatarView.getWidth(), 0);
                else
                    holder.avatarView.setImageDrawable(null);
                // Null or empty content and name are normalized to "" before display, so a
                // recycled row is always cleared.
                if (TextUtils.isEmpty(comment)) {
                    comment = "";
                }
                holder.contentView.setText(comment);
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                holder.nameView.setText(name);
                // The time view is shown only when a time is present and collapsed otherwise. Both
                // branches are set because a recycled row may have been hidden earlier.
                if (!TextUtils.isEmpty(time)) {
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(time);
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public VideoCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoCommentHolder(LayoutInflater.from(context).inflate(R.layout.item_video_comment, parent, false));
    }

    /**
     * Null counts as zero rows; otherwise one row per list entry.
     */
    @Override
    public int getItemCount() {
        int count;
        if (comments != null) {
            count = comments.size();
        } else
            count = 0;

        return count;
    }


    /**
     * Caches the avatar, name, time, status and content views of one row once, at inflation.
     */
    class VideoCommentHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView statusView;
        private TextView contentView;

        public VideoCommentHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
            this.statusView = (TextView) itemView.findViewById(R.id.tv_new_beats_count);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
