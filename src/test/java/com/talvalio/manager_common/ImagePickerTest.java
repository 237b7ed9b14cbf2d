/*
 * Drives ImagePicker inside a Robolectric activity and checks that camera and album results reach
 * one shared callback. setUp prepares the app context, grants camera and storage permissions,
 * starts the permission library's provider, then builds a live activity and a picker whose camera
 * and album callbacks both write into picked. The camera test checks the capture intent the picker
 * launches, then feeds back a result under that request code. The album test skips any launch and
 * feeds results straight into onActivityResult.
 */
package com.talvalio.manager_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorlelor.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The image picker, as the profile and ID screens use it: camera and album results reach their callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImagePickerTest {
    private Activity activity;
    private ImagePicker picker;
    /**
     * Both callbacks store into this one reference, so a test reads whichever result came last.
     */
    private final AtomicReference<String> picked = new AtomicReference<>();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Both permissions are held by the application before any picker call, so a check for them
        // during openCamera finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission library starts from its content provider, as on a phone.
        Robolectric.setupContentProvider(com.qw.soul.permission.InitProvider.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new ImagePicker(activity);
        picker.setCameraCallback(picked::set);
        picker.setAlbumCallback(picked::set);
    }

    @Test
    public void photoTakenWithTheCameraComesBackAsItsFile() {
        picker.openCamera(activity);
        // Runs pending main-looper tasks so any work openCamera posted has finished before the
        // launch is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the camera was not started", launched);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, launched.intent.getAction());
        assertEquals(10110, launched.requestCode);
        // The capture intent must name an output location, because the result fed back below
        // carries no data.
        assertNotNull(launched.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // A null data intent is enough, since the callback is expected to get a path ending in the
        // picker's own file name.
        picker.onActivityResult(activity, 10110, Activity.RESULT_OK, null);
        assertTrue(picked.get().endsWith(picker.getFileName()));
    }

    @Test
    public void albumPickComesBackAsItsPathAndCancelOnlyToasts() {
        // The album answers under 10111 with a file URI, and the callback receives only the URI's
        // path, without the file scheme.
        picker.onActivityResult(activity, 10111, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/cello.png")));
        assertEquals("/sdcard/DCIM/cello.png", picked.get());

        // Cleared so a callback fired on cancel would show up as a non-null value.
        picked.set(null);
        picker.onActivityResult(activity, 10111, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
