/*
 * Drives a real settings screen under Robolectric. It opens MsgRemindSettingActivity through
 * ActivityLauncher from a blank activity, takes the intent that was started, and builds the screen
 * from it so the screen gets the same extras. It then checks the title, that tapping the toggle
 * selects it, that the loading dialog shows and hides, and that the back icon finishes the screen.
 */
package com.dorlelor.base.baseview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorlelor.app.AppContext;
import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.setting.activity.MsgRemindSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A BaseNActivity screen opened as the settings screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseNActivityTest {

    @Test
    public void screenSetsLayoutTitleListenersAndLoading() {
        // AppContext is set up with the test application before ActivityLauncher runs or the
        // screen is built.
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openMsgRemindSetting(settings, "setting", 0);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        MsgRemindSettingActivity screen = Robolectric.buildActivity(MsgRemindSettingActivity.class, intent).setup().get();

        // The layout came from getLayoutId, initViews bound the title, and initListeners ran after it.
        assertEquals("消息提醒", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Finger.tap(screen.findViewById(R.id.iv_toggle));
        assertTrue(screen.findViewById(R.id.iv_toggle).isSelected());

        // The same dialog object is checked again after hideLoading, so hiding must dismiss that
        // dialog rather than replace it.
        screen.showLoading("loading", false);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.hideLoading();
        assertFalse(loading.isShowing());

        Finger.tap(screen.findViewById(R.id.iv_left));
        assertTrue(screen.isFinishing());
    }
}
