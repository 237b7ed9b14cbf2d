// Part of a small working replacement for the IM SDK (the served one needs native libraries): group events.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
