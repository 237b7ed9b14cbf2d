/*
 * Walks the student's classes, class messages, campus registration and listing, campus teachers,
 * and column comments through their screens. Each test signs in a fresh user with
 * ClassesTestSupport, or builds a teacher's class with a joined student. It opens screens from a
 * direct intent or from the intent the previous screen started, taps with Finger, and polls with
 * ClassesTestSupport.await. Server state is set up or checked with ClassesTestSupport.call. That
 * call sends the token currently in UserPrefs, so swapping the token around a call decides which
 * user acts.
 */
package com.talvalio.classinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibCampusTeacherList;
import com.melvolor.models.LibLoginModel;
import com.talvalio.LoginDataSaver;
import com.talvalio.campus.RegisterCampusInfoActivity;
import com.talvalio.identity_auth.PrincipalAuthActivityTest;
import com.talvalio.login.AccountTestSupport;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.Finger;
import com.talvalio.R;
import com.talvalio.homework.activity.CompletedHomeWorkActivity;
import com.talvalio.homework.activity.DoingHomeWorkActivity;
import com.dorlelor.util.UserPrefs;
import com.talvalio.campus.CampusDetailActivity;
import com.talvalio.classinfo.activity.StuClassListActivity;
import com.talvalio.column.ColumnDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Student classes, campus (registered, my campuses, detail, its teachers), column article and comments. */
@RunWith(RobolectricTestRunner.class)
public class ClassCampusColumnTest {

