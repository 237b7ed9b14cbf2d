package stubserver;

import java.nio.charset.StandardCharsets;

/**
 * Messages part of the stand-in server: the published app package that the version update
 * downloads (kept in the object store, so a GET of its url returns its bytes).
 */
public class MessageActions implements Actions {
    public static final String APK_URL = "http://apk.music.example/release/wdm.apk";

    @Override
    public void register(StubServer server) {
        OssStore.put("apk.music.example", "/release/wdm.apk", "PK wdm release package".getBytes(StandardCharsets.UTF_8));
    }
}
