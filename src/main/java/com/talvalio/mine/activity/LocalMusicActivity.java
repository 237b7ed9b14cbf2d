/*
 * Shows two tabbed pages of LocalMusicFragment, one per title, in a ViewPager mirrored by an
 * MTabLayout. onCreate only calls initViews. That method finds the views, sets up the header,
 * fills titles, then calls initData to build the fragments and adapter, and bindListeners last.
 * Swipes and tab taps keep pager and tabs in step. Tapping the back icon closes the screen,
 * subject to a throttle check.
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
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.fragment.LocalMusicFragment;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

//本地音乐
public class LocalMusicActivity extends BaseFActivity implements View.OnClickListener {


    private LinearLayout bodyLayout;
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
    private RelativeLayout tabContainer;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled in initData, one entry per title at the same index.
     */
    private List<LocalMusicFragment> fragments = new ArrayList<>();
    private List<String> titles;
    private FragmentPagerAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        initViews();
    }

    /**
     * Needs titles and the found views, so it is called from initViews only after both are set.
     * Calling it again would append a second set of fragments.
     */
    private void initData() {
        tabLayout.setTitle(titles);
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(LocalMusicFragment.newInstance(titles.get(i)));
        }
        fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(fragmentAdapter);
        // The page listener is not attached yet, so the tab is marked by hand here to match page
        // 0.
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Only the tab highlight follows the selection; the fragments are not refreshed
                // here.
                tabLayout.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The pager move fires onPageSelected, which then updates the tab highlight.
                viewPager.setCurrentItem(position);
            }
        });


    }

    private void initViews() {
        bodyLayout = findViewById(R.id.bodyLayout);
        llTitleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        rlTitleRoot = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        tabLayout = (MTabLayout) findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp_local_music);
        tabLayout.setVisibility(View.VISIBLE);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, "本地音乐", rightText, "批量管理", rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        // INVISIBLE hides the right text while keeping its space in the title bar, unlike GONE.
        rightText.setVisibility(View.INVISIBLE);
        // Titles must exist before initData, which passes them to the tab layout and builds one
        // fragment from each.
        titles = new ArrayList<>();
        titles.add("教材");
        titles.add("乐曲");
        initData();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // When isThrottledA(500) returns true the tap is ignored and the screen stays
                // open.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
        }
    }

}
