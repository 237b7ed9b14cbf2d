/*
 * Screen that lists teacher messages with pull-to-refresh and paging. onViewCreated creates the
 * presenter, the StudentClassApi read manager and the adapter, and setupListeners then wires them
 * together. Refresh and load-more gestures call the presenter, whose callbacks fill the adapter or
 * show the empty layout. Tapping a homework row opens the doing or completed homework screen.
 * Tapping a notice's status asks the read manager to acknowledge it, and on success the adapter
 * marks that row read.
 */
package com.talvalio.messagelist.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.classes.StudentClassApi;
import com.talvalio.messagelist.adapter.MessageListAdapter;
import com.talvalio.messagelist.presenter.MessageListPresenter;
import com.melvolor.models.LibMessageList;

import java.util.List;

import org.cocos2dx.lib.R;

public class MessageListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    private MessageListPresenter presenter;
    private Context activity;
    private RefreshRootLayout refreshLayout;
    /**
     * Sum of vertical scroll deltas since the view was created; a small value means the list is at
     * or near its top. It is reset to 0 in onViewCreated.
     */
    private int scrollOffset;
    private StudentClassApi readManager;
    private LinearLayout emptyLayout;
    ImageView emptyIcon;
    TextView emptyTitle, emptyMessage, emptyButton;


    private void setupListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so scrolling
                // 200 px down and 198 px back leaves 2.
                scrollOffset += dy;
            }
        });
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // The presenter receives the refresh layout, and every callback below ends the
                // refresh or load-more animation whatever the outcome.
                presenter.loadFirstPage(refreshLayout);
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage(refreshLayout);
            }
        });

        presenter.setListener(new MessageListPresenter.MessageCallback() {
            @Override
            public void onLoadMoreError(String failMsg) {
                refreshLayout.finishLoadMore();
                ToastUtils.showShortToastWithAppContext(failMsg);
            }

            @Override
            public void onLoadMore(List<LibMessageList.DataBean> messages) {
                refreshLayout.finishLoadMore();
                // Appends the next page to the adapter's current list; a null or empty page leaves
                // the list unchanged.
                adapter.addData(messages);
            }

            @Override
            public void onError(String failMsg) {
                refreshLayout.finishRefresh();
                ToastUtils.showShortToastWithAppContext(failMsg);
                // A failed first page hides the list, shows the empty layout and clears the
                // adapter, so old rows do not stay on screen.
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                adapter.setData(null);
            }

            @Override
            public void onLoaded(List<LibMessageList.DataBean> messages) {
                refreshLayout.finishRefresh();
                // Only a non-empty page shows the list; an empty result shows the same empty
                // layout as an error, but without a toast.
                if (messages != null && messages.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    adapter.setData(messages);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    adapter.setData(null);
                }

            }
        });
        readManager.setMessageActionListener(new StudentClassApi.MessageActionListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(String id, int position) {

                // The position returned with the acknowledgement goes straight to markRead, which
                // updates the row only if the message id at that position still matches.
                adapter.markRead(id, position);
            }
        });

        adapter.setOnMessageClickListener(new MessageListAdapter.MessageClickListener() {
            @Override
            public void onItemClick(LibMessageList.DataBean data) {
                String msgType = data.getType();
                String readStatus = data.getRead();
                // Only homework and vipwork types open a screen; other types do nothing when
                // tapped. An unread item ("0") opens the doing screen with the message and class
                // ids; any other read value opens the completed screen with the work id.
                if (CommonUtils.isEqualOrBothEmpty("homework", msgType) ||
                        CommonUtils.isEqualOrBothEmpty("vipwork", msgType)) {
                    if (CommonUtils.isEqualOrBothEmpty("0", readStatus)) {
                        ActivityLauncher.openDoingHomeWork(activity, "stuMsg", 0, data.getMsg_id(), data.getClass_id());
                    } else {
                        ActivityLauncher.openCompletedHomeWork(activity, "StuMsg", 0, data.getWork_id());
                    }
                }
            }

            @Override
            public void onNoticeRead(LibMessageList.DataBean data, int position) {
                String msgType = data.getType();
                String readStatus = data.getRead();
                // Only unread notices are acknowledged, so tapping an already received notice
                // sends no request.
                if (CommonUtils.isEqualOrBothEmpty("notice", msgType) && CommonUtils.isEqualOrBothEmpty("0", readStatus)) {
                    readManager.acknowledgeMessage(data.getMsg_id(), position);
                }

            }
        });
    }

    public void refreshIfNeeded() {

        // Auto-refreshes only while the scroll offset is below 5, so returning to a list scrolled
        // further down keeps the user's place. Before onViewCreated assigns refreshLayout it is
        // null and nothing happens.
        if (refreshLayout != null && scrollOffset < 5) {
            refreshLayout.autoRefreshDelayed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("homework_id");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so match-parent layout params and a white background are set
        // here by hand.
        View inflate = inflater.inflate(R.layout.layout_refresh_view, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inflate.setBackgroundColor(Color.WHITE);
        return inflate;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the screen unless the list has been scrolled down.
        refreshIfNeeded();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        presenter = new MessageListPresenter();
        readManager = new StudentClassApi();
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyIcon = view.findViewById(R.id.iv_no_data_new);
        emptyTitle = view.findViewById(R.id.tv_no_data_one);
        emptyMessage = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        // The empty layout starts hidden; the presenter callbacks switch between it and the list.
        emptyLayout.setVisibility(View.GONE);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        scrollOffset = 0;

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MessageListAdapter(activity);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new BottomDividerDecoration(activity, 0.5f, 0xFFE0DBDB));
        // setupListeners uses the adapter, presenter, read manager and views, so it runs only
        // after they are all assigned; the first refresh follows it.
        setupListeners();
        refreshIfNeeded();
    }

}
