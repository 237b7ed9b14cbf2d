/*
 * Implements the practise view's controller by turning each request into a runnable posted on the
 * layout's handler, so player and control work runs on that handler's thread. It reaches the
 * players, control, ready flag and handler through the package-visible fields of the layout it
 * holds. The mapping follows the code: pause shows a toast and the control bar, resume restarts
 * the tracks, stopPractise resumes them, startPractise pauses them, and reset only shows a toast.
 */
package com.talvalio.book.genpulianxi.view;

import com.dorlelor.util2.Logger;
import com.talvalio.book.genpulianxi.PractiseController;

class PlaybackListener implements PractiseController {

    final FollowTimePractiseXXXLayout layout;

    PlaybackListener(FollowTimePractiseXXXLayout layout) {
        this.layout = layout;
    }

    /**
     * True only when the view exists and hideOtherPanels(null) on the control returns true; the
     * control call is made on every check while the view exists.
     */
    @Override
    public boolean isPractising() {
        return layout.mPractiseView != null && layout.mControl.hideOtherPanels(null);
    }

    /**
     * Computes a start position from the first loaded track's duration, for example percent 0.25
     * of a duration of 200000000 gives 50000000. That value is only logged, and the seek itself
     * uses timestamp. With no track loaded, the duration stays 0.
     */
    @Override
    public void seekProgress(float percent, long timestamp) {
        long datuion = 0;
        if (layout.mPrimaryPlayer != null) {
            datuion = layout.mPrimaryPlayer.getDurationUs();
        } else if (layout.mSecondaryPlayer != null) {
            datuion = layout.mSecondaryPlayer.getDurationUs();
        } else if (layout.mTertiaryPlayer != null) {
            datuion = layout.mTertiaryPlayer.getDurationUs();
        }

        long startAt = (long) (datuion * percent);

        Logger.error(layout.mTag, "seekTo" + startAt + "durtation" + datuion + "scale" + percent + "curMusicTime" + timestamp);

        layout.mHandler.post(new SeekRunnable(this, timestamp, percent));
    }

    @Override
    public void scrollTo(float percent, long timestamp) {
        layout.mHandler.post(new DelayedSeekRunnable(this, timestamp, percent));
    }

    /**
     * Logs the same calculation as seekProgress, but posts SeekStartRunnable, which also sets the
     * pre-count ready flag again before seeking.
     */
    @Override
    public void updateProgress(float percent, long timestamp) {
        long datuion = 0;
        if (layout.mPrimaryPlayer != null) {
            datuion = layout.mPrimaryPlayer.getDurationUs();
        } else if (layout.mSecondaryPlayer != null) {
            datuion = layout.mSecondaryPlayer.getDurationUs();
        } else if (layout.mTertiaryPlayer != null) {
            datuion = layout.mTertiaryPlayer.getDurationUs();
        }

        long startAt = (long) (datuion * percent);

        Logger.error(layout.mTag, "seekTo" + startAt + "durtation" + datuion + "scale" + percent + "curMusicTime" + timestamp);

        layout.mHandler.post(new SeekStartRunnable(this, timestamp,percent));
    }

    @Override
    public void setSpeed(float speed) {
        layout.mHandler.post(new ProgressRunnable(this,speed));
    }

    /**
     * The mode value is passed to RepeatRunnable as a page index to scroll to.
     */
    @Override
    public void setMode(int mode) {
        layout.mHandler.post(new RepeatRunnable(this,mode));
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void pause() {
        layout.mHandler.post(new InitErrorRunnable(this));
    }

    @Override
    public void resume() {
        layout.mHandler.post(new StartPlayRunnable(this));
    }

    @Override
    public void stopPractise() {
        layout.mHandler.post(new PausePlayRunnable(this));
    }

    @Override
    public void startPractise() {
        layout.mHandler.post(new ResumePlayRunnable(this));
    }

    @Override
    public void reset() {
        layout.mHandler.post(new LoadErrorRunnable(this));
    }
}
