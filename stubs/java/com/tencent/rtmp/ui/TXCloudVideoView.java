// Plain stand-in for the live SDK's video view (the real one renders through native code): an
// empty FrameLayout with the lifecycle calls the code makes. A TXLivePlayer playing into it gives
// it a plain dark background where the video would be, and clears it when it stops.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableLog(boolean disable) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
