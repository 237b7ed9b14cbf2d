/*
 * Builds an object-storage client for the Alibaba OSS SDK, but only when the app config holds a
 * non-empty access key id. The constructor starts the setup on a new background thread. That
 * thread reads the credentials and endpoint from the shared config holder when it runs, then
 * stores the built client in a field. Because the thread runs asynchronously, the field is null
 * until it finishes, and it stays null if the key id is empty.
 */
package com.talvalio.manager_common;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.dorlelor.config.AppConfigHolder;
import com.talvalio.BaseApplication;

public class OssClientManager {
    private OSS ossClient;

    public OssClientManager() {
        initOssClient();
    }

    /**
     * The try only covers the config lookup and the thread start; anything thrown inside run()
     * happens on the new thread and is not caught here.
     */
    private void initOssClient() {
        try {
            if (!TextUtils.isEmpty(AppConfigHolder.getInstance().getConfig().getOssAccessKeyId())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AppConfigHolder.getInstance().getConfig().getOssAccessKeyId(), AppConfigHolder.getInstance().getConfig().getOssAccessKeySecret());
                        ClientConfiguration conf = new ClientConfiguration();
                        // The SDK timeouts are in milliseconds, so 15 * 1000 gives 15 seconds each
                        // for connecting and for socket reads.
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(2);
                        OSSLog.enableLog();
                        ossClient = new OSSClient(BaseApplication.appContext, AppConfigHolder.getInstance().getConfig().getOssEndpoint(), credentialProvider, conf);

                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setCallback(OssCallback callback) {
    }

    public interface OssCallback {
        void onSuccess();

        void onFailure(String message);

        void onCancel();
    }

}
