/*
 * Walks the tutor list as a new anchor. It sees the empty view, adds the tutor's phone through the
 * add dialog, checks the single row's name and ID text, and deletes the row to get the empty view
 * back. Before each assertion it waits on the visibility of the views that step changes.
 */
package com.talletia.zgtclive.wdm_live_start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletia.zgtclive.R;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.wdm_live_start.activity.MyTutorListActivity;
import com.talvalio.Finger;
import com.talvalio.live.LiveTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Tutors: the anchor adds a tutor by phone from the tutor list, sees them listed, then removes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyTutorListTest {

    @Test
    public void anchorAddsAndRemovesATutor() {
        LiveTestSupport.start();
        // The tutor signs up first only so the test has a registered phone to add. The anchor
        // signs up after it and carries out the rest.
        String phone = LiveTestSupport.signUp("Tutor Ma").getData().getPhone();
        LiveTestSupport.signUp("Anchor Xu");
        Activity openLive = Robolectric.buildActivity(Activity.class).setup().get();
        com.dorlelor.util2.ScreenInit.init(RuntimeEnvironment.getApplication()); // as the app does at its start
        Navigator.openTutorList(openLive, 0, false);
        MyTutorListActivity tutors = Robolectric.buildActivity(MyTutorListActivity.class,
                shadowOf(openLive).getNextStartedActivity()).setup().get();
        View empty = tutors.findViewById(R.id.ll_no_data_new);
        // A newly signed-up anchor has no tutors yet, so the empty view is expected before
        // anything is added.
        LiveTestSupport.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        Finger.tap(tutors.findViewById(R.id.iv_right));
        // Tapping iv_right is expected to open the add dialog, which is taken as the latest dialog
        // Robolectric has recorded.
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_phone_num)).setText(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Finger.tap(add.findViewById(R.id.tv_add_click));
        RecyclerView list = tutors.findViewById(R.id.rv_list);
        // getChildCount counts laid-out rows, so waiting for one row ensures that getChildAt(0)
        // below exists. The adapter count is then asserted separately.
        LiveTestSupport.until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The "no tutor yet" text doesn't stand over the listed tutor.
        assertEquals(false, tutors.findViewById(R.id.tv_no_data_one).isShown());
        View row = list.getChildAt(0);
        assertEquals("Tutor Ma", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        // The ID line shows the tutor's phone after a full-width colon.
        assertEquals("ID：" + phone, ((TextView) row.findViewById(R.id.tv_user_id)).getText().toString());

        Finger.tap(row.findViewById(R.id.btn_del));
        LiveTestSupport.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With its only tutor removed, the list is expected to be GONE, not just empty.
        assertEquals(View.GONE, list.getVisibility());
    }
}
