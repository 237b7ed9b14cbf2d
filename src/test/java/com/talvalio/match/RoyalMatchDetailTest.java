package com.talvalio.match;

import static com.talvalio.music.KTestSupport.findText;
import static com.talvalio.music.KTestSupport.nextStarted;
import static com.talvalio.music.KTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talvalio.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** K3: a royal match opened from the main screen's link shows the match and its players. */
@RunWith(RobolectricTestRunner.class)
public class RoyalMatchDetailTest {

    @Test
    public void matchDetailListsItsPlayers() {
        StubServer.ensureStarted();
        ActivityLauncher.openRoyalMatchDetail(RuntimeEnvironment.getApplication(), "outMain", 0, "2");
        Intent intent = nextStarted();
        assertEquals("2", intent.getStringExtra("project_id"));
        RoyalMatchDetailActivity detail = Robolectric.buildActivity(RoyalMatchDetailActivity.class, intent).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "Player 2") != null);
    }
}
