/*
 * Opens the follow-time practice screen for the row held in a StoragePermissionCallback, using
 * that fragment's context.
 */
package com.talvalio.book.fragment;

import com.talvalio.ActivityLauncher;

class OpenTrainRunnable implements Runnable {
    final StoragePermissionCallback callback;

    OpenTrainRunnable(StoragePermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Kind 0 uses openFollowTimePractise and any other kind uses openFollowTimePractiseX, both
        // with the position as text.
        if (callback.kind == 0) {
            ActivityLauncher.openFollowTimePractise(callback.fragment.context,
                    "bookDetailTrainList", String.valueOf(callback.position), 0);
        } else {
            ActivityLauncher.openFollowTimePractiseX(callback.fragment.context,
                    "bookDetailTrainList", String.valueOf(callback.position), 0);
        }
    }
}
