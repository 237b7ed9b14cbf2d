/*
 * Shows a homework's notices in a five-column grid with pull-to-refresh. onViewCreated reads
 * homework_id from the arguments, builds the repository, views and adapter, wires the listeners
 * and then starts an automatic refresh. Each refresh calls markNoticeUnread, and the answer
 * arrives in the NoticeUnreadListener. That listener ends the refresh animation and either fills
 * the adapter or shows the empty layout through setEmptyVisible. Load-more is switched off, so the
 * grid only ever holds one response.
 */
package com.talvalio.message.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.classes.ClassMessageApi;
import com.talvalio.homework.adapter.NoticeListAdapter;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 作业网格列表的Fragment，内部有一个RVList
 */
public class HomeworkGridFragment extends BaseViewFragment {

    private Context context;
    private String homeworkId;
    private ClassMessageApi repository;
    private RefreshRootLayout refreshLayout;
    RecyclerView recyclerView;
    private NoticeListAdapter adapter;
    private LinearLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptySubtitle;
    TextView emptyButton;

    private void setupListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // The result of this call is delivered to the unread listener registered below,
                // not returned here.
                repository.markNoticeUnread(homeworkId);
            }

            @Override
            public void onLoadMore() {

            }
        });
        repository.setUnreadListener(new ClassMessageApi.NoticeUnreadListener() {
            @Override
            public void onSuccess(List<LibClassNoticeNoRead.DataBean> data) {
                // finishRefresh comes first in both callbacks so the spinner stops whatever the
                // outcome.
                refreshLayout.finishRefresh();
                if (null != data && data.size() > 0) {
                    setEmptyVisible(false);
                    if (null != adapter) adapter.setNotices(data);
                } else {
                    setEmptyVisible(true);
                }
            }

            @Override
            public void onError(String error) {
                refreshLayout.finishRefresh();
                ToastUtils.show(error);
                setEmptyVisible(true);
            }
        });
    }

    /**
     * Passing true shows the empty layout and clears the adapter so stale notices are not left
     * behind; passing false only hides the layout. Until onViewCreated binds emptyLayout the call
     * does nothing.
     */
    private void setEmptyVisible(boolean isEmptyList) {
        if (null != emptyLayout) {
            if (isEmptyList) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (null != adapter) {
                    adapter.setNotices(null);
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bg_refresh_list_view3;
    }

    @Override
    protected void initData() {}

    /**
     * Replaces any earlier arguments with a new Bundle and returns this so it can be chained after
     * the constructor. Call it before the fragment is added, because setArguments rejects changes
     * once the fragment's state has been saved.
     */
    public HomeworkGridFragment withHomeworkId(String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putString("homework_id", homeworkId);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            homeworkId = bundle.getString("homework_id");
        }
        repository = new ClassMessageApi();
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view_refresh_list);
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTitle = view.findViewById(R.id.tv_no_data_one);
        emptySubtitle = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        // Only the empty title text is changed; the image, subtitle and button keep their layout
        // defaults.
        emptyTitle.setText(context.getString(R.string.basetxt_studenmework2524));
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setPullLoadEnable(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new NoticeListAdapter(context);
        recyclerView.setAdapter(adapter);
        setupListeners();
        // The listeners are set before this call, so the first automatic refresh already reaches
        // onRefresh and the unread listener.
        refreshLayout.autoRefreshDelayed();
    }
}
