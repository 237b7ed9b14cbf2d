/*
 * Saves chat images to device storage. onStartCommand takes a picUrl extra, records 0 for it in
 * statusMap and passes it to enqueueKeyword, which adds it to a static queue and keeps one
 * DownloadThread draining it. The thread takes the head URL, downloads it into the configured
 * picture directory under a timestamped name, asks the media scanner to index the file, broadcasts
 * a success or failure flag, and then removes the URL from the queue. The queue, thread counter
 * and both maps are static, so they outlive any one service instance; statusMap gets 1 when a URL
 * is taken and 3 when it is done, and errorMap keeps the message for URLs that failed.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UriUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.google.gson.Gson;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class ChatPicSaveService extends Service {

    /**
     * Set in onCreate so getInstance can return the running service; null before that.
     */
    private static ChatPicSaveService instance;

    /**
     * Holds the one worker that enqueueKeyword starts; replaced when a new worker is started, and
     * set to null by stopThread.
     */
    DownloadThread downloadThread;
    /**
     * Vector methods are synchronized, so the worker and enqueueKeyword can use it from different
     * threads; contains checks before each add keep duplicates out.
     */
    private static Vector<String> keywordQueue = new Vector<>();
    /**
     * Only ever increments; gives each new worker a number for its log lines.
     */
    private static int threadCounter = 0;
    private static ConcurrentHashMap<String, String> errorMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<>();

    Intent broadcastIntent;

    public ChatPicSaveService() {
        new Gson();
    }

    /**
     * Loops while the queue is non-empty and running is true; it reads the head without removing
     * it, so the URL stays queued, and cannot be added again, until the finally block removes it.
     */
    class DownloadThread extends Thread {

        private int threadId;

        public void setThreadId(int threadId) {
            this.threadId = threadId;
        }

        /**
         * Checked only at the top of each loop pass, so clearing it lets the current item finish
         * before the thread ends.
         */
        private boolean running;

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            try {

                Logger.info("ChatPicSaveService", "线程" + threadId + "开始启动" + keywordQueue.size());

                while (keywordQueue.size() > 0 && running) {
                    String keyword = keywordQueue.firstElement();
                    Logger.info("ChatPicSaveService", "线程" + threadId + "获取到关键字" + keyword + "数据容量" + keywordQueue.size());
                    statusMap.put(keyword, 1);
                    Logger.info("ChatPicSaveService", "线程" + threadId + "解析本地音乐数据了" + keyword);

                    // Starts as the failure text and is cleared only when a file is saved, so an
                    // empty URL or an empty returned path both end in errorMap and a false
                    // broadcast.
                    String errMsg = "图片下载失败了！\n请检查网络后重新下载或向我们提交反馈";
                    try {
                        if (!TextUtils.isEmpty(keyword)) {
                            statusMap.put(keyword, 1);
                            String newFileName = "chatPic" + CommonUtils.getCurrentDateTimeCompact() + ".png";

                            //下载图片
                            String newlocalPicPath = FileUtil.downloadFileIfAbsent(keyword, FileUtil.getExternalStorageDir(getApplicationContext()), AppConfigHolder.getInstance().getConfig().getPicSaveDir(), newFileName);
                            Logger.info("ChatPicSaveService", "线程" + threadId + "下载图片数据了原地址" + keyword + "新地址" + newlocalPicPath);

                            if (TextUtils.isEmpty(newlocalPicPath)) {
                                Logger.info("ChatPicSaveService", "线程" + threadId + "下载图片数据了失败" + keyword);
                            } else {
                                errMsg = "";

                                Uri uri = UriUtils.getUriForFile(getApplicationContext(), new File(newlocalPicPath));
                                // Asks the media scanner to index the new file so other apps can
                                // see it.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                sendSaveStatus(true);
                            }

                        }

                        if (!TextUtils.isEmpty(errMsg)) {
                            errorMap.put(keyword, errMsg);
                            Logger.info("ChatPicSaveService", "线程" + threadId + "出现错误" + keyword + "ermap" + errorMap.toString());
                            sendSaveStatus(false);
                        }

                        statusMap.put(keyword, 3);

                    } catch (Exception je) {
                        je.printStackTrace();
                        Logger.info("ChatPicSaveService", "线程" + threadId + "解析图片数据失败" + keyword);
                        statusMap.put(keyword, 3);
                    } finally {

                        // Removal runs even after an exception; without it the same head URL would
                        // be taken again on every pass.
                        removeKeyword(keyword);
                        statusMap.put(keyword, 3);

                    }

                }

                Logger.info("ChatPicSaveService", "线程" + threadId + "结束" + keywordQueue.size());
            } catch (Exception je) {
                je.printStackTrace();
            }


        }

    }

    /**
     * Asks the worker to stop and interrupts it but does not wait for it, so a replaced thread can
     * still be finishing its current item when the next one starts.
     */
    private void stopThread() {
        if (null != downloadThread) {
            try {
                downloadThread.setRunning(false);
                downloadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        downloadThread = null;
    }


    public static ChatPicSaveService getInstance() {
        return instance;
    }


    /**
     * Vector.remove drops the first equal entry; since every add is guarded by contains or an
     * empty queue, that is the only one.
     */
    private void removeKeyword(String keyword) {
        try {
            keywordQueue.remove(keyword);
            Logger.info("ChatPicSaveService", "移除关键字" + keyword + "完成" + keywordQueue.size());
        } catch (Exception jne) {
            jne.printStackTrace();
        }
    }


    /**
     * Does nothing until enqueueKeyword has created broadcastIntent; the same Intent is reused, so
     * each send overwrites saveStatus.
     */
    private void sendSaveStatus(boolean result) {
        if (null != broadcastIntent) {
            broadcastIntent.setAction(AppConfigHolder.getInstance().getConfig().getPicSaveAction());
            broadcastIntent.putExtra("saveStatus", result);
            sendBroadcast(broadcastIntent);
        }

    }


    public void enqueueKeyword(String keyword) {

        // A new broadcast Intent is made on every call, even for an empty keyword that is rejected
        // just below.
        broadcastIntent = new Intent();
        if (TextUtils.isEmpty(keyword)) {
            Logger.info("ChatPicSaveService", "线程队列关键字必须不能为空");
            return;
        }
        // Clearing an earlier error lets a retried URL start without its old failure message.
        if (errorMap.containsKey(keyword)) {
            errorMap.remove(keyword);
        }

        // No worker yet: queue the URL unless it is already there, then start a worker.
        if (null == downloadThread) {
            //如果没有线程，则分配一个线程
            if (keywordQueue.contains(keyword)) {
                Logger.info("ChatPicSaveService", "无线程,开启线程,已包含关键字");
            } else {
                Logger.info("ChatPicSaveService", "无线程,开启线程,添加关键字");
                keywordQueue.add(keyword);
            }
            downloadThread = new DownloadThread();
            downloadThread.setThreadId(threadCounter++);
            downloadThread.setRunning(true);
            downloadThread.start();

        } else {
            //已有线程时，根据队列情况处理
            Logger.info("ChatPicSaveService", "已有线程,检查下载情况");

            // A worker that sees an empty queue leaves its loop, so it is replaced with a new
            // thread instead of being trusted to notice the new item.
            if (keywordQueue.size() == 0) {
                //队列空
                Logger.info("ChatPicSaveService", "已有线程,结束现有线程");
                stopThread();

                Logger.info("ChatPicSaveService", "已有线程,队列空了,添加关键字");
                keywordQueue.add(keyword);

                Logger.info("ChatPicSaveService", "已有线程,结束现有线程后,重启线程");

                downloadThread = new DownloadThread();
                downloadThread.setThreadId(threadCounter++);
                downloadThread.setRunning(true);
                downloadThread.start();
            } else {
                //如果队列不为空
                if (keywordQueue.contains(keyword)) {
                    //如果队列已有该关键字,不再添加
                    Logger.info("ChatPicSaveService", "已有线程,队列已包含关键字,请等待");
                } else {
                    Logger.info("ChatPicSaveService", "已有线程,队列不为空,添加关键字");
                    keywordQueue.add(keyword);
                }


            }
        }


    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        Logger.info("ChatPicSaveService", "onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.info("ChatPicSaveService", "onDestroy");
        stopThread();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.info("ChatPicSaveService", "onStartCommand");
        // A restarted service can get a null intent; a null picUrl still reaches enqueueKeyword,
        // which rejects it.
        if (null != intent) {
            String picUrl = intent.getStringExtra("picUrl");
            if (picUrl != null) {
                statusMap.put(picUrl, 0);
            }
            enqueueKeyword(picUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
