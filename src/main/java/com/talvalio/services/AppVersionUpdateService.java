/*
 * Downloads an APK from UpdateState.downloadUrl on a worker thread that onStartCommand starts,
 * writes it to a timestamped file under the configured save directory, and broadcasts percent
 * progress as bytes arrive. It shares static flags with other code through UpdateState: isUpdating
 * is set true when a start command arrives and false when downloadApk returns, and stopRequested
 * is polled between reads so a running download can be dropped and its file deleted. On success it
 * hands the file to an ACTION_VIEW intent and stops itself; failures show long toasts posted to
 * the main thread.
 */
package com.talvalio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.config.UpdateState;
import com.dorlelor.util.UriUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.util2.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * 应用版本更新下载
 */
public class AppVersionUpdateService extends Service {

    /**
     * Content-Length from the server, which HttpURLConnection reports as -1 when unknown; used as
     * the divisor in sendProgress.
     */
    private int totalLength;
    /**
     * Running count of bytes written to apkFile, reset to 0 at the start of each download.
     */
    private int downloadedBytes;
    private File apkFile;

    /**
     * One Intent reused for every progress broadcast; created at the start of downloadApk, so
     * sendProgress sends nothing before then.
     */
    Intent progressIntent;


    /**
     * Runs on the worker thread; resets both counters first, then rejects an empty URL with a
     * toast before any network work.
     */
    private void downloadApk(String s) {
        progressIntent = new Intent();
        Logger.error("DTUpdate", "开始更新 url=" + s);

        totalLength = 0;
        downloadedBytes = 0;

        if ((TextUtils.isEmpty(s))) {
            showToast("APP更新失败：下载地址为空!");
            UpdateState.isUpdating = false;
            return;
        }
        URL url;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // Parsing through URI and toASCIIString escapes non-ASCII characters; a string URI
            // cannot parse throws and lands in the catch below.
            URI uri = new URI(s);
            url = new URL(uri.toASCIIString());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            this.totalLength = conn.getContentLength();
            is = conn.getInputStream();
            if (is != null) {
                apkFile = createApkFile();
                if (apkFile != null) {
                    Logger.debug("DTUpdate", "startDownload  name:" + apkFile.getName());
                    fos = new FileOutputStream(apkFile);
                    // Reads in 1 MiB chunks; each chunk written triggers one progress broadcast.
                    byte[] byte_arr = new byte[1024 * 1024];
                    int ch = -1;
                    while ((ch = is.read(byte_arr)) != -1) {
                        // The stop flag is read on every chunk, so a stop takes effect after at
                        // most one more read; the partial file is deleted and the loop left when
                        // the file exists.
                        if (!UpdateState.stopRequested) {
                            fos.write(byte_arr, 0, ch);
                            downloadedBytes += ch;
                            sendProgress();
                        } else {
                            if (apkFile.exists()) {
                                boolean result = apkFile.delete();
                                Logger.error("DTUpdate", "result:" + result);
                                break;
                            }
                        }
                    }
                    fos.flush();
                    // Checked again after the loop so a stop that arrives after the last read
                    // still discards the file and ends the service.
                    if (UpdateState.stopRequested) {
                        Logger.error("DTUpdate", "停止下载并删除更新文件");
                        UpdateState.isUpdating = false;
                        Logger.error("DTUpdate", "更新下载文件是否存在：" + apkFile.exists());
                        if (apkFile.exists()) {
                            boolean result = apkFile.delete();
                            Logger.error("DTUpdate", "result:" + result);
                        }
                        //停止service服务
                        stopService(new Intent(this, AppVersionUpdateService.class));
                    } else {
                        Logger.error("DTUpdate", "更新下载文件是否存在：" + apkFile.exists());
                        // installApk also stops the service; the finally block still runs
                        // afterwards and clears isUpdating again.
                        if (apkFile.exists()) {
                            installApk();
                        } else {
                            showToast("APP更新失败：安装包损坏！");
                        }
                    }
                } else {
                    showToast("APP更新失败：安装包下载失败！");
                    UpdateState.isUpdating = false;
                }
            } else {
                showToast("APP更新失败：stream input null");
            }

        } catch (Exception e) {
            UpdateState.isUpdating = false;
            e.printStackTrace();
            showToast("APP更新失败：" + e.getMessage());
        } finally {
            // Runs on success, failure and stop alike, so isUpdating is false after this method
            // returns; the output stream is closed before the input stream.
            UpdateState.isUpdating = false;
            try {
                if (null != fos) {
                    fos.close();
                }
                if (null != is) {
                    is.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * downloadApk runs on a background thread, and toasts must be shown from the main thread, so
     * the message is posted there.
     */
    private void showToast(final String msg) {
        MiscUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongToastWithAppContext(msg);
            }
        });
    }


    private void sendProgress() {
        // Example: 524288 of 2097152 bytes gives 0.25, sent as progress 25; the int cast
        // truncates, so 99.9 percent is sent as 99.
        double percent = (double) downloadedBytes / (double) totalLength;
        int progress = (int) (percent * 100);
        if (null != progressIntent) {
            progressIntent.setAction(AppConfigHolder.getInstance().getConfig().getUpdateProgressAction());
            progressIntent.putExtra("progress", progress);
            sendBroadcast(progressIntent);
        }
    }


    /**
     * Builds external root + apk save dir + apkNamePrefix + millis + ".apk", creating the
     * directory and an empty file; returns null when an exception occurs before the File is made,
     * otherwise the File even if mkdirs or createNewFile failed.
     */
    private File createApkFile() {
        File apkFile = null;
        try {
            String apkFilePath = FileUtil.getExternalRootPath(getApplicationContext()) +
                    AppConfigHolder.getInstance().getConfig().getApkSaveDir();

            File dir = new File(apkFilePath);
            if (!dir.exists()) {
                Logger.debug("DTUpdate", "Update mkdirs:" + dir.mkdirs());
            }
            // The millisecond timestamp gives each download its own file name.
            String fileName = UpdateState.apkNamePrefix + System.currentTimeMillis() + ".apk";
            apkFile = new File(dir.getPath(), fileName);
            if (!apkFile.exists()) {
                Logger.debug("DTUpdate", "Update newFile:" + apkFile.createNewFile());
            }
        } catch (Exception e) {
            Logger.error("DTUpdate", "Update Exception");
            e.printStackTrace();
        }
        return apkFile;
    }

    /**
     * A service has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity;
     * the APK MIME type lets the system route ACTION_VIEW to a package installer.
     */
    private void installApk() {
        UpdateState.isUpdating = false;
        //安装应用
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger.debug("DTUpdate", "installApk  name:" + apkFile.getName());
        UriUtils.setIntentDataAndType(getApplicationContext(), install, "application/vnd.android.package-archive", apkFile, true);
        startActivity(install);

        //关闭service服务
        stopService(new Intent(this, AppVersionUpdateService.class));

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Clears both shared flags so the next start command begins from a clean state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("DTUpdate", "停止更新");
        UpdateState.isUpdating = false;
        UpdateState.stopRequested = false;

        //关闭service服务
        stopService(new Intent(this, AppVersionUpdateService.class));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Flags are set before the thread starts so callers see isUpdating true at once; every
        // call starts a new thread that reads the current downloadUrl.
        UpdateState.isUpdating = true;
        UpdateState.stopRequested = false;
        Logger.error("msgmsg", "okkkonStartCommand  url:" + UpdateState.downloadUrl);
        //使用线程下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                //拿到url,下载文件
                downloadApk(UpdateState.downloadUrl);
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
