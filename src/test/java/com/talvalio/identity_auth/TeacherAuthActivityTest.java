/*
 * Registers a fresh user and opens TeacherAuthActivity through ActivityLauncher, then checks its
 * two steps against the stub server: Next without a teaching category and Submit without photos
 * each only show a toast, and three photos taken through the camera-and-crop flow are uploaded
 * before the complete layout shows. Afterwards the server's user record, the uploaded bytes kept
 * by OssStore and UserPrefs must all agree with what the test entered. addPhoto and grantCamera
 * are package-visible so PrincipalAuthActivityTest reuses them.
 */
package com.talvalio.identity_auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorlelor.util.UserPrefs;
import com.melvolor.models.LibLoginModel;
import com.talvalio.ActivityLauncher;
import com.talvalio.LoginDataSaver;
import com.talvalio.R;
import com.talvalio.classinfo.ClassesTestSupport;
import com.talvalio.login.AccountTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.OssStore;
import stubserver.StubServer;
import com.talvalio.Finger;

/** Teacher authentication: a teaching category, the name and ID number, three ID photos, submit. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAuthActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** Takes a photo from the add button's dialog (camera) and hands back its crop. */
    static void addPhoto(Activity activity, int addButton, byte[] bytes) throws Exception {
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(addButton));
        // Picks the photograph entry of the add button's dialog by its string resource text.
        Finger.tap(ClassesTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.basetxt_photograph106)));
        AccountTestSupport.idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the camera request with RESULT_OK and no data; the activity goes on to start the
        // crop screen checked next.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.dorlelor.views.view_common.picture_cropping.PicCropActivity", crop.intent.getComponent().getClassName());
        File cropped = File.createTempFile("crop", ".png");
        // The given bytes become the cropped file, so the upload stored on the server can be
        // matched to this photo later.
        Files.write(cropped.toPath(), bytes);
        // Replies to the crop request with result code 200 and the file path under picUrl.
        shadowOf(activity).receiveResult(crop.intent, 200, new Intent().putExtra("picUrl", cropped.getPath()));
    }

    static void grantCamera() {
        // Granted on the application's shadow, so permission checks for the camera and storage
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void photosAreUploadedAndTheUserBecomesATeacher() throws Exception {
        AccountTestSupport.freshClock();
        grantCamera();
        LoginDataSaver.getInstance().saveLoginData(AccountTestSupport.send("register", "13900000041", "secret1"));
        // As the main screen's identity dialog opens it.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openTeacherAuth(main, "MainOne", 0, true, false);
        TeacherAuthActivity activity = Robolectric.buildActivity(TeacherAuthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup labels = activity.findViewById(R.id.labels);
        // The teaching-category labels load from the server; five are expected.
        AccountTestSupport.await(() -> labels.getChildCount() == 5);

        ((EditText) activity.findViewById(R.id.et_name)).setText("Lin");
        ((EditText) activity.findViewById(R.id.et_id_card)).setText("110101199001011234");
        Finger.tap(activity.findViewById(R.id.btn_next));
        // Name and ID number are filled but no category is chosen, so Next stops at a toast.
        assertEquals(activity.getString(R.string.empty_teach_category), ShadowToast.getTextOfLatestToast());
        Finger.tap(labels.getChildAt(0));
        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.btn_next));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_upload_layout).getVisibility());

        AccountTestSupport.idle();
        Finger.tap(activity.findViewById(R.id.btn_submit));
        // With no photo added yet, Submit only shows the upload-photo toast.
        assertEquals(activity.getString(R.string.please_upload_id_card_photo), ShadowToast.getTextOfLatestToast());

        int[] addButtons = {R.id.iv_id_pos_card_add_button, R.id.iv_id_national_card_add_button, R.id.iv_id_hand_card_add_button};
        int[] panels = {R.id.ll_id_pos_card_panel, R.id.ll_id_national_card_panel, R.id.ll_id_hand_card_panel};
        for (int step = 0; step < 3; step++) {
            View panel = activity.findViewById(panels[step]);
            // Photo bytes are 7 then the step index: the front photo gets {7, 0}, the hand-held
            // one {7, 2}.
            addPhoto(activity, addButtons[step], new byte[]{7, (byte) step});
            // The panel hides once that photo's upload finishes, before Submit is tapped again.
            AccountTestSupport.await(() -> panel.getVisibility() == View.GONE);
            AccountTestSupport.idle();
            Finger.tap(activity.findViewById(R.id.btn_submit));
        }
        AccountTestSupport.await(() -> activity.findViewById(R.id.ll_complete_layout).getVisibility() == View.VISIBLE);

        // The server keeps the papers, and the app the teacher it answered with.
        LibLoginModel.DataBean user = ClassesTestSupport.call(com.talvalio.ApiRequests::getUserInfo).getData();
        assertEquals("Lin", user.getName());
        assertEquals(user.getHold_cert_image(), UserPrefs.getInstance().getHoldCertImage());
        String front = user.getCert_images();
        // The stored object's name is the URL's last path segment, for example "a/b/c.png" gives
        // "c.png"; the front image must hold the first photo's bytes.
        assertArrayEquals(new byte[]{7, 0}, OssStore.named(front.substring(front.lastIndexOf('/') + 1)));
        String hand = user.getHold_cert_image();
        assertArrayEquals(new byte[]{7, 2}, OssStore.named(hand.substring(hand.lastIndexOf('/') + 1)));
        // The app now stores the user as a campus teacher.
        assertEquals(UserPrefs.campusTeachersType, UserPrefs.getInstance().getUserType());
    }
}
