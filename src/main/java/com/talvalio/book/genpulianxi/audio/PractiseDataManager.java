/*
 * Loads one practice item's details from the server on a background thread. For types "2" and "3"
 * it then downloads a zip archive, unpacks it into a cache folder and reports the images and audio
 * files it finds to a single listener. loadPractise drives the flow: fetchDetail makes a blocking
 * POST and reports the detail or an error, and downloadAndUnzip uses getZipName and moveIfMissing
 * to name the folder and extract the archive only once. The listener and the loading flag are
 * shared by all calls, and setListener must be called before loadPractise for any callback to be
 * seen.
 */
package com.talvalio.book.genpulianxi.audio;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.TrainDetailModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.R;
import org.json.JSONObject;

/**
 * 跟谱例图数据管理器
 */
public class PractiseDataManager {

    /**
     * May be null; every callback site checks it, so without a listener a load still runs but
     * reports nothing.
     */
    private Callback listener;
    /**
     * Tag placed on each detail request in fetchDetail, so the shared request queue can find these
     * requests by tag.
     */
    private String requestTag = "getCurUserInfo";
    /**
     * Volatile so the reset done by the worker thread in finally is visible to the next caller of
     * loadPractise.
     */
    private volatile boolean loading;


    /**
     * 拉取练习详情
     */
    public void loadPractise(final String train_id, final boolean isCache, final String train_type) {
        // 防止重复加载
        if (loading) return;
        // A second call while loading is true returns at once, with no onLoadingStarted and no callback at
        // all.
        loading = true;
        // Runs on the caller's thread before the worker starts, so it precedes every other
        // callback of the same load.
        if (listener != null) listener.onLoadingStarted();
        // Each call starts a new plain thread, and every later callback of this load is invoked
        // from that thread, not from the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 异步拉取
                String strFail = "";
                try {
                    String userId = UserPrefs.getInstance().getUserId();
                    String token = UserPrefs.getInstance().getToken();

                    TrainDetailModel.DataBean item = null;
                    // When isCache is true no request is made, item stays null, and the else
                    // branch below reports the data-is-empty text through onLoadFailed.
                    if (!isCache) {
                        item = fetchDetail(userId, train_id);
                    }
                    // fetchDetail has already fired onTrainDetail or onRequestFailed. Detail therefore
                    // always arrives before onStandardResourcesReady or onPlotResourcesReady.
                    if (item != null) {
                        // 下载好所有所有本地文件，通知主线程显示
                        Logger.info("top" + train_type);
                        // Types "0" and "1" need no local files and end after onTrainDetail; a
                        // train_type matching none of the four codes likewise ends with no further
                        // callback.
                        if (CommonUtils.isEqualOrBothEmpty(train_type, "2")) {
                            // If the download or unzip fails, downloadAndUnzip has already sent
                            // onDownloadFailed and returned "". strFail stays empty here, so no
                            // second onLoadFailed follows.
                            String zipPath = downloadAndUnzip(item.getZip_url());
                            if (!TextUtils.isEmpty(zipPath)) {
                                List<String> images = FileUtil.listImageFiles(zipPath, true);
                                String bzFp = zipPath + File.separator + "banzou.mp3";
                                String yqFp = zipPath + File.separator + "yueqi.mp3";
                                String jpFp = zipPath + File.separator + "jiepai.mp3";
                                String ybFp = zipPath + File.separator + "yubeipai.mp3";
                                Logger.debug("test"+bzFp);
                                // Each of the four audio files is optional: a missing one is
                                // passed as an empty string rather than a path, so the listener
                                // must test for "" before using it.
                                if (!FileUtil.fileExists(bzFp)) {
                                    bzFp = "";
                                }
                                if (!FileUtil.fileExists(yqFp)) {
                                    yqFp = "";
                                }
                                if (!FileUtil.fileExists(jpFp)) {
                                    jpFp = "";
                                }
                                if (!FileUtil.fileExists(ybFp)) {
                                    ybFp = "";
                                }
                                // 通知主线程
                                if (listener != null)
                                    listener.onStandardResourcesReady(images, bzFp, yqFp, jpFp, ybFp);

                            }
                        } else if (CommonUtils.isEqualOrBothEmpty(train_type, "1")) {
                            // 该类型无需准备本地文件
                        } else if (CommonUtils.isEqualOrBothEmpty(train_type, "0")) {
                            // 该类型无需准备本地文件
                        }
                        else if (CommonUtils.isEqualOrBothEmpty(train_type, "3")) {
                            // As with type "2", an empty result means onDownloadFailed has already
                            // fired, and nothing more is reported here.
                            String zipPath = downloadAndUnzip(item.getXml_zip_url());
                            if (!TextUtils.isEmpty(zipPath)) {
                                // json 地址
                                String json_url = item.getJson_url();
                                // 将json下载并保存到该目录
                                String jsonFilePath = FileUtil.downloadToPath(json_url, zipPath, HashUtil.hash("music.json".getBytes()));
                                // An empty path means the json download failed; strFail is set, so
                                // onLoadFailed fires in finally instead of onPlotResourcesReady.
                                if (TextUtils.isEmpty(jsonFilePath)) {
                                    // json下载失败
                                    strFail = AppContext.getString(R.string.basetxt_downlofailed3630);
                                } else {
                                    String jsonContent = FileUtil.readTextFile(jsonFilePath);
                                    List<String> images = FileUtil.listImageFiles(zipPath, true);
                                    // 版面宽高比
                                    float wOverH = 0;
                                    // 取一个本本地图片解析获取图片宽高
                                    Bitmap bmp = FileUtil.decodeBitmapFile(images.get(0));
                                    // If decoding fails, wOverH stays 0, and the listener gets 0
                                    // as the aspect ratio.
                                    if (bmp != null) {
                                        int w = bmp.getWidth();
                                        int h = bmp.getHeight();
                                        if (w > 0 && h > 0) {
                                            // The 1.0f factor forces float division: a 1200x800
                                            // image gives 1200 / 800.0 = 1.5, whereas integer
                                            // division would give 1.
                                            wOverH = w / (h * 1.0f);
                                        }
                                        // Only the size was needed, so the bitmap's pixel memory
                                        // is freed at once.
                                        if (!bmp.isRecycled()) {
                                            bmp.recycle();
                                        }
                                    }

                                    String bzFp1 = zipPath + File.separator + "banzou.mp3";
                                    String yqFp1 = zipPath + File.separator + "yueqi.mp3";
                                    String jpFp1 = zipPath + File.separator + "jiepai.mp3";
                                    String ybFp1 = zipPath + File.separator + "yubeipai.mp3";

                                    // 不存在的音频置空
                                    if (!FileUtil.fileExists(bzFp1)) {
                                        bzFp1 = "";
                                    }
                                    if (!FileUtil.fileExists(yqFp1)) {
                                        yqFp1 = "";
                                    }
                                    if (!FileUtil.fileExists(jpFp1)) {
                                        jpFp1 = "";
                                    }
                                    if (!FileUtil.fileExists(ybFp1)) {
                                        ybFp1 = "";
                                    }

                                    // 通知主线程
                                    if (listener != null)
                                        listener.onPlotResourcesReady(images, bzFp1, yqFp1, jpFp1, ybFp1, jsonContent, wOverH);
                                }

                            }
                        }
                    } else {
                        // Reached when isCache is true or fetchDetail returned null; in the latter
                        // case onRequestFailed has already fired, so the listener gets two failure
                        // callbacks.
                        strFail = AppContext.getString(R.string.basetxt_data_is_empty1312);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown here, whether from parsing, file I/O or a missing
                    // image, replaces strFail with the generic load-failed text.
                    strFail = AppContext.getString(R.string.basetxt_load_fl_data3124);
                } finally {
                    // Only failures that set strFail reach onLoadFailed. Types "0" and "1" finish
                    // silently after the detail callback.
                    if (!TextUtils.isEmpty(strFail)) {
                        if (listener != null) listener.onLoadFailed(strFail);
                    }
                    // Reset in finally so that even a thrown exception leaves loadPractise
                    // callable again.
                    loading = false;
                }
            }
        }).start();
    }

    /**
     * Replaces the single listener; because each callback reads the field when it fires, a change
     * made during a load affects the rest of that load.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * 同步请求练习详情，结果同时回调给监听器
     */
    public TrainDetailModel.DataBean fetchDetail(String userId, String train_id) {
        // Default error text; each failure branch below overwrites it with a more specific one.
        String sError = AppContext.getString(R.string.basetxt_load_do_load2431);
        TrainDetailModel.DataBean tem = null;
        try {
            // Captured by getParams below and sent as the POST form fields.
            final Map<String, String> map = new HashMap<>();
            map.put("token", UserPrefs.getInstance().getToken());
            map.put("train_id", train_id);
            String url = ApiRequests.buildApiUrl("app_get_textbook_train_detail");
            Logger.info("tag", "下载跟谱练习细节:" + url + "  map:" + map.toString());

            // The future is both the success and the error listener, and future.get() blocks until
            // one of them is called, so this method must run off the main thread, as
            // loadPractise's worker thread does.
            RequestFuture<String> future = RequestFuture.newFuture();
            StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {
                @Override
                protected Map<String, String> getParams() {
                    return map;
                }
            };
            request.setTag(requestTag);
            // 20000 ms timeout with one retry; with the default backoff multiplier of 1 the retry
            // waits 40000 ms, so a dead server holds the thread for about 60 s.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestManager.getInstance().addToQueue(request);
            // Waits with no timeout of its own; an error response surfaces as an exception, which
            // the catch below turns into the download-exception text.
            String json = future.get();
            Logger.error("FollowTimePractiseDataManager", "json" + json);
            // An empty body falls to the else branch below with its own message, and no parsing is
            // attempted.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("code")) {
                    int ret = jsonObject.getInt("code");
                    // Code 0 means success; any other code uses the server's "message" as the
                    // error text, and if that key is missing getString throws and the catch
                    // replaces the text.
                    if (ret == 0) {
                        // A missing or non-object "data" makes getJSONObject throw, which the
                        // catch handles like any other parse error.
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            tem = new TrainDetailModel.DataBean();

                            // Each field is copied only when its key is present; absent keys leave
                            // the bean's own defaults.
                            if (jsonObject.has(("id"))) {
                                tem.setId(jsonObject.getInt("id"));
                            }
                            if (jsonObject.has(("textbook_id"))) {
                                tem.setTextbook_id(jsonObject.getInt("textbook_id"));
                            }
                            if (jsonObject.has(("name"))) {
                                tem.setName(jsonObject.getString("name"));
                            }
                            if (jsonObject.has(("res_url"))) {
                                tem.setZip_url(jsonObject.getString("res_url"));
                            }
                            if (jsonObject.has(("res_url"))) {
                                // Both zip URLs come from the same res_url key, so type "2" and
                                // type "3" loads download the same archive.
                                tem.setXml_zip_url(jsonObject.getString("res_url"));
                            }
                            // json的url
                            if (jsonObject.has(("json_url"))) {
                                tem.setJson_url(jsonObject.getString("json_url"));
                            }
                            if (jsonObject.has(("xml_url"))) {
                                tem.setXml_url(jsonObject.getString("xml_url"));
                            }
                            if (jsonObject.has(("relation_unit"))) {
                                tem.setRelation_unit(jsonObject.getInt("relation_unit"));
                            }
                            if (jsonObject.has(("sort"))) {
                                tem.setSort(jsonObject.getInt("sort"));
                            }
                            if (jsonObject.has("config")) {
                                JSONObject configJson = jsonObject.getJSONObject("config");
                                if (configJson != null) {
                                    // Stored as raw JSON text, leaving any parsing of config to
                                    // whoever reads the bean.
                                    tem.setConfig(configJson.toString());
                                }
                            }

                            // getJSONObject throws when "textbook" is absent. tem is already set
                            // by then, so the catch records an error text but finally still
                            // reports onTrainDetail and returns tem without a textbook.
                            JSONObject textbookJson = jsonObject.getJSONObject("textbook");
                            if (textbookJson != null) {
                                TrainDetailModel.DataBean.TextbookBean textbookbean = new TrainDetailModel.DataBean.TextbookBean();
                                if (textbookJson.has("id")) {
                                    textbookbean.setId(textbookJson.getInt("id"));
                                }
                                if (textbookJson.has("name")) {
                                    textbookbean.setName(textbookJson.getString("name"));
                                }
                                if (textbookJson.has("category_id")) {
                                    textbookbean.setCategory_id(textbookJson.getInt("category_id"));
                                }
                                if (textbookJson.has("cover_url")) {
                                    textbookbean.setCover_url(textbookJson.getString("cover_url"));
                                }
                                if (textbookJson.has("square_cover_url")) {
                                    textbookbean.setSquare_cover_url(textbookJson.getString("square_cover_url"));
                                }
                                if (textbookJson.has("home_cover_url")) {
                                    textbookbean.setHome_cover_url(textbookJson.getString("home_cover_url"));
                                }
                                if (textbookJson.has("description")) {
                                    textbookbean.setDescription(textbookJson.getString("description"));
                                }
                                if (textbookJson.has("semester_number")) {
                                    textbookbean.setSemester_number(textbookJson.getInt("semester_number"));
                                }
                                if (textbookJson.has("unit_number")) {
                                    textbookbean.setUnit_number(textbookJson.getInt("unit_number"));
                                }
                                if (textbookJson.has("is_lock")) {
                                    textbookbean.setIs_lock(textbookJson.getInt("is_lock"));
                                }
                                if (textbookJson.has("relation_goods_id")) {
                                    textbookbean.setRelation_goods_id(textbookJson.getInt("relation_goods_id"));
                                }
                                // Attached only after all its fields are set, so a later exception
                                // cannot leave a half-filled textbook on tem.
                                tem.setTextbook(textbookbean);
                            }
                        } else {
                            sError = AppContext.getString(R.string.basetxt_get_da_empty2224);
                        }
                    } else {
                        // 返回有错误
                        sError = jsonObject.getString("message");
                    }
                } else {
                    sError = AppContext.getString(R.string.basetxt_incorrontent3224);
                }
            } else {
                sError = AppContext.getString(R.string.basetxt_what_w_there1815);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers network timeouts, interruption and JSON errors, and overwrites any error text
            // set earlier in the try block.
            sError = AppContext.getString(R.string.basetxt_downloeption3731);
        } finally {
            // Exactly one of onRequestFailed or onTrainDetail fires per call, chosen only by whether tem
            // was built.
            if (tem == null) {
                if (listener != null) listener.onRequestFailed(sError);
            } else {
                if (listener != null) listener.onTrainDetail(tem);
            }
            // 在finally中返回，任何异常都不向外抛出
            return tem;
        }
    }

    /**
     * 下载并解压到缓存文件夹
     */
    private String downloadAndUnzip(String urlZip) {
        // Stays in place when the download succeeds but moveIfMissing returns false, so that case
        // still has a message.
        String strFail = AppContext.getString(R.string.basetxt_load_failure1212);
        String folderResult = "";
        try {
            if (!TextUtils.isEmpty(urlZip)) {
                // A URL without ".zip" gives null here, and string concatenation then yields
                // "null.zip" and a folder named "null".
                String hZipName = getZipName(urlZip);
                Logger.error("FollowTimePractiseDataManager", "giftZipName=" + hZipName + "hZipUrl" + urlZip);

                String fileName = hZipName + ".zip";
                // A returned path beginning with "err" marks a failure whose remainder names the
                // file involved, as handled in the else branch below.
                String zipPath = FileUtil.downloadToSdCache(AppContext.context, urlZip, AppConfigHolder.getInstance().getConfig().getCacheDirName(), fileName);
                if (!TextUtils.isEmpty(zipPath) && !zipPath.startsWith("err")) {
                    // 解压目录
                    String folderPath = FileUtil.getOrCreateCacheSubDir(AppContext.context, AppConfigHolder.getInstance().getConfig().getCacheDirName()) + File.separator + hZipName;
                    // moveIfMissing also returns true when the folder already exists, so a second
                    // load reuses the earlier extraction without unzipping again.
                    if (moveIfMissing(zipPath, folderPath)) {
                        folderResult = folderPath;
                    }
                } else {
                    if (!TextUtils.isEmpty(zipPath) && zipPath.startsWith("err")) {
                        // Strips the marker, so "errsong1.zip" puts "song1.zip" into the message,
                        // followed by the must_keep_space text.
                        String fname = zipPath.substring("err".length());
                        strFail = AppContext.getString(R.string.basetxt_there__files4340) + fname + AppContext.getString(R.string.must_keep_space);
                    } else {
                        strFail = AppContext.getString(R.string.basetxt_failed_files2418);
                    }
                }
            } else {
                // An empty URL is reported without any network or file access.
                strFail = AppContext.getString(R.string.basetxt_downlo_empty2518);
            }
        } catch (Exception e) {
            e.printStackTrace();
            strFail = AppContext.getString(R.string.basetxt_an_excd_file4224);
        } finally {
            // Any path that leaves folderResult empty, including a thrown exception, reports
            // onDownloadFailed exactly once.
            if (TextUtils.isEmpty(folderResult)) {
                if (listener != null) listener.onDownloadFailed(strFail);
            }
            // 在finally中返回，失败时返回空字符串
            return folderResult;
        }
    }


    /**
     * Takes the text between the last "/" and the last ".zip": "a/b/song1.zip" becomes
     * "a/b/song1", then "song1". Returns null when no ".zip" is found or an exception is thrown.
     */
    public String getZipName(String urlZip) {
        try {
            if (CommonUtils.contains(".zip", urlZip)) {
                int idx = urlZip.lastIndexOf(".zip");
                String lastUrl = urlZip.substring(0, idx);
                idx = lastUrl.lastIndexOf("/") + 1;
                lastUrl = lastUrl.substring(idx);
                return lastUrl;
            }
        } catch (Exception es) {
            es.printStackTrace();
        }
        return null;
    }


    /**
     * 目标文件夹不存在时将zip解压到该文件夹
     */
    public boolean moveIfMissing(String zipPath, String folderPath) {
        try {
            // Returns true if the folder already existed or the unzip succeeded, and false if
            // neither the folder nor the zip exists or the unzip throws; only the folder's
            // existence is checked, not its contents.
            File f = new File(folderPath);
            // Extraction happens only when the target folder is missing. A failed unzip removes
            // its half-written folder so a later call extracts again.
            if (!f.exists()) {
                File zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    try {
                        FileUtil.unzipFile(zipFile, f, true);
                    } catch (Exception e) {
                        FileUtil.deleteRecursively(folderPath);
                        // The rethrown exception reaches the outer catch, which turns it into a
                        // false return.
                        throw e;
                    }
                    return true;
                } else {
                    Logger.error("msgg", "礼物包不存在" + folderPath + "zip" + zipPath);
                    return false;
                }
            } else {
                Logger.error("msgg", "礼物文件夹存在" + folderPath);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Per load, the listener sees onLoadingStarted first, then onRequestFailed or onTrainDetail
     * unless isCache is set, then at most one ready callback, onDownloadFailed, or onLoadFailed
     * (which can also follow onRequestFailed).
     */
    public interface Callback {
        // 开始拉取
        void onLoadingStarted();

        // 提示文字消息
        void onLoadFailed(String data);

        // 拉取练习错误信息
        void onRequestFailed(String err);

        // 获取练习详情
        void onTrainDetail(TrainDetailModel.DataBean item);

        // 已经全部OK，包括音频
        void onStandardResourcesReady(List<String> images, String bzFp, String yqFp, String jpFp, String ybFp);

        /**
         * Carries the text chosen in downloadAndUnzip: empty URL, download error, low space, or
         * failed extraction.
         */
        void onDownloadFailed(String strFail);

        // 图片、音频与json内容均已就绪
        void onPlotResourcesReady(List<String> images, String bzFp, String yqFp, String jpFp,
                             String ybFp, String jsonContent, float wOverH);
    }
}
