/*
 * Walks the step screen SetLoginInfoActivity as the login screen opens it. fromLogin builds the
 * login screen, ticks the agreement and taps either the register or the other login button. It
 * builds the step screen from the intent started for a result, enters the phone, waits for the
 * code step, then fills in the code that AccountActions gives for that phone. Registration goes on
 * through the password and nickname steps. The code login needs a phone registered beforehand and
 * finishes by itself. Both paths end on MainActivity with the phone saved in UserPrefs.
 */
package com.talvalio.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorlelor.util.UserPrefs;
import com.talvalio.Finger;
import com.talvalio.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AccountActions;
import stubserver.StubServer;

/**
 * Register from the login screen: phone, the code sent to it, password, nickname. Login's other
 * way in: log in with a code sent to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SetLoginInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    private static void click(android.app.Activity activity, int id) {
        // Every tap is preceded by a 600 ms clock advance so the screens' click throttles never
        // drop it.
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(id));
    }

    /** Opens the phone step from the login screen's button, the agreement ticked first. */
    private static SetLoginInfoActivity fromLogin(int button, String phone) {
        AccountTestSupport.freshClock();
        // Cleared so the phone and nickname checked at the end come from this run's sign-in.
        UserPrefs.getInstance().clear();
        com.talvalio.ActivityLauncher.openLoginNew(RuntimeEnvironment.getApplication(), "SP", 0);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        click(login, R.id.iv_login_agree);
        click(login, button);
        // The button starts the step screen for a result, so its intent is read from the
        // for-result queue.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        SetLoginInfoActivity activity = Robolectric.buildActivity(SetLoginInfoActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_input_phone)).setText(phone);
        click(activity, R.id.iv_next_auth);
        View codeStep = activity.findViewById(R.id.rl_login_vc);
        // The code step appears only after the phone submission has been handled, hence a wait
        // rather than an assert.
        AccountTestSupport.await(() -> codeStep.getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.et_vc)).setText(AccountActions.codeFor(phone));
        return activity;
    }

    @Test
    public void registersANewUserAndOpensTheMainScreen() {
        String phone = "13900000011";
        SetLoginInfoActivity activity = fromLogin(R.id.tv_login_register, phone);
        View passwordStep = activity.findViewById(R.id.rl_login_password);
        AccountTestSupport.await(() -> passwordStep.getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.et_set_password)).setText("secret9");
        click(activity, R.id.iv_next_info);
        // The nickname step shows right after the tap with no wait, so a plain assert is enough
        // here.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_login_info).getVisibility());
        ((EditText) activity.findViewById(R.id.et_input_nickname)).setText("Lin");
        click(activity, R.id.iv_next_done);

        AccountTestSupport.await(activity::isFinishing);
        assertEquals("com.talvalio.homepage.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, UserPrefs.getInstance().getPhone());
        assertEquals("Lin", UserPrefs.getInstance().getNickName());
    }

    @Test
    public void logsInWithTheCodeSentToThePhone() {
        String phone = "13900000012";
        // Registered first, so the code login signs in to an account that already exists.
        AccountTestSupport.send("register", phone, "secret3");
        SetLoginInfoActivity activity = fromLogin(R.id.tv_login_third_party, phone);

        // Entering the code inside fromLogin is all this path takes; no further tap is made before
        // the screen finishes.
        AccountTestSupport.await(activity::isFinishing);
        assertEquals("com.talvalio.homepage.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, UserPrefs.getInstance().getPhone());
    }
}
