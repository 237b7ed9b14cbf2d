/*
 * Stand-in for the zbar scanner library's QrConfig (cn.bertsir.zbar, served by no registry): plain
 * stand-in under the minified names the app calls. The builder keeps the scan settings it is given;
 * the stand-in scanner reads none of them.
 */
package cn.bertsir.zbar;

import java.io.Serializable;
import java.util.HashMap;

public class QrConfig implements Serializable {
    final HashMap<String, Object> settings = new HashMap<>();

    /** The scan sound's raw resource; the stand-in has none. */
    public static int getDing_path() {
        return 0;
    }

    public static class a {
        private final QrConfig config = new QrConfig();

        private a put(String key, Object value) {
            config.settings.put(key, value);
            return this;
        }

        public a b(boolean v) { return put("b", v); }
        public a c(int color) { return put("c", color); }
        public a d(int format) { return put("d", format); }
        public a e(String v) { return put("e", v); }
        public a f(int anim) { return put("f", anim); }
        public a g(boolean v) { return put("g", v); }
        public a h(boolean v) { return put("h", v); }
        public a i(int color) { return put("i", color); }
        public a j(int speed) { return put("j", speed); }
        public a k(boolean v) { return put("k", v); }
        public a l(boolean v) { return put("l", v); }
        public a m(int v) { return put("m", v); }
        public a n(int v) { return put("n", v); }
        public a o(int v) { return put("o", v); }
        public a p(boolean v) { return put("p", v); }
        public a q(boolean v) { return put("q", v); }
        public a r(boolean v) { return put("r", v); }
        public a s(boolean v) { return put("s", v); }
        public a t(boolean v) { return put("t", v); }
        public a u(int v) { return put("u", v); }
        public a v(String title) { return put("v", title); }
        public a w(int v) { return put("w", v); }

        public QrConfig a() {
            return config;
        }
    }
}
