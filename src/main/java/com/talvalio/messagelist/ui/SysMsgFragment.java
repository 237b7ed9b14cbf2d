/*
 * Tab page of system messages: a pull-to-refresh list backed by SysMsgAdapter and loaded in one
 * request through MessageListPresenter.loadSystemMessages, with paging turned off. The presenter's
 * system callback ends the refresh and passes the result, or null on error, to the adapter, which
 * then shows the messages or its single empty row. Refresh starts automatically on view creation,
 * on resume and when the fragment is shown again, but only while the list sits near its top.
 */
package com.talvalio.messagelist.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.messagelist.adapter.SysMsgAdapter;
import com.talvalio.messagelist.presenter.MessageListPresenter;
import com.melvolor.models.SysMsgModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class SysMsgFragment extends BaseFragment {
    RecyclerView recyclerView;

    RefreshRootLayout refreshLayout;
    private Activity activity;
    private MessageListPresenter presenter;
    private SysMsgAdapter adapter;
    /**
     * Accumulated vertical scroll, reset in onViewCreated; refreshIfNeeded compares it with 5.
     */
    private int scrollOffset;
    private int itemSpacing;
    private void setupListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadSystemMessages();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }
        });
        presenter.setSystemListener(new MessageListPresenter.SystemMsgCallback() {
            @Override
            public void onError(String failMsg) {
                refreshLayout.finishRefresh();
                // On error the adapter gets null, which it shows as the single empty row.
                adapter.setData(null);

                ToastUtils.showFailToast(failMsg);
            }

            @Override
            public void onLoaded(List<SysMsgModel.DataBean> messages) {
                refreshLayout.finishRefresh();
                adapter.setData(messages);

            }
        });
    }

    public void refreshIfNeeded() {

        // For example, an offset of 0 just after creation triggers a refresh, while an offset of
        // 300 after scrolling down skips it and keeps the position.
        if (refreshLayout != null && scrollOffset < 5) {
            refreshLayout.autoRefreshDelayed();
        }
    }


    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_refresh_view_no_foot, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflate.setBackgroundColor(Color.WHITE);
        return inflate;
    }

    /**
     * Hiding and showing a fragment does not call onResume, so the refresh check runs again here
     * when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // itemSpacing stays 0 when there is no activity, which leaves rows with no gap.
        if (activity != null) {
            itemSpacing = DensityUtil.dp2px(activity, 10);
        }
        presenter = new MessageListPresenter();
        scrollOffset = 0;
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // All messages arrive in one request, so pull-to-load is turned off and the footer is
        // removed.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.removeFooterView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new SysMsgAdapter(activity);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Counts adapter items and adds spacing only when there are two or more rows, so
                // the single empty row, or a single message, gets none. With 3 messages each row
                // gets a 10 dp bottom gap.
                int itemCount = ((LinearLayoutManager) parent.getLayoutManager()).getItemCount();

                if (itemCount > 1) {
                    outRect.bottom = itemSpacing;
                }
            }
        });
        // Listeners are attached before the first refresh so that its result reaches the adapter.
        setupListeners();
        refreshIfNeeded();
    }
}
