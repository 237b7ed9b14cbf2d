/*
 * Shows the full music catalogue as one swipeable page per category. On creation it binds the
 * title bar, registers listeners and asks TextbookManager for the category list while a
 * non-cancelable loading dialog is up. The category callback then shows either the empty view or
 * one AlbumListFragment per category, wired into the ViewPager and the tab strip. Swiping updates
 * the tab strip, and tapping a tab moves the pager. The fragments list is state shared by the
 * pager adapter and the page listener, indexed by the same positions as the tabs.
 */
package com.talvalio.music;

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
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.manager_common.TextbookManager;
import com.talvalio.music.fragment.AlbumListFragment;
import com.melvolor.models.LibTeachCategoryList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class NineBeatsMusicActivity extends BaseFActivity implements View.OnClickListener {

    private LoadingDialog loadingDialog;
    /**
     * Holds one fragment per category, in the same order as the tab titles. The pager adapter
     * serves it by position and onPageSelected indexes it, so its positions must match the tabs.
     */
    private List<AlbumListFragment> fragments = new ArrayList<>(); // 存放的fragment
    private FragmentPagerAdapter pagerAdapter; // fragment适配器
    private TextbookManager textbookManager; // 获取数据管理类
    // 头部
    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView backImage;// 返回按钮
    private TextView backText;// 返回按钮文字
    private ImageView rightImage;// 右侧按钮
    private TextView rightText;// 右侧按钮文字
    private TextView titleText;// 中间标题
    private LinearLayout tabContainer;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText1;
    private TextView emptyText2;
    private TextView emptyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_beats_music);
        initViews();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(NineBeatsMusicActivity.this);
        textbookManager = new TextbookManager();
        // title
        rootLayout = findViewById(R.id.ll_root);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        backImage = findViewById(R.id.iv_left);
        backText = findViewById(R.id.tv_left);
        rightImage = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        tabContainer = findViewById(R.id.ll_mTabLayout);
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.viewPager);
        emptyLayout = findViewById(R.id.ll_no_data_new);
        emptyImage = findViewById(R.id.iv_no_data_new);
        emptyText1 = findViewById(R.id.tv_no_data_one);
        emptyText2 = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R.id.tv_no_data_btn);

        // 控件初始化
        emptyLayout.setVisibility(View.GONE);
        UserInfoUtils.bindUserCard(backText, null,
                backImage, R.drawable.fanhuijiantou,
                titleText, "全部乐曲",
                rightText, null,
                rightImage, 0,
                statusBarView, AppGlobals.statusBarHeight);
        bindListeners();
        // The dialog is shown before the fetch so that either category callback can dismiss it.
        // The listener was registered in bindListeners just above, so it is in place before
        // fetchCategories starts.
        loadingDialog.showMessageCancelable("数据加载中...", false);
        textbookManager.fetchCategories();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this); // 点击关闭当前页面
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position and fractional offset are forwarded as ViewPager reports them. For
                // example, halfway between the second and third pages gives position 1 with offset
                // 0.5.
                tabLayout.setScroll(position, positionOffset);// 标签联动
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);// 标签联动
                // Each newly selected page is asked to refresh. AlbumListFragment.triggerRefresh
                // only acts while that list has scrolled less than 3 pixels from its start, so a
                // page already browsed keeps its position.
                fragments.get(position).triggerRefresh(); // 滑动后进行数据加载
            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Only the pager is moved here; the tab selection follows through onPageSelected
                // when the page changes.
                viewPager.setCurrentItem(position);
            }
        });
        textbookManager.setCategoryListener(new TextbookManager.CategoryListener() {
            @Override
            public void onFailure(String message) {
                // A failure and an empty or null list both end in the empty view, and the dialog
                // is dismissed on every path.
                showEmptyView(true);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> dataList) {
                if (dataList != null && dataList.size() > 0) {
                    showEmptyView(false);
                    showCategories(dataList);
                } else {
                    showEmptyView(true);
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds the tab titles and one AlbumListFragment per category, passing the category id as a
     * string. For categories {id 5, "Pop"} and {id 8, "Jazz"} it yields titles ["Pop", "Jazz"] and
     * fragments created with "5" and "8". It is only called with a non-empty list, which the final
     * fragments.get(0) relies on.
     */
    private void showCategories(List<LibTeachCategoryList.DataBean> dataBeans) {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) list.clear();
        for (int i = 0; i < dataBeans.size(); i++) {
            list.add(dataBeans.get(i).getName());
            fragments.add(AlbumListFragment.newInstance(String.valueOf(dataBeans.get(i).getId())));
        }
        tabLayout.setTitle(list);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses the restored fragment, so keep the list pointing
                // at it.
                AlbumListFragment fragment = (AlbumListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is already current after setAdapter, so setCurrentItem(0) does not change the
        // page. The first tab is therefore selected and the first page refreshed explicitly below.
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
        fragments.get(0).triggerRefresh(); // 初始加载第一页数据
    }

    /**
     * After each call exactly one of the tab block and the empty view is visible.
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            tabContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            tabContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // finish runs only when CommonUtils.isThrottledA(500) returns false.
                if (!CommonUtils.isThrottledA(500))
                    finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name opens here and closes in onPause, so the two analytics calls pair up.
        Analytics.onPageStart("music_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("music_page");
    }
}
