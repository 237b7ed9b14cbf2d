/*
 * Posted by PlaybackListener.pause: shows a toast from a string resource and brings the control
 * bar back on the layout's handler.
 */
package com.talvalio.book.genpulianxi.view;

import com.dorlelor.util2.ToastUtils;

import org.cocos2dx.lib.R;

class InitErrorRunnable implements Runnable {

    final PlaybackListener playbackListener;

    InitErrorRunnable(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    public void run() {
        ToastUtils.showShortToastWithAppContext(playbackListener.layout.mContext.getString(R.string.basetxt_initialetion3321));
        playbackListener.layout.mControl.showControlBar();
    }
}
