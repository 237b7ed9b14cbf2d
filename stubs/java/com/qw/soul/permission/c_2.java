/* Part of the SoulPermission stand-in: the name some callers use for SoulPermission. */
package com.qw.soul.permission;

public class c_2 extends SoulPermission {
}
