/*
 * Binds homework video posts into RecyclerView rows, each with author, title, description, like
 * and follow state, and a VideoControlView for playback. All rows share the public videoPlayer,
 * which each bind hands to the row's control, so the owner must assign it before rows are bound.
 * Taps and control events go to the single OnVideoActionListener. Like and follow taps first
 * update the DataBean and the row's views through updateLoveState and updateFollowState, and only
 * then tell the listener. Those two methods are public, so the owner can also update a row from
 * outside, passing a null holder to change only the data.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.HomeWorkVideoListModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;

import java.util.List;

import org.cocos2dx.lib.R;

public class HomeWorkVideoAdapter
        extends RecyclerView.Adapter<HomeWorkVideoAdapter.VideoViewHolder> {
    /**
     * Assigned from outside and given to every row's control on bind, so one player serves the
     * whole list.
     */
    public VideoMediaPlayer videoPlayer;
    OnVideoActionListener listener;
    private Context context;
    private List<HomeWorkVideoListModel.DataBean> items;

    public HomeWorkVideoAdapter(Context context) {
        this.context = context;

    }

    /**
     * Reports the item's id, as a String, to listener.onItemClick. A null list, a position at or
     * past the end, or a null bean is ignored. Both row taps and the control's retry event come
     * through here.
     */
    private void dispatchItemClick(final int position) {
        if (items == null) {
            return;
        }
        if (position >= items.size()) {
            return;
        }
        HomeWorkVideoListModel.DataBean bean = items.get(position);
        if (bean == null)
            return;
        if (null != listener) {
            listener.onItemClick("" + bean.getId());
        }
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            final HomeWorkVideoListModel.DataBean bean = items.get(position);
            // A null bean hides the row but keeps its space, and returns before any text or
            // listener is set. Because holders are recycled, visibility is set in both branches.
            if (bean == null) {
                holder.rootView.setVisibility(View.INVISIBLE);
                return;
            } else {
                holder.rootView.setVisibility(View.VISIBLE);
            }
            String userName = bean.getUser_name();
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            holder.userNameView.setText(userName + "");
            String cover = bean.getCover();
            String desc = bean.getDescription();
            holder.descriptionView.setText("" + desc);
            String title = bean.getTitle();
            // Prefixes the title with a fixed label.
            holder.titleView.setText("完成作业:" + title);
            String userHead = bean.getUser_headimg();
            ImageLoader2.loadUrlCircle(context, holder.avatarView, userHead,
                    holder.avatarView.getWidth(), R.drawable.zhanwei_yuan);

            // Each bind refreshes the control with this row's position, cover and the shared
            // videoPlayer, since a recycled holder may still carry an earlier row's values.
            holder.videoControl.setFromPosition(position);
            holder.videoControl.setIsNoPlay(true);
            holder.videoControl.setCover(cover);
            holder.videoControl.setVideoMediaPlayer(videoPlayer);
            holder.videoControl.setDismissView();
            // The control's events are passed on under other names: onBackPressed goes to
            // onVideoPlay, onPlayRequested to onSurfaceReady, onSurfaceCreated to onVideoPause,
            // and onRetryPlay takes the same path as a row tap.
            holder.videoControl.setViewListener(new VideoControlView.VideoViewListener() {
                @Override
                public void onBackPressed(int position, String videoUrl) {
                    if (listener != null) {
                        listener.onVideoPlay(position, videoUrl);
                    }

                }

                @Override
                public void onPlayRequested(int position, SurfaceHolder surfaceHolder) {
                    if (listener != null) {
                        listener.onSurfaceReady(position, surfaceHolder);
                    }
                }

                @Override
                public void onSurfaceCreated(int position) {
                    if (listener != null) {
                        listener.onVideoPause(position);
                    }
                }

                @Override
                public void onRetryPlay(int position) {
                    dispatchItemClick(position);
                }
            });
            int loveNum = bean.getLove_num();
            holder.loveCountView.setText("" + loveNum);

            // A liked post shows the filled icon with the button disabled, so from the row a like
            // can only be added, never removed.
            if (bean.getIs_love() == 1) {
                holder.loveButton.setImageResource(R.drawable.dianzan_s);
                holder.loveButton.setEnabled(false);
            } else {
                holder.loveButton.setImageResource(R.drawable.dianzan_n);
                holder.loveButton.setEnabled(true);
            }


            if (bean.getIs_follow() == 1) {
                holder.followButton.setImageResource(R.drawable.yiguanzhu);
            } else {
                holder.followButton.setImageResource(R.drawable.guanzhu);
            }
            // The author id and video id are captured at bind time for the click handlers below.
            final String userId = bean.getUserid();
            final String videoId = "" + bean.getId();
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped by the shared throttle check before anything
                    // changes.
                    if (CommonUtils.isThrottledA(500)) {
                        return;
                    }
                    if (items == null) {
                        return;
                    }
                    if (position >= items.size()) {
                        return;
                    }
                    // The bean is looked up again by position at click time, and its follow flag
                    // is flipped: 1 becomes 0 and any other value becomes 1. The view is updated
                    // before the listener hears the new value.
                    HomeWorkVideoListModel.DataBean bean = items.get(position);
                    if (bean == null)
                        return;
                    int isFollow = bean.getIs_follow();
                    if (isFollow == 1) {
                        updateFollowState(0, holder, position);
                        if (listener != null) {
                            listener.onFollowClick(position, userId, 0);
                        }
                    } else {
                        updateFollowState(1, holder, position);
                        if (listener != null) {
                            listener.onFollowClick(position, userId, 1);
                        }
                    }
                }
            });
            holder.loveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isThrottledA(500)) {
                        return;
                    }
                    // Always adds a like. With love_num 5, the count shows 6 and the button stays
                    // locked until updateLoveState(-1, ...) is called.
                    updateLoveState(1, holder, position);
                    if (listener != null) {
                        listener.onLoveClick(position);
                    }
                }
            });
            // A tap anywhere on the row goes through dispatchItemClick, which checks the position
            // against the current list.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(position);
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareClick(videoId);
                    }
                }
            });
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The comment count is read from the bean when tapped, not when bound.
                        listener.onCommentClick(videoId, bean.getComment_num());
                    }
                }
            });

        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_home2,
                parent, false);
        return new VideoViewHolder(itemView);
    }

    /**
     * Writes followOrNot into the bean, then redraws the follow icon only if a holder is given. A
     * null list, a position at or past the end, or a null bean changes nothing. Any value other
     * than 1 shows the not-followed icon.
     */
    public void updateFollowState(int followOrNot, VideoViewHolder holder, int position) {
        if (items == null) {
            return;
        }
        if (position >= items.size()) {
            return;
        }
        HomeWorkVideoListModel.DataBean bean = items.get(position);
        if (bean == null)
            return;
        bean.setIs_follow(followOrNot);
        if (holder == null)
            return;
        if (followOrNot == 1) {
            holder.followButton.setImageResource(R.drawable.yiguanzhu);
        } else {
            holder.followButton.setImageResource(R.drawable.guanzhu);
        }

    }

    public void setListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * 更新点赞状态
     */
    public void updateLoveState(int likeOperate, VideoViewHolder holder, int position) {
        // Only -1 removes a like and every other value adds one. For example, -1 on a bean with
        // love_num 6 sets it to 5, clears is_love and re-enables the button.
        if (items == null) {
            return;
        }
        if (position >= items.size()) {
            return;
        }
        HomeWorkVideoListModel.DataBean bean = items.get(position);
        if (bean == null)
            return;

        if (likeOperate == -1) {
            bean.setIs_love(0);
            int loveNum = bean.getLove_num() - 1;
            bean.setLove_num(loveNum);

            // The bean is changed before this check, so a null holder still updates the data and
            // only the redraw is skipped.
            if (holder == null)
                return;
            holder.loveCountView.setText("" + loveNum);
            holder.loveButton.setImageResource(R.drawable.dianzan_n);
            holder.loveButton.setEnabled(true);
        } else {
            bean.setIs_love(1);
            int loveNum = bean.getLove_num() + 1;
            bean.setLove_num(loveNum);

            if (holder == null)
                return;
            holder.loveCountView.setText("" + loveNum);
            holder.loveButton.setImageResource(R.drawable.dianzan_s);
            holder.loveButton.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    /**
     * Implemented by the owner. Video ids arrive as Strings, and followOrNot carries the new
     * state, 1 for followed and 0 for not.
     */
    public interface OnVideoActionListener {
        void onShareClick(String id);

        void onItemClick(final String videoId);

        void onLoveClick(int position);

        void onFollowClick(int position, String userId, int followOrNot);

        void onCommentClick(String videoId, int commentCount);

        void onVideoPlay(int position, String videoUrl);

        void onSurfaceReady(int position, SurfaceHolder surfaceHolder);

        void onVideoPause(int position);
    }

    /**
     * Holds the row's views, looked up once when the holder is created. rootView is the whole item
     * view, used both to hide null rows and to take row taps.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView userNameView;
        private ImageView followButton;
        private VideoControlView videoControl;
        private ImageView loveButton;
        private TextView loveCountView;
        private ImageView shareButton;
        private ImageView commentButton;
        private ImageView optionButton;
        private TextView titleView;
        private TextView descriptionView;

        private View rootView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            avatarView = itemView.findViewById(R.id.iv_avatar);
            userNameView = itemView.findViewById(R.id.tv_user);
            followButton = itemView.findViewById(R.id.iv_follow);
            videoControl = itemView.findViewById(R.id.vcv_video);
            loveButton = itemView.findViewById(R.id.iv_love);
            loveCountView = itemView.findViewById(R.id.tv_love_count);
            shareButton = itemView.findViewById(R.id.iv_share);
            commentButton = itemView.findViewById(R.id.iv_comment);
            optionButton = itemView.findViewById(R.id.iv_more);
            titleView = itemView.findViewById(R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
        }
    }
}
