/*
 * Shows the user's favourites in a one-page ViewPager whose only page is CollectOneFragment, with
 * the tab indicator hidden. It also holds a full-screen video control view that shares one
 * VideoMediaPlayer created in bindViews. Back presses go to that control view while it is shown,
 * and otherwise close the screen. Every exit, by key or by the back icon, passes through
 * closeActivity, which destroys the player and clears the Handler queue before finishing. onCreate
 * binds views first, because setupFragments and bindListeners both use the indicator and pager
 * that bindViews assigns.
 */
package com.talvalio.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.fragment.CollectOneFragment;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

//我的收藏界面

public class MyCollectActivity extends BaseFActivity implements View.OnClickListener {
    /** 标题栏布局 */
    private RelativeLayout titleRootRelative;
    /** 返回 */
    private ImageView leftIconView;private TextView leftTextView;
    /** 右侧 */
    private ImageView rightIconView;private TextView rightTextView;
    /** 标题 */
    private TextView titleTextView;

    private MIndicator tabIndicator;private ViewPager viewPager;
    /**
     * Also the only entry in fragments. Its state listener refreshes it on every state change,
     * whatever the value.
     */
    private CollectOneFragment collectFragment;
    /** Tab的标题 */
    private String[] titles = {"动态"};
    private List<BaseViewFragment> fragments;


    /** 内容布局 */
    private LinearLayout contentLayout, titleRootLayout;
    /** 状态栏占位控件 */
    private View statusBarView;

    private VideoMediaPlayer videoMediaPlayer;


    /**
     * Set to null by releasePlayer, so it must not be used after the screen starts closing.
     */
    private Handler handler = new Handler();
    private VideoControlView videoControlView;

    /**
     * Both fields are set to null after release, so a second call skips both steps instead of
     * destroying the player twice.
     */
    private void releasePlayer() {
        if (videoMediaPlayer != null) {
            videoMediaPlayer.destroy();
        }
        videoMediaPlayer = null;

        if (handler != null) {
            // A null token removes every pending callback and message, so nothing posted earlier
            // runs after finish.
            handler.removeCallbacksAndMessages(null);
        }

        handler = null;
    }

    private void closeActivity(int type) {
        releasePlayer();
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in both branches. With the video view open, back
        // only leaves the video, and a second press closes the screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (videoControlView != null && videoControlView.isShown()) {
                videoControlView.onBackClick();
            } else {
                closeActivity(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupFragments(){
        collectFragment = new CollectOneFragment();
        collectFragment.setOnStateListener(new BaseViewFragment.OnStateListener() {
            @Override
            public void onStateChanged(int state) {
                collectFragment.refreshData();
            }
        });

        // Rebuilt on each call, unlike a cleared list, so the adapter below always sees exactly
        // the one page.
        fragments=new ArrayList<>();
        fragments.add(collectFragment);

        tabIndicator.setTitle(titles);
        tabIndicator.setMode(111);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // Selects page 0 in both the pager and the indicator, so they agree before any scroll
        // event arrives.
        viewPager.setCurrentItem(0);
        tabIndicator.setSelectTab(0);
    }

    private void bindListeners(){
        leftIconView.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the hidden indicator in step with swipes, so it stays correct if it is
                // ever made visible.
                tabIndicator.setSelectTab(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabIndicator.setScroll(i, v);
            }
        });
        tabIndicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_collect_content);
        // Created here rather than in a field initializer so it exists before setVideoMediaPlayer
        // a few lines below.
        videoMediaPlayer = new VideoMediaPlayer();
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootRelative = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIconView = (ImageView) findViewById(R.id.iv_left);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightIconView = (ImageView) findViewById(R.id.iv_right);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        tabIndicator = (MIndicator) findViewById(R.id.indicator);viewPager = (ViewPager) findViewById(R.id.viewpager);
        videoControlView = (VideoControlView) findViewById(R.id.video_control_view);

        UserInfoUtils.bindUserCard(leftTextView, null, leftIconView, R.drawable.fanhuijiantou, titleTextView, "我的收藏", rightTextView, null, rightIconView, 0, statusBarView, AppGlobals.statusBarHeight);

        // With one page, the indicator and the video view both start hidden. The video view shows
        // over the content only when playback opens it.
        tabIndicator.setVisibility(View.GONE);
        videoControlView.setVisibility(View.GONE);
        videoControlView.setVideoMediaPlayer(videoMediaPlayer);
        videoControlView.setFromPosition(-1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            // A second back tap within 500 ms is ignored, so closeActivity is not entered twice
            // from the icon.
            if (CommonUtils.isThrottledA(500)) {
                return;
            }
            closeActivity(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        // bindViews must run first: setupFragments and bindListeners dereference tabIndicator,
        // viewPager and leftIconView.
        bindViews();
        setupFragments();
        bindListeners();
    }
}
