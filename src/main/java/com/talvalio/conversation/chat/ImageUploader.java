/*
 * Lets a chat screen attach an image: it starts the camera or the gallery picker, turns the
 * returned content URI into a local file path, and uploads a file to a bucket through the Alibaba
 * Cloud OSS SDK. init must run first, since it stores the activity and builds the OSS client on a
 * background thread. takePhoto and pickPhoto each generate a new object key and start an activity
 * for result. The host activity has to forward onActivityResult here, and a resolved path goes to
 * the ChatCallback via onSendText. uploadImage then sends a file under the latest key and reports
 * the resulting URL or the failure back to the same callback.
 */
package com.talvalio.conversation.chat;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlelor.config.AppConfigManager;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.conversation.callback.ChatCallback;

import java.io.File;

import org.cocos2dx.lib.R;

/**
 * @description 图片上传工具类
 * 初始化oss
 * 拍照
 * 选择图片
 * 上传图片
 */
public class ImageUploader {


    private Activity activity;
    private OSS ossClient;
    private File photoFile = null;
    /**
     * Receiver of picked paths and upload results, set through setChatInputView; it must be set
     * before any result arrives, since every result path calls it directly.
     */
    private ChatCallback chatInputView;

    private String fileSuffix = ".png";
    private String fileName;
    /**
     * Name under which uploadImage stores the file: an MD5 name plus fileSuffix. Each takePhoto or
     * pickPhoto call regenerates it, and it is null before the first such call.
     */
    private String objectKey;


    /**
     * Handles the two request codes this class starts: 302 from takePhoto and 301 from pickPhoto;
     * any other code is ignored. A result other than RESULT_OK shows the failure toast.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 302) {
            Logger.error("OSSManager", "data：" + data);
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = null;
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }
                // Camera apps given EXTRA_OUTPUT may return no data intent or no URI, so the
                // MediaStore URI that takePhoto inserted is used instead.
                if (uri == null) {
                    if (photoUri != null) {
                        uri = photoUri;
                    }
                }
                String picPath = "_data";//获取图片的路径：
                if (TextUtils.isEmpty(picPath) || uri == null) {
                    ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
                } else {
                    try {
                        // 被选图片路径
                        String[] filePathColumn = {picPath};
                        Logger.error("OSSManager", "选择图片：" + picPath);
                        Logger.error("OSSManager", "选择图片：" + uri.toString());
                        // Reads the _data column to turn the content URI into a file path; if the
                        // resolver yields no cursor, the URI's own path is used. Exceptions thrown
                        // here are only printed, so no toast is shown for them.
                        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            String imgPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            cursor.close();
                            Logger.info("OSSManager", "Photo Path:" + imgPath);
                            if (!TextUtils.isEmpty(imgPath)) {
                                chatInputView.onSendText(imgPath);
                            } else {
                                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));

                            }
                        } else {
                            String filePath = uri.getPath();
                            Logger.info("OSSManager", "Photo Path:" + filePath);
                            if (!TextUtils.isEmpty(filePath)) {
                                chatInputView.onSendText(filePath);
                            } else {
                                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
            }
        } else if (requestCode == 301) {
            if (resultCode == Activity.RESULT_OK) {
                // A local variable distinct from the photoUri field; in this branch the URI comes
                // only from the returned intent.
                Uri photoUri = data.getData();

                // 获取图片的路径：
                String[] picPath = {MediaStore.Images.Media.DATA};

                if (TextUtils.isEmpty("_data") || photoUri == null) {
                    ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
                } else {
                    try {
                        // Same lookup as the camera branch: the DATA column if a cursor comes
                        // back, otherwise the URI path.
                        Cursor cursor = activity.getContentResolver().query(photoUri, picPath, null, null, null);
                        String photoPath;
                        if (cursor != null) {
                            cursor.moveToFirst();
                            photoPath = cursor.getString(cursor.getColumnIndex(picPath[0]));
                            cursor.close();
                        } else {
                            photoPath = photoUri.getPath();
                        }
                        Logger.info("OSSManager", "picPath:" + photoPath);
                        if (!TextUtils.isEmpty(photoPath)) {
                            chatInputView.onSendText(photoPath);
                        } else {
                            ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
            }
        }

    }


    /**
     * Hashes the current time in milliseconds with MD5, so calls in different milliseconds get
     * different names and two calls in the same millisecond get the same one.
     */
    private String createFileName() {
        byte[] bytes = String.valueOf(System.currentTimeMillis()).getBytes();
        return HashUtil.md5(bytes);
    }

