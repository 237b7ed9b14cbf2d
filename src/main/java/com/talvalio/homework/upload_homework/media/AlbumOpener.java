/*
 * Runnable that makes the listener's VideoPicker open the video album in the listener's activity,
 * once storage permission is granted.
 */
package com.talvalio.homework.upload_homework.media;

class AlbumOpener implements Runnable {
    final StoragePermissionListener listener;

    AlbumOpener(StoragePermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        StoragePermissionListener listener1 = listener;
        listener1.videoPicker.openAlbum(listener1.activity);
    }
}
