/*
 * Shows one tab's list of master channels. The tab name comes from a fragment argument, and
 * pull-to-refresh asks VideoCourseApi to load that tab's channels. The api's MasterListListener
 * fills MasterAdapter, or replaces the list with an empty layout. Tapping a channel opens the
 * master production screen with the channel name and id. Scroll distance is summed in scrollDy so
 * tryAutoRefresh refreshes only near the list's starting offset. On destroy the fragment calls
 * trackMasterListView and cancels the requests queued under its tab's tag.
 */
package com.talvalio.videocourse.fragment;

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
import com.dorlelor.network.RequestManager;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.videocourse.adapter.MasterAdapter;
import com.talvalio.videocourse.data.VideoCourseApi;
import com.melvolor.models.LibMasterChannelList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 大师列表页面
 */
public class MasterListFragment extends Fragment {

    /**
     * Set in onAttach and used for views, the adapter and the activity launch.
     */
    private Context context;
    private RecyclerView recyclerView;
    private MasterAdapter masterAdapter;
    private RefreshRootLayout refreshLayout;

    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTextOne;
    private TextView emptyTextTwo;
    private TextView emptyButton;

    /**
     * Net vertical scroll since the view was created. Scrolling down 150 and back up 150 brings it
     * back to 0.
     */
    private int scrollDy;

    // 当前Tab名称
    private String tabName;
    /**
     * Created in onViewCreated, so it stays null for a fragment whose view was never created.
     */
    private VideoCourseApi presenter;

    /**
     * 新建类实例方法
     */
    public static MasterListFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        // The key "tabName" must match the one read back in onViewCreated.
        args.putString("tabName", tabName);
        MasterListFragment fragment = new MasterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_course2, null);
    }

    @Override
    public void onDestroy() {
        // Runs only if a view was created. trackMasterListView is called first, then requests
        // tagged "master" + tabName are cancelled, for example "masterX" for tab "X"; a null
        // tabName gives the tag "masternull".
        if (presenter != null) {
            presenter.trackMasterListView();
            RequestManager.getInstance().cancelAll("master" + tabName);
        }
        // Called after the cleanup above, so the presenter and tabName are still available to it.
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset because the fragment object can outlive its view and receive a new one, while its
        // fields keep their old values.
        scrollDy = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.tabName = bundle.getString("tabName");
        }

        // 创建Api请求处理类
        presenter = new VideoCourseApi();

        refreshLayout = view.findViewById(R.id.rrl_master);
        recyclerView = view.findViewById(R.id.rv_master_list);


        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTextOne = view.findViewById(R.id.tv_no_data_one);
        emptyTextTwo = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        emptyLayout.setVisibility(View.GONE);


        // 设置属性
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // 大师列表适配器
        masterAdapter = new MasterAdapter(context);
        recyclerView.setAdapter(masterAdapter);
        BottomDividerDecoration dividerDecoration = new BottomDividerDecoration(context, 3, 0);
        recyclerView.addItemDecoration(dividerDecoration);

        // Runs only after the adapter, the refresh layout and the presenter have all been created
        // above.
        initListeners();

        // 不需要设置加载更多
        refreshLayout.setPullLoadEnable(false);
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        // 设置大师点击事件
        masterAdapter.setOnMasterClickListener(new MasterAdapter.OnMasterClickListener() {
            @Override
            public void onMasterClick(String name, int id) {
                // 判断是否为快速点击
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Passes the tapped channel's name and id along with "fragMaster", 0 and an empty
                // string.
                ActivityLauncher.openMasterProduction(context, "fragMaster", 0, name, id, "");
            }
        });

        // 刷新监听事件
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // Reloads all channels for the current tab; this call takes only the tab name.
                    presenter.loadMasterChannels(tabName);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // 大师列表监听
        presenter.setMasterListListener(new VideoCourseApi.MasterListListener() {
            @Override
            public void onFail(String msg) {
                // Called first in both callbacks, so the refresh indicator stops whatever the
                // outcome.
                refreshLayout.finishRefresh();
                // 显示失败
                setEmptyVisible(true);
            }

            @Override
            public void onSuccess(List<LibMasterChannelList.DataBean> masterChannelBeans) {
                refreshLayout.finishRefresh();
                if (masterChannelBeans != null && masterChannelBeans.size() > 0) {
                    setEmptyVisible(false);
                    // 在这里获取大师列表数据
                    Logger.info("tag", "大师列表数据:" + masterChannelBeans.toString());
                    masterAdapter.setMasters(masterChannelBeans);
                } else {
                    // Clearing the adapter on an empty result means a later setEmptyVisible(false)
                    // cannot reveal rows from an earlier load.
                    masterAdapter.setMasters(null);
                    setEmptyVisible(true);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds the signed delta, so the sum stays accurate when the user scrolls back up.
                scrollDy += dy;
            }
        });
    }

    /**
     * 显示隐藏空布局
     */
    private void setEmptyVisible(boolean isVisible) {
        // The list and the empty layout are always set to opposite visibilities.
        if (isVisible) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 尝试自动刷新一次
     */
    public void tryAutoRefresh() {
        // A net scroll below 3, including negative sums, triggers a delayed auto refresh. Before
        // onViewCreated, refreshLayout is null and nothing happens.
        if (scrollDy < 3) {
            if (refreshLayout != null) {
                refreshLayout.autoRefreshDelayed();
            }
        }
    }
}
