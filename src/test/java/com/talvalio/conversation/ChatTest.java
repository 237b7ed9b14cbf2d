/*
 * Runs customer-service chat flows under Robolectric against a stub server. In one test a
 * student's picture message is opened full screen and saved through ChatPicSaveService. In the
 * other, a student and the service account exchange text messages, with the identity held in
 * UserPrefs switched between them. The until helper drives the main looper and also sleeps between
 * checks, which gives work done off the main thread time to post back; shows searches the visible
 * view tree for exact text. Every activity built through open is recorded, so the After method can
 * pause, stop and destroy it when the test ends.
 */
package com.talvalio.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.ThrottleReset;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.views.view_common.PopupMenuManager;
import com.melvolor.models.LibLoginModel;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.classinfo.ClassesTestSupport;
import com.talvalio.services.ChatPicSaveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.cocos2dx.lib.R;

import stubserver.MessageActions;
import com.talvalio.Finger;

/** A student writes to customer service; the service account finds the conversation and answers, and the student reads the answer. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Checks up to 200 times, idling the main looper and sleeping 25 ms on each pass, which is
     * about five seconds of sleep, and then fails with a bare assertion if the condition still
     * does not hold; an interrupt becomes an AssertionError.
     */
    private static void until(Supplier<Boolean> done) {
        for (int i = 0; i < 200 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.get());
    }

    private static boolean shows(View view, String text) {
        // A match needs a TextView that is shown, meaning it and all its ancestors are visible and
        // it is attached, and whose text equals the string exactly; contentEquals accepts any
        // CharSequence, so spanned text matches too.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        // Searches children depth first and returns at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Controllers are kept rather than activities, because only a controller can drive an
     * activity's lifecycle down to destroy.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screens' loading animations would keep drawing into the next test. */
    @org.junit.After
    public void closeScreens() {
        // Screens are paused, stopped and destroyed in the order they were opened.
        for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** A picture in the chat shows full screen; long-pressed and saved, it is downloaded by ChatPicSaveService and the chat says so. */
    @Test
    public void savesAPictureOfTheChat() throws Exception {
        ClassesTestSupport.signIn("Student Wu");
        ThrottleReset.clear();
        String picture = stubserver.StubServer.imageUrl("chat/1");
        // The picture message is put on the server before the chat opens, with an empty target
        // user id, content_type 1 and the image URL as its content.
        ClassesTestSupport.call(ApiRequests::sendServerMessage, "target_user_id", "", "content", picture, "content_type", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain host Activity calls openChat, so the started Intent can be read back from its
        // shadow and built with open.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openChat(host, "KeFuFrag", 0, "", "Customer service");
        ChatActivity chat = open(ChatActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView messages = chat.findViewById(R.id.rv_chat_message);
        // The sent picture must be the first attached row, and its right bubble is both tapped and
        // long-pressed.
        until(() -> messages.getChildCount() > 0);
        View bubble = messages.getChildAt(0).findViewById(R.id.rl_right_bubble);
        // A tap shows the picture full screen.
        Finger.tap(bubble);
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(picture, show.getStringExtra("picUrl"));
        ShowImageViewActivity viewer = open(ShowImageViewActivity.class, show);
        // The viewer counts as loaded once its loading overlay is no longer shown.
        until(() -> !viewer.findViewById(R.id.rl_loading).isShown());
        bubble.performLongClick();
        // The long-press menu is taken from PopupMenuManager's current popup for the chat, and its
        // first child must be the save entry.
        ViewGroup menu = (ViewGroup) PopupMenuManager.get(chat).getCurrentPopup().getWindow().getContentView();
        assertEquals(chat.getString(R.string.basetxt_preservation126), ((TextView) menu.getChildAt(0)).getText().toString());
        Finger.tap(menu.getChildAt(0));
        // Idling lets the menu tap's work post the service start before the Intent is read from
        // the chat's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent save = shadowOf(chat).getNextStartedService();
        assertEquals(picture, save.getStringExtra("picUrl"));
        // Robolectric records started services but does not run them, so the recorded Intent is
        // built into ChatPicSaveService and given one start command with startId 1.
        Robolectric.buildService(ChatPicSaveService.class, save).create().startCommand(0, 1);
        String saved = chat.getString(R.string.basetxt_save_success1212);
        // Success is reported through a toast, and the test waits until the latest toast carries
        // the save-success text.
        until(() -> saved.contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        java.io.File dir = new java.io.File(FileUtil.getExternalStorageDir(chat), com.dorlelor.config.AppConfigHolder.getInstance().getConfig().getPicSaveDir());
        // Exactly one non-empty file must be in the configured picture directory under the
        // external storage directory.
        assertTrue(dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
    }

    @Test
    public void studentWritesAndServiceReadsTheConversation() {
        // The student's id and token are kept so that UserPrefs can be switched back to the
        // student at the end.
        LibLoginModel.DataBean student = ClassesTestSupport.signIn("Student Li");
        String studentToken = UserPrefs.getInstance().getToken();
        ThrottleReset.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // ServiceFragment's customer-service row for an ordinary user.
        ActivityLauncher.openChat(host, "KeFuFrag", 0, "", "Customer service");
        // The same Intent is reused at the end to reopen the student's chat.
        Intent open = shadowOf(host).getNextStartedActivity();
        ChatActivity chat = open(ChatActivity.class, open);
        ((EditText) chat.findViewById(R.id.et_text)).setText("When is the next lesson?");
        Finger.tap(chat.findViewById(R.id.btn_send));
        // A message counts as sent when its text is shown and the send-status view exists but is
        // hidden.
        until(() -> shows(chat.findViewById(R.id.rv_chat_message), "When is the next lesson?")
                && chat.findViewById(R.id.pr_send_status) != null
                && !chat.findViewById(R.id.pr_send_status).isShown());

        // The service account signs in and opens its conversation list from the service tab.
        Map<String, String> params = new HashMap<>();
        // The service account's phone and password come from the stub server's MessageActions.
        params.put("phone", MessageActions.SERVICE_PHONE);
        params.put("password", MessageActions.SERVICE_PASSWORD);
        AtomicReference<LibLoginModel> login = new AtomicReference<>();
        // Login goes straight through ApiRequests with callbacks, and any error fails the test.
        ApiRequests.login(params, login::set, error -> { throw new AssertionError(error); });
        until(() -> login.get() != null);
        // Token, user id and the server flag together switch the app to the service account; the
        // same three are set back to the student's values later.
        UserPrefs.getInstance().setToken(login.get().getToken());
        UserPrefs.getInstance().setUserId(String.valueOf(login.get().getData().getId()));
        UserPrefs.getInstance().setUserServer(true);
        ActivityLauncher.openConversationList(host, "KeFuFrag", 0);
        ConversationListActivity list = open(ConversationListActivity.class, shadowOf(host).getNextStartedActivity());
        until(() -> shows(list.findViewById(R.id.recycler_view), "When is the next lesson?"));
        ThrottleReset.clear();
        // Tapping the first row's content must open a chat whose chatWithUserId is the student's
        // id.
        Finger.tap(((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content));
        Intent reply = shadowOf(list).getNextStartedActivity();
        assertNotNull(reply);
        assertEquals(String.valueOf(student.getId()), reply.getStringExtra("chatWithUserId"));
        ChatActivity serviceChat = open(ChatActivity.class, reply);
        until(() -> shows(serviceChat.findViewById(R.id.rv_chat_message), "When is the next lesson?"));

        // The service answers; the student, back in the app, opens the chat again and reads it.
        ThrottleReset.clear();
        ((EditText) serviceChat.findViewById(R.id.et_text)).setText("Tomorrow at ten.");
        Finger.tap(serviceChat.findViewById(R.id.btn_send));
        until(() -> shows(serviceChat.findViewById(R.id.rv_chat_message), "Tomorrow at ten.")
                && !serviceChat.findViewById(R.id.pr_send_status).isShown());
        // The student's identity is restored in the same three prefs before the chat is reopened.
        UserPrefs.getInstance().setToken(studentToken);
        UserPrefs.getInstance().setUserId(String.valueOf(student.getId()));
        UserPrefs.getInstance().setUserServer(false);
        // Reopening with the original Intent builds a fresh ChatActivity, which must show both the
        // question and the answer.
        ChatActivity again = open(ChatActivity.class, open);
        until(() -> shows(again.findViewById(R.id.rv_chat_message), "Tomorrow at ten.")
                && shows(again.findViewById(R.id.rv_chat_message), "When is the next lesson?"));
    }
}
