/*
 * Shows the goods of one sub-category in a two-column grid, loading them through a
 * ShopContentPresenter and fetching more when the user scrolls to the bottom. The parent fragment
 * sets the sort through requestGoods. The stored sortField and sortOrder are reused for load-more
 * and for the reload when the fragment is shown again. noMoreData, set by the presenter callbacks,
 * stops load-more once a page comes back empty or a load fails. hidden only decides whether an
 * error toast is shown.
 */
package com.talvalio.homepage.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.homepage.adapter.ShopTwoColumnAdapter;
import com.talvalio.homepage.presenter.ShopContentPresenter;
import com.talvalio.homepage.view.GridEdgeSpaceItemDecoration;
import com.melvolor.models.MainGoodsCategoryModel;
import com.melvolor.models.MainShopContentListModel;

import java.io.Serializable;
import java.util.List;

import org.cocos2dx.lib.R;

public class GoodsListFragment extends BaseFragment {
    private Activity activity;
    private RecyclerView recyclerView;
    private ShopTwoColumnAdapter adapter;
    private ShopContentPresenter shopContentPresenter;
    private MainGoodsCategoryModel.DataBean.SubBean subCategory;
    /**
     * Starts as the id passed under "pId" and is replaced by the sub-category's pid when one is
     * given.
     */
    private int parentId;
    /**
     * Stays 0 when no sub-category is given, and requests then send "0" as the sub id.
     */
    private int subId;
    private String sortField = "";
    private String sortOrder = "";
    /**
     * Set on an empty or failed load and cleared when a load brings items; while it is true,
     * reaching the bottom requests nothing.
     */
    private boolean noMoreData;
    /**
     * True between onPause and onResume, or while the fragment manager hides this fragment.
     */
    private boolean hidden;

    /**
     * Must run after readArguments. With a sub-category, both ids come from it; without one, the
     * parent id from the arguments stays and the sort strings are cleared.
     */
    private void loadSubIds() {
        if (subCategory != null) {
            parentId = subCategory.getPid();
            subId = subCategory.getId();
        } else {
            sortField = "";
            sortOrder = "";
        }
    }

    private void readArguments() {
        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable data = arguments.getSerializable("childData");
            subCategory = (MainGoodsCategoryModel.DataBean.SubBean) data;
            parentId = arguments.getInt("pId");
        }
    }

    private void setListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView_, int newState) {
                super.onScrollStateChanged(recyclerView_, newState);
                // Load-more runs once the scroll settles and canScrollVertically(1) is false,
                // meaning the list cannot move further down. It reuses the current sort so
                // appended items follow the same order.
                if (!noMoreData && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean canScrollDown = recyclerView_.canScrollVertically(1);
                    if (!canScrollDown) {
                        shopContentPresenter.loadMoreShopContent(String.valueOf(parentId), String.valueOf(subId), sortField, sortOrder);
                    }
                }
            }
        });
        ShopContentPresenter.ShopContentCallback shopContentCallback = new ShopContentPresenter.ShopContentCallback() {
            @Override
            public void onLoaded(List<MainShopContentListModel.DataBean> list) {
                adapter.setGoods(list);
                // A null or empty first page marks the list as exhausted.
                noMoreData = list == null || list.size() <= 0;
            }

            @Override
            public void onError(String msg) {
                noMoreData = true;
                // An error clears the grid and blocks load-more until a later load succeeds.
                adapter.setGoods(null);
                if (!hidden) ToastUtils.showFailToast(msg);
            }

            @Override
            public void onLoadMore(List<MainShopContentListModel.DataBean> list) {
                if (list != null && list.size() > 0) {
                    noMoreData = false;
                    adapter.appendGoods(list);
                } else {
                    noMoreData = true;
                }
            }

            // A load-more failure leaves the list and noMoreData unchanged, so the next scroll to
            // the bottom tries again.
            @Override
            public void onLoadMoreError(String msg) {
            }
        };
        shopContentPresenter.setShopCallback(shopContentCallback);
        adapter.setOnItemClickListener(new ShopTwoColumnAdapter.OnShopItemClickListener() {
            @Override
            public void onItemClick(MainShopContentListModel.DataBean item) {
                // Opens the detail screen with the item id turned into a string.
                ActivityNavigator.openCommodityDetail(activity, "MainShopComposite", item.getId() + "", 0);
            }
        });
    }

    /**
     * Writes the keys readArguments reads: the sub-category under "childData" and the parent id
     * under "pId".
     */
    public static GoodsListFragment newInstance(MainGoodsCategoryModel.DataBean.SubBean subCategory, int parentId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("childData", subCategory);
        bundle.putInt("pId", parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_list, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it reloads with the sort last given through
        // requestGoods.
        this.hidden = hidden;
        if (!hidden) {
            requestGoods(sortField, sortOrder);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hidden = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        hidden = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        shopContentPresenter = new ShopContentPresenter();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new ShopTwoColumnAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridEdgeSpaceItemDecoration(activity));
        loadSubIds();
        setListeners();
        // This first load asks for unsorted goods and replaces any sort recorded before the view
        // existed.
        requestGoods("", "");
    }

    /**
     * Records the sort before loading so load-more and a later reshow reuse it. Before
     * onViewCreated the presenter is still null, so an early call from the parent only records the
     * values.
     */
    public void requestGoods(String sortField, String sortOrder) {
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        if (shopContentPresenter != null)
            shopContentPresenter.loadShopContent(String.valueOf(parentId), String.valueOf(subId), sortField, sortOrder);
    }
}
