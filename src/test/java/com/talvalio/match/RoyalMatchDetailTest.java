/*
 * Two screen tests against the stub server. The first registers a user, stores its id, opens the
 * royal match detail for project 2 through the launcher and waits for a player row; it then taps
 * vote and the WeChat option in the payment dialog and expects the not-installed toast. The second
 * builds the match web page directly with a movie address and name, reports the page as finished
 * through its WebViewClient, then taps share and WeChat to check the extras of the screen that
 * opens.
 */
package com.talvalio.match;

import static com.talvalio.music.MusicTestSupport.findText;
import static com.talvalio.music.MusicTestSupport.nextStarted;
import static com.talvalio.music.MusicTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorlelor.util.UserPrefs;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.login.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A royal match opened from the main screen's link shows the match and its players; a vote's order goes to WeChat pay. A match's movie page shares its own address and title. */
@RunWith(RobolectricTestRunner.class)
public class RoyalMatchDetailTest {

    @Test
    public void matchDetailListsItsPlayers() {
        StubServer.ensureStarted();
        // The register call goes to the stub server, and the new user's id is stored so the detail
        // screen has a signed-in user.
        UserPrefs.getInstance().setUserId(String.valueOf(AccountTestSupport.send("register", "13800000931", "secret").getData().getId()));
        ActivityLauncher.openRoyalMatchDetail(RuntimeEnvironment.getApplication(), "outMain", 0, "2");
        Intent intent = nextStarted();
        // The match id must travel as the string extra project_id.
        assertEquals("2", intent.getStringExtra("project_id"));
        RoyalMatchDetailActivity detail = Robolectric.buildActivity(RoyalMatchDetailActivity.class, intent).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "Player 2") != null);

        // A vote: the shake's price, then WeChat pay, which gets the server's order (no WeChat here: unpaid).
        AccountTestSupport.freshClock();
        Finger.tap(detail.findViewById(org.cocos2dx.lib.R.id.rl_vote_layout));
        // Waiting until the latest dialog is showing and contains ll_wechat ensures the tap below
        // goes to the payment choice, not an earlier dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(org.cocos2dx.lib.R.id.ll_wechat) != null);
        AccountTestSupport.freshClock();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(org.cocos2dx.lib.R.id.ll_wechat));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Without WeChat installed the vote ends in the no_install_wx toast, not a payment.
        assertEquals(detail.getString(org.cocos2dx.lib.R.string.no_install_wx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moviePageSharesItsAddressAndTitle() {
        String movie = "http://api.music.example/match/movie?id=2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchWebActivity.class)
                .putExtra("actionUrl", movie).putExtra("mName", "Spring match");
        MatchWebActivity page = Robolectric.buildActivity(MatchWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(org.cocos2dx.lib.R.id.web_view);
        // No page loads here, so onPageFinished is called by hand to let the screen run what it
        // does after a load before sharing.
        shadowOf(web).getWebViewClient().onPageFinished(web, movie);

        AccountTestSupport.freshClock();
        Finger.tap(page.findViewById(org.cocos2dx.lib.R.id.iv_right));
        AccountTestSupport.freshClock();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(org.cocos2dx.lib.R.id.ll_share_weixin));
        Intent share = nextStarted();
        // The share screen receives the page's own address and the name passed in as title.
        assertEquals(movie, share.getStringExtra("shareUrl"));
        assertEquals("Spring match", share.getStringExtra("title"));
        // The photo extra is present but empty, as no picture was given.
        assertEquals("", share.getStringExtra("photo"));
    }
}
