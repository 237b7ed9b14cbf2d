/*
 * Lists video courses by category: it fetches the category list, then builds one tab and one list
 * page per category in a view pager. Tab clicks move the pager and pager scrolling moves the tab
 * indicator, so the two stay in step. Pages load their content through tryAutoRefresh, called for
 * the first page after binding and for every page when it is selected. Page start and end are
 * reported to analytics on resume and pause.
 */
package com.talvalio.videocourse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.manager_common.TextbookManager;
import com.talvalio.videocourse.fragment.CourseListFragment;
import com.melvolor.models.LibTeachCategoryList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class VideoCourseListActivity extends BaseFActivity implements View.OnClickListener {
    /**
     * Parallel lists: index i holds the name and the page of the i-th category from the fetch.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<CourseListFragment> fragments = new ArrayList<>();

    //控件
    private LinearLayout container;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private MTabLayout tabLayout;
    private ViewPager viewPager;

    //适配器
    private FragmentPagerAdapter pagerAdapter;
    private LoadingDialog loadingDialog;

    //自定义
    private TextbookManager categoryManager;

    private void setListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        // Category fetch result; the loading dialog shown in initViews is closed on both paths,
        // and a null or empty list leaves the pager without an adapter.
        categoryManager.setCategoryListener(new TextbookManager.CategoryListener() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> categoryList) {
                loadingDialog.dismiss();
                if (categoryList != null && categoryList.size()>0) {
                    bindCategories(categoryList);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滑动中
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScroll(position,positionOffset);
            }

            //选中页面
            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // Asks the newly selected page to refresh, so pages load as they are visited.
                fragments.get(position).tryAutoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * Creates the helpers, finds the views and sets the title, then installs the listeners before
     * starting the fetch so the result callback is already in place.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        categoryManager = new TextbookManager();
        container = findViewById(R.id.ll_container);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        tabLayout = findViewById(R.id.tl_video_tabs);
        viewPager = findViewById(R.id.vp_content);
        UserInfoUtils.bindUserCard(leftText,null,leftIcon,R.drawable.fanhuijiantou,
                titleText,"视频课程",rightText,null,
                rightIcon, 0,statusBar, AppGlobals.statusBarHeight);

        setListeners();
        loadingDialog.showMessage("数据加载中...");

        categoryManager.fetchCategories();
    }

    /**
     * Called only with a non-empty list, which the fragments.get(0) at the end depends on; each
     * category's id becomes the argument of its page.
     */
    private void bindCategories(List<LibTeachCategoryList.DataBean> categories) {
        if (tabTitles != null && tabTitles.size()>0) {
            tabTitles.clear();
        }
        for (int i = 0, len = categories.size(); i< len;i++){
            tabTitles.add(categories.get(i).getName());
            fragments.add(CourseListFragment.newInstance(String.valueOf(categories.get(i).getId())));
        }
        tabLayout.setTitle(tabTitles);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            //对应位置的页面
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            //页面数量
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses the restored fragment, so keep the list pointing
                // at it.
                CourseListFragment fragment = (CourseListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Selects the first tab and triggers the first page's refresh directly.
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
        fragments.get(0).tryAutoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The back icon closes the screen unless CommonUtils.isThrottledA(500) reports a
                // recent tap.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                finish();
                break;

            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course_list);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        Analytics.onPageEnd("video_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("video_page");
    }

}
