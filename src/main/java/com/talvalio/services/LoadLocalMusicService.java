/*
 * Queues local-music download jobs, each identified by a string key, and works through them on a
 * background LoadThread. onStartCommand marks a key as waiting and hands the key and its model to
 * enqueue, which adds them to the static queue and model map and starts a new thread when none
 * exists or the map has drained. The thread takes the head key, parses its JSON into an audio
 * detail, downloads the resource file under a generated name, saves the result through
 * LocalMusicDao, and broadcasts the outcome. Status codes, pending models and error messages live
 * in static concurrent maps that other components read through getInstance, isParsed and getError.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.talvalio.BaseApplication;
import com.talvalio.localdb.LocalMusicDao;
import com.google.gson.Gson;
import com.melvolor.models.LibTeachTextBookAudioDetail;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载本地音乐数据服务
 */

public class LoadLocalMusicService extends Service {

    // 单例模式
    private static LoadLocalMusicService instance;
    // 队列
    private static ConcurrentHashMap<String, LoadDataModel> pendingModels = new ConcurrentHashMap<>();
    // 任务状态: 0 等待, 1 解析中, 3 结束
    private static ConcurrentHashMap<String, Integer> keyStatus = new ConcurrentHashMap<>();
    // 队列
    private static Vector<String> keyQueue = new Vector();
    /**
     * Incremented each time enqueue creates a LoadThread, so log lines can tell threads apart; the
     * first thread gets id 0.
     */
    private static int threadSerial = 0;
    /**
     * Set to 1 after a successful save and not reset in this class, so it is the value sent with
     * every later broadcast.
     */
    private int progress = 0;
    /**
     * Holds the message shown for a failed key; enqueue clears a key's entry when that key is
     * queued again, and getError reads it.
     */
    private static ConcurrentHashMap<String, String> errorMap = new ConcurrentHashMap<>();

    /**
     * Returns the instance recorded in onCreate, which is null before the service has been
     * created.
     */
    public static LoadLocalMusicService getInstance() {
        return instance;
    }

