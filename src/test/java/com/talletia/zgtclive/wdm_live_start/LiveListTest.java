/*
 * Adds a live as a fresh anchor and opens the live list screen. It scans the cards, tapping each
 * until one starts the room for that live, then checks that card's time text and the anchor's
 * open-live button. Each started intent is removed from Robolectric's record as it is read, so the
 * last check sees only the open-live tap.
 */
package com.talletia.zgtclive.wdm_live_start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletia.zgtclive.R;
import com.talletia.zgtclive.ui.ZgTcLivePlayerOutActivity;
import com.talletia.zgtclive.wdm_live_start.activity.LiveListNewActivity;
import com.talletia.zgtclive.wdm_live_start.activity.OpenLiveTransitionActivity;
import com.talvalio.Finger;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The live list shows the announced lives; an anchor gets the open-live button; a tap opens the room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveListTest {

    @Test
    public void listShowsLivesAndOpensTheTappedOne() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Zhou");
        int liveId = LiveTestSupport.addLive("Chords tonight " + System.nanoTime()).getId();
        LiveListNewActivity screen = Robolectric.buildActivity(LiveListNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveListNewActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_live_list_new);
        View openLive = screen.findViewById(R.id.iv_list_open_live);
        // Waits for both the first items and the open-live button, which is expected to be visible
        // for this anchor.
        LiveTestSupport.until(() -> list.getAdapter().getItemCount() > 0 && openLive.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, openLive.getVisibility());
        // Tap the new live's card (other tests' lives may be listed too).
        Intent room = null;
        String shownTime = null;
        // The loop stops at the first card whose tap carries this live's id. If none does, room
        // stays null and the class-name assertion below fails on it.
        for (int i = 0; i < list.getAdapter().getItemCount() && room == null; i++) {
            // Scrolling, then measuring and laying out at 1080 by 1920, binds a view holder for
            // position i. Without this, findViewHolderForAdapterPosition could return null before
            // the tap.
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            com.talvalio.Finger.tap(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_c));
            Intent started = shadowOf(screen).getNextStartedActivity();
            // Taps that start nothing, or start another live, are passed over. The id extra
            // defaults to 0 when it is absent.
            if (started != null && started.getIntExtra("zg_tc_livepage_id_key", 0) == liveId) {
                room = started;
                shownTime = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_live_time)).getText().toString();
            }
        }
        assertEquals(ZgTcLivePlayerOutActivity.class.getName(), room.getComponent().getClassName());
        // Announced without a time, the live starts now.
        assertTrue(shownTime, shownTime.startsWith("Today "));

        // The anchor's open-live button leads to choosing how to go live.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Finger.tap(openLive);
        // This relies on the loop having consumed the room intents, so the next started activity
        // is the one from this tap.
        assertEquals(OpenLiveTransitionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
