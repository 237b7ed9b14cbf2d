/*
 * Covers QRCodeActivity as ActivityLauncher.openQrCode opens it, and the QrCodeManager request
 * behind it, against the stub server. Before each test AppContext is initialised and ThrottleReset
 * is cleared. The await helper spins the main looper for up to ten seconds until a callback has
 * stored its answer in an AtomicReference.
 */
package com.talvalio.activity_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.manager_common.QrCodeManager;

import org.cocos2dx.lib.R;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** A class's QR code screen, opened as the class settings open it, and the code request behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QRCodeActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void initApp() {
        // What BaseApplication does first.
        AppContext.init(RuntimeEnvironment.getApplication());
        // This is cleared before every test so that nothing it holds carries over from an earlier
        // test.
        com.dorlelor.util.ThrottleReset.clear();
    }

    private static String await(AtomicReference<String> ref) {
        // The loop runs main-looper callbacks until a value arrives or ten seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // A null after the deadline means neither callback set this reference, and the failure is
        // reported with this message.
        assertNotNull("no answer from the server", ref.get());
        return ref.get();
    }

    @Test
    public void classCodeScreenShowsItsTitle() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected heading is this resource string followed by the basetxt_qr_code9 string.
        String classTitle = settings.getString(R.string.basetxt_class6);
        ActivityLauncher.openQrCode(settings, "campusDetail", 0, classTitle, "7");
        Intent intent = shadowOf(settings).getNextStartedActivity();

        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        assertEquals(classTitle + settings.getString(R.string.basetxt_qr_code9),
                ((TextView) qr.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the back button's double-tap guard
        // Tapping the left icon of the title bar must close the screen.
        Finger.tap(qr.findViewById(R.id.iv_left));
        assertTrue(qr.isFinishing());
    }

    @Test
    public void codeIsAskedForTheClassAndRefusedWithoutOne() {
        // onSuccess fills url and onError fills error; await reads whichever one the step expects.
        AtomicReference<String> url = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        QrCodeManager manager = new QrCodeManager();
        manager.setCallback(new QrCodeManager.QrCodeCallback() {
            @Override
            public void onSuccess(String qrCodeUrl) {
                url.set(qrCodeUrl);
            }

            @Override
            public void onError(String message) {
                error.set(message);
            }
        });
        // For type join_class and id "7", the returned address has to contain qr_join_class_7.
        manager.requestQrCode("join_class", "7");
        assertTrue(await(url).contains("qr_join_class_7"));

        // An empty id has to end in onError with this exact message; url still holds the earlier
        // address, so only error is awaited.
        manager.requestQrCode("join_campus", "");
        assertEquals("no class or campus given", await(error));

        // Both references are reset so the third request can show that neither callback fired.
        url.set(null);
        error.set(null);
        manager.requestQrCode("join_team", "7");
        shadowOf(Looper.getMainLooper()).idle();
        // For join_team the only visible outcome expected is a toast, and after one idle both
        // references must still be null.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(url.get());
        assertNull(error.get());
    }
}
