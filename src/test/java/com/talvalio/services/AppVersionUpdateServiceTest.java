package com.talvalio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorlelor.config.UpdateState;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MessageActions;
import stubserver.StubServer;

/** I5: the update the version check found is downloaded from its url and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionUpdateServiceTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** FileProvider keeps each authority's roots in a static, built from this test's folders. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static Intent installer(Application app) throws InterruptedException {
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
        UpdateState.downloadUrl = MessageActions.APK_URL;
        // MainActivity.startUpdateService: a plain Intent for the service.
        Robolectric.buildService(AppVersionUpdateService.class, new Intent(app, AppVersionUpdateService.class))
                .create().startCommand(0, 1);

        Intent install = installer(app);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri data = install.getData();
        byte[] saved = app.getContentResolver().openInputStream(data).readAllBytes();
        assertEquals("PK wdm release package", new String(saved, "UTF-8"));
        assertFalse(UpdateState.isUpdating);
    }
}
