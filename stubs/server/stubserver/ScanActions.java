package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scan actions (part L): the textbook unlock codes printed in the books, which a logged-in user
 * redeems once (app_unlock_textbook), and the check a service account runs on a scanned code
 * (app_server_check_qrcode). A scanned code is the QR text, {"type":"textbook","code":"..."}, or
 * the bare code.
 */
public class ScanActions implements Actions {

    /** Printed codes and the user who redeemed each ("" while unused). */
    private static final Map<String, String> redeemedBy = new ConcurrentHashMap<>();

    static {
        for (int i = 1; i <= 20; i++) {
            redeemedBy.put(String.format("TB%04d", i), "");
        }
    }

    @Override
    public void register(StubServer server) {
        server.on("app_unlock_textbook", this::unlock);
        server.on("app_server_check_qrcode", this::check);
    }

    private static String codeOf(Call call) {
        String text = call.param("code");
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            return json.has("code") ? json.get("code").getAsString() : "";
        } catch (RuntimeException notJson) {
            return text;
        }
    }

    private Object unlock(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        String code = codeOf(call);
        String by = redeemedBy.get(code);
        String userId = String.valueOf(user.get("id"));
        if (by == null) {
            return StubServer.fail(1, "invalid unlock code");
        }
        if (!by.isEmpty() && !by.equals(userId)) {
            return StubServer.fail(2, "this code has already been used");
        }
        redeemedBy.put(code, userId);
        return StubServer.ok(null);
    }

    private Object check(Call call) {
        if (AccountActions.userOf(call) == null) {
            return StubServer.fail(1, "please log in again");
        }
        String code = codeOf(call);
        String by = redeemedBy.get(code);
        if (by == null) {
            return StubServer.fail(1, "unknown code");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "Textbook unlock code " + code);
        data.put("content", by.isEmpty() ? "Not used yet" : "Used by user " + by);
        return StubServer.ok(data);
    }
}
