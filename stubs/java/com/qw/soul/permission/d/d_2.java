/* Part of the SoulPermission stand-in: called back after the app's settings page. */
package com.qw.soul.permission.d;

import android.content.Intent;

public interface d_2 {
    void a(Intent data);
}
