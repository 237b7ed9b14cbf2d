// A small working replacement for the nine-beats ffmpeg compressor's listener (no registry serves
// that library): the callbacks its callers implement.
package ffmpeg.ninebeats.com.nineffmpeg;

public interface CompressListener {
    void onStart();

    /** elapsed: seconds of the video processed so far; runMillis: time since the start. */
    void onProgress(int elapsed, long runMillis);

    /** endType 2: cancelled; otherwise the output file is written. */
    void onFinish(int endType, String sourcePath, String outPath);

    /** A negative code ends the compression. */
    default void onError(int code, String msg, String sourcePath, String outPath) {
        onResult(code, msg, sourcePath, outPath);
    }

    default void onResult(int code, String msg, String sourcePath, String outPath) {
    }
}
