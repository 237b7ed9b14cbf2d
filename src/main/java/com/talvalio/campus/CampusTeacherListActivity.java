/*
 * Lists the teachers of one school. initView creates the CampusRequest, the RecyclerView with a
 * vertical LinearLayoutManager, and the TeacherAdapter. setListeners then attaches callbacks to
 * the request and the adapter, so it depends on initView having run. onStart asks for the list
 * each time, keyed by the "schoolIdList" extra, and the callback hands the result to the adapter.
 * Tapping a teacher opens the teacher manager with that teacher's id and the school id.
 */
package com.talvalio.campus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.campus.adapter.TeacherAdapter;
import com.talvalio.campus.request.CampusRequest;
import com.melvolor.models.LibCampusTeacherList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 教师列表
 */
public class CampusTeacherListActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout rootLayout;
    LinearLayout titleLayout;
    View statusBarView;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    RecyclerView teacherList;
    private Context context;
    private TeacherAdapter teacherAdapter;
    private int schoolId;
    private CampusRequest campusPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_campus_teacher_list;
    }

    @Override
    public void initExtra() {
    }

    @Override
    public void initData() {
        context = CampusTeacherListActivity.this;
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, schoolId stays 0 and is still used for the request.
            schoolId = intent.getIntExtra("schoolIdList", 0);
        }
    }

    @Override
    public View getTitleBarView() {
        return null;
    }

    @Override
    public void setListeners() {
        leftIcon.setOnClickListener(this);
        campusPresenter.setTeacherCallback(new CampusRequest.TeacherListCallback() {
            @Override
            public void onError(String error) {
                // On an error, and on an empty or null list, the adapter receives null, so all
                // three cases reach it the same way.
                ToastUtils.showShortToastWithAppContext(error);
                teacherAdapter.setTeachers(null);
            }

            @Override
            public void onTeachersLoaded(List<LibCampusTeacherList.DataBean> teachers) {
                if (teachers != null && teachers.size() > 0) {
                    teacherAdapter.setTeachers(teachers);
                } else {
                    teacherAdapter.setTeachers(null);
                }
            }
        });
        teacherAdapter.setListener(new TeacherAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(String id) {
                // Taps are dropped while CommonUtils.isThrottledA(500) returns true.
                if (CommonUtils.isThrottledA(500)) return;
                ActivityLauncher.openCampusTeacherManager(context, "campusTeacherList", 0, id, schoolId);
            }
        });
    }

    @Override
    public void initView() {
        campusPresenter = new CampusRequest();
        rootLayout = (LinearLayout) findViewById(R.id.activity_campus_teacher_list);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        teacherList = (RecyclerView) findViewById(R.id.rv_list);
        //状态栏
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, AppContext.context.getResources().getString(R.string.basetxt_campus_teacher1412),
                rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        teacherList.setLayoutManager(new LinearLayoutManager(this));
        //=========================设置adapter
        teacherAdapter = new TeacherAdapter(context);
        teacherList.setAdapter(teacherAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and tapping it closes the screen.
        if (!CommonUtils.isThrottledA(500) && v == leftIcon) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView created the request object.
        if (campusPresenter != null) {
            campusPresenter.requestSchoolTeachers();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart refreshes the list whenever the screen comes back, for example after
        // returning from the teacher manager.
        campusPresenter.loadTeacherList(String.valueOf(schoolId));
    }
}
