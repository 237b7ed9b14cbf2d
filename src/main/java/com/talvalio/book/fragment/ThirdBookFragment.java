/*
 * Shows the third-level textbook category list for the tabName argument, with pull-to-refresh and
 * no load-more. onViewCreated reads the argument and creates the TextbookManager, the views and
 * TextBookThirdAdapter, then setListeners wires up refresh, item taps, scroll tracking and the
 * ThirdListListener. Nothing in onViewCreated fetches; loading starts only from a pull-down or a
 * call to the public refresh(). Results either fill the adapter or bring up the empty-state
 * layout, and onDestroy asks the loader to cancel its pending request.
 */
package com.talvalio.book.fragment;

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
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.book.adapter.TextBookThirdAdapter;
import com.talvalio.manager_common.TextbookManager;
import com.melvolor.models.LibTeachTextBookThirdList;

import java.util.List;

import org.cocos2dx.lib.R;

public class ThirdBookFragment extends Fragment {

    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextBookThirdAdapter adapter;
    private LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataText;
    TextView noDataSubText;
    TextView noDataButton;

    private TextbookManager loader;
    private Context context;
    private String tabName;
    /**
     * Running sum of the vertical scroll deltas in pixels; refresh() uses it to test whether the
     * list is near the top.
     */
    private int scrollDistance;

    public ThirdBookFragment() {
        // Required empty public constructor
    }

    /**
     * tabName travels in the arguments Bundle so it is still there after the fragment is
     * re-created.
     */
    public static ThirdBookFragment newInstance(String tabName) {
        ThirdBookFragment fragment = new ThirdBookFragment();
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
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
        return inflater.inflate(R.layout.fragment_top_lessons_talvalio, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A newly created view brings a new RecyclerView scrolled to the top, so the offset from
        // an earlier view is cleared; a leftover value could keep refresh() blocked.
        scrollDistance = 0;
        Bundle arguments = getArguments();
        if (null != arguments) tabName = arguments.getString("tabName");
        loader = new TextbookManager();
        Logger.info("ceshi" + tabName);
        refreshLayout = view.findViewById(R.id.sfl_top_lessons);
        recyclerView = view.findViewById(R.id.rv_top_lessons);
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataIcon = view.findViewById(R.id.iv_no_data_new);
        noDataText = view.findViewById(R.id.tv_no_data_one);
        noDataSubText = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TextBookThirdAdapter(context);
        recyclerView.setAdapter(adapter);
        setListeners();
        refreshLayout.setPullLoadEnable(false);
    }

    @Override
    public void onDestroy() {
        // Asks the loader to cancel its pending list request; the null check covers a fragment
        // destroyed before onViewCreated created the loader.
        if (null != loader) loader.cancelTextbookListRequest();
        super.onDestroy();
    }

    public void refresh() {
        // Runs only with less than 3 px of accumulated scroll and once refreshLayout exists; for
        // example, after scrolling down 120 px the call does nothing until the sum falls back
        // below 3.
        if (scrollDistance < 3) if (null != refreshLayout) refreshLayout.autoRefreshDelayed();
    }

    private void setListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request is keyed by tabName, and its result returns through the
                // ThirdListListener registered at the end of this method.
                if (null != loader) loader.fetchThirdCategories(tabName);
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter.setOnItemUnlockListener(new TextBookThirdAdapter.OnThirdItemUnlockListener() {
            @Override
            public void onUnlock(Boolean isUnlocked, int position, String firstId, String secondId, String thirdId) {
                // When CommonUtils.isThrottled(500) returns false, this opens the sub-book list
                // with the tapped row's firstId and its position as text; secondId, thirdId and
                // isUnlocked are not used.
                if (!CommonUtils.isThrottled(500)) {
                    ActivityLauncher.openSubBookList(context, "typebooks", firstId, position + "", 0);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
            }
        });

        loader.setThirdListListener(new TextbookManager.ThirdListListener() {
            @Override
            public void onSuccess(List<LibTeachTextBookThirdList.DataBean> list) {
                // The refresh is finished first so the indicator stops on every outcome; a null or
                // zero-length list clears the adapter and shows the empty layout.
                refreshLayout.finishRefresh();
                if (null != list && list.size() > 0) {
                    setEmptyVisible(false);
                    adapter.setData(list);
                } else {
                    adapter.setData(null);
                    setEmptyVisible(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure clears the earlier rows and shows the empty layout before the message
                // toast.
                refreshLayout.finishRefresh();
                adapter.setData(null);
                setEmptyVisible(true);
                ToastUtils.showShortToastWithAppContext(msg);
            }
        });
    }

    /**
     * true hides the list and shows the empty layout, and false does the reverse, so exactly one
     * of them is visible.
     */
    private void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
