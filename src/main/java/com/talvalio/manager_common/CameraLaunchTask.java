package com.talvalio.manager_common;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.UriUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;

import java.io.File;

/**
 * Posted to the main thread by CameraPermissionCallback. It sets fileName and cameraFile on the
 * picker before launching, because onActivityResult reads cameraFile back for 10110.
 */
class CameraLaunchTask implements Runnable {
    final CameraPermissionCallback callback;

    CameraLaunchTask(CameraPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.imagePicker.fileName = callback.imagePicker.generateFileName()
                + callback.imagePicker.imageExtension;
        callback.imagePicker.cameraFile = new File(FileUtil.getExternalStorageDir(AppContext.context), callback.imagePicker.fileName);
        Logger.error("tag", "toCamera():" + callback.imagePicker.cameraFile);
        // The camera app receives a Uri from UriUtils rather than the raw File and writes the
        // image there.
        Uri uri = UriUtils.getUriForFile(callback.context, callback.imagePicker.cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        callback.imagePicker.activity.startActivityForResult(intent, 10110);
    }
}
