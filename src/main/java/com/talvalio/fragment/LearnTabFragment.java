/*
 * One tab of the current-learning screen. It attaches one of three adapters according to the tab
 * name argument, and routes pull-to-refresh and load-more to the matching CurrentLearnPresenter
 * method. The presenter returns results through three typed callbacks. Each callback first ends
 * the refresh or load-more animation, then replaces, appends to or clears its adapter and switches
 * between the list and the no-data panel. Item taps open detail or player screens through
 * ActivityLauncher. scrollOffset tracks vertical scrolling so that autoRefresh fires only when the
 * list is at the top.
 */
package com.talvalio.fragment;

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
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.adapter2.MusicAdapter;
import com.talvalio.adapter2.TextBookAdapter;
import com.talvalio.adapter2.VideoCourseAdapter;
import com.talvalio.bankcard.presenter.CurrentLearnPresenter;
import com.melvolor.models.CurrentLearnMusic;
import com.melvolor.models.CurrentLearnTextBook;
import com.melvolor.models.CurrentLearnVideoCourse;

import java.util.List;

import org.cocos2dx.lib.R;

// 当前学习 - 按标签显示视频课程、教材练习或乐曲学习
public class LearnTabFragment extends Fragment {

    /**
     * Read from the arguments in onViewCreated. Any value other than the three tab strings leaves
     * the RecyclerView with no adapter and makes loadData and loadMoreData do nothing.
     */
    private String tabName;
    private CurrentLearnPresenter presenter;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;
    private Context context;

    private VideoCourseAdapter videoAdapter;
    private TextBookAdapter textBookAdapter;
    private MusicAdapter musicAdapter;

    /**
     * Stores the name under "tabName", the key onViewCreated reads back. Because it travels in the
     * fragment arguments, the name is still there when the system recreates the fragment.
     */
    public static LearnTabFragment newInstance(String tabName) {
        LearnTabFragment fragment = new LearnTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here for the adapters, the layout manager and the ActivityLauncher calls. onAttach
        // runs before onCreateView, so the context is already set when the views are built.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_fragment_learn_tab, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for each new view, since a new RecyclerView starts at the top. The autoRefresh
        // call at the end of this method then sees 0 and refreshes.
        scrollOffset = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
        }

