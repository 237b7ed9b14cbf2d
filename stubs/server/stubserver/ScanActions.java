package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scan actions. A TV shows a login code ({"type":"tv",...}); a logged-in teacher who scans
 * it with a location fix logs the TV in (app_teacher_login_tv), once per code. A campus code binds
 * the user to the campus (app_bound_campus; code 26 when already bound). A service account
 * checks any scanned code (app_server_check_qrcode): what kind of code it is and, for a TV code,
 * whether it was used.
 */
public class ScanActions implements Actions {

    /** TV codes used so far and the teacher each logged in. */
    private static final Map<String, String> tvLogins = new ConcurrentHashMap<>();
    /** Campus ids each user is bound to, by user id. */
    private static final Map<String, Set<String>> campusesByUser = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.on("app_teacher_login_tv", this::tvLogin);
        server.on("app_server_check_qrcode", this::check);
        server.on("app_bound_campus", this::bindCampus);
    }

    private Object bindCampus(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        if (call.param("school_id").isEmpty() || call.param("time").isEmpty()) {
            return StubServer.fail(1, "not a campus code");
        }
        Set<String> campuses = campusesByUser.computeIfAbsent(String.valueOf(user.get("id")), u -> ConcurrentHashMap.newKeySet());
        return campuses.add(call.param("school_id")) ? StubServer.ok(null) : StubServer.fail(26, "you are already in this campus");
    }

    private static JsonObject json(String code) {
        try {
            return JsonParser.parseString(code).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private Object tvLogin(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        String code = call.param("code");
        if (!"tv".equals(text(json(code), "type"))) {
            return StubServer.fail(1, "not a TV login code");
        }
        if (call.param("longitude").isEmpty() || call.param("latitude").isEmpty()) {
            return StubServer.fail(1, "your location is needed to log the TV in");
        }
        if (tvLogins.putIfAbsent(code, String.valueOf(user.get("id"))) != null) {
            return StubServer.fail(2, "this login code has expired");
        }
        return StubServer.ok(null);
    }

    private Object check(Call call) {
        if (AccountActions.userOf(call) == null) {
            return StubServer.fail(1, "please log in again");
        }
        String code = call.param("code");
        JsonObject json = json(code);
        Map<String, Object> data = new LinkedHashMap<>();
        switch (text(json, "type")) {
            case "tv":
                String by = tvLogins.get(code);
                data.put("title", "TV login code");
                data.put("content", by == null ? "Not used yet" : "Used by user " + by);
                break;
            case "class":
                data.put("title", "Class QR code");
                data.put("content", text(json, "class_name"));
                break;
            case "school":
                data.put("title", "Campus QR code");
                data.put("content", text(json, "school_name"));
                break;
            case "textbook":
                data.put("title", "Textbook unlock code");
                data.put("content", text(json, "code"));
                break;
            default:
                return StubServer.fail(1, "unknown code");
        }
        return StubServer.ok(data);
    }
}
