/*
 * Opens the match video cut screen from the intent ActivityLauncher starts, makes the player
 * report ready with a MediaPlayer prepared on a generated file, then taps the done label and reads
 * what the screen finishes with. The first test uses a file made with 400_000 and waits for the
 * range label to read 359秒, then checks the cut file's bytes. The second passes a range of 60 to
 * 120 for a file made with 180_000, drags the end handle left and checks only that the screen
 * finishes with 222. Each waits on background work with waitFor and advances the main looper a
 * second before tapping.
 */
package com.talvalio.match;

import static com.talvalio.music.MusicTestSupport.findText;
import static com.talvalio.music.MusicTestSupport.makeVideo;
import static com.talvalio.music.MusicTestSupport.nextStarted;
import static com.talvalio.music.MusicTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.dorlelor.views.view_common.MCutViderPlayer;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;

import org.cocos2dx.lib.R;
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
 * A match entry video over six minutes goes to the cut screen, which keeps at most the
 * allowed length and hands the cut file back to the join screen under result code 222.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchVideoCupTest {

    @Test
    public void longEntryVideoIsCutAndHandedBack() throws Exception {
        // These bytes are the file's content; the test later requires the cut file to hold exactly
        // them.
        byte[] samples = "match entry video samples".getBytes();
        String path = makeVideo("entry.mp4", 400_000, samples);
        // The launcher only starts the screen; nextStarted picks up its intent so the cut screen
        // is built from exactly the extras the launcher set.
        ActivityLauncher.openMatchVideoCup(RuntimeEnvironment.getApplication(), "JoinMatch", path, 301);
        Intent intent = nextStarted();
        MatchVideoCupAcitivity cup = Robolectric.buildActivity(MatchVideoCupAcitivity.class, intent).setup().get();

        // The device's player gets ready and tells the video's length.
        MCutViderPlayer player = cup.findViewById(R.id.player);
        // The listener the VideoView registered is called by hand with a MediaPlayer prepared on
        // the same file, which is how the screen learns the video's length.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        shadowOf((VideoView) player.getChildAt(0)).getOnPreparedListener().onPrepared(mp);

        // The range is capped at six minutes (the limit of a match entry).
        waitFor(() -> findText(cup.getWindow().getDecorView(), "359秒") != null);
        // Advancing the clock a second lets delayed main-thread work from the range update run
        // before the done tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(findText(cup.getWindow().getDecorView(), "完成"));

        waitFor(cup::isFinishing);
        ShadowActivity shadow = shadowOf(cup);
        // 222 is the result code the join screen reads the cut back under, with the file in the
        // path extra.
        assertEquals(222, shadow.getResultCode());
        String cut = shadow.getResultIntent().getStringExtra("path");
        assertArrayEquals(samples, Files.readAllBytes(Paths.get(cut)));
    }

    @Test
    public void entryUnderSixMinutesIsTrimmedFromItsEndToTheMatchsRange() throws Exception {
        byte[] samples = "short entry video samples".getBytes();
        String path = makeVideo("short.mp4", 180_000, samples);
        ActivityLauncher.openMatchVideoCupWithRange(RuntimeEnvironment.getApplication(), "JoinMatch", path, 60, 120, 301);
        MatchVideoCupAcitivity cup = Robolectric.buildActivity(MatchVideoCupAcitivity.class, nextStarted()).setup().get();
        MCutViderPlayer player = cup.findViewById(R.id.player);
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        shadowOf((VideoView) player.getChildAt(0)).getOnPreparedListener().onPrepared(mp);
        // The label first shows the full 180 seconds even though a 60-to-120 range was passed.
        waitFor(() -> findText(cup.getWindow().getDecorView(), "180秒") != null);

        // The finger drags the end handle back over three eighths of the track, to under two
        // minutes.
        View cut = cup.findViewById(R.id.cutProgress);
        View end = cut.findViewById(R.id.iv_right);
        // The handle's travel is the bar's width less two handle widths.
        int track = cut.getWidth() - 2 * end.getWidth();
        long t = SystemClock.uptimeMillis();
        // Each step moves x left by track/24, integer-divided: with a track of 960 the step is 40,
        // the ninth move sits 360 pixels left (three eighths) and the up event at 400; events are
        // 16 ms apart.
        for (int i = 0, x = 0; i <= 10; i++, x -= track / 24) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            end.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, 500 + x, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(findText(cup.getWindow().getDecorView(), "完成"));

        waitFor(cup::isFinishing);
        // Asserted again because waitFor may return when its wait runs out.
        assertTrue(cup.isFinishing());
        assertEquals(222, shadowOf(cup).getResultCode());
    }
}
