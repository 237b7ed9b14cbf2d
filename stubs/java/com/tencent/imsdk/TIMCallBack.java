// Part of a small working replacement for the IM SDK (the served one needs native libraries): result of a call.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
