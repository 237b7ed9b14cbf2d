/*
 * First step of a scroll seek, posted by PlaybackListener.scrollTo: it calls pauseIfOutPaused on
 * the practise view, then queues SeekProgressRunnable, which does the actual seek.
 */
package com.talvalio.book.genpulianxi.view;

class DelayedSeekRunnable implements Runnable {

    final PlaybackListener playbackListener;
    final long musicTime;
    final float progress;

    DelayedSeekRunnable(PlaybackListener playbackListener, long musicTime, float progress) {
        this.playbackListener = playbackListener;
        this.musicTime = musicTime;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (playbackListener.layout.mPractiseView != null) {
            playbackListener.layout.mPractiseView.pauseIfOutPaused();
        }

        // Passing this object lets SeekProgressRunnable read musicTime and progress and reach the
        // layout through playbackListener.
        playbackListener.layout.mHandler.post(new SeekProgressRunnable(DelayedSeekRunnable.this));
    }
}
