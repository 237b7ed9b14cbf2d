/* Part of the SoulPermission stand-in: the name some callers use for a permission result. */
package com.qw.soul.permission.bean;

public class Permission extends a {
    public Permission(String permissionName, int grantResult) {
        super(permissionName, grantResult);
    }

    public String b() {
        return permissionName;
    }
}
