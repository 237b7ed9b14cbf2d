/* Part of the SoulPermission stand-in: one permission and its result. */
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

public class a {
    public final String permissionName;
    public final int grantResult;

    public a(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
