/* Part of the SoulPermission stand-in: answer to a request of several permissions. */
package com.qw.soul.permission.d;

public interface b {
    /** Some were refused. */
    void a(com.qw.soul.permission.bean.a[] refused);

    /** All were granted. */
    void b(com.qw.soul.permission.bean.a[] granted);
}
