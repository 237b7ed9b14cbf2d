// Part of a small working replacement for the IM SDK (the served one needs native libraries): kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Custom, GroupTips
}
