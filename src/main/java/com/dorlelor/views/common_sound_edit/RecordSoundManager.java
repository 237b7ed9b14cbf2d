/*
 * Records microphone audio to a timestamped AMR file and reports the outcome through a
 * RecordSoundListener. A single shared instance holds all state. startRecord creates the file and
 * a MediaRecorder. startCountDown polls the loudness and pushes it to an optional
 * RecordSoundShowLayout until the time runs out. stopRecord either hands the file to the listener
 * or deletes it. The recording flag stops a second start and makes stopRecord do nothing when no
 * recording is running.
 */
package com.dorlelor.views.common_sound_edit;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.CountDownHelper;
import com.dorlelor.util2.FileDownloader;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;

import java.io.File;

/**
 * 录音管理类。使用该类进行录音的开始/停止，并处理录音结果的回调
 */
public class RecordSoundManager {
    /**
     * Created lazily by getInstance and never replaced, so the listener, layout and recorder state
     * are shared by every caller.
     */
    private static RecordSoundManager instance;

    private RecordSoundListener listener;
    private MediaRecorder recorder;
    private String outputPath;
    private RecordSoundShowLayout showLayout;
    /**
     * Despite its name, this holds the whole seconds already elapsed in the countdown.
     */
    private int remainingSeconds;
    /**
     * When true, the countdown does not show the warning text for the last seconds.
     */
    private boolean inCall;
    private CountDownHelper countDownTimer;
    private boolean recording = false;
    /**
     * Set by stopRecorder when MediaRecorder.stop throws; stopRecord then treats the recording as
     * cancelled.
     */
    private boolean stopFailed = false;

    private RecordSoundManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized RecordSoundManager getInstance() {
        if (instance == null) {
            instance = new RecordSoundManager();
        }
        return instance;
    }

    /**
     * If no listener is set, the error is dropped.
     */
    public void notifyError(String msg, int code, Bundle extras) {
        if (listener != null) {
            listener.onRecordError(msg, code, extras);
        }
    }

