/*
 * openFirstVideo goes through the screens as a user would: it routes the course scheme, builds the
 * detail screen from the intent the routing recorded, waits for a chapter title and taps start. It
 * then builds the player from the next recorded intent and taps its prompt. Each screen is built
 * from the intent the step before it recorded, so the steps only work in this order.
 */
package com.talvalio.videocourse;

import static com.talvalio.music.MusicTestSupport.findText;
import static com.talvalio.music.MusicTestSupport.nextStarted;
import static com.talvalio.music.MusicTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorlelor.util.UserPrefs;
import com.melvolor.models.CurrentLearnVideoCourse;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.Finger;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The first video of a course plays from the course's start button (after the first-use
 * guide and the mobile-data question), and the watched position reaches the server, which then
 * lists the course as the one being learned.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCoursePlayTest {

    @Test
    public void playingReportsWatchProgress() {
        VideoCoursePlayActivity play = openFirstVideo();
        // The latest dialog is still the one openFirstVideo left showing, and tapping its tv_sure
        // answers it.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

        // A lambda can't assign a local variable, so responses are stored through this reference.
        AtomicReference<List<CurrentLearnVideoCourse.DataBean>> learning = new AtomicReference<>();
        waitFor(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("token", UserPrefs.getInstance().getToken());
            params.put("page", "0");
            // Errors are ignored, so a failed request leaves the condition false. Each evaluation
            // sends a new request and checks whatever list has arrived by then.
            ApiRequests.getVideoCourseLog(params, response -> learning.set(response.getData()), error -> { });
            return learning.get() != null && !learning.get().isEmpty();
        });
        // Id 11 is the itemId that the course's start button passed to the player.
        assertEquals(11, learning.get().get(0).getId());
        assertEquals("Video course 1", learning.get().get(0).getName());
    }

    /** From the course's start button to the mobile-data question of its first video. */
    static VideoCoursePlayActivity openFirstVideo() {
        StubServer.ensureStarted();
        // Robolectric only records the launch intent here, and nextStarted() hands it back so the
        // detail screen can be built from it.
        ActivityLauncher.routeScheme(RuntimeEnvironment.getApplication(), "视频教程", "1", "");
        VideoCourseDetailActivity detail = Robolectric.buildActivity(VideoCourseDetailActivity.class, nextStarted()).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "Video course 1 chapter 2") != null);
        Finger.tap(detail.findViewById(R.id.tv_start));
        Intent intent = nextStarted();
        assertEquals("11", intent.getStringExtra("itemId"));

        VideoCoursePlayActivity play = Robolectric.buildActivity(VideoCoursePlayActivity.class, intent).setup().get();
        waitFor(() -> findText(play.getWindow().getDecorView(), "Tap to start watching") != null);
        Finger.tap(findText(play.getWindow().getDecorView(), "Tap to start watching"));
        Dialog mobileData = ShadowDialog.getLatestDialog();
        assertTrue(mobileData.isShowing());
        // Advancing the paused main looper by one second lets work posted after the dialog
        // appeared run before the player is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return play;
    }
}
