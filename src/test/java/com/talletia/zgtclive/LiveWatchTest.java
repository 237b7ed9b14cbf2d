package com.talletia.zgtclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dorlelor.network.RequestManager;
import com.dorlelor.util.UserPrefs;
import com.melvolor.base.BaseNetModel;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.adapter.CommentAdapter;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;
import android.view.View;
import android.widget.EditText;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.models.ZgTcLiveRedBagModel;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.ZgTcLivePlayerOutActivity;
import com.talvalio.Finger;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** A viewer, freshly signed in, opens a live that is on air, as the live list and search open it, comments and grabs the anchor's red bag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveWatchTest {

    @Test
    public void viewerEntersTheRoomAndThePlayerStarts() {
        LiveTestSupport.start();
        com.melvolor.models.LibLoginModel viewer = LiveTestSupport.appUser("Viewer Chen");
        String anchorId = String.valueOf(LiveTestSupport.signUp("Anchor Li").getData().getId());
        AddLive.DataBean live = LiveTestSupport.addLive("Scales on air " + System.nanoTime());
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", String.valueOf(live.getId()));
        AtomicReference<BaseNetModel> started = new AtomicReference<>();
        RequestManager.getInstance().newPostGsonRequest("app_live_start", params, ApiUrls.buildUrl("app_live_start"),
                BaseNetModel.class, started::set, error -> { throw new AssertionError(error); });
        assertEquals(0, LiveTestSupport.await(started).getCode());

        // Saved as the login screen saves it, the viewer is signed in to the room chat (IM) at once.
        LiveTestSupport.signIn(viewer);
        String viewerId = String.valueOf(viewer.getData().getId());
        LiveTestSupport.until(() -> viewerId.equals(com.tencent.imsdk.TIMManager.getInstance().getLoginUser()));
        assertEquals(viewerId, com.tencent.imsdk.TIMManager.getInstance().getLoginUser());
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.startWithPermission(list, live.getId(), 1, "");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ZgTcLivePlayerOutActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(ZgTcLivePlayerOutActivity.class, intent).setup();

        LiveTestSupport.until(() -> LiveRoomManager.getInstance().getRoomData() != null
                && LiveRoomManager.getInstance().getRoomData().getId() == live.getId()
                && LiveRoomManager.getInstance().getPlayerHelper() != null
                && LiveRoomManager.getInstance().getPlayerHelper().player.isPlaying());
        assertNotNull(LiveRoomManager.getInstance().getRoomData());
        assertEquals(live.getId(), LiveRoomManager.getInstance().getRoomData().getId());
        assertTrue(LiveRoomManager.getInstance().getPlayerHelper().player.isPlaying());
        // Once the player has begun, the "Data loading" layer fades out, and the video view shows a
        // dark placeholder where the video plays.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertFalse(LiveRoomManager.getInstance().getRootLayout().enterLayout.isShown());
        View video = LiveRoomManager.getInstance().getPlayerHelper().videoView;
        assertTrue(video.isShown() && video.getWidth() > 0 && video.getHeight() > 0);
        assertTrue(video.getBackground() instanceof ColorDrawable
                && Color.luminance(((ColorDrawable) video.getBackground()).getColor()) < 0.2f);

        // A comment typed into the room's input goes to the server, then through IM to the room's list.
        ZgTcLiveRootLayout room = LiveRoomManager.getInstance().getRootLayout();
        CommentAdapter comments = room.commentShopLayout != null ? room.commentShopLayout.getZgTcLiveCmmtAdapter()
                : room.verticalCommentShopLayout.getZgTcLiveCmmtAdapter();
        int before = comments.getItemCount();
        room.editTextDialog.show();
        ((EditText) room.editTextDialog.findViewById(R.id.zgtc_dlg_et_input)).setText("Lovely scales");
        Finger.tap(room.editTextDialog.findViewById(R.id.zgtc_dlg_btn_trigger));
        LiveTestSupport.until(() -> comments.getItemCount() > before);
        assertEquals(before + 1, comments.getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The room shows what it holds: the anchor's bar tall enough for the name over the viewer
        // count, the comments in a list wider than a word.
        android.widget.TextView name = com.talvalio.classinfo.ClassesTestSupport.findText(room, "Anchor Li");
        assertTrue(name.isShown() && ((View) name.getParent()).getHeight() >= 2 * name.getTextSize());
        assertTrue(room.commentShopLayout.getZgTcLiveRvCmmt().getWidth() > room.getWidth() / 2);
        // White comments stand on a dark backing, readable over the video and the white area below it.
        View said = com.talvalio.classinfo.ClassesTestSupport.findShown(room.commentShopLayout.getZgTcLiveRvCmmt(),
                text -> text.toString().endsWith("Lovely scales"));
        assertTrue(Color.luminance(((ColorDrawable) said.getBackground()).getColor()) < 0.2f
                && Color.alpha(((ColorDrawable) said.getBackground()).getColor()) > 0x99);

        // The anchor's red bag shows in the room; the viewer taps it and gets a share of it.
        View bag = room.commentShopLayout != null ? room.commentShopLayout.redBagLayout
                : room.verticalCommentShopLayout.redBagLayout;
        assertEquals(View.INVISIBLE, bag.getVisibility());
        // The bag shakes on until it is grabbed: frames come as time passes, as a phone's display
        // sends them, not each at once (which never lets the looper idle while it shakes).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        LiveTestSupport.redBagFromAnchor(anchorId, live.getId(), LiveRoomManager.getInstance().getRoomData().getStream_id(), 100, 3);
        LiveTestSupport.until(() -> bag.getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Finger.tap(bag.findViewById(R.id.zgtc_live_redbag));
        LiveTestSupport.until(() -> LiveDataManager.getInstance().redBag != null);
        ZgTcLiveRedBagModel grabbed = LiveDataManager.getInstance().redBag;
        assertEquals(0, grabbed.getRet());
        assertTrue(grabbed.getData().getSell_money() >= 1 && grabbed.getData().getSell_money() <= 98);
        assertEquals(1, grabbed.getData().getGeted());
        assertEquals("Viewer Chen", grabbed.getData().getList().get(0).getUsername());

        // The gift button opens the panel with the server's gifts, one cell each.
        Finger.tap((room.commentShopLayout != null ? room.commentShopLayout.bottomControlLayout
                : room.verticalCommentShopLayout.bottomControlLayout).giftBtn);
        LiveTestSupport.until(() -> room.giftListLayout.getGiftListData() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(room.giftListLayout.isShown() && room.giftListLayout.getWidth() > room.getWidth() / 2);
        assertNotNull(com.talvalio.classinfo.ClassesTestSupport.findText(room.giftListLayout, "Trophy"));
    }
}
