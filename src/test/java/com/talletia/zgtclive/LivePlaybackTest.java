/*
 * Ends a live through the start and end requests, then opens it as a second, newly signed-up user
 * and checks that the room loads it playing with the play controls shown. The send helper posts to
 * the server and returns the reply code. The room is reached through the Navigator entry point and
 * the Activity that Robolectric records being started.
 */
package com.talletia.zgtclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.melvolor.base.BaseNetModel;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.ZgTcLivePlayerOutActivity;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** A finished live opens as a recording, as the list's playback items open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LivePlaybackTest {

    /**
     * Posts action with the current token and live_id, holding the reply in an AtomicReference for
     * the await helper. The error callback throws, so a failed request fails the test instead of
     * leaving the reply empty. Returns the reply's code, which the test expects to be 0.
     */
    private static int send(String action, int liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", String.valueOf(liveId));
        AtomicReference<BaseNetModel> reply = new AtomicReference<>();
        RequestManager.getInstance().newPostGsonRequest(action, params, ApiUrls.buildUrl(action),
                BaseNetModel.class, reply::set, error -> { throw new AssertionError(error); });
        return LiveTestSupport.await(reply).getCode();
    }

    @Test
    public void recordedLivePlaysBack() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Qian");
        // The nanoTime suffix keeps the title distinct from lives added by other runs or tests.
        int liveId = LiveTestSupport.addLive("Recorded duets " + System.nanoTime()).getId();
        assertEquals(0, send("app_live_start", liveId));
        assertEquals(0, send("app_live_end", liveId));

        LiveTestSupport.signUp("Viewer Zhao");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Given 2 here, the host activity is expected to start the player-out activity.
        Navigator.startWithPermission(list, liveId, 2, "");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ZgTcLivePlayerOutActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(ZgTcLivePlayerOutActivity.class, intent).setup();

        // The manager is shared through getInstance, so the id check ties the wait to this live.
        // The null checks come first so the chain can't throw while the room is still loading.
        LiveTestSupport.until(() -> LiveRoomManager.getInstance().getRoomData() != null
                && LiveRoomManager.getInstance().getRoomData().getId() == liveId
                && LiveRoomManager.getInstance().getPlayerHelper() != null
                && LiveRoomManager.getInstance().getPlayerHelper().player.isPlaying());
        // After app_live_end, the room data's status is expected to be 2.
        assertEquals(2, LiveRoomManager.getInstance().getRoomData().getStatus());
        assertTrue(LiveRoomManager.getInstance().getPlayerHelper().player.isPlaying());
        assertTrue(LiveRoomManager.getInstance().getRootLayout().playControlLayout.isShown());
    }
}