    /**
     * Dropping the key from both the ordering vector and the model map lets the run loop move on
     * to the next key; keyStatus is left unchanged.
     */
    private void removeKey(String key) {
        try {
            keyQueue.remove(key);
            pendingModels.remove(key);
            Logger.info(TAG, "移除关键字" + key + "完成" + keyQueue.size() + "MapSize=" + pendingModels.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        // The instance is also the Context the load thread passes to FileUtil to find the storage
        // directory.
        instance = this;
        super.onCreate();
        Logger.info(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        // The loop checks the running flag only between keys, so a download already in progress is
        // allowed to finish.
        stopThread();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers start the service with an Intent carrying a "key"
        // string and a serializable "data" model.
        return null;
    }

    @Override
    public int onStartCommand(Intent i, int id, int startId) {
        Logger.info(TAG, "onStartCommand");
        if (i != null) {
            String keyword = i.getStringExtra("key");
            LoadDataModel loadDataModel = (LoadDataModel) i.getSerializableExtra("data");
            if (keyword != null) {
                // Status 0 means waiting. It is set even when the model is null, although enqueue
                // then logs and returns without queueing.
                keyStatus.put(keyword, 0);
            }
            enqueue(keyword, loadDataModel);
        }
        return super.onStartCommand(i, id, startId);
    }

    LoadThread loadThread;

    /**
     * 停止线程并且重置状态
     */
    private void stopThread() {
        if (loadThread != null) {
            try {
                loadThread.setRunning(false);
                loadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Clearing the reference makes the next enqueue call create a new thread.
        loadThread = null;
    }

    class LoadThread extends Thread {
        private int threadId;
        /**
         * False by default, so enqueue must call setRunning(true) before start or the loop body
         * never runs.
         */
        private boolean running;

        public void setThreadId(int threadId) {
            this.threadId = threadId;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {


            try {
                Logger.info(TAG, "线程" + threadId + "开始启动" + keyQueue.size());
                // A key leaves the queue only through removeKey, so firstElement keeps returning
                // the same key until it has been handled.
                while (keyQueue.size() > 0 && running) {


                    String firstKey = keyQueue.firstElement();
                    Logger.info(TAG, "线程" + threadId + "获取到关键字" + firstKey + "数据容量" + keyQueue.size());

                    LoadDataModel loadDataModel = pendingModels.get(firstKey);
                    Logger.info(TAG, "线程" + threadId + "获取到内容" + loadDataModel);
                    String type = loadDataModel.getType();
                    String data = loadDataModel.getData();
                    // Models whose type is not "localmusic" are dropped with no status change and
                    // no broadcast.
                    if (!CommonUtils.isEqualOrBothEmpty(type, "localmusic")) {
                        removeKey(firstKey);
                        continue;
                    }

                    keyStatus.put(firstKey, 1);
                    Logger.info(TAG, "线程" + threadId + "解析本地音乐数据了" + firstKey);
                    try {

                        LibTeachTextBookAudioDetail mLibTeachTextBookAudioDetail = gson.fromJson(data, LibTeachTextBookAudioDetail.class);
                        String error = "音频数据下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                        // "0" is the path saved or reported when no file was downloaded.
                        String path = "0";
                        LibTeachTextBookAudioDetail.DataBean detailData = mLibTeachTextBookAudioDetail.getData();
                        if (detailData != null) {
                            int audioId = detailData.getId();
                            int textbookId = detailData.getTextbook_id();
                            String userId = UserPrefs.getInstance().getUserId();
                            // For example, textbook 12, audio 5 and user "u9" give the record key
                            // "12-5-u9".
                            String recordKey = String.valueOf(textbookId) + "-" + String.valueOf(audioId) + "-" + userId;

                            String reUrl = detailData.getRes_url();

                            if (!TextUtils.isEmpty(reUrl)) {

                                keyStatus.put(firstKey, 1);
                                // Takes the last URL segment, so ".../a/song.mp3" gives
                                // "song.mp3".
                                String name = reUrl.substring(reUrl.lastIndexOf("/") + 1, reUrl.length());
                                String curDateTime = CommonUtils.getCurrentDateTimeCompact();
                                // Appending the current date-time gives repeated downloads of the
                                // same audio different file names.
                                String dataNames = String.valueOf(textbookId) + String.valueOf(audioId) + userId + curDateTime;
                                Logger.info(TAG, "线程" + threadId + "开始下载音乐了" + reUrl);
                                String encodeName = ".NB" + dataNames + MiscUtils.encodeBase64(name);
                                Logger.info(TAG, "编码后名字1:" + encodeName + "  name:" + name);
                                String newEncodeName = CommonUtils.removeWhitespace(encodeName);

                                // Base64 output can contain "/", which would act as a path
                                // separator inside a file name, so each one is replaced with "2".
                                newEncodeName = newEncodeName.replaceAll("/", "2");
                                Logger.info(TAG, "编码后名字2:" + newEncodeName + "  name:" + name);
                                path = FileUtil.downloadFileIfAbsent(reUrl, FileUtil.getWritableStorageDir(instance), AppConfigHolder.getInstance().getConfig().getUserType(), newEncodeName);

                                Logger.info(TAG, "线程" + threadId + "下载音乐数据了原地址" + reUrl + "新地址" + path);
                                // An empty path means the download failed, so the default error
                                // message is kept.
                                if (TextUtils.isEmpty(path)) {
                                    path = "0";
                                    Logger.info(TAG, "线程" + threadId + "下载音乐数据了失败" + firstKey);
                                } else {
                                    error = "";
                                }
                            }
                            // error is empty only when a download returned a non-empty path; an
                            // empty res_url also leaves the message in place.
                            if (TextUtils.isEmpty(error)) {
                                // 保存新文件地址到数据库
                                LocalMusicDao.getInstance(BaseApplication.appContext).saveDownloadData(firstKey, data, path, String.valueOf(textbookId), String.valueOf(audioId), userId, "1", "0", recordKey);

                                progress = 1;
                                sendProgress(firstKey, progress, false);
                            } else {
                                errorMap.put(firstKey, error);
                                Logger.info(TAG, "线程" + threadId + "出现错误" + firstKey + "ermap" + errorMap.toString());
                                sendProgress(firstKey, progress, true);
                            }
                            // Status 3 marks the key finished whether it succeeded or failed.
                            keyStatus.put(firstKey, 3);
                        } else {
                            Logger.info(TAG, "线程" + threadId + "主要外层数据是空数据");
                            keyStatus.put(firstKey, 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.info(TAG, "线程" + threadId + "解析本地音乐数据失败" + firstKey);
                        keyStatus.put(firstKey, 3);
                    } finally {
                        // Runs for every parsed localmusic key, so a key that throws cannot make
                        // the loop spin on it forever.
                        removeKey(firstKey);
                        keyStatus.put(firstKey, 3);
                    }

                }
                Logger.info(TAG, "线程" + threadId + "结束" + keyQueue.size());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends nothing until enqueue has created broadcastIntent; the same Intent is reused and its
     * extras are overwritten on each call.
     */
    private void sendProgress(String key, float progress, boolean error) {

        if (broadcastIntent != null) {
            broadcastIntent.setAction(AppConfigHolder.getInstance().getConfig().clear());
            broadcastIntent.putExtra("progress", progress);
            broadcastIntent.putExtra("key", key);
            broadcastIntent.putExtra("error", error);
            sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Returns "" for an empty key or a key with no recorded error.
     */
    public String getError(String key) {
        Logger.info(TAG, "获取错误日志" + errorMap.toString() + "关键字" + key);
        if (!TextUtils.isEmpty(key)) {
            if (errorMap.containsKey(key)) {
                return errorMap.get(key);
            }
        }
        return "";
    }

    Intent broadcastIntent;

    public void enqueue(String key, LoadDataModel loadDataModel) {

        // Each call replaces the Intent used for later broadcasts.
        broadcastIntent = new Intent();

        if (TextUtils.isEmpty(key)) {
            Logger.info(TAG, "线程队列关键字必须不能为空");
            return;
        }
        if (loadDataModel == null) {
            Logger.info(TAG, "线程队列内容必须不能为空");
            return;
        }

        // A retried key starts with no stale error message.
        if (errorMap.containsKey(key)) {
            errorMap.remove(key);
        }
        // With no thread, the key is added unless it is already queued, and a new thread is
        // started either way.
        if (loadThread == null) {
            if (keyQueue.contains(key)) {
                Logger.info(TAG, "无线程,开启线程,已包含关键字");
            } else {
                Logger.info(TAG, "无线程,开启线程,添加关键字");
                keyQueue.add(key);
                pendingModels.put(key, loadDataModel);
            }

            loadThread = new LoadThread();
            loadThread.setThreadId(threadSerial++);
            loadThread.setRunning(true);

            loadThread.start();
        } else {
            Logger.info(TAG, "已有线程,检查下载情况");
            // With a thread and pending work, the key is added unless already pending, and the
            // running loop reaches it in order.
            if (pendingModels.size() != 0) {
                if (pendingModels.containsKey(key)) {
                    Logger.info(TAG, "已有线程,队列已包含关键字,请等待");
                } else {
                    Logger.info(TAG, "已有线程,队列不为空,添加关键字");
                    keyQueue.add(key);
                    pendingModels.put(key, loadDataModel);
                }
            } else {
                // An empty model map means the existing loop has ended or is about to end, so it
                // is stopped and replaced by a fresh thread for this key.
                Logger.info(TAG, "已有线程,结束现有线程");
                stopThread();
                Logger.info(TAG, "已有线程,队列空了,添加关键字");
                keyQueue.add(key);
                pendingModels.put(key, loadDataModel);
                Logger.info(TAG, "已有线程,结束现有线程后,重启线程");
                loadThread = new LoadThread();
                loadThread.setThreadId(threadSerial++);
                loadThread.setRunning(true);
                loadThread.start();
            }
        }
    }

    /**
     * True only while the status is 1, that is while the key is being downloaded; waiting (0),
     * finished (3) and unknown keys give false.
     */
    public boolean isParsed(String key) {
        return keyStatus.containsKey(key) && keyStatus.get(key).intValue() == 1;
    }

    /**
     * Used by the load thread to turn each model's data string into a LibTeachTextBookAudioDetail.
     */
    Gson gson = new Gson();

    private static final String TAG = "LoadLocalMusicService";
}
