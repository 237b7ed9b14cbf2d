package com.talvalio.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvolor.models.LibLoginModel;
import com.talvalio.ApiRequests;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Waits for the app's requests to come back from the stand-in server, and makes users there. */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /**
     * Robolectric starts each test's clock at the same time, while the screens' click throttles
     * (CommonUtils) keep the last click of earlier tests: they are cleared, as on a fresh start.
     */
    public static void freshClock() {
        try {
            for (java.lang.reflect.Field field : com.dorlelor.util.CommonUtils.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == long[].class) {
                    field.setAccessible(true);
                    java.util.Arrays.fill((long[]) field.get(null), 0L);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, without moving its clock, until done. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Moves the clock past the click throttles. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static LibLoginModel send(String action, String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("type", "password");
        AtomicReference<LibLoginModel> reply = new AtomicReference<>();
        if (action.equals("register")) {
            ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        } else {
            ApiRequests.login(params, reply::set, error -> { throw new AssertionError(error); });
        }
        await(() -> reply.get() != null);
        return reply.get();
    }
}
