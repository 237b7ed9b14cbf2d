/*
 * Opens BAPlayerActivity through ActivityLauncher.openBaPlayer, building it from the intent
 * nextStarted returns, and checks three paths. A registered user sees the audio's name, book and
 * lesson. A local track whose file was never downloaded leaves no loading dialog showing and the
 * download icon unselected. An expired token makes the player finish and start SplashAcitivity
 * with the token cleared. The first test registers through ApiRequests and stores the returned
 * token and user id in UserPrefs before opening the player.
 */
package com.talvalio.book;

import static com.talvalio.book.BookTestSupport.nextStarted;
import static com.talvalio.book.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorlelor.util.UserPrefs;
import com.melvolor.models.LibLoginModel;
import com.talvalio.ApiRequests;
import com.talvalio.ActivityLauncher;
import com.talvalio.book.activity.BAPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The textbook audio player, opened as the book detail's audio list opens it. */
@RunWith(RobolectricTestRunner.class)
public class BAPlayerTest {

    @Before
    public void setUp() {
        BookTestSupport.start();
    }

    private static BAPlayerActivity openAudio(String audioId, String bookId) {
        // The source "bookDetailAudioList", 0 and false are passed as they stand for every test
        // that opens audio through this helper.
        ActivityLauncher.openBaPlayer(RuntimeEnvironment.getApplication(), "bookDetailAudioList", audioId, bookId, 0, false);
        return Robolectric.buildActivity(BAPlayerActivity.class, nextStarted()).setup().get();
    }

    private static String text(BAPlayerActivity player, int id) {
        // String.valueOf turns a null text into "null" instead of throwing, so waitFor can keep
        // polling before the text is set.
        return String.valueOf(((TextView) player.findViewById(id)).getText());
    }

    @Test
    public void showsTheAudioOfTheBook() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000712");
        params.put("password", "secret");
        AtomicReference<LibLoginModel> registered = new AtomicReference<>();
        // The error callback turns a failed registration into an AssertionError thrown from that
        // callback.
        ApiRequests.register(params, registered::set, e -> { throw new AssertionError(e); });
        waitFor(() -> registered.get() != null);
        // The token and user id are saved before the player opens, so the player's requests go out
        // as this new user.
        UserPrefs.getInstance().setToken(registered.get().getToken());
        UserPrefs.getInstance().setUserId(String.valueOf(registered.get().getData().getId()));

        BAPlayerActivity player = openAudio("10013", "1001");
        // The audio name serves as the sign that loading has finished, and the book and lesson
        // fields are then read without waiting.
        waitFor(() -> "Lesson 3".equals(text(player, org.cocos2dx.lib.R.id.tv_audio_name)));
        assertEquals("Piano Book One", text(player, org.cocos2dx.lib.R.id.tv_book_name));
        assertEquals("Unit 2", text(player, org.cocos2dx.lib.R.id.tv_lesson));
    }

    @Test
    public void localTrackWithoutItsDownloadStopsLoading() {
        ActivityLauncher.openBaPlayer(RuntimeEnvironment.getApplication(), "localmusic", "10013", "0", 0, true);
        BAPlayerActivity player = Robolectric.buildActivity(BAPlayerActivity.class, nextStarted()).setup().get();
        // Every dialog shown so far must be dismissed; if no dialog was shown at all, the loop
        // checks nothing and passes.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading spinner stays over the player", dialog.isShowing());
        }
        // An unselected download icon means the track is not treated as downloaded.
        assertFalse(player.findViewById(org.cocos2dx.lib.R.id.iv_download).isSelected());
    }

    @Test
    public void expiredLoginGoesBackToTheStart() {
        UserPrefs.getInstance().setToken("expired");
        BAPlayerActivity player = openAudio("10013", "1001");
        // A rejected token has to make the player finish by itself, so the test waits on
        // isFinishing.
        waitFor(player::isFinishing);
        // The class name is spelled exactly as the app declares it.
        assertEquals("com.talvalio.SplashAcitivity", nextStarted().getComponent().getClassName());
        // The stored token must be emptied as part of going back to the start.
        assertTrue(UserPrefs.getInstance().getToken().isEmpty());
    }
}
