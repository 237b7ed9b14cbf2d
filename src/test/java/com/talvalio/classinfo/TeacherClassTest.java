/*
 * Drives a signed-in teacher through the class screens under Robolectric: the mine-tab class list,
 * a class's detail, lesson preparation, member settings and the weekly class time, then the
 * send-message screen for a class notice. Each step starts a screen through ActivityLauncher or a
 * tap, reads back the Intent that was started, and builds that activity with open, so the screens
 * are chained by their recorded Intents. The notice test then reads the notice back through
 * ApiRequests, so it checks the server side as well as the screen's result.
 */
package com.talvalio.classinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.melvolor.models.LibMessageList;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.login.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A teacher opens their classes from the mine tab and a class's detail, and sends a class notice. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassTest {

    /**
     * Resolves the activity class from the Intent's component name by reflection, then builds and
     * sets it up; asSubclass throws ClassCastException if the named class is not an Activity, and
     * an Intent with no component fails with a NullPointerException.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void classListOpensDetailWithMembers() throws Exception {
        ClassesTestSupport.signIn("Teacher Wang");
        ActivityLauncher.openTeacherClass(RuntimeEnvironment.getApplication(), "mine", 0);
        Activity list = open(ClassesTestSupport.started());
        RecyclerView classes = list.findViewById(R.id.left_recycler_view);
        // The list fills asynchronously, and the test waits for exactly one class row, so the
        // signed-in teacher is expected to own a single class.
        ClassesTestSupport.await(() -> classes.getChildCount() == 1);
        View row = classes.getChildAt(0);
        TextView school = ClassesTestSupport.findText(row, "Harmony Music School");
        assertNotNull(school);
        Finger.tap(row);

        // startedBy reads the Intent the list started after the tap; the test only checks that it
        // names the detail activity and carries a classId extra.
        Intent detail = ClassesTestSupport.startedBy(list);
        assertEquals("com.talvalio.classinfo.activity.TeacherClassDetailActivity", detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("classId"));

        // Preparing the current lesson lists the textbooks' material of the class's category.
        Activity classDetail = open(detail);
        // The detail counts as loaded once the category text Piano appears anywhere in its window,
        // and the later taps depend on that.
        ClassesTestSupport.await(() -> ClassesTestSupport.findText(classDetail.getWindow().getDecorView(), "Piano") != null);
        AccountTestSupport.freshClock();
        Finger.tap(classDetail.findViewById(R.id.ll_prepare_lessons));
        Activity prepare = open(ClassesTestSupport.startedBy(classDetail));
        ClassesTestSupport.await(() -> ClassesTestSupport.findText(prepare.getWindow().getDecorView(), "Piano Book One: Lesson 1") != null);
        // The class time shows the class's weekly lesson.
        AccountTestSupport.freshClock();
        // The member-info row leads to the class settings, recognised by the school name, and its
        // course row then opens the class time screen.
        Finger.tap(classDetail.findViewById(R.id.ll_member_info));
        Activity setting = open(ClassesTestSupport.startedBy(classDetail));
        ClassesTestSupport.await(() -> ClassesTestSupport.findText(setting.getWindow().getDecorView(), "Harmony Music School") != null);
        AccountTestSupport.freshClock();
        Finger.tap(setting.findViewById(R.id.rl_class_course));
        Activity time = open(ClassesTestSupport.startedBy(setting));
        RecyclerView lessons = time.findViewById(R.id.rv_class_home);
        // The rows are laid out by hand at 1080 by 1920 because a RecyclerView binds its rows only
        // during layout, so without this pass findText would find no lesson rows.
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 1920);
        assertNotNull(ClassesTestSupport.findText(lessons, "Saturday"));
        assertNotNull(ClassesTestSupport.findText(lessons, "09:30"));
        // The lesson row shows the day, the start time and the end time with a tilde prefix, here
        // Saturday from 09:30 to ~11:00.
        assertNotNull(ClassesTestSupport.findText(lessons, "~11:00"));
    }

    @Test
    public void teacherSendsClassNotice() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        // The teacher's token from classWithStudent is stored in UserPrefs before the screen
        // opens, so the screen runs as that teacher.
        UserPrefs.getInstance().setToken(c.teacherToken);
        ActivityLauncher.openSendMsg(RuntimeEnvironment.getApplication(), "classDetail", 0, c.classId);
        Activity send = open(ClassesTestSupport.started());
        ((EditText) send.findViewById(R.id.et_input_message)).setText("No lesson on Saturday");
        // The right-hand title text sends the notice; the screen finishing with RESULT_OK is the
        // sign that the send succeeded.
        Finger.tap(send.findViewById(R.id.tv_right));
        ClassesTestSupport.await(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The class's notice list, page 0, is fetched from the server, and its first entry must
        // carry the text that was sent.
        LibMessageList notices = ClassesTestSupport.call(ApiRequests::getClassMessageList, "class_id", c.classId, "type", "notice", "page", "0");
        assertEquals("No lesson on Saturday", notices.getData().get(0).getContent());
    }
}
