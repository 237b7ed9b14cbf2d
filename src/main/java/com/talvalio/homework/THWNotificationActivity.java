/*
 * Shows the teacher correction messages in a pull-to-refresh list and opens the correction page
 * for a tapped message. The base activity takes the layout from getLayoutId. initData stores the
 * activity as context. initViews binds the views and creates the presenter and adapter.
 * initListeners wires the back icon, row taps, the refresh callback and the presenter's result
 * callback. Each onStart triggers a delayed auto refresh, whose onRefresh asks the presenter to
 * load messages. The result callback then ends the refresh and switches between the list and the
 * empty-state layout.
 */
package com.talvalio.homework;

import android.content.Context;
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
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.homework.adapter.TeachMsgAdapter;
import com.talvalio.messagelist.presenter.MessageListPresenter;
import com.melvolor.models.LibTeachMsgList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 老师批改消息
 */
public class THWNotificationActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout containerLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private RecyclerView recyclerView;
    private RefreshRootLayout refreshLayout;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private Context context;
    /**
     * Loads the teacher messages. Its load is started from the refresh listener, and its result
     * callback is registered in initListeners.
     */
    private MessageListPresenter messageLoader;
    private TeachMsgAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_t_h_w_notification;
    }

    @Override
    public View getContentView() {
        // No content view is built in code; every view looked up in initViews comes from the
        // layout named in getLayoutId.
        return null;
    }

    @Override
    public void initData() {
        // Kept in a field so the anonymous row-click listener can pass the activity to
        // ActivityLauncher.
        context = this;
    }

    @Override
    public void initViews() {
        // 初始化
        messageLoader = new MessageListPresenter();
        // 绑定控件
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rl_teach_hw_notification);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.srl_teach_hw_notification);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        // The empty-state layout starts hidden and appears only after a load returns no items or
        // fails.
        noDataLayout.setVisibility(View.GONE);
        // 设置标题栏和状态栏
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_job_nocation1612), rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        // 设置下拉刷新和上拉加载(不需要上拉加载)
        refreshLayout.setPullLoadEnable(false);
        // 设置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initListeners uses adapter, refreshLayout and messageLoader, so these must be assigned here before
        // initListeners runs.
        adapter = new TeachMsgAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        // The back icon is the only view given this activity as click listener, so onClick needs
        // to handle just that id.
        leftIcon.setOnClickListener(this);
        // 列表点击
        adapter.setListener(new TeachMsgAdapter.TeachMsgListener() {
            @Override
            public void onItemClick(LibTeachMsgList.DataBean msg) {
                // The tap is ignored when CommonUtils.isThrottledA(500) returns true or the
                // message is null. Otherwise the work id is turned into a string and passed with
                // the source tag "THWNotice" and 0.
                if (CommonUtils.isThrottledA(500) || msg == null) return;
                // 跳转到老师批改页面
                ActivityLauncher.openTeachCorrectsHw(context, "THWNotice", 0, String.valueOf(msg.getWork_id()));
            }
        });
        // 下拉刷新和上拉加载
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // Every pull and every auto refresh starts a new load, and its result comes back
                // through the TeachMsgCallback set below.
                messageLoader.loadTeachMessages();
            }

            // Left empty because pull-to-load-more is switched off in initViews.
            @Override
            public void onLoadMore() {

            }
        });
        // 老师作业提醒加载
        messageLoader.setTeachListener(new MessageListPresenter.TeachMsgCallback() {
            @Override
            public void onLoaded(List<LibTeachMsgList.DataBean> list) {
                // finishRefresh runs first on every result, so the refresh indicator stops whether
                // or not the list has items.
                refreshLayout.finishRefresh();
                // A null list and an empty list both count as no data: the empty-state layout is
                // shown, the list is hidden and the adapter is cleared with null.
                if (null == list || list.size() <= 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setItems(null);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setItems(list);
                }
            }

            @Override
            public void onError(String msg) {
                // A failed load is shown exactly like an empty result, and the error text in msg
                // is not displayed.
                refreshLayout.finishRefresh();
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setItems(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any id other than the back icon falls through without action.
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the page comes back to the foreground, so the list reloads each
        // time. The null check covers onStart running before initViews has bound the view.
        if (null != refreshLayout) {
            refreshLayout.autoRefreshDelayed();
        }
    }
}
