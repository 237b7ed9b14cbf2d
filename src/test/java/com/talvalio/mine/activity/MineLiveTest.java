/*
 * Opens the lives screens from the mine tab's live entry, once for an anchor and once for a
 * student, and checks what each lists. Each test signs up accounts, adds lives, sets user type "1"
 * and opens the screen through tapLiveEntry, which keeps tapping until the expected activity
 * starts. awaitShown then waits for a title anywhere in the window. The history tests join a live
 * first; one selects all and deletes, and the other checks that edit mode still works after
 * recreation. The last test builds the video list directly with the student flag.
 */
package com.talvalio.mine.activity;

import static com.talvalio.classinfo.ClassesTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.util.UserPrefs;
import com.melvolor.base.BaseNetModel;
import com.talletia.zgtclive.tracking.LiveApi;
import com.talvalio.Finger;
import com.talvalio.ApiRequests;
import com.talvalio.homepage.category.MineFragment;
import com.talvalio.live.LiveTestSupport;
import com.talvalio.login.AccountTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.lib.R;

/** My lives, opened from the mine tab's live entry: an anchor's produced lives, a student's booked and watched ones; and my videos. */
@RunWith(RobolectricTestRunner.class)
public class MineLiveTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins with the same server start and a fresh
        // clock.
        LiveTestSupport.start();
        AccountTestSupport.freshClock();
    }

    /** Taps the mine tab's live entry until the anchor check has answered and the screen opens. */
    private static Intent tapLiveEntry(Class<? extends Activity> expected) {
        // A new host and fragment on each call, so the entry acts for whichever user is signed in
        // at that moment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "MainFragmentFour").commitNow();
        View liveEntry = mine.getView().findViewById(R.id.ry_live);
        AtomicReference<Intent> opened = new AtomicReference<>();
        // A tap may start nothing while the anchor check is pending, so each round idles, taps and
        // reads the next started activity. The loop stops only when that activity's class matches;
        // any other started intent is dropped and the loop taps again.
        AccountTestSupport.await(() -> {
            AccountTestSupport.idle();
            Finger.tap(liveEntry);
            opened.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return opened.get() != null && expected.getName().equals(opened.get().getComponent().getClassName());
        });
        // The matching intent from the last round.
        return opened.get();
    }

    private static void awaitShown(Activity screen, String text) {
        // findText searches the whole decor view, so the text may sit in any fragment or page.
        AccountTestSupport.await(() -> findText(screen.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void anchorSeesTheLivesItProduced() {
        LiveTestSupport.signUp("Teacher Tan");
        // A campus teacher, as LoginDataSaver saves their login: the mine tab checks only them for an anchor.
        UserPrefs.getInstance().setUserType("1");
        LiveTestSupport.addLive("Scales for beginners");

        // For this user the entry must open the anchor screen, not the student one.
        Intent intent = tapLiveEntry(MineLiveActivity.class);
        MineLiveActivity screen = Robolectric.buildActivity(MineLiveActivity.class, intent).setup().get();
        awaitShown(screen, "Scales for beginners");
    }

    @Test
    public void studentSeesTheLivesItBooked() {
        LiveTestSupport.signUp("Teacher Tan");
        // The live's id is kept for the booking request below.
        int liveId = LiveTestSupport.addLive("Violin open strings").getId();
        LiveTestSupport.signUp("Student Su");
        // A campus teacher who is no anchor: the mine tab's live entry opens the lives they watch.
        UserPrefs.getInstance().setUserType("1");
        // Booked on the live's trailer page.
        Map<String, String> params = new HashMap<>();
        // The booking uses the token now in UserPrefs, so it is made as the account signed in at
        // this point.
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", String.valueOf(liveId));
        AtomicReference<BaseNetModel> booked = new AtomicReference<>();
        // Any error fails the test at once through an AssertionError; LiveTestSupport.await waits
        // for the success callback and returns its model.
        ApiRequests.setAppointment(params, booked::set, error -> { throw new AssertionError(error); });
        // Code 0 is the success reply. The screen is opened only after the booking is stored.
        assertEquals(0, LiveTestSupport.await(booked).getCode());

        // For a user who is not an anchor, the entry must open the student screen.
        Intent intent = tapLiveEntry(StuMineLiveActivity.class);
        StuMineLiveActivity screen = Robolectric.buildActivity(StuMineLiveActivity.class, intent).setup().get();
        awaitShown(screen, "Violin open strings");
    }

    @Test
    public void studentClearsTheWatchHistory() {
        LiveTestSupport.signUp("Teacher Tan");
        int liveId = LiveTestSupport.addLive("Bach minuet").getId();
        LiveTestSupport.signUp("Student Su");
        // A campus teacher who is no anchor: the mine tab's live entry opens the lives they watch.
        UserPrefs.getInstance().setUserType("1");
        // Watched in the live room, which joins it.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", String.valueOf(liveId));
        AtomicReference<BaseNetModel> joined = new AtomicReference<>();
        // Joining is what puts the live in the watch history that the screen lists.
        LiveApi.joinLive(params, joined::set, error -> { throw new AssertionError(error); });
        LiveTestSupport.await(joined);

        StuMineLiveActivity screen = Robolectric.buildActivity(StuMineLiveActivity.class, tapLiveEntry(StuMineLiveActivity.class)).setup().get();
        View page = screen.getWindow().getDecorView();
        // The history tab is found by its label and tapped through its parent view.
        Finger.tap((View) findText(page, screen.getString(R.string.basetxt_watchinhistory1612)).getParent());
        awaitShown(screen, "Bach minuet");
        AccountTestSupport.idle();
        // The right text turns on edit mode, which brings up select-all and a delete button.
        Finger.tap(screen.findViewById(R.id.tv_right));
        Finger.tap(findText(page, screen.getString(R.string.live_history_select_all)));
        // The delete button's text joins the delete label, the selected count and a suffix; with
        // the one live selected, the count is 1.
        Finger.tap(findText(page, screen.getString(R.string.basetxt_delete_79) + 1 + screen.getString(R.string.basetxt_033)));
        AccountTestSupport.await(() -> findText(page, "Bach minuet") == null);
        // After the delete the right text reads edit again, which shows that edit mode has ended.
        assertEquals(screen.getString(R.string.basetxt_edit46), ((TextView) screen.findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void studentEditsTheWatchHistoryAfterTheScreenIsRecreated() {
        LiveTestSupport.signUp("Teacher Tan");
        int liveId = LiveTestSupport.addLive("Czerny etude").getId();
        LiveTestSupport.signUp("Student Su");
        UserPrefs.getInstance().setUserType("1");
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id", String.valueOf(liveId));
        AtomicReference<BaseNetModel> joined = new AtomicReference<>();
        LiveApi.joinLive(params, joined::set, error -> { throw new AssertionError(error); });
        LiveTestSupport.await(joined);

        // Turned, say: the pager takes back the fragments the system restored.
        StuMineLiveActivity screen = Robolectric.buildActivity(StuMineLiveActivity.class, tapLiveEntry(StuMineLiveActivity.class))
                .setup().recreate().get();
        // recreate destroys the activity and rebuilds it from saved state, so this page belongs to
        // the new instance.
        View page = screen.getWindow().getDecorView();
        Finger.tap((View) findText(page, screen.getString(R.string.basetxt_watchinhistory1612)).getParent());
        awaitShown(screen, "Czerny etude");
        AccountTestSupport.idle();
        Finger.tap(screen.findViewById(R.id.tv_right));
        // The select-all text appears only if the edit tap reached the fragment shown after
        // recreation.
        AccountTestSupport.await(() -> findText(page, screen.getString(R.string.live_history_select_all)) != null);
    }

    @Test
    public void studentsVideoListIsTitledAsHomework() {
        // Built directly with isStu true; no sign-up is needed to read the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineVideoListActivity.class).putExtra("isStu", true);
        MineVideoListActivity screen = Robolectric.buildActivity(MineVideoListActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.basetxt_my_homework1112), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }
}
