package com.talvalio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.live.activity.AnchorAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J2: applying to be an anchor from the home live tab: agree, submit, and the success panel shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnchorAuthTest {

    @Test
    public void agreeingAndSubmittingShowsSuccess() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Teacher Gu");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openApplyLive(home, "MainLive", 0);
        AnchorAuthActivity apply = Robolectric.buildActivity(AnchorAuthActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View submit = apply.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());

        apply.findViewById(R.id.iv_agree_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        submit.performClick();
        View success = apply.findViewById(R.id.ll_verify_success);
        LiveTestSupport.until(() -> success.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.rl_submit).getVisibility());
    }
}
