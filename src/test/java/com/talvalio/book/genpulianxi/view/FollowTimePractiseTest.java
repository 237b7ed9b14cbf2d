/*
 * Opens the standard and visual follow-along practise screens the way the book's practise list
 * does. The launcher's intent is popped from the application shadow and built into the activity
 * with Robolectric. Tests then poll the main looper while background work downloads and unpacks
 * the practise, until the layout shows its result. The playback test registers shadow media data
 * under the paths the unpacked files will have. It does this before the screen starts and counts
 * the bytes that reach ShadowAudioTrack.
 */
package com.talvalio.book.genpulianxi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.FileUtil;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.book.genpulianxi.FollowTimePractiseActivity;
import com.talvalio.book.genpulianxi.FollowTimePractiseXActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;


import stubserver.StubServer;

/** Follow-along practise, standard and visual, as the book's practise list opens them. */
@RunWith(RobolectricTestRunner.class)
public class FollowTimePractiseTest {

    @Before
    public void setUp() {
        // Each test needs the server running before a screen asks for its practise.
        StubServer.ensureStarted();
        // A phone with 400 MB free in its cache.
        org.robolectric.shadows.ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 100000, 100000);
    }

    /**
     * Pops the intent that openFollowTimePractise started with the "bookDetailTrainList" source,
     * so the activity is built with the same extras the app would pass.
     */
    private static Intent opened(String trainId) {
        ActivityLauncher.openFollowTimePractise(RuntimeEnvironment.getApplication(), "bookDetailTrainList", trainId, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls for up to 15 s of wall time and does not fail on timeout, so the assertion that
     * follows reports the state. Thread.yield gives background threads time to move the download
     * forward between polls.
     */
    private static void waitFor(java.util.function.Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            // idle() runs only tasks that are already due and does not move the looper clock.
            // Delayed posts therefore wait unless a condition advances time itself, as the
            // playback test does.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void downloadsAndUnpacksThePractise() {
        // Practise id 100101 is one the server can serve as a standard practise.
        FollowTimePractiseActivity activity = Robolectric.buildActivity(FollowTimePractiseActivity.class, opened("100101")).setup().get();
        FollowTimePractiseLayout layout = activity.findViewById(org.cocos2dx.lib.R.id.follow_stand_practise_layout);
        waitFor(() -> layout.mainPlayer != null);
        // The message adds the toast count and the latest toast text, so a failure shows what the
        // screen reported instead of the tracks.
        assertTrue("the practise's tracks were handed to the layout " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast(), layout.mainPlayer != null);
    }

    @Test
    public void visualPractiseGetsItsPagesAndTimings() {
        // The visual screen has its own launcher method, so opened() is not used.
        ActivityLauncher.openFollowTimePractiseX(RuntimeEnvironment.getApplication(), "bookDetailTrainList", "100102", 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FollowTimePractiseXActivity activity = Robolectric.buildActivity(FollowTimePractiseXActivity.class, intent).setup().get();
        FollowTimePractiseXXXLayout layout = activity.findViewById(org.cocos2dx.lib.R.id.follow_stand_practise_layout);
        // The practise json's pre-count lead reaches the score view once the files are in.
        waitFor(() -> layout.mPractiseView.getPlayPrePlayTime() == 500);
        assertEquals(500, layout.mPractiseView.getPlayPrePlayTime());
        // With the score ready, the control bar shows its play button.
        Finger.tap(layout.mControl.ivPlay);
    }

    @Test
    public void visualPractisePlaysTracksWhoseHeaderGivesNoDuration() {
        // The unpacked tracks decode as plain audio without a duration; the pre-count lasts 100 ms.
        String folder = FileUtil.getOrCreateCacheSubDir(RuntimeEnvironment.getApplication(),
                AppConfigHolder.getInstance().getConfig().getCacheDirName()) + File.separator + "train_100102";
        // Each track is raw stereo audio at 44100 Hz with 16 KiB of zero bytes. No duration key is
        // set on the format.
        for (String track : new String[]{"banzou", "yueqi", "jiepai"}) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(folder + File.separator + track + ".mp3"),
                    MediaFormat.createAudioFormat("audio/raw", 44100, 2), new byte[16 * 1024]);
        }
        // MediaInfo(100, 0) gives the pre-count file a duration of 100 ms and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(folder + File.separator + "yubeipai.mp3"),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        AtomicInteger played = new AtomicInteger();
        // Every buffer written to any AudioTrack adds its length, so a positive total means some
        // audio was written.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));

        ActivityLauncher.openFollowTimePractiseX(RuntimeEnvironment.getApplication(), "bookDetailTrainList", "100102", 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FollowTimePractiseXActivity activity = Robolectric.buildActivity(FollowTimePractiseXActivity.class, intent).setup().get();
        FollowTimePractiseXXXLayout layout = activity.findViewById(org.cocos2dx.lib.R.id.follow_stand_practise_layout);
        waitFor(() -> layout.mPractiseView.getPlayPrePlayTime() == 500);
        Finger.tap(layout.mControl.ivPlay);
        // After the pre-count's lead and length, the tracks play.
        waitFor(() -> {
            // Each poll moves the looper clock 50 ms so delayed posts can fire. The 500 ms lead
            // plus the 100 ms pre-count need at least 600 / 50 = 12 polls before the tracks start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return played.get() > 0;
        });
        assertTrue("the tracks reached the speaker", played.get() > 0);
    }

    @Test
    public void unknownPractiseShowsTheServersMessage() {
        // An id the server does not know. The toast expected below carries the server's message
        // text.
        Robolectric.buildActivity(FollowTimePractiseActivity.class, opened("999999")).setup();
        waitFor(() -> ShadowToast.showedToast("no such practise"));
        assertTrue(ShadowToast.showedToast("no such practise"));
    }
}
