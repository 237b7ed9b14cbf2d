/*
 * Shows teacher comments as rows that are either text or a voice bar, and plays a voice comment
 * when its bar is tapped. Rows with a voice_time are voice rows whose bar widens with duration;
 * other rows show their content as text. Playback state is the single field playingPosition, which
 * is -1 while nothing plays. Each row's play icon gets its position as a view id, so stopPlaying
 * can find it through the activity and reset it. Tapping the playing row stops it; tapping another
 * row stops the current one and starts the new one.
 */
package com.talvalio.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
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
import com.melvolor.models.CompleteHWModel;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 语音评语适配器
 */
public class VoiceCommentAdapter extends RecyclerView.Adapter<VoiceCommentAdapter.VoiceCommentViewHolder> {

    private Context context;
    /**
     * Converted from 125 dp once in the constructor.
     */
    private int minVoiceWidth; // 最短录音条宽度
    /**
     * Converted from 120 dp once. This much extra width is added per 60 seconds of audio.
     */
    private int voiceWidthRange; // 录音条宽度范围
    private VoicePlayListener playListener;
    private List<CompleteHWModel.DataBean.TContentBean> contents;

    /**
     * -1 means no row is playing. Otherwise it is the adapter position of the playing row, which
     * is also that row's play-icon view id.
     */
    private int playingPosition = -1;

    public VoiceCommentAdapter(Context context) {
        this.context = context;
        minVoiceWidth = DensityUtil.dp2px(context, 125.0f);
        voiceWidthRange = DensityUtil.dp2px(context, 120.0f);
    }

    @Override
    public VoiceCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_comment, parent, false);
        return new VoiceCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoiceCommentViewHolder holder, int position) {
        bindVoice(holder, position);
    }

    private void bindVoice(final VoiceCommentViewHolder holder, final int position) {
        if (null != contents && contents.size() > 0) {
            final CompleteHWModel.DataBean.TContentBean bean = contents.get(position);
            String voiceTimeStr = bean.getVoice_time();
            // 判断是否有录音
            boolean hasVoice = !TextUtils.isEmpty(voiceTimeStr);
            // 音频/文字切换
            holder.contentText.setVisibility(hasVoice ? View.GONE : View.VISIBLE);
            holder.container.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
            if (hasVoice) {
                // The label appends a double-quote mark to the seconds string, so "12" is shown as
                // 12".
                String durationStr = voiceTimeStr + "\"";
                holder.durationText.setText(durationStr);
                // Using the position as the icon's id lets stopPlaying and the click handler
                // identify the row's icon by position.
                holder.playIcon.setId(position);
                // A holder bound to any row other than the playing one has its animation cleared
                // and the still icon restored, so a reused view does not keep the playing image.
                if (position != playingPosition) {
                    if (holder.playIcon.getAnimation() != null) {
                        holder.playIcon.clearAnimation();
                    }
                    holder.playIcon.setBackgroundResource(R.drawable.voice_comment_play0);
                }
                // 点击播放
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String voiceUrl = bean.getContent();
                        // Sources starting with "VR" get the configured VR base URL put in front
                        // of them.
                        if (voiceUrl.startsWith("VR")) {
                            voiceUrl = AppConfigHolder.getManager().getConfig().getVrBaseUrl() + voiceUrl;
                        }
                        // Only sources starting with "http" or naming an existing local file are
                        // played. Anything else shows the missing-audio toast and returns before
                        // any playback state changes. The listener is notified before stopPlaying
                        // runs.
                        if (voiceUrl.startsWith("http") || FileUtil.fileExists(voiceUrl)) {
                            if (null != playListener) {
                                playListener.onPlayStarted();
                            }
                        } else {
                            ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_audio_issing1821));
                            return;
                        }
                        // The current playback is stopped in both branches below, so tapping the
                        // playing row acts as stop and tapping another row switches to it.
                        stopPlaying();
                        // The icon id holds this row's bound position, so a match means the tapped
                        // row is the one already playing.
                        if (playingPosition == holder.playIcon.getId()) {
                            playingPosition = -1;
                        } else {
                            playingPosition = holder.playIcon.getId();
                            holder.playIcon.setBackgroundResource(R.drawable.voice_comment_play);
                            // The cast needs voice_comment_play to be an animation-list drawable.
                            AnimationDrawable drawable = (AnimationDrawable) holder.playIcon.getBackground();
                            drawable.start();
                            AudioPlayer.getInstance().play(voiceUrl, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Completion clears the state and restores the still icon of
                                    // this holder.
                                    playingPosition = -1;
                                    holder.playIcon.setBackgroundResource(R.drawable.voice_comment_play0);
                                }
                            }, new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_audio__wrong2324) + ("(" + what + ")[" + extra + "]"));
                                    stopPlaying();
                                    // Returning false makes MediaPlayer also call the completion
                                    // listener, which resets playingPosition and the icon.
                                    return false;
                                }
                            });
                        }
                    }
                });

                // 设置语音宽度
                ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
                // 总时长
                long tsLong = CommonUtils.parseLongSafe(voiceTimeStr);
                // 总宽度 = 最小宽度 + (时长 * 宽度范围/60)
                layoutParams.width = (int) (minVoiceWidth + (voiceWidthRange / 60.0f) * tsLong);
                holder.container.setLayoutParams(layoutParams);
            } else {
                // A text row shows the content field itself, while a voice row uses the same field
                // as the audio source.
                holder.contentText.setText(bean.getContent());
            }
        }
    }

    class VoiceCommentViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private View playIcon;
        private TextView durationText;
        private ImageView voiceIcon;
        private TextView contentText;

        public VoiceCommentViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_voice_container);
            playIcon = (View) itemView.findViewById(R.id.v_voice_play);
            durationText = (TextView) itemView.findViewById(R.id.tv_voice_duration);
            voiceIcon = (ImageView) itemView.findViewById(R.id.iv_voice);
            contentText = (TextView) itemView.findViewById(R.id.tv_comment_content);
        }
    }

    public void setContents(List<CompleteHWModel.DataBean.TContentBean> contents) {
        this.contents = contents;
        this.notifyDataSetChanged();
    }

    public void setOnVoicePlayListener(VoicePlayListener listener) {
        this.playListener = listener;
    }

    public void stopPlaying() {
        // Does nothing while no row plays. It does not change playingPosition; the click handler
        // and the completion callback do that.
        if (playingPosition != -1) {
            // The icon is looked up by the position id across the activity's view tree. When no
            // view is found, only the audio is stopped.
            View view = ((Activity) context).findViewById(playingPosition);
            if (view != null) {
                if (view.getAnimation() != null) {
                    view.clearAnimation();
                }
                view.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            AudioPlayer.getInstance().stop();
        }
    }

    @Override
    public int getItemCount() {
        return null == contents ? 0 : contents.size();
    }

    public interface VoicePlayListener {
        /**
         * Called just before playback changes, and only when the source passed the http or
         * local-file check.
         */
        void onPlayStarted();
    }
}
