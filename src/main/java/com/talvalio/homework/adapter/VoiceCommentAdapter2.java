/*
 * Lists comments that are either text or voice clips and plays one clip at a time through the
 * shared AudioPlayer. Each row shows text when its type is 0 or a play bubble when it is 1, and a
 * bubble's width grows with the clip's length in seconds. The playing row is tracked by its
 * adapter position, which is also written as the id of that row's play icon so stopPlaying can
 * find the icon through the hosting Activity. Tapping a bubble resolves the clip path, notifies
 * the listener, stops any current clip, and either ends playback when the same row was playing or
 * starts the new clip with an animated icon.
 */
package com.talvalio.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.AudioPlayer;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.ToastUtils;
import com.melvolor.models.LocalSoundCmtModel;

import java.util.List;

import org.cocos2dx.lib.R;

// 语音/文字 评论列表
public class VoiceCommentAdapter2 extends RecyclerView.Adapter<VoiceCommentAdapter2.CommentHolder> {
    private Context context;
    private List<LocalSoundCmtModel> comments;
    /**
     * Adapter position of the clip now playing, or -1 when none plays.
     */
    private int playingId = -1;
    private PlayStartListener listener;
    /**
     * Pixel sizes from 125 dp and 120 dp: a bubble is baseWidth wide plus extraWidth for every 60
     * seconds of clip.
     */
    private int baseWidth, extraWidth;

    public VoiceCommentAdapter2(Context context) {
        this.context = context;
        baseWidth = DensityUtil.dip2px(context, 125);
        extraWidth = DensityUtil.dip2px(context, 120);
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_voice_comment2, parent, false);
        return new CommentHolder(itemView);
    }

    private void bindVoiceItem(final CommentHolder myHolder, int position) {
        if (comments == null || comments.size() <= 0) {
            return;
        }
        final LocalSoundCmtModel comment = comments.get(position);
        int type = comment.getType();

        // A type other than 0 or 1 hides both the text and the bubble.
        myHolder.contentText.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        myHolder.bubbleLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (type == 1) { //语音类型
            String time = comment.getTime();
            String text = time + "\"";

            myHolder.durationText.setText(text);
            // 用位置作为 view id，便于之后按 id 查找正在播放的图标
            myHolder.playIcon.setId(position);
            // Holders are reused, so a row that is not the playing one is reset to the still icon
            // in case it held an earlier animation.
            if (position != playingId) { //不是正在播放的，则停止动画
                if (myHolder.playIcon.getAnimation() != null) {
                    myHolder.playIcon.clearAnimation();
                }
                myHolder.playIcon.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            // 点击音频 进行播放 处理
            myHolder.bubbleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = comment.getContent();
                    // A path starting with "VR" is relative and gets the configured local
                    // directory in front.
                    if (url.startsWith("VR")) { // VR 开头 补全 本地目录
                        String localPath = AppConfigHolder.getInstance().getConfig().getLocalPath();
                        url = localPath + url;
                    }

                    // Non-http paths are local files; a missing file shows a toast and nothing
                    // plays.
                    if (!url.startsWith("http")) {
                        if (!FileUtil.fileExists(url)) {
                            ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_audio_issing1821));
                            return;
                        }
                    }

                    if (listener != null) {
                        listener.onPlayStarted();
                    }
                    // stopPlaying leaves playingId unchanged, so the check below can tell a second
                    // tap on the same row and treat it as stop.
                    stopPlaying(); //首先停止所有的音效

                    if (playingId == myHolder.playIcon.getId()) { //如果是当前正在播放的
                        playingId = -1;
                        return;
                    }

                    playingId = myHolder.playIcon.getId();
                    myHolder.playIcon.setBackgroundResource(R.drawable.voice_comment_play);
                    AnimationDrawable drawable = (AnimationDrawable) myHolder.playIcon.getBackground();
                    drawable.start();

                    AudioPlayer.getInstance().play(url, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When a clip ends normally the row forgets it and shows the still
                            // icon again.
                            playingId = -1;
                            myHolder.playIcon.setBackgroundResource(R.drawable.voice_comment_play0);
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // The toast appends the MediaPlayer error codes as "(what)[extra]".
                            ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_audio__wrong2324) + "(" + what + ")[" + extra + "]");
                            stopPlaying();
                            return false;
                        }
                    });
                }
            });

            ViewGroup.LayoutParams params = myHolder.bubbleLayout.getLayoutParams();
            long duration = CommonUtils.parseLongSafe(time);
            // For a 30-second clip at density 2: 250 + 240 / 60 * 30 = 370 px.
            int width = (int) (baseWidth + extraWidth / 60f * duration);

            params.width = width;
            myHolder.bubbleLayout.setLayoutParams(params);
        } else { //文字类型
            myHolder.contentText.setText(comment.getContent());
        }


    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        bindVoiceItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public void setComments(List<LocalSoundCmtModel> comments) {
        this.comments = comments;
        // Rebinds every row, so each row's icon id and bubble width are recomputed.
        notifyDataSetChanged();
    }

    public void setListener(PlayStartListener listener) {
        this.listener = listener;
    }

    public void stopPlaying() {
        // Only acts while a clip plays: it restores that row's icon if the view is still found,
        // then stops the shared AudioPlayer.
        if (playingId != -1) {
            View playingIcon = ((Activity) context).findViewById(playingId);
            if (playingIcon != null) {
                if (playingIcon.getAnimation() != null) {
                    playingIcon.clearAnimation();
                }
                playingIcon.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            AudioPlayer.getInstance().stop();
        }
    }

    // 开始播放 回调
    public interface PlayStartListener {
        void onPlayStarted();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        private TextView contentText;

        private RelativeLayout bubbleLayout;
        private View playIcon;
        private TextView durationText;

        public CommentHolder(View itemView) {
            super(itemView);
            bubbleLayout = itemView.findViewById(R.id.bubble_layout);
            playIcon = itemView.findViewById(R.id.video_play_icon);
            durationText = itemView.findViewById(R.id.tv_duration);

            avatar = itemView.findViewById(R.id.iv_head_pic);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }
}
