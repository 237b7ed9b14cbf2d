/*
 * Checks that the ID photo screen, opened as the profile screen's papers row opens it, takes three
 * photos in turn and ends on its success panel. Each photo is added through its slot's button. The
 * test waits for that slot's loading view to go, then taps Next. Afterwards the user info from the
 * server must match the back image that UserPrefs saved, and the stored object must hold the
 * second photo's bytes.
 */
package com.talvalio.identity_auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dorlelor.util.UserPrefs;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.LoginDataSaver;
import com.talvalio.R;
import com.talvalio.login.AccountTestSupport;
import com.melvolor.models.LibLoginModel;
import com.talvalio.ApiRequests;
import com.talvalio.classinfo.ClassesTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.OssStore;
import stubserver.StubServer;

/** A user without ID papers adds the three ID photos from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class UploadIdCardPicActivityTest {

    /**
     * Starts the server once before the class's test, so the registration and upload requests have
     * something to answer them.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void threeIdPhotosAreUploadedAndKept() throws Exception {
        AccountTestSupport.freshClock();
        TeacherAuthActivityTest.grantCamera();
        LoginDataSaver.getInstance().saveLoginData(AccountTestSupport.send("register", "13900000043", "secret1"));
        // As the profile screen's papers row opens it.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // Only records the start intent. The activity is then built from it, so it sees the extras
        // the profile screen would pass.
        ActivityLauncher.openUploadIdCardPic(profile, "EditPersonalInfo", 0, false);
        UploadIdCardPicActivity activity = Robolectric.buildActivity(UploadIdCardPicActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        // The two arrays are parallel: for each step, addButtons gives the slot's add button and
        // loading gives the view that must turn GONE. For example, step 0 pairs iv_close_z with
        // iv_z_success.
        int[] addButtons = {R.id.iv_close_z, R.id.iv_close_b, R.id.iv_close_f};
        int[] loading = {R.id.iv_z_success, R.id.ll_b, R.id.ll_f};
        for (int step = 0; step < 3; step++) {
            View panel = activity.findViewById(loading[step]);
            // Photo bytes are {5, step}, so the slots get {5,0}, {5,1} and {5,2}. Each stored
            // object can then be traced back to the slot it came from.
            TeacherAuthActivityTest.addPhoto(activity, addButtons[step], new byte[]{5, (byte) step});
            // The panel was looked up before the photo was added. Once it is GONE and the looper
            // is idle, Next moves on to the following slot.
            AccountTestSupport.await(() -> panel.getVisibility() == View.GONE);
            AccountTestSupport.idle();
            Finger.tap(activity.findViewById(R.id.bt_next));
        }
        // After the third Next, the success layout has to appear.
        AccountTestSupport.await(() -> activity.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        // The server keeps the papers, and the app the user it answered with.
        LibLoginModel.DataBean user = ClassesTestSupport.call(ApiRequests::getUserInfo).getData();
        // The server's back-image value and the one the app kept must be the same string.
        assertEquals(user.getCert_image_back(), UserPrefs.getInstance().getCertImageBack());
        String back = user.getCert_image_back();
        // The object name is the text after the last '/', so ".../x.png" gives "x.png". Its bytes
        // must be {5,1}, which means the back image is the photo added at step 1.
        assertArrayEquals(new byte[]{5, 1}, OssStore.named(back.substring(back.lastIndexOf('/') + 1)));
    }
}