        presenter = new CurrentLearnPresenter();
        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.id_layout_fragment_learn_tab_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.id_layout_fragment_learn_tab_recyclerview);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        videoAdapter = new VideoCourseAdapter(context);
        textBookAdapter = new TextBookAdapter(context);
        // All three adapters are created even though only one is attached. setListeners registers
        // click listeners on each of them, and the presenter callbacks refer to all three.
        musicAdapter = new MusicAdapter(context);

        switch (tabName) {
            case "视频课程":
                recyclerView.setAdapter(videoAdapter);
                break;
            case "教材练习":

                recyclerView.setAdapter(textBookAdapter);
                break;
            case "乐曲学习":

                recyclerView.setAdapter(musicAdapter);
                break;
        }

        setListeners();

        autoRefresh();
    }

    /**
     * A running sum of dy from onScrolled: scrolling down adds and scrolling up subtracts.
     * Scrolling down 200 and then back up 200 returns it to 0.
     */
    private int scrollOffset;

    private void setListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }
        });
        // Both gestures pass the layout on to the presenter method chosen by tabName.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(refreshLayout);

            }

            @Override
            public void onLoadMore() {
                loadMoreData(refreshLayout);
            }
        });

        presenter.setTextBookCallback(new CurrentLearnPresenter.TextBookCallback() {
            @Override
            public void onRefreshFailed(String msg) {
                // A failed refresh clears the adapter and shows the empty panel before the message
                // is toasted, so stale rows are not left on screen.
                refreshLayout.finishRefresh();
                textBookAdapter.setData(null);
                showEmptyView(true);
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onRefreshSuccess(List<CurrentLearnTextBook.DataBean> datas) {
                refreshLayout.finishRefresh();
                // A null or empty result is treated the same as no data. Otherwise the list is
                // made visible and then given the new data.
                if (datas != null && datas.size() > 0) {
                    showEmptyView(false);
                    textBookAdapter.setData(datas);
                } else {
                    textBookAdapter.setData(null);
                    showEmptyView(true);
                }
            }

            @Override
            public void onLoadMoreFailed(String msg) {
                // A failed load-more keeps the rows already shown and only toasts the message.
                refreshLayout.finishLoadMore();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onLoadMoreSuccess(List<CurrentLearnTextBook.DataBean> datas) {
                refreshLayout.finishLoadMore();
                // An empty page appends nothing and leaves the empty view as it is.
                if (datas != null && datas.size() > 0) {
                    textBookAdapter.appendData(datas);
                }
            }
        });

        presenter.setVideoCourseCallback(new CurrentLearnPresenter.VideoCourseCallback() {
            @Override
            public void onRefreshFailed(String msg) {
                refreshLayout.finishRefresh();
                videoAdapter.setData(null);
                showEmptyView(true);
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onRefreshSuccess(List<CurrentLearnVideoCourse.DataBean> datas) {
                refreshLayout.finishRefresh();
                if (datas != null && datas.size() > 0) {
                    showEmptyView(false);
                    videoAdapter.setData(datas);
                } else {
                    videoAdapter.setData(null);
                    showEmptyView(true);
                }
            }

            @Override
            public void onLoadMoreFailed(String msg) {
                refreshLayout.finishLoadMore();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onLoadMoreSuccess(List<CurrentLearnVideoCourse.DataBean> datas) {
                refreshLayout.finishLoadMore();
                if (datas != null && datas.size() > 0) {
                    videoAdapter.appendData(datas);
                }
            }
        });

        presenter.setMusicCallback(new CurrentLearnPresenter.MusicCallback() {
            @Override
            public void onRefreshFailed(String msg) {
                // Unlike the other two callbacks, a music failure clears the list and shows no
                // toast.
                refreshLayout.finishRefresh();
                musicAdapter.setData(null);
                showEmptyView(true);
            }

            @Override
            public void onRefreshSuccess(List<CurrentLearnMusic.DataBean> datas) {
                refreshLayout.finishRefresh();
                if (datas != null && datas.size() > 0) {
                    showEmptyView(false);
                    musicAdapter.setData(datas);
                } else {
                    musicAdapter.setData(null);
                    showEmptyView(true);
                }
            }

            @Override
            public void onLoadMoreFailed(String msg) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onLoadMoreSuccess(List<CurrentLearnMusic.DataBean> datas) {
                refreshLayout.finishLoadMore();
                if (datas != null && datas.size() > 0) {
                    musicAdapter.appendData(datas);
                }
            }
        });

        videoAdapter.setOnItemClickListener(new VideoCourseAdapter.VideoCourseItemClickListener() {
            @Override
            public void onItemClick(int id, int position) {
                // The int id is converted to a string and passed with the tag "coursedetail", 0
                // and "0".
                ActivityLauncher.openVideoCoursePlay(context, "coursedetail", 0, String.valueOf(id), "0");

            }
        });
        textBookAdapter.setOnItemClickListener(new TextBookAdapter.TextBookItemClickListener() {
            // Type 2 opens the follow-time practice screen. Any other type opens the player with
            // minute converted to a string: id 7, type 1, minute 15 passes "7" and "15".
            @Override
            public void onItemClick(int id, int type, int minute) {
                // the simple name of this listener's class is passed as the source tag
                if (type == 2) {
                    ActivityLauncher.openFollowTimePractiseX(context, getClass().getSimpleName(), String.valueOf(id), 0);
                } else {
                    ActivityLauncher.openBaPlayer(context, getClass().getSimpleName(), String.valueOf(id), String.valueOf(minute), 0, false);
                }
            }
        });
        musicAdapter.setOnItemClickListener(new MusicAdapter.MusicItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // When CommonUtils.isThrottledA(500) returns true, the tap is dropped before any
                // screen opens.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }

                ActivityLauncher.openNbmDetail(context, "lcNbm", 0, String.valueOf(id));
            }
        });
    }

    /**
     * Uses the same three tab strings as onViewCreated. presenter is already set before the
     * listeners that call this method are registered.
     */
    private void loadMoreData(RefreshRootLayout refreshLayout) {
        switch (tabName) {
            case "视频课程":
                if (presenter != null) {
                    presenter.loadMoreVideoCourses(refreshLayout);
                }
                break;
            case "教材练习":
                if (presenter != null) {
                    presenter.loadMoreTextBooks(refreshLayout);
                }
                break;
            case "乐曲学习":
                if (presenter != null) {
                    presenter.loadMoreMusic(refreshLayout);
                }
                break;

        }

    }

    /**
     * Chooses the refresh method by tab. A tabName that matches none of the cases loads nothing.
     */
    private void loadData(RefreshRootLayout refreshLayout) {
        switch (tabName) {
            case "视频课程":
                if (presenter != null) {
                    presenter.refreshVideoCourses(refreshLayout);
                }
                break;
            case "教材练习":
                if (presenter != null) {
                    presenter.refreshTextBooks(refreshLayout);
                }
                break;
            case "乐曲学习":
                if (presenter != null) {
                    presenter.refreshMusic(refreshLayout);
                }
                break;
        }

    }

    /**
     * Exactly one of the list and the no-data panel is visible after each call.
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    public void autoRefresh() {
        // Refreshes only when the list is less than 3 pixels from the top. For example,
        // scrollOffset 0 refreshes and 120 does not.
        if (scrollOffset < 3) {
            // This method is public and may be called before onViewCreated has assigned the
            // layout, hence the null check.
            if (refreshLayout != null) {
                refreshLayout.autoRefreshDelayed();
            }
        }

    }
}
