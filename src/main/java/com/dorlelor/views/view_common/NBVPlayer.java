/*
 * Extends the homework player with four overlays added after the base children, so they draw on
 * top: a next button, the loop clue, the guide and a loop checkbox. Taps on the overlays go to the
 * click listener. A tap on the player itself goes to the player listener as an ad click while the
 * ad plays, and as a controls request otherwise. playAd records whether the clip is the ad; that
 * flag decides the tap routing and whether completion restarts the clip in loop mode. Showing the
 * loop clue arms a three-second countdown, which is cancelled whenever the clue is hidden or the
 * player is released.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.views.mvideos.HWPlayer;

/**
 * The video course player: the homework player with an ad before the video, a loop switch, a
 * "next" button, a clue that counts down to the next video after one ends, and a first-use guide.
 */
public class NBVPlayer extends HWPlayer {

    public interface CompletionListener {
        void onPlaybackCompleted(MediaPlayer mp, boolean isPlayingAd);
    }

    public interface ViewClickListener {
        void onCancelLoop();

        void onLoopCountdownFinished();

        void onLoopToggled(boolean checked);

        void onGuideDismissed();

        void onNextClicked();
    }

    public interface PlayerCreatedListener {
        void onFullScreenChanged(boolean isFullScreen);

        void onControlsShown();

        void onAdClicked();
    }

    /**
     * Delay in milliseconds between showing the clue and onLoopCountdownFinished.
     */
    private static final long LOOP_COUNTDOWN_MS = 3000;

    private final TextView nextButton, loopClue, guideView;
    private final CheckBox loopBox;
    /**
     * playingAd routes taps and completion reports. loop, set through setPlayMode, makes a
     * finished non-ad clip start again.
     */
    private boolean playingAd, loop;
    private ViewClickListener clickListener;
    private PlayerCreatedListener playerListener;

    /**
     * Posted on this view's queue by setLoopClueStatus and run once per post.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (clickListener != null) clickListener.onLoopCountdownFinished();
        }
    };

    public NBVPlayer(Context context) {
        this(context, null);
    }

    public NBVPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base constructor has already run, so these overlays are added after the video, cover
        // and buttons and draw above them.
        nextButton = addText(R.string.nbv_next, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        loopClue = addText(R.string.nbv_loop_clue, Gravity.CENTER);
        guideView = addText(R.string.nbv_guide, Gravity.CENTER);
        guideView.setBackgroundColor(0xcc000000);
        loopBox = new CheckBox(context);
        loopBox.setText(R.string.nbv_loop);
        loopBox.setTextColor(0xffffffff);
        addView(loopBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        // All three text overlays start hidden until the caller shows them.
        nextButton.setVisibility(GONE);
        loopClue.setVisibility(GONE);
        guideView.setVisibility(GONE);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onNextClicked();
            }
        });
        loopClue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the clue also cancels the pending countdown before the listener hears the
                // cancel.
                setLoopClueStatus(false, true);
                if (clickListener != null) clickListener.onCancelLoop();
            }
        });
        guideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGuideViewStatus(false);
                if (clickListener != null) clickListener.onGuideDismissed();
            }
        });
        loopBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (clickListener != null) clickListener.onLoopToggled(isChecked);
            }
        });
        // Handles taps on the player area; children with their own click listeners, such as the
        // overlays and the play button, take their taps first.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerListener == null) return;
                if (playingAd) playerListener.onAdClicked();
                else playerListener.onControlsShown();
            }
        });
    }

    private TextView addText(int textRes, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(textRes);
        view.setTextColor(0xffffffff);
        // Centres the text inside the view, while the gravity argument places the view within the
        // player.
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 12, 24, 12);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Plays url; isAd marks it as the ad shown before the video. */
    public void playAd(String url, String title, boolean isAd) {
        playingAd = isAd;
        // Any countdown left from the last clip is cancelled before the new one starts.
        setLoopClueStatus(false, true);
        startPlay(url, title);
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
    }

    public void resetPlayer() {
        // Stops playback but leaves the created flag set, so, unlike release, no reset callback
        // fires and the next setDataSource does not fire the created callbacks again.
        videoView.stopPlayback();
        coverView.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
    }

    public void pausePlayback() {
        pause();
    }

    /** true: the video starts over when it ends. */
    public void setPlayMode(boolean loop) {
        this.loop = loop;
    }

    public boolean getPlayMode() {
        return loop;
    }

    public void setNextBtn2Status(boolean show) {
        nextButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFullscreenBtnStatus(boolean show) {
        setNeedZoomOutBtn(show);
    }

    /** Shows the clue that counts down to the next video, or hides it and stops the countdown. */
    public void setLoopClueStatus(boolean show, boolean isLast) {
        // Always cancels first, so repeated shows never stack two countdowns; showing again
        // restarts the full three seconds.
        removeCallbacks(countdown);
        loopClue.setVisibility(show ? VISIBLE : GONE);
        if (show) postDelayed(countdown, LOOP_COUNTDOWN_MS);
    }

    public void setGuideViewStatus(boolean show) {
        guideView.setVisibility(show ? VISIBLE : GONE);
    }

    public int getVideoCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getVideoTotalDuration() {
        return videoView.getDuration();
    }

    /** The share of the video played, 0 to 1. */
    public float getSeekBarRate() {
        int duration = videoView.getDuration();
        // Zero while the duration is not positive, and capped at 1. For example, 45000 ms played
        // of 60000 gives 0.75.
        return duration > 0 ? Math.min(1f, videoView.getCurrentPosition() / (float) duration) : 0f;
    }

    public void setOnCompletionListener(final CompletionListener listener) {
        // The wrapper is installed even when the listener is null, so loop mode still works
        // without one.
        super.setOnCompletionListener(new HWPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp, boolean isNormal) {
                // In loop mode a finished course video plays again through start, which also
                // notifies the play listener. An ad never loops.
                if (loop && !playingAd) start();
                // Reports whether the clip that ended was the ad, in place of the base's isNormal.
                if (listener != null) listener.onPlaybackCompleted(mp, playingAd);
            }
        });
    }

    public void setOnViewClickListener(ViewClickListener listener) {
        clickListener = listener;
    }

    public void setOnPlayerCreatedListener(final PlayerCreatedListener listener) {
        // The same listener receives player taps and, through this wrapper, fullscreen changes; of
        // the base callbacks only onFullscreenChanged is forwarded.
        playerListener = listener;
        super.setOnPlayerCreatedListener(new HWPlayer.OnPlayerCreatedListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                listener.onFullScreenChanged(isFullscreen);
            }
        });
    }

    @Override
    public void release() {
        // Cancels any pending countdown so it cannot fire after the player is released.
        removeCallbacks(countdown);
        super.release();
    }
}
