/*
 * Returns a recorded video to the caller. On finish it scans the mvideos folder under external
 * storage for the newest .mp4 modified since the screen opened. If one is found, it sets an OK
 * result with that file's path in "videoPath".
 */
package com.talvalio.homework.upload_homework;

import android.content.Intent;

import com.dorlelor.util2.FileUtil;

import java.io.File;

/**
 * The recording screen VideoPicker opens: RecordVedioActivity's recorder, handing the newest
 * video it wrote back in the "videoPath" extra.
 */
public class CameraDemoActivity extends RecordVedioActivity {
    private final long openedAt = System.currentTimeMillis();

    @Override
    public void finish() {
        File newest = null;
        String basePath = FileUtil.getExternalStorageDir(this);
        File[] files = basePath == null ? null : new File(basePath + "/mvideos").listFiles();
        if (files != null) {
            for (File f : files) {
                // The one-second slack keeps a file whose timestamp falls just before openedAt.
                // For example, a screen opened at 10500 ms still accepts a file stamped 10000.
                if (f.getName().endsWith(".mp4") && f.lastModified() >= openedAt - 1000
                        && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        // With no matching file, no result is set, and the caller gets the default canceled
        // result.
        if (newest != null) {
            setResult(RESULT_OK, new Intent().putExtra("videoPath", newest.getPath()));
        }
        super.finish();
    }
}
