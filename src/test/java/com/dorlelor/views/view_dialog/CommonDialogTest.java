/*
 * Builds a CommonDialog with custom texts and a listener that records whether the dialog was still
 * showing when onSureClick ran. After showDialog it checks the title and content views and taps
 * the sure view. It then expects exactly one recorded sure click, made while showing, and a closed
 * dialog. So the callback runs before the dismissal and the cancel callback is not called.
 */
package com.dorlelor.views.view_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.dorlelor.R;
import com.talvalio.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog as the settings screen builds it for unbinding WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDialogTest {

    @Test
    public void sureRunsTheCallbackThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Screen setup runs after the activity exists and before the dialog is built.
        com.dorlelor.util2.ScreenInit.init(RuntimeEnvironment.getApplication()); // as the app does at its start
        List<String> clicks = new ArrayList<>();
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setCancelText("Cancel");
        dialog.setSureText("OK");
        dialog.setTitleText("Unbind");
        dialog.setContentText("Unbind WeChat?");
        dialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onSureClick() {
                clicks.add("sure while showing=" + dialog.isShowing());
            }

            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }
        });
        dialog.showDialog();

        assertEquals("Unbind", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Unbind WeChat?", ((TextView) dialog.findViewById(R.id.tv_c_one)).getText().toString());
        Finger.tap(dialog.findViewById(R.id.tv_sure));
        assertEquals("[sure while showing=true]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
