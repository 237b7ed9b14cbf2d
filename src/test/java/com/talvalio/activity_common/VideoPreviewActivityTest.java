/*
 * Launches VideoPreviewActivity for a result through ActivityLauncher.openVideoPreview and checks
 * what it hands back: the path when the user confirms, or a cancelled close when the path is
 * empty. openPreview asserts request code 302 and returns the intent that each test builds the
 * preview from.
 */
package com.talvalio.activity_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import java.time.Duration;

/** A picked clip is previewed, as the match screens open it; confirming hands its path back, no path closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    private static Intent openPreview(Activity caller, String path) {
        ActivityLauncher.openVideoPreview(caller, "jma", 302, path);
        // The for-result entry carries both the intent and the request code, so the code can be
        // checked before the intent is used.
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(302, next.requestCode);
        return next.intent;
    }

    @Test
    public void confirmingHandsThePathBack() throws Exception {
        AccountTestSupport.freshClock();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A real temporary file is created, so the path exists on disk when the preview opens it.
        String path = File.createTempFile("clip", ".mp4").getPath();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, openPreview(caller, path)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Finger.tap(preview.findViewById(R.id.tv_right));
        assertTrue(preview.isFinishing());
        // The screen reports 200 as its result code, not RESULT_OK, which is -1.
        assertEquals(200, shadowOf(preview).getResultCode());
        assertEquals(path, shadowOf(preview).getResultIntent().getStringExtra("resultPath"));
    }

    @Test
    public void noPathClosesWithoutResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, openPreview(caller, "")).setup().get();
        // With an empty path the preview finishes during setup, and since it never sets a result,
        // the code stays RESULT_CANCELED.
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }
}
