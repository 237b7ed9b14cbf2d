package com.dorlelor.common;

import com.dorlelor.util.UserPrefs;

public class VipHelper {
    /** The user is a member while membership days remain. */
    public static boolean isVip() {
        return UserPrefs.getInstance().getVipSurplus() > 0;
    }
}
