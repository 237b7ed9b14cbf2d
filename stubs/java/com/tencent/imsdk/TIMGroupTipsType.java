// Part of a small working replacement for the IM SDK (the served one needs native libraries): kinds of group tip.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join, Quit
}
