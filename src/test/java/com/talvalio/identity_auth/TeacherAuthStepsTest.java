/*
 * Checks that the teacher authentication screen restarts its photo steps when the user goes back
 * to the form. The test registers a user and saves the login, then opens the screen from a plain
 * host activity through the intent that ActivityLauncher records. It fills the form, picks a
 * label, adds the first ID photo and submits it to reach the second photo. Pressing Back and then
 * Next must show step one again, with step two hidden.
 */
package com.talvalio.identity_auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.LoginDataSaver;
import com.talvalio.R;
import com.talvalio.login.AccountTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A teacher who goes back from the photos to the form starts the photos again at the first one. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAuthStepsTest {

    /**
     * Runs once, before the class's only test, so the server is up before the registration request
     * is sent.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void backToTheFormAndNextAgainStartsAtTheFirstPhoto() throws Exception {
        AccountTestSupport.freshClock();
        TeacherAuthActivityTest.grantCamera();
        LoginDataSaver.getInstance().saveLoginData(AccountTestSupport.send("register", "13900000545", "secret1"));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher only records a start intent on the host. The next line builds the real
        // screen from that intent, so the screen gets the same extras a real caller passes.
        ActivityLauncher.openTeacherAuth(main, "MainOne", 0, true, false);
        TeacherAuthActivity activity = Robolectric.buildActivity(TeacherAuthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup labels = activity.findViewById(R.id.labels);
        // Five label chips are not guaranteed right after setup, so the test waits for them before
        // reading child 0.
        AccountTestSupport.await(() -> labels.getChildCount() == 5);
        ((EditText) activity.findViewById(R.id.et_name)).setText("Lin");
        ((EditText) activity.findViewById(R.id.et_id_card)).setText("110101199001011234");
        // Chooses the first label, then idles so anything the tap posts has run before Next is
        // pressed.
        Finger.tap(labels.getChildAt(0));
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.btn_next));
        View front = activity.findViewById(R.id.ll_id_pos_card_panel);
        // Adds a one-byte photo to the front-of-card slot. The panel turning GONE is the sign the
        // test waits for before it submits.
        TeacherAuthActivityTest.addPhoto(activity, R.id.iv_id_pos_card_add_button, new byte[]{8});
        AccountTestSupport.await(() -> front.getVisibility() == View.GONE);
        AccountTestSupport.idle();
        // Submitting the first photo moves the flow on to the second photo. That is the step Back
        // leaves from below.
        Finger.tap(activity.findViewById(R.id.btn_submit));

        // Back from the second photo to the form, then next: the first photo's step shows again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Lets the Back handling finish before Next is tapped again.
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.btn_next));
        // Step one visible and step two hidden means the photos start over at the first one,
        // instead of resuming at the second.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_step_one_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_step_two_container).getVisibility());
    }
}
