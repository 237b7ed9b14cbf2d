/*
 * Exercises the request path end to end against StubServer. ApiRequests and RequestManager send
 * each request, and the reply or error lands in an AtomicReference that await fills by idling the
 * main looper. The first test walks one account through register, a wrong password and the right
 * one. The second checks that an HTTP 404 and a body that is not the model's JSON each reach the
 * error listener as the matching Volley error type.
 */
package com.dorlelor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.melvolor.models.LibLoginModel;
import com.talvalio.ApiRequests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** ApiRequests' actions go through RequestManager to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * The server is started once for the class, before any test sends a request.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * Loops for up to 10 s, idling the main looper each pass so delivered replies reach their
     * listeners, and yielding so other threads can progress. Fails with "no answer from the
     * server" if the reference is still empty.
     */
    private static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer from the server", ref.get());
        return ref.get();
    }

    /**
     * Only the exact action "register" calls ApiRequests.register; any other string goes to login.
     * The error callbacks throw AssertionError, so an error reply fails the test instead of
     * leaving the reference empty until the timeout.
     */
    private static LibLoginModel send(String action, Map<String, String> params) {
        AtomicReference<LibLoginModel> reply = new AtomicReference<>();
        if (action.equals("register")) {
            ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        } else {
            ApiRequests.login(params, reply::set, error -> { throw new AssertionError(error); });
        }
        return await(reply);
    }

    @Test
    public void registerThenLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000001");
        params.put("password", "secret");
        params.put("nick_name", "Lin");
        // The openid key is sent with a null value rather than left out.
        params.put("openid", null);
        LibLoginModel registered = send("register", params);
        assertEquals(0, registered.getCode());
        assertEquals("Lin", registered.getData().getNick_name());

        // Same phone with a wrong password: the server answers with code 1 and a message as a
        // normal reply, so it arrives through the success listener.
        params.put("password", "wrong");
        LibLoginModel refused = send("login", params);
        assertEquals(1, refused.getCode());
        assertEquals("wrong password", refused.getMessage());

        params.put("password", "secret");
        LibLoginModel loggedIn = send("login", params);
        assertEquals(0, loggedIn.getCode());
        // Login must return the account id that register created, and the same non-empty token
        // both at the top level and inside data.
        assertEquals(registered.getData().getId(), loggedIn.getData().getId());
        assertTrue(loggedIn.getToken().length() > 0);
        assertEquals(loggedIn.getToken(), loggedIn.getData().getToken());
    }

    @Test
    public void refusedOrUnreadableReplyReachesErrorListener() {
        AtomicReference<VolleyError> error = new AtomicReference<>();
        // The action has no handler on the server, which answers 404. Volley delivers that as a
        // ServerError carrying the response, and volleyErrorToMessage turns it into the app's
        // generic failure text.
        RequestManager.getInstance().newPostGsonRequest("app_no_such_action", new HashMap<>(),
                ApiRequests.buildApiUrl("app_no_such_action"), LibLoginModel.class,
                model -> { throw new AssertionError("answered " + model); }, error::set);
        VolleyError refused = await(error);
        assertTrue(refused instanceof ServerError);
        assertEquals(404, refused.networkResponse.statusCode);
        assertEquals(AppContext.REQUEST_FAILED_MESSAGE, ApiRequests.volleyErrorToMessage(refused));

        // A reply that isn't the model's JSON (here an image) is a ParseError, not an answer.
        AtomicReference<VolleyError> unreadable = new AtomicReference<>();
        // A plain GET whose body is an image, parsed as LibLoginModel.
        RequestManager.getInstance().newGsonRequest("image", "http://img.music.example/head/1.png",
                LibLoginModel.class, model -> { throw new AssertionError("parsed " + model); }, unreadable::set);
        assertTrue(await(unreadable) instanceof ParseError);
    }
}
