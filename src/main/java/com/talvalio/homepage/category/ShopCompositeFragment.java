/*
 * Shows the composite shop page: a banner carousel and a horizontal limit-sale strip filled from
 * one presenter request, and a three-column goods grid for the passed category with a
 * sales/newest/price sort bar. One ShopContentPresenter serves both parts. loadThirdList feeds
 * bindHomeData through the third-list callback, while loadShopContent and loadMoreShopContent feed
 * the grid through the shop callback. reload runs when the view is created and each time the
 * fragment is shown again; it refetches the home data and resets the sort to NONE, which applySort
 * turns into a fresh grid request. sortField, sortOrder and noMoreData are shared by the sort bar,
 * the scroll listener and the callbacks.
 */
package com.talvalio.homepage.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.banner.listener.PageListener;
import com.talvalio.ActivityLauncher;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.homepage.adapter.HomeworkCoverAdapter;
import com.talvalio.homepage.adapter.ShopThreeColumnAdapter;
import com.talvalio.homepage.presenter.ShopContentPresenter;
import com.talvalio.homepage.view.GridSpacingDecoration;
import com.talvalio.homepage.view.LinearSpacingDecoration;
import com.talvalio.homepage.view.MainShopCompositeSliderLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.melvolor.models.LibFragMainThird;
import com.melvolor.models.MainGoodsCategoryModel;
import com.melvolor.models.MainShopContentListModel;

import java.io.Serializable;
import java.util.List;

import org.cocos2dx.lib.R;

public class ShopCompositeFragment extends BaseFragment implements View.OnClickListener {
    AppBarLayout appBar;
    private Banner banner;
    private RecyclerView limitSaleList, gridList;
    private TextView salesTab, newProductTab, priceText;
    private LinearLayout priceTab;
    private HomeworkCoverAdapter limitSaleAdapter;
    private ShopThreeColumnAdapter gridAdapter;
    private MainGoodsCategoryModel.DataBean category;
    private Activity activity;
    private ImageView priceArrow;
    private ShopContentPresenter presenter;
    private List<LibFragMainThird.DataBean.NewHomeworkBean> bannerItems;
    /**
     * Stays 0 when no category was passed, and is then sent as "0" in requests.
     */
    private int categoryId;

    private enum SortMode {
    NONE, SalesVolume, NewProduct, PriceAsc, PriceDesc
}

    /**
     * Current sort; applySort turns it into sortField and sortOrder, which load-more also reads.
     */
    private SortMode sortMode = SortMode.NONE;
    private String sortField = "";
    private String sortOrder = "";

    /**
     * Needs gridAdapter to exist, so onViewCreated calls it after building the grid. Without a
     * category, the grid is emptied and categoryId keeps 0.
     */
    private void loadCategoryId() {
    if (category != null) {
        categoryId = category.getId();
    } else {
        gridAdapter.setGoods(null);
    }
}

