/*
 * Uploads local image and video files to an object storage bucket through the OSS Android SDK,
 * under names hashed from the current time. The constructor builds the client on a background
 * thread, and a one-shot latch makes each upload method wait until that build attempt ends.
 * uploadImage reports start, success with the object name, and failure through UploadCallback.
 * uploadVideo reports progress, as a percentage plus an estimated time left, through
 * ProgressListener, and its results through OssClientManager.OssCallback. The bucket name is read
 * for each request, while the endpoint and keys are read once when the client is built.
 */
package com.talvalio.homework.upload_homework.media;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.Logger;
import com.talvalio.BaseApplication;
import com.talvalio.manager_common.OssClientManager;

import java.util.concurrent.CountDownLatch;

public class OssUploader {
    private OSS ossClient;
    /**
     * Counted down on each path of initOssClient: no access key, the build thread finishing or
     * throwing, or an exception before the thread runs; awaitClient waits on it so an upload
     * starts only after the build attempt ends.
     */
    private final CountDownLatch clientReady = new CountDownLatch(1);
    private String videoSuffix = ".mp4";

    /**
     * Used only by uploadImage: onUploadStart fires on the calling thread before the client wait,
     * the other two from the SDK's completion callback.
     */
    public interface UploadCallback {
        void onUploadStart();
        void onUploadSuccess(String imgName);
        void onUploadFailed();
    }

    /**
     * Used only by uploadVideo: the percentage has two decimals and the time left is a string from
     * formatDuration.
     */
    public interface ProgressListener {
        void onProgressUpdate(float percentage, String timeLeft);
    }

    public UploadCallback callback;
    public ProgressListener progressListener;
    public OssClientManager.OssCallback legacyCallback;
    /**
     * Set when uploadVideo starts and read by the progress callback to compute elapsed time.
     */
    private long startTime;

    public OssUploader() {
        initOssClient();
    }

