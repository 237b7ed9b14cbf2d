/*
 * Walks the app from the splash to each main tab by dispatched touch events on a 360 by 740 dp
 * screen, against StubServer. An account is registered before the splash is built, so the later
 * sign-in uses a phone and password the server already knows. Each screen change is found by
 * polling the previous activity for its next started intent and building the activity that intent
 * names. touch sends a DOWN/UP pair at the control's visible centre and counts a TYPE_VIEW_CLICKED
 * accessibility event as proof the control got the click.
 */
package com.talvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalio.login.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touches at the controls' places: the
 * splash's agreement, sign-in, and the main screen's five tabs. Every control shown on the way has a
 * size and lies on the screen (or in a view that scrolls to it), and each touch reaches its control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    @Test
    public void fromTheStartToEachTabByTouch() throws Exception {
        StubServer.ensureStarted();
        AccountTestSupport.freshClock();
        // The same phone and password are typed into the login form below, so they must stay in
        // step.
        AccountTestSupport.send("register", "13911110360", "walk360");
        // Granted before the splash is built, so the splash starts with both permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");

        Activity splash = Robolectric.buildActivity(SplashAcitivity.class).setup().get();
        // waitFor keeps advancing the looper until a shown, clickable TextView reading exactly
        // "同意" appears.
        View agree = waitFor(() -> withText(splash.getWindow().getDecorView(), "同意"));
        assertUsable(splash);
        touch(agree);
        Activity login = next(splash);
        assertEquals("com.talvalio.login.LoginNewActivity", login.getClass().getName());

        assertUsable(login);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13911110360");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("walk360");
        touch(login.findViewById(R.id.iv_login_agree));
        AccountTestSupport.idle();
        touch(login.findViewById(R.id.tv_login_login));
        Activity main = next(login);
        assertEquals("com.talvalio.homepage.MainActivity", main.getClass().getName());

        // tabs and names are parallel arrays: touching tabs[i] must leave names[i] selected, so
        // both arrays must list the tabs in the same order.
        int[] tabs = {R.id.v_tab_book_row, R.id.v_tab_live_row, R.id.v_tab_three_row, R.id.v_tab_four_row, R.id.v_tab_one_row};
        int[] names = {R.id.tv_tab_book_name, R.id.tv_tab_live_name, R.id.tv_tab_three_name, R.id.tv_tab_four_name, R.id.tv_tab_one_name};
        for (int i = 0; i < tabs.length; i++) {
            AccountTestSupport.idle();
            touch(main.findViewById(tabs[i]));
            // 1500 ms of looper time, in fifteen 100 ms steps, lets the tab's content settle
            // before selection and layout are checked.
            settle(1500);
            assertTrue(Finger.name(main.findViewById(tabs[i])) + " is not shown selected", main.findViewById(names[i]).isSelected());
            assertUsable(main);
        }
    }

    /** Every control shown on the screen has a size and lies on it, or in a view that scrolls to it. */
    private static void assertUsable(Activity activity) {
        settle(300);
        check(activity.getWindow().getDecorView());
    }

    private static void check(View view) {
        // A view that is not shown hides its whole subtree, so the walk stops there.
        if (!view.isShown()) return;
        // Only views with a click listener must have a size and lie on screen. A shown container
        // without a listener is still searched for children that have one.
        if (view.hasOnClickListeners()) {
            String name = Finger.name(view);
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(name + " lies off the screen", view.getGlobalVisibleRect(new Rect()) || Finger.scrolls(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A finger's touch at the control's centre, which must reach the control itself. */
    private static void touch(View control) {
        settle(100);
        String name = Finger.name(control);
        Rect shown = new Rect();
        assertTrue(name + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        // getGlobalVisibleRect both checks that some part is visible and fills shown with that
        // visible part, whose centre is the touch point.
        assertTrue(name + " lies off the screen", control.isShown() && control.getGlobalVisibleRect(shown));
        boolean[] reached = {false};
        // View.performClick sends TYPE_VIEW_CLICKED, so the flag flips only when the click lands
        // on this control and not on a view covering it. Calling super keeps the normal
        // accessibility dispatch.
        control.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) reached[0] = true;
                super.sendAccessibilityEvent(host, eventType);
            }
        });
        int[] window = new int[2];
        control.getRootView().getLocationOnScreen(window);
        // The centre is shifted by the root view's on-screen position, so x and y are relative to
        // the root view that receives the events.
        float x = shown.exactCenterX() - window[0], y = shown.exactCenterY() - window[1];
        // DOWN and UP share the down time t, with UP stamped 80 ms later, so the pair reads as one
        // short tap.
        long t = SystemClock.uptimeMillis();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        // The looper is run so that the click posted during the UP reaches the control before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a touch on " + name + " does not reach it", reached[0]);
    }

    private static Activity next(Activity from) throws Exception {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        // The started intent itself is passed to the new activity, so its extras reach the new
        // screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /**
     * Makes up to 150 tries, 100 ms of looper time apart, and then one last try. If that last try
     * is still null the assertion fails, so a caller never gets null back.
     */
    private static <T> T waitFor(Supplier<T> found) {
        for (int i = 0; i < 150; i++) {
            T value = found.get();
            if (value != null) return value;
            settle(100);
        }
        T value = found.get();
        assertNotNull(value);
        return value;
    }

    /**
     * Advances the looper in whole 100 ms steps: 250 gives two steps, and anything under 100 gives
     * none. The 20 ms real sleep lets work on other threads move on between steps.
     */
    private static void settle(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the first shown, clickable TextView whose text equals text, searching depth first in
     * child order and skipping hidden subtrees.
     */
    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
