// Part of a small working replacement for the IM SDK (the served one needs native libraries): one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
