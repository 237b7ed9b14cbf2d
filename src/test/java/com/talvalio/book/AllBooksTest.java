/*
 * Walks the all-books flow against data served through BookTestSupport. AllBooksActivity lists
 * series, a tapped series row starts SubBookListActivity with its id and tab name, and a tapped
 * book starts BookDetailActivity with its book id. Each screen is built from the intent the
 * previous one started, read with nextStarted, and waitFor polls until the expected text is in the
 * view tree. setUp resets the stored teach-book type id before each test; the second test sets it
 * to 2 instead.
 */
package com.talvalio.book;

import static com.talvalio.book.BookTestSupport.clickRow;
import static com.talvalio.book.BookTestSupport.findText;
import static com.talvalio.book.BookTestSupport.nextStarted;
import static com.talvalio.book.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.book.activity.BookDetailActivity;
import com.talvalio.book.activity.SubBookListActivity;

import org.cocos2dx.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All books: the book tabs, a subject's series, its book list and a book's detail. */
@RunWith(RobolectricTestRunner.class)
public class AllBooksTest {

    @Before
    public void setUp() {
        BookTestSupport.start();
        // No book chosen yet: the first one opens.
        com.dorlelor.util.UserPrefs.getInstance().setCurrentTeachBookTypeId(0);
    }

    @Test
    public void allBooksListsSeriesAndOpensABooksDetail() {
        ActivityLauncher.openAllBooks(RuntimeEnvironment.getApplication(), "localAudio", 0);
        AllBooksActivity all = Robolectric.buildActivity(AllBooksActivity.class, nextStarted()).setup().get();
        // The series rows appear only after loading, so the test waits for the label instead of
        // checking right after setup.
        waitFor(() -> findText(all, "Series 111") != null);

        clickRow(all, "Series 111");
        Intent subIntent = nextStarted();
        // Comparing the class name shows that tapping a series opens the sub-list screen and not
        // some other one.
        assertEquals("com.talvalio.book.activity.SubBookListActivity", subIntent.getComponent().getClassName());
        assertEquals("111", subIntent.getStringExtra("id"));
        assertEquals("Series 111", subIntent.getStringExtra("tabName"));

        SubBookListActivity sub = Robolectric.buildActivity(SubBookListActivity.class, subIntent).setup().get();
        waitFor(() -> findText(sub, "Piano Book One") != null);
        clickRow(sub, "Piano Book One");
        Intent detailIntent = nextStarted();
        // getIntExtra returns the default 0 when the extra is missing, so a missing book id fails
        // this check.
        assertEquals(1001, detailIntent.getIntExtra("bookId", 0));

        // A free book shows its chapters: the teaching audio tab opens first, by units.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> findText(detail, "First pieces for both hands") != null);
        // The title bar carries the book's name once the detail has loaded.
        assertEquals("Piano Book One", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The unit rows are waited for on their own, because their appearing is a separate check
        // from the book's text.
        waitFor(() -> findText(detail, "Unit 1") != null);
    }

    @Test
    public void theBookChosenBeforeOpensAgain() {
        com.dorlelor.util.UserPrefs.getInstance().setCurrentTeachBookTypeId(2);
        ActivityLauncher.openAllBooks(RuntimeEnvironment.getApplication(), "localAudio", 0);
        AllBooksActivity all = Robolectric.buildActivity(AllBooksActivity.class, nextStarted()).setup().get();
        waitFor(() -> findText(all, "Series 211") != null);
        // The wait on Series 211 instead of Series 111 shows a different book was loaded; reading
        // the activity's currentBook field ties that to id 2, the value stored above.
        assertEquals(2, all.currentBook.getId());
    }
}
