/*
 * Runnable that saves the long-pressed message's content through ChatActivity.savePicture,
 * reaching both through its callback's listener.
 */
package com.talvalio.conversation;

class SavePictureTask implements Runnable {
    final MenuPermissionCallback callback;

    SavePictureTask(MenuPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.chatActivity.savePicture(callback.listener.bean.getContent());
    }
}
