/*
 * Shows a read-only list of course entries taken from the serializable extra courseList.
 * readIntent stores the list and initViews hands it to ClassScheduleAdapter, so readIntent must
 * run first or the adapter is given null. Nothing is fetched, and loadData is empty.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.talvalio.classroom.ClassScheduleAdapter;
import com.melvolor.models.LibTeacherClassDetail;

import java.util.List;

import org.cocos2dx.lib.R;

/*
 * 课时安排
 * */
public class ClassTimeActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Assigned in readIntent, though initViews builds its adapter and layout manager from this
     * directly.
     */
    private Context context;
    // 课程表
    private List<LibTeacherClassDetail.DataBean.CourseBean> courseList;
    LinearLayout contentLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    RecyclerView courseRecycler;
    private ClassScheduleAdapter courseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.stf_module_class_course_time;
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
            // Unchecked cast of the serializable extra. A missing extra or a null intent leaves
            // courseList null.
            courseList = (List<LibTeacherClassDetail.DataBean.CourseBean>) intent.getSerializableExtra("courseList");
        }
    }

    @Override
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        courseRecycler = (RecyclerView) findViewById(R.id.rv_class_home);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText,
                getString(R.string.basetxt_class_time1012), rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
        // The list is a plain vertical LinearLayoutManager with one row per course entry the
        // adapter holds.
        courseRecycler.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new ClassScheduleAdapter(this);
        courseRecycler.setAdapter(courseAdapter);
        // The adapter receives the list once, here, and nothing in this activity updates it
        // afterwards.
        courseAdapter.setCourses(courseList);
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen only when isThrottledA(500) returns false.
        if (v.getId() == R.id.iv_left && !CommonUtils.isThrottledA(500)) {
            finish();
        }
    }
}
