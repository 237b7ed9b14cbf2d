/*
 * Shows the home tab: a pull-to-refresh list filled from MainFragOnePresenter, under a title bar
 * with a scan icon and a message icon. onViewCreated finds the views and builds the presenter, the
 * notice fetcher and the adapter, and setListeners then wires them together. A refresh calls
 * loadHomeData, and its callback ends the refresh and feeds the adapter. Every onStart asks for a
 * delayed automatic refresh, and showing the tab again fetches the unread notice flag. The message
 * icon shows a dot while an unread notice or a service message is pending.
 */
package com.talvalio.homepage.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.OnPageItemClickListener;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.homepage.adapter.HomeworkAdapter;
import com.talvalio.homepage.presenter.MainFragOnePresenter;
import com.talvalio.manager_common.MessageFetcher;
import com.melvolor.models.LibFragMainOne;
import com.melvolor.models.LibUserNoReadNotice;

import org.cocos2dx.lib.R;

/**
 * The home tab: the sections of MainFragOnePresenter's home data in a HomeworkAdapter, under a
 * title bar with the scan and message entries.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private Activity activity;
    private View statusBar;
    private ImageView scanIcon, msgIcon;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;

    private HomeworkAdapter adapter;
    private MainFragOnePresenter homePresenter;
    private MessageFetcher noticeChecker;

    /**
     * The two flags are kept apart so that each source can clear only its own part. updateMsgIcon
     * combines them with OR.
     */
    private boolean hasNewMessage;
    private boolean hasNewNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        homePresenter = new MainFragOnePresenter();
        noticeChecker = new MessageFetcher();

        statusBar = view.findViewById(R.id.v_statusbar);
        scanIcon = (ImageView) view.findViewById(R.id.iv_left_icon2);
        msgIcon = (ImageView) view.findViewById(R.id.iv_right_icon1);
        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.layout_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The status bar spacer takes the global status bar height, which puts the title bar below
        // the system bar.
        CommonUtils.setLinearSize(statusBar, ViewGroup.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight);

        // Only pull-down refresh is used. Loading more and its footer are turned off, which is why
        // onLoadMore is empty.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.removeFooterView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeworkAdapter(activity);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    private void setListeners() {
        scanIcon.setOnClickListener(this);
        msgIcon.setOnClickListener(this);
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each pull reloads all the home data. The result arrives through the callback set
                // below.
                homePresenter.loadHomeData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        homePresenter.setCallback(new MainFragOnePresenter.HomeDataCallback() {
            @Override
            public void onError(String error) {
                // The refresh indicator is finished on both outcomes, so a failed load does not
                // leave it spinning.
                refreshLayout.finishRefresh();
                ToastUtils.showToast(error);
            }

            @Override
            public void onLoaded(LibFragMainOne.DataBean data) {
                refreshLayout.finishRefresh();
                adapter.setData(data);
            }
        });
        adapter.setItemClickListener(new OnPageItemClickListener() {
            @Override
            public void onItemClick(String title, String infoSource) {

            }

            @Override
            public void onItemAction(String title, String actionContent, String infoSource) {
                // Item actions go to ActivityLauncher.routeScheme with the item's title, action
                // content and info source. Plain item clicks do nothing.
                ActivityLauncher.routeScheme(activity, title, actionContent, infoSource);
            }
        });
        noticeChecker.setNoticeListener(new MessageFetcher.NoticeListener() {
            @Override
            public void onSuccess(LibUserNoReadNotice.DataBean data) {
                // Only an on value of 1 counts as unread. A null result or a failed fetch clears
                // the notice flag.
                setHasUnreadNotice(data != null && data.getOn() == 1);
            }

            @Override
            public void onError(String errorMsg) {
                setHasUnreadNotice(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick reports within 500 ms are dropped, and so is any click while
        // bridge is null.
        if (CommonUtils.isFastClick(500) || bridge == null) {
            return;
        }
        if (v == scanIcon) {
            bridge.navigateTo("camera_scan", false, 0);
        } else if (v == msgIcon) {
            bridge.navigateTo("msg_notice", false, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (refreshLayout != null) {
            // refreshLayout is null before the view exists. After that, each start asks the layout
            // for a delayed automatic refresh.
            refreshLayout.autoRefreshDelayed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when the host shows or hides this fragment, so the unread check
        // runs each time the tab comes back into view.
        if (!hidden && noticeChecker != null) {
            noticeChecker.fetchUnreadNotice();
        }
    }

    public void backToTop() {
        if (recyclerView != null) {
            // Jumps straight to the first item, with no scroll animation.
            recyclerView.scrollToPosition(0);
        }
    }

    public void setHasUnreadNotice(boolean hasNewNotice) {
        this.hasNewNotice = hasNewNotice;
        updateMsgIcon();
    }

    public void setServiceMsgCount(int count) {
        // Any positive count shows the dot. Zero or a negative count clears only this source and
        // leaves a pending notice's dot.
        hasNewMessage = count > 0;
        updateMsgIcon();
    }

    private void updateMsgIcon() {
        if (msgIcon != null) {
            // msgIcon is null until onViewCreated, so calls made before then only store the flags.
            msgIcon.setImageResource(hasNewNotice || hasNewMessage ? R.drawable.npage_xiaoxi_dian : R.drawable.npage_xiaoxi);
        }
    }
}
