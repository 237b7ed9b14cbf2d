/*
 * Shows two ViewPager tabs, reserved live sessions and watch history, with a title-bar right text
 * that drives the history tab's edit mode. editStatus holds the state; setEditStatus relabels the
 * right text and pushes the state to the history fragment. It is called on page selection, on
 * right-text clicks and from the fragment's onEditFinished callback, while the fragment's
 * setEditMode call hides or shows the right text. onCreate sets tabTitles and binds views before
 * building the pager and attaching click listeners, which use them.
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
import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.fragment.LiveHistoryFragment;
import com.talvalio.fragment.MyAppointmentLiveFragment;
import com.talvalio.mine.view.EditModeCallback;
import com.talvalio.mine.view.MineLiveLookHistoryEditStatus;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 学生的直播页（预约和观看记录）
 */
public class StuMineLiveActivity extends BaseFActivity implements View.OnClickListener, EditModeCallback {
    //============视图START=========================================================================
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private MTabLayout tabLayout;
    private ViewPager viewPager;
    //============视图END==========================================================================


    //============常量START========================================================================
    private String[] tabTitles;
    //============常量END==========================================================================

    //============变量START=========================================================================
    private List<BaseViewFragment> fragments = new ArrayList<>();
    private Context context;
    /**
     * Starts at NONE; page 0 keeps it NONE and page 1 switches it to SHOW_EDIT.
     */
    private MineLiveLookHistoryEditStatus editStatus = MineLiveLookHistoryEditStatus.NONE;//记录当前编辑状态
    /**
     * Both fragment fields are replaced in instantiateItem so they point at the instances the
     * pager actually shows.
     */
    private MyAppointmentLiveFragment reservationFragment;
    private LiveHistoryFragment historyFragment;
    //============变量END===========================================================================

    /**
     * 动态修改编辑状态
     */
    private void setEditStatus(MineLiveLookHistoryEditStatus mineLiveLookHistoryEditStatus) {
        // Returning early on an unchanged status avoids relabelling and re-notifying the fragment.
        if (mineLiveLookHistoryEditStatus == editStatus) {
            return;
        }
        // Index 1 is the history fragment because initTabsAndPager adds it second, so fragments
        // must already be filled.
        LiveHistoryFragment historyFragment = (LiveHistoryFragment) fragments.get(1);
        this.editStatus = mineLiveLookHistoryEditStatus;
        switch (editStatus) {
            case NONE://不显示编辑
                rightText.setText("");
                break;
            case SHOW_EDIT://显示编辑按钮
                rightText.setText(getString(R.string.basetxt_edit46));
                break;
            case EDITING://编辑中，显示取消
                rightText.setText(getString(R.string.cancel));
                break;
            default:
                break;
        }
        historyFragment.setEditStatus(editStatus);
    }


    private void initContext() {
        context = this;
    }


    private void bindClickListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }


    private void initTabsAndPager() {
        // Clearing keeps the list at exactly two entries if this setup runs again.
        if (null != fragments && fragments.size() > 0) {
            fragments.clear();
        }
        //一个是预约的直播，另一个是直播的观看记录
        tabLayout.setTitle(tabTitles);
        // Add order fixes the indexes: 0 reservations, 1 history, matching the order of tabTitles.
        reservationFragment = new MyAppointmentLiveFragment();//预约的直播
        fragments.add(reservationFragment);
        historyFragment = new LiveHistoryFragment();
        historyFragment.setEditListener(this);//设置编辑监听
        fragments.add(historyFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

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
                // After state restore the FragmentManager can return existing fragments instead of
                // those from getItem. Storing them and re-attaching the edit listener keeps
                // setEditStatus and onTabSelected aimed at the visible instances.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (BaseViewFragment) item);
                if (item instanceof LiveHistoryFragment) {
                    historyFragment = (LiveHistoryFragment) item;
                    historyFragment.setEditListener(StuMineLiveActivity.this);
                } else if (item instanceof MyAppointmentLiveFragment) {
                    reservationFragment = (MyAppointmentLiveFragment) item;
                }
                return item;
            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {//改变选中
                tabLayout.setSelectTab(i);
                // Leaving the history page, even mid-edit, resets the status to NONE; returning to
                // it shows the edit button again.
                setEditStatus(i == 1 ? MineLiveLookHistoryEditStatus.SHOW_EDIT : MineLiveLookHistoryEditStatus.NONE);
                fragments.get(i).onTabSelected();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {//改变偏移量
                // Forwards position and offset so the tab indicator tracks the swipe.
                tabLayout.setScroll(i, v);
            }

            @Override
            public void onPageScrollStateChanged(int i) {//改变状态

            }
        });
        viewPager.setCurrentItem(0);
    }


    private void initTitleBar() {
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        tabLayout = (MTabLayout) findViewById(R.id.tab_title);
        viewPager = (ViewPager) findViewById(R.id.vp_layout);

        String title = getString(R.string.basetxt_my_liveoadcast1712);
        //统一在此设置标题栏相关数据
        UserInfoUtils.bindUserCard(leftText, null,
                leftIcon, R.drawable.iv_back_n, titleText, title, rightText, null,
                rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
    }


    @Override
    public void onEditFinished() {
        // When the fragment ends editing, the right text reverts to the edit label.
        setEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT);
    }

    @Override
    public void onClick(View v) {
        // Taps within 500ms are ignored so a double tap cannot toggle edit mode twice.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        } else if (v == rightText) {
            // The right text toggles between SHOW_EDIT and EDITING; in NONE its label is empty and
            // a tap does nothing.
            switch (editStatus) {
                case SHOW_EDIT://显示编辑按钮，进入编辑
                    setEditStatus(MineLiveLookHistoryEditStatus.EDITING);
                    break;
                case EDITING://取消编辑
                    setEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT);
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_live_c);
        // Titles must exist before initTabsAndPager hands them to the tab layout.
        tabTitles = new String[]{getString(R.string.basetxt_my_reservation1412), getString(R.string.basetxt_watchinhistory1612)};
        initContext();
        initTitleBar();
        initTabsAndPager();
        bindClickListeners();
    }

    @Override
    public void setEditMode(boolean isEdit) {
        // While the history fragment reports edit mode, the right text is hidden rather than
        // removed, so the title layout does not shift.
        rightText.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
    }
}
