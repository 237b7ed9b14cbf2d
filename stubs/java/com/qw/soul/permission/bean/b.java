/* Part of the SoulPermission stand-in: the permissions of one request. */
package com.qw.soul.permission.bean;

public class b {
    public final String[] permissions;

    protected b(String[] permissions) {
        this.permissions = permissions;
    }

    public static b b(String... permissions) {
        return new b(permissions);
    }
}
