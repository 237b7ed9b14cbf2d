/*
 * Adapts VipZoneSliderBanner to the banner library's image loader: each slide is a new banner
 * view, and displayImage casts the view back and binds the item to it.
 */
package com.talvalio.vip.view;

import android.content.Context;
import android.view.View;

import com.dorlelor.views.banner.loader.ImageLoaderInterface;

public class VipZoneSliderLoader implements ImageLoaderInterface<View> {

    @Override
    public View createImageView(Context context) {
        return new VipZoneSliderBanner(context);
    }
    @Override
    public void displayImage(Context context, Object data, View imageView) {
        VipZoneSliderBanner sliderBanner = ((VipZoneSliderBanner) imageView);
        sliderBanner.bindData(data);
    }
}
