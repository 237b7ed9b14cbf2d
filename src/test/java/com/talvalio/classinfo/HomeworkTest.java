/*
 * Follows class homework from both sides: the student does it and hands it in, others comment on
 * and like it, and the teacher rates and comments on it. classWithStudent sets up a teacher, a
 * class, a joined student and one homework. handIn submits the student's work through the API and
 * returns the work id that the later screens are opened with. Results are checked on screen and
 * again by asking the server directly. The token in UserPrefs decides who acts, so setting the
 * teacher's token makes the following screens and calls the teacher's.
 */
package com.talvalio.classinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.UserPrefs;
import com.melvolor.models.CompleteHWModel;
import com.melvolor.models.LibHomeWorkComment;
import com.melvolor.models.SubmitHWModel;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.login.AccountTestSupport;
import com.talvalio.homework.THWNotificationActivity;
import com.talvalio.homework.activity.CompletedHomeWorkActivity;
import com.talvalio.homework.activity.DoingHomeWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A student does the class homework and hands it in; the teacher corrects it. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * Builds the activity the intent names, found by its class name, and takes it through setup.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * A layout pass on a 1080x1920 area, so rows that arrived later get child views.
     */
    private static void layout(android.view.View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void studentSeesHomeworkOpensItsPracticeAndDemo() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        // As the student's message list opens it: the homework message id and its class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoingHomeWorkActivity.class)
                .putExtra("from", "stuMsg").putExtra("msgId", c.homeworkId).putExtra("classId", Integer.parseInt(c.classId));
        Activity doing = open(intent);
        TextView content = doing.findViewById(R.id.tv_content);
        // The content text is the homework text set on the server.
        ClassesTestSupport.await(() -> "Play the C major scale twice and record it".contentEquals(content.getText()));
        RecyclerView textbooks = doing.findViewById(R.id.rv_paper);
        layout(textbooks);
        assertNotNull(ClassesTestSupport.findText(textbooks, "C major scale"));
        // The first textbook row opens the visual follow-along practise with id "1".
        Finger.tap(textbooks.getChildAt(0));
        Intent practice = ClassesTestSupport.startedBy(doing);
        assertEquals("com.talvalio.book.genpulianxi.FollowTimePractiseXActivity", practice.getComponent().getClassName());
        assertEquals("1", practice.getStringExtra("id"));

        // The teacher's demo video plays in the homework video screen (a tap after the throttle).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView videos = doing.findViewById(R.id.rv_video5);
        layout(videos);
        // The first video row opens the screen that plays the demo, and its title is checked
        // below.
        Finger.tap(videos.getChildAt(0));
        Activity play = open(ClassesTestSupport.startedBy(doing));
        assertNotNull(ClassesTestSupport.findText(play.getWindow().getDecorView(), "Teacher's demo"));
    }

    /**
     * Hands in a video work for the student as the signed-in user and requires code 0. It then
     * reads the work id from the class's homework list, which has one entry once handed in.
     */
    private static String handIn(ClassesTestSupport.ClassWithStudent c) {
        SubmitHWModel handedIn = ClassesTestSupport.call(ApiRequests::submitHomeworkVideo, "msg_id", c.homeworkId, "user_id", c.studentId,
                "content", "My scale", "cover", "http://api.music.example/c.png", "video_url", "http://api.music.example/v.mp4");
        assertEquals(0, handedIn.getCode());
        return ClassesTestSupport.workId(c);
    }

    @Test
    public void handedInWorkDetailAndItsComments() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        String workId = handIn(c);
        // Opens the work detail with the "weekStar" source, and the test expects two rows there.
        ActivityLauncher.openWorkDetail(RuntimeEnvironment.getApplication(), "weekStar", workId, 0);
        Activity detail = open(ClassesTestSupport.started());
        RecyclerView rows = detail.findViewById(R.id.rcv_list);
        ClassesTestSupport.await(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        assertNotNull(ClassesTestSupport.findText(rows, "My scale"));
        // The work tells its class's category, term and lesson (the detail joins them as they come).
        assertNotNull(ClassesTestSupport.findText(rows, "完成作业: PianoTerm 1Lesson 1"));

        ActivityLauncher.openShowCmt(RuntimeEnvironment.getApplication(), "weekStarDetail", 0, workId, 0);
        Activity comments = open(ClassesTestSupport.started());
        EditText input = comments.findViewById(R.id.et_text);
        input.setText("Bravo");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The input being cleared shows the send finished; the server is then asked for the
        // comment itself.
        ClassesTestSupport.await(() -> input.getText().length() == 0);
        LibHomeWorkComment listed = ClassesTestSupport.call(ApiRequests::getHomeworkComments, "work_id", workId);
        assertEquals("Bravo", listed.getData().get(0).getContent());

        // The finished homework page shows the work and its comments.
        ActivityLauncher.openCourseWorkDetail(RuntimeEnvironment.getApplication(), "course", workId, "", 0, true);
        Activity done = open(ClassesTestSupport.started());
        RecyclerView doneComments = done.findViewById(R.id.rv_comment_list);
        // The comment, then the row that links to all comments. The page loads them at its
        // creation and again at its start: a like before the later answer would be overwritten.
        ClassesTestSupport.await(() -> doneComments.getAdapter().getItemCount() == 2 && ClassesTestSupport.noRequestInFlight());
        layout(doneComments);
        assertNotNull(ClassesTestSupport.findText(doneComments, "Bravo"));
        // A like of the comment is counted by the server.
        AccountTestSupport.freshClock();
        // The tap on the first comment row's img_avatar_border view is the like.
        Finger.tap(doneComments.getChildAt(0).findViewById(R.id.img_avatar_border));
        ClassesTestSupport.await(() -> {
            layout(doneComments);
            // The count "1" appears once the row is rebound after the like; the list is laid out
            // again on each poll.
            return ClassesTestSupport.findText(doneComments, "1") != null;
        });
        LibHomeWorkComment liked = ClassesTestSupport.call(ApiRequests::getHomeworkComments, "work_id", workId);
        // Both the like count and the user's own like flag are 1 on the server.
        assertEquals(1, liked.getData().get(0).getSupport_number());
        assertEquals(1, liked.getData().get(0).getIs_support());

        // The student's completed homework links to this work's comments.
        ActivityLauncher.openCompletedHomeWork(RuntimeEnvironment.getApplication(), "StuMsg", 0, workId);
        Activity completed = open(ClassesTestSupport.started());
        // One second on the looper clock keeps the feedback tap clear of the throttle.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Finger.tap(completed.findViewById(R.id.ll_feedback));
        // The comments screen is passed the work id as its cmtId.
        assertEquals(workId, ClassesTestSupport.startedBy(completed).getStringExtra("cmtId"));
    }

    @Test
    public void commentKeepsTheSpacesBetweenItsWords() throws Exception {
        String workId = handIn(ClassesTestSupport.classWithStudent());
        ActivityLauncher.openShowCmt(RuntimeEnvironment.getApplication(), "weekStarDetail", 0, workId, 0);
        Activity comments = open(ClassesTestSupport.started());
        EditText input = comments.findViewById(R.id.et_text);
        input.setText("Well played");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ClassesTestSupport.await(() -> input.getText().length() == 0);
        // Exact equality fails if any space between the words is lost on the way to the server.
        assertEquals("Well played", ClassesTestSupport.call(ApiRequests::getHomeworkComments, "work_id", workId).getData().get(0).getContent());
    }

    @Test
    public void teacherRatesAndCommentsHandedInWork() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        String workId = handIn(c);

        // The student sees the handed-in work.
        Activity done = open(new Intent(RuntimeEnvironment.getApplication(), CompletedHomeWorkActivity.class).putExtra("hwId", workId));
        ClassesTestSupport.await(() -> ClassesTestSupport.findText(done.getWindow().getDecorView(), "My scale") != null);

        // The teacher finds it among the homework notifications, rates it and sends a comment.
        UserPrefs.getInstance().setToken(c.teacherToken);
        Activity notices = open(new Intent(RuntimeEnvironment.getApplication(), THWNotificationActivity.class));
        RecyclerView handedIn = notices.findViewById(R.id.rl_teach_hw_notification);
        // One notification is expected: the single handed-in work.
        ClassesTestSupport.await(() -> handedIn.getAdapter().getItemCount() == 1);
        layout(handedIn);
        Finger.tap(handedIn.getChildAt(0));
        Intent toCorrect = ClassesTestSupport.startedBy(notices);
        assertEquals(workId, toCorrect.getStringExtra("hwId"));
        Activity correct = open(toCorrect);
        ClassesTestSupport.await(() -> ClassesTestSupport.findText(correct.getWindow().getDecorView(), "My scale") != null);
        // The student's work shows inside the window, under the title bar.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View handedWork = correct.findViewById(R.id.tv_hw_title);
        int[] at = new int[2];
        handedWork.getLocationInWindow(at);
        // The title must be shown, have height and end within the decor view. Its top in the
        // window plus its height must not pass the decor height.
        assertTrue(handedWork.isShown() && handedWork.getHeight() > 0 && at[1] + handedWork.getHeight() <= correct.getWindow().getDecorView().getHeight());
        // Without a rating the comment is refused on the screen and nothing is sent.
        ((EditText) correct.findViewById(R.id.cet_input)).setText("Steady rhythm");
        Finger.tap(correct.findViewById(R.id.btn_text_send));
        // The refusal is checked by the toast text. The server check below confirms no comment was
        // stored.
        assertEquals(correct.getString(R.string.hw_comment_start_nocehck), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ClassesTestSupport.call(ApiRequests::getHomeworkVideoNew, "work_id", workId).getData().getT_content().size());
        LinearLayout stars = correct.findViewById(R.id.teach_rating_bar);
        // Child 4 is the fifth star, which the server then reports as a score of 5.
        Finger.tap(stars.getChildAt(4));
        Finger.tap(correct.findViewById(R.id.btn_text_send));
        RecyclerView comments = correct.findViewById(R.id.teach_my_cmt_rv);
        // One comment row shows once the send succeeded; the server's copy is read next.
        ClassesTestSupport.await(() -> comments.getAdapter().getItemCount() == 1);

        CompleteHWModel work = ClassesTestSupport.call(ApiRequests::getHomeworkVideoNew, "work_id", workId);
        assertEquals(5, work.getData().getScore());
        assertEquals("Steady rhythm", work.getData().getT_content().get(0).getContent());
    }
}
