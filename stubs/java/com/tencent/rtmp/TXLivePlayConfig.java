// Stand-in for the live SDK's play settings: keeps what the code sets.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public boolean autoAdjustCacheTime = true;
    public float cacheTime = 5, minAutoAdjustCacheTime = 1, maxAutoAdjustCacheTime = 5;
    public int connectRetryCount = 3, connectRetryInterval = 3;

    public void setAutoAdjustCacheTime(boolean auto) { autoAdjustCacheTime = auto; }

    public void setCacheTime(float seconds) { cacheTime = seconds; }

    public void setMinAutoAdjustCacheTime(float seconds) { minAutoAdjustCacheTime = seconds; }

    public void setMaxAutoAdjustCacheTime(float seconds) { maxAutoAdjustCacheTime = seconds; }

    public void setConnectRetryCount(int count) { connectRetryCount = count; }

    public void setConnectRetryInterval(int seconds) { connectRetryInterval = seconds; }
}
