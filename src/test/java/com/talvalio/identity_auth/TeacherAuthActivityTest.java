package com.talvalio.identity_auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.login.AccountTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** D4: teacher authentication's first step: a teaching category, the name and the ID number. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAuthActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void stepOneNeedsACategoryThenGoesOnToThePhotos() {
        AccountTestSupport.freshClock();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openTeacherAuth(main, "MainOne", 0, true, false);
        TeacherAuthActivity activity = Robolectric.buildActivity(TeacherAuthActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup labels = activity.findViewById(R.id.labels);
        AccountTestSupport.await(() -> labels.getChildCount() == 5);

        ((EditText) activity.findViewById(R.id.et_name)).setText("Lin");
        ((EditText) activity.findViewById(R.id.et_id_card)).setText("110101199001011234");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(activity.getString(R.string.empty_teach_category), ShadowToast.getTextOfLatestToast());

        labels.getChildAt(0).performClick();
        AccountTestSupport.idle();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_upload_layout).getVisibility());
    }
}
