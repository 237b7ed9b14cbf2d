/*
 * Simulates an outside link reaching the app while its own process runs in the foreground. It
 * checks that the manifest sends the link to OutSplashActivity, builds that activity from the
 * link, and then checks what the activity writes to AppGlobals and the splash intent it starts.
 */
package com.talvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlelor.util.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A link from outside opens the out-splash screen, which keeps its values and restarts at the splash. */
@RunWith(RobolectricTestRunner.class)
public class OutSplashActivityTest {

    @Test
    public void linkValuesAreKeptAndTheSplashStartsAnew() {
        // As on a phone, the app's own process is running in the foreground.
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo();
        self.processName = RuntimeEnvironment.getApplication().getPackageName();
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The shadow ActivityManager's process list is replaced by this single entry, so code that
        // asks which processes run sees only the app's own, marked foreground.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(self));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wdm://open?user_id=42&type_id=3&way=share&id=7&index=1&url=http%3A%2F%2Ftv.music.example%2Fx"));
        // Limiting the intent to the app's package makes resolveActivity choose among this app's
        // own intent filters only.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's link filter leads the link to the out-splash screen.
        assertEquals(OutSplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        OutSplashActivity activity = Robolectric.buildActivity(OutSplashActivity.class, link).setup().get();

        // The user_id parameter "42" must land in userId, and the url parameter, percent-decoded
        // from http%3A%2F%2F..., must land in userToken. The type_id, way, id and index parameters
        // are not checked here.
        assertEquals("42", AppGlobals.userId);
        assertEquals("http://tv.music.example/x", AppGlobals.userToken);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAcitivity.class.getName(), splash.getComponent().getClassName());
        // assertEquals on the whole flag value demands exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        assertTrue(activity.isFinishing());
    }
}
