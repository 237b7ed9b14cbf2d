package com.dorlelor.utils.util_loadimg;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Where image requests start: Glide's request manager for the context. */
public class GlideRequestFactory {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
