/*
 * Shows a list of the user's own homework or teaching-result videos, with a pull-to-refresh
 * container around a RecyclerView. The "isStu" extra, read in initData, decides the title and the
 * empty-state wording that initView applies. So initData has to run before initView, and initView
 * before initListener, which attaches callbacks to the adapter that initView creates. The adapter
 * receives the activity's VideoMediaPlayer, so playback is shared by every row. Analytics page
 * timing for "homework" opens in onResume and closes in onPause.
 */
package com.talvalio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.adapter2.HomeWorkVideoAdapter2;

import org.cocos2dx.lib.R;

//我的视频列表

public class MineVideoListActivity extends BaseNActivity implements View.OnClickListener {
    private LinearLayout titleRootLayout, noDataLayout;
    private View statusBarView;
    private RelativeLayout titleRootRelative;
    private ImageView leftIconView, rightIconView, noDataIcon;
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView titleTextView;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeWorkVideoAdapter2 adapter;
    /**
     * The activity itself, held so the anonymous adapter callbacks can pass it as a Context when
     * launching screens.
     */
    private Activity activity;
    private VideoMediaPlayer videoMediaPlayer;
    /**
     * 内容布局
     */
    private LinearLayout contentLayout;
    private TextView noDataTextOne, noDataTextTwo, noDataButton;
    /**
     * False when the intent is null or lacks the "isStu" extra, which gives the teacher title and
     * empty-state text.
     */
    private boolean isStudent;

    private String title;

    public MineVideoListActivity() {
        new Handler();
    }

    @Override
    public void initData() {
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            isStudent = intent.getBooleanExtra("isStu", false);
        }
    }


    @Override
    public void loadData() {
        // Starts a refresh through the layout rather than loading directly, so the first load
        // follows the same path as a user pull.
        refreshLayout.autoRefreshDelayed();
    }

    @Override
    public void initListener() {
        leftIconView.setOnClickListener(this);
        // Needs refreshLayout, which initView assigns, or this call fails on null.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter.setActionListener(new HomeWorkVideoAdapter2.HomeWorkActionListener() {
            @Override
            public void onLike(int type, String id) {
                // Each action is throttled to one per 500 ms, so a quick double tap cannot open
                // the same screen twice.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
            }

            @Override
            public void onShare(String id) {
            }

            @Override
            public void onComment(String id, int type) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // "personFrag" and 0 identify the calling screen to the comment page. The item id
                // and type come from the adapter.
                ActivityLauncher.openShowCmt(activity, "personFrag", 0, id, type);
            }

            @Override
            public void onVideoPlay(int type, String id) {
            }

            @Override
            public void onSurfaceReady(int position, SurfaceHolder surfaceHolder) {
            }

            @Override
            public void onVideoProgress(int progress) {
            }

            @Override
            public void onDetail(String id) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Opens the detail page of a completed homework for the tapped item, with the same
                // source tag as comments.
                ActivityLauncher.openCompletedHomeWork(activity, "personFrag", 0, id);
            }
        });
    }

    @Override
    public void initView() {
        // Created before the adapter, which takes this player in its constructor.
        videoMediaPlayer = new VideoMediaPlayer();
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRootRelative = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIconView = (ImageView) findViewById(R.id.iv_left);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightIconView = (ImageView) findViewById(R.id.iv_right);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_course);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        // The list starts visible and the empty state hidden. Only the empty-state text is chosen
        // here.
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // For example, a student sees the homework title and the message that they have no video
        // yet. A teacher sees the teaching-results title with its own empty message.
        if (isStudent) {
            title = getString(R.string.basetxt_my_homework1112);
            noDataTextOne.setText(getString(R.string.basetxt_you_havdeo_yet4236));
        } else {
            title = getString(R.string.basetxt_teachinresults1612);
            noDataTextOne.setText(getString(R.string.basetxt_your_steos_yet4039));
        }
        // Back arrow and title only: null right text and a zero right icon leave the right side
        // empty.
        UserInfoUtils.bindUserCard(leftTextView, null, leftIconView, R.drawable.fanhuijiantou, titleTextView, title
                , rightTextView, null, rightIconView, 0, statusBarView, AppGlobals.statusBarHeight);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeWorkVideoAdapter2(activity, videoMediaPlayer);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_video;
    }

    @Override
    public void onClick(View view) {
        // The id check comes before the throttle, so taps on other views do not reset the 500 ms
        // window.
        if (view.getId() == R.id.iv_left) {
            if (CommonUtils.isThrottledA(500)) {
                return;
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible stretch is timed once under the
        // "homework" page name.
        Analytics.onPageEnd("homework");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("homework");
    }

    @Override
    public View getContentView() {
        return null;
    }
}
