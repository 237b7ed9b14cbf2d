/*
 * Registers a user on the stub server, opens AppActivity as the game host, and makes the static
 * WDMCocos2dNativeBridge calls the game would make. Answers meant for the game are read from
 * ShadowLog entries under the bridge's tag. The waits pump the main looper while checking the wall
 * clock. The second test checks that parseQueryParams turns a query string into a map and adds the
 * stored token.
 */
package com.talvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.dorlelor.util.UserPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvolor.models.LibLoginModel;

import org.cocos2dx.javascript.WDMCocos2dNativeBridge;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The game host and the bridge answering the game's calls. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before either test, because the registration and the bridge's request both go
        // to the stub server.
        StubServer.ensureStarted();
    }

    private static LibLoginModel registerUser(String phone) {
        AtomicReference<LibLoginModel> reply = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", "secret");
        params.put("nick_name", "Gamer");
        ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        // Pumps the main looper for at most 10 seconds of wall time until the reply is set. The
        // assertion below turns a timeout into a failure with a message.
        long end = System.currentTimeMillis() + 10000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the server", reply.get());
        return reply.get();
    }

    private static String awaitScript() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Returns the newest message logged under the bridge's tag. The 20 ms sleep between
            // looper passes gives background work time to finish within the 15 second limit.
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
            if (!logs.isEmpty()) {
                return logs.get(logs.size() - 1).msg;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing was handed to the game");
    }

    @Test
    public void bridgeAnswersTheGamesCalls() throws Exception {
        LibLoginModel login = registerUser("13900000101");
        // Saved so that getUserToken, and the token added to the game's request, both carry this
        // user's token.
        UserPrefs.getInstance().setToken(login.getToken());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("gametype", 1);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();

        // With gametype 1 in the intent, the bridge is expected to report a horse game.
        assertTrue(WDMCocos2dNativeBridge.gameTypeIsHorse("{}"));
        assertEquals(login.getToken(), WDMCocos2dNativeBridge.getUserToken("{}"));

        // The game's request: the token is added to its parameters and the answer comes back
        // Base64-encoded into the named GameConstant.
        WDMCocos2dNativeBridge.sendHttp("{\"url\":\"" + ApiRequests.buildApiUrl("app_get_user_info")
                + "\",\"content\":\"from=game&level=1\",\"method\":\"userInfo\"}");
        String script = awaitScript();
        // The request's method field, userInfo, names the constant. Slicing off this prefix and
        // the closing quote leaves Base64 text, which is decoded without line wrapping.
        String prefix = "GameConstant.userInfo=\"";
        assertTrue(script, script.startsWith(prefix) && script.endsWith("\""));
        String answer = new String(Base64.decode(script.substring(prefix.length(), script.length() - 1), Base64.NO_WRAP));
        JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
        assertEquals(0, json.get("code").getAsInt());
        // Gamer is the nick_name given at registration, so the answer belongs to this token's
        // user.
        assertEquals("Gamer", json.getAsJsonObject("data").get("nick_name").getAsString());

        // Sharing a result: the share picture is drawn and saved, then offered to WeChat.
        WDMCocos2dNativeBridge.shareGame("{\"isHorseGame\":1,\"levelTxt\":\"Gold\",\"cord\":980,"
                + "\"perfectNum\":12,\"greatNum\":5,\"coolNum\":3}");
        long end = System.currentTimeMillis() + 15000;
        // sharePath stays null until the picture is saved, and the loop polls it for up to 15
        // seconds.
        while (activity.sharePath == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(new File(activity.sharePath).length() > 0);
        // The player looks at the picture a while (the buttons ignore taps closer than 0.5 s).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        shadowOf(Looper.getMainLooper()).idle();
        // The two buttons show side by side, each with its size.
        android.view.View weixin = activity.findViewById(R.id.ll_share_weixin), moments = activity.findViewById(R.id.ll_share_pengyouquan);
        assertTrue(weixin.isShown() && weixin.getHeight() > 0 && moments.isShown() && moments.getHeight() > 0);
        // Side by side means the weixin button ends at or before the point where the moments
        // button begins, and both share the same top edge.
        assertTrue(weixin.getRight() <= moments.getLeft() && weixin.getTop() == moments.getTop());
        Finger.tap(weixin);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share intent names the share type and carries the saved picture's path.
        assertEquals("share_weixin_photo", share.getStringExtra("shareType"));
        assertEquals(activity.sharePath, share.getStringExtra("photo"));

        WDMCocos2dNativeBridge.quitGameView("{}");
        // Quitting through the bridge is expected to finish the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameParametersGetTheToken() {
        // With "t1" stored, "a=1&b=2&c" keeps a and b, drops c because it has no '=', and adds
        // token t1. A single pair gets the token too. An explicit token=mine is kept over the
        // stored token.
        UserPrefs.getInstance().setToken("t1");
        Map<String, String> several = AppActivity.parseQueryParams("a=1&b=2&c");
        assertEquals("1", several.get("a"));
        assertEquals("t1", several.get("token"));
        assertFalse(several.containsKey("c"));
        Map<String, String> one = AppActivity.parseQueryParams("a=1");
        assertEquals("1", one.get("a"));
        assertEquals("t1", one.get("token"));
        assertEquals("mine", AppActivity.parseQueryParams("a=1&token=mine").get("token"));
    }
}
