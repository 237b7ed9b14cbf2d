package com.talvalio.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import stubserver.StubServer;

/** K1: nine-beats music: a category's albums, opening an album's detail with its tracks. */
@RunWith(RobolectricTestRunner.class)
public class NineBeatsMusicTest {

    @Test
    public void albumListOpensAlbumDetail() {
        StubServer.ensureStarted();
        ActivityLauncher.openNineBeatsMusic(RuntimeEnvironment.getApplication(), "localNBM", 0);
        NineBeatsMusicActivity music = Robolectric.buildActivity(NineBeatsMusicActivity.class, nextStarted()).setup().get();
        waitFor(() -> findText(music.getWindow().getDecorView(), "Piano album 1") != null);

        View row = findText(music.getWindow().getDecorView(), "Piano album 1");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detailIntent = nextStarted();
        assertNotNull(detailIntent);
        assertEquals("com.talvalio.music.NBMDetailActivity", detailIntent.getComponent().getClassName());
        assertEquals("1", detailIntent.getStringExtra("albumId"));

        NBMDetailActivity detail = Robolectric.buildActivity(NBMDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "Piano album 1 track 2") != null);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.yield();
        }
        if (!condition.get()) {
            throw new AssertionError("timed out");
        }
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
