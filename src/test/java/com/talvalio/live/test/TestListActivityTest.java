/*
 * Checks that the live test screen plays the tapped live from its play address. A new anchor adds
 * a live and puts it on air with app_live_start. The list screen then lists the lives on air,
 * including other tests' lives, so rows are tapped one by one until a started intent carries this
 * live's address. Building the play screen from that intent must leave that address as
 * LiveRoomManager's live title.
 */
package com.talvalio.live.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.melvolor.base.BaseNetModel;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The live test screen lists the lives on air and plays the one tapped from its play address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TestListActivityTest {

    @Test
    public void tappedLivePlaysFromItsPlayAddress() {
        com.dorlelor.util.ThrottleReset.clear();
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Ma");
        // The id from the add reply is used both to start the live and to build the expected
        // address.
        int liveId = LiveTestSupport.addLive("Sight-reading " + System.nanoTime()).getId();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", String.valueOf(liveId));
        AtomicReference<BaseNetModel> started = new AtomicReference<>();
        // The same start request that LiveTestSupport.goOnAir sends. It puts the live among those
        // on air.
        RequestManager.getInstance().newPostGsonRequest("app_live_start", params, ApiUrls.buildUrl("app_live_start"),
                BaseNetModel.class, started::set, error -> { throw new AssertionError(error); });
        // Fails if the server gives no answer within the ten seconds that until allows.
        LiveTestSupport.await(started);

        TestListActivity list = Robolectric.buildActivity(TestListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        LiveTestSupport.until(() -> rows.getAdapter().getItemCount() > 0);
        // The expected address is the fixed play prefix followed by the live id.
        String expected = "rtmp://play.music.example/live/" + liveId;
        Intent play = null;
        // Stops at the first row whose started intent carries the expected address, or after the
        // last row.
        for (int i = 0; i < rows.getAdapter().getItemCount() && play == null; i++) {
            // A pause between taps, as a user makes: the list drops taps within 500 ms.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            // Scrolls to row i, then measures and lays out the list at 1080 by 1920, so row i has
            // a view holder to tap.
            rows.scrollToPosition(i);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            // Other tests' lives are on air too: taps on the rows before ours are 500 ms apart.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            Finger.tap(rows.findViewHolderForAdapterPosition(i).itemView);
            // Taking the intent removes it, so intents from other lives' rows are read, compared
            // and dropped.
            Intent next = shadowOf(list).getNextStartedActivity();
            if (next != null && expected.equals(next.getStringExtra("testLiveUrl"))) {
                play = next;
            }
        }
        assertEquals(expected, play.getStringExtra("testLiveUrl"));
        // setup runs the play screen's lifecycle, which sets the title that is checked on the next
        // line.
        Robolectric.buildActivity(TestPlayLiveActivity.class, play).setup();
        assertEquals(expected, LiveRoomManager.getInstance().getLiveTitle());
    }
}
