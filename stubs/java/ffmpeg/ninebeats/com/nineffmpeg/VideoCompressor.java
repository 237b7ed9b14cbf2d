// A small working replacement for the nine-beats ffmpeg video compressor (no registry serves it):
// instead of transcoding it copies the source video to the output path on a worker thread,
// reporting progress in seconds of the video (from its metadata) to the listener; onStart comes
// on the caller's thread.
package ffmpeg.ninebeats.com.nineffmpeg;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompressor {
    private static final VideoCompressor INSTANCE = new VideoCompressor();

    private CompressListener listener;
    private volatile boolean cancelled;

    public static VideoCompressor getInstance() {
        return INSTANCE;
    }

    public void setCompressListener(CompressListener listener) {
        this.listener = listener;
    }

    public void setListener(CompressListener listener) {
        this.listener = listener;
    }

    public void compress(final String sourcePath, final String outPath) {
        cancelled = false;
        final CompressListener l = listener;
        if (l != null) l.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy(l, sourcePath, outPath);
            }
        }, "VideoCompressor").start();
    }

    private void copy(CompressListener l, String sourcePath, String outPath) {
        long start = System.currentTimeMillis();
        File in = new File(sourcePath == null ? "" : sourcePath);
        if (!in.isFile() || outPath == null) {
            if (l != null) l.onError(-1, "no video at " + sourcePath, sourcePath, outPath);
            return;
        }
        int seconds = durationSeconds(sourcePath);
        File out = new File(outPath);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        long total = Math.max(1, in.length()), done = 0;
        byte[] buf = new byte[64 * 1024];
        // The output is a byte-for-byte copy of the source, so it is the same size as the input,
        // not a smaller encoded file.
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = is.read(buf)) > 0) {
                if (cancelled) break;
                os.write(buf, 0, n);
                done += n;
                // Progress comes from the share of bytes copied, scaled to the video's length, not
                // from time encoded: a 30-second video with half its bytes written reports 15.
                if (l != null) l.onProgress((int) (seconds * done / total), System.currentTimeMillis() - start);
            }
        } catch (Exception e) {
            out.delete();
            if (l != null) l.onError(-2, String.valueOf(e.getMessage()), sourcePath, outPath);
            return;
        }
        if (cancelled) {
            out.delete();
            if (l != null) l.onFinish(2, sourcePath, outPath);
        } else if (l != null) {
            l.onFinish(0, sourcePath, outPath);
        }
    }

    private static int durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void cancelCompress() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        listener = null;
    }
}
