/*
 * Tests the live search screen. Before each test, one user adds two lives: one whose title holds a
 * unique word and one without it. The test then opens the search screen and waits for the
 * recommended labels, so a late label reply cannot hide results later. The tests check three
 * cases: searching the word finds exactly one live, which opens the player from its row; a blank
 * query shows the empty-keyword toast and lists nothing; and a tapped label chip turns back into
 * its name when the input gets focus.
 */
package com.talvalio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talletia.zgtclive.ui.ZgTcLivePlayerOutActivity;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.live.activity.LiveSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Searching the lives from the home live tab's search entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveSearchTest {

    private LiveSearchActivity screen;
    /**
     * JUnit creates a new instance for each test method, so each test adds its own live under a
     * new word. A search for that word can match only that live, which is why the result count is
     * exactly 1.
     */
    private final String word = "Piano" + System.nanoTime();

    @Before
    public void openSearch() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Wu");
        LiveTestSupport.addLive(word + " basics with Wu");
        // A second live whose title lacks the word, so the search has something to leave out.
        LiveTestSupport.addLive("Violin warm-up");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openLiveSearch(home, "MainFragLive", 0, "", 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the intent the launcher recorded on the host, so the screen gets the
        // launcher's extras.
        screen = Robolectric.buildActivity(LiveSearchActivity.class, intent).setup().get();
        // The recommended labels come in first, as a user sees them before typing; a later answer would hide the results.
        android.view.ViewGroup labels = screen.findViewById(R.id.labels_view);
        LiveTestSupport.until(() -> labels.getChildCount() > 0);
    }

    @Test
    public void keywordFindsTheLiveByTitle() {
        EditText input = screen.findViewById(R.id.et_search_input);
        input.setText(word);
        // Sends the keyboard's search action, the same path as pressing search on the soft
        // keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = screen.findViewById(R.id.rv_search_result);
        LiveTestSupport.until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // Exactly one result, because the word is unique to this test's first live.
        assertEquals(1, results.getAdapter().getItemCount());
        // The found live opens from its row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The looper was idled so row 0 has a view holder before its root is tapped.
        Finger.tap(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_root));
        assertEquals(ZgTcLivePlayerOutActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankKeywordIsRefusedWithoutSearching() {
        EditText input = screen.findViewById(R.id.et_search_input);
        // Whitespace only: this must count as an empty keyword.
        input.setText("   ");
        // Clears earlier toasts, so the latest toast can only come from this search action.
        ShadowToast.reset();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(screen.getString(R.string.basetxt_search_e_empty2921), ShadowToast.getTextOfLatestToast());
        RecyclerView results = screen.findViewById(R.id.rv_search_result);
        // Covers both outcomes of no search: no adapter set yet, or an adapter with no items.
        assertTrue(results.getAdapter() == null || results.getAdapter().getItemCount() == 0);
    }

    @Test
    public void chosenLabelTurnsBackIntoItsName() {
        android.view.ViewGroup labels = screen.findViewById(R.id.labels_view);
        android.widget.TextView first = (android.widget.TextView) labels.getChildAt(0);
        // Taps the first recommended chip, then idles so the selection has been applied before the
        // input is focused.
        Finger.tap(first);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the input turns the chip back into the server's label name, its one-character prefix dropped.
        EditText input = screen.findViewById(R.id.et_search_input);
        input.requestFocus();
        assertEquals("Piano", input.getText().toString());
    }
}
