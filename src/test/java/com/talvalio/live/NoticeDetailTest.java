/*
 * Checks that opening a live which was only announced leads to its notice detail. An anchor adds a
 * live, then a second user signs up and replaces the saved login. That user opens the live through
 * Navigator into the player activity. The player must start NoticeDetailActivity with the live id
 * as a String extra. That page's adapter must then hold the title the anchor gave.
 */
package com.talvalio.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.ZgTcLivePlayerOutActivity;
import com.talvalio.R;
import com.talvalio.live.activity.NoticeDetailActivity;
import com.talvalio.live.adapter.NoticeDetailAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A viewer opening an announced live gets its notice detail page, with the live's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoticeDetailTest {

    @Test
    public void announcedLiveOpensItsNoticeDetail() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Yan");
        String title = "Bach evening " + System.nanoTime();
        // The id comes from the server's reply to the add request.
        int liveId = LiveTestSupport.addLive(title).getId();

        // signUp saves the new login data, so from here on the signed-in user is the viewer, not
        // the anchor.
        LiveTestSupport.signUp("Viewer Luo");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Records a start intent for the player activity on the host, which the next line builds.
        Navigator.startWithPermission(list, liveId, 2, "");
        ZgTcLivePlayerOutActivity out = Robolectric.buildActivity(ZgTcLivePlayerOutActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The live was added but never started. The player is expected to move on to another
        // screen, so the test waits until one is recorded.
        LiveTestSupport.until(() -> shadowOf(out).peekNextStartedActivity() != null);
        Intent notice = shadowOf(out).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        // The id travels as a String under "mLiveId", hence the String.valueOf comparison.
        assertEquals(String.valueOf(liveId), notice.getStringExtra("mLiveId"));

        NoticeDetailActivity page = Robolectric.buildActivity(NoticeDetailActivity.class, notice).setup().get();
        RecyclerView detail = page.findViewById(R.id.recyclerView);
        NoticeDetailAdapter adapter = (NoticeDetailAdapter) detail.getAdapter();
        // The detail is filled in after setup returns, so the test polls until the adapter has it.
        LiveTestSupport.until(() -> adapter.getDetail() != null);
        assertEquals(title, adapter.getDetail().getTitle());
    }
}
