package com.talvalio.malls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.melvolor.models.AddressEditModel;
import com.melvolor.models.LibLoginModel;
import com.talvalio.Finger;
import com.talvalio.ApiRequests;
import com.talvalio.address2.AddressApi;
import com.talvalio.malls.view.SkuSelectDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the mall tests: the app's start, a signed-in user, waiting for the server. */
public final class MallTestSupport {
    private static int nextPhone = (int) (System.nanoTime() % 1000000);

    private MallTestSupport() {
    }

    /** What BaseApplication does first, and a new user signed in as the login screen saves one. */
    public static void startSignedIn() {
        StubServer.ensureStarted();
        AppContext.init(RuntimeEnvironment.getApplication());
        Map<String, String> params = new HashMap<>();
        params.put("phone", "139" + String.format("%08d", nextPhone++));
        params.put("password", "secret");
        AtomicReference<LibLoginModel> reply = new AtomicReference<>();
        ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        await(() -> reply.get() != null);
        UserPrefs.getInstance().setToken(reply.get().getData().getToken());
        UserPrefs.getInstance().setUserId(String.valueOf(reply.get().getData().getId()));
    }

    /** A receiving address saved as the address screen saves it; the user's first is the default. */
    public static int addAddress() {
        AtomicReference<AddressEditModel.DataBean> saved = new AtomicReference<>();
        AddressApi addresses = new AddressApi();
        addresses.setEditCallback(new AddressApi.EditAddressCallback() {
            @Override
            public void onSuccess(AddressEditModel.DataBean bean) {
                saved.set(bean);
            }

            @Override
            public void onFailure(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        addresses.editAddress("0", "Guangdong", "Guangzhou", "Tianhe", "1 Music Road", "Li Lei", "13900001111");
        await(() -> saved.get() != null);
        return saved.get().getId();
    }

    /**
     * Taps the detail's buy or add-to-cart button until the spec dialog opens and stays open: the
     * specs load after the detail, a tap before then opens nothing, and each answer makes the
     * dialog anew (dismissing an open one).
     */
    public static Dialog openSpecDialog(Activity detail, int button) {
        Dialog found = null;
        for (int i = 0; i < 20 && !(found instanceof SkuSelectDialog && found.isShowing()); i++) {
            Finger.tap(detail.findViewById(button));
            for (int j = 0; j < 10; j++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                idle();
            }
            found = ShadowDialog.getLatestDialog();
        }
        assertTrue(found instanceof SkuSelectDialog && found.isShowing());
        return found;
    }

    /** Runs the main looper (and its clock, past the screens' click throttles) until done. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
