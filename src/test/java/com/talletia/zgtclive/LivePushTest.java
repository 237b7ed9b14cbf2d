/*
 * Signs up an anchor, adds a live and opens it through the Navigator with 3. It then follows the
 * two Activities that Robolectric records being started, until the room's pusher runs. The push
 * URL is checked against the live's publish_url followed by its publish_para, as returned when the
 * live was added.
 */
package com.talletia.zgtclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveVActivity;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The anchor goes live from an announced live (as the start-live screen does) and the room pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LivePushTest {

    @Test
    public void anchorStartsTheLiveAndPushes() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Sun");
        AddLive.DataBean live = LiveTestSupport.addLive("Etudes live " + System.nanoTime());
        Activity transition = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.startWithPermission(transition, live.getId(), 3, "");
        Intent intent = shadowOf(transition).getNextStartedActivity();
        assertEquals(ZgTcLivePractiseActivity.class.getName(), intent.getComponent().getClassName());
        ZgTcLivePractiseActivity practise = Robolectric.buildActivity(ZgTcLivePractiseActivity.class, intent).setup().get();

        // The practise screen starts the room on its own, so the test waits with peek. Peek leaves
        // the intent in place for getNextStartedActivity on the next line to consume.
        LiveTestSupport.until(() -> shadowOf(practise).peekNextStartedActivity() != null);
        Intent room = shadowOf(practise).getNextStartedActivity();
        assertEquals(ZgTcLivePractiseLiveVActivity.class.getName(), room.getComponent().getClassName());
        Robolectric.buildActivity(ZgTcLivePractiseLiveVActivity.class, room).setup();
        // The null check comes first so the chain can't throw before the playback manager exists.
        // The URL is compared with the plain concatenation of the two parts, with no separator
        // added between them.
        LiveTestSupport.until(() -> LiveRoomManager.getInstance().getPlaybackManager() != null
                && LiveRoomManager.getInstance().getPlaybackManager().pusher.isPushing()
                && (live.getPublish_url() + live.getPublish_para()).equals(
                        LiveRoomManager.getInstance().getPlaybackManager().pusher.getPushUrl()));
        // Repeated after the wait so that a mismatch is reported with both the expected and the
        // actual URL.
        assertEquals(live.getPublish_url() + live.getPublish_para(),
                LiveRoomManager.getInstance().getPlaybackManager().pusher.getPushUrl());
    }
}
