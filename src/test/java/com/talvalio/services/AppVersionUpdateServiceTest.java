/*
 * Checks the app's upgrade path: a newer release is published, and a sign-in comes first. The main
 * screen is then built so its version check runs, and the test polls until an UpgradeDialog is the
 * latest dialog. The test checks the release text and taps upgrade, which records the download url
 * and queues AppVersionUpdateService. The service is created and started by hand, and the test
 * polls for the installer intent. It then reads the downloaded package back through the intent's
 * content uri. After each test, FileProvider's static cache is emptied by reflection.
 */
package com.talvalio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dorlelor.config.UpdateState;
import com.dorlelor.views.view_dialog.UpgradeDialog;
import com.talvalio.Finger;
import com.talvalio.homepage.MainActivity;
import com.talvalio.mine.MineTabSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.MessageActions;
import stubserver.StubServer;

/** The main screen's version check offers a newer published release, downloaded from its url and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionUpdateServiceTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** FileProvider keeps each authority's roots in a static, built from this test's folders. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The field is private, so it is opened by reflection, and get(null) reads it because it
        // is static. Clearing it makes a later test rebuild the roots rather than reuse paths from
        // this test's folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static Intent installer(Application app) throws InterruptedException {
        // Polls at most 200 times with a 25 ms sleep, about five seconds of real time. Each pass
        // idles the main looper so posted callbacks run. The method returns the first started
        // activity, or null on timeout.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void downloadsThePackageAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MineTabSupport.signIn();
        // The published text is what the dialog must show below, tying the offer to this release.
        MessageActions.publish("2", "Lessons can now be replayed", 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog offer = null;
        // At most 100 passes, each with 100 ms of looper time and a 20 ms sleep. A dialog counts
        // only if it is an UpgradeDialog, so another dialog shown first does not end the loop.
        for (int i = 0; i < 100 && offer == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            offer = ShadowDialog.getLatestDialog() instanceof UpgradeDialog ? ShadowDialog.getLatestDialog() : null;
        }
        assertNotNull("the newer release is offered", offer);
        assertEquals("Lessons can now be replayed", ((TextView) offer.findViewById(org.cocos2dx.lib.R.id.tv_text_upgrade_dialog_id)).getText().toString());
        Finger.tap(offer.findViewById(org.cocos2dx.lib.R.id.tv_upgrade_upgrade_dialog_id));
        // Robolectric does not run a started service by itself, so the intent is taken here and
        // started below with startId 1.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(MessageActions.APK_URL, UpdateState.downloadUrl);
        Robolectric.buildService(AppVersionUpdateService.class, update).create().startCommand(0, 1);

        Intent install = installer(app);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri data = install.getData();
        // Reading through the content resolver proves the uri in the install intent resolves to
        // the downloaded bytes.
        byte[] saved = app.getContentResolver().openInputStream(data).readAllBytes();
        assertEquals("PK wdm release package", new String(saved, "UTF-8"));
        // The flag is checked last, after the installer opened, to show the update state was reset
        // once the download finished.
        assertFalse(UpdateState.isUpdating);
    }
}
