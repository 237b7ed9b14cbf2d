/*
 * Hosts a full-screen practise view with a control overlay and drives up to three audio tracks,
 * plus an optional pre-count player, for one practise page. loadAndPlay creates the players from
 * their URLs, copies their volumes into the control, wires all callbacks through bindListeners,
 * and then hands the page data to the view. Each track's shouldPlay callback records a ready flag
 * and returns checkAllReady's combined answer, so one track's readiness alone does not decide.
 * When a pre-count player is ready, the start callback plays it first and prefetches the tracks;
 * its onComplete callback then shows the control bar and toggles the view's playback. The player
 * fields, ready flag and handler are package-visible because PlaybackListener and the runnables it
 * posts read and drive them directly.
 */
package com.talvalio.book.genpulianxi.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.models.PrepareLessonsModel;
import com.talvalio.book.genpulianxi.MusicPlayer;
import com.talvalio.book.genpulianxi.PractiseView;
import com.talvalio.book.genpulianxi.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class FollowTimePractiseXXXLayout extends RelativeLayout {

    public FollowTimePractiseXControl mControl;

    Context mContext;

    FollowTimePractiseXXXView mPractiseView;

    AudioPlayer mPrimaryPlayer;
    /**
     * Set by the primary track's shouldPlay callback and cleared by its onPaused; read only by
     * checkAllReady.
     */
    private boolean mPrimaryReady;
    AudioPlayer mSecondaryPlayer;
    /**
     * Set by the secondary track's shouldPlay callback and cleared by its onPaused.
     */
    private boolean mSecondaryReady;
    AudioPlayer mTertiaryPlayer;
    /**
     * Set by the tertiary track's shouldPlay callback and cleared by its onPaused.
     */
    private boolean mTertiaryReady;
    MusicPlayer mPreRecordPlayer;
    /**
     * Set true once the pre-count player is prepared and false when it completes. showLoading
     * plays the pre-count only while this is true, and SeekStartRunnable and StartPlayRunnable set
     * it true again so that a later start plays it once more.
     */
    boolean mPreRecordReady;

    final String mTag = FollowTimePractiseXXXLayout.class.getSimpleName();
    /**
     * Created with no looper argument, so it runs work on the looper of the thread that builds
     * this view. PlaybackListener posts all its runnables here, and release removes every pending
     * one.
     */
    final Handler mHandler = new Handler();
    private List<PrepareLessonsModel.DataBean.ItemsBean> mDatas = new ArrayList<>();

    public FollowTimePractiseXXXLayout(Context context) {
        super(context);
        initViews(context);
    }

    public FollowTimePractiseXXXLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Posting through mHandler puts the toast on the handler's thread whichever thread calls
     * checkAllReady.
     */
    private void showToast(final String string){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToastWithAppContext(string);
            }
        });
    }

    /**
     * A null or empty URL returns false and leaves mPrimaryPlayer as it was. Otherwise the track
     * is opened at full volume and rate 1.0 and started, and it always becomes the view's main
     * player because it is loaded before the other tracks.
     */
    private boolean loadPrimaryPlayer(String musicUrl) {
        if (!TextUtils.isEmpty(musicUrl)) {
            mPrimaryPlayer = new AudioPlayer(mContext);
            mPrimaryPlayer.open(musicUrl);
            mPrimaryPlayer.setVolume(1.0f, true);
            mPrimaryPlayer.setPlaybackRate(1.0f);
            mPrimaryPlayer.startPlayback();

            // The track listeners in bindListeners forward events to the view only when their
            // fromUser argument is true, and setFromUser(true) is called only on the track handed
            // to setMainPlayer.
            if (mPractiseView != null) {
                mPrimaryPlayer.setFromUser(true);
                mPractiseView.setMainPlayer(mPrimaryPlayer);
            }
            return true;
        }

        return false;
    }

    /**
     * Set up the same way as the primary track, but it becomes the view's main player only when
     * primaryLoaded is false. This keeps at most one track as the main player.
     */
    private boolean loadSecondaryPlayer(String musicUrl, boolean primaryLoaded) {
        if (!TextUtils.isEmpty(musicUrl)) {
            mSecondaryPlayer = new AudioPlayer(mContext);
            mSecondaryPlayer.open(musicUrl);
            mSecondaryPlayer.setVolume(1.0f, true);
            mSecondaryPlayer.setPlaybackRate(1.0f);
            mSecondaryPlayer.startPlayback();

            if (mPractiseView != null && !primaryLoaded) {
                mSecondaryPlayer.setFromUser(true);
                mPractiseView.setMainPlayer(mSecondaryPlayer);
            }
            return true;
        }

        return false;
    }


    /**
     * Here secondaryLoaded is true when either earlier track loaded (see loadAllPlayers), so the
     * tertiary track becomes main only when it is the sole track. Unlike the other loaders, it
     * returns nothing.
     */
    private void loadTertiaryPlayer(String musicUrl, boolean secondaryLoaded) {
        if (!TextUtils.isEmpty(musicUrl)) {
            mTertiaryPlayer = new AudioPlayer(mContext);
            mTertiaryPlayer.open(musicUrl);
            mTertiaryPlayer.setVolume(1.0f, true);
            mTertiaryPlayer.setPlaybackRate(1.0f);
            mTertiaryPlayer.startPlayback();

            if (mPractiseView != null && !secondaryLoaded) {
                mTertiaryPlayer.setFromUser(true);
                mPractiseView.setMainPlayer(mTertiaryPlayer);
            }
        }
    }


    /**
     * Configures and prepares the pre-count player but does not play it; play is called from
     * showLoading. The ready flag is set right after prepare is called, not from the onPrepared
     * callback, which is empty.
     */
    private boolean loadPreRecordPlayer(String preRecordUrl) {
        if (!TextUtils.isEmpty(preRecordUrl)) {
            mPreRecordPlayer = new MusicPlayer(mContext);
            mPreRecordPlayer.setUrl(preRecordUrl);
            mPreRecordPlayer.setVolume(1.0f);
            mPreRecordPlayer.setSpeed(1.0f);
            mPreRecordPlayer.prepare();
            mPreRecordReady =true;
            return true;}
        return false;
    }

    /**
     * Both children fill the layout. The control is added second, so it is drawn above the
     * practise view.
     */
    private void initViews(Context context) {
        mContext = context;

        // PractiseView
        mPractiseView = new FollowTimePractiseXXXView(context);
        LayoutParams trainingVideoPlayLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPractiseView.setLayoutParams(trainingVideoPlayLayoutParams);
        addView(mPractiseView);

        // FollowTimePractiseControl
        mControl = new FollowTimePractiseXControl(context);
        LayoutParams controlLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mControl.setLayoutParams(controlLayoutParams);
        addView(mControl);

        // the control bar starts hidden
        mControl.hideControlBar();
    }


    /**
     * Returns whether every loaded player is ready to play.
     */
    private synchronized boolean checkAllReady() {
        // The pair and triple branches each require all of their loaded tracks to be ready.
        // Example: with primary and tertiary loaded and secondary null, the first three tests fail
        // and the fourth returns mPrimaryReady && mTertiaryReady. The method is synchronized on
        // the layout, so callbacks evaluate the flags one at a time, but the flags are written
        // outside that lock.
        if (mPrimaryPlayer != null && mSecondaryPlayer != null && mTertiaryPlayer != null) {
            return mPrimaryReady && mSecondaryReady && mTertiaryReady;
        } else if (mPrimaryPlayer != null && mSecondaryPlayer != null) {
            return mPrimaryReady && mSecondaryReady;
        } else if (mSecondaryPlayer != null && mTertiaryPlayer != null) {
            return mSecondaryReady && mTertiaryReady;
        } else if (mPrimaryPlayer != null && mTertiaryPlayer != null) {
            return mPrimaryReady && mTertiaryReady;
        }else if (mPrimaryPlayer == null && mTertiaryPlayer == null && mSecondaryPlayer == null) {
            showToast(mContext.getString(R.string.basetxt_three_o_play3632));
            return false;
        }

        // Exactly one track is loaded at this point, and only a loaded track's listener ever sets
        // its flag, so the OR reduces to that track's readiness.
        return mPrimaryReady || mSecondaryReady || mTertiaryReady;
    }
    /**
     * Passes the lesson list and selected index straight to the control.
     */
    public void setDataToftpcList(List<PrepareLessonsModel.DataBean.ItemsBean>  list,int index) {
        if (mControl != null) {
           mControl.setDataToList(list,index);
        }
    }

    /**
     * Receives the lesson chosen in the control, which is relayed by the onLessonsLoaded callback
     * set up in bindListeners.
     */
    public interface OnFollowTimeListener {
        void onLessonSelected( int position, List<PrepareLessonsModel.DataBean.ItemsBean> datasList);
    }

    public void setFollowTimePractiseListener(OnFollowTimeListener listener) {
        mListener = listener;
    }
    /**
     * Stays null until it is set; onLessonsLoaded drops the selection while it is null.
     */
    private OnFollowTimeListener mListener;

    /**
     * Loads the audio players, binds the listeners and hands the page data to the practise view.
     */
    public void loadAndPlay(List<String> followTimePageContent,String followTimePageSize, float followTimePageSource,
                            String mainMusicUrl, String subMusicUrl,
                            String tertiaryMusicUrl, String preRecordUrl) {
        // A null page list returns before anything changes. An empty page size returns only after
        // the control has already been marked as playing.
        if (followTimePageContent == null) {
            return;
        }
        if (mControl != null) {
            mControl.setPlayStatus(true);
        }
        if (mPractiseView == null || TextUtils.isEmpty(followTimePageSize)) {
            return;
        }

        // The players must exist before bindListeners runs, because listeners are attached only to
        // players that are non-null at that moment.
        loadAllPlayers(mainMusicUrl, subMusicUrl, tertiaryMusicUrl, preRecordUrl);
        // A missing track reports volume 0. The control receives the tertiary volume first, then
        // main, then sub.
        float main = mPrimaryPlayer != null ? mPrimaryPlayer.getVolume() : 0.0f;
        float sub = mSecondaryPlayer != null ? mSecondaryPlayer.getVolume() : 0.0f;
        float tertiary = mTertiaryPlayer != null ? mTertiaryPlayer.getVolume() : 0.0f;
        mControl.setVolume(tertiary, main, sub);

        bindListeners();

        // The page data is handed over last, after the view's PlaybackListener and every player
        // listener are attached.
        mPractiseView.setPageData(followTimePageContent, followTimePageSize, followTimePageSource);
    }

    /**
     * Wires the control bar, the practise view and the players together.
     */
    public void bindListeners() {
        // The control's events arrive through PractiseView methods. Each body below shows what an
        // event does, and that can differ from the method's name.
        mControl.setFollowTimePractiseControlListener(new PractiseView() {
            // Starts practise. When the pre-count player is ready, it is delayed by the view's
            // pre-play time and played, every loaded track starts prefetching, and the control bar
            // hides; the view is toggled later by the pre-count onComplete. Without a ready
            // pre-count player, the view's playback toggles at once.
            @Override
            public void showLoading() {
                Logger.info("startPlay cccc");
                if (mPreRecordReady && mPreRecordPlayer != null) {
                    Logger.info("startPlay cccc1");
                    if (mPractiseView != null) {
                        mPreRecordPlayer.setDelay(mPractiseView.getPlayPrePlayTime());
                    }
                    mPreRecordPlayer.play();

                    if (mPrimaryPlayer != null) {
                        mPrimaryPlayer.startPrefetch();
                    }
                    if (mSecondaryPlayer != null) {
                        mSecondaryPlayer.startPrefetch();
                    }
                    if (mTertiaryPlayer != null) {
                        mTertiaryPlayer.startPrefetch();
                    }

                    if (mControl != null) {
                        mControl.hideControlBar();
                    }
                } else if (mPractiseView != null) {
                    mPractiseView.togglePlay();
                }
                // The jiePaiQiControl tab is reset on both paths. Any exception from the reset is
                // printed and swallowed, so the callback still returns normally.
                try {
                    if (mControl != null && mControl.jiePaiQiControl != null) {
                        mControl.jiePaiQiControl.resetTab();
                    }
                }catch (Exception e) {
                        e.printStackTrace();
                }
            }

            // Finishes the hosting activity. mContext must be an Activity, or this cast throws
            // ClassCastException.
            @Override
            public void hideLoading() {
                ((Activity) mContext).finish();
            }

            // Shows the control bar again.
            @Override
            public void showError(String error) {
                mControl.showControlBar();
            }

            // The value is treated as a speed factor. Values above 1.8 or below 0.3 only raise a
            // debug toast and change nothing. A value such as 1.2, or the limits 0.3 and 1.8
            // themselves, goes to the view and becomes the playback rate of every loaded track.
            @Override
            public void setProgress(float progress) {
                ToastUtils.showShortToastInDebug("sudu" + progress);
                if (progress > 1.8) {
                    ToastUtils.showShortToastInDebug(mContext.getString(R.string.basetxt_the_fastest_18149));
                }else if (progress < 0.3) {
                    ToastUtils.showShortToastInDebug(mContext.getString(R.string.basetxt_the_slowest_03149));
                }else {
                    if (mPractiseView != null) {
                        mPractiseView.setSpeed(progress);
                    }

                    if (mPrimaryPlayer != null) {
                        mPrimaryPlayer.setPlaybackRate(progress);
                    }
                    if (mSecondaryPlayer != null) {
                        mSecondaryPlayer.setPlaybackRate(progress);
                    }
                    if (mTertiaryPlayer != null) {
                        mTertiaryPlayer.setPlaybackRate(progress);
                    }
                }
            }

            @Override
            public void onStarted() {
                if (mPractiseView != null) {
                    mPractiseView.pauseIfOutPaused();
                }
            }

            // The value sets the tertiary track's volume; loadAndPlay passes that same track's
            // volume first to mControl.setVolume.
            @Override
            public void onSpeedChanged(float speed) {
                ToastUtils.showShortToastInDebug("jp" + speed);
                if (mTertiaryPlayer != null) {
                    mTertiaryPlayer.setVolume(speed, true);
                }
            }

            // The value sets the secondary track's volume.
            @Override
            public void onVolumeChanged(float volume) {
                ToastUtils.showShortToastInDebug("yq" + volume);
                if (mSecondaryPlayer != null) {
                    mSecondaryPlayer.setVolume(volume, true);
                }
            }

            // The value sets the primary track's volume.
            @Override
            public void onProgressChanged(float progress) {
                ToastUtils.showShortToastInDebug("bz" + progress);
                if (mPrimaryPlayer != null) {
                    mPrimaryPlayer.setVolume(progress, true);
                }
            }

            // Flips the view's out-repeat flag and shows the new state on the control's repeat
            // icon, so each call alternates between on and off.
            @Override
            public void onFinished() {
                if (mPractiseView != null) {
                    if (mPractiseView.isOutRepeatEnabled()) {
                        mPractiseView.setOutRepeatStatus(false);
                        mControl.setIvRepeatStatus(false);
                    } else {
                        mPractiseView.setOutRepeatStatus(true);
                        mControl.setIvRepeatStatus(true);
                    }
                }
            }

            @Override
            public void onLessonsLoaded( final int position, final List<PrepareLessonsModel.DataBean.ItemsBean> datasList) {
                if (mListener != null) {
                    mListener.onLessonSelected(position, datasList);
                }
            }
        });

        // PlaybackListener keeps this layout and posts every request from the view, such as seek,
        // scroll, speed, start and stop, as a runnable on mHandler.
        mPractiseView.setClipViewListener(new PlaybackListener(this));

        if (mPrimaryPlayer != null) {
            // The three track listeners are identical except for the ready flag each one writes.
            mPrimaryPlayer.setListener(new AudioPlayer.PlaybackListener() {
                // Events arrive for every track, but only those with fromUser set update the
                // view's music time.
                @Override
                public void onChunkReady(String url, long timestamp, int total, boolean fromUser) {
                    if (fromUser) {
                        mPractiseView.updateMusicTime(timestamp, total);
                    }
                }

                // Records this track's readiness, then answers for all tracks together. Example:
                // with two tracks loaded, the first to report ready receives false until the
                // second also reports ready.
                @Override
                public boolean shouldPlay(String url, boolean isPlay, boolean more) {
                    mPrimaryReady = isPlay;
                    return checkAllReady();
                }

                @Override
                public void onPlayStateChanged(String url, boolean isPlay, boolean more) {

                }

                @Override
                public void onChunkPlayed(String url, long chunk, long pts, boolean fromUser) {
                    if (fromUser) {
                        mPractiseView.onProgressUpdate(chunk, pts);
                    }
                }

                // A pause clears the flag, so the next round of shouldPlay calls must see every
                // loaded track ready again before checkAllReady returns true.
                @Override
                public void onPaused(String url, int delay, boolean fromUser) {
                    mPrimaryReady = false;
                    if (fromUser) {
                        mPractiseView.onPlayStateChanged(delay);
                    }
                }
            });
        }

        if (mSecondaryPlayer != null) {
            mSecondaryPlayer.setListener(new AudioPlayer.PlaybackListener() {
                @Override
                public void onChunkReady(String url, long timestamp, int total, boolean fromUser) {
                    if (fromUser) {
                        mPractiseView.updateMusicTime(timestamp, total);
                    }
                }

                @Override
                public boolean shouldPlay(String url, boolean isPlay, boolean more) {
                    mSecondaryReady = isPlay;
                    return checkAllReady();
                }

                @Override
                public void onPlayStateChanged(String url, boolean isPlay, boolean more) {

                }

                @Override
                public void onChunkPlayed(String url, long chunk, long pts, boolean fromUser) {
                    if (fromUser) {
                        mPractiseView.onProgressUpdate(chunk, pts);
                    }
                }

                @Override
                public void onPaused(String url, int delay, boolean fromUser) {
                    mSecondaryReady = false;
                    if (fromUser) {
                        mPractiseView.onPlayStateChanged(delay);
                    }
                }
            });
        }

        if (mTertiaryPlayer != null) {

            mTertiaryPlayer.setListener(new AudioPlayer.PlaybackListener() {
                @Override
                public void onChunkReady(String url, long timestamp, int total, boolean fromUser) {
                    if (fromUser) {
                        mPractiseView.updateMusicTime(timestamp, total);
                    }
                }

                @Override
                public boolean shouldPlay(String url, boolean isPlay, boolean more) {
                    mTertiaryReady = isPlay;
                    return checkAllReady();
                }

                @Override
                public void onPlayStateChanged(String url, boolean isPlay, boolean more) {

                }

                @Override
                public void onChunkPlayed(String url, long chunk, long pts, boolean fromUser) {
                    if (fromUser) {
                        mPractiseView.onProgressUpdate(chunk, pts);
                    }
                }

                @Override
                public void onPaused(String url, int delay, boolean fromUser) {
                    mTertiaryReady = false;
                    if (fromUser) {
                        mPractiseView.onPlayStateChanged(delay);
                    }
                }
            });
        }

        // Warns when no track was loaded; checkAllReady also shows a toast on each call in that
        // case.
        if (mPrimaryPlayer == null && mSecondaryPlayer == null  && mTertiaryPlayer == null ) {
            ToastUtils.showShortToastWithAppContext("\u6ca1\u6709\u97f3\u9891,\u8981\u600e\u4e48\u73a9(- -)!???");
        }

        if (mPreRecordPlayer != null) {
            mPreRecordPlayer.setListener(new MusicPlayer.PlayerListener() {



                // Clearing the flag makes the next showLoading toggle the view directly, until
                // SeekStartRunnable or StartPlayRunnable sets the flag again. The UI work is
                // posted to mHandler rather than done here.
                @Override
                public void onComplete() {
                    Logger.info("complete \u9884\u5907\u62cd\u7ed3\u675f");
                    mPreRecordReady = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mControl != null) {
                                mControl.showControlBar();
                            }
                            if (mPractiseView != null) {
                                mPractiseView.togglePlay();
                            }
                        }
                    });
                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onPlayingChanged(boolean isPlaying) {

                }
            });
        }

    }

    /**
     * Previously loaded players stay in their fields when a later call passes an empty URL for
     * that track.
     */
    public void loadAllPlayers(String mainMusicUrl, String subMusicUrl, String tertiaryMusicUrl,String preRecordUrl) {
        Logger.info("ceshipath" + preRecordUrl);

        // the pre-count player first, then the tracks; the first loaded track becomes the view's main player
        loadPreRecordPlayer(preRecordUrl);
        boolean primaryLoaded = loadPrimaryPlayer(mainMusicUrl);
        // The secondary loader runs first, inside the argument. Its result, ORed with
        // primaryLoaded, tells the tertiary loader whether any earlier track became main. Example:
        // with an empty main URL and a set sub URL, primaryLoaded is false, the secondary becomes
        // main, and the tertiary receives true.
        loadTertiaryPlayer(tertiaryMusicUrl, loadSecondaryPlayer(subMusicUrl, primaryLoaded) || primaryLoaded);

    }

    /**
     * Stops the view, then removes every pending handler callback so no queued seek or refresh
     * runs against released players. After that it releases each player and resets the control.
     */
    public void release() {
        if (mPractiseView != null) {
            mPractiseView.clearPause();
            mPractiseView.release();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mPrimaryPlayer != null) {
            mPrimaryPlayer.release();
        }
        if (mSecondaryPlayer != null) {
            mSecondaryPlayer.release();
        }
        if (mTertiaryPlayer != null) {
            mTertiaryPlayer.release();
        }
        if (mPreRecordPlayer != null) {
            mPreRecordPlayer.release();
        }

        if (mControl != null) {
            mControl.reset();
        }
    }

    /**
     * Pauses the view's playback and the control's metronome.
     */
    public void resumePlayback() {
        if (mPractiseView != null) {
            mPractiseView.pausePlayback();
        }

        if (mControl != null) {
            mControl.pauseMetronome();
        }
    }
}
