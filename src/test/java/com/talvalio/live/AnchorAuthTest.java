package com.talvalio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.util.UserPrefs;
import com.talvalio.homepage.category.HomeLiveFragment;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.live.activity.AnchorAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Applying to be an anchor from the home live tab's start button: agree, submit, the success panel shows, and the button then leads to announcing a live. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnchorAuthTest {

    @Test
    public void agreeingAndSubmittingShowsSuccess() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Teacher Gu");
        // A campus teacher (user type 1, as the login saves it): the live tab shows its start button to teachers and principals only.
        UserPrefs.getInstance().setUserType("1");
        // The live tab, added as the main screen adds it; its start button asks for the anchor state.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeLiveFragment live = new HomeLiveFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "MainFragmentLive").commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Finger.tap(live.getView().findViewById(R.id.iv_startLive));
        LiveTestSupport.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        AnchorAuthActivity apply = Robolectric.buildActivity(AnchorAuthActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View submit = apply.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());

        Finger.tap(apply.findViewById(R.id.iv_agree_checkbox));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Finger.tap(submit);
        View success = apply.findViewById(R.id.ll_verify_success);
        LiveTestSupport.until(() -> success.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.rl_submit).getVisibility());

        // Now an anchor, the start button leads to announcing a live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Finger.tap(live.getView().findViewById(R.id.iv_startLive));
        LiveTestSupport.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("com.talletia.zgtclive.wdm_live_start.activity.CreatePredictionActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
