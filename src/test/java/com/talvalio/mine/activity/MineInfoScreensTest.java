/*
 * Walks several mine screens, and each test signs in first. Personal info is edited, saved and
 * reopened, and its unsaved text must survive a stop and restart. Learning now is opened after a
 * watch report, for a user typed as a campus teacher. A recommendation page must restore the
 * nickname and hand one URL over to the coin purse. The collection screen must show one page and
 * close, and the notice tabs must move the pager.
 */
package com.talvalio.mine.activity;

import static com.talvalio.malls.MallTestSupport.await;
import static com.talvalio.malls.MallTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.util.UserPrefs;
import com.talvalio.Finger;
import com.talvalio.ActivityLauncher;
import com.talvalio.mine.MineTabSupport;
import com.talvalio.mine.activity.jinbi.CoinPurseActivity;
import com.talvalio.videocourse.data.VideoCourseApi;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The mine screens: personal info, learning now, recommendations, collections, notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MineInfoScreensTest {

    /**
     * Opens the edit screen the way the mine tab does, by building it from the intent the tap
     * started. Each call gives a fresh screen, which is how the first test reopens it.
     */
    private static EditPersonalInfoActivity openPersonalInfo() {
        Intent open = MineTabSupport.tapOnMineTab(R.id.ll_item0_icon);
        return Robolectric.buildActivity(EditPersonalInfoActivity.class, open).setup().get();
    }

    @Test
    public void personalInfoIsSavedAndShownAgain() {
        MineTabSupport.signIn();
        EditPersonalInfoActivity edit = openPersonalInfo();
        EditText name = edit.findViewById(R.id.et_name);
        // An empty name must be refused with a toast, and the screen must stay open.
        name.setText("");
        Finger.tap(edit.findViewById(R.id.tv_right));
        assertEquals(edit.getString(R.string.basetxt_nickname_empty2621), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("Li Lei");
        ((EditText) edit.findViewById(R.id.et_desc)).setText("I play the piano");
        // Pending main-thread work runs before save is tapped again.
        idle();
        Finger.tap(edit.findViewById(R.id.tv_right));
        // A valid save finishes the screen once the reply arrives, and the name is in UserPrefs
        // from then on.
        await(edit::isFinishing);
        assertEquals("Li Lei", UserPrefs.getInstance().getNickName());

        // A fresh screen is read back, so both fields must come from saved data rather than the
        // old views.
        EditPersonalInfoActivity again = openPersonalInfo();
        assertEquals("Li Lei", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("I play the piano", ((EditText) again.findViewById(R.id.et_desc)).getText().toString());
    }

    @Test
    public void personalInfoEditsOutlastAVisitToAnotherScreen() {
        MineTabSupport.signIn();
        Intent open = MineTabSupport.tapOnMineTab(R.id.ll_item0_icon);
        ActivityController<EditPersonalInfoActivity> controller = Robolectric.buildActivity(EditPersonalInfoActivity.class, open).setup();
        EditText desc = controller.get().findViewById(R.id.et_desc);
        desc.setText("I play the drums");
        // The user opens the certificate or crop screen and comes back before saving.
        controller.pause().stop().restart().start().resume();
        assertEquals("I play the drums", desc.getText().toString());
    }

    @Test
    public void learningNowListsTheCourseWatched() {
        MineTabSupport.signIn();
        // The player reports how far a course's video was watched.
        new VideoCourseApi().reportWatchProgress("21", "120", "30");

        // Learning now is an entry of a campus teacher's mine tab, as teacher authentication saves one.
        UserPrefs.getInstance().setUserType("1");
        // The user type is set before the tap so that the mine tab is built with it.
        Intent open = MineTabSupport.tapOnMineTab(R.id.ry_learning);
        LearningCurrentActivity learning = Robolectric.buildActivity(LearningCurrentActivity.class, open).setup().get();
        RecyclerView videoCourses = learning.findViewById(R.id.id_layout_fragment_learn_tab_recyclerview);
        // One course is expected: the one given the watch report above.
        await(() -> videoCourses.getAdapter().getItemCount() == 1);
    }

    @Test
    public void recommendationsRefreshTheUserAndLeadToTheCoinPurse() {
        MineTabSupport.signIn();
        // The nickname from sign-in is kept and then overwritten, so the wait below proves the
        // page fetched the user again.
        String saved = UserPrefs.getInstance().getNickName();
        UserPrefs.getInstance().setNickName("stale");
        // A bare activity launches the page with the source name memberCenter, and the started
        // intent is read from its shadow.
        Activity memberCenter = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openRecommendAct(memberCenter, "memberCenter", 0, "Gift", "http://api.music.example/act/gift");
        RecommendActActivity act = Robolectric.buildActivity(RecommendActActivity.class, shadowOf(memberCenter).getNextStartedActivity()).setup().get();
        await(() -> saved.equals(UserPrefs.getInstance().getNickName()));
        assertEquals("Gift", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());

        WebView page = act.findViewById(R.id.wv_recommend_act);
        // Calls the page's WebView client directly: true means the app handled this URL itself,
        // and the activity it started must be the coin purse.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://api.music.example/act/to_cash"));
        assertEquals(CoinPurseActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectionsShowTheirOnePage() {
        MineTabSupport.signIn();
        // Built without an intent, so the title and the single pager page come from the activity
        // alone.
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        assertEquals("我的收藏", ((TextView) collect.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ViewPager) collect.findViewById(R.id.viewpager)).getAdapter().getCount());
        idle();
        // The left icon closes the screen.
        Finger.tap(collect.findViewById(R.id.iv_left));
        assertTrue(collect.isFinishing());
    }

    @Test
    public void noticeTabsTurnThePages() {
        MineTabSupport.signIn();
        SysNoticeActivity notices = Robolectric.buildActivity(SysNoticeActivity.class).setup().get();
        ViewPager pages = notices.findViewById(R.id.vp_con);
        // Each bottom tab selects its own pager index: this one goes to 2, and the all tab goes
        // back to 0.
        Finger.tap(notices.findViewById(R.id.rl_sysnoticebottom_activity));
        assertEquals(2, pages.getCurrentItem());
        Finger.tap(notices.findViewById(R.id.rl_sysnoticebottom_all));
        assertEquals(0, pages.getCurrentItem());
    }
}
