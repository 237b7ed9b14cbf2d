/*
 * Seeds a class with eleven long notices through the API as its teacher, opens the teacher's class
 * detail from a plain host activity and checks that the notice list holds ten items at first and
 * eleven after scrolling to its last row. It then lays the list out, taps the first notice and
 * builds the activity that tap started to check a student's name appears there. The controller is
 * torn down in finally, so the detail screen is stopped even when an await fails.
 */
package com.talvalio.message.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.Finger;
import com.talvalio.classinfo.ClassesTestSupport;
import com.talvalio.classinfo.activity.ClassStuHomeWorkActivity;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A class's notices come ten a page; scrolled to the end, the list loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class ClassMessageFragmentTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        UserPrefs.getInstance().setToken(c.teacherToken);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 40; i++) longText.append("Bring your scale book. ");
        // Eleven notices are one more than a page of ten, so the second page adds exactly one row.
        for (int i = 1; i <= 11; i++) {
            ClassesTestSupport.call(ApiRequests::sendClassNotice, "class_id", c.classId, "content", "Notice " + i + ": " + longText);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openTeacherClassDetail(host, "teacherClass", 0, c.classId);
        Intent detail = ClassesTestSupport.startedBy(host);
        // The activity class is taken from the started intent by reflection, so the test builds
        // whichever screen the launcher chose.
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(detail.getComponent().getClassName()).asSubclass(Activity.class), detail).setup();
        try {
            RecyclerView notices = controller.get().findViewById(R.id.rv_message_notice);
            ClassesTestSupport.await(() -> notices.getAdapter().getItemCount() == 10);
            org.junit.Assert.assertNotNull("a notice shows the day it was sent", ClassesTestSupport.findToday(notices));
            // Scrolling to position 9, the last row of the first page, is what triggers loading
            // the next page.
            notices.smoothScrollToPosition(9);
            ClassesTestSupport.await(() -> notices.getAdapter().getItemCount() == 11);
            // A notice not all members confirmed opens who did and who did not.
            notices.scrollToPosition(0);
            // The list is measured and laid out at 1080 by 1920 so a view holder exists at
            // position 0 for the tap.
            notices.measure(0, 0);
            notices.layout(0, 0, 1080, 1920);
            com.talvalio.login.AccountTestSupport.freshClock();
            Finger.tap(notices.findViewHolderForAdapterPosition(0).itemView);
            // The readers screen is built from the intent the detail activity started when the
            // notice was tapped.
            Activity readers = Robolectric.buildActivity(ClassStuHomeWorkActivity.class, ClassesTestSupport.startedBy(controller.get())).setup().get();
            ClassesTestSupport.await(() -> ClassesTestSupport.findText(readers.getWindow().getDecorView(), "Xiao Ming") != null);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
