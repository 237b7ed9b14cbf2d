/*
 * Shows the albums of one category as a pull-to-refresh list that can load more. The category id
 * arrives as the "tabName" argument and is read into categoryName when the view is created. It is
 * then passed to MusicListPresenter on every refresh and load-more. The listener registered in
 * initListeners applies the results to the adapter, the empty view and the refresh layout. The
 * host calls triggerRefresh when the page becomes visible, and the accumulated scroll distance
 * decides whether that refresh runs.
 */
package com.talvalio.music.fragment;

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
import com.talvalio.ActivityLauncher;
import com.talvalio.music.adapter.AlbumListAdapter;
import com.talvalio.music.presenter.MusicListPresenter;
import com.melvolor.models.MusicAlbumListModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class AlbumListFragment extends Fragment {

    /**
     * Holds the value stored under "tabName", which the activity fills with a category id; it
     * stays null when no arguments were set.
     */
    private String categoryName;

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText1;
    private TextView emptyText2;
    private TextView emptyButton;
    private RefreshRootLayout refreshLayout;
    private AlbumListAdapter adapter;
    private Context context;
    /**
     * Running sum of vertical scroll deltas since the view was created; scrolling down and then
     * back up brings it toward zero.
     */
    private int scrollDistance = 0;
    private MusicListPresenter presenter;

    /**
     * Must run after onViewCreated has assigned refreshLayout, recyclerView, adapter and
     * presenter, since it uses all four.
     */
    private void initListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreMusic(categoryName, refreshLayout);
            }

            @Override
            public void onRefresh() {
                presenter.refreshMusicList(categoryName, refreshLayout);
            }
        });
        presenter.setListener(new MusicListPresenter.MusicListListener() {
            @Override
            public void onMoreMusicLoaded(List<MusicAlbumListModel.DataBean> moreAlbums) {
                // An empty or null extra page ends paging with finishLoadNoMore instead of
                // finishLoadMore.
                if (moreAlbums != null && moreAlbums.size() > 0) {
                    refreshLayout.finishLoadMore();
                    adapter.appendAlbums(moreAlbums);
                } else {
                    refreshLayout.finishLoadNoMore();
                }
            }

            @Override
            public void onMusicListError(String message) {
                // A failed refresh clears the rows, shows the empty view and switches load-more
                // off, so no load-more can start on an empty list.
                adapter.setAlbums(null);
                refreshLayout.finishRefresh();
                showEmpty(true);
                refreshLayout.setPullLoadEnable(false);
                ToastUtils.showShortToastWithAppContext(message);
            }

            @Override
            public void onMusicListLoaded(List<MusicAlbumListModel.DataBean> dataList) {
                refreshLayout.finishRefresh();
                // A non-empty first page re-enables load-more. An empty one is handled like an
                // error, but without a toast.
                if (dataList != null && dataList.size() > 0) {
                    showEmpty(false);
                    refreshLayout.setPullLoadEnable(true);
                    adapter.setAlbums(dataList);
                } else {
                    adapter.setAlbums(null);
                    showEmpty(true);
                    refreshLayout.setPullLoadEnable(false);
                }
            }

            @Override
            public void onMoreMusicError(String message) {
                // A failed load-more keeps the rows already shown; only finishLoadMore and a toast
                // run.
                refreshLayout.finishLoadMore();
                ToastUtils.showShortToastWithAppContext(message);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up. For example,
                // 200 down then 198 up leaves 2, which triggerRefresh still treats as the top.
                scrollDistance += dy;
            }
        });
        adapter.setOnItemClickListener(new AlbumListAdapter.OnAlbumClickListener() {
            @Override
            public void onItemClick(MusicAlbumListModel.DataBean album, int position) {
                // The detail screen opens only when CommonUtils.isThrottledA(500) returns false,
                // with the album id passed as a string.
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openNbmDetail(
                            context,
                            "nbmList",
                            0,
                            String.valueOf(album.getId()));
                }
            }
        });
    }

    public static AlbumListFragment newInstance(String tabName) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void triggerRefresh() {
        // Refreshes only while the sum is below 3: at 2 autoRefreshDelayed runs, at 3 or more
        // nothing happens. Before onViewCreated, refreshLayout is null and the call is ignored.
        if (scrollDistance < 3) {
            if (refreshLayout != null) refreshLayout.autoRefreshDelayed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset because a recreated view starts at the top, while the fragment instance and this
        // field may outlive the previous view.
        scrollDistance = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryName = bundle.getString("tabName");
        }
        presenter = new MusicListPresenter();
        // 初始化控件
        refreshLayout = view.findViewById(R.id.rl_root);
        recyclerView = view.findViewById(R.id.rv_nbm);
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyText1 = view.findViewById(R.id.tv_no_data_one);
        emptyText2 = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        emptyLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlbumListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomDividerDecoration(context, 1, 0xfff3f6f9));

        initListeners();
    }

}
