package com.talvalio.message.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_common.tablayout.MTabLayoutWTag;
import com.talvalio.ActivityLauncher;
import com.talvalio.classes.ClassMessageApi;
import com.talvalio.classes.StudentClassApi;
import com.talvalio.classroom.MessageAdapter;
import com.melvolor.models.LibMessageList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 公告、消息的Fragment，内部有一个RVList
 */
public class MessageListFragment extends Fragment {
    private LinearLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptySubtitle;
    TextView emptyButton;
    private Context context;
    private MTabLayoutWTag tabLayout;

    private int pageNum;
    private String classId;

    private ClassMessageApi repository;
    private StudentClassApi readStatusRepository;
    private int scrollOffset;
    private MessageAdapter adapter;

    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Shows the tag on tab index pageNum only while the adapter reports at least one unread row.
     * Does nothing before the view exists (adapter null) or when no tab layout was supplied.
     */
    private void refreshTabTagStatus() {
        if (null != adapter) {
            int noReadCount = adapter.getUnreadCount();
            if (null != tabLayout) {
                if (noReadCount > 0) {
                    tabLayout.setTabTagStatus(pageNum, true);
                } else {
                    tabLayout.setTabTagStatus(pageNum, false);
                }
            }
        }
    }

    private void setupListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Net vertical offset in pixels since the view was built. Scrolling back up
                // subtracts again, so returning to the top brings it back to about 0.
                scrollOffset += dy;
            }
        });
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // pageNum 0 selects the first-tab endpoints; any other value selects the second
                // tab.
                if (pageNum == 0) {
                    repository.refreshNoticeMessages(classId, refreshLayout);
                } else {
                    repository.refreshWorkMessages(classId, refreshLayout);
                }
            }

            @Override
            public void onLoadMore() {
                if (pageNum == 0) {
                    repository.loadMoreNoticeMessages(classId, refreshLayout);
                } else {
                    repository.loadMoreWorkMessages(classId, refreshLayout);
                }
            }
        });
        repository.setMessageListListener(new ClassMessageApi.MessageListListener() {
            @Override
            public void onSuccess(List<LibMessageList.DataBean> data) {
                refreshLayout.finishRefresh();
                // A null or empty result shows the empty layout and clears the adapter, so rows
                // from an earlier refresh do not linger.
                if (null != data && data.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(data);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setData(null);
                }
                refreshTabTagStatus();
            }

            @Override
            public void onError(String error) {
                // Unlike a successful refresh, a failure leaves the tab tag as it was.
                refreshLayout.finishRefresh();
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setData(null);
                ToastUtils.show(error);
            }

            @Override
            public void onLoadMoreSuccess(List<LibMessageList.DataBean> data) {
                refreshLayout.finishLoadMore();
                // An empty page leaves the list untouched. No end-of-data flag is kept, so later
                // load-more requests still go out.
                if (null != data && data.size() > 0) {
                    adapter.addData(data);
                    refreshTabTagStatus();
                }
            }

            @Override
            public void onLoadMoreError(String error) {
                refreshLayout.finishLoadMore();
                ToastUtils.show(error);
            }
        });
        repository.setPlaceholderListener(new ClassMessageApi.PlaceholderListener() {});
        adapter.setOnMessageActionListener(new MessageAdapter.MessageActionListener() {
            @Override
            public void onItemClick(LibMessageList.DataBean data) {
                String msgType = data.getType();
                String readType = data.getRead();
                // Only homework and vipwork messages navigate. Unread ("0") opens the message
                // screen; anything else opens the homework detail.
                if (CommonUtils.isEqual("homework", msgType) || CommonUtils.isEqual("vipwork", msgType)) {
                    if (CommonUtils.isEqual("0", readType)) {
                        ActivityLauncher.openDoingHomeWork(
                                context, "stuMsg", 0, data.getMsg_id(), data.getClass_id());
                    } else {
                        ActivityLauncher.openCompletedHomeWork(
                                context, "stuMsg", 0, data.getWork_id());
                    }
                }
            }

            @Override
            public void onNoticeStatusClick(LibMessageList.DataBean data, int position) {
                String msgType = data.getType();
                String readType = data.getRead();
                // Only unread notices are marked read. The position travels with the request so
                // the callback can update that same row.
                if (CommonUtils.isEqual("notice", msgType)) {
                    if (CommonUtils.isEqual("0", readType)) {
                        readStatusRepository.acknowledgeMessage(data.getMsg_id(),
                                position);
                    }
                }
            }
        });
        readStatusRepository.setMessageActionListener(new StudentClassApi.MessageActionListener() {
            @Override
            public void onSuccess(String msgId, int position) {
                // The row is updated before the tag is recomputed, so the unread count already
                // reflects it.
                adapter.markRead(msgId, position);
                refreshTabTagStatus();
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }


    /**
     * tabLayout is held in a field, not in the arguments. A fragment the framework recreates
     * therefore has no tab layout, and tag updates are skipped.
     */
    public static MessageListFragment newInstance(MTabLayoutWTag tabLayout, int pageNum, String classId) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString("classID", classId);
        args.putInt("fragPn", pageNum);
        fragment.setArguments(args);
        fragment.setTabLayout(tabLayout);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; the lint warning
        // is suppressed for that.
        return inflater.inflate(R.layout.bg_refresh_list_view, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onViewCreated, so refreshLayout is bound here. This refreshes each
        // time the fragment starts.
        autoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollOffset = 0;
        // Replaces the context saved in onAttach with the hosting activity.
        context = getActivity();
        repository = new ClassMessageApi();
        readStatusRepository = new StudentClassApi();
        Bundle args = getArguments();
        if (null != args) {
            classId = args.getString("classID");
            // With no "fragPn" argument the fragment shows the first tab.
            pageNum = args.getInt("fragPn", 0);
        }
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTitle = view.findViewById(R.id.tv_no_data_one);
        emptySubtitle = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        emptyLayout.setVisibility(View.GONE);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view_refresh_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new BottomDividerDecoration(context,
                        0.5f, 0xFFe0dbdb));
        // Must run after repository, adapter and views are assigned, because every listener
        // dereferences them.
        setupListeners();
    }

    public void setTabLayout(MTabLayoutWTag tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * 列表未明显滚动时自动刷新一次
     */
    public void autoRefresh() {
        // Skipped before the view exists, and once the list sits 5 px or more below the top.
        if (null != refreshLayout && scrollOffset < 5) {
            refreshLayout.autoRefreshDelayed();
        }
    }
}