    /**
     * Above one minute gives whole minutes and seconds, e.g. 125000 gives 2 and 5, "2 分 5 秒"; at
     * or below one minute gives seconds with two decimals, e.g. 1500 gives "1.50 秒" and 60000
     * gives "60.00 秒". String.format uses the default locale, so the decimal separator follows it.
     */
    private String formatDuration(long milliseconds) {
        try {
            if (milliseconds > 60000) {
                Logger.error("tag", "time:" + milliseconds);
                int minutes = (int) (milliseconds / 60000);
                int remainingSeconds = (int) ((milliseconds % 60000) / 1000);
                return minutes + " 分 " + remainingSeconds + " 秒";
            } else {
                double seconds = milliseconds / 1000.0;
                return String.format("%.2f", seconds) + " 秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when formatting throws.
        return "1 秒";
    }

    /**
     * Hashes the current millisecond time as text, so two calls in the same millisecond pass the
     * same input to HashUtil.hash.
     */
    private String generateName() {
        String fileName = System.currentTimeMillis() + "";
        return HashUtil.hash(fileName.getBytes());
    }

    /**
     * ossClient is written on the new thread and read by uploads only after awaitClient, and the
     * latch wait makes that write visible to the reading thread.
     */
    private void initOssClient() {
        try {
            // An empty access key id skips the build and opens the latch at once, so ossClient
            // stays unset.
            if (TextUtils.isEmpty(AppConfigHolder.getInstance().getConfig().getAccessKeyId())) {
                clientReady.countDown();
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                                AppConfigHolder.getInstance().getConfig().getAccessKeyId(),
                                AppConfigHolder.getInstance().getConfig().getAccessKeySecret()
                        );
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000);     // socket超时
                        conf.setMaxConcurrentRequest(5);      // 最大并发请求数
                        conf.setMaxErrorRetry(2);             // 失败后最大重试次数
                        OSSLog.enableLog();
                        ossClient = new OSSClient(BaseApplication.appContext, AppConfigHolder.getInstance().getConfig().getEndpoint(), credentialProvider, conf);
                    } finally {
                        // In finally so the latch opens even when the credential provider or
                        // client constructor throws; otherwise every later upload would wait
                        // forever in awaitClient.
                        clientReady.countDown();
                    }
                }
            }).start();
        } catch (Exception e) {
            // Covers failures before the thread runs, such as reading the config, so waiters are
            // released here too.
            clientReady.countDown();
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when the latch is already open, so only uploads begun during the build can
     * wait.
     */
    private void awaitClient() {
        try {
            clientReady.await();
        } catch (InterruptedException e) {
            // Keeps the interrupt status for the caller; the method then returns with the latch
            // still closed.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The third request argument is the local file to send; it is stored under a new .png object
     * name.
     */
    public void uploadImage(String imgUrl) {
        Logger.info("msgmsg", "start upload" + imgUrl);
        final String imgNam = generateName() + ".png";
        Logger.info("msgmsg", "imgNam" + imgNam);
        if (callback != null) {
            callback.onUploadStart();
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(
                AppConfigHolder.getInstance().getConfig().getBucketName(),
                imgNam,
                imgUrl
        );
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.info("msgmsg", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Called after the request is built, so on the calling thread this can wait for
        // initOssClient's thread to finish.
        awaitClient();
        // 异步上传
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.info("PutObject", "UploadSuccess");
                if (callback != null) {
                    // The caller receives the generated object name, not the local path, to refer
                    // to the stored file.
                    callback.onUploadSuccess(imgNam);
                }
                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());
                Logger.info("ReturnBody", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Logger.error("msgmsg", "oss error");
                if (clientException != null) {
                    // 客户端异常（如网络异常等）
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务端异常
                    Logger.error("ErrorCode", serviceException.getErrorCode());
                    Logger.error("RequestId", serviceException.getRequestId());
                    Logger.error("HostId", serviceException.getHostId());
                    Logger.error("RawMessage", serviceException.getRawMessage());
                }
                if (callback != null) {
                    callback.onUploadFailed();
                }
            }
        });
    }

    /**
     * Same flow as uploadImage, but with an .mp4 name, timing from startTime and progress sent to
     * progressListener.
     */
    public void uploadVideo(String imgUrl) {
        Logger.info("msgmsg", "start upload" + imgUrl);
        final String imgNam = generateName() + videoSuffix;
        Logger.info("msgmsg", "imgNam" + imgNam);

        // Set before the client wait, so time spent waiting for the client counts as elapsed time
        // and lowers the speed estimate.
        startTime = System.currentTimeMillis();
        if (legacyCallback != null) {
            legacyCallback.onCancel();
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(
                AppConfigHolder.getInstance().getConfig().getBucketName(),
                imgNam,
                imgUrl
        );
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.info("msgmsg", "currentSize: " + currentSize + " totalSize: " + totalSize);

                // Truncates to two decimals: 1234 of 10000 bytes gives 0.1234 × 10000 = 1234, then
                // 1234 / 100 = 12.34.
                float progressPercentage = (int) ((currentSize / (double) totalSize) * 10000) / 100.0f;
                try {
                    long currentTime = System.currentTimeMillis();
                    long elapsedTime = currentTime - startTime;
                    // Speed is in bytes per millisecond, and zero elapsed time yields 0 instead of
                    // a division by zero.
                    double transferSpeed = elapsedTime > 0 ? currentSize / (double) (currentTime - startTime) : 0;
                    // Remaining bytes over speed gives milliseconds: 2,000,000 bytes in 4000 ms is
                    // 500 bytes/ms, so 6,000,000 bytes left gives 12000 ms, shown as "12.00 秒";
                    // zero speed reports 0 ms.
                    long timeLeft = transferSpeed > 0 ? (long) ((totalSize - currentSize) / transferSpeed) : 0;

                    if (progressListener != null) {
                        progressListener.onProgressUpdate(progressPercentage, formatDuration(timeLeft));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        awaitClient();
        // 异步上传
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.info("PutObject", "UploadSuccess");
                if (legacyCallback != null) {
                    legacyCallback.onFailure(imgNam);
                }
                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());
                Logger.info("ReturnBody", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Logger.error("msgmsg", "oss error");
                if (clientException != null) {
                    // 客户端异常（如网络异常等）
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务端异常
                    Logger.error("ErrorCode", serviceException.getErrorCode());
                    Logger.error("RequestId", serviceException.getRequestId());
                    Logger.error("HostId", serviceException.getHostId());
                    Logger.error("RawMessage", serviceException.getRawMessage());
                }
                if (legacyCallback != null) {
                    legacyCallback.onSuccess();
                }
            }
        });
    }

    public void setLegacyCallback(OssClientManager.OssCallback callback) {
        this.legacyCallback = callback;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }
}
