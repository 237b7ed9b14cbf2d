/*
 * Builds a video player by stacking child views in a frame: the VideoView at the back, then the
 * cover image, the title, a centred play button and a bottom-end fullscreen button. setDataSource
 * stores the URL and fires the created callbacks once, until release clears that flag. start hides
 * the cover and play button and plays, but only when a URL is stored. The fullscreen button, back
 * handling and the portrait setters all go through setFullscreen, which rotates the activity,
 * resizes the layout params and notifies the created listener.
 */
package com.dorlelor.views.mvideos;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

/**
 * The homework video player: a VideoView under its cover image, a play button and a fullscreen
 * button. Fullscreen turns the screen to landscape and fills the parent; portrait restores the
 * height set with setMoveY/setPlayerViewH.
 */
public class HWPlayer extends FrameLayout {

    /** Each screen implements the callbacks it needs. */
    public interface OnPlayerCreatedListener {
        default void onPlayerCreated() {
        }

        default void onPlayerCreated(boolean isFullscreen) {
        }

        default void onFullscreenChanged(boolean isFullscreen) {
        }

        default void onScreenModeChanged(boolean isFullscreen) {
        }

        default void onPlayerReset() {
        }
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp, boolean isNormal);
    }

    public interface OnVideoPlayListener {
        void onVideoPlay();
    }

    /**
     * Protected so that subclasses can drive playback and the overlays directly.
     */
    protected final VideoView videoView;
    protected final ImageView coverView, playButton, fullscreenButton;
    protected final TextView titleView;
    private String videoUrl;
    private int playerHeight;
    private boolean fullscreen, created;
    private OnPlayerCreatedListener createdListener;
    private OnCompletionListener completionListener;
    private OnVideoPlayListener playListener;

    public HWPlayer(Context context) {
        this(context, null);
    }

    public HWPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        videoView = new VideoView(context);
        // Children are added back to front, and later views draw over earlier ones, so the cover
        // hides the video until start removes it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setPadding(16, 8, 16, 8);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullscreen(!fullscreen);
            }
        });
        // Runs when playback reaches its natural end. The play button comes back and the outer
        // listener is called with isNormal true.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setVisibility(VISIBLE);
                if (completionListener != null) completionListener.onCompletion(mp, true);
            }
        });
    }

    public void setDataSource(String url, String title) {
        videoUrl = url;
        titleView.setText(title);
        // An empty or null URL still replaces the stored URL but loads nothing, so a later start
        // returns early.
        if (!TextUtils.isEmpty(url)) videoView.setVideoURI(Uri.parse(url));
        // The created flag makes the created callbacks run only on the first setDataSource after
        // construction or after release.
        if (!created) {
            created = true;
            if (createdListener != null) {
                createdListener.onPlayerCreated();
                // Both overloads are called. They default to doing nothing, so a listener
                // overrides whichever one it needs.
                createdListener.onPlayerCreated(fullscreen);
            }
        }
    }

    public void startPlay(String url, String title) {
        setDataSource(url, title);
        start();
    }

    public void start() {
        // Without a stored URL, the cover and play button are left as they are.
        if (TextUtils.isEmpty(videoUrl)) return;
        coverView.setVisibility(GONE);
        playButton.setVisibility(GONE);
        videoView.start();
        // The play listener hears every start call, including a resume after pause.
        if (playListener != null) playListener.onVideoPlay();
    }

    public void setCoverVideo(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            coverView.setVisibility(VISIBLE);
            // Glide loads the image asynchronously into the cover view.
            Glide.with(getContext()).load(coverUrl).into(coverView);
        }
    }

    /** frameMillis: where in the video the cover is taken from; the cover URL is shown as given. */
    public void setCoverVideo(String coverUrl, long frameMillis) {
        setCoverVideo(coverUrl);
    }

    public boolean isPaused() {
        // Reports paused whenever the video is not playing, so also before the first start and
        // after completion.
        return !videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
        // The play button comes back, and tapping it calls start, which resumes from the paused
        // position.
        playButton.setVisibility(VISIBLE);
    }

    public void pausePlay() {
        pause();
    }

    public void pauseVideo() {
        pause();
    }

    /**
     * Same as pause: the video is neither stopped nor rewound.
     */
    public void stopVideo() {
        pause();
    }

    public void release() {
        // Stops playback. created is cleared, so the next setDataSource fires the created
        // callbacks again, and the listener hears onPlayerReset.
        videoView.stopPlayback();
        created = false;
        if (createdListener != null) createdListener.onPlayerReset();
    }

    public void releasePlayer() {
        release();
    }

    public void destroyVideo() {
        release();
    }

    /** The portrait height to restore after fullscreen. */
    public void setMoveY(int height) {
        playerHeight = height;
    }

    /**
     * Writes the same field as setMoveY, so whichever is called last sets the portrait height.
     */
    public void setPlayerViewH(int height) {
        playerHeight = height;
    }

    public void setFullscreenBtnIcon(int resId) {
        fullscreenButton.setImageResource(resId);
    }

    /**
     * Hidden, the button cannot be tapped, so fullscreen is not entered, and only back handling or
     * the portrait setters change the mode.
     */
    public void setNeedZoomOutBtn(boolean need) {
        fullscreenButton.setVisibility(need ? VISIBLE : GONE);
    }

    /** Not played automatically on mobile data; this player only plays when the user taps. */
    public void setAutoPlayStatus(boolean autoPlay) {
    }

    public void setIsNeedBatteryListen(boolean need) {
    }

    public void setIsNeedNetChangeListen(boolean need) {
    }

    public void setupPlayer() {
        setNeedZoomOutBtn(true);
    }

    /**
     * Returns true when the back press was used to leave fullscreen, so the caller should not also
     * leave the screen.
     */
    public boolean handleBackPressed() {
        if (!fullscreen) return false;
        setFullscreen(false);
        return true;
    }

    public void setProtrait() {
        setFullscreen(false);
    }

    public void setPortrait() {
        setFullscreen(false);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    private void setFullscreen(boolean full) {
        fullscreen = full;
        // Rotation happens only when the context is an Activity itself; any other context skips
        // rotation but still resizes.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Fullscreen, or portrait with no height set (zero or negative), fills the parent. For
            // example, after setPlayerViewH(600), leaving fullscreen sets the height to 600 px.
            lp.height = full || playerHeight <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
            // Setting the params again requests a layout with the changed height.
            setLayoutParams(lp);
        }
        // Each toggle calls these three callbacks in this order, so onPlayerCreated(boolean) runs
        // on every mode change as well as on the first data source.
        if (createdListener != null) {
            createdListener.onFullscreenChanged(full);
            createdListener.onScreenModeChanged(full);
            createdListener.onPlayerCreated(full);
        }
    }

    public void setOnPlayerCreatedListener(OnPlayerCreatedListener listener) {
        createdListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        playListener = listener;
    }

}
