/*
 * Each test builds WXEntryActivity and calls onResp directly with a response from auth(), as the
 * WeChat SDK would. The successful logins finish later, so their tests advance the main looper in
 * 100 ms steps, for at most ten seconds of real time. They stop when the activity finishes or has
 * started its next screen, then read the intent it started.
 */
package com.velvonix.wdm.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * WeChat hands its answer to WXEntryActivity (the SDK calls onResp): an unknown WeChat account
 * goes on to bind a phone, also when the user left while it was pending; a cancelled login is
 * reported and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @BeforeClass
    public static void startServer() {
        // JUnit runs this once, before any test of the class.
        StubServer.ensureStarted();
    }

    /**
     * Every response carries the transaction "loginWX". Only errCode and code differ, and the
     * cancel test passes a null code.
     */
    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.transaction = "loginWX";
        return resp;
    }

    @Test
    public void newWeChatAccountGoesOnToBindAPhone() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        activity.onResp(auth(BaseResp.ErrCode.ERR_OK, "c123"));
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        // getNextStartedActivity also removes the intent from Robolectric's queue of started
        // activities.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.talvalio.login.SetLoginInfoActivity", next.getComponent().getClassName());
        // A default of 0 keeps a missing extra from passing as type 1.
        assertEquals(1, next.getIntExtra("SetLoginInfoType", 0));
        // The expected OpenID is the code "c123" with "wx-" in front.
        assertEquals("wx-c123", next.getStringExtra("WXOpenID"));
    }

    @Test
    public void leavingWhileTheLoginIsPendingDoesNotCrashIt() {
        ActivityController<WXEntryActivity> controller =
                Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        WXEntryActivity activity = controller.get();
        activity.onResp(auth(BaseResp.ErrCode.ERR_OK, "c456"));
        // The activity is destroyed before the looper runs, so the login result is handled after
        // destruction.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 10000;
        // peek leaves the intent queued for getNextStartedActivity below.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("wx-c456", next.getStringExtra("WXOpenID"));
    }

    @Test
    public void cancelledLoginIsReportedAndCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        activity.onResp(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        // Nothing is idled first, so the toast and the finish must happen inside onResp itself.
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