    /**
     * Builds whatever activity the intent names by loading its component class by reflection.
     * setup() takes it through create, start, resume and visible. The intent must name an explicit
     * component.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Rows that arrive after the first layout pass have no child views until the list is laid out
     * again. Measuring with spec 0, which is UNSPECIFIED, and laying out on 1080x1920 binds them.
     * getChildAt and findText need this.
     */
    private static void layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void studentSeesJoinedClassAndOpensItsMessages() throws Exception {
        // classWithStudent ends with the student signed in, so the list below is the student's.
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), StuClassListActivity.class));
        RecyclerView classes = list.findViewById(R.id.rcv_class_list);
        // Exactly one class is expected: the one the student just joined.
        ClassesTestSupport.await(() -> classes.getAdapter().getItemCount() == 1);
        layout(classes);
        assertNotNull(ClassesTestSupport.findText(classes, "Harmony Music School"));
        // Tapping the first row should start the class messages screen for the joined class.
        Finger.tap(classes.getChildAt(0));
        Intent messages = ClassesTestSupport.startedBy(list);
        assertEquals("com.talvalio.classinfo.activity.StuClassMsgActivity", messages.getComponent().getClassName());
        assertEquals(c.classId, messages.getStringExtra("classId"));

        // The teacher's notice waits for the student's receipt; the homework opens the screen to do it.
        String student = UserPrefs.getInstance().getToken();
        // The notice has to be sent as the teacher. The student's token is saved first and
        // restored right after, so the inbox below loads as the student.
        UserPrefs.getInstance().setToken(c.teacherToken);
        ClassesTestSupport.call(ApiRequests::sendClassNotice, "class_id", c.classId, "content", "Bring your book");
        UserPrefs.getInstance().setToken(student);
        Activity inbox = open(messages);
        // Tab 0 holds the notices and tab 1 the homework.
        RecyclerView notices = messageList(inbox, 0), works = messageList(inbox, 1);
        ClassesTestSupport.await(() -> notices.getAdapter().getItemCount() == 1 && works.getAdapter().getItemCount() == 1);
        layout(notices);
        // Tapping the status view sends the receipt. The await lays the list out again on each
        // poll because the row is rebound with the received text.
        Finger.tap(notices.getChildAt(0).findViewById(R.id.id_status_textview));
        ClassesTestSupport.await(() -> {
            layout(notices);
            return ClassesTestSupport.findText(notices, inbox.getString(R.string.basetxt_received89)) != null;
        });
        layout(works);
        Finger.tap(works.getChildAt(0));
        assertEquals(DoingHomeWorkActivity.class.getName(), ClassesTestSupport.startedBy(inbox).getComponent().getClassName());
        // Handed in, the homework opens the finished work.
        ClassesTestSupport.call(ApiRequests::submitHomeworkVideo, "msg_id", c.homeworkId, "user_id", c.studentId,
                "content", "My scale", "cover", "http://api.music.example/c.png", "video_url", "http://api.music.example/v.mp4");
        // A new inbox from the same intent, so its lists load after the hand-in.
        Activity again = open(messages);
        RecyclerView done = messageList(again, 1);
        ClassesTestSupport.await(() -> done.getAdapter().getItemCount() == 1);
        layout(done);
        Finger.tap(done.getChildAt(0));
        Intent finished = ClassesTestSupport.startedBy(again);
        assertEquals(CompletedHomeWorkActivity.class.getName(), finished.getComponent().getClassName());
    }

    /** The list of the class messages screen's tab (0 notices, 1 homework). */
    private static RecyclerView messageList(Activity inbox, int tab) {
        // Searches the support fragments for the one whose "fragPn" argument equals the tab. The
        // -1 default keeps fragments without that argument from matching tab 0. If nothing
        // matches, an AssertionError names the missing tab.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) inbox).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("fragPn", -1) == tab) {
                return f.getView().findViewById(R.id.recycler_view_refresh_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void studentWithoutClassSeesEmptyState() throws Exception {
        // A fresh user who has joined no class.
        ClassesTestSupport.signIn("New student");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), StuClassListActivity.class));
        View empty = list.findViewById(R.id.ll_no_data_new);
        // The wait is on the empty-state view; the assert then confirms the list got no rows.
        ClassesTestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rcv_class_list)).getAdapter().getItemCount());
    }

    @Test
    public void campusDetailListsItsTeachers() throws Exception {
        ClassesTestSupport.classWithStudent();
        // School id 1 is expected to be the campus named below on the server.
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), CampusDetailActivity.class).putExtra("mSchoolId", 1));
        ClassesTestSupport.await(() -> ClassesTestSupport.findText(detail.getWindow().getDecorView(), "Harmony Music School") != null);
        // Tapping the campus detail row should start the screen listing its teachers.
        Finger.tap(detail.findViewById(R.id.RlCampusDetail));
        Activity teachers = open(ClassesTestSupport.startedBy(detail));
        RecyclerView rows = teachers.findViewById(R.id.rv_list);
        // The adapter check guards against the list having no adapter before the first answer
        // arrives.
        ClassesTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(rows);
        assertNotNull(ClassesTestSupport.findText(rows, "Teacher Wang"));
    }

    @Test
    public void registrantIsInChargeOfTheCampusShownInMyCampuses() throws Exception {
        ClassesTestSupport.signIn("Teacher Lin");
        // A teacher with ID papers, kept as the teacher authentication keeps them.
        LibLoginModel teacher = ClassesTestSupport.call(ApiRequests::upgradeToTeacherNew, "name", "Lin", "cert_number", "110101199001011234",
                "category_ids", "[\"1\"]", "cert_images", "a.png", "cert_image_back", "b.png", "hold_cert_image", "c.png");
        // Saving the upgraded login makes the app see the teacher data, not the plain user from
        // signIn.
        LoginDataSaver.getInstance().saveLoginData(teacher);
        // Nothing in the app starts this screen: it is opened as its manifest entry allows.
        Activity register = open(new Intent(RuntimeEnvironment.getApplication(), RegisterCampusInfoActivity.class));
        ((EditText) register.findViewById(R.id.ed_campus_name)).setText("Lin Violin Campus");
        // The address list loads off the looper, so only real time lets it arrive before the
        // picker opens.
        Thread.sleep(500); // the address list is read in the background
        // The same pick helper as the principal authentication test fills the address, creation
        // date and campus type fields.
        PrincipalAuthActivityTest.pick(register, R.id.tv_campus_address);
        ((EditText) register.findViewById(R.id.ed_campus_address_detail)).setText("5 Bow Lane");
        PrincipalAuthActivityTest.pick(register, R.id.tv_campus_create_date);
        ((EditText) register.findViewById(R.id.ed_campus_area)).setText("80");
        PrincipalAuthActivityTest.pick(register, R.id.tv_campus_type);
        ViewGroup labels = register.findViewById(R.id.labels_teach_category);
        ClassesTestSupport.await(() -> labels.getChildCount() > 0);
        // The second label, index 1, picks a teaching category once the labels have loaded.
        Finger.tap(labels.getChildAt(1));
        AccountTestSupport.idle();
        Finger.tap(register.findViewById(R.id.tv_campus_commit));
        // The completed panel becoming visible is the sign that the server accepted the
        // registration.
        ClassesTestSupport.await(() -> register.findViewById(R.id.ll_completed).getVisibility() == View.VISIBLE);

        ActivityLauncher.openCampus(RuntimeEnvironment.getApplication(), "mine", 0);
        Activity mine = open(ClassesTestSupport.started());
        RecyclerView rows = mine.findViewById(R.id.recycler_campus_list);
        // This counts laid-out rows, not adapter items. The new campus is expected in the second
        // row.
        ClassesTestSupport.await(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(1);
        assertNotNull(ClassesTestSupport.findText(row, "Lin Violin Campus"));
        // The person-in-charge label is followed by "Lin", the name sent in the upgrade call.
        assertNotNull(ClassesTestSupport.findText(row, mine.getString(R.string.basetxt_personcharge1612) + "Lin"));
        // Only the person in charge opens the campus.
        AccountTestSupport.idle();
        // Tapping the row's content starts the detail screen, and the test then waits for the
        // campus name there.
        Finger.tap(row.findViewById(R.id.ll_content));
        Activity detail = open(ClassesTestSupport.startedBy(mine));
        ClassesTestSupport.await(() -> ClassesTestSupport.findText(detail.getWindow().getDecorView(), "Lin Violin Campus") != null);
    }

    @Test
    public void campusAreaFieldTakesFocusWithABareNumber() throws Exception {
        ClassesTestSupport.signIn("Teacher Lin");
        Activity register = open(new Intent(RuntimeEnvironment.getApplication(), RegisterCampusInfoActivity.class));
        EditText area = register.findViewById(R.id.ed_campus_area);
        // A number without the unit, as the field holds it while typed in or after the screen is recreated.
        area.setText("80");
        // Focusing must leave the bare number as typed; the assertion checks the text is still
        // exactly "80".
        area.requestFocus();
        assertEquals("80", area.getText().toString());
    }

    @Test
    public void principalRemovesTeacherAfterConfirming() throws Exception {
        ClassesTestSupport.ClassWithStudent c = ClassesTestSupport.classWithStudent();
        // The school's first teacher is the one to remove; the id is read before any screen
        // changes the list.
        LibCampusTeacherList before = ClassesTestSupport.call(ApiRequests::getSchoolTeacherList, "school_id", "1");
        int teacherId = before.getData().get(0).getUser_id();
        ActivityLauncher.openCampusTeacherManager(RuntimeEnvironment.getApplication(), "campusTeacherList", 0,
                String.valueOf(teacherId), 1);
        Activity manager = open(ClassesTestSupport.started());
        // The delete button shows once the teacher's profile has loaded.
        ClassesTestSupport.await(() -> manager.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        Finger.tap(manager.findViewById(R.id.tv_delete));
        // The delete tap must open a showing dialog before the confirm button can be found in it.
        ClassesTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // The manager finishing marks the removal as done, so the list can then be fetched again.
        ClassesTestSupport.await(manager::isFinishing);
        LibCampusTeacherList after = ClassesTestSupport.call(ApiRequests::getSchoolTeacherList, "school_id", "1");
        // Each remaining teacher must have a different id. An empty list also passes.
        for (LibCampusTeacherList.DataBean t : after.getData()) {
            assertTrue(t.getUser_id() != teacherId);
        }
    }

    @Test
    public void columnCommentIsSentAndListed() throws Exception {
        ClassesTestSupport.signIn("Reader Li");
        // Nothing in the app starts the column's article: it is opened as its manifest entry allows.
        Activity article = open(new Intent(RuntimeEnvironment.getApplication(), ColumnDetailActivity.class).putExtra("contentId", "7"));
        ClassesTestSupport.await(() -> ClassesTestSupport.findText(article.getWindow().getDecorView(), "Practice tips") != null);
        Finger.tap(article.findViewById(R.id.ll_comment_content));
        Activity comments = open(ClassesTestSupport.startedBy(article));
        EditText input = comments.findViewById(R.id.et_comment);
        input.setText("Very useful");
        // Sends the comment as the keyboard's send key would, with no send button involved.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView list = comments.findViewById(R.id.rv);
        // Exactly one row is expected: the comment just sent to an article that had none.
        ClassesTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertNotNull(ClassesTestSupport.findText(list, "Very useful"));
        assertNotNull("the comment shows the day it was sent", ClassesTestSupport.findToday(list));
    }
}
