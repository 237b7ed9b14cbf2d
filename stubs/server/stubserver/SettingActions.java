package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Setting actions: WeChat sign-in (the code WeChat hands the app stands for one WeChat account,
 * whose openid this server derives from it), binding and unbinding WeChat, changing the phone or
 * the password of the signed-in user, and identity: teacher authentication, ID card pictures,
 * registering a campus (which gets a join code; its user is in charge of it and becomes a
 * principal) and checking a campus code. Users are AccountActions' users; campuses are
 * ClassHomeworkActions' campuses.
 */
public class SettingActions implements Actions {

    @Override
    public void register(StubServer server) {
        server.on("get_weixin_id", this::openId);
        server.on("app_wx_login", this::wxLogin);
        server.on("app_wx_bound", this::bind);
        server.on("app_wx_unbind", this::unbind);
        server.on("app_update_password", this::updatePassword);
        server.on("app_update_phone", this::updatePhone);
        server.on("app_user_to_teacher_new", this::teacherAuth);
        server.on("app_upload_user_card", this::uploadCard);
        server.on("app_register_school", this::registerSchool);
        server.on("app_check_school_code", this::checkSchoolCode);
        server.on("app_get_join_school_notice", call -> StubServer.ok(Map.of("note_message",
                "Ask the school's office for the campus code.")));
        server.on("app_get_category_list", call -> StubServer.ok(CATEGORIES));
    }

    /** The teaching categories a teacher or campus picks from. */
    private static final List<Map<String, Object>> CATEGORIES = new ArrayList<>();

    static {
        String[] names = {"Piano", "Violin", "Guitar", "Singing", "Drums"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", i + 1);
            category.put("name", names[i]);
            CATEGORIES.add(category);
        }
    }

    private static Map<String, Object> userWithOpenId(String openid) {
        for (Map<String, Object> user : AccountActions.usersByPhone.values()) {
            if (!openid.isEmpty() && openid.equals(user.get("openid"))) {
                return user;
            }
        }
        return null;
    }

    private Object openId(Call call) {
        String code = call.param("code");
        if (code.isEmpty()) {
            return StubServer.fail(1, "no WeChat code");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // The openid is derived from the code alone, with no call to WeChat, so any non-empty code
        // works any number of times and each distinct code gives its own openid, unlike WeChat,
        // where a code can be used only once and for a few minutes, and every code of one account
        // yields that account's same openid.
        data.put("openid", "wx-" + code);
        return StubServer.ok(data);
    }

    /** A known openid signs its user in; an unknown one answers 2002 with the WeChat profile. */
    private Object wxLogin(Call call) {
        String openid = call.param("openid");
        if (openid.isEmpty()) {
            return StubServer.fail(1, "no openid");
        }
        Map<String, Object> user = userWithOpenId(openid);
        if (user != null) {
            return AccountActions.signIn(user);
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("openid", openid);
        profile.put("wx_name", "WeChat " + openid.substring(Math.max(0, openid.length() - 4)));
        profile.put("wx_headUrl", StubServer.imageUrl("wx/" + openid));
        profile.put("wx_sex", 1);
        Map<String, Object> reply = StubServer.fail(2002, "bind a phone first");
        reply.put("data", profile);
        return reply;
    }

    private Object bind(Call call) {
        Map<String, Object> user = AccountActions.usersByPhone.get(call.param("phone"));
        String openid = call.param("openid");
        if (user == null || openid.isEmpty()) {
            return StubServer.fail(1, "no user with this phone");
        }
        Map<String, Object> other = userWithOpenId(openid);
        if (other != null && other != user) {
            return StubServer.fail(1, "this WeChat account is bound to another user");
        }
        user.put("openid", openid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("openid", openid);
        return StubServer.ok(data);
    }

    private Object unbind(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        user.put("openid", "");
        return StubServer.ok(null);
    }

    private Object updatePassword(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        String password = call.param("new_password");
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        if (password.length() < 6) {
            return StubServer.fail(1, "the password needs at least 6 characters");
        }
        AccountActions.passwords.put((String) user.get("phone"), password);
        return StubServer.ok(null);
    }

    private Object updatePhone(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        String newPhone = call.param("new_phone");
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        if (!call.param("old_phone").equals(user.get("phone"))) {
            return StubServer.fail(1, "the current phone number is wrong");
        }
        if (newPhone.isEmpty() || AccountActions.usersByPhone.containsKey(newPhone)) {
            return StubServer.fail(1, "this phone can't be bound");
        }
        String oldPhone = (String) user.get("phone");
        AccountActions.usersByPhone.remove(oldPhone);
        AccountActions.passwords.put(newPhone, AccountActions.passwords.remove(oldPhone));
        user.put("phone", newPhone);
        user.put("user_account", newPhone);
        AccountActions.usersByPhone.put(newPhone, user);
        return StubServer.ok(null);
    }

    /** The ID card pictures and name make the user a campus teacher (user type 1) on the spot. */
    private Object teacherAuth(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        for (String field : new String[]{"name", "cert_number", "cert_images", "cert_image_back", "hold_cert_image"}) {
            if (call.param(field).isEmpty()) {
                return StubServer.fail(1, field + " must not be empty");
            }
            user.put(field, call.param(field));
        }
        user.put("user_type_id", 1);
        return StubServer.ok(user, call.param("token"));
    }

    /** The three ID card pictures of a user who has none yet (the profile screen's papers). */
    private Object uploadCard(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        for (String field : new String[]{"cert_images", "cert_image_back", "hold_cert_image"}) {
            if (call.param(field).isEmpty()) {
                return StubServer.fail(1, field + " must not be empty");
            }
        }
        for (String field : new String[]{"cert_images", "cert_image_back", "hold_cert_image"}) {
            user.put(field, call.param(field));
        }
        return StubServer.ok(user, call.param("token"));
    }

    private Object registerSchool(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        if (call.param("name").isEmpty() || call.param("liability_id").isEmpty()) {
            return StubServer.fail(1, "campus name and ID number must not be empty");
        }
        List<Map<String, Object>> campuses = ClassHomeworkActions.campuses;
        Map<String, Object> school = new LinkedHashMap<>(call.params);
        school.remove("token");
        int id = campuses.size() + 1;
        school.put("id", id);
        school.put("school_id", id);
        school.put("status_id", 0);
        school.put("qr_code_url", StubServer.imageUrl("campus/" + id));
        school.put("user_id", user.get("id"));
        school.put("code", String.format("%06d", 100000 + id));
        campuses.add(school);
        // The registrant is the campus's person in charge: a principal (user type 2) with these papers.
        user.put("name", call.param("liability_name"));
        user.put("cert_number", call.param("liability_id"));
        for (String field : new String[]{"cert_images", "cert_image_back", "hold_cert_image"}) {
            user.put(field, call.param(field));
        }
        user.put("user_type_id", 2);
        return StubServer.ok(null);
    }

    private Object checkSchoolCode(Call call) {
        if (AccountActions.userOf(call) == null) {
            return StubServer.fail(1, "please log in again");
        }
        for (Map<String, Object> school : ClassHomeworkActions.campuses) {
            if (school.get("code").equals(call.param("code"))) {
                return StubServer.ok(null);
            }
        }
        return StubServer.fail(1, "no campus with this code");
    }
}
