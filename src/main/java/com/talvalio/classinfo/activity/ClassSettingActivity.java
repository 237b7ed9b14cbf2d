/*
 * Shows the settings screen for one class. The class id arrives as an intent extra, and every
 * onStart asks TeacherClassApi for the class detail. The listener registered in bindListeners
 * hands that detail to showClassDetail, which fills the member grid, the cover image and the info
 * rows, and stores the course list that the course row later forwards. Removing a member goes
 * through the same presenter; its success callback drops the row from ClassMemberAdapter and
 * recomputes which of the member and empty layouts is shown. readIntent has to run before
 * initViews, which uses context, and initViews before bindListeners, which uses presenter and
 * memberAdapter.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.ActivityLauncher;
import com.talvalio.classroom.ClassMemberAdapter;
import com.talvalio.decoration.GridSpaceDecoration;
import com.talvalio.classes.TeacherClassApi;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.List;

import org.cocos2dx.lib.R;

/*
 * 班级设置
 * */
public class ClassSettingActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Set to this activity in readIntent, and used when building the adapter, the grid manager and
     * the decoration in initViews. It is null until readIntent has run.
     */
    private Context context;
    /**
     * Created in initViews. Its two result listeners are registered in bindListeners, and its
     * tracking calls are made in onDestroy.
     */
    private TeacherClassApi presenter;
    /**
     * classId is never null after readIntent, because a missing or empty extra becomes the empty
     * string. It is sent with every detail load, member removal and QR code launch. maxCount is
     * rewritten from detail.getMax() on each detail load.
     */
    private String classId, maxCount;
    // 课程表
    private List<LibTeacherClassDetail.DataBean.CourseBean> courseList;
    LinearLayout rootLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;

    // 所有学生列表
    private LinearLayout noMemberLayout;
    private ImageView campusIcon;
    private LinearLayout memberLayout;
    private TextView memberCountText;
    RecyclerView memberRecycler;
    private ClassMemberAdapter memberAdapter;

    RelativeLayout teacherRow;
    private ImageView coverImage;

    private RelativeLayout nameRow;
    private TextView nameText;

    RelativeLayout idRow;
    private TextView idText;

    private RelativeLayout expectRow;
    private TextView expectText;

    private RelativeLayout openDateRow;
    private TextView openDateText;

    private RelativeLayout courseRow;
    TextView courseHintText;

    RelativeLayout currentRow;
    ImageView arrowIcon;

    RelativeLayout currentCountRow;
    private TextView currentText;

    RelativeLayout categoryRow;
    private TextView categoryText;

    RelativeLayout collectRow;
    private TextView collectText;

    RelativeLayout semesterRow;
    private TextView semesterText;

    RelativeLayout schoolRow;
    private TextView schoolText;

    @Override
    public int getLayoutId() {
        return R.layout.stf_module_teacher_class_setting;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void readIntent() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            classId = intent.getStringExtra("classId");
        }
        if (TextUtils.isEmpty(classId)) {
            classId = "";
        }
    }

    @Override
    public void bindListeners() {

        // Of the views registered in this method, onClick has a branch only for the back icon, the
        // campus image and the course row.
        leftIcon.setOnClickListener(this);
        // 基础信息
        campusIcon.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        expectRow.setOnClickListener(this);
        openDateRow.setOnClickListener(this);
        courseRow.setOnClickListener(this);
        memberAdapter.setListener(new ClassMemberAdapter.MemberActionListener() {
            @Override
            public void onMemberClick(String userId) {
            }

            @Override
            public void onAddMember() {
                // The QR code screen opens only when isThrottledA(500) returns false, which is the
                // same guard every branch of onClick uses.
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openQrCode(context, "campusDetail", 0, getString(R.string.basetxt_class6), classId + "");
                }
            }

            @Override
            public void onRemoveMember(int position, String userId) {
                // The adapter position travels with the request so that
                // RemoveStudentListener.onSuccess gets back the index to delete. The loading
                // dialog shown here is dismissed by either callback of that listener.
                if (presenter != null) {
                    showLoading(context.getString(R.string.basetxt_delete_in912));
                    presenter.removeStudent(classId, userId, position);
                }
            }

            @Override
            public void onToggleEditMode() {
            }
        });
        // 注册数据刷新操作
        presenter.setClassDetailListener(new TeacherClassApi.ClassDetailListener() {
            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(LibTeacherClassDetail.DataBean detail) {
                dismissLoading();
                showClassDetail(detail);
            }
        });
        // 注册接口结果
        presenter.setRemoveStudentListener(new TeacherClassApi.RemoveStudentListener() {
            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(int index) {
                dismissLoading();
                memberAdapter.removeMember(index);
                List<LibTeacherClassDetail.DataBean.UserBean> members = memberAdapter.getMembers();
                memberLayout.setVisibility(members != null && members.size() > 0 ? View.VISIBLE : View.GONE);
                noMemberLayout.setVisibility(members != null && members.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initViews() {
        // presenter exists only from this point on, which is why loadClassDetail and onDestroy
        // check it for null.
        presenter = new TeacherClassApi();
        rootLayout = (LinearLayout) findViewById(R.id.fragment);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        noMemberLayout = (LinearLayout) findViewById(R.id.ll_nomem_show);
        campusIcon = (ImageView) findViewById(R.id.iv_class_topimg);
        memberLayout = (LinearLayout) findViewById(R.id.ll_class_member);
        memberCountText = (TextView) findViewById(R.id.tv_class_count);
        memberRecycler = (RecyclerView) findViewById(R.id.rv_class_member);
        teacherRow = (RelativeLayout) findViewById(R.id.rl_class_teacher);
        coverImage = (ImageView) findViewById(R.id.iv_class_cover);
        nameRow = (RelativeLayout) findViewById(R.id.rl_class_name);
        nameText = (TextView) findViewById(R.id.tv_class_name);
        idRow = (RelativeLayout) findViewById(R.id.rl_class_id);
        idText = (TextView) findViewById(R.id.tv_class_id);
        expectRow = (RelativeLayout) findViewById(R.id.rl_class_expect_count);
        expectText = (TextView) findViewById(R.id.tv_class_expect_count);
        openDateRow = (RelativeLayout) findViewById(R.id.rl_class_opendate);
        openDateText = (TextView) findViewById(R.id.tv_class_opendate);
        courseRow = (RelativeLayout) findViewById(R.id.rl_class_course);
        courseHintText = (TextView) findViewById(R.id.tv_class_course_desc);
        currentRow = (RelativeLayout) findViewById(R.id.rl_class_current);
        arrowIcon = (ImageView) findViewById(R.id.iv_current_arrow);
        currentCountRow = (RelativeLayout) findViewById(R.id.rl_class_current_count);
        currentText = (TextView) findViewById(R.id.tv_class_current_count);
        categoryRow = (RelativeLayout) findViewById(R.id.rl_class_category);
        categoryText = (TextView) findViewById(R.id.tv_class_category);
        collectRow = (RelativeLayout) findViewById(R.id.rl_class_collec);
        collectText = (TextView) findViewById(R.id.tv_class_collec);
        semesterRow = (RelativeLayout) findViewById(R.id.rl_class_semester);
        semesterText = (TextView) findViewById(R.id.tv_class_semester);
        schoolRow = (RelativeLayout) findViewById(R.id.rl_class_school);
        schoolText = (TextView) findViewById(R.id.tv_class_school);
        // The screen starts in the empty-member state. showClassDetail switches to the grid only
        // when it receives a non-empty member list.
        noMemberLayout.setVisibility(View.VISIBLE);
        memberLayout.setVisibility(View.GONE);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText,
                getString(R.string.basetxt_detailttings2015), rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
        // Five columns with scrolling turned off in both directions, so the grid never scrolls on
        // its own. For example, 12 members fill 3 rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        memberRecycler.setLayoutManager(gridLayoutManager);
        memberAdapter = new ClassMemberAdapter(context);
        memberRecycler.setAdapter(memberAdapter);
        memberRecycler.addItemDecoration(new GridSpaceDecoration(context));
    }

    /**
     * Does nothing for a null detail. Otherwise each text row falls back to an empty string, or to
     * 0 for the expected count, instead of showing null. The cover is replaced only when a URL is
     * present, so an earlier image or the layout's default stays when it is empty.
     */
    private void showClassDetail(LibTeacherClassDetail.DataBean detail) {
        if (detail != null) {
            // 班级成员
            List<LibTeacherClassDetail.DataBean.UserBean> members = detail.getUser();
            // A null list and an empty list both take the else branch and clear the count text.
            // With 7 members, the count text is the first string resource, then 7, then the second
            // resource, joined with no separators.
            if (members != null && members.size() > 0) {
                memberLayout.setVisibility(View.VISIBLE);
                noMemberLayout.setVisibility(View.GONE);
                String memberTxt = context.getString(R.string.basetxt_class_members_1415) + members.size() + context.getString(R.string.basetxt_people66);
                memberCountText.setText(memberTxt);
            } else {
                memberLayout.setVisibility(View.GONE);
                noMemberLayout.setVisibility(View.VISIBLE);
                memberCountText.setText("");
            }
            // 学生列表
            memberAdapter.setMembers(members);
            // 封面更新
            String imgAddress = detail.getCover_url();
            // An empty or null cover URL skips the load, leaving coverImage untouched. Otherwise
            // the image is loaded at coverImage's current width with R.drawable.zhanwei_fang as
            // the placeholder.
            if (!TextUtils.isEmpty(imgAddress)) {
                ImageLoader2.loadUrlNoCache(this, coverImage, imgAddress, coverImage.getWidth(), R.drawable.zhanwei_fang);
            }
            // 基础信息
            String name = detail.getName();
            if (TextUtils.isEmpty(name))
                name = "";
            nameText.setText(name);
            int class_id = detail.getId();
            idText.setText(String.valueOf(class_id));

            int expect_number = detail.getExpect_number();
            // Negative expected counts are clamped to zero: -1 shows as 0, while 30 shows as 30.
            expect_number = expect_number < 0 ? 0 : expect_number;
            expectText.setText(String.valueOf(expect_number));
            // 开课日期
            String date = CommonUtils.formatSecondsToDate(String.valueOf(detail.getOpen_date()));
            if (TextUtils.isEmpty(date))
                date = "";
            openDateText.setText(date);
            String currentCount = detail.getCurrent() + "";

            maxCount = detail.getMax() + "";
            if (TextUtils.isEmpty(currentCount))
                currentCount = "";
            if (TextUtils.isEmpty(maxCount))
                maxCount = "";
            // The current-period row shows getCurrent_str exactly as the detail holds it, without
            // going through the numeric current and max values.
            String current_str = detail.getCurrent_str();
            currentText.setText(current_str);
            String semester_str = detail.getSemester_str();
            String category = detail.getCategory_name();
            if (TextUtils.isEmpty(category)) {
                category = "";
            }
            categoryText.setText(category);
            // The collect row always shows the same string resource, whatever the detail contains.
            collectText.setText(getString(R.string.basetxt_collec_class169));
            detail.getSemester_number();
            semesterText.setText(semester_str);
            String school_name = detail.getSchool_name();
            school_name = TextUtils.isEmpty(school_name) ? "" : school_name;
            schoolText.setText(school_name);
            // course
            courseList = detail.getCourse();
        }
    }

    /**
     * Dispatches on the clicked view's id, and each action runs only when isThrottledA(500)
     * returns false. The course row forwards courseList as the last successful showClassDetail
     * left it, so it is still null if no detail has loaded yet.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            if (!CommonUtils.isThrottledA(500))
                finish();
        } else if (id == R.id.iv_class_topimg) {
            // 班级二维码
            if (!CommonUtils.isThrottledA(500))
                ActivityLauncher.openQrCode(context, "campusDetail", 0, getString(R.string.basetxt_class6), classId + "");
        } else if (id == R.id.rl_class_course) {
            // 班级课程表
            if (!CommonUtils.isThrottledA(500))
                ActivityLauncher.openClassTime(context, "classSetting", 0, courseList);
        }
    }

    /**
     * The detail reloads on every onStart, not only at creation, so the screen is refreshed each
     * time it comes back to the foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadClassDetail();
    }

    /**
     * The loading dialog shown here is closed by either ClassDetailListener callback registered in
     * bindListeners.
     */
    private void loadClassDetail() {
        if (presenter != null) {
            showLoading(getString(R.string.basetxt_floading_tag1));
            presenter.loadClassDetail(classId);
        }
    }

    /**
     * The presenter's two track calls are made before the superclass teardown. The null check
     * covers an activity destroyed before initViews created the presenter.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.trackClassDetail();
            presenter.trackDeleteClassUser();
        }
        super.onDestroy();
    }

    /**
     * While the member adapter is in edit mode, back turns edit mode off, redraws the members and
     * returns true, so the activity stays open. Any other key, or back outside edit mode, goes to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先退出编辑状态
        if (KeyEvent.KEYCODE_BACK == keyCode && memberAdapter != null && memberAdapter.isEditMode()) {
            memberAdapter.setEditMode(false);
            memberAdapter.refreshMembers();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
