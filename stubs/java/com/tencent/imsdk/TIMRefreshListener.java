// Part of a small working replacement for the IM SDK (the served one needs native libraries): conversation refresh.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
