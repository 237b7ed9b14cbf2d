/*
 * Background half of a web share. It fetches the thumbnail with Glide and stores a shrunken copy
 * in the sharing object's thumb field. It then queues ThumbCallback through
 * MiscUtils.runOnMainThread, so shareWebpage runs with the data kept here. WxShareUtils.shareWeb
 * starts it on a new Thread because the blocking get below waits for the download.
 */
package com.dorlelor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorlelor.R;
import com.dorlelor.util2.BitmapUtil;
import com.dorlelor.util2.MiscUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutionException;

class ThumbLoader implements Runnable {
    final WxShareUtils outer;
    final String imageUrl;
    final String webpageUrl;
    final boolean isShareFriend;
    final String title;
    final String description;

    ThumbLoader(WxShareUtils outer, String imageUrl, String webpageUrl, boolean isShareFriend, String title, String description) {
        this.outer = outer;
        this.imageUrl = imageUrl;
        this.webpageUrl = webpageUrl;
        this.isShareFriend = isShareFriend;
        this.title = title;
        this.description = description;
    }

    public void run() {
        FutureTarget<Bitmap> futureTarget = Glide.with(outer.context.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        Bitmap bitmap = null;
        try {
            // Blocks until Glide finishes; on interruption or a failed load the error is printed
            // and bitmap stays null.
            bitmap = futureTarget.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Releases the Glide request once its bitmap has been taken or the load has failed.
        Glide.with(outer.context.getApplicationContext()).clear(futureTarget);

        if (bitmap != null)
            outer.thumb = BitmapUtil.compressToSize(bitmap, 30d);

        // After a failed load, thumb keeps whatever an earlier share left there; the bundled logo
        // is used only when that is null too.
        if (outer.thumb == null) outer.thumb = BitmapFactory.decodeResource(outer.context.getResources(), R.drawable.logo_yuanjiao);

        MiscUtils.runOnMainThread(new ThumbCallback(this));
    }
}
