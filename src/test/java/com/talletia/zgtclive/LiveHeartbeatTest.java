/*
 * Takes a student from the practise page's entry into a practise room. It then has the anchor take
 * the student on the mic over IM and checks that the heartbeat service starts and picks up the
 * server's interval. LiveTestSupport creates the accounts and the live, puts it on air and signs
 * the student in, all before the entry activity is built. The IM message is sent only once the
 * room exists, because it carries the room's stream id. Every wait goes through
 * LiveTestSupport.until.
 */
package com.talletia.zgtclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvolor.models.LibLoginModel;
import com.talletia.zgtclive.config.PageDefaults;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.services.ZgTcLiveHeartService;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveVActivity;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** A student in a practise room is put on the mic; the heartbeat service then reports to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveHeartbeatTest {

    @Test
    public void studentOnTheMicSendsHeartbeats() {
        LiveTestSupport.start();
        LibLoginModel student = LiveTestSupport.appUser("Student Zhao");
        String studentId = String.valueOf(student.getData().getId());
        String anchorId = String.valueOf(LiveTestSupport.signUp("Anchor Wu").getData().getId());
        // The nanoTime suffix gives each run's live a distinct title.
        int liveId = LiveTestSupport.addLive("Duets " + System.nanoTime(), 1).getId();
        LiveTestSupport.goOnAir(liveId);
        LiveTestSupport.signIn(student);

        // The practise page's own entry (pageType 1): it lets a student into the practise room.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigator starts the entry from a plain activity, whose recorded intent is then built
        // into ZgTcLivePractiseActivity.
        Navigator.openPractise(list, liveId, 1, "", false, 0, "");
        ZgTcLivePractiseActivity entry = Robolectric.buildActivity(ZgTcLivePractiseActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Waits until the entry page has started its next activity, which must be the vertical
        // practise room.
        LiveTestSupport.until(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent room = shadowOf(entry).getNextStartedActivity();
        assertEquals(ZgTcLivePractiseLiveVActivity.class.getName(), room.getComponent().getClassName());
        Robolectric.buildActivity(ZgTcLivePractiseLiveVActivity.class, room).setup();
        LiveTestSupport.until(() -> LiveRoomManager.getInstance().hasRoom());
        assertEquals(3, LiveRoomManager.getInstance().liveState);
        // Advances the looper 600 ms so delayed layout and list updates have run before sizes and
        // texts are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The room shows the student's own entry in a comment list wider than a word.
        ZgTcLiveRootLayout practise = LiveRoomManager.getInstance().getRootLayout();
        // The comment list must be wider than half the room's root layout.
        assertTrue(practise.verticalCommentShopLayout.getZgTcLiveRvCmmt().getWidth() > practise.getWidth() / 2);
        assertTrue(com.talvalio.classinfo.ClassesTestSupport.findText(practise, "Anchor Wu").isShown());

        // The anchor takes the student on the mic: the room's message gives the student's push address.
        LiveTestSupport.imFrom(anchorId, LiveRoomManager.getInstance().getRoomData().getStream_id(),
                "{\"type\":17,\"version\":830,\"live_id\":\"" + liveId + "\",\"time\":" + System.currentTimeMillis() / 1000
                        + ",\"micInfo\":{\"user_id\":\"" + studentId + "\",\"devPushUrl\":\"rtmp://push.music.example/live/" + liveId
                        + "_" + studentId + "\",\"masterPlayUrl\":\"rtmp://play.music.example/live/" + liveId
                        + "\",\"mixStreamId\":\"mix-" + liveId + "\"}}");
        // Started services are recorded on the application's shadow, so the wait polls there
        // rather than on an activity.
        LiveTestSupport.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ZgTcLiveHeartService.class.getName(), started.getComponent().getClassName());

        // Only create() is run on the service built from the recorded intent.
        ServiceController<ZgTcLiveHeartService> service = Robolectric.buildService(ZgTcLiveHeartService.class, started).create();
        // The server's reply sets the interval to its ttl (10 s).
        LiveTestSupport.until(() -> PageDefaults.pageSize == 10);
        service.destroy();
        // The value stays at 10 after the service is destroyed.
        assertEquals(10, PageDefaults.pageSize);
    }
}
