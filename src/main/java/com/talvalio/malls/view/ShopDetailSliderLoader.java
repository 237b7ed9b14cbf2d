/*
 * Connects the banner library's loader interface to ShopDetailSliderBanner: createImageView builds
 * one slide per page, and displayImage hands the page's path to that same slide.
 */
package com.talvalio.malls.view;

import android.content.Context;
import android.view.View;

import com.dorlelor.views.banner.loader.ImageLoaderInterface;

/**
 * 自定义图片的加载器
 */
public class ShopDetailSliderLoader implements ImageLoaderInterface<View> {

    @Override
    public View createImageView(Context context) {
        return new ShopDetailSliderBanner(context);
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The view passed in is expected to be one returned by createImageView above, otherwise
        // the cast fails.
        ShopDetailSliderBanner banner = (ShopDetailSliderBanner) imageView;
        banner.loadImage(path);
    }

}
