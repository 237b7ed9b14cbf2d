/*
 * Plays one local audio file by decoding its first audio track to PCM and streaming it to an
 * AudioTrack fixed at 44100 Hz, stereo, 16-bit. MediaExtractor supplies compressed samples and
 * MediaCodec turns them into AudioChunk copies on the shared chunks queue. A decode thread keeps
 * the queue between roughly 5 and 8 chunks, and an optional prefetch thread can fill it to 10
 * before playback. The play thread takes chunks from the head and writes them to the track.
 * Callers run open before startPlayback or startPrefetch, because every loop uses the codec,
 * extractor and buffer arrays that open sets up. pause, resume, seekTo and restartPlayback steer
 * the running loops only through shared flags, which the loops act on at their next pass.
 */
package com.talvalio.book.genpulianxi.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;

import com.dorlelor.util2.Logger;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decodes one audio track with MediaCodec into a queue of PCM chunks and writes them to a
 * streaming AudioTrack. The decode loop (feedInput) and the play loop (playbackTask) hand off
 * through pauseLock and cacheLock. The `active` flag, or a later start, ends both loops.
 */
public class AudioPlayer {


    /**
     * Runs feedInput on the decode thread; that loop checks it is still decodeThread, so a task
     * left from an earlier start exits on its next pass.
     */
    Runnable decodeTask = new Runnable() {
        @Override
        public void run() {
            feedInput();
        }

    };
    /**
     * Smallest stream buffer AudioTrack reports for the output format; the track is created with
     * twice this size.
     */
    private int minBufferSize;
    private MediaExtractor extractor;
    private MediaCodec codec;
    private AudioTrack audioTrack;
    /**
     * Output rate of the AudioTrack; open has a local of the same name holding the source track's
     * own rate.
     */
    private int sampleRate = 44100;
    private int trackIndex;
    private float volume = 1f;
    /**
     * Cleared by stopDecodeThread and set by startPlayback; both loops and the scan in
     * seekToSample stop once it is false.
     */
    private boolean active;
    /**
     * Ratio of the source rate to the output rate, e.g. a 48000 Hz file gives 48000 / 44100 ≈
     * 1.088, which applyPlaybackRate multiplies into the track's rate.
     */
    private float baseRate = 1f;
    private String path;
    /**
     * A decode loop keeps running only while this field equals its own thread.
     */
    private volatile Thread decodeThread;//feedInput
    private volatile Thread playThread;
    PlaybackListener listener;
    /**
     * Set by restartPlayback and consumed by resetCodecIfNeeded, which rewinds decoding to the
     * start.
     */
    private boolean needsReset;
    /**
     * True from initAudioTrack onward, so nothing is written until resume() clears it.
     */
    private boolean paused;
    /**
     * Cleared by pause, seekTo and restartPlayback, so listener.shouldPlay is asked again before
     * the next chunk is written.
     */
    private boolean playAllowed;
    /**
     * 1 is set by pause(), 2 by restartPlayback, 3 by seekTo and 0 by resume; types 2 and 3 make
     * the play loop discard queued chunks.
     */
    private int pauseType;
    /**
     * -1 means no seek is pending; the play loop performs a pending seek and then sets this back
     * to -1.
     */
    private long seekTimeUs = -1;
    /**
     * Filled by initBuffers; the indices that dequeueInputBuffer and dequeueOutputBuffer return
     * are looked up in these arrays.
     */
    ByteBuffer[] inputBuffers = null;
    ByteBuffer[] outputBuffers = null;
    MediaCodec.BufferInfo bufferInfo = null;
    /**
     * Keeps the prefetch loop going; its finally block clears it on any exit.
     */
    private boolean prefetching;
    private Thread prefetchThread;
    /**
     * Set when decoder output carries the end-of-stream flag; while set, both state methods report
     * only 2 or 5.
     */
    private boolean inputEnded;
    private long durationUs;
    /**
     * Passed through unchanged to every listener callback.
     */
    private boolean fromUser;


