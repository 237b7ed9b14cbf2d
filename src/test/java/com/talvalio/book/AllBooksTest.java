package com.talvalio.book;

import static com.talvalio.book.BookTestSupport.clickRow;
import static com.talvalio.book.BookTestSupport.findText;
import static com.talvalio.book.BookTestSupport.nextStarted;
import static com.talvalio.book.BookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talvalio.ActivityLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F1: all books: the book tabs, a subject's series, opening a series' book list. */
@RunWith(RobolectricTestRunner.class)
public class AllBooksTest {

    @Before
    public void setUp() {
        BookTestSupport.start();
        // No book chosen yet: the first one opens.
        com.dorlelor.util.UserPrefs.getInstance().setCurrentTeachBookTypeId(0);
    }

    @Test
    public void allBooksListsSeriesAndOpensOne() {
        ActivityLauncher.openAllBooks(RuntimeEnvironment.getApplication(), "localAudio", 0);
        AllBooksActivity all = Robolectric.buildActivity(AllBooksActivity.class, nextStarted()).setup().get();
        waitFor(() -> findText(all, "Series 111") != null);

        clickRow(all, "Series 111");
        Intent subIntent = nextStarted();
        assertEquals("com.talvalio.book.activity.SubBookListActivity", subIntent.getComponent().getClassName());
        assertEquals("111", subIntent.getStringExtra("id"));
        assertEquals("Series 111", subIntent.getStringExtra("tabName"));
    }

    @Test
    public void theBookChosenBeforeOpensAgain() {
        com.dorlelor.util.UserPrefs.getInstance().setCurrentTeachBookTypeId(2);
        ActivityLauncher.openAllBooks(RuntimeEnvironment.getApplication(), "localAudio", 0);
        AllBooksActivity all = Robolectric.buildActivity(AllBooksActivity.class, nextStarted()).setup().get();
        waitFor(() -> findText(all, "Series 211") != null);
        assertEquals(2, all.currentBook.getId());
    }
}
