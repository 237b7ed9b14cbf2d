package com.dorlelor.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The Uri of a local file, as the media scanner and the camera take it. */
public class UriUtils {
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