    /**
     * onPlayStateChanged runs on the thread that calls pause or resume; the other four callbacks
     * run on the play thread.
     */
    public interface PlaybackListener {
        void onPlayStateChanged(String path, boolean play, boolean fromUser);

        void onPaused(String path, int type, boolean fromUser);

        void onChunkReady(String path, long timeUs, int count, boolean fromUser);

        void onChunkPlayed(String path, long timeUs, long costNs, boolean fromUser);

        /**
         * A false result makes the play loop skip writing, keep the chunk queued and ask again on
         * the next pass.
         */
        boolean shouldPlay(String path, boolean forceResume, boolean fromUser);
    }

    /**
     * Works one chunk per pass: handle a pause, apply any rewind or seek, balance the queue
     * against the decoder, then write the head chunk and remove it.
     */
    Runnable playbackTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Running total of nanoseconds spent per pass since the thread started; it is only
                // logged.
                long t = 0;
                // Counts passes since the last pause; it goes to onChunkReady as its count and to
                // peekChunk for logging.
                int params = 0;
                while (active && playThread == Thread.currentThread()) {
                    if (paused) {
                        Logger.info(TAG, "播放第" + params + "次时 暂停了 level1" + pauseType);
                        // After a seek (3) or a restart (2) the queued audio belongs to the old
                        // position, so it is dropped; a plain pause (1) keeps it for resume.
                        if (pauseType == 3 || pauseType == 2) {

                            chunks.clear();
                        }
                        if (listener != null) {
                            listener.onPaused(path, pauseType, fromUser);
                        }

                        waitOnPauseLock(false);
                        // the per-run counter starts over after a pause
                        params = 0;
                        continue;
                    }

                    // Rewinds and seeks run here, after the paused branch above, so a seekTo takes
                    // effect only once resume() has cleared paused.
                    resetCodecIfNeeded();
                    // Buffers are fetched again and the track reselected, the extractor is
                    // positioned, and then the codec is flushed so that no sample queued before
                    // the seek is decoded afterwards.
                    if (seekTimeUs != -1) {
                        initBuffers();
                        extractor.unselectTrack(trackIndex);
                        extractor.selectTrack(trackIndex);
                        seekToSample(seekTimeUs);
                        codec.flush();
                        seekTimeUs = -1;
                    }
                    // 0 means five or more chunks, 3 means one to four, 4 means empty, 2 means
                    // input ended with chunks left, and 5 means input ended and the queue is
                    // empty.
                    int level = getBufferState();
                    // With input not yet ended and fewer than 5 chunks, the decode thread is
                    // woken; on an empty queue this thread also waits until the decoder reaches 8
                    // chunks or ends input, or until resume().
                    if (level == 1 || level == -1 || level == 3 || level == 4) {
                        Logger.info(TAG, "播放第" + params + "次时 需要唤醒解析线程 level1" + level + "size" + chunks.size());
                        notifyCacheLock();
                        if (level == 4) {
                            Logger.info(TAG, "播放第" + params + "次时 没有任何要播放的东西了 level1");
                            waitOnPauseLock(true);
                        }

                    }
                    // Playback is finished: restartPlayback rewinds to the start and pauses with
                    // type 2, so the next pass clears the queue and waits for resume().
                    if (level == 5) {
                        Logger.info(TAG, "播放第" + params + "次时 播放完成了 level1");

                        restartPlayback();
                        continue;
                    }

                    // The head stays in the queue until it has been written, so a pass that skips
                    // writing keeps it for the next pass.
                    AudioChunk chunk = peekChunk(params);
                    if (chunk == null) {
                        params++;
                        continue;

                    }
                    byte[] data = chunk.getData();
                    if (data == null) {
                        params++;
                        continue;

                    }


                    int offset = chunk.getOffset();
                    int length = chunk.getSize();
                    long timeUs = chunk.getTimeUs();
                    long playStart = System.nanoTime();
                    // Asked once after each pause, seek or restart; with no listener, playback is
                    // allowed at once.
                    if (!playAllowed) {
                        if (listener != null) {
                            playAllowed = listener.shouldPlay(path, true, fromUser);
                        } else {
                            playAllowed = true;
                        }
                        if (playAllowed) {
                            Logger.info(TAG, "当前音频要播放了" + path + "时间" + timeUs + "当前时间" + SystemClock.elapsedRealtime() + "是否要播放" + playAllowed);
                        }
                    }
                    if (!playAllowed) {
                        params++;
                        continue;
                    }

                    if (listener != null) {
                        listener.onChunkReady(path, timeUs, params, fromUser);
                    }
                    // In stream mode this write blocks until the track has accepted the data,
                    // which paces the loop at the audio's playback speed.
                    audioTrack.write(data, offset, offset + length);

                    // remove uses the default identity equals; if a seek or restart cleared the
                    // queue during the write, it finds nothing and returns false.
                    chunks.remove(chunk);


                    // Measured from before shouldPlay and onChunkReady, so the cost includes those
                    // callbacks as well as the write.
                    long playCost = (System.nanoTime() - playStart);
                    t += playCost;
                    Logger.debug("分离播放音频" + params + " 播放完成" + timeUs + "长度" + (offset + length) + "耗时" + playCost + "测试" + t);
                    if (listener != null) {
                        listener.onChunkPlayed(path, timeUs, playCost, fromUser);
                    }
                    params++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };
    /**
     * Read and changed by the decode, prefetch and play threads and by resume(), so the list is
     * synchronized.
     */
    private volatile List<AudioChunk> chunks = Collections.synchronizedList(new ArrayList<AudioChunk>());


