package com.talvalio.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.classinfo.GSession;
import com.talvalio.conversation.ChatActivity;
import com.talvalio.homework.activity.DoingHomeWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** I2: the mine tab's message center lists the student's class homework and the system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /** I3: the customer-service tab previews the user's last chat and opens the chat with the service. */
    @Test
    public void serviceTabOpensTheCustomerServiceChat() {
        GSession.signIn("Student Li");
        GSession.call(ApiRequests::sendServerMessage, "target_user_id", "", "content", "Is the mall open?", "content_type", "0");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openMessageCenter(mine, "mainOneNew", 0);
        ActivityController<MessageCenterActivity> controller =
                Robolectric.buildActivity(MessageCenterActivity.class, GSession.startedBy(mine)).setup();
        try {
            MessageCenterActivity center = controller.get();
            View screen = center.getWindow().getDecorView();
            ((View) GSession.findText(screen, "Customeservice").getParent().getParent()).performClick();
            GSession.await(() -> GSession.findText(screen, "Is the mall open?") != null);
            ((View) GSession.findText(screen, "Is the mall open?").getParent()).performClick();
            Intent chat = GSession.startedBy(center);
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("Customeservice", chat.getStringExtra("chatWithUserName"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void studentSeesHomeworkAndSystemNotices() {
        GSession.ClassWithStudent c = GSession.classWithStudent();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        // MineFragment's message icon.
        ActivityLauncher.openMessageCenter(mine, "mainOneNew", 0);
        ActivityController<MessageCenterActivity> controller =
                Robolectric.buildActivity(MessageCenterActivity.class, GSession.startedBy(mine)).setup();
        try {
            MessageCenterActivity center = controller.get();
            View screen = center.getWindow().getDecorView();
            GSession.await(() -> GSession.findText(screen, "Play the C major scale twice and record it") != null);
            assertNotNull("the homework shows the day it was set", GSession.findToday(screen));
            // Unfinished homework opens the screen to do it.
            View row = GSession.findText(screen, "Play the C major scale twice and record it");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.performClick();
            Intent doing = GSession.startedBy(center);
            assertEquals(DoingHomeWorkActivity.class.getName(), doing.getComponent().getClassName());
            assertEquals(c.homeworkId, doing.getStringExtra("msgId"));

            ((View) GSession.findText(screen, "System").getParent().getParent()).performClick();
            GSession.await(() -> GSession.findText(screen,
                    "Welcome! Lessons, homework and replies from customer service show up here.") != null);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
