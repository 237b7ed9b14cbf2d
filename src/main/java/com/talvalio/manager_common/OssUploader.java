package com.talvalio.manager_common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.lib.R;

/**
 * Uploads local files to the configured bucket. Results arrive through UploadCallback from the
 * SDK's async callbacks, which may not run on the main thread.
 */
public class OssUploader {
    private final static String TAG = "d";
    private OSS oss;
    private final CountDownLatch ossReady = new CountDownLatch(1);
    private UploadCallback uploadCallback;

    public OssUploader(Context context) {
        initOss(context);
    }

    /**
     * The client is built on a background thread, so oss is assigned only after that thread runs,
     * which may be after the constructor returns. The try covers only starting the thread.
     */
    private void initOss(final Context context) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AppConfigHolder.getManager().getConfig().getAccessKeyId(), AppConfigHolder.getManager().getConfig().getAccessKeySecret());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
                        OSSLog.enableLog();
                        oss = new OSSClient(context.getApplicationContext(), AppConfigHolder.getManager().getConfig().getEndpoint(), credentialProvider, conf);
                    } finally {
                        ossReady.countDown();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * localFileName must be non-null. An empty name only logs and returns, and a missing file
     * shows a toast.
     */
    public void uploadFile(final String localFileName, String localFilePath, String cosPath) {
        Logger.info(TAG, "start upload  :" + "localFileName" + localFileName + "  localFilePath:" + localFilePath);
        if (localFileName.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }
        File uploadFile = new File(localFilePath);
        if (!uploadFile.exists()) {
            ToastUtils.showPlainToast("FileNotExist！");
            return;
        }
        // cosPath must end with its own separator: "img/" + "a.png" gives "img/a.png".
        String objectKey = cosPath + localFileName;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(AppConfigHolder.getManager().getConfig().getBucketName(), objectKey, localFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        try {
            ossReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                final String objectKey = request.getObjectKey();
                // If both exceptions are present, the service message overwrites the client one.
                // If neither yields text, the localized upload-failed string is used.
                String msg = "";
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    msg = clientException.toString();
                }
                if (serviceException != null) {
                    Logger.error(TAG, "ErrorCode:" + serviceException.getErrorCode());
                    Logger.error(TAG, "RequestId:" + serviceException.getRequestId());
                    Logger.error(TAG, "HostId:" + serviceException.getHostId());
                    Logger.error(TAG, "RawMessage:" + serviceException.getRawMessage());
                    msg = serviceException.toString();
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = AppContext.context.getResources().getString(R.string.basetxt_upload_failed1315);
                }
                if (uploadCallback != null) {
                    uploadCallback.onFailure2(objectKey, msg);
                }
            }

            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                String objectKey = request.getObjectKey();
                Logger.info(TAG, "objectKey:" + objectKey);
                // The callback fires before the diagnostic logging, so a failure while logging
                // cannot skip it.
                if (uploadCallback != null) {
                    uploadCallback.onSuccess2(objectKey);
                }
                String uploadFilePath = request.getUploadFilePath();
                Logger.info(TAG, "uploadFilePath:" + uploadFilePath);
                int statusCode = result.getStatusCode();
                Map<String, String> responseHeader = result.getResponseHeader();
                Logger.info(TAG, "statusCode:" + statusCode);
                Logger.info(TAG, "responseHeader:" + responseHeader.toString());
                String eTag = result.getETag();
                Logger.info(TAG, "ETag:" + eTag);
                String requestId = result.getRequestId();
                Logger.info(TAG, "RequestId:" + requestId);
                String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                Logger.info(TAG, "ReturnBody:" + serverCallbackReturnBody);
            }
        });
    }

    /**
     * Both methods receive the object key (cosPath + file name), not a full URL.
     */
    public interface UploadCallback {
        void onSuccess2(String url);

        void onFailure2(String url, String msg);
    }


}