    /**
     * Microseconds, taken from the track formats in open; 0 until a format with a positive
     * duration is read.
     */
    public long getDurationUs() {
        return durationUs;
    }

    /**
     * One decoded output buffer; data is a copy, so the codec buffer can be released as soon as
     * the chunk is built.
     */
    class AudioChunk {
        byte[] data;  // 音频的原始数据
        int offset;   // 数据偏移量
        int size;     // 数据的大小
        long timeUs;  // 音频的时间戳（微秒）


        public byte[] getData() {
            return data;
        }

        public int getOffset() {
            return offset;
        }

        public int getSize() {
            return size;
        }

        public long getTimeUs() {
            return timeUs;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setLimit(int i) {
        }

        public void setTimeUs(long presentationTimeUs) {
            this.timeUs = presentationTimeUs;
        }
    }

    /**
     * Uses the same decode step as feedInput, with no pause handling and no end-of-stream marking,
     * until prefetching is cleared or the queue holds 10 chunks.
     */
    Runnable prefetchTask = new Runnable() {
        @Override
        public void run() {
            try {
                int t = 0;
                try {
                    while (prefetching && chunks.size() < 10) {
                        Logger.info("AudioTrackManager", "是否需要预先下载" + getPrefetchState() + "次数" + t + "缓存的个数" + chunks.size() + "PATH=" + path + "时间" + System.currentTimeMillis());

                        // Waits up to 5000 µs for a free input buffer; t counts the attempts for
                        // the log line above.
                        int inputIndex = codec.dequeueInputBuffer(5000);
                        t++;
                        if (inputIndex >= 0) {
                            ByteBuffer inputBuffer = inputBuffers[inputIndex];
                            // 读取数据到输入缓冲区
                            extractor.getSampleTime();
                            int sampleSize = extractor.readSampleData(inputBuffer, 0);
                            long sampleTime = extractor.getSampleTime();
                            // A negative size means the extractor has no samples left, so an empty
                            // buffer flagged end of stream is queued instead.
                            if (sampleSize < 0) {
                                Logger.info(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
                                codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            } else {
                                codec.queueInputBuffer(inputIndex, 0, sampleSize, sampleTime, 0);
                                extractor.advance();
                            }
                            // One output poll per input sample, each waiting up to 5000 µs;
                            // decoded output can trail input by several samples.
                            int outIndex = codec.dequeueOutputBuffer(bufferInfo, 5000);

                            System.nanoTime();
                            switch (outIndex) {
                                // Indices into the old output array no longer hold, so the array
                                // is fetched again.
                                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:

                                    Logger.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                                    outputBuffers = codec.getOutputBuffers();

                                    break;
                                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:

                                    codec.getOutputFormat();

                                    break;
                                case MediaCodec.INFO_TRY_AGAIN_LATER:

                                    break;
                                default:
                                    // A non-negative index is a filled buffer: its bytes are
                                    // copied into a chunk, and the buffer is then released back to
                                    // the codec for reuse.
                                    ByteBuffer outBuffer = outputBuffers[outIndex];

                                    byte[] pcm = new byte[bufferInfo.size];
                                    outBuffer.get(pcm);

                                    outBuffer.clear();

                                    int offset = bufferInfo.offset;
                                    int size = bufferInfo.size;
                                    AudioChunk ac = new AudioChunk();


                                    ac.setData(pcm);
                                    ac.setOffset(offset);
                                    ac.setSize(size);
                                    ac.setLimit(offset + size);
                                    ac.setTimeUs(bufferInfo.presentationTimeUs);
                                    chunks.add(ac);
                                    codec.releaseOutputBuffer(outIndex, false);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                prefetching = false;
            }


        }
    };


    /**
     * The play thread waits here while paused or while the queue is empty; resume() and the decode
     * thread notify it.
     */
    private final Object pauseLock = new Object();

    /**
     * The decode thread waits here while paused or while the queue is full; the play thread
     * notifies it.
     */
    private final Object cacheLock = new Object();


    /**
     * Waits while paused, or with forChunks while the queue is still empty and not paused. The
     * check is made again under the lock, so a resume() or a filled queue that notified before
     * this thread got here is not waited for.
     */
    private void waitOnPauseLock(boolean forChunks) {
        synchronized (pauseLock) {
            try {
                if (forChunks ? !paused && getBufferState() == 4 : paused) {
                    pauseLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Thread.sleep is static, so this pauses the calling thread for 100 ms. It then interrupts the
     * old play thread and clears the field, so the old loop sees it is no longer current and
     * exits.
     */
    private void stopPlayThread() {
        try {


            if (playThread != null) {
                try {
                    playThread.sleep(100);
                    playThread.interrupt();

                } catch (Exception e) {
                    playThread = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            playThread = null;
        }
    }

    /**
     * Same stop pattern as stopPlayThread; the prefetch loop itself checks only prefetching and
     * the queue size.
     */
    private void stopPrefetchThread() {
        try {


            if (prefetchThread != null) {
                try {
                    prefetchThread.sleep(100);
                    prefetchThread.interrupt();

                } catch (Exception e) {
                    prefetchThread = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            prefetchThread = null;
        }
    }

    /**
     * Clearing active stops both loops and any seek scan; the interrupt breaks a decode thread out
     * of waitForCache.
     */
    private void stopDecodeThread() {
        try {
            active = false;

            if (decodeThread != null) {

                try {
                    decodeThread.sleep(100);
                    decodeThread.interrupt();

                } catch (Exception e) {
                    decodeThread = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            decodeThread = null;
        }


    }

    /**
     * Returns the head without removing it, or null when the queue is empty or another thread
     * emptied it between size() and get(0), which throws and is caught.
     */
    private AudioChunk peekChunk(int params) {
        try {
            if (chunks != null) {
                if (chunks.size() > 0) {
                    AudioChunk chunk = chunks.get(0);
                    if (chunk != null) {

                        return chunk;
                    }
                }
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "播放" + params + "次时出错了");
        }
        return null;
    }

    /**
     * Buffer arrays exist only after codec.start(), so open calls this after start; the rewind and
     * seek paths call it again before flushing.
     */
    private void initBuffers() {
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();
    }

    /**
     * The decoder pauses at 8 chunks, while the play loop wakes it below 5. With 8 queued, this
     * returns 0 and the decoder waits; once play drains the queue to 4, getBufferState returns 3,
     * the decoder is notified and refills to 8.
     */
    private synchronized int getPrefetchState() {
        if (inputEnded) {
            if (chunks.size() == 0) {

                return 5;
            } else {

                return 2;
            }

        }
        if (chunks == null) {
            return -1;
        } else if (chunks.size() > 0 && chunks.size() < 8) {

            return 3;
        } else if (chunks.size() >= 8) {

            return 0;

        } else {
            return 4;
        }
    }

    /**
     * Same levels as getPrefetchState but with a threshold of 5; it is used by the play loop and
     * by waitOnPauseLock.
     */
    private synchronized int getBufferState() {
        if (inputEnded) {
            if (chunks.size() == 0) {

                return 5;
            } else {

                return 2;
            }

        }
        if (chunks == null) {
            return -1;
        } else if (chunks.size() > 0 && chunks.size() < 5) {

            return 3;
        } else if (chunks.size() >= 5) {


            return 0;
        } else {

            return 4;
        }

    }

    /**
     * Called by the decode loop when end of stream appears; restartPlayback and seekTo clear it
     * again.
     */
    public void markInputEnded() {
        this.inputEnded = true;
    }

    /**
     * Wakes one thread blocked in waitForCache; a notify while no thread is waiting has no effect.
     */
    private void notifyCacheLock() {
        synchronized (cacheLock) {
            cacheLock.notify();
        }
    }

    private void notifyPauseLock() {
        synchronized (pauseLock) {
            pauseLock.notify();
        }
    }

    /**
     * The flag is cleared first so the rewind runs once per request. The track is reselected and
     * the codec flushed before the extractor returns to the first sync sample at time 0.
     */
    private void resetCodecIfNeeded() {
        if (needsReset) {
            Logger.info(TAG, "resetCodecFromCmp" + path + "cuns=" + chunks.size());
            needsReset = false;
            initBuffers();

            extractor.unselectTrack(trackIndex);
            extractor.selectTrack(trackIndex);
            codec.flush();
            extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /**
     * Seeks to the sync sample at or before one second early, then advances until the sample time
     * is within 10 ms of a target set 40 ms before the request. For 5,000,000 µs it starts at or
     * before 4,000,000, targets 4,960,000 and stops once a sample is past 4,950,000.
     */
    private void seekToSample(long seekTimeUs2) {
        long seekTimeUs1 = seekTimeUs2 - 1000000;

        try {

            if (seekTimeUs1 <= 0) {
                extractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } else {
                extractor.seekTo(seekTimeUs1, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            }
            while (active) {
                long sampleTime = extractor.getSampleTime();


                long seekTimeUs = seekTimeUs2 - 40000;
                if (seekTimeUs < 0) {
                    seekTimeUs = seekTimeUs2;
                }


                long c = seekTimeUs - sampleTime;
                Logger.debug("跳转" + path + "到当前时间=" + sampleTime + "理想时间:" + seekTimeUs2 + "跳转到一半时间" + seekTimeUs1 + "提起时间点" + seekTimeUs + "误差" + c);
                if (c < 10 * 1000) {
                    break;
                }
                if (c < 0) {
                    break;
                }
                extractor.advance();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For example, rate 1.5 on a 44100 Hz file (baseRate 1) gives 66150 Hz; changing the track's
     * rate changes both speed and pitch.
     */
    private void applyPlaybackRate(float rate) {
        int newRate = (int) (sampleRate * rate * baseRate);
        System.out.println("比例" + rate + "采样率" + newRate + "原始采样率" + sampleRate + "基础采样比例" + baseRate);
        audioTrack.setPlaybackRate(newRate);
    }


    /**
     * Waits for a notify on cacheLock, or ends early on an interrupt from stopDecodeThread.
     */
    private void waitForCache() {
        synchronized (cacheLock) {
            try {

                cacheLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public float getVolume() {
        return volume;
    }

    /**
     * paused is cleared before the notify so the woken play thread sees it unpaused. Only
     * pauseLock is notified; the decode thread is woken by the play loop once it sees fewer than 5
     * chunks.
     */
    public void resume() {
        paused = false;
        if (pauseType == 3) {

            chunks.clear();
        }
        Logger.debug("测试音频播放时数据是否为空" + chunks.size() + "暂停类型" + pauseType);
        pauseType = 0;
        notifyPauseLock();
        if (listener != null) {
            listener.onPlayStateChanged(path, true, fromUser);
        }

    }

    /**
     * Only a call made while not paused changes state and tells the listener; clearing playAllowed
     * makes the play loop ask shouldPlay again after resume.
     */
    public void pause() {
        if (!paused) {
            paused = true;
            playAllowed = false;

            pauseType = 1;
            if (listener != null) {
                listener.onPlayStateChanged(path, false, fromUser);
            }
        }
    }

    private static final String TAG = "AudioTrackManager";


    /**
     * Creates and starts the track at once; no file is open yet, and the player starts paused.
     */
    public AudioPlayer(Context context) {

        initAudioTrack();
    }


    /**
     * Every track visited up to the first audio track can set durationUs and baseRate. Decoding
     * uses the first track whose MIME starts with "audio". A track without a duration key leaves
     * durationUs as it was.
     */
    public void open(String path) {
        this.path = path;
        try {

            // A new extractor for each call; the previous one is not released here.
            extractor = new MediaExtractor();
            long fileSize = 0;
            File file = new File(path);
            fileSize = file.length();

            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);

                String mime = format.getString(MediaFormat.KEY_MIME);
                long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
                if (duration > 0) {

                    durationUs = duration;
                }
                // The source track's rate; the field of the same name stays at the output rate.
                int sampleRate = 0;
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (sampleRate > 0) {

                    baseRate = (float) sampleRate / (float) this.sampleRate;
                }
                Logger.debug("解码第当前音轨" + i + "参数" + format.toString() + "\n " + "时间" + duration + "偏移0" + "大小"
                        + fileSize + "采样率" + sampleRate);
                if (mime.startsWith("audio")) {
                    // 选定音频通道
                    trackIndex = i;
                    extractor.selectTrack(i);
                    // 创建并配置解码器
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);

                    break;
                }
            }
            // Without an audio track no decoder is created, and open returns before starting one.
            if (codec == null) {
                Logger.info(TAG, "create mediaDecode failed");
                return;
            }
            codec.start();
            initBuffers();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The track is started before any data arrives, so in stream mode each write is heard as soon
     * as the track accepts it; setVolume with false leaves the stored volume alone.
     */
    public void initAudioTrack() {
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2, AudioTrack.MODE_STREAM);
        audioTrack.play();
        setVolume(1f, false);
        paused = true;
    }

    /**
     * The old thread is stopped before the flag is set again and a new thread is started.
     */
    public void startPrefetch() {
        stopPrefetchThread();
        prefetching = true;
        if (prefetchThread == null) {
            // 创建并启动解码线程
            prefetchThread = new Thread(prefetchTask);
            prefetchThread.start();

        }
    }

    /**
     * Fields are set to null, so a second call does nothing.
     */
    public void releaseCodec() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }


    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the play loop at the end of the file; the rewind happens at once, and the queue is
     * cleared and playback held until resume().
     */
    public void restartPlayback() {
        needsReset = true;
        paused = true;
        playAllowed = false;
        pauseType = 2;
        inputEnded = false;
        resetCodecIfNeeded();
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * to is in milliseconds, e.g. 1500.0 becomes 1,500,000 µs. Clearing needsReset keeps a pending
     * rewind from overriding the seek, which the play loop performs after resume().
     */
    public void seekTo(float to) {

        seekTimeUs = (long) (to * 1000);
        needsReset = false;
        inputEnded = false;
        playAllowed = false;
        paused = true;
        pauseType = 3;


    }

    public void setPlaybackRate(float rate) {
        applyPlaybackRate(rate);

    }

    /**
     * saveGlobally only changes the value getVolume returns; the track's volume is set either way,
     * through setStereoVolume on both channels before API 21.
     */
    public void setVolume(float volume, boolean saveGlobally) {
        if (saveGlobally) {
            this.volume = volume;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioTrack.setVolume(volume);
        } else {
            audioTrack.setStereoVolume(volume, volume);
        }
    }

    /**
     * Stops any current play thread first, so only one play loop owns the field.
     */
    public void startPlayThread() {
        stopPlayThread();
        if (playThread == null) {

            playThread = new Thread(playbackTask);
            playThread.start();

        }
    }

    /**
     * The decode thread starts before the play thread. active is set to true after
     * stopDecodeThread cleared it, so the new loops run; a loop from an earlier start ends because
     * it is no longer the player's decode or play thread.
     */
    public void startPlayback() {
        stopDecodeThread();
        active = true;
        if (decodeThread == null) {

            decodeThread = new Thread(decodeTask);
            decodeThread.start();

        }

        startPlayThread();
    }

    public void feedInput() {
        try {
            int i = 0;
            while (active && decodeThread == Thread.currentThread()) {

                if (paused) {
                    Logger.info(TAG, "解码第" + 0 + "次时 暂停了 level1");
                    waitForCache();
                    // the per-run counter starts over after a pause
                    i = 0;
                    continue;

                }

                // Full or ended: the play thread is woken in case it is waiting on an empty queue,
                // and then this thread waits until the play loop drains below 5 chunks.
                int level = getPrefetchState();
                if (level == 0 || level == 2) {
                    Logger.info(TAG, "解析第" + i + "次时 需要停止预加载了 level1" + level + "size数" + chunks.size());
                    notifyPauseLock();
                    waitForCache();
                }

                // The same decode step as the prefetch loop, with a 5000 µs wait for input and for
                // output.
                int inputIndex = codec.dequeueInputBuffer(5000);
                i++;
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    // 读取数据到输入缓冲区
                    extractor.getSampleTime();
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);
                    long sampleTime = extractor.getSampleTime();
                    if (sampleSize < 0) {
                        Logger.info(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
                        codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        codec.queueInputBuffer(inputIndex, 0, sampleSize, sampleTime, 0);
                        extractor.advance();
                    }
                    int outIndex = codec.dequeueOutputBuffer(bufferInfo, 5000);

                    System.nanoTime();
                    switch (outIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:

                            Logger.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                            outputBuffers = codec.getOutputBuffers();

                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:

                            codec.getOutputFormat();

                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:

                            break;
                        default:
                            ByteBuffer outBuffer = outputBuffers[outIndex];

                            byte[] pcm = new byte[bufferInfo.size];
                            outBuffer.get(pcm);

                            outBuffer.clear();


                            int offset = bufferInfo.offset;
                            int size = bufferInfo.size;
                            AudioChunk ac = new AudioChunk();


                            ac.setData(pcm);
                            ac.setOffset(offset);
                            ac.setSize(size);
                            ac.setLimit(offset + size);
                            ac.setTimeUs(bufferInfo.presentationTimeUs);
                            chunks.add(ac);
                            codec.releaseOutputBuffer(outIndex, false);
                    }
                    // The flag is read from bufferInfo after each poll; once end of stream is
                    // seen, the state methods report 2 or 5 and the play loop restarts when the
                    // queue runs dry.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        markInputEnded();
                    }


                }

            }
        } catch (Exception e) {
            // Any exception ends the decode loop, and the thread finishes.
            e.printStackTrace();

        }

    }

    /**
     * The decode thread is stopped first because clearing `active` ends both loops. The codec and
     * extractor are released next, and the track last: only here, as the loops share it across
     * restarts. Only a track still in PLAYSTATE_PLAYING is stopped and released.
     */
    public void release() {
        stopDecodeThread();
        stopPlayThread();
        stopPrefetchThread();
        releaseCodec();
        try {
            if (audioTrack != null) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                    audioTrack.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
