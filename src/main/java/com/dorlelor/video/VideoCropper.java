package com.dorlelor.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dorlelor.util2.Logger;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Cuts the part between the start and end time (milliseconds) out of a local video into
 * outputDir/outputName, copying its samples without re-encoding (MediaExtractor into MediaMuxer),
 * from the sync sample at or before the start.
 * start runs on the caller's thread and reports to the callback once.
 */
public class VideoCropper {
    private String inputPath;
    private String outputDir;
    private String outputName;
    private long startTime;
    private long endTime;

    public interface Callback {
        void onSuccess();

        void onFailure(String msg);
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void start(Callback callback) {
        File out = new File(outputDir, outputName);
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            int count = extractor.getTrackCount();
            if (count <= 0) throw new IllegalArgumentException("no tracks in " + inputPath);
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[count];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            long startUs = startTime * 1000, endUs = endTime * 1000;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (size < 0 || time > endUs) break;
                // The cut starts at the sync sample at or before the start, so it decodes without
                // re-encoding; times are kept relative to that sample.
                if (firstUs < 0) firstUs = time;
                info.set(0, size, Math.max(0, time - firstUs), extractor.getSampleFlags());
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            callback.onSuccess();
        } catch (Exception e) {
            Logger.error("VideoCropper", "crop failed: " + e);
            out.delete();
            callback.onFailure("视频裁剪失败");
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
