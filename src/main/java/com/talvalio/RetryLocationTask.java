/*
 * Runnable that resumes the TV login by passing the stored scan text to handleLocationAndLogin.
 */
package com.talvalio;

class RetryLocationTask implements Runnable {
    final PermissionCallback callback;
    RetryLocationTask(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.handler.handleLocationAndLogin(callback.scanResult);
    }
}
