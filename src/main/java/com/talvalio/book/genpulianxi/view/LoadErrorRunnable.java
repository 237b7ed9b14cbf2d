/*
 * Posted by PlaybackListener.reset, it shows a single toast from a string resource on the layout's
 * handler and does nothing else.
 */
package com.talvalio.book.genpulianxi.view;

import com.dorlelor.util2.ToastUtils;

import org.cocos2dx.lib.R;

class LoadErrorRunnable implements Runnable {

    final PlaybackListener playbackListener;

    LoadErrorRunnable(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    public void run() {
        ToastUtils.showShortToastWithAppContext(playbackListener.layout.mContext.getString(R.string.basetxt_failedn_data2621));
    }
}
