package com.dorlelor.utils.util_loadimg;

import android.content.Context;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/** Rounds all corners of the loaded image by radius pixels. */
public class ImageTransformation extends RoundedCornersTransformation {
    public ImageTransformation(Context context, int radius) {
        super(radius, 0);
    }
}
