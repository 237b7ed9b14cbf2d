/*
 * Shows one home tab's list of third-level textbook categories, with an empty-state panel in place
 * of the list when there is nothing to show. newInstance stores the tab name in the arguments, and
 * onViewCreated reads it back, builds a TextbookManager, binds the views and adapter, then wires
 * the listeners. A refresh, pulled by the user or started by autoRefresh, calls
 * fetchThirdCategories with the tab name. The manager's ThirdListListener then fills the adapter
 * or shows the empty panel. The manager lives from onViewCreated until onDestroy releases it.
 */
package com.talvalio.homepage.category;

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

public class HomeTabFragment extends Fragment {
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    // 空白页
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private Context context;
    private TextBookThirdAdapter bookAdapter;
    private TextbookManager dataManager;
    /**
     * Running sum of vertical scroll deltas since the view was created; autoRefresh reads it to
     * tell whether the list is still near its top.
     */
    private int scrollDistance;
    private String tabName;

    /**
     * The tab name travels in the arguments Bundle under "tabName", which the framework keeps when
     * it recreates the fragment; onViewCreated reads it back under the same key.
     */
    public static HomeTabFragment newInstance(String tabName) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage_tab, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so that a recreated view starts counting from the top again.
        scrollDistance = 0;

        context = getActivity();
        Bundle arguments = getArguments();
        // With no arguments, tabName stays null and is passed to fetchThirdCategories as null.
        if (arguments != null) {
            tabName = arguments.getString("tabName");
        }
        dataManager = new TextbookManager();
        Logger.info("ceshi" + tabName);

        refreshLayout = view.findViewById(R.id.refresh_homepage_tab);
        recyclerView = view.findViewById(R.id.recycler_homepage_tab);

        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        // Starts hidden; only a listener result makes the empty panel visible.
        noDataLayout.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        bookAdapter = new TextBookThirdAdapter(context);
        recyclerView.setAdapter(bookAdapter);

        // Must run after bookAdapter and dataManager are assigned, because initListeners registers
        // listeners on both and would throw on null.
        initListeners();

        // Pull-to-load-more is turned off, so only onRefresh starts requests.
        refreshLayout.setPullLoadEnable(false);
    }

    private void initListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                if (dataManager != null) {
                    // Results do not come back here; they arrive through the ThirdListListener
                    // registered further down.
                    dataManager.fetchThirdCategories(tabName);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        bookAdapter.setOnItemUnlockListener(new TextBookThirdAdapter.OnThirdItemUnlockListener() {
            @Override
            public void onUnlock(Boolean isUnLocked, int position, String nextId, String nextTitle, String sIcon) {

                // The launch happens only when isThrottledA(500) returns false. The position is
                // sent as text, so position 3 becomes "3", and isUnLocked, nextTitle and sIcon are
                // not used.
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openSubBookList(context, "typebooks", nextId, position + "", 0);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when scrolling down and negative when scrolling up, so 200 down
                // then 200 up brings the sum back to 0 and autoRefresh is allowed again.
                scrollDistance += dy;
            }
        });

        // 监听三级目录请求结果
        dataManager.setThirdListListener(new TextbookManager.ThirdListListener() {
            @Override
            public void onSuccess(List<LibTeachTextBookThirdList.DataBean> data) {
                // Ends the refresh indicator first, in both the empty and the filled branch.
                refreshLayout.finishRefresh();
                // A null list and an empty list are handled the same way: the adapter is cleared,
                // the list is hidden and the empty panel is shown.
                if (data == null || data.size() <= 0) {
                    // 没有数据，直接显示空白页
                    bookAdapter.setData(null);
                    showNoData(true);
                } else {
                    // 第三级列表
                    showNoData(false);
                    bookAdapter.setData(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failure also clears any rows from an earlier successful load, then shows the
                // manager's error text as a toast.
                refreshLayout.finishRefresh();
                // 显示空白页
                bookAdapter.setData(null);
                showNoData(true);
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }
        });
    }

    /**
     * 显示空白页
     *
     * @param isShow 是否显示
     */
    private void showNoData(boolean isShow) {
        // Toggles both views together so that exactly one of the list and the empty panel is
        // visible.
        if (isShow) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 自动请求刷新
     */
    public void autoRefresh(){
        // Skipped once the list has moved 3 or more pixels from its start: a scrollDistance of 2
        // still refreshes, but 3 does not. refreshLayout is null until onViewCreated runs, so an
        // earlier call does nothing.
        if (scrollDistance < 3 && refreshLayout != null) {
            refreshLayout.autoRefreshDelayed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the manager when the fragment itself is destroyed, not when only its view is.
        if (dataManager != null) {
            dataManager.release();
        }
        super.onDestroy();
    }
}
