/*
 * Each test starts with empty UserPrefs, delivers a push through JCommonService.deliver and idles
 * the looper. It then sends the posted notification's content intent as a tap would, and reads
 * which activity was started. The outcome follows the state prepared before delivery. With no
 * stored user, the push opens the splash. A student with a class and a resumed KeFuActivity is
 * taken to the class messages. If that activity was only stopped, the push opens the splash again.
 * A push with empty JSON opens nothing at all.
 */
package com.talvalio.services.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorlelor.util.UserPrefs;
import com.talvalio.SplashAcitivity;
import com.talvalio.classinfo.ClassesTestSupport;
import com.talvalio.classinfo.activity.StuClassMsgActivity;
import com.talvalio.qiyu.KeFuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.service.JCommonService;

/** A delivered push, once tapped, opens the screen the app's receiver chooses. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing prefs keeps a signed-in user from carrying over, which the background test
        // depends on.
        UserPrefs.getInstance().clear();
    }

    /** Delivers a push through the stand-in, taps its notification and returns the screen opened. */
    private Intent deliverAndTap(String extra) throws Exception {
        JCommonService.deliver(app, "Homework", "A new homework", extra);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is this push's notification, because the receiver removes all notifications once
        // one is opened, as asserted below. A second delivery in the same test therefore also
        // lands at index 0.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // send fires the PendingIntent as a tap would, and the idle after it lets the receiver's
        // handling run before the checks.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver clears every notification once one is opened.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // getNextStartedActivity returns null when nothing was started, which the last test relies
        // on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void inTheBackgroundThePushOpensTheSplash() throws Exception {
        // No user or class is set up, so the push arrives as if the app were in the background.
        Intent opened = deliverAndTap("{\"type\":\"homework\",\"id\":\"7\"}");
        assertNotNull(opened);
        assertEquals(SplashAcitivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aSignedInStudentIsTakenToTheClassMessages() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        // The student signed in last; a new account is an ordinary user.
        UserPrefs.getInstance().setUserType("");
        // The screen is left resumed, so the app counts as in the foreground when the push
        // arrives.
        Robolectric.buildActivity(KeFuActivity.class).setup();
        Intent opened = deliverAndTap("{\"type\":\"homework\",\"id\":\"" + c.classId + "\"}");
        assertNotNull(opened);
        assertEquals(StuClassMsgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(c.classId, opened.getStringExtra("classId"));
        // The default is true, so a missing showMsg extra fails this check rather than passing.
        assertFalse(opened.getBooleanExtra("showMsg", true));
        // Runs the opened screen through its whole lifecycle, proving it builds from this intent
        // and closes without throwing.
        Robolectric.buildActivity(StuClassMsgActivity.class, opened).setup().pause().stop().destroy();
    }

    @Test
    public void aSignedInStudentWhoLeftTheAppIsTakenToTheSplash() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        UserPrefs.getInstance().setUserType("");
        // The student went home from the screen: it is stopped, not destroyed.
        Robolectric.buildActivity(KeFuActivity.class).setup().pause().stop();
        Intent opened = deliverAndTap("{\"type\":\"homework\",\"id\":\"" + c.classId + "\"}");
        assertNotNull(opened);
        assertEquals(SplashAcitivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aPushWithoutTypeOrIdAfterAHomeworkPushOpensNothing() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        UserPrefs.getInstance().setUserType("");
        Robolectric.buildActivity(KeFuActivity.class).setup();
        // The first push must route to the class, so the null below comes from the empty payload
        // and not from the setup.
        Intent homework = deliverAndTap("{\"type\":\"homework\",\"id\":\"" + c.classId + "\"}");
        assertEquals(StuClassMsgActivity.class.getName(), homework.getComponent().getClassName());
        // A plain notice carries neither: it opens no screen, not the earlier push's class.
        assertNull(deliverAndTap("{}"));
    }
}
