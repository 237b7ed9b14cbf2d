/*
 * Drives a two-row completed-homework detail page. Row 0 (view type 12) shows the submission:
 * name, avatar, title, text, time, a VideoControlView wired to the shared VideoMediaPlayer, and a
 * nested list holding the teacher's comment. Row 1 (view type 13) hosts a nested
 * HomeWorkCommentAdapter with the comment preview. No row appears until setDetail receives a
 * non-null bean. setComments feeds row 1 only. Video callbacks and reply or see-all taps are
 * passed to DetailActionListener, while like taps from the nested comment list are dropped.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.HomeWorkVideoDetailModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.melvolor.models.LibCompleteHWDetail;
import com.melvolor.models.LibHomeWorkComment;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class HomeWorkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DetailActionListener listener;
    private Context context;
    private final LayoutInflater inflater;
    private LibCompleteHWDetail.DataBean detail;
    private List<LibHomeWorkComment.DataBean> comments;
    /**
     * Built once per adapter. bindDetail fills it with the teacher's comment only while it is
     * empty, so a later setDetail carrying a different teacher comment still shows the first one.
     */
    List<HomeWorkVideoDetailModel.DataBean.CommentListBean> videoComments = new ArrayList<>();
    /**
     * Supplied by the constructor and handed to the video control on each detail bind, so playback
     * state is shared across rebinds.
     */
    VideoMediaPlayer videoPlayer;

    /**
     * Only the comment-section row reads this list, and only when that row binds.
     */
    public void setComments(List<LibHomeWorkComment.DataBean> lists) {
        this.comments = lists;
        notifyDataSetChanged();
    }

    public HomeWorkDetailAdapter(Context context, VideoMediaPlayer videoPlayer) {
        this.context = context;
        this.videoPlayer = videoPlayer;
        inflater = LayoutInflater.from(this.context);
    }

    public void setListener(DetailActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null bean hides both rows, because getItemCount then returns 0.
     */
    public void setDetail(LibCompleteHWDetail.DataBean dataBean) {
        this.detail = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two rows once detail is set, with positions 0 and 1 mapped to view types 12 and 13 by
        // getItemViewType.
        return detail == null ? 0 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder building a DetailHolder for type 12 and a
        // CommentSectionHolder for anything else.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            // homework detail item
            case 12:
                bindDetail((HomeWorkDetailAdapter.DetailHolder) holder);
                break;
            // comment section item
            case 13:
                bindCommentSection((HomeWorkDetailAdapter.CommentSectionHolder) holder);
                break;
        }
    }

    /**
     * With a null or empty list nothing is set. A freshly made nested adapter then shows its
     * single no-comments row and has no listener, so tapping that row does nothing. A recycled
     * holder keeps its earlier comments.
     */
    private void bindCommentSection(CommentSectionHolder holder) {
        if (comments != null && comments.size() > 0) {
            holder.commentsAdapter.setComments(comments);
            // Likes in this section are not forwarded. See-all is reported as onCommentClick with
            // an empty string, the same call the reply button makes.
            holder.commentsAdapter.setListener(new HomeWorkCommentAdapter.CommentActionListener() {
                @Override
                public void onLikeClick(LibHomeWorkComment.DataBean item) {
                }

                @Override
                public void onSeeAllClick() {
                    if (listener != null) {
                        listener.onCommentClick("");
                    }
                }
            });
        }
    }

    private void bindDetail(DetailHolder holder) {
        if (detail != null) {
            String name = detail.getNick_name();
            holder.nameView.setText(name);
            String avatar = detail.getHead_image();
            ImageLoader2.loadUrlCircle(context, holder.avatarView, avatar, holder.avatarView.getWidth(), 0);
            String cover = detail.getCover();
            String videoUrl = detail.getVideo_url();
            holder.videoControl.setFromPosition(0, videoUrl);
            holder.videoControl.setCover(cover);
            holder.videoControl.setVideoMediaPlayer(videoPlayer);
            holder.videoControl.setDismissView();
            // The control's callbacks map to differently named listener methods: surface creation
            // goes to onVideoSeek, a play request goes to onSurfaceReady, a back press goes to
            // onVideoPlay, and a retry is dropped.
            holder.videoControl.setViewListener(new VideoControlView.VideoViewListener() {
                @Override
                public void onSurfaceCreated(int position) {
                    if (listener != null)
                        listener.onVideoSeek(position);
                }

                @Override
                public void onPlayRequested(final int position, final SurfaceHolder surfaceHolder) {
                    if (listener != null)
                        listener.onSurfaceReady(position, surfaceHolder);
                }

                @Override
                public void onBackPressed(int finishWindow, String newUrl) {
                    if (listener != null)
                        listener.onVideoPlay(finishWindow, newUrl);
                }

                @Override
                public void onRetryPlay(int windowPosition) {

                }
            });
            String category = detail.getCategory();
            String semester = detail.getSemester_number();
            String lesson = detail.getLesson_number();
            // The parts are joined with no separators or empty checks, so "Piano" + "2" + "5"
            // gives "Piano25", and a null part is written as the text "null" by Java string
            // concatenation.
            String course = category + semester + lesson;
            holder.homeworkTitleView.setText("完成作业: " + course);
            String content = detail.getU_content();
            holder.contentView.setText(content);
            String time = detail.getU_time();
            holder.timeView.setText(time);

            String t_time = detail.getT_time();
            String t_content = detail.getT_content();
            // The teacher id is an int in the detail bean, but the comment bean stores the user id
            // as a string.
            String t_id = String.valueOf(detail.getTeacher_id());
            String t_name = detail.getTeacher_name();
            String t_headImg = detail.getTeacher_headimg();
            // the teacher's comment is added once, as the first entry of the video comments
            if (videoComments != null && videoComments.size() == 0) {
                HomeWorkVideoDetailModel.DataBean.CommentListBean commentListBean = new HomeWorkVideoDetailModel.DataBean.CommentListBean();
                commentListBean.setComment_time(t_time);
                commentListBean.setContent(t_content);
                commentListBean.setUserid(t_id);
                commentListBean.setHeading(t_headImg);
                commentListBean.setUsername(t_name);
                videoComments.add(commentListBean);
            }

            // The same list instance is passed on every bind; the nested adapter redraws through
            // its own notifyDataSetChanged.
            holder.commentsAdapter.setComments(videoComments);
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onCommentClick("");
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 12 gets the detail layout. Every other type, including the fallback 13 from
        // getItemViewType, gets the comment-section layout.
        if (12 == viewType) {
            return new DetailHolder(inflater.inflate(R.layout.item_homework_detail, parent, false));
        } else {
            return new CommentSectionHolder(inflater.inflate(R.layout.item_homework_completed_comments, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the detail row and everything else is the comment section; only positions
        // 0 and 1 occur because the count is at most 2.
        switch (position) {
            case 0:
                return 12;
            case 1:
                return 13;
        }
        return 13;
    }

    /**
     * Looks up every view of the detail layout once. bindDetail then fills the name, avatar, video
     * control, title, content, time and teacher-comment list.
     */
    public class DetailHolder extends RecyclerView.ViewHolder {

        private ImageView avatarBorder;
        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView badgeView;
        private TextView ratingView;
        private ImageView moreButton;
        private ImageView replyButton;
        private ImageView backButton;
        private TextView contentView;
        private TextView homeworkTitleView;
        public VideoControlView videoControl;
        private RecyclerView commentsView;
        private VideoCommentAdapter commentsAdapter;

        public DetailHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
            this.videoControl = (VideoControlView) itemView.findViewById(R.id.vcv_video_control);
            this.avatarBorder = (ImageView) itemView.findViewById(R.id.img_avatar_border);
            this.ratingView = (TextView) itemView.findViewById(R.id.tv_new_beats_count);
            this.moreButton = (ImageView) itemView.findViewById(R.id.img_more);
            this.replyButton = (ImageView) itemView.findViewById(R.id.img_reply);
            this.backButton = (ImageView) itemView.findViewById(R.id.img_back);
            this.homeworkTitleView = (TextView) itemView.findViewById(R.id.tv_homework_date);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_homework_content);
            this.badgeView = (TextView) itemView.findViewById(R.id.tv_badge);

            this.commentsView = (RecyclerView) itemView.findViewById(R.id.rv_teacher_comment);
            // Vertical scrolling is disabled so the nested list lays out all its rows and the
            // outer RecyclerView does the scrolling.
            this.commentsView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            this.commentsAdapter = new VideoCommentAdapter(context);
            this.commentsView.setAdapter(this.commentsAdapter);
        }
    }

    public class CommentSectionHolder extends RecyclerView.ViewHolder {

        private RecyclerView commentsView;
        private HomeWorkCommentAdapter commentsAdapter;

        /**
         * Same non-scrolling nested setup as the detail row, here hosting the comment preview
         * adapter.
         */
        public CommentSectionHolder(View itemView) {
            super(itemView);
            this.commentsView = (RecyclerView) itemView.findViewById(R.id.rv_comments);
            this.commentsView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            this.commentsAdapter = new HomeWorkCommentAdapter(context, 1);
            this.commentsView.setAdapter(this.commentsAdapter);
        }
    }

    /**
     * Implemented by the hosting screen. The first three methods carry video events from the
     * control; onCommentClick receives an empty string from both the reply button and see-all.
     */
    public interface DetailActionListener {
        void onVideoPlay(int finishWindow, String newUrl);

        void onSurfaceReady(int position, SurfaceHolder surfaceHolder);

        void onVideoSeek(int position);

        void onCommentClick(String lessonId);
    }
}
