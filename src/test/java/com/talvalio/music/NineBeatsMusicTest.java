/*
 * Drives the nine-beats music flow against the local stub server. The launcher's intent starts the
 * album list, and the list fills with albums. A tap on the first album's row starts the detail
 * screen with that album's id as a string extra. The detail screen built from that intent must
 * then list the album's tracks. Every wait goes through MusicTestSupport.waitFor, which fails with
 * "timed out" after ten seconds.
 */
package com.talvalio.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.talvalio.music.MusicTestSupport.findText;
import static com.talvalio.music.MusicTestSupport.nextStarted;
import static com.talvalio.music.MusicTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Nine-beats music: a category's albums, opening an album's detail with its tracks. */
@RunWith(RobolectricTestRunner.class)
public class NineBeatsMusicTest {

    @Test
    public void albumListOpensAlbumDetail() {
        // Started before any screen is built, so requests made while the screens set up have a
        // server to answer them.
        StubServer.ensureStarted();
        ActivityLauncher.openNineBeatsMusic(RuntimeEnvironment.getApplication(), "localNBM", 0);
        // nextStarted reads the intent the launcher queued on the application, so the list
        // receives exactly the extras the launcher set.
        NineBeatsMusicActivity music = Robolectric.buildActivity(NineBeatsMusicActivity.class, nextStarted()).setup().get();
        // waitFor idles the main looper in 100 ms steps until the album text appears, because the
        // albums arrive after setup rather than during it.
        waitFor(() -> findText(music.getWindow().getDecorView(), "Piano album 1") != null);
        // No empty-state text stands over the albums.
        assertNull(findText(music.getWindow().getDecorView(), "tv_no_data_one"));
        // isShown is false if the view or any parent is hidden, so this holds however the empty
        // state is hidden.
        assertFalse(music.findViewById(R.id.tv_no_data_one).isShown());

        View row = findText(music.getWindow().getDecorView(), "Piano album 1");
        // Climbs from the matched text to the direct child of the RecyclerView, so the tap lands
        // on the item view rather than on its inner text.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Finger.tap(row);
        Intent detailIntent = nextStarted();
        assertNotNull(detailIntent);
        assertEquals("com.talvalio.music.NBMDetailActivity", detailIntent.getComponent().getClassName());
        assertEquals("1", detailIntent.getStringExtra("albumId"));

        NBMDetailActivity detail = Robolectric.buildActivity(NBMDetailActivity.class, detailIntent).setup().get();
        // Waiting for track 2 rather than track 1 shows the detail listed more than one track.
        waitFor(() -> findText(detail.getWindow().getDecorView(), "Piano album 1 track 2") != null);
    }
}
