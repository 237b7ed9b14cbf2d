package com.talvalio.activity_common;

import static com.talvalio.music.MusicTestSupport.findText;
import static com.talvalio.music.MusicTestSupport.makeVideo;
import static com.talvalio.music.MusicTestSupport.nextStarted;
import static com.talvalio.music.MusicTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.views.mvideos.CommonVideoPlayer;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * A homework video opened in the video cup is cut when Complete is tapped; the cut file goes
 * on to the video's edit-info screen, and the cup closes with OK once that screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonVideoCupTest {

    @Test
    public void homeworkVideoIsCutAndPassedOn() throws Exception {
        byte[] samples = "homework video samples".getBytes();
        String path = makeVideo("homework.mp4", 90_000, samples);
        ActivityLauncher.openCommonVideoCup(RuntimeEnvironment.getApplication(), "doingHW", path, "7", 502, 3);
        CommonVideoCupActivity cup = Robolectric.buildActivity(CommonVideoCupActivity.class, nextStarted()).setup().get();

        // The device creates the player's surface; the player then prepares the video.
        SurfaceView surface = (SurfaceView) ((ViewGroup) find(cup.getWindow().getDecorView(), CommonVideoPlayer.class)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        waitFor(() -> findText(cup.getWindow().getDecorView(), "01:30") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Finger.tap(findText(cup.getWindow().getDecorView(), "Complete"));

        Intent editInfo = waitForStarted();
        assertEquals("7", editInfo.getStringExtra("hwid"));
        assertArrayEquals(samples, Files.readAllBytes(Paths.get(editInfo.getStringExtra("path"))));

        ShadowActivity shadow = shadowOf(cup);
        shadow.receiveResult(editInfo, Activity.RESULT_OK, new Intent());
        assertTrue(cup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    private static Intent waitForStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
