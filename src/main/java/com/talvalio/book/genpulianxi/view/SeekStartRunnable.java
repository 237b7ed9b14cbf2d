/*
 * Posted by PlaybackListener.updateProgress: sets the pre-count ready flag again, then seeks every
 * loaded track to the stored time and updates the control's progress bar.
 */
package com.talvalio.book.genpulianxi.view;

class SeekStartRunnable implements Runnable {

    final PlaybackListener playbackListener;
    final long musicTime;
    final float progress;

    SeekStartRunnable(PlaybackListener playbackListener, long musicTime, float progress) {
        this.playbackListener = playbackListener;
        this.musicTime = musicTime;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Negative times clamp to 0.
        long l = musicTime;
        if (l < 0) {
            l = 0;
        }
        // Setting the flag lets the next showLoading play the pre-count before the tracks. When
        // there is no pre-count player, the flag is left as it is.
        if (!playbackListener.layout.mPreRecordReady && playbackListener.layout.mPreRecordPlayer != null) {
            playbackListener.layout.mPreRecordReady = true;
        }
        // Same chain as in SeekRunnable: each loaded track is seeked once, and the progress bar
        // moves only if some track is loaded.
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
