/*
 * Registers a fresh user, opens the settings screen and from it PrincipalAuthActivity, then walks
 * its steps against the stub server: a wrong campus code is refused with a toast while the code
 * step stays, the right code leads to the name and ID step, three ID photos are uploaded one step
 * at a time, and the campus form is filled through three pickers and a teaching label before
 * registering. The server's campus list must then end with the new campus under the user's name.
 * The photo and permission helpers come from TeacherAuthActivityTest.
 */
package com.talvalio.identity_auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvolor.models.LibMyCampusList;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.Finger;
import com.talvalio.LoginDataSaver;
import com.talvalio.R;
import com.talvalio.classinfo.ClassesTestSupport;
import com.talvalio.login.AccountTestSupport;
import com.talvalio.setting.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Principal authentication from the settings screen: campus code (a wrong one is refused), name, ID photos, the campus. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalAuthActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** Opens a picker of the form and confirms what it shows. */
    public static void pick(Activity activity, int viewId) {
        // Lets pending main-thread work finish, then taps the field and the OK button of the most
        // recent dialog, so the field's picker must open as a dialog.
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(viewId));
        Finger.tap(ClassesTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
    }

    @Test
    public void principalRegistersTheCampusAndIsInChargeOfIt() throws Exception {
        AccountTestSupport.freshClock();
        TeacherAuthActivityTest.grantCamera();
        // A different phone number from TeacherAuthActivityTest's, so each test registers its own
        // account.
        LoginDataSaver.getInstance().saveLoginData(AccountTestSupport.send("register", "13900000042", "secret1"));
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openSetting(mine, "mine", 0);
        // Builds SettingActivity from the intent openSetting started, as a real launch would
        // receive it.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        AccountTestSupport.idle();
        Finger.tap(settings.findViewById(R.id.rl_item_y));
        PrincipalAuthActivity activity = Robolectric.buildActivity(PrincipalAuthActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.et_verify_code)).setText("999999");
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.btn_verify_code));
        // String.valueOf turns the toast text, a CharSequence, into a String so equals can match
        // it.
        AccountTestSupport.await(() -> "no campus with this code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_code_step).getVisibility());
        // The code the school's office gives for its campus.
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText("100001");
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.btn_verify_code));
        AccountTestSupport.await(() -> activity.findViewById(R.id.ll_base_step).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.et_username)).setText("Zhao");
        ((EditText) activity.findViewById(R.id.et_id_card_number)).setText("110101198001011234");
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.btn_base_next));

        // The two arrays pair by index: each add button with the loading view of the same photo.
        int[] addButtons = {R.id.iv_front_id_card_add, R.id.iv_back_id_card_add, R.id.iv_hand_id_card_add};
        int[] loading = {R.id.iv_front_id_card_loading, R.id.ll_back_id_card_loading, R.id.ll_hand_id_card_loading};
        for (int step = 0; step < 3; step++) {
            View panel = activity.findViewById(loading[step]);
            TeacherAuthActivityTest.addPhoto(activity, addButtons[step], new byte[]{9, (byte) step});
            // The loading view hides once that photo's upload finishes; only then is the next step
            // tapped.
            AccountTestSupport.await(() -> panel.getVisibility() == View.GONE);
            AccountTestSupport.idle();
            Finger.tap(activity.findViewById(R.id.btn_step_next));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_register_step).getVisibility());

        ((EditText) activity.findViewById(R.id.et_campus_name)).setText("Zhao Piano Campus");
        Thread.sleep(500); // the address list is read in the background
        pick(activity, R.id.tv_campus_address);
        ((EditText) activity.findViewById(R.id.et_campus_address_detail)).setText("3 Scale Street");
        pick(activity, R.id.tv_campus_create_date);
        ((EditText) activity.findViewById(R.id.et_campus_area)).setText("120");
        pick(activity, R.id.tv_campus_type);
        ViewGroup labels = activity.findViewById(R.id.labels_teach_category);
        // The labels load asynchronously; the first one is chosen as the teaching category.
        AccountTestSupport.await(() -> labels.getChildCount() > 0);
        Finger.tap(labels.getChildAt(0));
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.btn_register));
        AccountTestSupport.await(() -> activity.findViewById(R.id.ll_complete_step).getVisibility() == View.VISIBLE);

        LibMyCampusList campuses = ClassesTestSupport.call(ApiRequests::getMySchoolList);
        // The newest campus is taken to be the last entry of the list.
        LibMyCampusList.DataBean registered = campuses.getData().get(campuses.getData().size() - 1);
        assertEquals("Zhao Piano Campus", registered.getName());
        // The liable person is the name given in the base step.
        assertEquals("Zhao", registered.getLiability_name());
    }
}
