/*
 * Shows the user's transaction records in a pull-to-refresh list with paged loading and sticky
 * group headers. initViews creates the TransactionRecordPresenter and sets up the RecyclerView
 * with its adapter and header decoration. initListeners routes refresh and load-more gestures to
 * the presenter, passing it the refresh layout, and registers a callback that fills the list or
 * shows the empty view. loadData starts an automatic refresh, so the first page also arrives
 * through onRefresh.
 */
package com.talvalio.mine.activity.jinbi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.adapter2.TransactionRecordAdapter;
import com.talvalio.bankcard.presenter.TransactionRecordPresenter;
import com.melvolor.models.TranscationRecordModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 明细页面：标题栏 + 下拉刷新列表
 */
public class TransactionRecordActivity extends BaseNActivity implements View.OnClickListener {
    // ===== 顶层容器 =====
    private LinearLayout contentLayout;
    // ===== 自定义标题栏 =====
    private LinearLayout titleBarLayout;
    private View statusBarView;
    private RelativeLayout titleRelativeLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    // ===== 主数据区域（下拉刷新 + 明细列表）=====
    private RefreshRootLayout refreshLayout;
    private RecyclerView recordList;
    // ===== 空数据视图 =====
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTextOne;
    private TextView emptyTextTwo;
    private TextView emptyButton;

    // Presenter 与 Adapter
    private TransactionRecordPresenter recordPresenter;
    private TransactionRecordAdapter recordAdapter;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.transaction_record_layout;
    }

    @Override
    public void initData() {
    }

    /**
     * The first page is requested through the same onRefresh path a pull would use.
     */
    @Override
    public void loadData() {
        // 进入页面先自动刷新一次
        refreshLayout.autoRefreshDelayed();
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // The refresh layout is passed in, so the presenter has access to the same layout
                // whose state the callbacks below update.
                recordPresenter.refresh(refreshLayout);
            }

            @Override
            public void onLoadMore() {
                recordPresenter.loadMore(refreshLayout);
            }
        });

        recordPresenter.setCallback(new TransactionRecordPresenter.TransactionRecordCallback() {
            @Override
            public void onRefreshSuccess(List<TranscationRecordModel.DataBean> allList) {
                // The refresh indicator is stopped first, on both the empty and the non-empty
                // path.
                refreshLayout.finishRefresh();
                // 刷新成功
                if (allList != null && allList.size() > 0) {
                    // Clears any earlier load-more end state and enables paging again now that a
                    // first page exists.
                    refreshLayout.finishLoadMore();
                    refreshLayout.setPullLoadEnable(true);

                    emptyLayout.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);

                    recordAdapter.setRecords(allList);
                } else {
                    // An empty or null first page turns off load-more, shows the empty view and
                    // clears the adapter with null.
                    refreshLayout.setPullLoadEnable(false);

                    emptyLayout.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.GONE);
                    recordAdapter.setRecords(null);
                }
            }

            @Override
            public void onRefreshFailed(String msg) {
                // A failed refresh clears the list and shows the empty view, the same as an empty
                // result, then shows the message.
                refreshLayout.finishRefresh();
                refreshLayout.setPullLoadEnable(false);
                recordAdapter.setRecords(null);

                emptyLayout.setVisibility(View.VISIBLE);
                recordList.setVisibility(View.GONE);

                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onLoadMoreSuccess(List<TranscationRecordModel.DataBean> allList) {
                // 加载更多
                if (allList != null && allList.size() > 0) {
                    refreshLayout.finishLoadMore();
                    recordAdapter.addRecords(allList);
                } else {
                    refreshLayout.finishLoadNoMore();
                }
            }

            @Override
            public void onLoadMoreFailed(String msg) {
                // A failed page keeps the rows already shown and only stops the loading indicator.
                refreshLayout.finishLoadMore();
                ToastUtils.showShortToastWithAppContext(msg);
            }
        });
    }

    @Override
    public void initViews() {
        recordPresenter = new TransactionRecordPresenter();

        // 顶层容器
        contentLayout = (LinearLayout) findViewById(R.id.root);
        // 标题栏
        titleBarLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRelativeLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        // 主数据区域
        refreshLayout = (RefreshRootLayout) findViewById(R.id.refresh_layout);
        recordList = (RecyclerView) findViewById(R.id.rv_records);
        // 空数据视图
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        emptyIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        emptyTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        emptyTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        emptyButton = (TextView) findViewById(R.id.tv_no_data_btn);

        // 空数据视图默认隐藏，由刷新回调控制
        emptyLayout.setVisibility(View.GONE);

        // 标题栏
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText,
                "明细", rightText, null,
                rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);

        // 列表初始化：LinearLayoutManager + setAdapter + ItemDecoration
        recordList.setLayoutManager(new LinearLayoutManager(this));
        // This one adapter instance feeds both the list and the header decoration, so records and
        // headers come from the same data.
        recordAdapter = new TransactionRecordAdapter(this);
        recordList.setAdapter(recordAdapter);
        // 分组头吸顶效果
        StickyRecyclerHeadersDecoration stickyDecoration = new StickyRecyclerHeadersDecoration(recordAdapter);
        // The decoration asks the adapter for header views and draws the current group's header
        // pinned at the top.
        recordList.addItemDecoration(stickyDecoration);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back icon is registered, and repeated taps are skipped while isThrottledA(500)
        // returns true.
        if (viewId == R.id.iv_left) {
            // 返回
            if (CommonUtils.isThrottledA(500)) {
                return;
            }
            finish();
        }
    }
}
