// Part of a small working replacement for the IM SDK (the served one needs native libraries): user state.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
