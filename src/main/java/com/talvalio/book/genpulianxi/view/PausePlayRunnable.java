/*
 * Posted by PlaybackListener.stopPractise: calls resume on every loaded track, then sets the
 * control's play status to false.
 */
package com.talvalio.book.genpulianxi.view;

class PausePlayRunnable implements Runnable {

    final PlaybackListener playbackListener;

    PausePlayRunnable(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    public void run() {
        // Each track is checked on its own because any of the three URLs may have been empty,
        // which leaves that player null.
        if (playbackListener.layout.mPrimaryPlayer != null) {
            playbackListener.layout.mPrimaryPlayer.resume();
        }
        if (playbackListener.layout.mSecondaryPlayer != null) {
            playbackListener.layout.mSecondaryPlayer.resume();
        }
        if (playbackListener.layout.mTertiaryPlayer != null) {
            playbackListener.layout.mTertiaryPlayer.resume();
        }
        if (playbackListener.layout.mControl != null) {
            playbackListener.layout.mControl.setPlayStatus(false);
        }
    }
}
