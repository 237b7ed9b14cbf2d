/*
 * Exercises the message center opened from two places: the mine tab's icon, through
 * openFromMineTab, and the home tab's icon on MainActivity. Each test seeds data with
 * ClassesTestSupport, waits for text to appear, taps a row and checks the class and extras of the
 * activity the center starts. A student's homework row opens DoingHomeWorkActivity with msgId and
 * the System tab shows a welcome notice; a teacher's handed-in work opens TeachCorrectsHWActivity
 * with hwId; the service tab previews the last chat and opens ChatActivity. Every controller is
 * paused, stopped and destroyed in finally.
 */
package com.talvalio.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.Finger;
import com.talvalio.classinfo.ClassesTestSupport;
import com.talvalio.R;
import com.talvalio.conversation.ChatActivity;
import com.talvalio.homepage.MainActivity;
import com.talvalio.homework.activity.DoingHomeWorkActivity;
import com.talvalio.homework.activity.TeachCorrectsHWActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The message center (the home and mine tabs' message icons) lists class homework and the system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /** The customer-service tab previews the user's last chat and opens the chat with the service. */
    @Test
    public void serviceTabOpensTheCustomerServiceChat() {
        ClassesTestSupport.signIn("Student Li");
        // Sent with an empty target_user_id; the service tab below must show this text as the last
        // chat.
        ClassesTestSupport.call(ApiRequests::sendServerMessage, "target_user_id", "", "content", "Is the mall open?", "content_type", "0");
        ActivityController<MessageCenterActivity> controller = openFromMineTab();
        try {
            MessageCenterActivity center = controller.get();
            View screen = center.getWindow().getDecorView();
            // The tap goes to the tab label's grandparent, the view the tab is reached through.
            Finger.tap((View) ClassesTestSupport.findText(screen, "Customeservice").getParent().getParent());
            ClassesTestSupport.await(() -> ClassesTestSupport.findText(screen, "Is the mall open?") != null);
            // The preview row opens the chat, whose partner name must read Customeservice exactly
            // as the tab spells it.
            Finger.tap((View) ClassesTestSupport.findText(screen, "Is the mall open?").getParent());
            Intent chat = ClassesTestSupport.startedBy(center);
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("Customeservice", chat.getStringExtra("chatWithUserName"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void studentSeesHomeworkAndSystemNotices() {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        // The home tab's message icon.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tab fragment is looked up by its tag, and the test waits until it exists
        // before reaching into its view for the message icon.
        ClassesTestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("MainFragmentOne") != null);
        Finger.tap(main.getSupportFragmentManager().findFragmentByTag("MainFragmentOne").getView().findViewById(R.id.iv_right_icon1));
        Intent opened = ClassesTestSupport.started();
        assertEquals(MessageCenterActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class, opened).setup();
        try {
            MessageCenterActivity center = controller.get();
            View screen = center.getWindow().getDecorView();
            ClassesTestSupport.await(() -> ClassesTestSupport.findText(screen, "Play the C major scale twice and record it") != null);
            // findToday looks for the current day's date text, showing when the homework was set.
            assertNotNull("the homework shows the day it was set", ClassesTestSupport.findToday(screen));
            // Unfinished homework opens the screen to do it.
            View row = ClassesTestSupport.findText(screen, "Play the C major scale twice and record it");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            Finger.tap(row);
            Intent doing = ClassesTestSupport.startedBy(center);
            assertEquals(DoingHomeWorkActivity.class.getName(), doing.getComponent().getClassName());
            // The homework's own id travels as msgId.
            assertEquals(c.homeworkId, doing.getStringExtra("msgId"));

            Finger.tap((View) ClassesTestSupport.findText(screen, "System").getParent().getParent());
            ClassesTestSupport.await(() -> ClassesTestSupport.findText(screen,
                    "Welcome! Lessons, homework and replies from customer service show up here.") != null);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A teacher's message center lists the homework handed in to the teacher's classes. */
    @Test
    public void teacherSeesHandedInHomework() {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        ClassesTestSupport.call(ApiRequests::submitHomeworkVideo, "msg_id", c.homeworkId, "user_id", c.studentId,
                "content", "My scale", "cover", "http://api.music.example/c.png", "video_url", "http://api.music.example/v.mp4");
        // The submitted work's id is read after the submit so the teacher's row can be checked
        // against it.
        String workId = ClassesTestSupport.workId(c);
        UserPrefs.getInstance().setToken(c.teacherToken);
        // The teacher's token and user type 1 switch the session to the teacher before the center
        // opens.
        UserPrefs.getInstance().setUserType("1");
        ActivityController<MessageCenterActivity> controller = openFromMineTab();
        try {
            MessageCenterActivity center = controller.get();
            View screen = center.getWindow().getDecorView();
            ClassesTestSupport.await(() -> ClassesTestSupport.findText(screen, "My scale") != null);
            View row = ClassesTestSupport.findText(screen, "My scale");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            Finger.tap(row);
            Intent correct = ClassesTestSupport.startedBy(center);
            assertEquals(TeachCorrectsHWActivity.class.getName(), correct.getComponent().getClassName());
            // The handed-in work's id goes as hwId, distinct from the homework's id.
            assertEquals(workId, correct.getStringExtra("hwId"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The message center as the mine tab's message icon opens it. */
    private static ActivityController<MessageCenterActivity> openFromMineTab() {
        // A plain activity plays the mine tab; the intent it starts through the launcher then
        // builds the center.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openMessageCenter(mine, "mainOneNew", 0);
        return Robolectric.buildActivity(MessageCenterActivity.class, ClassesTestSupport.startedBy(mine)).setup();
    }
}
