/*
 * Launches SplashAcitivity under Robolectric against StubServer and follows where it hands on.
 * Before each test the agreement flag is set to false and UserPrefs is cleared, because both
 * singletons survive between tests. A test that needs an agreed or logged-in state sets it up
 * itself afterwards. launchSplash grants the permissions, builds the splash and advances the
 * looper by a longer stretch on each launch. nextScreen polls for the next started intent and
 * returns its class name, or null when none starts.
 */
package com.talvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.PreferenceHelper;
import com.talvalio.login.request.LoginRequester;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

/** The app starts as a phone starts it, and the splash hands on to login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAcitivityTest {
    /**
     * Counts launches across the whole class. With launches at 1, 2 and 3, the idle stretches are
     * 101 s, 102 s and 103 s, so the clock always moves past the 500 ms tap guard.
     */
    private static int launches;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** The app's preference singletons outlive one test: each test starts as a fresh install. */
    @Before
    public void freshInstall() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).put("SP_UseAgree", false);
        UserPrefs.getInstance().clear();
    }

    private static Activity launchSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        Activity splash = Robolectric.buildActivity(SplashAcitivity.class).setup().get();
        // The dialog ignores a tap within 500 ms of the last one (kept in a static that outlives
        // the test, while each test's clock starts anew): each launch reads a while before tapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100 + ++launches));
        return splash;
    }

    /**
     * Makes up to 150 tries, each with 100 ms of looper time and a 20 ms real sleep, and returns
     * null if nothing has started by then.
     */
    private static String nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next.getComponent().getClassName();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Depth-first search for a TextView with exactly this text, whether it is shown or hidden.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchAsksForAgreementThenOpensLogin() throws Exception {
        Activity splash = launchSplash();
        // The Application built from the manifest must be the app's BaseApplication.
        assertTrue(splash.getApplication() instanceof BaseApplication);
        View agree = viewWithText(splash.getWindow().getDecorView(), "同意");
        assertNotNull("the agreement shows on a first launch", agree);
        // Nothing else starts while the agreement is still unanswered.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Finger.tap(agree);
        // Agreeing must store true under the same SP_UseAgree key that freshInstall resets.
        assertTrue(PreferenceHelper.getInstance(splash).getBoolean("SP_UseAgree", false));
        assertEquals("com.talvalio.login.LoginNewActivity", nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theServersAdShowsOnTheNextLaunchWithItsCountdownAndSkip() throws Exception {
        // The agreement is marked as accepted beforehand, so the splash goes straight to its ad
        // logic.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).put("SP_UseAgree", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        // A launch fetches the server's ad and downloads its image; a later launch shows it.
        View skip = null;
        // Allows up to five launches, because one launch may only fetch the ad and download its
        // image. The loop ends as soon as a visible skip button is found.
        for (int launch = 0; launch < 5 && skip == null; launch++) {
            Activity splash = Robolectric.buildActivity(SplashAcitivity.class).setup().get();
            // Each launch waits up to 100 steps of 100 ms. A splash that finishes with no ad shown
            // ends that launch early.
            for (int i = 0; i < 100 && skip == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View shown = splash.findViewById(org.cocos2dx.lib.R.id.ad_skip);
                skip = shown.getVisibility() == View.VISIBLE ? shown : null;
                if (skip == null && splash.isFinishing()) break;
                Thread.sleep(20);
            }
            if (skip != null) {
                assertEquals(View.VISIBLE, splash.findViewById(org.cocos2dx.lib.R.id.ad_image).getVisibility());
                // The skip text must be a single digit from 1 to 5, then a space, then "跳过".
                assertTrue(((TextView) skip).getText().toString().matches("[1-5] 跳过"));
                com.dorlelor.util.ThrottleReset.clear();
                Finger.tap(skip);
                assertEquals("com.talvalio.login.LoginNewActivity", nextScreen(splash));
            }
        }
        assertNotNull("the server's ad shows with a skip button", skip);
    }

    @Test
    public void rejectingTheAgreementClosesTheApp() {
        Activity splash = launchSplash();
        // Tapping the agreement's "退出" control must finish the splash without starting any other
        // screen.
        Finger.tap(viewWithText(splash.getWindow().getDecorView(), "退出"));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void savedUserIsValidatedAndOpensMainScreen() throws Exception {
        AtomicBoolean registered = new AtomicBoolean();
        LoginRequester requester = new LoginRequester();
        requester.setListener(new LoginRequester.LoginListener() {
            public void onLoginSuccess() { }
            public void onLoginError(String errorInfo) { }
            public void onRegisterSuccess() { registered.set(true); }
            public void onRegisterError(String errorInfo) { throw new AssertionError(errorInfo); }
        });
        // The stand-in server keeps its users for the whole run: a phone of this test's own.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        requester.register(phone, "secret", "Mei", "1", "2000-01-01", null, null);
        // Waits up to 200 rounds of main-looper idling plus a 20 ms sleep for onRegisterSuccess.
        for (int i = 0; i < 200 && !registered.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Registration must leave UserPrefs logged in, and that stored user is what the splash
        // finds on launch.
        assertTrue("the stand-in server registered the user", UserPrefs.getInstance().isLoggedIn());
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).put("SP_UseAgree", true);

        Activity splash = launchSplash();
        assertNull("no agreement once agreed", viewWithText(splash.getWindow().getDecorView(), "同意"));
        assertEquals("com.talvalio.homepage.MainActivity", nextScreen(splash));
    }
}
