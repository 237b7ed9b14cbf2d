/*
 * Second step of a scroll seek: moves every loaded track to the stored music time and updates the
 * control's progress bar. After 300 ms it posts ClipRefreshRunnable, which toggles the view's
 * playback. That delayed toggle is posted even when no track is loaded.
 */
package com.talvalio.book.genpulianxi.view;

class SeekProgressRunnable implements Runnable {

    final DelayedSeekRunnable dsr;

    SeekProgressRunnable(DelayedSeekRunnable dsr) {
        this.dsr = dsr;
    }

    @Override
    public void run() {
        long l = dsr.musicTime;
        // Negative times clamp to 0; for example, -120 seeks to 0.
        if (l < 0) {
            l = 0;
        }
        // The first loaded track in primary, secondary, tertiary order starts the chain and every
        // later loaded track follows, so each loaded track is seeked exactly once.
        if (dsr.playbackListener.layout.mPrimaryPlayer != null) {
            dsr.playbackListener.layout.mPrimaryPlayer.seekTo(l);

            if (dsr.playbackListener.layout.mSecondaryPlayer != null) {
                dsr.playbackListener.layout.mSecondaryPlayer.seekTo(l);
            }
            if (dsr.playbackListener.layout.mTertiaryPlayer != null) {
                dsr.playbackListener.layout.mTertiaryPlayer.seekTo(l);
            }
            dsr.playbackListener.layout.mControl.setMpbProgress(dsr.progress);
        } else if (dsr.playbackListener.layout.mSecondaryPlayer != null) {
            dsr.playbackListener.layout.mSecondaryPlayer.seekTo(l);
            if (dsr.playbackListener.layout.mTertiaryPlayer != null) {
                dsr.playbackListener.layout.mTertiaryPlayer.seekTo(l);
            }
            dsr.playbackListener.layout.mControl.setMpbProgress(dsr.progress);
        } else if (dsr.playbackListener.layout.mTertiaryPlayer != null) {
            dsr.playbackListener.layout.mTertiaryPlayer.seekTo(l);
            dsr.playbackListener.layout.mControl.setMpbProgress(dsr.progress);
        }

        dsr.playbackListener.layout.mHandler.postDelayed(new ClipRefreshRunnable(SeekProgressRunnable.this), 300);
    }
}
