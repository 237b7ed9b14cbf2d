/*
 * Connects the banner library to MainShopCompositeSliderBanner. createImageView builds a new page
 * view on each call. displayImage casts the view back and calls bindData, so it only accepts views
 * this loader created.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.view.View;

import com.dorlelor.views.banner.loader.ImageLoaderInterface;

/**
 * 描述：首页商城轮播图加载器
 */

public class MainShopCompositeSliderLoader implements ImageLoaderInterface<View> {

    @Override
    public View createImageView(Context context) {
        return new MainShopCompositeSliderBanner(context);
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        MainShopCompositeSliderBanner sliderBanner = ((MainShopCompositeSliderBanner) imageView);
        sliderBanner.bindData(path);
    }
}
