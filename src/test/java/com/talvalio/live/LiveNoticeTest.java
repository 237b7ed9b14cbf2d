/*
 * Checks the live notice list. A new user announces a live, the notice screen opens from a plain
 * host activity, and the test waits until its list has rows. The empty panel's text must then be
 * hidden, and tapping the first row must start the live player. It finally opens the eleven
 * pull-to-refresh frames from assets. A missing frame fails the test with an IOException.
 */
package com.talvalio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.talletia.zgtclive.ui.ZgTcLivePlayerOutActivity;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.live.activity.LiveNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home live tab's notice entry lists the announced lives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveNoticeTest {

    @Test
    public void noticesListTheAnnouncedLives() throws Exception {
        // Sets up the server, app context, live navigator and camera and microphone permissions.
        // The next line signs up a fresh user who adds the live.
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Tang");
        // The nanoTime suffix makes the title different on each run.
        LiveTestSupport.addLive("Minuet notice " + System.nanoTime());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Records the start intent that the notice screen is built from on the next line.
        ActivityLauncher.openLiveNotice(home, "MainFragLive", 0);
        LiveNoticeActivity notices = Robolectric.buildActivity(LiveNoticeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_list);
        // until polls the main looper for up to ten seconds. If no rows arrive, it is the
        // assertion below that fails.
        LiveTestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // The empty panel's texts don't stand over the full list.
        assertFalse(notices.findViewById(R.id.tv_no_data_one).isShown());
        // A notice opens its live.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 0 needs a laid-out view holder, which is why the looper was idled just before
        // this tap.
        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_content));
        assertEquals(ZgTcLivePlayerOutActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // The pull-to-refresh head (GifView) plays frames loading0..loading10 from the app's assets.
        for (int i = 0; i <= 10; i++) {
            // Opens and closes loading0.png through loading10.png; i runs 0 to 10 inclusive.
            notices.getAssets().open("loading/loading" + i + ".png").close();
        }
    }
}
