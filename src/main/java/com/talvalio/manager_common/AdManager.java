package com.talvalio.manager_common;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.callback.EventCallback;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.FileDownloader;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.AdTvModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告相关
 */
public class AdManager {
    private AdListener listener;
    /**
     * Each flag lets at most one worker thread of its kind run. A call made while one is running
     * is dropped, not queued. The finally blocks reset the flags, so failures release them too.
     */
    private boolean localLoading;
    private boolean networkLoading;

    /**
     * Reads the ad JSON that fetchNetworkAd cached and decides on a worker thread whether the
     * downloaded image can be shown. Listener callbacks run on that worker thread, not the main
     * thread.
     */
    public void loadLocalAd() {
        if (!localLoading) {
            localLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int time = 0;
                        String localPath = "";
                        String adImageUrl = "";
                        String copyRightType = "";
                        String type = "";
                        String adContextType = "";
                        String adContext = "";
                        // Stays false unless is_show is 1, the encoded file name is non-empty, the
                        // file exists and its local status is 1.
                        boolean canShow = false;
                        String adData = UserPrefs.getInstance().getAdInfo();
                        if (!TextUtils.isEmpty(adData)) {
                            AdTvModel baseModel = FileDownloader.gson.fromJson(adData, AdTvModel.class);
                            if (baseModel != null) {
                                AdTvModel.DataBean data = (AdTvModel.DataBean) baseModel.getData();
                                if (data != null) {
                                    if (data.getIs_show() == 1) {
                                        adImageUrl = data.getImg_address();
                                        copyRightType = data.getCopyright_type();
                                        type = data.getImg_type();
                                        time = CommonUtils.parseIntegerSafe(data.getDuration());
                                        adContext = data.getContent();
                                        adContextType = data.getContent_type();
                                        String encodeFileName = FileDownloader.encodeFileName(adImageUrl);
                                        if (!TextUtils.isEmpty(encodeFileName)) {
                                            // Builds the path from the same encoded name and cache
                                            // directory that fetchNetworkAd downloads into. A
                                            // change on either side must be mirrored on the other,
                                            // or the file is never found.
                                            String checkFilePath = FileDownloader.prepareFilePath(
                                                    encodeFileName,
                                                    AppConfigHolder.getManager().getConfig().getCacheDir(),
                                                    false, null
                                            );
                                            // 文件存在且本地状态为1时才展示
                                            if (FileUtil.fileExists(checkFilePath)
                                                    && FileDownloader.getLocalStatus(adImageUrl, checkFilePath) == 1) {
                                                localPath = checkFilePath;
                                                canShow = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // localPath is assigned in the same step as canShow, so the empty-path
                        // error fires only if that path itself is empty.
                        if (canShow) {
                            if (!TextUtils.isEmpty(localPath)) {
                                if (listener != null) {
                                    listener.onAdReady(time, type, copyRightType, localPath, adContext, adContextType, canShow);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError(0, "本地地址为空");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(0, "不展示广告");
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, including unparsable cached JSON, is reported as a
                        // local-data error. Every error uses code 0, so callers can only tell
                        // cases apart by message.
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(0, "获取本地数据错误");
                        }
                    } finally {
                        localLoading = false;
                    }
                }
            }).start();
        }
    }


    /**
     * Fetches the ad config on a worker thread, caches the raw body for a later loadLocalAd and
     * starts the image download. onAdReady is never called from here; the ad is shown from the
     * cached copy on a later loadLocalAd call.
     */
    public void fetchNetworkAd() {
        if (!networkLoading) {
            networkLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The POST body comes from this map through the getParams override, so the
                        // request sends no parameters.
                        Map<String, String> params = new HashMap<>();
                        // The future is both the success and the error listener. future.get()
                        // blocks this thread until the response arrives, and a Volley error
                        // surfaces as an exception caught below. No timeout is passed to get().
                        RequestFuture<String> future = RequestFuture.newFuture();
                        RequestQueue queue = RequestManager.getInstance().getSecondaryQueue();
                        String url = ApiRequests.buildApiUrl("app_ad");
                        queue.add(new StringRequest(Request.Method.POST, url, future, future) {
                            @Override
                            protected Map<String, String> getParams() {
                                return params;
                            }
                        });
                        String body = future.get();
                        Logger.info("广告网络数据地址:" + url + "内容:" + body);
                        if (listener != null) {
                            listener.onStatus(0, "广告网络数据地址:" + url + "内容:" + body);
                        }
                        if (!TextUtils.isEmpty(body)) {
                            AdTvModel baseModel = FileDownloader.gson.fromJson(body, AdTvModel.class);
                            if (baseModel != null) {
                                // The body is stored before data is checked. A response with null
                                // data still replaces the cached info, and loadLocalAd then
                                // reports that there is no ad.
                                UserPrefs.getInstance().setAdInfo(body);
                                AdTvModel.DataBean data = (AdTvModel.DataBean) baseModel.getData();
                                if (data != null) {
                                    //文件链接
                                    String imageUrl = data.getImg_address();
                                    //图片名称
                                    String encodeFileName = FileDownloader.encodeFileName(imageUrl);
                                    if (listener != null) {
                                        listener.onStatus(0, "获取的文件名:" + encodeFileName);
                                    }
                                    if (!TextUtils.isEmpty(encodeFileName)) {
                                        // onEvent is reported through onStatus as a download
                                        // failure, not onError. Success is only logged.
                                        FileDownloader.download(imageUrl, encodeFileName, AppConfigHolder.getManager().getConfig().getCacheDir(), false, false, new EventCallback() {
                                            @Override
                                            public void onEvent(String msg, int code, Bundle bundle) {
                                                if (listener != null) {
                                                    listener.onStatus(0, "广告下载失败" + msg);
                                                }
                                            }

                                            @Override
                                            public void onResult(String msg, Bundle bundle) {
                                                Logger.info("广告下载成功本地地址:" + msg);
                                            }

                                            @Override
                                            public boolean isReady(long progress, long total) {
                                                return false;
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Network and parse errors are only printed; the listener gets no onError
                        // from this path.
                        e.printStackTrace();
                    } finally {
                        networkLoading = false;
                    }
                }
            }).start();
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }


    public interface AdListener {
        void onStatus(int code, String msg);

        void onError(int code, String msg);

        void onAdReady(int time, String type, String copyRightType, String localPath, String adContext, String adContextType, boolean state);
    }


}
