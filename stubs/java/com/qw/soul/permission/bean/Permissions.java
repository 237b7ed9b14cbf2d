/* Part of the SoulPermission stand-in: the name some callers use for a request's permissions. */
package com.qw.soul.permission.bean;

public class Permissions extends b {
    private Permissions(String[] permissions) {
        super(permissions);
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions);
    }
}
