package com.talvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.views.view_dialog.QrCodeInfoDialog;
import com.melvolor.models.LibLoginModel;
import com.qw.soul.permission.InitProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.QRActivity;
import stubserver.StubServer;
import stubserver.TlsFront;

/** L2: scanning a code, with the service account's scanner and with the app's scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanServerActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void startApp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Android creates the manifest's providers (SoulPermission's among them) as the app
        // starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void logIn(String phone, boolean serviceAccount) {
        AtomicReference<LibLoginModel> reply = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", "secret");
        ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        await(() -> reply.get() != null);
        UserPrefs.getInstance().setToken(reply.get().getToken());
        UserPrefs.getInstance().setUserServer(serviceAccount);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void serviceAccountChecksAScannedCode() throws Exception {
        // The code is checked at an https address: its proxy is the server's TLS door.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(TlsFront.ensureStarted()));
        SSLSocketFactory systemFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(TlsFront.clientContext().getSocketFactory());
        try {
            checkScannedCode();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(systemFactory);
        }
    }

    private void checkScannedCode() {
        logIn("13900000201", true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new QrScanHandler(host).requestCameraPermissions();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanServerActivity.class.getName(), next.getComponent().getClassName());

        ScanServerActivity scanner = Robolectric.buildActivity(ScanServerActivity.class, next).setup().get();
        CameraPreview preview = find(scanner.getWindow().getDecorView(), CameraPreview.class);
        assertTrue(preview.decoded("{\"type\":\"textbook\",\"code\":\"TB0007\"}"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QrCodeInfoDialog);
        View loading = dialog.findViewById(R.id.rl_loading);
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals("Textbook unlock code TB0007", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Not used yet", ((TextView) dialog.findViewById(R.id.tv_c_one)).getText().toString());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void textbookCodeUnlocksForOneUserOnly() {
        AtomicReference<String> result = new AtomicReference<>();
        QrScanHandler.ScanResultCallback callback = new QrScanHandler.ScanResultCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(String msg) {
                result.set(msg);
            }
        };
        String code = "{\"type\":\"textbook\",\"code\":\"TB0003\"}";
        for (String phone : new String[]{"13900000202", "13900000203"}) {
            logIn(phone, false);
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            QrScanHandler handler = new QrScanHandler(host);
            handler.setScanResultCallback(callback);
            handler.requestCameraPermissions();
            Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
            assertEquals(QRActivity.class.getName(), scan.getComponent().getClassName());
            assertNotNull(scan.getSerializableExtra("extra_this_config"));

            result.set(null);
            handler.onActivityResult(0xF0F0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
            await(() -> result.get() != null);
            assertEquals(phone.endsWith("202") ? "ok" : "this code has already been used", result.get());
        }
    }
}
