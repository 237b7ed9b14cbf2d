package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part D's actions: WeChat sign-in (the code WeChat hands the app stands for one WeChat account,
 * whose openid this server derives from it), binding and unbinding WeChat, and changing the phone
 * or the password of the signed-in user. Users are AccountActions' users.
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
}
