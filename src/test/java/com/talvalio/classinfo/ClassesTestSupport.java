package com.talvalio.classinfo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibLoginModel;
import com.melvolor.models.LibMessageList;
import com.melvolor.models.LibTeacherClassList;
import com.talvalio.ApiRequests;
import com.talvalio.LoginDataSaver;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import stubserver.StubServer;

/** Shared steps of the classes and homework tests (other tests use them too): a signed-in user against the stand-in server, and waiting on the main looper. */
public class ClassesTestSupport {
    private static int phone = 10000000;
    private static int tests;

    /** Registers a new user, saves it as login does, and returns the user. */
    public static LibLoginModel.DataBean signIn(String nickName) {
        StubServer.ensureStarted();
        // Screens throttle taps on SystemClock, which each test restarts while the throttle's last
        // tap stays from an earlier test: each test starts later than the one before.
        long later = (++tests) * 86_400_000L - android.os.SystemClock.elapsedRealtime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, later)));
        AppContext.init(RuntimeEnvironment.getApplication());
        Map<String, String> params = new HashMap<>();
        params.put("phone", "139" + (++phone));
        params.put("password", "secret");
        params.put("nick_name", nickName);
        AtomicReference<LibLoginModel> reply = new AtomicReference<>();
        ApiRequests.register(params, reply::set, error -> { throw new AssertionError(error); });
        await(() -> reply.get() != null);
        LoginDataSaver.getInstance().saveLoginData(reply.get());
        return reply.get().getData();
    }

    /** Sends an action as the signed-in user and waits for its reply. */
    public interface Sender<T> {
        void send(Map<String, String> params, com.android.volley.Response.Listener<T> listener,
                  com.android.volley.Response.ErrorListener errorListener);
    }

    public static <T> T call(Sender<T> sender, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        AtomicReference<T> reply = new AtomicReference<>();
        sender.send(params, reply::set, error -> { throw new AssertionError(error); });
        await(() -> reply.get() != null);
        return reply.get();
    }

    /** A teacher's class that a student joined; the student is signed in at the end. */
    public static class ClassWithStudent {
        public String teacherToken, classId, homeworkId, studentId;
    }

    public static ClassWithStudent classWithStudent() {
        ClassWithStudent c = new ClassWithStudent();
        signIn("Teacher Wang");
        c.teacherToken = UserPrefs.getInstance().getToken();
        LibTeacherClassList classes = call(ApiRequests::getClassList, "type", "-1");
        c.classId = String.valueOf(classes.getData().get(0).getId());
        c.studentId = String.valueOf(signIn("Xiao Ming").getId());
        BaseNetModel joined = call(ApiRequests::joinClass, "class_id", c.classId);
        assertTrue(joined.getMessage(), joined.getCode() == 0);
        LibMessageList work = call(ApiRequests::getClassMessageList, "class_id", c.classId, "type", "work", "page", "0");
        c.homeworkId = work.getData().get(0).getMsg_id();
        return c;
    }

    /** The work id of the class's homework once a student handed it in. */
    public static String workId(ClassWithStudent c) {
        LibMessageList work = call(ApiRequests::getClassMessageList, "class_id", c.classId, "type", "work", "page", "0");
        return work.getData().get(0).getWork_id();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
        assertTrue("timed out", condition.get());
    }

    /** True when no request of the app is on its way, so each answer has reached its screen. */
    public static boolean noRequestInFlight() {
        int[] inFlight = {0};
        RequestManager.getInstance().getRequestQueue().cancelAll(request -> ++inFlight[0] < 0);
        return inFlight[0] == 0;
    }

    /** The screen the app started last, as its launcher built the Intent. */
    public static Intent started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    public static Intent startedBy(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    /** The shown TextView whose text is the given one, or null. */
    public static TextView findText(View view, String text) {
        return findShown(view, text::contentEquals);
    }

    /** The shown TextView whose text starts with today's date as the app shows dates ("yyyy-MM-dd ..."), or null. */
    public static TextView findToday(View view) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        return findShown(view, text -> text.toString().startsWith(today));
    }

    public static TextView findShown(View view, java.util.function.Predicate<CharSequence> matches) {
        if (view instanceof TextView && matches.test(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findShown(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the type, the root included, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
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
}
