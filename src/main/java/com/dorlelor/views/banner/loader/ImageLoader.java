/*
 * Gives ImageLoaderInterface a default view that is a plain ImageView; subclasses only have to
 * supply displayImage.
 */
package com.dorlelor.views.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
