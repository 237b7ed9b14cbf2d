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
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** Runs the main looper (and its clock, past the screens' click throttles) until done. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static LibLoginModel register(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        AtomicReference<LibLoginModel> reply = new AtomicReference<>();
        ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        await(() -> reply.get() != null);
        return reply.get();
    }
}