    /**
     * Keeps the activity right away but creates ossClient on a new thread, so the field stays null
     * until that thread finishes; uploadImage needs it assigned. Credentials and endpoint come
     * from AppConfigManager, and the try block covers only starting the thread, not errors inside
     * run.
     */
    public void init(Activity activity) {
        this.activity = activity;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OSSCredentialProvider credentialProvider = new
                            OSSPlainTextAKSKCredentialProvider(AppConfigManager.getInstance().getConfig().getOssAccessKeyId(), AppConfigManager.getInstance().getConfig().getOssAccessKeySecret());
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒。
                    conf.setSocketTimeout(15 * 1000); // socket超时，15秒。
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个。
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次。
                    OSSLog.enableLog();


                    ossClient = new OSSClient(activity.getApplicationContext(), AppConfigManager.getInstance().getConfig().getOssEndpoint(), credentialProvider, conf);
                }
            }).start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadImage(final String picPath, final String flag) {
        // Uploads the local file at picPath to the configured bucket under the current objectKey.
        // flag plays no part in the request and is only passed back to the callback.
        PutObjectRequest put = new PutObjectRequest(AppConfigManager.getInstance().getConfig().getOssBucketName(), objectKey, picPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.info("msgmsg", "currentSize: " + currentSize + " totalSize: " + totalSize);

            }
        });

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // On success the key of this request is turned into the full URL. This check keeps
                // the prefix from being added twice when the key already holds one.
                String url = request.getObjectKey();
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 如果已经是 URL 则直接使用
                } else {
                    // 拼接基础域名和相对路径
                    url = AppConfigManager.getInstance().getConfig().getOssUrlPrefix() + url;
                }
                // Hands the full URL together with the caller's flag to the callback.
                chatInputView.onSendContent(url, flag);
                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());
                Logger.info("ReturnBody", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                Logger.error("msgmsg", "oss error");
                // Both client-side and service-side failures report the flag through onSendFile
                // before the details are logged and the toast is shown.
                chatInputView.onSendFile(flag);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.error("ErrorCode", serviceException.getErrorCode());
                    Logger.error("RequestId", serviceException.getRequestId());
                    Logger.error("HostId", serviceException.getHostId());
                    Logger.error("RawMessage", serviceException.getRawMessage());

                }
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_uploadfailed2218));
            }
        });
    }

    public void setChatInputView(ChatCallback chatInputView) {
        this.chatInputView = chatInputView;
    }

    private Uri photoUri;

    /**
     * Builds a new key, inserts an image row titled with it into external MediaStore and tells the
     * camera to write there. The URI is kept in photoUri for the fallback in onActivityResult.
     * photoFile is only logged, since the capture target passed to the camera is photoUri.
     */
    public void takePhoto() {
        fileName = createFileName();
        objectKey = fileName + fileSuffix;
        photoFile = new File(FileUtil.getExternalStorageDir(activity), objectKey);
        Logger.error("OSSManager", "toCamera():" + photoFile);
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, objectKey);
        photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, 302);
    }

    public void pickPhoto() {
        fileName = createFileName();
        objectKey = fileName + fileSuffix;
        Intent intent;
        // Before KitKat, the generic content picker filtered to images is used; from KitKat on,
        // the image is picked directly from the external images collection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Starts the picker only if some app can handle the intent; otherwise a toast is shown
        // instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivityForResult(intent, 301);
        else {
            CommonUtils.showSimpleToast(activity, activity.getString(R.string.basetxt_unable_album2021));
        }
    }


}
