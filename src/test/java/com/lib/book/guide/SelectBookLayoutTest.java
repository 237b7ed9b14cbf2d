/*
 * Places SelectBookLayout in a fresh activity after resetting the current book type to 0. It
 * fetches the sub-category list for id 1 from StubServer through TextbookManager and hands the
 * list to the layout. Tapping the row with the "Violin" label must report that book to the
 * GuideSelectListener, store its id 2 in UserPrefs, make it the layout's current model and leave
 * the label visible.
 */
package com.lib.book.guide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.util.UserPrefs;
import com.melvolor.models.LibTeachTextBookSubList;
import com.talvalio.Finger;
import com.talvalio.manager_common.TextbookManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * With no book chosen yet, the guide lists the server's books; tapping one stores it as the
 * current book, shows it as the header title and reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectBookLayoutTest {

    @Test
    public void firstChoiceFromTheGuide() {
        StubServer.ensureStarted();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resetting to 0 before the layout is built puts it in the no-choice state the guide
        // starts from.
        UserPrefs.getInstance().setCurrentTeachBookTypeId(0);
        SelectBookLayout layout = new SelectBookLayout(activity);
        activity.setContentView(layout);
        AtomicReference<LibTeachTextBookSubList.DataBean> picked = new AtomicReference<>();
        layout.setSelectTypeListener(new GuideSelectListener() {
            @Override
            public void onItemSelected(LibTeachTextBookSubList.DataBean bean) {
                picked.set(bean);
            }

            @Override
            public void onCleared() {
            }
        });

        AtomicReference<List<LibTeachTextBookSubList.DataBean>> books = new AtomicReference<>();
        TextbookManager manager = new TextbookManager();
        manager.setSubListListener(new TextbookManager.SubListListener() {
            @Override
            public void onSuccess(List<LibTeachTextBookSubList.DataBean> data) {
                books.set(data);
            }

            @Override
            public void onFailure(String message) {
                // A failed fetch fails the test with the server's message.
                throw new AssertionError(message);
            }
        });
        manager.fetchSubCategories(1);
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper until the listener stores the list or 10 s pass.
        while (books.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        layout.setDatatoView(books.get());
        // Runs posted layout and adapter work so the rows exist before find searches them.
        ShadowLooper.idleMainLooper();

        // Taps the label's parent view rather than the TextView itself.
        Finger.tap(((View) find(layout, "Violin").getParent()));

        assertEquals("Violin", picked.get().getName());
        assertEquals(2, UserPrefs.getInstance().getCurrentTeachBookTypeId());
        assertEquals(2, layout.getCurrentModel().getId());
        assertEquals(View.VISIBLE, find(layout, "Violin").getVisibility());
    }

    /**
     * Same depth-first text search as in the address picker test: the first TextView whose text
     * matches, or null.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
