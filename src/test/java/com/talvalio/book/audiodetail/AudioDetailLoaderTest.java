/*
 * Drives AudioDetailLoader against StubServer and records which of its three callbacks fired. A
 * test first puts a token into UserPrefs: a real one from registering and logging in, or a string
 * the server does not accept. It then calls load, which polls the main looper until a callback
 * sets outcome. Finally it checks the recorded outcome and payload.
 */
package com.talvalio.book.audiodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlelor.util.UserPrefs;
import com.melvolor.models.LibLoginModel;
import com.melvolor.models.LibTeachTextBookAudioDetail;
import com.talvalio.ApiRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The audio player's data step: its loader answers a logged-in user with the audio's detail, and
 * an expired login with onEmpty, which sends the player back to the start.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailLoaderTest {

    /**
     * Null until a callback fires, then "success", "empty" or "error: " plus the message. JUnit
     * makes a new instance for each test, so both fields start as null every time.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final AtomicReference<LibTeachTextBookAudioDetail> detail = new AtomicReference<>();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
    }

    /**
     * Idles the main looper until the reference is set or 10 s of wall time pass. It does not fail
     * on timeout; the assertion that follows then sees null and reports it.
     */
    private static void waitFor(AtomicReference<?> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A fresh loader and callback for each call, so one load's result never lands in another's
     * state.
     */
    private void load(String audioId) {
        AudioDetailLoader loader = new AudioDetailLoader();
        loader.setCallback(new AudioDetailLoader.Callback() {
            @Override
            public void onSuccess(LibTeachTextBookAudioDetail response, String itemId) {
                detail.set(response);
                outcome.set("success");
            }

            @Override
            public void onEmpty() {
                outcome.set("empty");
            }

            @Override
            public void onError(String message) {
                // The prefix puts the server's message into the failing assertEquals output.
                outcome.set("error: " + message);
            }
        });
        loader.loadAudioDetail(audioId, "test");
        waitFor(outcome);
    }

    @Test
    public void loggedInUserGetsTheAudio() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000711");
        params.put("password", "secret");
        AtomicReference<LibLoginModel> registered = new AtomicReference<>();
        AtomicReference<LibLoginModel> login = new AtomicReference<>();
        // A failed register or login throws from the error listener instead of leaving the
        // reference null until the timeout.
        ApiRequests.register(params, registered::set, e -> { throw new AssertionError(e); });
        waitFor(registered);
        ApiRequests.login(params, login::set, e -> { throw new AssertionError(e); });
        waitFor(login);
        // The token from the login reply becomes the user the loader's request is sent as.
        UserPrefs.getInstance().setToken(login.get().getToken());

        load("10013");
        assertEquals("success", outcome.get());
        assertEquals("Piano Book One", detail.get().getData().getTextbook_title());
        // Only the end of res_url is checked, so the host part of the URL does not affect the
        // test.
        assertTrue(detail.get().getData().getRes_url().endsWith("/10013.mp3"));
    }

    @Test
    public void expiredLoginIsReportedAsEmpty() {
        UserPrefs.getInstance().setToken("expired");
        load("10013");
        assertEquals("empty", outcome.get());
    }
}
