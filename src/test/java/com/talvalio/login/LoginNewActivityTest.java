/*
 * Checks the login screen against StubServer. A user is registered directly through
 * AccountTestSupport.send, and the screen is built from the intent that the launcher starts. Its
 * fields are then filled and its login button tapped. Each test first clears the click throttles
 * with freshClock, and a 600 ms idle comes before each tap so a throttle never swallows it. A
 * refused login must leave the screen open with no user id saved. A good one must finish the
 * screen, start MainActivity and save the phone and a token.
 */
package com.talvalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dorlelor.util.UserPrefs;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in from the login screen the splash opens; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    @BeforeClass
    public static void startServer() {
        // Called before any test in the class, so the requests the screen sends get an answer.
        StubServer.ensureStarted();
    }

    private static LoginNewActivity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher.openLoginNew(app, "SP", 0);
        // Under Robolectric the launcher's start is only recorded. The intent is taken back here
        // and built into a real activity, so the screen gets the extras the launcher put in.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
    }

    private static void submit(LoginNewActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
        // Moves the looper clock 600 ms so the tap below lands after any throttle window left by
        // the previous tap.
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.tv_login_login));
    }

    @Test
    public void wrongPasswordIsRefusedThenRightOneLogsIn() {
        AccountTestSupport.freshClock();
        AccountTestSupport.send("register", "13900000001", "secret1");
        // Clears any saved user, so the empty user id checked after the refused attempt reflects
        // only what the screen did.
        UserPrefs.getInstance().clear();
        LoginNewActivity activity = openLogin();

        // The agreement is ticked first. The second test shows that without it the screen only
        // shows a toast.
        Finger.tap(activity.findViewById(R.id.iv_login_agree));
        submit(activity, "13900000001", "wrong-one");
        AccountTestSupport.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", UserPrefs.getInstance().getUserId());

        submit(activity, "13900000001", "secret1");
        // The same screen is reused for the second attempt, and the earlier refusal must not block
        // it.
        AccountTestSupport.await(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.talvalio.homepage.MainActivity", main.getComponent().getClassName());
        assertEquals("13900000001", UserPrefs.getInstance().getPhone());
        assertTrue(UserPrefs.getInstance().getToken().length() > 0);
    }

    @Test
    public void nothingIsSentWithoutTheAgreementTicked() {
        AccountTestSupport.freshClock();
        LoginNewActivity activity = openLogin();
        submit(activity, "13900000002", "secret2");
        // Without the agreement no request goes out, so running the looper once is enough for the
        // toast to show.
        AccountTestSupport.idle();
        assertEquals(activity.getString(R.string.login_term_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
