// Part of a small working replacement for the IM SDK (the served one needs native libraries): result of a call that gives a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
