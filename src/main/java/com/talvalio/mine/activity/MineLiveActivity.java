/*
 * Shows the user's live-broadcast area as three swipeable tabs, and only the third tab, the
 * viewing history, can enter an edit mode. onCreate builds the tab titles, binds the title-bar
 * views, then builds the pager, and only then attaches click listeners, because each step uses
 * fields set by the one before. editStatus is the single source of the edit state: applyEditStatus
 * changes it, relabels the right title-bar text and pushes the new value to the history fragment.
 * The fragment reports back through onEditFinished and setEditMode, so the state moves both ways
 * between the activity and the page.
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
import com.talvalio.fragment.MineLiveProduceFragment;
import com.talvalio.fragment.MyAppointmentLiveFragment;
import com.talvalio.mine.view.EditModeCallback;
import com.talvalio.mine.view.MineLiveLookHistoryEditStatus;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 直播界面
 */
public class MineLiveActivity extends BaseFActivity implements View.OnClickListener,EditModeCallback {
    /** 标题布局 */
    private LinearLayout titleRootLayout;
    /** 状态栏占位控件 */
    private View statusBarView;
    /** 标题栏布局 */
    private RelativeLayout titleRootRelative;
    /** 返回 */
    private ImageView leftIconView;
    private TextView leftTextView;
    /** 右侧 */
    private ImageView rightIconView;
    private TextView rightTextView;
    /** 标题 */
    private TextView titleTextView;private ImageView titleIconView;
    private MTabLayout tabLayout;private ViewPager viewPager;
    // tab的标题
    private String[] titles;

    private Context context;
    /**
     * Pages in tab order: index 0 works, index 1 appointments, index 2 history. The adapter
     * overwrites entries with the instances the pager actually shows.
     */
    private List<BaseViewFragment> fragments = new ArrayList<>();
    /**
     * Starts at NONE, so the right label stays empty until the history page is selected.
     */
    private MineLiveLookHistoryEditStatus editStatus = MineLiveLookHistoryEditStatus.NONE;
    /**
     * The same object as fragments.get(2) once the pager has instantiated that page.
     * applyEditStatus skips the call while it is null.
     */
    private LiveHistoryFragment listFragment;

    /**
     * Does nothing when the target equals the current state, so repeated page selections neither
     * reset the label nor notify the fragment again. Otherwise it stores the state first, so the
     * label switch and the fragment both see the new value.
     */
    private void applyEditStatus(MineLiveLookHistoryEditStatus target){
        if(target==editStatus){return;}

        this.editStatus=target;
        tv_right:{
            switch (editStatus){
                case NONE:rightTextView.setText("");break tv_right;
                case SHOW_EDIT:rightTextView.setText(getString(R.string.basetxt_edit46));break tv_right;
                case EDITING:rightTextView.setText(getString(R.string.cancel));break tv_right;
            }
        }//tv_right;

        if(listFragment!=null) {
            listFragment.setEditStatus(editStatus);
        }
    }
    private void initContext() {
        context=this;
    }
    private void bindClickListeners(){
        leftIconView.setOnClickListener(this);rightTextView.setOnClickListener(this);
    }
    private void setupViewPager(){
        // Clearing stops a second call from appending another three pages after the first set.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabLayout.setTitle(titles);
        //创建tab对应的fragment
        MineLiveProduceFragment fragment1 = new MineLiveProduceFragment();
        fragments.add(fragment1);
        MyAppointmentLiveFragment fragment2 = new MyAppointmentLiveFragment();
        fragments.add(fragment2);
        // Kept in a field as well as in the list, so edit-state changes can reach this page
        // without an index lookup.
        listFragment = new LiveHistoryFragment();
        listFragment.setEditListener(this);
        fragments.add(listFragment);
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
                Fragment shown = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, (BaseViewFragment) shown);
                if (shown instanceof LiveHistoryFragment) {
                    listFragment = (LiveHistoryFragment) shown;
                    listFragment.setEditListener(MineLiveActivity.this);
                }
                return shown;
            }
        });

        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageSelected(int i) {
                tabLayout.setSelectTab(i);
                // Entering page 2 offers the edit label, and leaving it clears the label. For
                // example, swiping from history while EDITING to page 0 sets NONE, which also
                // tells the fragment to leave edit mode.
                applyEditStatus(i==2?MineLiveLookHistoryEditStatus.SHOW_EDIT:MineLiveLookHistoryEditStatus.NONE);

                // Each selection reloads the page that became visible.
                BaseViewFragment baseViewFragment = fragments.get(i);
                baseViewFragment.refreshData();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabLayout.setScroll(i, v);
            }
        });
        viewPager.setCurrentItem(0);
    }

    private void bindViews() {
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootRelative = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIconView = (ImageView) findViewById(R.id.iv_left);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightIconView = (ImageView) findViewById(R.id.iv_right);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleIconView = (ImageView) findViewById(R.id.iv_title);
        tabLayout = findViewById(R.id.tl_live_tab);viewPager = findViewById(R.id.viewpager);

        String tvLeft = null;int ivLeft = R.drawable.iv_back_n;String leftTitle = getString(R.string.basetxt_my_liveoadcast1712);String rightTitle = null;int ivRight = 0;
        UserInfoUtils.bindUserCard(leftTextView, tvLeft, leftIconView, ivLeft, titleTextView, leftTitle, rightTextView, rightTitle, rightIconView, ivRight, statusBarView, AppGlobals.statusBarHeight);

    }


    /*在此做根据编辑状态自适应更新*/
    @Override
    public void onEditFinished() {
        applyEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT);
    }

    @Override
    public void onClick(View view) {
        // Taps closer than 500 ms to the previous one are dropped, so a double tap cannot flip the
        // edit state twice.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }

        iv_left:{
            // The back icon falls through into the next block, which exits at once because the
            // view is not the right text.
            if(view!=leftIconView)break iv_left;
            finish();
        }//iv_left

        tv_right:{
            if(view!=rightTextView)break tv_right;
            // The label toggles between SHOW_EDIT and EDITING. In NONE the label is empty and a
            // tap is ignored.
            switch (editStatus){
                case NONE:return;
                case SHOW_EDIT:applyEditStatus(MineLiveLookHistoryEditStatus.EDITING);return;
                case EDITING:applyEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT);return;
            }
        }//tv_right
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minelive);
        // Must be set before setupViewPager, which hands these titles to the tab layout. The order
        // matches the pages in fragments.
        titles = new String[]{getString(R.string.basetxt_my_work712), getString(R.string.basetxt_my_reservation1412), getString(R.string.basetxt_watchinhistory1612)};


        initContext();
        bindViews();
        setupViewPager();
        bindClickListeners();
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // INVISIBLE rather than GONE keeps the title bar's layout unchanged while the label is
        // hidden.
        rightTextView.setVisibility(isEditMode?View.INVISIBLE:View.VISIBLE);
    }
}
