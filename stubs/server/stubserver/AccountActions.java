package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Account actions of the stand-in server: register, log in (password, or a code sent by
 * app_sms_send), user info, validate the token, version, the customer-service check, and the
 * splash ad (the ads the server holds, newest shown; one from the start, for the first goods). Users
 * live in memory; other parts find the caller's user with AccountActions.userOf(call).
 */
public class AccountActions implements Actions {

    static final Map<String, Map<String, Object>> usersByPhone = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> usersByToken = new ConcurrentHashMap<>();
    static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> verified = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> ads = new ArrayList<>();
    private static final Random random = new Random();
    private static int nextId = 1;

    static {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("img_address", StubServer.imageUrl("ad/1"));
        ad.put("img_type", "image");
        ad.put("duration", "5");
        ad.put("copyright_type", "1");
        ad.put("content_type", "goods");
        ad.put("content", String.valueOf(HomeActions.goods.get(0).get("id")));
        ad.put("update_date", "2026-01-01");
        ads.add(ad);
    }

    @Override
    public void register(StubServer server) {
        server.on("app_ad", call -> {
            Map<String, Object> ad = new LinkedHashMap<>();
            if (!ads.isEmpty()) {
                ad.putAll(ads.get(ads.size() - 1));
            }
            ad.put("is_show", ads.isEmpty() ? 0 : 1);
            return StubServer.ok(ad);
        });
        server.on("app_register", this::registerUser);
        server.on("app_login", this::login);
        server.on("app_get_user_info", this::userInfo);
        server.on("app_validate_user", this::userInfo);
        server.on("app_sms_send", this::sendCode);
        server.on("app_sms_verify", this::verifyCode);
        server.on("app_server_validate", call -> {
            Map<String, Object> user = userOf(call);
            return user != null && Boolean.TRUE.equals(user.get("is_server"))
                    ? StubServer.ok(null) : StubServer.fail(1, "not a service account");
        });
        // The release the server publishes (MessageActions); the app compares its version with its own.
        server.on("app_version", call -> StubServer.ok(new LinkedHashMap<>(MessageActions.release)));
    }

    /** The user of the call's token (or user_id), or null. */
    public static Map<String, Object> userOf(Call call) {
        Map<String, Object> user = usersByToken.get(call.param("token"));
        if (user == null && !call.param("user_id").isEmpty()) {
            return LiveRoomActions.byId(call.param("user_id"));
        }
        return user;
    }

    /** The last code app_sms_send made for the phone (what the phone would receive). */
    public static String codeFor(String phone) {
        return codes.get(phone);
    }

    private Object registerUser(Call call) {
        String phone = call.param("phone");
        String password = call.param("password");
        if (phone.isEmpty() || password.isEmpty()) {
            return StubServer.fail(1, "phone and password must not be empty");
        }
        if (usersByPhone.containsKey(phone)) {
            return StubServer.fail(1, "this phone is already registered");
        }
        Map<String, Object> user = newUser(nextId++, phone, call.param("nick_name"));
        user.put("mechanism_id", call.intParam("mechanism_id", 0));
        user.put("gender", call.intParam("gender", 0));
        user.put("birthday", call.param("birthday"));
        user.put("openid", call.param("openid"));
        if (!call.param("head_image").isEmpty()) {
            user.put("head_image", call.param("head_image"));
        }
        usersByPhone.put(phone, user);
        passwords.put(phone, password);
        return signIn(user);
    }

    private Object login(Call call) {
        String phone = call.param("phone");
        if (phone.isEmpty()) {
            return StubServer.fail(1, "phone must not be empty");
        }
        Map<String, Object> user = usersByPhone.get(phone);
        if (user == null) {
            return StubServer.fail(1, "no user with this phone");
        }
        if ("code".equals(call.param("type"))) {
            if (verified.remove(phone) == null) {
                return StubServer.fail(1, "verify the code first");
            }
        } else if (!passwords.get(phone).equals(call.param("password"))) {
            return StubServer.fail(1, "wrong password");
        }
        return signIn(user);
    }

    /** A user with the fields every user has: an ordinary user (teacher authentication makes a campus teacher (1), a campus a principal (2)) without coins or VIP days. */
    static Map<String, Object> newUser(int id, String phone, String nickName) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("user_account", phone);
        user.put("phone", phone);
        user.put("mechanism_id", 0);
        user.put("nick_name", nickName.isEmpty() ? "user" + id : nickName);
        user.put("gender", 0);
        user.put("birthday", "");
        user.put("openid", "");
        user.put("head_image", StubServer.imageUrl("head/" + id));
        user.put("bg_image", StubServer.imageUrl("bg/" + id));
        user.put("user_type_id", 0);
        user.put("coin", 0);
        user.put("vip_surplus", 0);
        user.put("created_at", System.currentTimeMillis() / 1000);
        return user;
    }

    static Object signIn(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        usersByToken.values().remove(user);
        usersByToken.put(token, user);
        user.put("token", token);
        return StubServer.ok(user, token);
    }

    private Object userInfo(Call call) {
        Map<String, Object> user = userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        // Another user's profile (a campus teacher, as the campus's manager sees it), without their token.
        Map<String, Object> asked = LiveRoomActions.byId(call.param("user_id"));
        if (asked != null && asked != user) {
            Map<String, Object> other = new LinkedHashMap<>(asked);
            other.remove("token");
            return StubServer.ok(other);
        }
        return StubServer.ok(user, call.param("token"));
    }

    private Object sendCode(Call call) {
        String phone = call.param("phone");
        if (phone.isEmpty()) {
            return StubServer.fail(1, "phone must not be empty");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("stub server: code for " + phone + " is " + code);
        // The app reads "sent" as 2100 for a login code (type 1) and 2000 for binding (type 2).
        return StubServer.fail("1".equals(call.param("type")) ? 2100 : 2000, "code sent");
    }

    private Object verifyCode(Call call) {
        String phone = call.param("phone");
        String code = codes.get(phone);
        if (call.param("verify").isEmpty() || code == null || !code.equals(call.param("verify"))) {
            return StubServer.fail(1, "wrong verification code");
        }
        codes.remove(phone);
        verified.put(phone, true);
        return StubServer.ok(null);
    }
}
