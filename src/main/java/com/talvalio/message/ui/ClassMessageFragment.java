/*
 * Shows a class's messages in a RecyclerView with paged loading. onViewCreated reads classId and
 * pageNum from the arguments, builds the repository, adapter and views, then wires the listeners.
 * onStart calls loadData for the first page, and scrolling to the bottom while idle asks for the
 * next one. pageNum 1 selects the work-message calls and any other value selects the notice calls.
 * Every result comes back through one MessageListListener, which switches between the list and the
 * empty layout, and the shared isEnd flag stops load-more requests after an empty page or an
 * error.
 */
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
import com.talvalio.ActivityLauncher;
import com.talvalio.classes.ClassMessageApi;
import com.talvalio.classroom.NoticeAdapter;
import com.melvolor.models.LibMessageList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 公告、消息的Fragment，内部有一个RVList
 */
public class ClassMessageFragment extends Fragment {

    private LinearLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptySubtitle;
    TextView emptyButton;
    private Context context;

    private int pageNum;
    private String classId;

    private ClassMessageApi repository;

    private NoticeAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Set true after an empty or failed response so reaching the bottom stops requesting pages;
     * any non-empty response clears it again.
     */
    private boolean isEnd;

    /**
     * Must run after onViewCreated has assigned recyclerView, repository and adapter, because each
     * is dereferenced here without a null check.
     */
    private void setupListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the last item is fully shown, so the next
                // page is requested only when scrolling settles at the bottom of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    if (null != repository && !isEnd) {
                        if (pageNum == 1) {
                            repository.loadMoreWorkMessages(classId, null);
                        } else {
                            repository.loadMoreNoticeMessages(classId, null);
                        }
                    }
                }
            }
        });
        repository.setMessageListListener(new ClassMessageApi.MessageListListener() {
            @Override
            public void onSuccess(List<LibMessageList.DataBean> data) {
                // A null or empty first page shows the empty layout, clears the adapter and marks
                // the list as ended.
                if (null != data && data.size() > 0) {
                    isEnd = false;
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(data);
                } else {
                    isEnd = true;
                    emptyLayout.setVisibility(View.VISIBLE);
                    adapter.setData(null);
                }
            }

            @Override
            public void onError(String error) {
                isEnd = true;
                emptyLayout.setVisibility(View.VISIBLE);
                adapter.setData(null);
                ToastUtils.show(error);
            }

            @Override
            public void onLoadMoreSuccess(List<LibMessageList.DataBean> data) {
                // Load-more appends instead of replacing; an empty page keeps the current items
                // and only ends paging.
                if (null != data && data.size() > 0) {
                    isEnd = false;
                    adapter.addData(data);
                } else {
                    isEnd = true;
                }
            }

            @Override
            public void onLoadMoreError(String error) {
                isEnd = true;
                ToastUtils.show(error);
            }
        });
        repository.setPlaceholderListener(new ClassMessageApi.PlaceholderListener() {});
        adapter.setOnNoticeClickListener(new NoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(LibMessageList.DataBean tData) {
                // Taps that CommonUtils.isFastClick(500) flags as repeats are dropped, so one tap
                // cannot launch two screens.
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                // A notice opens the unread screen only when its no_read_number converts to more
                // than zero, for example "3"; with "0" the tap does nothing. Every other type
                // opens message detail.
                if (CommonUtils.isEqual("notice", tData.getType())) {
                    if (CommonUtils.toInt(tData.getNo_read_number()) > 0) {
                        ActivityLauncher.startNoticeUnread(context, "oldMsg", 0,
                                tData.getMsg_id());
                    }
                } else {
                    ActivityLauncher.startMessageDetail(context, "CDA", 0,
                            tData.getMsg_id());
                }
            }
        });
    }


    /**
     * The values go into a Bundle so classId and pageNum survive the fragment being recreated;
     * onViewCreated reads them back.
     */
    public static ClassMessageFragment newInstance(int pageNum, String classId) {
        ClassMessageFragment fragment = new ClassMessageFragment();
        Bundle args = new Bundle();
        args.putInt("fragPn", pageNum);
        args.putString("classId", classId);
        fragment.setArguments(args);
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
        // With a null root the parent's layout parameters are not applied to the inflated view,
        // which is what the lint suppression covers.
        return inflater.inflate(R.layout.bg_recycler_view_instructions, null);
    }

    /**
     * Does nothing before onViewCreated creates the repository; otherwise reloads the first page,
     * work messages for pageNum 1 and notices for any other value.
     */
    public void loadData() {
        if (null != repository) {
            if (pageNum == 1) {
                repository.refreshWorkMessages(classId, null);
            } else {
                repository.refreshNoticeMessages(classId, null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from a screen launched by a tap reloads the list.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            classId = args.getString("classId");
            // A missing key yields 0, which takes the notice branch in loadData and on scroll.
            pageNum = args.getInt("fragPn", 0);
        }
        repository = new ClassMessageApi();
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTitle = view.findViewById(R.id.tv_no_data_one);
        emptySubtitle = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        emptyLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_message_notice);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NoticeAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new BottomDividerDecoration(context,
                        0.5f, 0xFFe0dbdb));
        setupListeners();
    }
}
