/*
 * Shows one tab's course list. The tab name arrives as a fragment argument, and pull-to-refresh
 * asks VideoCourseApi to load that tab's courses. The api's CourseListListener then fills
 * CourseAdapter, or replaces the list with an empty layout. Tapping a course opens the course
 * detail screen. Scrolling is summed in scrollDy so tryAutoRefresh can refresh only while the list
 * sits near its starting offset. Loading more is turned off, so every refresh calls loadCourseList
 * with "0" as its second argument.
 */
package com.talvalio.videocourse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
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
 * 课程列表页面
 */
public class CourseListFragment extends Fragment {

    /**
     * Set in onAttach and used for views, the adapter and the activity launch.
     */
    private Context context;
    private RecyclerView recyclerView;
    private CourseAdapter courseAdapter;
    private RefreshRootLayout refreshLayout;

    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTextOne;
    private TextView emptyTextTwo;
    private TextView emptyButton;

    /**
     * Net vertical scroll since the view was created. dy is positive downward and negative upward,
     * so scrolling down 200 and back up 200 returns it to 0.
     */
    private int scrollDy;

    // 当前Tab名称
    private String tabName;
    /**
     * Owns the network call for this fragment; its result callback is registered in initListeners.
     */
    private VideoCourseApi presenter;

    /**
     * 新建类实例方法
     */
    public static CourseListFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        // The key "tabName" must match the one read back in onViewCreated.
        args.putString("tabName", tabName);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_course, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset because the fragment object can outlive its view and receive a new one, while its
        // fields keep their old values.
        scrollDy = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.tabName = bundle.getString("tabName");
        }

        // 创建Api请求处理类
        presenter = new VideoCourseApi();

        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_course_list);


        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTextOne = view.findViewById(R.id.tv_no_data_one);
        emptyTextTwo = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        emptyLayout.setVisibility(View.GONE);


        // 设置列表
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // 课程列表适配器
        courseAdapter = new CourseAdapter(context);
        recyclerView.setAdapter(courseAdapter);
        BottomDividerDecoration dividerDecoration = new BottomDividerDecoration(context, 3, 0);
        recyclerView.addItemDecoration(dividerDecoration);

        // Runs only after the adapter, the refresh layout and the presenter have all been created
        // above.
        initListeners();

        // 不需要设置加载更多
        refreshLayout.setPullLoadEnable(false);
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        // 设置课程点击事件
        courseAdapter.setOnCourseClickListener(new CourseAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int id, int coin) {
                // 判断点击速度防止点击过快
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Only the id is passed, along with "coursesFrag" and 0; the coin value is not
                // used here.
                ActivityLauncher.openVideoCourseDetail(context, "coursesFrag", 0, id);
            }
        });

        // 刷新监听事件
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // Reloads the whole list for the current tab. tabName stays null if no
                    // arguments were set.
                    presenter.loadCourseList(tabName, String.valueOf(0));
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // 课程列表监听
        presenter.setCourseListListener(new VideoCourseApi.CourseListListener() {
            @Override
            public void onFail(String msg) {
                // Called first in both callbacks, so the refresh indicator stops whatever the
                // outcome.
                refreshLayout.finishRefresh();
                // 显示失败
                ToastUtils.showShortToastWithAppContext(msg);
                // Shows the message as a toast and hides the list behind the empty layout, while
                // the adapter keeps any data it already had.
                setEmptyVisible(true);
            }

            @Override
            public void onSuccess(List<LibVideoCourseList.DataBean> videoCourseBeans) {
                refreshLayout.finishRefresh();
                if (videoCourseBeans != null && videoCourseBeans.size() > 0) {
                    setEmptyVisible(false);
                    // 在这里获取课程列表数据
                    Logger.info("tag", "全部课程列表数据:" + videoCourseBeans.toString());
                    courseAdapter.setCourses(videoCourseBeans);
                } else {
                    // Clearing the adapter on an empty result means a later setEmptyVisible(false)
                    // cannot reveal rows from an earlier load.
                    courseAdapter.setCourses(null);
                    setEmptyVisible(true);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds the signed delta, so the sum stays accurate when the user scrolls back up.
                scrollDy += dy;
            }
        });
    }

    /**
     * 显示隐藏空布局
     */
    private void setEmptyVisible(boolean isVisible) {
        // The list and the empty layout are always set to opposite visibilities.
        if (isVisible) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 尝试自动刷新一次
     */
    public void tryAutoRefresh() {
        // A net scroll of 0 or 2 triggers the refresh, and 3 or more does not; negative sums also
        // trigger. Before onViewCreated, refreshLayout is null and nothing happens.
        if (scrollDy < 3) {
            if (refreshLayout != null) {
                refreshLayout.autoRefreshDelayed();
            }
        }
    }
}
