/*
 * Builds Glide image requests for ImageViews from resource ids, local files and URL strings,
 * adding crop, blur, circle or rounded-corner transforms and an error image. Every public load
 * method first calls isActivityDestroyed and returns without loading when it is true. Most URL
 * loads pass the string through resolveImageUrl, which prefixes a relative path with baseUrl and
 * appends a width parameter. Those three URL settings are static and shared by all callers, and
 * only setUrlConfig sets them, so it should run before the first URL load.
 */
package com.dorlelor.utils.util_loadimg;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader2 {

    // Private Fields ----------------------------------------------------------

    private static String baseUrl;

    /**
     * Text appended right after the URL, before the width. When it is null or empty,
     * resolveImageUrl appends nothing at all, even if sizeParamSuffix is set.
     */
    private static String sizeParamPrefix;

    /**
     * Text appended after the width. When it is null or empty, only sizeParamPrefix is appended
     * and the width number is left out.
     */
    private static String sizeParamSuffix;

    /**
     * True only for an Activity whose isDestroyed() is true on API 17 or later. Any other Context,
     * or an older platform, yields false, so the load goes ahead.
     */
    private static boolean isActivityDestroyed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && context instanceof Activity) {

            return ((Activity) context).isDestroyed();
        }

        return false;
    }

    /**
     * 解析为图片的全局地址。
     *
     * @param desiredWidth 图片宽度。
     */
    public static String resolveImageUrl(Context context, String url,
                                         int desiredWidth) {
        // 微信头像、微博头像 特殊处理，不加后缀
        if (TextUtils.isEmpty(url) || url.startsWith("http://wx.qlogo.cn") ||
                url.contains("sinaimg")) {
            // Null or empty input comes back unchanged, so null stays null. The two matched
            // patterns also skip both the base prefix and the size suffix.
            return url;
        }

        // 域名 -> 图片Base URL
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // Only strings without an http or https scheme get the prefix. With no baseUrl
            // configured they stay relative and are loaded as given.
            if (!TextUtils.isEmpty(baseUrl)) {
                url = baseUrl + url;
            }
        }

        // 调整大小
        // 默认使用屏幕宽度的一半。
        if (desiredWidth <= 0) {
            // A width of zero or less falls back to half the screen width, and to 200 if that is
            // also not positive. For example, a screen 1080 wide gives 540.
            desiredWidth = ScreenUtils.getScreenWidth(context) / 2;
            if (desiredWidth <= 0) {
                desiredWidth = 200;
            }
        }
        String sizeParamStr = "";
        // Example with width 540: prefix P and suffix S give P540S; prefix P with an empty suffix
        // gives just P; an empty prefix gives an empty string whatever the suffix.
        if (!TextUtils.isEmpty(sizeParamPrefix)) {
            sizeParamStr = sizeParamPrefix;
            if (!TextUtils.isEmpty(sizeParamSuffix)) {
                sizeParamStr += desiredWidth + sizeParamSuffix;
            }
        }

        // Appended verbatim, so any separator the server needs must already be part of
        // sizeParamPrefix.
        url += sizeParamStr;

        return url;

    }


    // Glide实现，资源模糊加载 --------------------------------------------------------------------
    public static void loadResourceBlurred(Context context, ImageView imageView,
                                           int imgResource,
                                           int defaultResId, int fuzzyness) {

        // Returning here leaves the ImageView with whatever it already shows.
        if (isActivityDestroyed(context)) {
            return;
        }

        // The cap applies only on API 18 and later. On older platforms the given value passes
        // through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && fuzzyness > 25) {

            fuzzyness = 25; // BlurTransformation 的最大值
        }

        // CenterCrop runs before the blur, so the blur works on the already-cropped bitmap.
        // RESOURCE disk caching stores that transformed result, and the cross-fade plays when the
        // image arrives.
        GlideRequestFactory.with(context).load(imgResource)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .transforms(new CenterCrop(),
                        new BlurTransformation(fuzzyness, 9))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

    }


    /**
     * Uses the same blur pipeline as loadResourceBlurred, but the URL is resolved first.
     * desiredWidth therefore only affects the size parameter in the URL, not the displayed size.
     */
    public static void loadUrlBlurred(Context context, ImageView imageView,
                                      String imgUrl, int desiredWidth,
                                      int defaultResId, int fuzzyness) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // 图片Url解析
        imgUrl = resolveImageUrl(context, imgUrl, desiredWidth);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && fuzzyness > 25) {

            fuzzyness = 25; // BlurTransformation 的最大值
        }

        GlideRequestFactory.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .transforms(new CenterCrop(),
                        new BlurTransformation(fuzzyness, 9))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

    }


    // Glide实现，加载文件转换 -------------------------------------------------------------------
    public static void loadFileTransformed(Context context, ImageView imageView,
                                           File sourceFile,
                                           int radius, int defaultResId) {

        // The radius is passed to ImageTransformation. dontAnimate makes the result replace the
        // old content without the cross-fade the blurred loaders use.
        if (isActivityDestroyed(context)) {
            return;
        }

        GlideRequestFactory.with(context).load(sourceFile)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transform(new ImageTransformation(context, radius))
                .into(imageView);

    }



    // Glide实现，加载图片带缓存转换 ---------------------------------------------------------------
    public static void loadUrlTransformed(Context context, ImageView imageView,
                                          String imgUrl, int radius,
                                          int desiredWidth, int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // 图片Url解析
        imgUrl = resolveImageUrl(context, imgUrl, desiredWidth);

        // Differs from loadFileTransformed only in its source, which is the resolved URL string
        // instead of a File.
        GlideRequestFactory.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transform(new ImageTransformation(context, radius))
                .into(imageView);

    }

    //加载圆形图片
    public static void loadUrlCircle(Context context, ImageView imageView,
                                     String imgUrl, int desiredWidth,
                                     int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // 图片Url解析
        imgUrl = resolveImageUrl(context, imgUrl, desiredWidth);

        // CircleCrop is the only transform, so this method takes no radius or corner type.
        GlideRequestFactory.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transform(new CircleCrop())
                .into(imageView);
    }

    public static void loadGifFile(Context context,String imageUrl,ImageView ivAdv){
        // The log runs before the destroyed check, so it is written even when the load is skipped.
        Logger.error("SplashAcitivity","loadGlideGifLocal imageUrl:"+imageUrl);
        if (isActivityDestroyed(context)) {
            return;
        }

        // asGif() comes before load() so the request decodes GIF data. The path string is wrapped
        // in a File and never goes through resolveImageUrl or baseUrl, and no error image is set.
        GlideRequestFactory.with(context).asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(new File(imageUrl))
                .centerCrop()
                .into(ivAdv);
    }


    // Glide实现，加载图片圆角 ---------------------------------------------------------------
    public static void loadResourceRounded(Context context, ImageView
            imageView, int imgResource,
                                           int radius,
                                           RoundedCornersTransformation
                                                   .CornerType
                                                   cornerType,
                                           int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // In RoundedCornersTransformation the 0 is the margin and cornerType picks which corners
        // are rounded. With no crop first, the corners are cut on the image at its own
        // proportions.
        GlideRequestFactory.with(context).load(imgResource)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(radius, 0,
                        cornerType))
                .into(imageView);

    }

    public static void loadUrlRounded(Context context, ImageView imageView,
                                      String imgUrl, int radius,
                                      RoundedCornersTransformation
                                              .CornerType cornerType,
                                      int desiredWidth, int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // 图片Url解析
        imgUrl = resolveImageUrl(context, imgUrl, desiredWidth);

        // Same as loadResourceRounded, but loads from the resolved URL.
        GlideRequestFactory.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(radius, 0,
                        cornerType))
                .into(imageView);

    }


    // Glide实现，截取图片中间矩形部分并加载圆角 -------------------------------------------------------
    public static void loadResourceCenterRounded(Context context, ImageView
            imageView, int imgResource,
                                                 int radius,
                                                 RoundedCornersTransformation
                                                         .CornerType
                                                         cornerType,
                                                 int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // CenterCrop runs first, so the corners are cut on the cropped bitmap. In the reverse
        // order, the crop could trim the rounded corners away.
        GlideRequestFactory.with(context).load(imgResource)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transforms(
                        new CenterCrop(),
                        new RoundedCornersTransformation(radius, 0, cornerType))
                .into(imageView);
    }



    public static void loadUrlCenterRounded(Context context, ImageView
            imageView, String imgUrl,
                                            int radius,
                                            RoundedCornersTransformation
                                                    .CornerType cornerType,
                                            int desiredWidth, int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // 图片Url解析
        imgUrl = resolveImageUrl(context, imgUrl, desiredWidth);

        // Uses the crop-then-round order of loadResourceCenterRounded, applied to the resolved
        // URL.
        GlideRequestFactory.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transforms(
                        new CenterCrop(),
                        new RoundedCornersTransformation(radius, 0, cornerType))
                .into(imageView);
    }




    // Glide实现，截取图片并加载圆角 -------------------------------------------------------
    public static void loadUrlCropRounded(Context context, ImageView imageView,
                                          int width, int height,
                                          CropTransformation.CropType cropType,
                                          String imgUrl, int radius,
                                          RoundedCornersTransformation
                                                  .CornerType cornerType,
                                          int desiredWidth, int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // 图片Url解析
        imgUrl = resolveImageUrl(context, imgUrl, desiredWidth);

        // width, height and cropType configure CropTransformation's output and anchor. They are
        // separate from desiredWidth, which only shapes the URL.
        GlideRequestFactory.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transforms(
                        new CropTransformation(width, height, cropType),
                        new RoundedCornersTransformation(radius, 0, cornerType))
                .into(imageView);
    }



    /**
     * 截取图片中间矩形部分，经额外变换后再加载圆角。
     */
    public static void loadUrlCenterRoundedExtra(Context context, ImageView
            imageView, String imgUrl,
                                                 int radius,
                                                 RoundedCornersTransformation
                                                         .CornerType cornerType,
                                                 int desiredWidth,
                                                 int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // 图片Url解析
        imgUrl = resolveImageUrl(context, imgUrl, desiredWidth);

        // Three transforms run in order: CenterCrop, then CropSquareTransformation on that result,
        // then rounded corners on the square.
        GlideRequestFactory.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .transforms(
                        new CenterCrop(), new jp.wasabeef.glide.transformations.CropSquareTransformation(),
                        new RoundedCornersTransformation(radius, 0, cornerType))
                .into(imageView);
    }


    // Glide实现，加载文件，不使用内存缓存 ---------------------------------------------------------------
    public static void loadFileNoCache(Context context, ImageView
            imageView, File sourceFile,
                                       int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // Only the memory cache is bypassed; the RESOURCE disk cache still applies.
        GlideRequestFactory.with(context).load(sourceFile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .into(imageView);

    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int desiredWidth, int defaultResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // A plain URL load with no transform. It matches loadUrlNoCache except that the memory
        // cache is used.
        GlideRequestFactory.with(context).load(resolveImageUrl(context, imgUrl, desiredWidth))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadUrlNoCache(Context context, ImageView imageView,
                                      String imgUrl, int desiredWidth,
                                      int defaultResId) {

        if (isActivityDestroyed(context)) {
            return;
        }

        // 图片Url解析
        imgUrl = resolveImageUrl(context, imgUrl, desiredWidth);

        // Skips the memory cache as loadFileNoCache does, but for a resolved URL.
        GlideRequestFactory.with(context).load(imgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultResId)
                .dontAnimate()
                .into(imageView);

    }


    // Glide实现，加载视频截帧缩略图-------------------------------------------------------
    public static void loadVideoSnapshot(Context context, ImageView
            imageView, String videoUrl,
                                         int timeSecond,
                                         int defaultResId) {
        Logger.error("tag", "视频图片加载1：" + videoUrl);
        if (isActivityDestroyed(context)) {
            return;
        }

        // Uses resolveImageUrl's base-prefix rule but not its size suffix, then always appends a
        // fixed query. For example, timeSecond 3 with path v.mp4 and baseUrl B/ gives
        // B/v.mp4?x-oss-process=video/snapshot,t_3,f_jpg.
        if (!videoUrl.startsWith("http://") &&
                !videoUrl.startsWith("https://")) {
            if (!TextUtils.isEmpty(baseUrl)) {
                videoUrl = baseUrl + videoUrl;
            }
        }
        videoUrl += "?x-oss-process=video/snapshot,t_" + timeSecond +
                 ",f_jpg";
        Logger.error("tag", "视频图片加载2：" + videoUrl);
        GlideRequestFactory.with(context).load(videoUrl)
                .skipMemoryCache(true)
                .error(defaultResId)
                .dontAnimate()
                .diskCacheStrategy
                        (DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }


    // Public Methods ----------------------------------------------------------

    public static void setUrlConfig(String baseUrl,
                                    String sizeParamPrefix,
                                    String sizeParamSuffix) {
        // Overwrites all three shared settings together. Passing null disables that part, because
        // resolveImageUrl treats null like empty.
        ImageLoader2.baseUrl = baseUrl;
        ImageLoader2.sizeParamPrefix = sizeParamPrefix;
        ImageLoader2.sizeParamSuffix = sizeParamSuffix;
    }

}
