/*
 * Receives the location permission answer for a TV scan. Its a method posts LocationErrorTask to
 * the main thread and its b method posts RetryLocationTask; both tasks get this object to reach
 * the handler and the scan text.
 */
package com.talvalio;

import com.dorlelor.util2.MiscUtils;

class PermissionCallback implements com.qw.soul.permission.d.a {
    final QrScanHandler handler;
    final String scanResult;
    PermissionCallback(QrScanHandler handler, String scanResult) {
        this.handler = handler;
        this.scanResult = scanResult;
    }

    @Override
    public void a(com.qw.soul.permission.bean.a permissionBean) {
        MiscUtils.runOnMainThread(new LocationErrorTask(this));

    }

    @Override
    public void b(com.qw.soul.permission.bean.a permissionBean) {
        MiscUtils.runOnMainThread(new RetryLocationTask(this));
    }
}
