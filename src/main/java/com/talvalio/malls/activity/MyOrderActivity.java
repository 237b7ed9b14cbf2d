/*
 * Shows the user's orders as five swipeable pages, one OrderListFragment per status title, with an
 * MTabLayout above them kept in step with the ViewPager. onCreate binds the views and title bar,
 * installs the listeners and then builds the tabs, so the titles and fragments lists are filled
 * before any page change can index into them. Swiping moves the tab highlight and indicator, and
 * tapping a tab moves the pager. Selecting a page, or coming back to the activity, asks the
 * visible fragment to reload only when it holds no data. Page start and end events go to Analytics
 * on resume and pause.
 */
package com.talvalio.malls.activity;

import android.content.Context;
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
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.order.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class MyOrderActivity extends BaseFActivity implements View.OnClickListener {

    private RelativeLayout titleBarLayout;
    private LinearLayout titleRoot;
    private LinearLayout contentLayout;
    private ImageView backIcon;
    private TextView backText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private View statusBar;

    // 分类标签
    private MTabLayout tabLayout;
    // 主体的viewpager
    private ViewPager viewPager;
    /**
     * Tab titles in display order; index i here is page i in fragments, in the adapter and in the
     * tab layout.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Fragments parallel to titles; instantiateItem overwrites entries so each one refers to the
     * fragment actually attached to the pager.
     */
    private List<OrderListFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Set to this activity in onCreate before initTabs, which reads its strings through it.
     */
    private Context context;

    /**
     * 初始化tab
     */
    private void initTabs() {
        // Clearing first lets initTabs run again without doubling the tabs or leaving fragments
        // out of step with titles.
        if (titles.size() > 0) titles.clear();
        if (fragments.size() > 0) fragments.clear();

        titles.add(context.getString(R.string.basetxt_pending_payment159));
        titles.add(context.getString(R.string.basetxt_already_paid129));
        titles.add(context.getString(R.string.basetxt_goods_teceived209));
        titles.add(context.getString(R.string.basetxt_completed99));
        titles.add(context.getString(R.string.order_invalid_tab));

        // Each fragment is built from its own title, so the order of the titles list decides which
        // status each page shows.
        for (int i = 0, length = titles.size(); i < length; i++) {
            fragments.add(OrderListFragment.newInstance(titles.get(i)));
        }
        tabLayout.setTitle(titles);

        // getCount and getItem both read the shared lists, so those lists must stay the same size
        // while this adapter is attached.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses the restored fragment, so keep the list pointing at it.
                OrderListFragment fragment = (OrderListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of 3 keeps every page within three of the current one alive:
        // from page 0, pages 1 to 3 stay created and page 4 is built only when reached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // Selects the first tab directly so the strip matches page 0 from the start.
        tabLayout.setSelectTab(0);
    }

    private void setListeners() {
        backIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setSelectTab(i);
                // Loads only an empty page, so swiping back to a page that already has orders does
                // not reload it.
                fragments.get(i).refreshIfEmpty();
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Passes the page index and the fraction scrolled so the tab indicator follows the
                // drag.
                tabLayout.setScroll(i, v);
            }
        });

        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });


    }

    private void initViews() {
        contentLayout = findViewById(R.id.activity_my_order);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        backIcon = findViewById(R.id.iv_left);
        backText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        tabLayout = findViewById(R.id.mtab_layout);
        viewPager = findViewById(R.id.vp_content);

        UserInfoUtils.bindUserCard(
                backText, null,
                backIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_my_order812),
                rightText, null,
                rightIcon, 0,
                statusBar, AppGlobals.statusBarHeight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // finish is skipped whenever CommonUtils.isThrottledA(500) returns true.
                if (!CommonUtils.isThrottledA(500)) finish();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_my);
        context = this;
        initViews();
        setListeners();

        // Runs after setListeners, so the page-change listener is already attached when the
        // adapter and first page are set.
        initTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("order_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("order_page");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Uses the fragment at the pager's current index; after recreation the instantiateItem
        // override makes this the attached fragment rather than the one built in initTabs.
        fragments.get(viewPager.getCurrentItem()).refreshIfEmpty();
    }
}
