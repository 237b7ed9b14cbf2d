/*
 * Binds video posts into a RecyclerView, one card per post. Each card shows the author, avatar,
 * time, a title with a fixed prefix, a description, an embedded VideoControlView, and like, share
 * and comment buttons. Every card uses the single VideoMediaPlayer given to the constructor. Each
 * card's control is told its position, so its playback callbacks reach HomeWorkActionListener with
 * that position. Likes are applied optimistically: the bean's flag and count change in place
 * before onLike is reported, and updateLikeState with -1 reverts the change.
 */
package com.talvalio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.HomeWorkVideoListModel;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;

import java.util.List;

import org.cocos2dx.lib.R;

public class HomeWorkVideoAdapter2 extends RecyclerView.Adapter<HomeWorkVideoAdapter2.HomeWorkViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<HomeWorkVideoListModel.DataBean> dataList;
    /**
     * One player shared by all cards; it is handed to each VideoControlView on bind rather than
     * owned by any row.
     */
    private VideoMediaPlayer player;
    private HomeWorkActionListener listener;

    public HomeWorkVideoAdapter2(Context context, VideoMediaPlayer player) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        int screenWidth = AppGlobals.screenWidth;
        this.player = player;
    }

    @Override
    public void onBindViewHolder(final HomeWorkViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    private void bindItem(final HomeWorkViewHolder holder, final int position) {
        //获取数据
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        final HomeWorkVideoListModel.DataBean bean = dataList.get(position);
        if (bean == null) {
            // A null entry hides the card with INVISIBLE, which keeps its space in the list; the
            // next line makes it visible again, because holders are recycled.
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        //-----用户名
        final String userName = bean.getUser_name();
        // Concatenating with an empty string turns a null name into the text null.
        holder.userName.setText("" + userName);
        //-----封面
        final String cover = bean.getCover();
        //-----描述视频
        final String description = bean.getDescription();
        holder.descriptionText.setText("" + description);
        //-----标题
        String title = bean.getTitle();
        // The title always carries this fixed prefix, so a null title shows the prefix followed by
        // null.
        holder.titleText.setText("完成作业:"+title);
        //-----头像地址
        final String user_headimg = bean.getUser_headimg();
        ImageLoader2.loadUrlCircle(context, holder.avatar, user_headimg,holder.avatar.getWidth(),R.drawable.zhanwei_yuan);
        //-----创建时间
        final String create_time = bean.getCreate_time();
        holder.createTime.setText(create_time);
        //-----视频控制器设置
        holder.videoControl.setFromPosition(position);
        holder.videoControl.setIsNoPlay(true);
        holder.videoControl.setCover(cover);
        // Each recycled card is pointed at the same shared player.
        holder.videoControl.setVideoMediaPlayer(player);
        holder.videoControl.setDismissView();
        // The control's callbacks are relayed to differently named listener methods: onBackPressed
        // goes to onVideoPlay, onPlayRequested to onSurfaceReady, onSurfaceCreated to
        // onVideoProgress, and onRetryPlay opens the detail page through openDetail instead.
        holder.videoControl.setViewListener(new VideoControlView.VideoViewListener() {
            @Override
            public void onBackPressed(int pos, String path) {
                if (listener != null) {
                    listener.onVideoPlay(pos, path);
                }
            }

            @Override
            public void onPlayRequested(int pos, SurfaceHolder surfaceHolder) {
                if (listener != null) {
                    listener.onSurfaceReady(pos, surfaceHolder);
                }
            }

            @Override
            public void onSurfaceCreated(int pos) {
                if (listener != null) {
                    listener.onVideoProgress(pos);
                }
            }

            @Override
            public void onRetryPlay(int pos) {
                openDetail(pos);
            }
        });
        //-----点赞数据
        final int likeCount = bean.getLove_num();
        holder.likeCount.setText("" + likeCount);
        int isLikeValue = bean.getIs_love();
        // Only the value 1 counts as liked. A liked button is disabled, so this card cannot send a
        // second like, and only updateLikeState(-1, ...) enables the button again.
        if (isLikeValue == 1) {
            holder.likeIcon.setImageResource(R.drawable.dianzan_s);
            holder.likeIcon.setEnabled(false);
        } else {
            holder.likeIcon.setImageResource(R.drawable.dianzan_n);
            holder.likeIcon.setEnabled(true);
        }
        //----点赞id
        final String id = "" + bean.getId();
        //-----点赞事件
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of a previous tap are dropped, so a double tap cannot raise
                // the count twice before the button is disabled.
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                // The count rises before the listener hears of it: with love_num 7, the card shows
                // 8 at once.
                updateLikeState(1, holder, position);
                if (listener != null) {
                    // This position is the one captured at bind, not the holder's current adapter
                    // position.
                    listener.onLike(position, id);
                }
            }
        });
        //-----父级事件开启详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        //-----分享事件
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(id);
                }
            }
        });
        //-----评论事件
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The comment count is read at tap time, so it reflects any change made to the
                    // bean after binding.
                    listener.onComment(id, bean.getComment_num());
                }
            }
        });

    }

    private void openDetail(int position) {
        // Positions at or past the end are ignored, so a position that a video control kept from
        // an earlier bind does nothing once the list has shrunk.
        if (dataList == null || position >= dataList.size()) {
            return;
        }
        final HomeWorkVideoListModel.DataBean bean = dataList.get(position);
        if (bean == null) {
            return;
        }
        if (listener != null) {
            listener.onDetail("" + bean.getId());
        }
    }

    @Override
    public HomeWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_immediate_vidoe2_nl, parent, false);
        return new HomeWorkViewHolder(view);
    }

    /**
     * Changes the bean in place as well as the views, so later rebinds show the new state. A val
     * of -1 unlikes: love_num 8 becomes 7 and the button is enabled. Any other val likes: 7
     * becomes 8 and the button is disabled. The holder must be the one currently bound to
     * position, since only its views are updated.
     */
    public void updateLikeState(int val, HomeWorkViewHolder holder, int position) {
        if (dataList == null || position >= dataList.size()) {
            return;
        }
        final HomeWorkVideoListModel.DataBean bean = dataList.get(position);
        if (bean == null) {
            return;
        }
        if (val == -1) {
            bean.setIs_love(0);
            int val2 = bean.getLove_num() - 1;
            bean.setLove_num(val2);
            holder.likeCount.setText("" + val2);
            holder.likeIcon.setImageResource(R.drawable.dianzan_n);
            holder.likeIcon.setEnabled(true);
        } else {
            bean.setIs_love(1);
            int val2 = bean.getLove_num() + 1;
            bean.setLove_num(val2);
            holder.likeCount.setText("" + val2);
            holder.likeIcon.setImageResource(R.drawable.dianzan_s);
            holder.likeIcon.setEnabled(false);
        }
    }

    public void setActionListener(HomeWorkActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The parameters named from carry either the card position (onVideoPlay, onSurfaceReady,
     * onLike) or the bean id as a string (onShare, onComment, onDetail).
     */
    public interface HomeWorkActionListener {
        void onVideoPlay(int from, String path);
        void onSurfaceReady(int from, SurfaceHolder holder);
        void onVideoProgress(int position);
        void onLike(int from, String id);
        void onShare(String from);
        void onComment(String from, int commentNum);
        void onDetail(String from);
    }

    public class HomeWorkViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView avatar;
        private TextView userName;
        private TextView createTime;
        private TextView titleText;
        private TextView descriptionText;
        private LinearLayout contentLayout;
        private VideoControlView videoControl;
        private TextView likeCount;
        private ImageView likeIcon, shareIcon, commentIcon, moreIcon;

        public HomeWorkViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_top);
            avatar = itemView.findViewById(R.id.iv_avatar);
            userName = itemView.findViewById(R.id.tv_user_name);
            createTime = itemView.findViewById(R.id.tv_create_time);
            contentLayout = itemView.findViewById(R.id.ll_content);
            videoControl = itemView.findViewById(R.id.video_control);
            likeIcon = itemView.findViewById(R.id.iv_like);
            likeCount = itemView.findViewById(R.id.tv_like);
            shareIcon = itemView.findViewById(R.id.iv_share);
            commentIcon = itemView.findViewById(R.id.iv_comment);
            moreIcon = itemView.findViewById(R.id.iv_more);
            titleText = itemView.findViewById(R.id.tv_finish_hw);
            descriptionText = itemView.findViewById(R.id.tv_desc);
        }
    }
}
