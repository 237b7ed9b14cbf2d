/*
 * Posted by PlaybackListener.startPractise: pauses every loaded track, then sets the control's
 * play status to true.
 */
package com.talvalio.book.genpulianxi.view;

class ResumePlayRunnable implements Runnable {

    final PlaybackListener playbackListener;

    ResumePlayRunnable(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    public void run() {
        if (playbackListener.layout.mPrimaryPlayer != null) {
            playbackListener.layout.mPrimaryPlayer.pause();
        }
        if (playbackListener.layout.mSecondaryPlayer != null) {
            playbackListener.layout.mSecondaryPlayer.pause();
        }
        if (playbackListener.layout.mTertiaryPlayer != null) {
            playbackListener.layout.mTertiaryPlayer.pause();
        }

        if (playbackListener.layout.mControl != null) {
            playbackListener.layout.mControl.setPlayStatus(true);
        }
    }
}
