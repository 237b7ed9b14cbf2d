/* Part of the SoulPermission stand-in: answer to a request of one permission. */
package com.qw.soul.permission.d;

public interface a {
    /** Refused. */
    void a(com.qw.soul.permission.bean.a permission);

    /** Granted. */
    void b(com.qw.soul.permission.bean.a permission);
}
