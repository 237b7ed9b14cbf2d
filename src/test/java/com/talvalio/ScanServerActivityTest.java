/*
 * Exercises QrScanHandler and ScanServerActivity against StubServer. Each test signs in a fresh
 * phone through ApiRequests.register, stores the returned token and account kind in UserPrefs,
 * then drives a scan in one of two ways: through ScanServerActivity's CameraPreview, or by handing
 * a SCAN_RESULT intent to handler.onActivityResult. Server replies arrive from other threads, so
 * await spins the main looper until a condition holds. UserPrefs survives between tests, which is
 * why logIn and the @After step reset the service flag and the user type. The https test routes
 * connections through TlsFront and restores the socket factory afterwards.
 */
package com.talvalio;

import static com.talvalio.classinfo.ClassesTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.QrCodeInfoDialog;
import com.melvolor.models.LibLoginModel;
import com.qw.soul.permission.InitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

/** Scanning a code, with the service account's scanner and with the app's scanner. */
@RunWith(RobolectricTestRunner.class)
public class ScanServerActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, and every test's requests go to it.
        StubServer.ensureStarted();
    }

    @Before
    public void startApp() {
        // Android creates the manifest's providers (SoulPermission's among them) as the app
        // starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitProvider.class);
        // Camera and storage are granted up front, so requestCameraPermissions goes straight on to
        // starting a scanner, as the tests below expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void signOut() {
        // The app's preferences outlive a test here: leave an ordinary user behind.
        UserPrefs.getInstance().setUserServer(false);
        UserPrefs.getInstance().setUserType("");
    }

    private static void await(BooleanSupplier done) {
        // The limit is 10 s of wall-clock time, not looper time. Replies come from other threads,
        // so each round runs whatever they posted to the main looper, then yields. The condition
        // is checked once more after the loop, so a success that lands at the deadline still
        // passes.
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
        // A register call creates the account and also returns its token. Any error fails the test
        // from inside the callback.
        ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        await(() -> reply.get() != null);
        UserPrefs.getInstance().setToken(reply.get().getToken());
        UserPrefs.getInstance().setUserServer(serviceAccount);
        // A new user is an ordinary one, whatever an earlier test left in the preferences.
        UserPrefs.getInstance().setUserType("");
    }

    @Test
    public void serviceAccountChecksAScannedCode() throws Exception {
        // The code is checked at an https address: its proxy is the server's TLS door.
        System.setProperty("https.proxyHost", "127.0.0.1");
        // TlsFront.ensureStarted returns the port it listens on, which becomes the https proxy
        // port for this JVM.
        System.setProperty("https.proxyPort", String.valueOf(TlsFront.ensureStarted()));
        SSLSocketFactory systemFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // HttpsURLConnection now handshakes with TlsFront's client SSL context. The old default
        // factory is put back in the finally block, even when the check fails, so later tests get
        // the old factory back.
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
        // With the service flag set, requestCameraPermissions starts ScanServerActivity as a plain
        // activity. The non-service test below instead expects QRActivity started for a result.
        new QrScanHandler(host).requestCameraPermissions();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanServerActivity.class.getName(), next.getComponent().getClassName());

        ScanServerActivity scanner = Robolectric.buildActivity(ScanServerActivity.class, next).setup().get();
        CameraPreview preview = find(scanner.getWindow().getDecorView(), CameraPreview.class);
        // decoded receives the JSON as if the camera had read it, and must return true.
        assertTrue(preview.decoded("{\"type\":\"tv\",\"tv_id\":\"3\",\"time\":1765000000}"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QrCodeInfoDialog);
        View loading = dialog.findViewById(R.id.rl_loading);
        // The title and status texts are read only after the dialog's loading panel becomes GONE.
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals("TV login code", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Not used yet", ((TextView) dialog.findViewById(R.id.tv_c_one)).getText().toString());

        Finger.tap(dialog.findViewById(R.id.tv_sure));
        assertTrue(scanner.isFinishing());
    }

    /**
     * Depth-first search for any TextView whose text equals text, whether the view is shown or
     * not.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void teacherLogsATvInWithALocationFix() {
        Application app = RuntimeEnvironment.getApplication();
        logIn("13900000202", false);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // These two system properties are set for this test and cleared at its end.
        System.setProperty("amap.latitude", "31.23");
        System.setProperty("amap.longitude", "121.47");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QrScanHandler handler = new QrScanHandler(host);
        handler.requestCameraPermissions();
        // getNextStartedActivityForResult is used because, without the service flag, the scanner
        // is started for a result. The config extra must ride along with it.
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(QRActivity.class.getName(), scan.getComponent().getClassName());
        assertNotNull(scan.getSerializableExtra("extra_this_config"));
        // nanoTime gives the code's time field a different value on each run. This same intent is
        // then handed to the handler three times.
        Intent scanned = new Intent().putExtra("SCAN_RESULT", "{\"type\":\"tv\",\"tv_id\":\"7\",\"time\":" + System.nanoTime() + "}");

        // No location fix yet: one is asked for, and the teacher is told to try again.
        PreferenceHelper.getInstance(app).put("np_nb_latitude_sp", "");
        PreferenceHelper.getInstance(app).put("np_nb_longitude_sp", "");
        handler.onActivityResult(0xF0F0, Activity.RESULT_OK, scanned);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently created dialog, which must be a CommonDialog2
        // and must still be showing.
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry instanceof CommonDialog2 && retry.isShowing());
        assertTrue(shows(retry.getWindow().getDecorView(), host.getString(R.string.no_position_info)));
        retry.dismiss();

        // With the fix the TV is logged in; the same code can't log in again.
        String loggedIn = host.getString(R.string.basetxt_tvlogin_tag);
        handler.onActivityResult(0xF0F0, Activity.RESULT_OK, scanned);
        // The expected toast is the basetxt_tvlogin_tag string resolved by the host activity.
        await(() -> loggedIn.equals(ShadowToast.getTextOfLatestToast()));
        handler.onActivityResult(0xF0F0, Activity.RESULT_OK, scanned);
        await(() -> "this login code has expired".equals(ShadowToast.getTextOfLatestToast()));
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    @Test
    public void campusCodeBindsOnceAndSendsOrdinaryUsersToTeacherAuth() {
        logIn("13900000204", false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QrScanHandler handler = new QrScanHandler(host);
        Intent scanned = new Intent().putExtra("SCAN_RESULT",
                "{\"type\":\"school\",\"school_id\":\"12\",\"school_name\":\"North\",\"time\":\"1765000002\"}");

        handler.onActivityResult(0xF0F0, Activity.RESULT_OK, scanned);
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so updateAndGet keeps the first
        // non-null intent instead of polling it away again.
        await(() -> next.updateAndGet(i -> i != null ? i : shadowOf(host).getNextStartedActivity()) != null);
        assertEquals("com.talvalio.identity_auth.TeacherAuthActivity", next.get().getComponent().getClassName());

        // With user type "1", scanning the same campus code again must give the already-in-campus
        // toast rather than TeacherAuthActivity.
        UserPrefs.getInstance().setUserType("1");
        handler.onActivityResult(0xF0F0, Activity.RESULT_OK, scanned);
        await(() -> "you are already in this campus".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedPageGetsTheTokenOnlyOnTheAppsOwnServer() {
        logIn("13900000205", false);
        String token = UserPrefs.getInstance().getToken();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QrScanHandler handler = new QrScanHandler(host);

        handler.onActivityResult(0xF0F0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://tv.music.example/column/5"));
        // No await is used here: each call has already started its web activity when it returns.
        Intent own = shadowOf(host).getNextStartedActivity();
        assertEquals("com.talvalio.activity_common.ShowWebActivity", own.getComponent().getClassName());
        // On the app's own host, the token and mechanism_id=1 are appended as query parameters.
        // The other host's URL, checked below, passes through unchanged.
        assertEquals("http://tv.music.example/column/5?token=" + token + "&mechanism_id=1", own.getStringExtra("actionUrl"));

        handler.onActivityResult(0xF0F0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://www.example.org/lesson?id=3"));
        Intent other = shadowOf(host).getNextStartedActivity();
        assertEquals("com.talvalio.activity_common.ShowWebActivity", other.getComponent().getClassName());
        assertEquals("http://www.example.org/lesson?id=3", other.getStringExtra("actionUrl"));
    }
}
