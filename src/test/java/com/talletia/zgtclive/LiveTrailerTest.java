package com.talletia.zgtclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.ZgTcTrailerActivity;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J6: after announcing a live the anchor lands on its trailer page, which shows the live. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveTrailerTest {

    @Test
    public void announcedLiveShowsOnItsTrailer() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Feng");
        String title = "Canon preview " + System.nanoTime();
        int liveId = LiveTestSupport.addLive(title).getId();

        // As the create-prediction screen does once the live is added.
        Activity create = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTrailer(create, liveId, false);
        Intent trailer = shadowOf(create).getNextStartedActivity();
        assertEquals(ZgTcTrailerActivity.class.getName(), trailer.getComponent().getClassName());

        ZgTcTrailerActivity page = Robolectric.buildActivity(ZgTcTrailerActivity.class, trailer).setup().get();
        TextView liveTitle = page.findViewById(R.id.tv_live_title);
        LiveTestSupport.until(() -> title.contentEquals(liveTitle.getText()));
        assertEquals(title, liveTitle.getText().toString());
        // Announced without a time, the live starts now: the trailer shows today.
        assertNotNull(com.talvalio.classinfo.GSession.findToday(page.findViewById(R.id.tv_date)));
    }
}
