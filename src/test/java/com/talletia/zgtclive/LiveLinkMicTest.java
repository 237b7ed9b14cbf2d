package com.talletia.zgtclive;

import static com.talvalio.classinfo.ClassesTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.network.RequestManager;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibLoginModel;
import com.talletia.zgtclive.adapter.PraiseStuAdapter;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveVActivity;
import com.talletia.zgtclive.views.JPLivePraStudentLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talvalio.Finger;
import com.talvalio.live.LiveTestSupport;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Link mic: a viewer asks for the mic, the pushing anchor passes them from the student list, then takes them off;
 * students coming and going in quick turns take their places in that list. */
@RunWith(RobolectricTestRunner.class)
// The IM stand-in hears a user's room only through listeners added while that user is logged in, and the app
// adds its listener once: the link-mic case, which hears the room over IM, runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = android.app.Application.class)
public class LiveLinkMicTest {

    @Test
    public void anchorPassesAViewerOnTheMicAndTakesThemOff() {
        LibLoginModel viewer = viewerOfAnchor("Anchor Sun", "Viewer Wu");
        String viewerId = String.valueOf(viewer.getData().getId());
        AddLive.DataBean live = pushingLive("Duets live ");
        LiveRoomManager room = LiveRoomManager.getInstance();

        // On the viewer's phone: into the room, and a request for the mic.
        assertEquals(0, asViewer(viewer, "app_join_live").getCode());
        assertEquals(0, asViewer(viewer, "app_live_rob_link_status").getRet());

        // The room hears that its list changed; the anchor opens the student list (1: asking) and passes the viewer.
        JPLivePraStudentLayout students = ((ZgTcLivePratiseRootLayout) room.getRootLayout()).stuListLayout;
        clickStudent(students, viewerId, room, live.getId(), 1);
        LiveTestSupport.until(() -> room.isLiveActive());
        assertTrue(room.isLiveActive());
        assertEquals(viewerId, room.getMicUserId());

        // The viewer is now on the mic in the list; the anchor taps them again to take them off.
        clickStudent(students, viewerId, room, live.getId(), 2);
        LiveTestSupport.until(() -> !room.isLiveActive());
        assertFalse(room.isLiveActive());
        assertEquals("", room.getMicUserId());
    }

    @Test
    public void studentsComingAndGoingTogetherKeepTheirPlaces() {
        LibLoginModel viewer = viewerOfAnchor("Anchor Gao", "Viewer Qin");
        String viewerId = String.valueOf(viewer.getData().getId());
        AddLive.DataBean live = pushingLive("Scales live ");
        LiveRoomManager room = LiveRoomManager.getInstance();
        assertEquals(0, asViewer(viewer, "app_join_live").getCode());
        JPLivePraStudentLayout students = ((ZgTcLivePratiseRootLayout) room.getRootLayout()).stuListLayout;
        java.util.function.Supplier<String> shown = () -> students.getCurStuListData().stream()
                .map(JPLivePraStuModel.DataBean::getUser_id).collect(java.util.stream.Collectors.joining(","));
        // The server's notes to the room, as the app's chat hands them on: the list changed (22), then
        // two students come in and both leave (21), each pair before the list has shown the first.
        room.sendMessageObj(20001, "{\"type\":22,\"version\":830,\"live_id\":\"" + live.getId() + "\",\"content\":{\"msg\":\"0\"}}");
        LiveTestSupport.until(() -> viewerId.equals(shown.get()));
        String[][] notes = {{"9001", "1"}, {"9002", "2"}, {"9001", "-1"}, {"9002", "-1"}};
        for (int pair = 0; pair < 2; pair++) {
            synchronized (students.pendingQueue) {
                for (int i = pair * 2; i < pair * 2 + 2; i++) {
                    room.sendMessageObj(20001, "{\"type\":21,\"version\":830,\"live_id\":\"" + live.getId() + "\",\"time\":"
                            + System.currentTimeMillis() / 1000 + ",\"user_list\":[{\"user_id\":\"" + notes[i][0]
                            + "\",\"nick_name\":\"Student " + notes[i][0] + "\",\"sort\":" + notes[i][1] + "}]}");
                }
                LiveTestSupport.until(() -> students.pendingQueue.size() == 2);
            }
            String expected = pair == 0 ? viewerId + ",9001,9002" : viewerId;
            LiveTestSupport.until(() -> expected.equals(shown.get()));
            assertEquals(expected, shown.get());
        }
    }

