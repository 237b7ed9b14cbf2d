/*
 * Drives the open-live screen from "my lives". The test gives a title, then picks a cover from the
 * gallery through the cover dialog. It answers the album and crop requests itself and waits for
 * the saving dialog to close. Submitting must then start the practise room, whose cover URL extra
 * names an OSS object holding the file's bytes. Finally the app_get_live_info request must report
 * that same cover and status 1 for the live id the room got.
 */
package com.talvalio.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.live.activity.OpenLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.OssStore;
import com.talvalio.Finger;

/** From "my lives", the anchor picks a cover (uploaded to OSS), goes live at once and the practise room opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenLiveTest {

    @Test
    public void coverIsUploadedAndTheLiveOpens() throws Exception {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Xu");
        com.dorlelor.util2.ScreenInit.init(RuntimeEnvironment.getApplication()); // as the app does at its start
        // Storage permission is granted before the album is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The phone has a gallery app.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Registers one activity for the image pick intent, so a package-manager query for that
        // intent finds a gallery.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // A temporary file with three known bytes serves as the cover. Its bytes are compared with
        // the stored object at the end.
        File cover = File.createTempFile("cover", ".png");
        byte[] bytes = {7, 8, 9};
        Files.write(cover.toPath(), bytes);

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        // Only records the intent that the open-live screen is built from next.
        ActivityLauncher.openLive(mine, "MineLiveProduction", 0);
        OpenLiveActivity open = Robolectric.buildActivity(OpenLiveActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();

        ((android.widget.EditText) open.findViewById(R.id.titleInput)).setText("Scales with Xu");
        Finger.tap(open.findViewById(R.id.coverPickText));
        // The cover text opens a dialog, and its album option starts the pick request.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ablum_ds));
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(open).getNextStartedActivityForResult().intent;
        // The album request must be the ACTION_PICK intent registered above.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Answers the pick with RESULT_OK and the file's URI as data.
        shadowOf(open).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        Intent crop = shadowOf(open).getNextStartedActivityForResult().intent;
        // The screen then starts a crop request. It is answered with result code 200 and the file
        // path under "picUrl".
        shadowOf(open).receiveResult(crop, 200, new Intent().putExtra("picUrl", cover.getPath()));
        // The latest dialog is the one shown after the crop answer. Once it stops showing, the
        // test goes on to submit.
        Dialog saving = ShadowDialog.getLatestDialog();
        LiveTestSupport.until(() -> !saving.isShowing());

        // Each call removes one recorded intent. The empty loop drains the album and crop intents,
        // so the peek after submit sees only what submit starts.
        while (shadowOf(open).getNextStartedActivity() != null) {
            // The album and crop screens, already answered.
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Submits straight away, after letting 600 ms of looper time pass.
        Finger.tap(open.findViewById(R.id.directSubmitButton));
        LiveTestSupport.until(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent room = shadowOf(open).getNextStartedActivity();
        assertEquals(ZgTcLivePractiseActivity.class.getName(), room.getComponent().getClassName());
        // The object name is the cover URL's text after its last '/'. For example, ".../c.png"
        // gives "c.png", which must hold {7, 8, 9}.
        String coverUrl = room.getStringExtra("zg_tc_liveCover_url_key");
        assertArrayEquals(bytes, OssStore.named(coverUrl.substring(coverUrl.lastIndexOf('/') + 1)));

        // The server keeps the live with that cover, and it is on air.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        // The live id comes from the room intent, with 0 if the extra is missing.
        params.put("live_id", String.valueOf(room.getIntExtra("zg_tc_livepage_id_key", 0)));
        AtomicReference<WDMLiveRoomInfoModel> info = new AtomicReference<>();
        RequestManager.getInstance().newPostGsonRequest("app_get_live_info", params, ApiUrls.buildUrl("app_get_live_info"),
                WDMLiveRoomInfoModel.class, info::set, error -> { throw new AssertionError(error); });
        WDMLiveRoomInfoModel.DataBean live = LiveTestSupport.await(info).getData();
        assertEquals(coverUrl, live.getCover());
        assertEquals(1, live.getStatus());
    }
}
