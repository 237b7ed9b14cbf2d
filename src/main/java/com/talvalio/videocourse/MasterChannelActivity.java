/*
 * Builds a tabbed screen with one MasterListFragment page per category loaded through
 * TextbookManager. onCreate inflates the layout and calls initViews, which binds the title bar,
 * registers the listeners, shows a loading dialog and starts fetchCategories. On success,
 * populateCategories fills the tab titles and the fragment list, installs a FragmentPagerAdapter
 * and refreshes the first page. From then on, tab clicks and page swipes keep the tab strip and
 * pager in step. The manager is released in onDestroy, and onResume and onPause bracket page
 * analytics.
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
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.manager_common.TextbookManager;
import com.talvalio.videocourse.fragment.MasterListFragment;
import com.melvolor.models.LibTeachCategoryList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * @Description:大师频道
 */
public class MasterChannelActivity extends BaseFActivity implements View.OnClickListener {
    /**
     * Shown at the end of initViews and dismissed by whichever category callback arrives.
     */
    private LoadingDialog loadingDialog;
    private TextbookManager dataManager;

    private LinearLayout contentLayout;
    private LinearLayout llTitleRoot;
    private View statusBar;
    private RelativeLayout rlTitleRoot;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private MTabLayout tabLayout;
    private ViewPager viewPager;


    //data
    private List<String> titles= new ArrayList<>();
    /**
     * Index-aligned with titles and with the pager positions; instantiateItem replaces entries
     * with the fragment instances the pager actually uses.
     */
    private List<MasterListFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_channel);
        initViews();
    }


    /**
     * Must run after initViews has assigned dataManager, loadingDialog and the views, since every
     * listener here dereferences them.
     */
    private void setupListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        //数据加载监听
        dataManager.setCategoryListener(new TextbookManager.CategoryListener() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showShortToastWithAppContext("数据加载失败！");
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> categories) {
                loadingDialog.dismiss();
                // A null or empty list leaves the pager without an adapter, so the only visible
                // change is the dismissed dialog.
                if (null != categories && categories.size() > 0) {
                    populateCategories(categories);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScroll(position, positionOffset); //设置偏移量
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // The selected page asks its fragment to refresh itself; the index is valid
                // because populateCategories fills fragments before the adapter is attached.
                MasterListFragment listFragment = fragments.get(position);
                listFragment.tryAutoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // This only moves the pager; when the page actually changes, onPageSelected then
                // updates the tab and refreshes the fragment.
                viewPager.setCurrentItem(position);
            }
        });

    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        dataManager = new TextbookManager();
        contentLayout =  findViewById(R.id.layout_content);
        llTitleRoot =  findViewById(R.id.ll_title_root);
        statusBar =  findViewById(R.id.v_statusbar);
        rlTitleRoot =  findViewById(R.id.rl_title_root);
        leftIcon =  findViewById(R.id.iv_left);
        leftText =  findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        
        tabLayout = (MTabLayout) findViewById(R.id.mtablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, "大师频道", rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);


        // Listeners are attached before the fetch starts, so the category callback is in place for
        // its result.
        setupListeners();
        loadingDialog.showMessageCancelable("数据加载中...", false);
        dataManager.fetchCategories();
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

    private void populateCategories(List<LibTeachCategoryList.DataBean> categories) {
        // Titles from a previous load are dropped so that the tab strip shows only this list.
        if (titles != null && titles.size() > 0) {
            titles.clear();
        }
        for (int i = 0; i < categories.size(); i++) {
            titles.add(categories.get(i).getName());
            // Each fragment receives its category id as a string, so page i matches titles.get(i).
            fragments.add(MasterListFragment.newInstance(String.valueOf(categories.get(i).getId())));
        }
        tabLayout.setTitle(titles);
        // FragmentPagerAdapter keeps created fragments in the FragmentManager and reuses them by
        // position, which is why instantiateItem below re-syncs the list.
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
                MasterListFragment fragment = (MasterListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The first tab and its refresh are applied directly. onPageSelected fires only when the
        // current item changes, and the pager already starts at 0.
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
        fragments.get(0).tryAutoRefresh();
    }

    @Override
    protected void onDestroy() {
        // dataManager is created in initViews, and the null check covers a destroy that happens
        // before it exists.
        if (dataManager != null) {
            dataManager.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same key as onPause, so the two calls bracket each period the screen is in
        // front.
        Analytics.onPageStart("master_masterlist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("master_masterlist");
    }
}
