/*
 * Hosts BookDetailFragment for book 1001 in a bare AppCompatActivity, expands the Unit 1 row, then
 * taps two practise rows and checks which practise activity each one starts and with what id.
 * setUp starts BookTestSupport, runs the permission library's InitProvider and grants write access
 * to external storage, so the permission is already held when a practise row is tapped.
 */
package com.talvalio.book;

import static com.talvalio.book.BookTestSupport.findText;
import static com.talvalio.book.BookTestSupport.nextStarted;
import static com.talvalio.book.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talvalio.Finger;
import com.talvalio.book.fragment.BookDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The book detail's practise tab (the tab fragment BookDetailActivity builds for a book): a
 * practise without a score file opens the standard practise, one with a score file the visual one.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailFragmentTest {

    @Before
    public void setUp() {
        BookTestSupport.start();
        // The permission library starts with the app through its provider, as on a phone.
        Robolectric.setupContentProvider(com.qw.soul.permission.InitProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void practiseListOpensTheMatchingPractiseScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BookDetailFragment.newInstance(0, "1001")).commitNow();
        waitFor(() -> findText(host, "Unit 1") != null);
        // The tap goes to the label's parent, the row, rather than to the label itself.
        Finger.tap((View) findText(host, "Unit 1").getParent());
        // The second practise row appearing shows that the unit has been expanded.
        waitFor(() -> findText(host, "2 Practise 2") != null);

        Finger.tap((View) findText(host, "1 Practise 1").getParent());
        // peekNextStartedActivity looks at the queue without taking from it, so nextStarted on the
        // next line still receives this intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent standard = nextStarted();
        assertEquals("com.talvalio.book.genpulianxi.FollowTimePractiseActivity", standard.getComponent().getClassName());
        // The intent must carry the practise id 100101 as a string extra.
        assertEquals("100101", standard.getStringExtra("id"));

        Finger.tap((View) findText(host, "2 Practise 2").getParent());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent visual = nextStarted();
        assertEquals("com.talvalio.book.genpulianxi.FollowTimePractiseXActivity", visual.getComponent().getClassName());
        // The second row's practise id, 100102, must arrive on the visual practise screen's
        // intent.
        assertEquals("100102", visual.getStringExtra("id"));
    }
}
