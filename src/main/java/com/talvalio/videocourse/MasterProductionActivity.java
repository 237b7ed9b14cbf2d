/*
 * Lists the video courses of one master in a pull-to-refresh RecyclerView; the master's id and
 * title come from the launching intent. BaseNActivity's hooks getIntentData, initViews and
 * initListeners prepare the screen. Data arrives only through a refresh, which onStart triggers
 * automatically unless the list has been scrolled away from the top. VideoCourseApi answers
 * through a CourseListListener that either fills CourseAdapter or swaps in the empty-state layout.
 * Tapping a course opens its detail screen, and the API object is released in onDestroy.
 */
package com.talvalio.videocourse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.videocourse.adapter.CourseAdapter;
import com.talvalio.videocourse.data.VideoCourseApi;
import com.melvolor.models.LibVideoCourseList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * @Description:大师课程页——调用列表的接口
 */
public class MasterProductionActivity extends BaseNActivity implements View.OnClickListener {
    //title
    private LinearLayout contentLayout;
    private LinearLayout llTitleRoot;
    private View statusBar;
    private RelativeLayout rlTitleRoot;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    //data
    private LinearLayoutManager layoutManager;
    private CourseAdapter courseAdapter;
    private VideoCourseApi presenter;

    //bundleData
    private int masterId;
    private String masterTitle;

    /**
     * This is a running sum of vertical scroll deltas; onStart compares it with 5 to decide
     * whether to reload on return.
     */
    private int scrollDistance; //滚动距离
    /**
     * Set to this activity in getIntentData; the course click handler uses it to launch the detail
     * screen.
     */
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_master_production;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            masterTitle = intent.getStringExtra("title");
            // A missing masterId defaults to 0, which is then sent as the master filter on every
            // refresh.
            masterId = intent.getIntExtra("masterId", 0);
            intent.getStringExtra("category");
        }
        context = this;
    }

    @Override
    public void initViews() {
        new LoadingDialog(context);
        presenter = new VideoCourseApi();
        contentLayout =  findViewById(R.id.master_production_root);
        llTitleRoot =  findViewById(R.id.ll_title_root);
        statusBar =  findViewById(R.id.v_statusbar);
        rlTitleRoot =  findViewById(R.id.rl_title_root);
        leftIcon =  findViewById(R.id.iv_left);
        leftText =  findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        // Falls back to a fixed heading when the intent carried no title or an empty one.
        if (TextUtils.isEmpty(masterTitle)) {
            masterTitle = "大师课程";
        }

        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, masterTitle, rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        courseAdapter = new CourseAdapter(this);
        recyclerView.setAdapter(courseAdapter);
        recyclerView.addItemDecoration(new BottomDividerDecoration(this, 3, 0));

        // Only pull-to-refresh is used; each refresh replaces the whole list, so onLoadMore stays
        // empty.
        refreshLayout.setPullLoadEnable(false);
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        courseAdapter.setOnCourseClickListener(new CourseAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int courseId, int courseType) {
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openVideoCourseDetail(context, "coursespecial", 0, courseId);
                }
            }
        });

        presenter.setCourseListListener(new VideoCourseApi.CourseListListener() {
            @Override
            public void onFail(String errorMsg) {
                // Each outcome stops the refresh animation first. A failure then shows the empty
                // layout and the error message, hiding any courses already loaded.
                refreshLayout.finishRefresh();
                showEmptyView(true);
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }

            @Override
            public void onSuccess(List<LibVideoCourseList.DataBean> courses) {
                refreshLayout.finishRefresh();
                // A null or empty result also clears the adapter, so it never holds courses that
                // the empty layout hides.
                if (null != courses && courses.size() > 0) {
                    showEmptyView(false);
                    courseAdapter.setCourses(courses);
                } else {
                    showEmptyView(true);
                    courseAdapter.setCourses(null);
                }
            }
        });

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // Every refresh requests with the first argument fixed at 0 for this master,
                    // passing both values as strings.
                    presenter.loadCourseList(String.valueOf(0), String.valueOf(masterId));
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum is
                // the net offset. For example, +400 followed by -398 leaves 2.
                scrollDistance += dy;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
        }
    }

    /**
     * Switches between the list and the empty-state layout so that exactly one of them is visible.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is assigned in initViews, and the check covers a destroy that happens before
        // that point.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key matches onPause, so the two calls bracket each period the screen is in front.
        Analytics.onPageStart("master_courselist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("master_courselist");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including the first, so the initial load happens here. For
        // example, a return with scrollDistance 0 reloads the list, while one at 120 keeps the
        // current list and position.
        if (scrollDistance < 5 && refreshLayout != null) {
            //自动触发刷新
            refreshLayout.autoRefreshDelayed();
        }
    }

    /**
     * Left empty because loading is driven by the auto-refresh in onStart.
     */
    @Override
    public void initData() {}
}
