/*
 * Hosts the live list screen: a status-bar spacer, a back button, an open-live button and a
 * LiveListNew view added into a container. initViews creates the LiveRequestHelper and starts with
 * the open-live button hidden, and the anchor listener shows it only when the reported status is
 * 1. Each onStart asks the helper to check anchor status again and refreshes the list, and
 * onResume and onPause mark the page start and end for Analytics.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.wdm_live_start.view.LiveListNew;

public class LiveListNewActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;
    /**
     * Created in initViews; the result of its anchor check is the only thing that makes
     * openLiveButton visible.
     */
    private LiveRequestHelper presenter;

    //view
    private RelativeLayout rootLayout;
    private LinearLayout listRoot;
    private View statusBar;
    private ImageView backButton;
    private ImageView openLiveButton;
    private LiveListNew liveListView;
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initData() {
        // Kept for the navigation call in onClick.
        context = this;
        ScreenUtils.getScreenHeight(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list_new;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        // Uses presenter and views created in initViews, so initViews must run first.
        backButton.setOnClickListener(this);
        openLiveButton.setOnClickListener(this);
        presenter.setAnchorListener(new LiveRequestHelper.UserAnchorListener() {
            @Override
            public void onFailure(String errorMsg) {
                // A failed check keeps or makes the open-live button hidden.
                openLiveButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(UserIsAnchor.DataBean anchorBean) {
                // A null bean changes nothing, so the button keeps its previous visibility, hidden
                // after initViews.
                if (anchorBean != null) {
                    int isAnchor = anchorBean.getStatus();
                    if (isAnchor == 1) {
                        //主播
                        openLiveButton.setVisibility(View.VISIBLE);
                    } else {
                        //非主播
                        openLiveButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        presenter = new LiveRequestHelper();

        rootLayout = findViewById(R.id.activity_live_list_new);
        listRoot = findViewById(R.id.ll_list_root);
        statusBar = findViewById(R.id.v_status_bar);
        backButton = findViewById(R.id.iv_list_back);
        openLiveButton = findViewById(R.id.iv_list_open_live);
        // Hidden until the anchor check reports status 1, so a non-anchor never sees the button
        // while the check is pending.
        openLiveButton.setVisibility(View.INVISIBLE);
        // Sizes the spacer to the global status bar height at full width.
        CommonUtils.setLinearSize(statusBar, ViewGroup.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight);
        // The list view is built in code and appended to listRoot rather than declared in the
        // layout.
        liveListView = new LiveListNew(this);
        listRoot.addView(liveListView);
    }

    @Override
    public void onClick(View v) {
        //双击不生效
        if (!CommonUtils.isThrottledA(500)) {
            int id = v.getId();
            if (id == R.id.iv_list_back) {
                finish();
            } else if (id == R.id.iv_list_open_live) {
                Navigator.openLiveTransition(context, 0, "LiveListNew");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so live_page time counts only while the screen is
        // in the foreground.
        Analytics.onPageEnd("live_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("live_page");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so anchor status and the list are fresh when returning to this
        // screen. The null checks cover the time before initViews has run.
        if (presenter != null) {
            presenter.checkAnchor();
        }
        if (liveListView != null) {
            liveListView.refresh();
        }
    }
}
