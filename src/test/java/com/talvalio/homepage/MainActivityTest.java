/*
 * Registers a fresh user, then starts the splash screen and checks that it hands that saved user
 * on to MainActivity. There each bottom tab must show its own fragment while the other four stay
 * hidden. The looper is advanced in 100 ms steps with short real sleeps, so both the delayed tab
 * loading and the stub server's replies can complete. The live and store tabs are also checked for
 * the content the server returns.
 */
package com.talvalio.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.PreferenceHelper;
import com.talvalio.Finger;
import com.talvalio.SplashAcitivity;
import com.talvalio.login.AccountTestSupport;
import com.talvalio.login.request.LoginRequester;

import org.cocos2dx.lib.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** A saved user's start opens the main screen; its tabs show their fragments one at a time. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        // The stub server is started once for the class, before any test runs.
        StubServer.ensureStarted();
    }

    /**
     * Grants the two permissions the splash uses, then checks up to 150 times, each pass 100 ms of
     * looper time and a 20 ms sleep, for the splash to start another activity, and returns that
     * Intent; after about 15 s of looper time it fails.
     */
    private static Intent splashHandsOn() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        Activity splash = Robolectric.buildActivity(SplashAcitivity.class).setup().get();
        for (int i = 0; i < 150; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("the splash opened nothing");
    }

    /** Moves the clock (the tabs load after a delay) while the replies come back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 passes of 100 ms looper time and a 50 ms sleep, so about 10 s of looper time
        // before the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Exactly the given tag must be visible; each of the other four passes if it is not added yet
     * or not visible.
     */
    private static void assertShown(FragmentManager fm, String shown) {
        for (String tag : new String[]{"MainFragmentOne", "MainFragmentBook", "MainFragmentLive", "MainFragmentThree", "MainFragmentFour"}) {
            Fragment f = fm.findFragmentByTag(tag);
            if (tag.equals(shown)) {
                assertTrue(tag + " shows", f != null && f.isVisible());
            } else {
                assertTrue(tag + " hidden", f == null || !f.isVisible());
            }
        }
    }

    @Test
    public void savedUserReachesMainScreenAndSwitchesTabs() throws InterruptedException {
        AccountTestSupport.freshClock();
        UserPrefs.getInstance().clear();
        // The phone number is 137 plus eight zero-padded digits from the nanosecond clock; for
        // example, nanoTime 1234567890123 gives 13767890123, so repeated runs register different
        // numbers.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        LoginRequester requester = new LoginRequester();
        requester.setListener(new LoginRequester.LoginListener() {
            public void onLoginSuccess() { }
            public void onLoginError(String errorInfo) { }
            public void onRegisterSuccess() { }
            // Only a register error fails the test; success is awaited below through
            // UserPrefs.isLoggedIn rather than through the listener.
            public void onRegisterError(String errorInfo) { throw new AssertionError(errorInfo); }
        });
        requester.register(phone, "secret", "Mei", "1", "2000-01-01", null, null);
        AccountTestSupport.await(() -> UserPrefs.getInstance().isLoggedIn());
        // SP_UseAgree is stored as true before the splash starts, and the splash is then expected
        // to go on to MainActivity.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).put("SP_UseAgree", true);

        Intent intent = splashHandsOn();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One second of looper time lets the first tab settle before the first check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentManager fm = main.getSupportFragmentManager();
        assertShown(fm, "MainFragmentOne");
        assertTrue(main.findViewById(R.id.tv_tab_one_name).isSelected());

        // tabs and tags are parallel arrays; the loop visits each tab once and ends back on tab
        // one.
        int[] tabs = {R.id.v_tab_book_row, R.id.v_tab_live_row, R.id.v_tab_three_row, R.id.v_tab_four_row, R.id.v_tab_one_row};
        String[] tags = {"MainFragmentBook", "MainFragmentLive", "MainFragmentThree", "MainFragmentFour", "MainFragmentOne"};
        for (int i = 0; i < tabs.length; i++) {
            AccountTestSupport.idle();
            Finger.tap(main.findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(fm, tags[i]);
            View page = fm.findFragmentByTag(tags[i]).getView();
            if (tags[i].equals("MainFragmentLive")) {
                // The live tab's slider, then the server's labels (no lives yet).
                RecyclerView rows = page.findViewById(R.id.recycler_view);
                // The live list must reach exactly two items, and the second must have view type
                // 103.
                waitFor(() -> rows.getAdapter().getItemCount() == 2);
                assertEquals(103, rows.getAdapter().getItemViewType(1));
            } else if (tags[i].equals("MainFragmentThree")) {
                // The store tab: one page per goods category of the server.
                ViewPager pager = page.findViewById(R.id.view_pager);
                waitFor(() -> pager.getAdapter() != null);
                // Two pages are expected, one for each goods category the stub server returns.
                assertEquals(2, pager.getAdapter().getCount());
            }
        }
        // The last tap returned to tab one, so tab four's label must no longer be selected.
        assertFalse(main.findViewById(R.id.tv_tab_four_name).isSelected());
    }
}
