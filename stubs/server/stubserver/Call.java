package stubserver;

import java.util.Map;

/**
 * One request as the app sent it: host, action (the path's last part), and the query and form
 * parameters together (form values win).
 */
public class Call {
    public final String method;
    public final String host;
    public final String action;
    public final Map<String, String> params;

    Call(String method, String host, String action, Map<String, String> params) {
        this.method = method;
        this.host = host;
        this.action = action;
        this.params = params;
    }

    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
