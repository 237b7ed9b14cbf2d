package com.talvalio.manager_common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.identity_auth.TeacherAuthActivity;
import com.talvalio.login.AccountTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.OssStore;
import stubserver.StubServer;

/** E4: an ID photo taken and cropped on the teacher authentication screen is uploaded to the object store under its step's key. */
@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void croppedIdPhotoIsUploadedUnderItsStep() throws Exception {
        AccountTestSupport.freshClock();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(com.qw.soul.permission.InitProvider.class);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openTeacherAuth(main, "MainOne", 0, true, false);
        TeacherAuthActivity activity = Robolectric.buildActivity(TeacherAuthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup labels = activity.findViewById(R.id.labels);
        AccountTestSupport.await(() -> labels.getChildCount() > 0);
        labels.getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Lin");
        ((EditText) activity.findViewById(R.id.et_id_card)).setText("110101199001011234");
        AccountTestSupport.idle();
        activity.findViewById(R.id.btn_next).performClick();

        // Step one's photo: the camera, then the crop.
        AccountTestSupport.idle();
        activity.findViewById(R.id.iv_id_pos_card_add_button).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.basetxt_photograph106)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10112, crop.requestCode);

        File cropped = File.createTempFile("cropped", ".png");
        byte[] photo = {7, 8, 9};
        Files.write(cropped.toPath(), photo);
        shadowOf(activity).receiveResult(crop.intent, 200, new Intent().putExtra("picUrl", cropped.getPath()));
        // Stored under the step's prefix and the name the camera's photo was given.
        String key = "tauth_one" + ((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        AccountTestSupport.await(() -> OssStore.named(key) != null);
        assertArrayEquals(photo, OssStore.named(key));
        // The upload's success reaches the screen: step one's progress panel goes.
        View panel = activity.findViewById(R.id.ll_id_pos_card_panel);
        AccountTestSupport.await(() -> panel.getVisibility() == View.GONE);
    }
}
