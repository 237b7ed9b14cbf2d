// Stand-in for the live SDK's push listener (the SDK needs native libraries the JVM can't load).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
