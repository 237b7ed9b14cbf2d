package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages part of the stand-in server: the customer-service chat (a user's conversation with the
 * service accounts, the service's list of conversations, whether service is online), the message
 * center's lists (a user's class messages, the system notices) and the published app release that
 * the version check offers and the update downloads (its package kept in the object store, so a
 * GET of its url returns its bytes). One service account, one system notice and the app's own
 * release (version code 1, as the manifest says) are there from the start; publish puts out a
 * newer one, as the back office would.
 */
public class MessageActions implements Actions {
    public static final String APK_URL = "http://apk.music.example/release/wdm.apk";
    public static final String SERVICE_PHONE = "13800000000";
    public static final String SERVICE_PASSWORD = "service";

    /** Every chat row, oldest first; user_id is the customer, answer_id the service account (0: the customer wrote). */
    private final List<Map<String, Object>> rows = new ArrayList<>();
    /** The published release: version (code), down_url, message, imposed_upddate (1: the update is forced). */
    static final Map<String, Object> release = new LinkedHashMap<>();
    private final List<Map<String, Object>> systemNotices = new ArrayList<>();
    private int nextRow = 1;

    @Override
    public void register(StubServer server) {
        publish("1", "", 0);
        Map<String, Object> service = AccountActions.newUser(9000, SERVICE_PHONE, "Customer service");
        service.put("user_type_id", 1);
        service.put("is_server", true);
        AccountActions.usersByPhone.put(SERVICE_PHONE, service);
        AccountActions.passwords.put(SERVICE_PHONE, SERVICE_PASSWORD);

        server.on("app_server_send_message", this::send);
        server.on("app_server_get_detail", this::detail);
        server.on("app_server_get_list", this::conversations);
        server.on("app_server_get_user_last", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) return StubServer.fail(1, "please log in again");
            Map<String, Object> last = null;
            for (Map<String, Object> row : rows) {
                if (row.get("user_id").equals(user.get("id"))) last = row;
            }
            return StubServer.ok(last);
        });
        Map<String, Object> welcome = new LinkedHashMap<>();
        welcome.put("id", 1);
        welcome.put("name", "System notice");
        welcome.put("head_image", StubServer.imageUrl("head/system"));
        welcome.put("notice_content", "Welcome! Lessons, homework and replies from customer service show up here.");
        welcome.put("created_at", "2026-01-01 09:00");
        systemNotices.add(welcome);
        server.on("app_get_new_notice", call -> AccountActions.userOf(call) == null
                ? StubServer.fail(1, "please log in again") : StubServer.ok(systemNotices));
        server.on("app_user_message_list", this::userMessages);
        server.on("app_server_validate_online", call -> {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("is_online", 1);
            status.put("notice", "");
            return StubServer.ok(status);
        });
    }

    /** Publishes a release: its package goes to APK_URL, and the version check answers it. */
    public static void publish(String version, String message, int forced) {
        OssStore.put("apk.music.example", "/release/wdm.apk", "PK wdm release package".getBytes(StandardCharsets.UTF_8));
        release.put("version", version);
        release.put("down_url", APK_URL);
        release.put("message", message);
        release.put("imposed_upddate", forced);
    }

    /** The homework and notices of every class the user is in, ten a page from page 1. */
    private Object userMessages(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) return StubServer.fail(1, "please log in again");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : ClassHomeworkActions.classes.values()) {
            if (!ClassHomeworkActions.members.getOrDefault(ClassHomeworkActions.id(c), new ArrayList<>()).contains(user)) continue;
            list.addAll(ClassHomeworkActions.rowsFor(c, user, ""));
        }
        return StubServer.ok(ClassHomeworkActions.page(list, call.intParam("page", 1)));
    }

    private static boolean isService(Map<String, Object> user) {
        return Boolean.TRUE.equals(user.get("is_server"));
    }

    /** A customer writes into their own conversation; a service account answers the target_user_id's. */
    private Object send(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) return StubServer.fail(1, "please log in again");
        if (call.param("content").isEmpty()) return StubServer.fail(1, "content must not be empty");
        boolean service = isService(user);
        if (service && call.param("target_user_id").isEmpty()) return StubServer.fail(1, "no customer to answer");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", nextRow++);
        row.put("user_id", service ? call.intParam("target_user_id", 0) : user.get("id"));
        row.put("answer_id", service ? user.get("id") : 0);
        row.put("user_name", user.get("nick_name"));
        row.put("head_image", user.get("head_image"));
        row.put("content", call.param("content"));
        row.put("content_type", call.param("content_type").isEmpty() ? "0" : call.param("content_type"));
        row.put("is_read", 0);
        row.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        rows.add(row);
        return StubServer.ok(row);
    }

    /** The conversation's rows sent before date (seconds), oldest first, at most 20. */
    private Object detail(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) return StubServer.fail(1, "please log in again");
        Object customer = isService(user) ? (Object) call.intParam("target_user_id", 0) : user.get("id");
        long before = call.param("date").isEmpty() ? Long.MAX_VALUE : Long.parseLong(call.param("date"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (row.get("user_id").equals(customer) && Long.parseLong((String) row.get("created_at")) <= before) page.add(row);
        }
        return StubServer.ok(page.subList(Math.max(0, page.size() - 20), page.size()));
    }

    /** For a service account: each customer's last row, newest first, 20 a page. */
    private Object conversations(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) return StubServer.fail(1, "please log in again");
        if (!isService(user)) return StubServer.fail(1, "not a service account");
        Map<Object, Map<String, Object>> last = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            last.remove(row.get("user_id"));
            last.put(row.get("user_id"), row);
        }
        List<Map<String, Object>> list = new ArrayList<>(last.values());
        java.util.Collections.reverse(list);
        int page = call.intParam("page", 0);
        return StubServer.ok(list.subList(Math.min(list.size(), page * 20), Math.min(list.size(), page * 20 + 20)));
    }
}
