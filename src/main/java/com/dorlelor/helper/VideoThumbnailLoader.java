/*
 * Reads a local video's duration and size once with MediaMetadataRetriever and derives a default
 * thumbnail size capped at half the screen. It then grabs frames at given times, scales them and
 * puts them in a shared bitmap cache keyed by path plus time. The retriever stays open between
 * loadThumbnail calls until release, after which loads fail with an error.
 */
package com.dorlelor.helper;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.AppDataHolder;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;

public class VideoThumbnailLoader {
    private MediaMetadataRetriever retriever = null;
    private String duration;
    private String videoWidth;
    private String videoHeight;
    /**
     * Fallback size, used when the screen or video size is unknown.
     */
    int thumbWidth = 200;
    int thumbHeight = 200;

    public VideoThumbnailLoader(String localPath, final ThumbnailCallback callback) {
        // When the file is missing, only a toast is shown. The retriever stays null, so
        // onSizeComputed never runs and loadThumbnail reports an error.
        if (FileUtil.fileExists(localPath)) {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(localPath);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
            videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽
            videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高
            computeThumbSize(callback);
        } else {
            ToastUtils.showShortToastWithAppContext("本地文件不存在");
        }
    }

    /**
     * Fits the video into half the screen while keeping its aspect ratio. With a 1080x1920 screen
     * (bound 540x960), a 1920x1080 video has scale 1.78; its width exceeds 540, so the thumb is
     * 540 wide and 540/1.78 = 303 high.
     */
    private void computeThumbSize(ThumbnailCallback callback) {
        int sw = AppGlobals.screenWidth / 2;
        int sh = AppGlobals.screenHeight / 2;
        int fileWidth = CommonUtils.parseIntegerSafe(videoWidth);
        int fileHeiht = CommonUtils.parseIntegerSafe(videoHeight);
        int fileLength = CommonUtils.parseIntegerSafe(duration);
        if (sw > 0 && sh > 0 && fileWidth > 0 && fileHeiht > 0) {
            float scale = (float) fileWidth / (float) fileHeiht;
            if (fileWidth > sw) {
                thumbWidth = sw;
                thumbHeight = (int) ((float) sw / scale);
            } else {
                // Height is checked only when the width already fits. For example, a 400x1280
                // video on that screen becomes 960 high and 960*0.3125 = 300 wide.
                if (fileHeiht > sh) {
                    thumbHeight = sh;
                    thumbWidth = (int) ((float) sh * scale);
                }
            }
        }
        Logger.info("MediaDecoder", new StringBuilder().append("fileLength : ").append(this.duration).append("fileWidth").append(this.videoWidth).append("fileHeiht").append(this.videoHeight).append("sw").append(thumbWidth).append("sh").append(thumbHeight).toString());
        if (callback != null) callback.onSizeComputed(fileWidth, fileHeiht, fileLength);
    }

    /**
     * Explicit sw and sh override the computed size when both are positive. Returns true on a
     * cache hit or a stored frame, and false with an onError message otherwise.
     */
    public boolean loadThumbnail(final String localPath, final long timeSec, int sw, int sh, final ThumbnailCallback callback) {
        if (retriever == null) {
            if (callback != null) callback.onError("容器未初始化");
            return false;
        }
        // The key is the path with the time appended, e.g. "/v.mp4" and 12 give "/v.mp412".
        if (AppDataHolder.getInstance().getManager().hasBitmap(localPath + timeSec)) {
            if (callback != null) callback.onThumbnailReady(localPath, timeSec);
            return true;
        }
        // getFrameAtTime takes microseconds, so timeSec is multiplied by 1000 first.
        // OPTION_CLOSEST_SYNC yields the nearest sync frame, not the exact one.
        Bitmap bitmap = retriever.getFrameAtTime(timeSec * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);//注意单位是微妙
        if (bitmap == null) {
            if (callback != null) callback.onError("图像获取失败");
            return false;
        }
        if (sw > 0 && sh > 0) {
            // OPTIONS_RECYCLE_INPUT frees the full-size frame once the scaled copy exists.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, sw, sh, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, thumbWidth, thumbHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        if (bitmap == null) {
            if (callback != null) callback.onError("图像缩放失败");
            return false;
        }
        if (callback != null) {
            AppDataHolder.getInstance().getManager().putBitmap(localPath + timeSec, bitmap);
            callback.onThumbnailReady(localPath, timeSec);
        }
        return true;
    }

    public void release() {
        try {
            // Nulling the retriever makes later loadThumbnail calls fail fast with the
            // not-initialized error.
            if (retriever != null) retriever.release();
            retriever = null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from release() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public interface ThumbnailCallback {
        void onError(String errorMsg);

        void onSizeComputed(int fileWidth, int fileHeight, int fileLength);

        void onThumbnailReady(String localPath, long timeSec);
    }
}
