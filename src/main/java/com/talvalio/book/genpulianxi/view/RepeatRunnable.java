/*
 * Posted by PlaybackListener.setMode: scrolls the practise view to the given page, passing 0 as
 * the second argument.
 */
package com.talvalio.book.genpulianxi.view;

class RepeatRunnable implements Runnable {

    final PlaybackListener playbackListener;
    final int page;

    RepeatRunnable(PlaybackListener playbackListener, int page) {
        this.playbackListener = playbackListener;
        this.page = page;
    }

    @Override
    public void run() {
        playbackListener.layout.mPractiseView.scrollToPage(page, 0);
    }
}
