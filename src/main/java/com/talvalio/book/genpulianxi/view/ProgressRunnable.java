/*
 * Posted by PlaybackListener.setSpeed: moves the control's progress bar to the given value, which
 * arrives as a speed.
 */
package com.talvalio.book.genpulianxi.view;

class ProgressRunnable implements Runnable {

    final PlaybackListener playbackListener;
    final float progress;

    ProgressRunnable(PlaybackListener playbackListener, float progress) {
        this.playbackListener = playbackListener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (playbackListener.layout.mControl != null) {
            playbackListener.layout.mControl.setMpbProgress(progress);
        }
    }
}
