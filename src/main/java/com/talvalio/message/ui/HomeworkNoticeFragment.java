/*
 * Shows a homework's notice entries as a vertical list with pull-to-refresh and opens the matching
 * homework screen on tap. onViewCreated builds the repository, views and adapter, registers the
 * click and loading listeners, then triggers an automatic refresh. Each refresh calls
 * markNoticeRead with homework_id and an empty second argument. The NoticeReadListener ends the
 * refresh, then fills the adapter or shows the empty layout through setEmptyVisible. Load-more is
 * disabled, so the list holds a single response.
 */
package com.talvalio.message.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.classes.ClassMessageApi;
import com.talvalio.homework.adapter.ClassNoticeAdapter;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 作业列表的Fragment，内部有一个RVList
 */
public class HomeworkNoticeFragment extends BaseViewFragment {

    private Context context;
    private String homeworkId;
    private ClassMessageApi repository;
    private RefreshRootLayout refreshLayout;
    RecyclerView recyclerView;
    private ClassNoticeAdapter adapter;
    private LinearLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptySubtitle;
    TextView emptyButton;

    private void setupListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // The response goes to the read listener set below; an empty string is passed as
                // the second argument.
                repository.markNoticeRead(homeworkId, "");
            }

            @Override
            public void onLoadMore() {

            }
        });
        repository.setReadListener(new ClassMessageApi.NoticeReadListener() {
            @Override
            public void onSuccess(List<LibClassNoticeNoRead.DataBean> data) {
                // Stopping the refresh before checking the data keeps the spinner from hanging on
                // empty results or errors.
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
     * Clears the adapter when it shows the empty layout so old rows do not remain; hiding the
     * layout leaves the adapter untouched. It does nothing until emptyLayout is bound.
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
        return R.layout.bg_refresh_list_view2;
    }

    @Override
    protected void initData() {

    }

    /**
     * Writes a fresh Bundle, dropping any earlier arguments, and returns this for chaining. Call
     * it before the fragment is added, because setArguments rejects changes after the state is
     * saved.
     */
    public HomeworkNoticeFragment withHomeworkId(String homeworkId) {
        Bundle bundle = new Bundle();
        bundle.putString("homework_id", homeworkId);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homework_id is read here and read again in onViewCreated, both times from the same
        // arguments.
        Bundle bundle = getArguments();
        if (null != bundle) {
            homeworkId = bundle.getString("homework_id");
        }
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
        emptyTitle.setText(context.getString(R.string.basetxt_no_homnments2318));
        emptyLayout.setVisibility(View.GONE);
        // With pull-load off, the empty onLoadMore handler is not expected to run.
        refreshLayout.setPullLoadEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ClassNoticeAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearDividerDecoration(context,
                0.5f, 0xFFd8d8d8));
        adapter.setListener(new ClassNoticeAdapter.NoticeClickListener() {
            @Override
            public void onNoticeClick(LibClassNoticeNoRead.DataBean tData) {
                // Null entries are ignored, so a tap on one opens nothing.
                if (null != tData) {
                    // An is_comment of 0 opens the comment screen, and any other value, for
                    // example 1, opens the completed-homework view. work_id is made a string by
                    // concatenation, so 42 becomes "42".
                    if (tData.getIs_comment() == 0) {
                        ActivityLauncher.startHomeworkComment(context, "studentHW", 0, ("" + tData.getWork_id()));
                    } else {
                        ActivityLauncher.openCompletedHomeWork(context, "studentHW", 0, ("" + tData.getWork_id()));
                    }
                }
            }
        });
        setupListeners();
        // Runs after setupListeners so the first refresh already has its handlers in place.
        refreshLayout.autoRefreshDelayed();
    }
}
