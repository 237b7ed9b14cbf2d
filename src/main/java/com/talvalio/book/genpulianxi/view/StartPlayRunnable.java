/*
 * Posted by PlaybackListener.resume: fills the control's progress bar to 1, marks it as playing,
 * restarts every loaded track and sets the pre-count flag again.
 */
package com.talvalio.book.genpulianxi.view;

class StartPlayRunnable implements Runnable {

    final PlaybackListener playbackListener;

    StartPlayRunnable(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    public void run() {
        if (playbackListener.layout.mControl != null) {
            playbackListener.layout.mControl.setMpbProgress(1f);
            playbackListener.layout.mControl.setPlayStatus(true);
        }

        if (playbackListener.layout.mPrimaryPlayer != null) {
            playbackListener.layout.mPrimaryPlayer.restartPlayback();
        }
        if (playbackListener.layout.mSecondaryPlayer != null) {
            playbackListener.layout.mSecondaryPlayer.restartPlayback();
        }
        if (playbackListener.layout.mTertiaryPlayer != null) {
            playbackListener.layout.mTertiaryPlayer.restartPlayback();
        }

        // Set even without a pre-count player; showLoading also requires that player to be
        // non-null, so nothing extra plays in that case.
        playbackListener.layout.mPreRecordReady = true;
    }
}