    /**
     * Each section is shown only when its list has items. For example, a response with banners but
     * an empty limit_sale list shows the banner and hides the strip. A null value, passed on
     * error, hides both sections.
     */
    private void bindHomeData(LibFragMainThird.DataBean data) {
        if (data != null) {
            //轮播图
            bannerItems = data.getCycle();
            // The list is kept in bannerItems because the banner page listener looks items up by
            // position.
            if (bannerItems != null && bannerItems.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                banner.update(bannerItems);
            } else {
                banner.setVisibility(View.GONE);
            }

            //限时推荐
            List<LibFragMainThird.DataBean.NewHomeworkBean> limitSales = data.getLimit_sale();
            if (limitSales != null && limitSales.size() > 0) {
                limitSaleList.setVisibility(View.VISIBLE);
                limitSaleAdapter.setHomeworks(limitSales);
            } else {
                limitSaleList.setVisibility(View.GONE);
                limitSaleAdapter.setHomeworks(null);
            }
        } else {
            banner.setVisibility(View.GONE);
            limitSaleList.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the category id, "0" as the second id, and the current sort pair.
     */
    private void requestShopContent() {
        presenter.loadShopContent(String.valueOf(categoryId), String.valueOf(0), sortField, sortOrder);
    }

    private void readArguments() {
    activity = getActivity();
    Bundle arguments = getArguments();
    if (arguments != null) {
        Serializable data = arguments.getSerializable("mData");
        category = (MainGoodsCategoryModel.DataBean) data;
    }
}

    /**
     * Controls load-more: set when a load returns nothing or fails, and cleared when items arrive.
     */
    private boolean noMoreData;

    private void setListeners() {
        salesTab.setOnClickListener(this);
        newProductTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        gridList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the grid is at rest and cannot scroll further down, the next page is
                // fetched with the same category and sort as the first.
                if (!noMoreData && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean canScrollDown = recyclerView.canScrollVertically(1);
                    if (!canScrollDown) {
                        presenter.loadMoreShopContent(String.valueOf(categoryId), String.valueOf(0), sortField, sortOrder);
                    }
                }
            }
        });
        presenter.setShopCallback(new ShopContentPresenter.ShopContentCallback() {
            @Override
            public void onError(String msg) {
                // A failed grid load clears the grid, stops load-more and shows the message.
                noMoreData = true;
                gridAdapter.setGoods(null);
                ToastUtils.showFailToast(msg);
            }

            @Override
            public void onLoaded(List<MainShopContentListModel.DataBean> list) {
                gridAdapter.setGoods(list);
                noMoreData = list == null || list.size() <= 0;
            }

            @Override
            public void onLoadMore(List<MainShopContentListModel.DataBean> list) {
                if (list != null && list.size() > 0) {
                    noMoreData = false;
                    gridAdapter.appendGoods(list);
                } else {
                    noMoreData = true;
                }
            }

            // A load-more failure changes nothing, so scrolling to the bottom again retries.
            @Override
            public void onLoadMoreError(String msg) {
            }
        });
        gridAdapter.setOnItemClickListener(new ShopThreeColumnAdapter.OnThreeColumnShopClickListener() {
            @Override
            public void onItemClick(MainShopContentListModel.DataBean item) {
                ActivityNavigator.openCommodityDetail(activity, "MainShopComposite", item.getId() + "", 0);
            }
        });
        presenter.setThirdCallback(new ShopContentPresenter.ThirdListCallback() {
            @Override
            public void onLoaded(LibFragMainThird.DataBean data) {
                bindHomeData(data);
            }

            @Override
            public void onError(String msg) {
                // A failed home-data request hides both the banner and the strip.
                Logger.error("tag", msg);
                bindHomeData(null);
            }
        });
        banner.setPageListener(new PageListener() {
            @Override
            public void onPageSelected(int position) {
                // Routes the banner item at the reported position by its content type, content and
                // cover URL, but only once banner data has been loaded.
                if (bannerItems != null && bannerItems.size() > 0) {
                    LibFragMainThird.DataBean.NewHomeworkBean item = bannerItems.get(position);
                    ActivityLauncher.routeScheme(activity, item.getContent_type(), item.getContent(), item.getCover_url());
                }
            }
        });
        limitSaleAdapter.setOnItemClickListener(new HomeworkCoverAdapter.OnHomeworkCoverClickListener() {
            @Override
            public void onItemClick(LibFragMainThird.DataBean.NewHomeworkBean item) {
                ActivityLauncher.routeScheme(activity, item.getContent_type(), item.getContent(), item.getCover_url());
            }
        });
    }

    public static ShopCompositeFragment newInstance(MainGoodsCategoryModel.DataBean data) {
    ShopCompositeFragment fragment = new ShopCompositeFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("mData", data);
    fragment.setArguments(bundle);
    return fragment;
}

    /**
     * Every case sets both strings, so moving from PriceDesc ("price", "desc") to SalesVolume
     * gives ("number", "") with no leftover "desc". After updating the bar, it always requests the
     * first grid page, so each sort tap reloads the grid.
     */
    private void applySort() {
        switch (sortMode) {
            case NONE:
                sortField = "";
                sortOrder = "";
                break;
            case SalesVolume:
                sortField = "number";
                sortOrder = "";
                break;
            case NewProduct:
                sortField = "time";
                sortOrder = "";
                break;
            case PriceAsc:
                sortField = "price";
                sortOrder = "asc";
                break;
            case PriceDesc:
                sortField = "price";
                sortOrder = "desc";
                break;
        }

        // Only the active label is selected. The arrow is plain when there is no price sort,
        // activated for ascending, and activated and selected for descending.
        salesTab.setSelected(sortMode == SortMode.SalesVolume);
        newProductTab.setSelected(sortMode == SortMode.NewProduct);

        // --- 价格列 ---
        priceText.setSelected(sortMode == SortMode.PriceAsc || sortMode == SortMode.PriceDesc);

        // 根据选中态切换图标
        priceArrow.setActivated(sortMode == SortMode.PriceAsc || sortMode == SortMode.PriceDesc);
        // 根据选中态切换图标
        priceArrow.setSelected(sortMode == SortMode.PriceDesc);
        requestShopContent();
    }

    @Override
    public void onClick(View v) {
    // A tap is ignored when isThrottledA(500) returns true.
    if (CommonUtils.isThrottledA(500)) {
        return;
    }
    if (v == salesTab) {
        sortMode = SortMode.SalesVolume;
        applySort();
    } else if (v == newProductTab) {
        sortMode = SortMode.NewProduct;
        applySort();
    } else if (v == priceTab) {
        // Price taps cycle NONE, PriceAsc, PriceDesc, then PriceAsc again; from sales or newest,
        // the next price tap gives PriceAsc.
        sortMode = (sortMode == SortMode.PriceAsc) ? SortMode.PriceDesc : SortMode.PriceAsc;
        applySort();
    }

}

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_shop_composite, null);
}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown, the home data and the unsorted grid are fetched again,
        // and the chosen sort is dropped.
        if (!hidden) {
            reload();
        }
    }

    @Override
    public void onPause() {
    super.onPause();
}

    @Override
    public void onResume() {
    super.onResume();
}

    @Override
    public void onStart() {
    super.onStart();
}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // readArguments runs first so activity is set before it is handed to the layout managers,
    // adapters and decorations.
    readArguments();
    // The presenter must exist before setListeners registers callbacks and before reload uses it.
    presenter = new ShopContentPresenter();
    appBar = (AppBarLayout) view.findViewById(R.id.appBar);
    banner = (Banner) view.findViewById(R.id.banner);
    limitSaleList = (RecyclerView) view.findViewById(R.id.limit_sale_list);
    salesTab = (TextView) view.findViewById(R.id.salesTab);
    newProductTab = view.findViewById(R.id.newProductTab);
    priceTab = view.findViewById(R.id.priceTab);
    priceText = view.findViewById(R.id.priceText);
    priceArrow = view.findViewById(R.id.priceArrow);
    gridList = view.findViewById(R.id.view_grid_list);

    banner.setDelayTime(5000);
    banner.setBannerStyle(0);
    banner.setImageLoader(new MainShopCompositeSliderLoader());

    limitSaleList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    limitSaleAdapter = new HomeworkCoverAdapter(activity);
    limitSaleList.setAdapter(limitSaleAdapter);
    limitSaleList.addItemDecoration(new LinearSpacingDecoration(activity));

    gridList.setLayoutManager(new GridLayoutManager(activity, 3));
    gridAdapter = new ShopThreeColumnAdapter(activity);
    gridList.setAdapter(gridAdapter);
    gridList.addItemDecoration(new GridSpacingDecoration(activity));

    // Order matters: the grid adapter must exist for loadCategoryId, and the callbacks must be
    // registered before reload starts requests.
    loadCategoryId();
    setListeners();
    reload();
}

    /**
     * Starts two requests: the home data, then, by resetting to NONE and calling applySort, the
     * unsorted first grid page.
     */
    public void reload() {
        presenter.loadThirdList();
        sortMode = SortMode.NONE;
        applySort();
    }
}
