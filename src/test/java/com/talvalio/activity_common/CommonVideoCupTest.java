/*
 * Drives the video cup screen under Robolectric. openPrepared writes a 90-second video holding the
 * given sample bytes, launches the cup through ActivityLauncher, plays the device's part by
 * calling every surface callback of the player's SurfaceView, and waits until the duration label
 * reads 01:30. One test taps Complete, follows the cut file into the next started intent and then
 * feeds that screen's OK result back to the cup. The other drags the right trim handle and samples
 * the play mark's left margin over a minute. find and findIcon walk the view tree depth first, and
 * waitForStarted keeps polling nextStarted until an intent appears.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlelor.views.mvideos.CommonVideoCutProgressLayout;
import com.dorlelor.views.mvideos.CommonVideoPlayer;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.R;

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
 * on to the video's edit-info screen, and the cup closes with OK once that screen does. While
 * the user trims, the kept range plays over from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonVideoCupTest {

    @Test
    public void homeworkVideoIsCutAndPassedOn() throws Exception {
        // These bytes become the video's content and are later compared byte for byte with the
        // file named in the next screen's path extra, so the cut of this test video must leave
        // them unchanged.
        byte[] samples = "homework video samples".getBytes();
        CommonVideoCupActivity cup = openPrepared("homework.mp4", samples, "7");
        // Complete is located by its label text, since the helper searches the decor view for
        // matching text rather than an id.
        Finger.tap(findText(cup.getWindow().getDecorView(), "Complete"));

        // waitForStarted keeps calling nextStarted until an intent shows up, so the check does not
        // depend on how long the cut takes.
        Intent editInfo = waitForStarted();
        // The homework id given to openPrepared, "7", has to travel through the cup into the hwid
        // extra of the edit-info intent.
        assertEquals("7", editInfo.getStringExtra("hwid"));
        assertArrayEquals(samples, Files.readAllBytes(Paths.get(editInfo.getStringExtra("path"))));

        ShadowActivity shadow = shadowOf(cup);
        // receiveResult delivers OK to the cup as if the edit-info screen had returned it, and the
        // cup must then finish with OK itself.
        shadow.receiveResult(editInfo, Activity.RESULT_OK, new Intent());
        assertTrue(cup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void keptRangePlaysOverFromItsStart() throws Exception {
        CommonVideoCupActivity cup = openPrepared("scale.mp4", "scale video samples".getBytes(), "8");

        // The user drags the end handle half the strip to the left, keeping about the first half, then plays it.
        View strip = find(cup.getWindow().getDecorView(), CommonVideoCutProgressLayout.class);
        View endHandle = strip.findViewById(R.id.iv_right);
        // The drag target is the strip's horizontal middle; for example, a 600 px strip gives 300.
        float half = strip.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // The gesture starts at the strip's right edge, x equal to the strip width and y 10, where
        // the end handle sits; the move and up events 100 ms and 200 ms later both end at the
        // middle.
        endHandle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, strip.getWidth(), 10, 0));
        endHandle.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, half, 10, 0));
        endHandle.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, half, 10, 0));
        // A second of main-looper time lets the drag's delayed UI work run before play is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The play button has no text, so it is found by the drawable resource it was created
        // from.
        Finger.tap(findIcon(cup.getWindow().getDecorView(), R.drawable.mn_player_play));

        // Over a minute the play mark reaches the kept range's end and goes back, never past it.
        View mark = strip.findViewById(R.id.iv_mid);
        // The right background's width is taken as the trimmed-off part, so the strip width minus
        // that width is the x where the kept range ends; for example, a 600 px strip with a 300 px
        // background gives 300.
        int rangeEnd = strip.getWidth() - strip.findViewById(R.id.v_right_bg).getLayoutParams().width;
        int furthest = 0;
        // There are 30 rounds, each advancing the main looper by 2 s, which adds up to 60 s of
        // playback.
        for (int second = 0; second < 60; second += 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The real sleep lets work off the main looper advance in real time, and the idle that
            // follows runs whatever it posted back.
            Thread.sleep(350);
            shadowOf(Looper.getMainLooper()).idle();
            // Keeping the largest left margin seen records the furthest point the mark reached.
            furthest = Math.max(furthest, ((ViewGroup.MarginLayoutParams) mark.getLayoutParams()).leftMargin);
        }
        // This passes only if the mark came within 10 px of the range end and never went more than
        // 10 px past it; the message shows both numbers.
        assertTrue(furthest + " against " + rangeEnd, furthest > rangeEnd - 10 && furthest <= rangeEnd + 10);
    }

    /** Opens a 90 s homework video in the cup; the device creates the player's surface and the player prepares the video. */
    private static CommonVideoCupActivity openPrepared(String name, byte[] samples, String homeworkId) throws Exception {
        // The 90,000 ms duration is why the label waited for below is 01:30.
        String path = makeVideo(name, 90_000, samples);
        ActivityLauncher.openCommonVideoCup(RuntimeEnvironment.getApplication(), "doingHW", path, homeworkId, 502, 3);
        // The cup is built from the intent the launcher just started, so it receives the same
        // extras.
        CommonVideoCupActivity cup = Robolectric.buildActivity(CommonVideoCupActivity.class, nextStarted()).setup().get();
        // The player's first child is taken to be its SurfaceView.
        SurfaceView surface = (SurfaceView) ((ViewGroup) find(cup.getWindow().getDecorView(), CommonVideoPlayer.class)).getChildAt(0);
        // Robolectric's fake holder does not create a surface by itself, so calling surfaceCreated
        // on each registered callback does what the device would.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Once 01:30 appears, the player has read the video's 90-second duration.
        waitFor(() -> findText(cup.getWindow().getDecorView(), "01:30") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return cup;
    }

    private static View findIcon(View root, int drawable) {
        // Only a shown ImageView whose drawable came from the given resource id matches, so hidden
        // copies of the same icon are skipped.
        if (root instanceof ImageView && root.isShown() && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) return root;
        // Children are searched in order, depth first, and the first match wins; the result is
        // null when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findIcon(((ViewGroup) root).getChildAt(i), drawable);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent waitForStarted() {
        // A one-element array is used because the lambda cannot assign a local variable; once a
        // slot is filled, the condition short-circuits, so no further intents are taken from the
        // queue.
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static View find(View root, Class<?> type) {
        // The root itself is returned if it matches, so the result can be the decor view as well
        // as any descendant of it.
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
