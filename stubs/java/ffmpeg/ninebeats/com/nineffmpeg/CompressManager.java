// A small working replacement for the nine-beats ffmpeg compressor's manager (no registry serves
// it): the same copying compressor under the name some callers use.
package ffmpeg.ninebeats.com.nineffmpeg;

public class CompressManager extends VideoCompressor {
    private static final CompressManager INSTANCE = new CompressManager();

    public static CompressManager getInstance() {
        return INSTANCE;
    }
}
