package com.talletia.zgtclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.ZgTcTrailerActivity;
import com.talletia.zgtclive.wdm_live_start.activity.CreatePredictionActivity;
import com.talvalio.Finger;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The prediction's time wheels start at now; after announcing a live the anchor lands on its trailer page, which shows the live. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveTrailerTest {

    @Test
    public void announcedLiveShowsOnItsTrailer() {
        LiveTestSupport.start();
        LiveTestSupport.signUp("Anchor Feng");
        // The prediction's date and time wheels, confirmed untouched, answer the phone's date and time.
        Activity transition = Robolectric.buildActivity(Activity.class).setup().get();
        com.dorlelor.util2.ScreenInit.init(RuntimeEnvironment.getApplication()); // as the app does at its start
        Navigator.openCreatePrediction(transition, 0, true);
        Activity prediction = Robolectric.buildActivity(CreatePredictionActivity.class, shadowOf(transition).getNextStartedActivity()).setup().get();
        // Named (the cover is the anchor's head image), the live goes on to its time panel.
        ((EditText) prediction.findViewById(R.id.et_live_title)).setText("Evening scales");
        Finger.tap(prediction.findViewById(R.id.tv_set_start_time));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Finger.tap(prediction.findViewById(R.id.ll_prediction_date));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.dorlelor.R.id.rl_root_das));
        assertEquals(CommonUtils.getCurrentYearText() + "-" + CommonUtils.getCurrentMonth() + "-" + CommonUtils.getCurrentDay(),
                ((TextView) prediction.findViewById(R.id.tv_prediction_date)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Finger.tap(prediction.findViewById(R.id.ll_prediction_time));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.dorlelor.R.id.rl_root_das));
        assertEquals(CommonUtils.getCurrentHour() + prediction.getString(com.dorlelor.R.string.basetxt_03) + CommonUtils.getCurrentMinute(),
                ((TextView) prediction.findViewById(R.id.tv_prediction_time)).getText().toString());

        String title = "Canon preview " + System.nanoTime();
        int liveId = LiveTestSupport.addLive(title).getId();

        // As the create-prediction screen does once the live is added.
        Activity create = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTrailer(create, liveId, false);
        Intent trailer = shadowOf(create).getNextStartedActivity();
        assertEquals(ZgTcTrailerActivity.class.getName(), trailer.getComponent().getClassName());

        ZgTcTrailerActivity page = Robolectric.buildActivity(ZgTcTrailerActivity.class, trailer).setup().get();
        TextView liveTitle = page.findViewById(R.id.tv_live_title);
        LiveTestSupport.until(() -> title.contentEquals(liveTitle.getText()));
        assertEquals(title, liveTitle.getText().toString());
        // Announced without a time, the live starts now: the trailer shows today.
        assertNotNull(com.talvalio.classinfo.ClassesTestSupport.findToday(page.findViewById(R.id.tv_date)));
    }
}
