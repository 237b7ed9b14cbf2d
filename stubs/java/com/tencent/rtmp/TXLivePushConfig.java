// Stand-in for the live SDK's push settings: keeps what the code sets.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public int hardwareAcceleration = 1;
    public int connectRetryCount = 3;
    public int connectRetryInterval = 3;
    public boolean frontCamera = true;
    public int homeOrientation = 1;
    public int customModeType;
    public int pauseFlag;
    public Bitmap pauseImg;
    public int beautyStyle, beautyLevel, whiteningLevel;

    public void setHardwareAcceleration(int mode) { hardwareAcceleration = mode; }

    public void setConnectRetryCount(int count) { connectRetryCount = count; }

    public void setConnectRetryInterval(int seconds) { connectRetryInterval = seconds; }

    public void setFrontCamera(boolean front) { frontCamera = front; }

    public void setHomeOrientation(int orientation) { homeOrientation = orientation; }

    public void setCustomModeType(int type) { customModeType = type; }

    public void setPauseFlag(int flag) { pauseFlag = flag; }

    public void setPauseImg(Bitmap bitmap) { pauseImg = bitmap; }

    public void setBeautyFilter(int style, int beauty, int whitening) {
        beautyStyle = style;
        beautyLevel = beauty;
        whiteningLevel = whitening;
    }
}
