package stubserver;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The object store behind the app's OSS uploads (homework videos, covers, voice comments): a PUT
 * of a bucket's object keeps its bytes under host and path, a GET of it returns them.
 */
public class OssStore {
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** Keeps the object; returns its ETag (the MD5 of the bytes, as OSS answers). */
    static String put(String host, String path, byte[] body) {
        objects.put(host + path, body);
        try {
            StringBuilder etag = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                etag.append(String.format("%02X", b));
            }
            return etag.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] get(String host, String path) {
        return objects.get(host + path);
    }

    /** The stored object whose name (last path part) is the given one, or null. */
    public static byte[] named(String name) {
        for (Map.Entry<String, byte[]> e : objects.entrySet()) {
            if (e.getKey().endsWith("/" + name)) return e.getValue();
        }
        return null;
    }
}
