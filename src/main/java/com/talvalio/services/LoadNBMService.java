/*
 * Runs a started Android service that downloads purchased music files in the background, one job
 * per key. onStartCommand reads the key, category, author and a LoadDataModel from the intent,
 * marks the key as queued and hands it to enqueue. enqueue stores the job in static maps and a key
 * queue, then starts a single DownloadThread if none is usable. The thread takes keys from the
 * head of the queue, parses the JSON into a BuyMusicModel, downloads the original track and then
 * the accompaniment, broadcasts progress, and saves the result to LocalNBMusicDao or records an
 * error. Other code reads isParsed and getError through getInstance, and both read static maps
 * that outlive any one service object.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.models.LoadDataModel;
import com.talvalio.BaseApplication;
import com.talvalio.localdb.LocalNBMusicDao;
import com.google.gson.Gson;
import com.melvolor.models.BuyMusicModel;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class LoadNBMService extends Service {

    /**
     * Set in onCreate, so getInstance returns null until the system has created the service.
     */
    private static LoadNBMService instance;
    /**
     * Null means no worker exists; enqueue checks this to decide whether to start one, and
     * stopWorker resets it to null.
     */
    DownloadThread workerThread;
    /**
     * Increases by one for each started worker and is used only as the thread id in log lines.
     */
    private static int threadCounter = 0;
    /**
     * Pending jobs by key; enqueue treats a size of zero as a sign that the current worker has
     * drained its queue.
     */
    private static ConcurrentHashMap<String, LoadDataModel> dataModels = new ConcurrentHashMap<>();
    // Per-key state: 0 queued, 1 being processed, 3 finished
    private static ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<>();

    /**
     * Category for each pending key, looked up by the worker and passed to saveDownloadData.
     */
    private static ConcurrentHashMap<String, String> categories = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, String> authors = new ConcurrentHashMap<>();
    /**
     * Keys in arrival order; the worker reads the first element and leaves it in place until
     * removeKey, so enqueue's contains check still sees a key while it is being processed.
     */
    private static Vector<String> keyQueue = new Vector<>();
    /**
     * Null until the first enqueue, and sendProgress sends nothing while it is null.
     */
    Intent broadcastIntent;
    Gson gson = new Gson();
    /**
     * Not cleared by removeKey, so getError can still report a failure after the job has left the
     * queue; a new enqueue of the same key clears it.
     */
    private static ConcurrentHashMap<String, String> errorMessages = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service through getInstance and its static
        // state.
        return null;
    }

    /**
     * Clears the loop flag and interrupts the thread, so the loop exits at its next check, then
     * drops the reference so the next enqueue starts a new worker.
     */
    private void stopWorker() {
        if (workerThread != null)
            try {
                workerThread.setRunning(false);
                workerThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        workerThread = null;
    }


    public static LoadNBMService getInstance() {
        return instance;
    }


    /**
     * Removes the key from the queue and from the per-key data maps but leaves statusMap and
     * errorMessages, which keep the outcome for isParsed and getError.
     */
    private void removeKey(String key) {
        try {
            keyQueue.remove(key);
            dataModels.remove(key);
            categories.remove(key);
            authors.remove(key);
            Logger.info("LoadNBMService", "移除关键字" + key + "完成" + keyQueue.size() + "MapSize=" + dataModels.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class DownloadThread extends Thread {
        private int threadId;
        private boolean running;

        public void setThreadId(int threadId) {
            this.threadId = threadId;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void run() {
            try {
                Logger.info("LoadNBMService", "线程" + threadId + "开始启动" + keyQueue.size());
                // The loop re-reads the queue size on every pass, so keys added by enqueue while
                // the thread runs are picked up without starting a new thread.
                while (keyQueue.size() > 0 && running) {
                    final String nowKey = keyQueue.firstElement();
                    Logger.info("LoadNBMService", "线程" + threadId + "获取到关键字" + nowKey + "数据容量" + keyQueue.size());
                    LoadDataModel model = dataModels.get(nowKey);
                    Logger.info("LoadNBMService", "线程" + threadId + "获取到内容" + model);
                    String type = model.getType();
                    final String data = model.getData();
                    // Only jobs of type nbmusic are processed; any other key is removed at the
                    // else branch without changing its status.
                    if (CommonUtils.isEqualOrBothEmpty(type, "nbmusic")) {


                        // Status 1 is the only state for which isParsed returns true.
                        statusMap.put(nowKey, 1);
                        Logger.info("LoadNBMService", "线程" + threadId + "解析本地音乐数据了" + nowKey);


                        // "0" is what gets saved when a URL is absent, while an empty string
                        // returned by a download marks failure.
                        String oriTemp = "0";
                        String acTemp = "0";
                        String errorMessage = "";
                        try {

                            // Malformed JSON throws here and is handled by the catch below, which
                            // records no error message.
                            BuyMusicModel buyData = gson.fromJson(data, BuyMusicModel.class);
                            BuyMusicModel.DataBean music = buyData.getData();
                            if (music != null) {


                                int music_id = music.getId();
                                int album_id = music.getAlbum_id();


                                String name = music.getName();


                                BuyMusicModel.DataBean.UrlBean url = music.getUrl();

                                // Joined without separators, e.g. album 12, music 345 and name
                                // "Song" give "12345Song".
                                String treeName = album_id + "" + music_id + name;
                                String userId = UserPrefs.getInstance().getUserId();
                                // With the same ids and user id "u1" this gives "12-345-u1".
                                String idNum=album_id+"-"+music_id+"-"+userId;
                                String author = authors.get(nowKey);
                                final String category = categories.get(nowKey);

                                if (url != null) {

                                    String origin = url.getOrigin();
                                    String acc = url.getAccompaniment();

                                    // The addresses arrive encoded twice
                                    origin = MiscUtils.decodeBase64(MiscUtils.decodeBase64(origin));
                                    acc = MiscUtils.decodeBase64(MiscUtils.decodeBase64(acc));


                                    String timeName = CommonUtils.getCurrentDateTimeCompact();
                                    // The prefix is unique to this user and moment because the
                                    // compact timestamp is appended, so repeated purchases of the
                                    // same track get different file names.
                                    String oriFPathName = album_id + "" + music_id + "" + userId + timeName;
                                    String oriRealName = MiscUtils.encodeBase64(treeName + "_origin.mp3");
                                    String acRealName = MiscUtils.encodeBase64(treeName + "_ap.mp3");

                                    Logger.info("LoadNBMService", "线程" + threadId + "开始下载音乐了" + origin + " " + acc);

                                    if (!TextUtils.isEmpty(origin)) {
                                        oriRealName = ".NBO" + oriFPathName + oriRealName;
                                        oriRealName = CommonUtils.removeWhitespace(oriRealName);
                                        // Base64 output can contain '/', which would otherwise be
                                        // read as a directory separator in the file name.
                                        oriRealName = oriRealName.replaceAll("/", "2");
                                        // The returned string is kept as the stored location of
                                        // the file; an empty result counts as a failed download.
                                        oriTemp = FileUtil.downloadFileIfAbsent(origin, FileUtil.getWritableStorageDir(instance), AppConfigHolder.getManager().getConfig().getDownloadDir(), oriRealName);


                                    }

                                    statusMap.put(nowKey, 1);

                                    // The accompaniment is tried only if the original succeeded;
                                    // progress step 1 follows the original and step 2 the
                                    // accompaniment, with the error flag set when that step
                                    // failed.
                                    if (!TextUtils.isEmpty(oriTemp)) {
                                        sendProgress(nowKey, 1, false);
                                        if (!TextUtils.isEmpty(acc)) {
                                            acRealName = ".NBA" + oriFPathName + acRealName;
                                            acRealName = CommonUtils.removeWhitespace(acRealName);
                                            acRealName = acRealName.replaceAll("/", "2");
                                            acTemp = FileUtil.downloadFileIfAbsent(acc, FileUtil.getWritableStorageDir(instance), AppConfigHolder.getManager().getConfig().getDownloadDir(), acRealName);


                                        }
                                        // If the accompaniment URL was empty, acTemp is still "0",
                                        // which is not empty, so step 2 is reported without error.
                                        if (!TextUtils.isEmpty(acTemp)) {
                                            sendProgress(nowKey, 2, false);
                                        } else {
                                            sendProgress(nowKey, 2, true);
                                        }
                                    } else {
                                        // The accompaniment is skipped entirely and the failure is
                                        // reported at step 1.
                                        acTemp = "0";
                                        sendProgress(nowKey, 1, true);
                                    }


                                    Logger.info("LoadNBMService", "线程" + threadId + "下载音乐数据了原地址" + origin + "  " + acc + "新地址" + oriTemp + " " + acTemp);
                                    // Either file missing fails the whole job, and both paths are
                                    // reset so no partial result is saved.
                                    if (TextUtils.isEmpty(oriTemp) || TextUtils.isEmpty(acTemp)) {
                                        Logger.info("LoadNBMService", "线程" + threadId + "下载音乐数据了失败" + nowKey);
                                        errorMessage = "音乐数据下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                                        oriTemp = "0";
                                        acTemp = "0";
                                    }


                                } else {
                                    // A missing url block fails the job without any progress
                                    // broadcast.
                                    errorMessage = "音乐数据下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                                    oriTemp = "0";
                                    acTemp = "0";
                                }


                                // Only a job with no error message is written to the local
                                // database.
                                if (TextUtils.isEmpty(errorMessage)) {
                                    LocalNBMusicDao db = LocalNBMusicDao.getInstance(BaseApplication.appContext);
                                    db.saveDownloadData(nowKey, data, oriTemp, acTemp, String.valueOf(album_id), String.valueOf(music_id), userId, "1", category, author, "0",idNum);
                                    statusMap.put(nowKey, 3);
                                } else {
                                    errorMessages.put(nowKey, errorMessage);
                                    Logger.info("LoadNBMService", "线程" + threadId + "出现错误" + nowKey + "ermap" + errorMessages.toString());
                                    statusMap.put(nowKey, 3);

                                }
                            } else {
                                // Empty inner data finishes the job with no error message, so
                                // getError returns an empty string for it.
                                Logger.info("LoadNBMService", "线程" + threadId + "主要外层数据是空数据");
                                statusMap.put(nowKey, 3);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Logger.info("LoadNBMService", "线程" + threadId + "解析本地音乐数据失败" + nowKey);
                            statusMap.put(nowKey, 3);
                        } finally {
                            // The key leaves the queue whatever the outcome
                            statusMap.put(nowKey, 3);
                            removeKey(nowKey);
                        }

                    } else {
                        // Unsupported types are dropped; their status stays whatever
                        // onStartCommand set, normally 0.
                        removeKey(nowKey);
                    }

                }


                Logger.info("LoadNBMService", "线程" + threadId + "结束" + keyQueue.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only while the key is being processed; queued, finished and unknown keys all
     * give false.
     */
    public boolean isParsed(String key) {

        boolean result = false;
        if (statusMap.containsKey(key)) {
            if (statusMap.get(key) == 1) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns the stored failure text, or an empty string for an empty key or a key that did not
     * fail.
     */
    public String getError(String key) {
        Logger.info("LoadNBMService", "获取错误日志" + errorMessages.toString() + "关键字" + key);
        String result = "";
        if (!TextUtils.isEmpty(key) && errorMessages.containsKey(key)) {
            result = errorMessages.get(key);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Reuses one Intent, overwriting its extras on each call; progress is the step number, 1 or 2,
     * sent as a float.
     */
    private void sendProgress(String key, float progress, boolean error) {
        if (broadcastIntent != null) {

            broadcastIntent.setAction(AppConfigHolder.getManager().getConfig().getBroadcastAction());
            broadcastIntent.putExtra("progress", progress);
            broadcastIntent.putExtra("key", key);
            broadcastIntent.putExtra("error", error);

            sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        Logger.info("LoadNBMService", "onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.info("LoadNBMService", "onDestroy");
        // Only the worker stops here; the static queue and maps keep their contents for as long as
        // the process lives.
        stopWorker();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Logger.info("LoadNBMService", "onStartCommand");
        // The intent can be null when the system restarts the service after killing it, since the
        // default onStartCommand result asks for a sticky restart.
        if (intent != null) {
            String dataKey = intent.getStringExtra("key");
            String dataCategory = intent.getStringExtra("category");
            String dataAuthor = intent.getStringExtra("author");
            LoadDataModel loadDataModel = (LoadDataModel) intent.getSerializableExtra("data");

            if (dataKey != null) {
                // The status is set before enqueue checks the data, so a key whose data is null
                // still reads as queued.
                statusMap.put(dataKey, 0);
            }


            enqueue(dataKey, loadDataModel, dataCategory, dataAuthor);

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Requires a non-empty key and non-null data; a key that is already pending is not added
     * twice.
     */
    public void enqueue(String key, LoadDataModel data, String category, String autho) {
        // Replaces the Intent the worker uses, so later broadcasts go through this new object.
        broadcastIntent = new Intent();
        if (TextUtils.isEmpty(key)) {
            Logger.info("LoadNBMService", "线程队列关键字必须不能为空");
            return;
        }
        if (data != null) {


            // Clears a previous failure so a retry does not report a stale message.
            if (errorMessages.containsKey(key)) {
                errorMessages.remove(key);
            }

            // With no worker, the key is added unless already queued, and a new thread is started
            // either way.
            if (workerThread == null) {

                if (keyQueue.contains(key)) {
                    Logger.info("LoadNBMService", "无线程,开启线程,已包含关键字");
                } else {
                    Logger.info("LoadNBMService", "无线程,开启线程,添加关键字");
                    keyQueue.add(key);
                    dataModels.put(key, data);
                    categories.put(key, category);
                    authors.put(key, autho);
                }
                workerThread = new DownloadThread();
                workerThread.setThreadId(threadCounter++);

                workerThread.setRunning(true);
                workerThread.start();
            } else {
                Logger.info("LoadNBMService", "已有线程,检查下载情况");


                // An empty job map means the existing worker has finished its loop or is about to,
                // e.g. after the only queued job completed, so it is stopped and replaced rather
                // than relied on to pick up the new key.
                if (dataModels.size() == 0) {

                    Logger.info("LoadNBMService", "已有线程,结束现有线程");

                    stopWorker();
                    Logger.info("LoadNBMService", "已有线程,队列空了,添加关键字");


                    keyQueue.add(key);
                    dataModels.put(key, data);
                    categories.put(key, category);
                    authors.put(key, autho);

                    Logger.info("LoadNBMService", "已有线程,结束现有线程后,重启线程");


                    workerThread = new DownloadThread();
                    workerThread.setThreadId(threadCounter++);
                    workerThread.setRunning(true);
                    workerThread.start();

                } else {
                    // A running worker will reach a newly added key on a later loop pass, so no
                    // new thread is started here.
                    if (dataModels.containsKey(key)) {
                        Logger.info("LoadNBMService", "已有线程,队列已包含关键字,请等待");
                    } else {

                        Logger.info("LoadNBMService", "已有线程,队列不为空,添加关键字");
                        keyQueue.add(key);
                        dataModels.put(key, data);
                        categories.put(key, category);
                        authors.put(key, autho);
                    }
                }
            }


        } else {
            Logger.info("LoadNBMService", "线程队列内容必须不能为空");
        }
    }
}
