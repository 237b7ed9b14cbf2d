package com.talvalio.live;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlelor.app.AppContext;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.melvolor.models.LibLoginModel;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.navigation.Navigator;
import com.talvalio.ApiRequests;
import com.talvalio.LoginDataSaver;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The live tests' setup: the stand-in server, a signed-in user and lives that user adds. */
public class LiveTestSupport {

    public static void start() {
        StubServer.ensureStarted();
        AppContext.init(RuntimeEnvironment.getApplication());
        Navigator.initSdk(RuntimeEnvironment.getApplication());
        LiveNavigator.getInstance().register();
        // The user has allowed camera and microphone, which the live rooms ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
    }

    public static <T> T await(AtomicReference<T> ref) {
        until(() -> ref.get() != null);
        assertNotNull("no answer from the server", ref.get());
        return ref.get();
    }

    private static int phones;

    /** Registers a new phone and signs in as that user, as the login screen saves it. */
    public static LibLoginModel signUp(String nick) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "139" + System.nanoTime() % 100000000L + (phones++));
        params.put("password", "secret");
        params.put("nick_name", nick);
        AtomicReference<LibLoginModel> reply = new AtomicReference<>();
        ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        return signIn(await(reply));
    }

    /**
     * Signs up the user whose phone this app is: the app's chat signs in as them first, so room
     * messages from others (made with other users signed in meanwhile) reach this app.
     */
    public static LibLoginModel appUser(String nick) {
        LibLoginModel user = signUp(nick);
        String id = String.valueOf(user.getData().getId());
        until(() -> id.equals(com.tencent.imsdk.TIMManager.getInstance().getLoginUser()));
        return user;
    }

    /** Signs in as a user made before, as the login screen saves it. */
    public static LibLoginModel signIn(LibLoginModel user) {
        LoginDataSaver.getInstance().saveLoginData(user);
        return user;
    }

    /** The anchor's red bag for a live, as its back office posts it, announced in the room as open now (IM type 10). */
    public static void redBagFromAnchor(String anchorId, int liveId, String groupId, int money, int count) {
        StubServer.ensureStarted();
        stubserver.LiveActions.sendRedBag(liveId, money, count);
        imFrom(anchorId, groupId, "{\"type\":10,\"version\":830,\"live_id\":\"" + liveId + "\",\"content\":{\"msg\":\"0\"}}");
    }

    /** A room message from another user (the anchor, say) to the room's chat group; the signed-in user stays signed in. */
    public static void imFrom(String sender, String groupId, String json) {
        com.tencent.imsdk.TIMManager im = com.tencent.imsdk.TIMManager.getInstance();
        String self = im.getLoginUser();
        com.tencent.imsdk.TIMCallBack none = new com.tencent.imsdk.TIMCallBack() {
            public void onError(int code, String desc) { throw new AssertionError(desc); }
            public void onSuccess() { }
        };
        im.login(sender, "sig-" + sender, none);
        com.tencent.imsdk.TIMGroupManager.getInstance().applyJoinGroup(groupId, "", none);
        com.tencent.imsdk.TIMCustomElem elem = new com.tencent.imsdk.TIMCustomElem();
        elem.setData(json.getBytes());
        com.tencent.imsdk.TIMMessage message = new com.tencent.imsdk.TIMMessage();
        message.addElement(elem);
        im.getConversation(com.tencent.imsdk.TIMConversationType.Group, groupId).sendMessage(message,
                new com.tencent.imsdk.TIMValueCallBack<com.tencent.imsdk.TIMMessage>() {
                    public void onError(int code, String desc) { throw new AssertionError(desc); }
                    public void onSuccess(com.tencent.imsdk.TIMMessage sent) { }
                });
        im.login(self, "sig-" + self, none);
    }

    /** Puts the signed-in anchor's live on air (app_live_start, as the open-live screen sends it). */
    public static void goOnAir(int liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", String.valueOf(liveId));
        AtomicReference<com.melvolor.base.BaseNetModel> started = new AtomicReference<>();
        RequestManager.getInstance().newPostGsonRequest("app_live_start", params, ApiUrls.buildUrl("app_live_start"),
                com.melvolor.base.BaseNetModel.class, started::set, error -> { throw new AssertionError(error); });
        await(started);
    }

    /** Adds a live as the signed-in user, the way the open-live screen sends it. */
    public static AddLive.DataBean addLive(String title) {
        return addLive(title, 0);
    }

    /** type: 0 landscape, 1 portrait. */
    public static AddLive.DataBean addLive(String title, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("name", title);
        params.put("type_id", String.valueOf(type));
        AtomicReference<AddLive> reply = new AtomicReference<>();
        RequestManager.getInstance().newPostGsonRequest("app_live_add", params, ApiUrls.buildUrl("app_live_add"),
                AddLive.class, reply::set, error -> { throw new AssertionError(error); });
        return await(reply).getData();
    }
}
