// Part of a small working replacement for the IM SDK (the served one needs native libraries): kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
