// Part of a small working replacement for the IM SDK (the served one needs native libraries): connection state.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