    /**
     * stopRecord does not touch the timer, so a caller who stops early must call this, or onFinish
     * will later hide the layout.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.release();
            countDownTimer = null;
        }
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * 获取声音分贝值
     *
     * @return 分贝值
     */
    public double getDecibel() {
        // getMaxAmplitude returns the peak since the previous call, so each poll measures one
        // interval. A peak of 1000 gives 20 × log10(1000) = 60; a peak of 1 or less, or no active
        // recording, gives 0.
        if (recorder != null && recording) {
            double ratio = (double) (recorder.getMaxAmplitude()) / 1;  //在Android.media.MediaRecorder里面其中有一个  getMaxAmplitude方法。
            double db = 0;
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);//db即为获取到的分贝值。  20* log10(取值)
            }
            return db;
        }
        return 0;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setListener(RecordSoundListener listener) {
        this.listener = listener;
    }

    public void setShowLayout(RecordSoundShowLayout layout) {
        showLayout = layout;
    }

    /**
     * Clears the recording flag before stopping, and always releases and drops the recorder, even
     * when stop fails.
     */
    private void stopRecorder() {
        recording = false;
        stopFailed = false;
        try {
            if (recorder != null) {
                // MediaRecorder.stop throws if it was called before any valid audio was captured,
                // for example right after start.
                recorder.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            stopFailed = true;
        }
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
    }

    /**
     * 创建录音文件
     */
    private boolean createFile(String filePath) {
        // Returns true for an existing file or a newly created one; it returns false for an empty
        // path or when creation throws.
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    result = true;
                } else {
                    result = file.createNewFile();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private boolean prepareRecorder() {
        boolean success = true;
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: set the source before the output format, and the
            // format before the encoder. The output file is set later, in startRecord.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioChannels(1);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } catch (Exception ex) {
            ex.printStackTrace();
            success = false;
            notifyError("创建录音失败", -4000002, null);
        }
        return success;
    }

    public void startRecord() {
        // A second start while recording only reports error -4000003; the running recording keeps
        // going.
        if (recording) {
            notifyError("开始录制已开始,请先关闭后再开始", -4000003, null);
            return;
        }
        // The flag is set before any setup, so every failure path below has to clear it again.
        recording = true;
        outputPath = "";

        if (listener != null) {
            // The listener is told that recording has started before any setup runs, so an error
            // callback can still follow.
            listener.onRecordStart();
        }

        String rootPath = "";
        rootPath = AppConfigHolder.getManager().getSettings().getRootPath();
        // The name uses the current time in milliseconds, so each recording gets its own file.
        String fileName = System.currentTimeMillis() + ".amr";
        outputPath = FileDownloader.prepareFilePath(fileName, rootPath, false, null);
        if (TextUtils.isEmpty(outputPath)) {
            recording = false;
            notifyError("创建文件夹失败", -4000001, null);
            return;
        }
        boolean success = createFile(outputPath);
        if (!success) {
            recording = false;
            notifyError("创建文件失败", -4000005, null);
            return;
        }
        //准备录音
        if (recorder == null) {
            // A recorder exists here only if the previous one was not released; after a stop or a
            // failure it is null and a new one is built.
            if (!prepareRecorder()) {
                recording = false;
                return;
            }
        }

        try {
            // The output file has to be set before prepare, and prepare has to run before start.
            recorder.setOutputFile(outputPath);                     //设置输出路径
            recorder.prepare();                                        //准备录制
            recorder.start();                                            //开始录制
        } catch (Exception ex) {
            ex.printStackTrace();
            recording = false;
            // The recorder is released and set to null, so the next startRecord builds a fresh
            // one. The file created above is left in place.
            recorder.release();
            recorder = null;
            notifyError("开始录制失败", -4000004, null);
        }
    }

    /**
     * 设置倒计时
     *
     * @param duration 录音时长(ms)
     */
    public void startCountDown(final long duration) {
        // Any previous countdown is released first, so only one timer drives the display.
        if (countDownTimer != null) {
            countDownTimer.release();
            countDownTimer = null;
        }
        remainingSeconds = 0;
        countDownTimer = new CountDownHelper(duration, 50);
        countDownTimer.setListener(new CountDownHelper.TickListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick2(long millisUntilFinished) {
                // With a duration of 60000 and 3400 ms left, the elapsed value is 56 and the shown
                // remainder is 3.
                remainingSeconds = (int) ((duration - millisUntilFinished) / 1000);
                int statusTxt = (int) (millisUntilFinished / 1000);
                double db = getDecibel();
                if (showLayout != null) {
                    // The warning text appears only in the last five whole seconds, and only when
                    // not in a call; the level bars update on every tick.
                    if (statusTxt < 5 && !inCall) {
                        showLayout.setStatusText("通话还剩余 " + statusTxt + " 秒");
                    }
                    showLayout.updateLevel((float) db);
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the recording is kept as a saved recording, not given up, and
                // then the layout is hidden.
                stopRecord(false);
                if (showLayout != null) {
                    showLayout.cancel();
                }
            }
        });
        countDownTimer.start();
    }

    /**
     * This does nothing when no recording is running, so calling it twice or after a failed start
     * is harmless.
     */
    public void stopRecord(boolean giveUp) {
        if (!recording) {
            return;
        }
        stopRecorder();
        // giveUp, or a failed stop, deletes the file and skips onRecordSaved.
        if (giveUp || stopFailed) {
            String msg = "录音被取消" + outputPath;
            Logger.info("RecordSoundManager", msg);
            // The file is removed along with the cancel, so onRecordSaved never receives a path
            // for a file that was given up or failed.
            FileUtil.deleteRecursively(outputPath);
        } else if (listener != null) {
            listener.onRecordSaved(outputPath, null);
        }
    }
}
