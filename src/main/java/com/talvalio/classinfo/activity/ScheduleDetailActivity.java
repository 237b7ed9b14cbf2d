/*
 * Shows one class's schedule detail: course name, semester, start and end time, school and cover
 * image, plus the schedule's resource list. initData reads the date string and a serialized
 * LibTodayClassDataBean from the Intent and converts the padding and corner sizes to pixels.
 * initViews builds the helpers and views, then calls bindTopData, which fills the header and
 * stores the ids that onResume passes to SchedulePresenter.loadSchedule on every resume. The
 * presenter callback switches between the resource list and the no-data layout. Back, via the icon
 * or the key, goes through closeScreen, which calls trackCoursewareEvent and drops the presenter
 * before finishing. The footer starts a camera permission request through QrScanHandler, and
 * activity results are forwarded to it.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.ActivityLauncher;
import com.talvalio.QrScanHandler;
import com.talvalio.classroom.ClassResourceAdapter;
import com.talvalio.homepage.presenter.SchedulePresenter;
import com.talvalio.manager_common.MessageFetcher;
import com.melvolor.models.LibScheduleData;
import com.melvolor.models.LibTodayClassDataBean;

import org.cocos2dx.lib.R;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 描述：课表详情
 */
public class ScheduleDetailActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * context is set in initData. initViews and bindTopData use it to load images.
     */
    private Context context;
    /**
     * Starts as "", but initData replaces it with the extra, which can be null. bindTopData turns
     * null or empty into "".
     */
    private String date = "";
    /**
     * Source of every header field and of the ids used for loading. When it is null, bindTopData
     * does nothing and the ids stay null.
     */
    private LibTodayClassDataBean todayClass;
    /**
     * Receives the footer click's camera permission request and every onActivityResult call.
     */
    private QrScanHandler dialogHelper;
    /**
     * Created in initViews. initListeners gives it an empty PlaceholderListenerA.
     */
    private MessageFetcher shareHelper;

    private SchedulePresenter presenter;
    /**
     * leftPadding, topPadding, rightPadding and bottomPadding are used only as rightIcon's padding
     * in initViews.
     */
    private int leftPadding;
    /**
     * Pixel radius for the rounded cover preview.
     */
    private int cornerRadius;
    private int rightPadding;
    private int bottomPadding;
    private int topPadding;

    /**
     * Sent as the last argument to ActivityLauncher.startPage when the right icon is tapped.
     */
    private String classId;

    /**
     * These four ids are set only in bindTopData and passed to loadSchedule in onResume.
     * courseware id comes last.
     */
    private String categoryIdStr;
    private String termStr;
    private String currentStr;
    private String coursewareIdStr;

    private String category;
    /**
     * currentIndex and semesterNumber are clamped to zero or more in bindTopData. The shown code
     * assigns them nowhere else.
     */
    private int currentIndex;
    private int semesterNumber;

    //title===================
    LinearLayout bottomLayout;
    private ImageView coverBackground;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    private ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    //内容===================
    private ImageView courseCover;
    private TextView nameText;
    private TextView semesterText;
    private TextView timeText;
    private TextView endTimeText;
    private TextView schoolText;
    //课程下的“资源列表”===================
    private RelativeLayout footerLayout;
    private TextView resourceCountText;
    private RecyclerView resourceList;
    //RecyclerView底部的“暂无数据”界面===================
    private LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataOneText;
    TextView noDataTwoText;
    TextView noDataButton;
    //适配器===================
    private ClassResourceAdapter resourceAdapter;
    RelativeLayout extraLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initData() {
        context = this;
        // A WeakReference lets other code reach this activity without keeping it from being
        // garbage collected after it is destroyed.
        AppGlobals.topActivity = new WeakReference<>(this);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            date = mIntent.getStringExtra("date");
            // getSerializableExtra returns null for a missing extra. The cast throws
            // ClassCastException if the extra has another type.
            todayClass = (LibTodayClassDataBean) mIntent.getSerializableExtra("listData");
        }

        // These dp values are converted to pixels once. The paddings are used on rightIcon in initViews,
        // and cornerRadius is used for the cover image.
        leftPadding = DensityUtil.dpToPx(context, 3f);
        //-- 图片圆角值 --
        cornerRadius = DensityUtil.dpToPx(context, 4f);

        rightPadding = DensityUtil.dpToPx(context, 15f);
        bottomPadding = DensityUtil.dpToPx(context, 16f);
        topPadding = DensityUtil.dpToPx(context, 20f);

        //=========================================================================================
        Window window = getWindow();
        //设置常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void loadData() {
        //无
    }

    /**
     * This needs presenter, shareHelper and the views created in initViews.
     */
    @Override
    public void initListeners() {
        //点击事件
        leftIcon.setOnClickListener(this);
        // onClick tells these three views apart by view id.
        rightIcon.setOnClickListener(this);
        footerLayout.setOnClickListener(this);

        //课程详情回调
        presenter.setCallback(new SchedulePresenter.ScheduleCallback() {

            @Override
            public void onError(String msg) {
                hideLoading();
                noDataLayout.setVisibility(View.VISIBLE);
                resourceList.setVisibility(View.GONE);

                //显示该课程包含资源的数量
                resourceCountText.setText(getString(R.string.basetxt_a_totaticles2113));
                resourceAdapter.setResources(null);
            }

            @Override
            public void onLoaded(LibScheduleData.DataBean dataBean) {
                hideLoading();
                // A null dataBean only hides the loading indicator and leaves the list and count
                // as they were.
                if (dataBean != null) {
                    List tempDatas = dataBean.getResource();
                    // A null list and an empty list both show the no-data layout.
                    if (tempDatas != null && tempDatas.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        resourceList.setVisibility(View.VISIBLE);

                        //显示该课程包含资源的数量
                        String resourceCountStr = "（" + getString(R.string.basetxt_common63) + tempDatas.size() + getString(R.string.basetxt_article76) + "）";
                        resourceCountText.setText(resourceCountStr);
                        resourceAdapter.setResources(tempDatas);

                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        resourceList.setVisibility(View.GONE);

                        //显示该课程包含资源的数量
                        resourceCountText.setText(getString(R.string.basetxt_a_totaticles2113));
                        resourceAdapter.setResources(null);
                    }
                }
            }
        });

        // An empty anonymous listener: the interface as used here needs no methods to be
        // implemented.
        shareHelper.setPlaceholderListenerA(new MessageFetcher.PlaceholderListenerA() {
        });
    }

    @Override
    public void initViews() {
        //初始化===================
        presenter = new SchedulePresenter();
        shareHelper = new MessageFetcher();
        // Built with this activity, which it uses for the permission request and result handling.
        dialogHelper = new QrScanHandler(this);

        //-- 背景 --
        bottomLayout = findViewById(R.id.ll_schedule_detail_bottom);
        coverBackground = findViewById(R.id.iv_schedule_detail_cover_background);
        //-- 标题 --
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        //============= 封面 =============
        courseCover = findViewById(R.id.iv_schedule_detail_cover);
        //============= 课程信息内容 =============
        nameText = findViewById(R.id.tv_course_name);
        semesterText = findViewById(R.id.tv_course_time_category);
        timeText = findViewById(R.id.tv_course_time_date);
        endTimeText = findViewById(R.id.tv_course_time_end_time);
        schoolText = findViewById(R.id.tv_course_details_info_class);
        //============= 课程表body =============
        footerLayout = findViewById(R.id.rl_my_course_info_footer);
        //课程下的“资源列表”
        resourceCountText = findViewById(R.id.tv_my_course_info_resource_count);
        resourceList = findViewById(R.id.rv_my_course_info_resource);
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataOneText = findViewById(R.id.tv_no_data_one);
        noDataTwoText = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // Hidden until a presenter callback decides between the list and the no-data layout.
        noDataLayout.setVisibility(View.GONE);
        extraLayout = findViewById(R.id.rl_course_time_extra);

        //透明处理
        statusBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setBackgroundColor(Color.TRANSPARENT);

        //标题
        final String titleStr = getString(R.string.basetxt_course_details1412);
        //设置标题栏
        UserInfoUtils.bindUserCard(
                leftText,
                null,
                leftIcon,
                R.drawable.iv_back_n,
                titleText,
                titleStr,
                rightText,
                null,
                rightIcon,
                R.drawable.qitacaozuo,
                statusBar,
                AppGlobals.statusBarHeight
        );
        // setPadding order is left, top, right, bottom: 3dp, 20dp, 15dp and 16dp, as converted in
        // initData.
        rightIcon.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

        //本页面包含的“资源列表”
        resourceList.setLayoutManager(new LinearLayoutManager(this));
        resourceAdapter = new ClassResourceAdapter(this);
        resourceList.setAdapter(resourceAdapter);

        //绑定数据
        bindTopData(todayClass);
    }

    /**
     * Fills the header views from topData and records the ids used for loading and for opening the
     * course page. It is skipped entirely for null topData. Empty name, category, start time and
     * school become "" so no "null" text appears.
     */
    private void bindTopData(LibTodayClassDataBean topData) {
        if (topData != null) {
            Logger.info("testcl", "topData" + topData);
            //记录数据
            classId = String.valueOf(topData.getClass_id());
            categoryIdStr = String.valueOf(topData.getCategory_id());
            termStr = String.valueOf(topData.getSemester_number());
            currentStr = String.valueOf(topData.getCurrent());
            coursewareIdStr = String.valueOf(topData.getCourseware_id());

            //课程名称
            String nameStr = topData.getName();
            if (TextUtils.isEmpty(nameStr)) {
                nameStr = "";
            }
            nameText.setText(nameStr);

            //年级
            category = topData.getCategory();
            if (TextUtils.isEmpty(category)) {
                category = "";
            }

            topData.getPeriods();
            currentIndex = topData.getCurrent();
            // A negative value such as -1 is raised to 0. Positive values are kept.
            if (currentIndex <= 0) {
                currentIndex = 0;
            }
            semesterNumber = topData.getSemester_number();
            if (semesterNumber <= 0) {
                semesterNumber = 0;
            }

            String semesterStr = topData.getSemester_str();
            String currentNoStr = topData.getCurrent_str();
            // Semester and current strings are not null-checked, so a null one shows as "null".
            // Example: "A", "S2" and "C3" give "A S2 C3".
            semesterStr = category + " " + semesterStr + " " + currentNoStr;
            semesterText.setText(semesterStr);

            //开始时间
            String mStartTime = topData.getStart_time();
            if (TextUtils.isEmpty(mStartTime)) {
                mStartTime = "";
            }
            // A non-empty date gets a trailing space so it is separated from the start time.
            if (!TextUtils.isEmpty(date)) {
                date = date + " ";
            } else {
                date = "";
            }
            // Example: date "D" and start "S" give "D S " + basetxt_start56. With no date, this
            // becomes "S " + basetxt_start56.
            String mC = date + mStartTime + " " + getString(R.string.basetxt_start56);
            timeText.setText(mC);

            //结束时间
            String mEndTime = topData.getEnd_time();
            // An empty end time leaves endTimeText unchanged.
            if (!TextUtils.isEmpty(mEndTime)) {
                String mEnd = mEndTime + getString(R.string.basetxt_end36);
                endTimeText.setText(mEnd);
            }

            //学校
            String schoolName = topData.getSchool_name();
            if (TextUtils.isEmpty(schoolName)) {
                schoolName = "";
            }
            schoolText.setText(schoolName);

            //封面
            String mCourseCover = topData.getCourse_cover();
            // Both loads use the same URL. The preview is rounded on all four corners with
            // cornerRadius. The background is a blurred copy sized by coverBackground's current
            // width.
            if (!TextUtils.isEmpty(mCourseCover)) {
                //1).预览封面
                ImageLoader2.loadUrlRounded(
                        context,
                        courseCover,
                        mCourseCover,
                        cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL,
                        courseCover.getWidth(),
                        0
                );

                //2).背景封面
                ImageLoader2.loadUrlBlurred(
                        context,
                        coverBackground,
                        mCourseCover,
                        coverBackground.getWidth(),
                        0,
                        250
                );
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after super, so QrScanHandler can act on results from what it started.
        dialogHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Dispatch is by view id, so it matches the ids the title bar and footer were looked up
        // with.
        if (vId == R.id.iv_left) {
            //返回
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            closeScreen();
        } else if (vId == R.id.iv_right) {
            //其他
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            // String concatenation makes a null classId "null".
            ActivityLauncher.startPage(context, "courseDetail", 0, "" + classId);
        } else if (vId == R.id.rl_my_course_info_footer) {
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            // Each handler first drops clicks that CommonUtils.isFastClick(500) rejects. Here the
            // footer passes the request on to QrScanHandler.
            dialogHelper.requestCameraPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        //释放资源
        releasePresenter();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so super never sees it and closeScreen
                // alone decides the exit.
                closeScreen();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新加载课表数据
        if (presenter != null) {
            // Runs on the first resume too, using the ids from bindTopData. Once the presenter is
            // released, resumes load nothing.
            presenter.loadSchedule(categoryIdStr, termStr, currentStr, coursewareIdStr);
        }
    }

    //======================非继承方法==========================

    public void closeScreen() {
        // Releasing before finish makes trackCoursewareEvent run while the activity is still open.
        releasePresenter();
        finish();
    }

    //============================================================

    private void releasePresenter() {
        if (presenter != null) {
            // Tracking runs only while a presenter exists. Setting it to null makes later calls,
            // such as the one in onDestroy, do nothing.
            presenter.trackCoursewareEvent();
        }
        presenter = null;
    }
}
