/*
 * Posted by PlaybackListener.seekProgress: seeks every loaded track to the stored music time and
 * sets the control's progress bar, with no delayed view toggle afterwards.
 */
package com.talvalio.book.genpulianxi.view;

class SeekRunnable implements Runnable {

    final PlaybackListener playbackListener;
    final long musicTime;
    final float progress;

    SeekRunnable(PlaybackListener playbackListener, long musicTime, float progress) {
        this.playbackListener = playbackListener;
        this.musicTime = musicTime;
        this.progress = progress;
    }

    @Override
    public void run() {
        // A negative time is clamped to 0 before any seek.
        long l = musicTime;
        if (l < 0) {
            l = 0;
        }
        // The first loaded track in primary, secondary, tertiary order starts the chain and the
        // later loaded ones follow, so each is seeked once. Example: with only secondary and
        // tertiary loaded, the second branch runs. With no track loaded, neither a seek nor a
        // progress update happens.
        if (playbackListener.layout.mPrimaryPlayer != null) {
            playbackListener.layout.mPrimaryPlayer.seekTo(l);

            if (playbackListener.layout.mSecondaryPlayer != null) {
                playbackListener.layout.mSecondaryPlayer.seekTo(l);
            }
            if (playbackListener.layout.mTertiaryPlayer != null) {
                playbackListener.layout.mTertiaryPlayer.seekTo(l);
            }
            playbackListener.layout.mControl.setMpbProgress(progress);
        } else if (playbackListener.layout.mSecondaryPlayer != null) {
            playbackListener.layout.mSecondaryPlayer.seekTo(l);
            if (playbackListener.layout.mTertiaryPlayer != null) {
                playbackListener.layout.mTertiaryPlayer.seekTo(l);
            }
            playbackListener.layout.mControl.setMpbProgress(progress);
        } else if (playbackListener.layout.mTertiaryPlayer != null) {
            playbackListener.layout.mTertiaryPlayer.seekTo(l);
            playbackListener.layout.mControl.setMpbProgress(progress);
        }
    }
}
