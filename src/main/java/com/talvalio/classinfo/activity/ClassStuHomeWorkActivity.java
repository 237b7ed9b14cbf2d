/*
 * Shows a student homework screen with two tabs over a ViewPager, each page a fragment that
 * receives the same homework_id from the intent. onCreate loads the tab titles and the id, then
 * runs initViews, initFragments and bindListeners in that order, because initFragments needs the
 * indicator and pager that initViews finds. Page changes update the indicator, and indicator
 * clicks change the page, so the highlighted tab and the visible page stay in step whichever side
 * moves.
 */
package com.talvalio.classinfo.activity;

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
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.message.ui.HomeworkGridFragment;
import com.talvalio.message.ui.HomeworkNoticeFragment;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/*
 * 作业通知（学生）
 * */
public class ClassStuHomeWorkActivity extends BaseFActivity implements View.OnClickListener {
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    private MIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Two titles, one per page. Their order must match the order in which initFragments adds the
     * fragments.
     */
    private String[] tabTitles;
    private List<BaseViewFragment> fragments;
    private String homeworkId; // 作业id
    HomeworkNoticeFragment homeworkFragment;
    HomeworkGridFragment unpaidFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stf_module_student_homework);
        tabTitles = new String[]{getString(R.string.basetxt_hand_over_work1412), getString(R.string.basetxt_unpaid_work1112)};
        // If the intent lacks the extra, homeworkId is null, and that null is passed to both
        // fragments unchanged.
        homeworkId = getIntent().getStringExtra("homework_id");
        initViews();
        initFragments();
        bindListeners();
    }

    private void initFragments() {
        homeworkFragment = new HomeworkNoticeFragment();
        homeworkFragment.withHomeworkId(homeworkId);
        unpaidFragment = new HomeworkGridFragment();
        unpaidFragment.withHomeworkId(homeworkId);
        fragments = new ArrayList<>();
        fragments.add(homeworkFragment);
        fragments.add(unpaidFragment);
        tabIndicator.setTitle(tabTitles);
        tabIndicator.setMode(111);
        // The adapter hands out the fragment instances built above. Position 0 is the
        // HomeworkNoticeFragment and position 1 the HomeworkGridFragment, matching tabTitles index
        // for index.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Pager and indicator are both set to page 0 here, before any listener exists, so they
        // start out in step.
        viewPager.setCurrentItem(0);
        tabIndicator.setSelectTab(0); // 选择第一页
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tabIndicator.setSelectTab(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Forwards the page index and offset while the pager is dragged. For example,
                // halfway from page 0 to page 1 passes 0 and 0.5f.
                tabIndicator.setScroll(i, v);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        tabIndicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When this changes the page, ViewPager calls onPageSelected above, which in turn
                // sets the indicator's selected tab.
                viewPager.setCurrentItem(position);
            }
        });
    }

    private void initViews() {
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        tabIndicator = (MIndicator) findViewById(R.id.stf_t_homework);
        viewPager = (ViewPager) findViewById(R.id.vp_study_recod);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText,
                getString(R.string.basetxt_studenmework1712), rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen only when isThrottledA(500) returns false.
        if (v.getId() == R.id.iv_left && !CommonUtils.isThrottledA(500)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