    /** Signs this app in as the anchor; the viewer registers on their own phone, and this app stays the anchor's. */
    private static LibLoginModel viewerOfAnchor(String anchor, String viewerName) {
        LiveTestSupport.start();
        LiveTestSupport.appUser(anchor);
        Map<String, String> phone = new HashMap<>();
        phone.put("phone", "138" + System.nanoTime() % 100000000L);
        phone.put("password", "secret");
        phone.put("nick_name", viewerName);
        AtomicReference<LibLoginModel> registered = new AtomicReference<>();
        com.talvalio.ApiRequests.register(phone, registered::set, error -> { throw new AssertionError(error); });
        return LiveTestSupport.await(registered);
    }

    /** Adds a live and starts it as the anchor does, until the room is pushing. */
    private static AddLive.DataBean pushingLive(String title) {
        AddLive.DataBean live = LiveTestSupport.addLive(title + System.nanoTime(), 1);
        Activity transition = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.startWithPermission(transition, live.getId(), 3, "");
        Intent intent = shadowOf(transition).getNextStartedActivity();
        ZgTcLivePractiseActivity practise = Robolectric.buildActivity(ZgTcLivePractiseActivity.class, intent).setup().get();
        LiveTestSupport.until(() -> shadowOf(practise).peekNextStartedActivity() != null);
        Robolectric.buildActivity(ZgTcLivePractiseLiveVActivity.class, shadowOf(practise).getNextStartedActivity()).setup();
        LiveRoomManager room = LiveRoomManager.getInstance();
        LiveTestSupport.until(() -> room.getPlaybackManager() != null && room.getPlaybackManager().pusher.isPushing());
        return live;
    }

    private static void clickStudent(JPLivePraStudentLayout students, String viewerId, LiveRoomManager room, int liveId, int status) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        students.show();
        RecyclerView list = find(students, RecyclerView.class);
        PraiseStuAdapter adapter = (PraiseStuAdapter) list.getAdapter();
        java.util.function.BooleanSupplier listed = () -> adapter.getItemCount() > 0
                && adapter.getItems().get(0).getStatus() == status && list.getChildCount() > 0;
        // The server's note to the room (IM type 22) that its student list changed; sent again
        // if the room had not joined its chat group yet.
        for (int i = 0; i < 3 && !listed.getAsBoolean(); i++) {
            LiveTestSupport.imFrom(viewerId, room.getRoomData().getStream_id(),
                    "{\"type\":22,\"version\":830,\"live_id\":\"" + liveId + "\",\"content\":{\"msg\":\"0\"}}");
            LiveTestSupport.until(listed);
        }
        assertEquals(status, adapter.getItems().get(0).getStatus());
        Finger.tap(list.getChildAt(0).findViewById(R.id.ll_left));
    }

    private static BaseNetModel asViewer(LibLoginModel viewer, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("token", viewer.getToken());
        params.put("live_id", String.valueOf(LiveRoomManager.getInstance().getRoomData().getId()));
        AtomicReference<BaseNetModel> reply = new AtomicReference<>();
        RequestManager.getInstance().newPostGsonRequest(action, params, ApiUrls.buildUrl(action), BaseNetModel.class,
                reply::set, error -> { throw new AssertionError(error); });
        return LiveTestSupport.await(reply);
    }
}
