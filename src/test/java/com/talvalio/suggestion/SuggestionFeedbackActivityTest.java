/*
 * Runs under a plain Application instead of the app's own, so AppContext is set up by hand first.
 * Help is opened from a bare host activity standing for the service tab, and its first box must be
 * visible. Tapping customer service starts SubmitFeedbackActivity, which must offer four feedback
 * types. Typing text updates the length counter, and submitting must show a toast.
 */
package com.talvalio.suggestion;

import static com.talvalio.malls.MallTestSupport.idle;
import static com.talvalio.malls.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.talvalio.Finger;
import com.talvalio.ActivityLauncher;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Help and feedback from the service tab; the feedback form counts its text and confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SuggestionFeedbackActivityTest {

    @Test
    public void feedbackIsWrittenAndSubmitted() {
        // Without the app's own Application, nothing else initialises AppContext before the
        // screens use it.
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity serviceTab = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityLauncher starts help from the host activity, and nextStarted then takes that
        // intent.
        ActivityLauncher.openSuggestionFeedback(serviceTab, "KeFuFrag", 0);
        SuggestionFeedbackActivity help = Robolectric.buildActivity(SuggestionFeedbackActivity.class, nextStarted()).setup().get();
        idle();
        assertEquals(View.VISIBLE, help.findViewById(R.id.ll_box_one).getVisibility());

        Finger.tap(help.findViewById(R.id.ll_customer_service));
        Intent form = nextStarted();
        assertEquals(SubmitFeedbackActivity.class.getName(), form.getComponent().getClassName());
        SubmitFeedbackActivity submit = Robolectric.buildActivity(SubmitFeedbackActivity.class, form).setup().get();
        assertEquals(4, ((RecyclerView) submit.findViewById(R.id.rcy_feedback_type)).getAdapter().getItemCount());

        ((EditText) submit.findViewById(R.id.et_feedback_content)).setText("Lessons load");
        // The counter follows the text as it is set: "Lessons load" has 12 characters, shown
        // against a limit of 200.
        assertEquals("12/200", ((TextView) submit.findViewById(R.id.tv_max_length)).getText().toString());
        idle();
        Finger.tap(submit.findViewById(R.id.tv_right));
        // Only the toast count is checked, so any toast shown on submit satisfies this check.
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
