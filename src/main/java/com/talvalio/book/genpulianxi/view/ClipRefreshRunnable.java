/*
 * Posted by SeekProgressRunnable 300 ms after a scroll seek, it toggles the practise view's
 * playback when that view exists.
 */
package com.talvalio.book.genpulianxi.view;

class ClipRefreshRunnable implements Runnable {

    final SeekProgressRunnable spr;

    ClipRefreshRunnable(SeekProgressRunnable spr) {
        this.spr = spr;
    }

    @Override
    public void run() {
        if (spr.dsr.playbackListener.layout.mPractiseView != null) {
            spr.dsr.playbackListener.layout.mPractiseView.togglePlay();
        }
    }
}
