/*
 * Shows three tabbed pages, each a LearnTabFragment built from one title, paged by a ViewPager and
 * mirrored by an MIndicator. onCreate runs initData, initViews and bindListeners in that order.
 * initData must fill titles and fragments before initViews calls setupViewPager, which reads both,
 * and bindListeners needs the views initViews finds. The fragments list is shared by the adapter
 * and the page listener, so selecting a page, by swipe or by indicator tap, moves the indicator
 * and refreshes that page's fragment. Page start and end events are reported on resume and pause.
 */
package com.talvalio.mine.activity;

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
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.fragment.LearnTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class LearningCurrentActivity extends BaseFActivity implements View.OnClickListener {

    private LinearLayout headerLayout;
    private Context context;
    //顶部
    private LinearLayout llTitleRoot;
    private View statusBarView;
    private RelativeLayout rlTitleRoot;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private ImageView rightIcon;
    private TextView rightText;
    //标签指示器
    private MIndicator indicator;
    private ViewPager viewPager;
    /**
     * Holds one fragment per title, at the same index as in titles; instantiateItem may replace an
     * entry with the instance the pager actually attaches.
     */
    private List<LearnTabFragment> fragments = new ArrayList<>();
    private List<String> titles;
    private FragmentPagerAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_current);
        // Must run before initViews, because setupViewPager reads titles and fragments.
        initData();
        initViews();
        bindListeners();
    }

    /**
     * Gives the indicator its titles, wraps fragments in an adapter, then selects page 0 and tab 0
     * together.
     */
    private void setupViewPager() {
        indicator.setTitle(titles);
        fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                LearnTabFragment fragment = (LearnTabFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0);
        indicator.setSelectTab(0);
        // The page listener is only added later in bindListeners, so the first page is refreshed
        // here directly. fragments must hold at least one entry or get(0) throws.
        fragments.get(0).autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same name in onPause, so each visible stretch of the
        // screen is reported as one page session.
        Analytics.onPageStart("mycourse_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("mycourse_page");
    }

    public void initData() {
        DensityUtil.dpToPx(this, 75.0F);
        DensityUtil.dpToPx(this, 61.0F);

        context = this;
        titles = new ArrayList<>();
        titles.add("视频课程");
        titles.add("教材练习");
        titles.add("乐曲学习");
        // Index i of fragments matches index i of titles, which both the indicator and the adapter
        // rely on; for example tab 2 shows the fragment built from the third title.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(LearnTabFragment.newInstance(titles.get(i)));
        }
    }

    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager passes the left page's index and a fraction from 0 up to 1 of how far
                // it has moved toward the next page.
                indicator.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setSelectTab(position);
                // Runs on every selection, so returning to an already visited page refreshes it
                // again.
                fragments.get(position).autoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Moving the pager fires onPageSelected above, which then marks the tab and
                // refreshes the fragment.
                viewPager.setCurrentItem(position);
            }
        });
    }

    public void initViews() {
        headerLayout = findViewById(R.id.headerLayout);
        llTitleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        rlTitleRoot = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        indicator = (MIndicator) findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        // The limit counts pages on each side of the current one, so with three pages all of them
        // stay attached.
        viewPager.setOffscreenPageLimit(3);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, "当前学习", rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        setupViewPager();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is given this listener, in bindListeners.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

}
