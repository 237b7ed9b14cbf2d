/*
 * Shows a notice screen with a title bar, four tabs and a ViewPager of four fragments, and keeps
 * the highlighted tab and the visible page in step. onCreate inflates the layout, and then
 * findViews looks up the views and sets up the title bar. Next, initFragments builds the pages and
 * opens page 0, and bindListeners wires the clicks and page changes. This order matters because
 * each step uses views or the pager that the step before it set. Tab taps and swipes both end in
 * selectTab, which moves the pager and sets the selected state of the tab views.
 */
package com.talvalio.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.views.view_common.CircleNumBgNTextView;
import com.talvalio.fragment.CoinBillFragment;
import com.talvalio.fragment.CoinGoodsFragment;
import com.talvalio.fragment.RechargeFragment;
import com.talvalio.fragment.UserCoinFragment;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 通知界面
 */
public class SysNoticeActivity extends BaseFActivity implements View.OnClickListener {
    private LinearLayout titleRootLayout;
    private LinearLayout titleBarLayout;
    private View statusBarView;
    private RelativeLayout titleRelativeLayout;
    private ImageView leftImageView;
    private TextView leftTextView;
    private ImageView rightImageView;
    private TextView rightTextView;
    private TextView titleTextView;
    private LinearLayout contentContainer;
    private RelativeLayout tabAllLayout;
    private TextView tabAllText;
    private CircleNumBgNTextView tabAllBadge;
    private View tabAllIndicator;
    private RelativeLayout tabOrderLayout;
    private TextView tabOrderText;
    private CircleNumBgNTextView tabOrderBadge;
    private View tabOrderIndicator;
    private RelativeLayout tabActivityLayout;
    private TextView tabActivityText;
    private CircleNumBgNTextView tabActivityBadge;
    private View tabActivityIndicator;
    private RelativeLayout tabLogisticsLayout;
    private TextView tabLogisticsText;
    private CircleNumBgNTextView tabLogisticsBadge;
    private View tabLogisticsIndicator;
    private ViewPager viewPager;
    /**
     * Pages in tab order: the fragment at index i is shown for tab i, so the list order must match
     * the 0 to 3 cases in selectTab and onClick.
     */
    private List<BaseViewFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvalio_activity_sys_notice);
        findViews();
        initFragments();
        bindListeners();
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        fragments.add(new RechargeFragment());
        fragments.add(new CoinGoodsFragment());
        fragments.add(new CoinBillFragment());
        fragments.add(new UserCoinFragment());

        // The adapter hands out the instances held in fragments rather than making new ones.
        // getCount follows the list size, so adding a page needs a list entry, a tab view and a
        // selectTab case.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });
        // This runs before bindListeners registers the page listener, so the first selection goes
        // through selectTab alone and marks tab 0's views selected directly.
        selectTab(0);
    }

    private void bindListeners() {
        // onClick tells the senders apart by view id; it handles the left icon and the four tab
        // layouts.
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);

        tabAllLayout.setOnClickListener(this);
        tabOrderLayout.setOnClickListener(this);
        tabActivityLayout.setOnClickListener(this);
        tabLogisticsLayout.setOnClickListener(this);
        // Keeps the tabs in step with swipes. When a tap calls selectTab, setCurrentItem fires
        // onPageSelected only if the page really changes. The nested selectTab then finds the
        // pager already on that page, so the calls stop after one round.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void findViews() {
        // Each cast must match the view type in talvalio_activity_sys_notice, or a
        // ClassCastException is thrown here when the screen starts.
        titleRootLayout = (LinearLayout) findViewById(R.id.activity_sys_notice);
        titleBarLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRelativeLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftImageView = (ImageView) findViewById(R.id.iv_left);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightImageView = (ImageView) findViewById(R.id.iv_right);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleTextView = (TextView) findViewById(R.id.tv_title);

        contentContainer = (LinearLayout) findViewById(R.id.ll_main_container);

        tabAllLayout = (RelativeLayout) findViewById(R.id.rl_sysnoticebottom_all);
        tabAllText = (TextView) findViewById(R.id.tv_sysnoticebottom_all);
        tabAllBadge = (CircleNumBgNTextView) findViewById(R.id.cntv_sysnoticebottom_all);
        tabAllIndicator = (View) findViewById(R.id.v_sysnoticebottom_all_indicator);

        tabOrderLayout = (RelativeLayout) findViewById(R.id.rl_sysnoticebottom_order);
        tabOrderText = (TextView) findViewById(R.id.tv_sysnoticebottom_order);
        tabOrderBadge = (CircleNumBgNTextView) findViewById(R.id.cntv_sysnoticebottom_order);
        tabOrderIndicator = (View) findViewById(R.id.v_sysnoticebottom_order_indicator);

        tabActivityLayout = (RelativeLayout) findViewById(R.id.rl_sysnoticebottom_activity);
        tabActivityText = (TextView) findViewById(R.id.tv_sysnoticebottom_activity);
        tabActivityBadge = (CircleNumBgNTextView) findViewById(R.id.cntv_sysnoticebottom_activity);
        tabActivityIndicator = (View) findViewById(R.id.v_sysnoticebottom_activity_indicator);

        tabLogisticsLayout = (RelativeLayout) findViewById(R.id.rl_sysnoticebottom_logistics);
        tabLogisticsText = (TextView) findViewById(R.id.tv_sysnoticebottom_logistics);
        tabLogisticsBadge = (CircleNumBgNTextView) findViewById(R.id.cntv_sysnoticebottom_logistics);
        tabLogisticsIndicator = (View) findViewById(R.id.v_sysnoticebottom_logistics_indicator);

        viewPager = (ViewPager) findViewById(R.id.vp_con);

        // Passes the title bar views to UserInfoUtils.bindUserCard together with the back and
        // right drawables, the title text and AppGlobals.statusBarHeight for the status bar view;
        // nulls go in for the left and right texts.
        UserInfoUtils.bindUserCard(leftTextView, null, leftImageView, R.drawable.fanhuijiantou, titleTextView, "通知", rightTextView, null, rightImageView, R.drawable.yidu, statusBarView, AppGlobals.statusBarHeight);
    }

    private void selectTab(int index) {
        // Moves the pager first, then sets the selected state on the text and indicator views.
        // Each case selects one text and indicator pair and clears the other three.
        viewPager.setCurrentItem(index);
        switch (index) {
            case 0:
                tabAllText.setSelected(true);
                tabAllIndicator.setSelected(true);
                tabOrderText.setSelected(false);
                tabOrderIndicator.setSelected(false);
                tabActivityText.setSelected(false);
                tabActivityIndicator.setSelected(false);
                tabLogisticsText.setSelected(false);
                tabLogisticsIndicator.setSelected(false);
                break;
            case 1:
                tabAllText.setSelected(false);
                tabAllIndicator.setSelected(false);
                tabOrderText.setSelected(true);
                tabOrderIndicator.setSelected(true);
                tabActivityText.setSelected(false);
                tabActivityIndicator.setSelected(false);
                tabLogisticsText.setSelected(false);
                tabLogisticsIndicator.setSelected(false);
                break;
            case 2:
                tabAllText.setSelected(false);
                tabAllIndicator.setSelected(false);
                tabOrderText.setSelected(false);
                tabOrderIndicator.setSelected(false);
                tabActivityText.setSelected(true);
                tabActivityIndicator.setSelected(true);
                tabLogisticsText.setSelected(false);
                tabLogisticsIndicator.setSelected(false);
                break;
            case 3:
                tabAllText.setSelected(false);
                tabAllIndicator.setSelected(false);
                tabOrderText.setSelected(false);
                tabOrderIndicator.setSelected(false);
                tabActivityText.setSelected(false);
                tabActivityIndicator.setSelected(false);
                tabLogisticsText.setSelected(true);
                tabLogisticsIndicator.setSelected(true);
                break;
            // An index outside 0 to 3 still reaches setCurrentItem but leaves every tab's selected
            // state as it was.
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab layout id maps to the same index as its page in fragments.
        switch (view.getId()) {
            case R.id.iv_left: // 关闭
                // finish runs only when CommonUtils.isThrottledA(500) returns false, so a tap that
                // this check reports as too soon is ignored.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
            case R.id.rl_sysnoticebottom_all:
                selectTab(0);
                break;
            case R.id.rl_sysnoticebottom_order:
                selectTab(1);
                break;
            case R.id.rl_sysnoticebottom_activity:
                selectTab(2);
                break;
            case R.id.rl_sysnoticebottom_logistics:
                selectTab(3);
                break;
            default:
                break;
        }
    }
}
