/* Part of the SoulPermission stand-in: called back after the app's settings page. */
package com.qw.soul.permission.callbcak;

import android.content.Intent;

public interface GoAppDetailCallBack {
    void onBackFromAppDetail(Intent data);
}
