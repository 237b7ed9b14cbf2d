// Stand-in for the live SDK's play listener (the SDK needs native libraries the JVM can't load).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
