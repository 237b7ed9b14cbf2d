/*
 * Shows one class as two swipeable pages, one per tab title, with a tab strip kept in step with
 * the ViewPager in both directions. onCreate reads the class name, the class id and the starting
 * tab from the launching intent. It then builds the title bar, the pager and its listeners in that
 * order, since each step uses values the one before it set. Each page is a MessageListFragment
 * created for its tab index and the class id, and both tab taps and page swipes ask the newly
 * shown fragment to refresh.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayoutWTag;
import com.talvalio.message.ui.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class StuClassMsgActivity extends BaseFActivity implements View.OnClickListener {

    LinearLayout titleLayout;
    View statusBarView;
    RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;

    Context context;
    private MTabLayoutWTag tabLayout;
    private ViewPager viewPager;

    private String className;
    private String classId;

    private String[] tabTitles;
    /**
     * Defaults to true, so the first tab opens when the intent is missing or lacks the showMsg
     * extra.
     */
    private boolean showMsg = true;
    /**
     * Holds one fragment per tab title, indexed by tab position; the adapter and both listeners
     * index into it directly, so its size must stay equal to tabTitles.length.
     */
    private List<MessageListFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_class_msg);
        readIntentData();
        initViews();
    }

    private void setupViewPager() {
        // Clearing before rebuilding keeps exactly one fragment per title if this runs again.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabLayout.setTitle(tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            // Each fragment gets the tab layout, its own position and the class id, which is null
            // when the intent had no classId extra.
            fragments.add(MessageListFragment.newInstance(tabLayout, i, classId));
        }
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
                // The pager may hand back a fragment restored by the fragment manager, so keep the
                // list pointing at the instance that is actually shown.
                MessageListFragment fragment = (MessageListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });
        // When showMsg is false the second page (index 1) is selected; this relies on tabTitles
        // having two entries, as readIntentData builds it.
        if (showMsg) {
            tabLayout.setSelectTab(0);
            viewPager.setCurrentItem(0);
        } else {
            tabLayout.setSelectTab(1);
            viewPager.setCurrentItem(1);
        }
    }

    private void setListeners() {
        leftIcon.setOnClickListener(this);
        tabLayout.setOnItemClickListener(new MTabLayoutWTag.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When position differs from the current page, setCurrentItem also triggers
                // onPageSelected below, which calls autoRefresh on the same fragment as well.
                viewPager.setCurrentItem(position);
                fragments.get(position).autoRefresh();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setSelectTab(i);
                fragments.get(i).autoRefresh();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Passes the left page index and the drag offset, which runs from 0 up to but not
                // including 1, to the tab strip while a swipe is in progress.
                tabLayout.setScroll(i, v);
            }
        });
    }

    public void readIntentData() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            className = intent.getStringExtra("className");
            classId = intent.getStringExtra("classId");
            showMsg = intent.getBooleanExtra("showMsg", true);
        }
        // The titles are built here so they exist before initViews triggers the pager setup; the
        // order of these two entries fixes which page index 0 and index 1 stand for.
        tabTitles = new String[]{getString(R.string.basetxt_news46), getString(R.string.basetxt_task46)};
    }

    public void initViews() {
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        tabLayout = (MTabLayoutWTag) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // An empty or null class name falls back to a string resource, so the title bar still gets
        // text.
        if (TextUtils.isEmpty(className)) {
            className = getString(R.string.basetxt_class_news1012);
        }
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, className, rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);

        // The pager must exist before setListeners, because the listeners it attaches index into
        // fragments.
        setupViewPager();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // A tap that isThrottledA(500) reports as throttled is ignored and the screen
                // stays open.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
        }
    }
}
