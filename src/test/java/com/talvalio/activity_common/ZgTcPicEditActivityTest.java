/*
 * Writes a 400 by 300 blue PNG to a temporary file and opens ZgTcPicEditActivity for a result
 * through ActivityLauncher.openZgTcPicEdit. It then taps confirm and polls until the editor
 * finishes. The path returned in picUrl is decoded, and its width-to-height ratio must be about
 * 2.27.
 */
package com.talvalio.activity_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.login.AccountTestSupport;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** A picked picture is cropped to the match form's wide frame, as the match form opens the editor, and the crop's path comes back. */
@RunWith(RobolectricTestRunner.class)
public class ZgTcPicEditActivityTest {

    @Test
    public void confirmCropsToTheWideFrame() throws Exception {
        AccountTestSupport.freshClock();
        File picked = File.createTempFile("picked", ".png");
        // 400 by 300 is a ratio of 1.33, so a result near 2.27 shows the editor changed the shape
        // instead of passing the picture through.
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // PNG is lossless, so the quality of 100 has no effect; the file just needs to decode
            // as a picture.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openZgTcPicEdit(caller, "editPersonalData", picked.getPath(), 2018223, false);
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        // The request code given to the launcher must come back unchanged on the started intent.
        assertEquals(2018223, next.requestCode);

        ZgTcPicEditActivity editor = Robolectric.buildActivity(ZgTcPicEditActivity.class, next.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(editor.findViewById(R.id.confirm_button));
        // At most 200 rounds of idling plus a 20 ms sleep, about four seconds of real time, give
        // the crop time to finish and close the editor.
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(editor.isFinishing());
        // The editor reports 200 as its result code, not RESULT_OK.
        assertEquals(200, shadowOf(editor).getResultCode());
        String cropped = shadowOf(editor).getResultIntent().getStringExtra("picUrl");
        Bitmap result = BitmapFactory.decodeFile(cropped);
        // The path is used as the failure message, so a file that fails to decode is named in the
        // report.
        assertNotNull(cropped, result);
        // The tolerance is 0.05: a 400 by 176 crop gives 2.27 and passes, while 400 by 170 gives
        // 2.35 and fails.
        assertEquals(2.27f, result.getWidth() / (float) result.getHeight(), 0.05f);
    }
}
