/*
 * Shows one goods category as a row of sub-category tabs over a ViewPager of GoodsListFragment
 * pages, with a sort bar (sales, newest, price) that acts on the visible page. onViewCreated reads
 * the category from the arguments, builds the tab titles and the page list, then adds listeners
 * and resets sorting. The fragments list, selectedIndex and sortType are shared state: paging or
 * tapping a tab moves selectedIndex and resets sorting, and every sort change reaches the page at
 * selectedIndex through requestGoods. Without a category, the no-data layout is made visible and
 * no pages are built.
 */
package com.talvalio.homepage.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.melvolor.models.MainGoodsCategoryModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class GoodsCategoryFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout noDataLayout;
    private TextView salesTab, newProductTab, priceText;
    private LinearLayout priceTab;
    private ImageView priceArrow;
    ImageView noDataImage;
    private ViewPager viewPager;
    private MTabLayout tabLayout;
    /**
     * Category read from the "mData" argument; null when there are no arguments, which makes
     * bindCategory show the no-data layout.
     */
    private MainGoodsCategoryModel.DataBean category;
    /**
     * Pages in tab order: index i matches tab title i and pager position i. The adapter reads this
     * list directly, so it is rebuilt before a new adapter is set.
     */
    private List<GoodsListFragment> fragments = new ArrayList<>();
    // 标签
    private List<String> tabTitles;
    TextView noDataText, noDataHint, noDataButton;
    private int categoryId;

    /**
     * Sort state of the bar; the two price values alternate on repeated taps of the price tab.
     */
    private enum SortType {
        NONE, SalesVolume, NewProduct, PriceAsc, PriceDesc
    }

    private SortType sortType = SortType.NONE;
    /**
     * Pager position whose page receives sort requests; kept in step with page changes and tab
     * taps.
     */
    private int selectedIndex;

    /**
     * Must run after the views are looked up, since it touches noDataLayout, and after
     * readArguments so category is set. categoryId is stored before any page is created because
     * findOrCreatePage passes it to new pages.
     */
    private void bindCategory() {
        if (category != null) {
            noDataLayout.setVisibility(View.GONE);
            categoryId = category.getId();
            setupTabsAndPages();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one tab and one page per sub-category, so three sub-categories give three titles and
     * pages 0 to 2. With a null or empty sub list, a single page with a null sub-category and no
     * title is added, so the tab layout is hidden. A new FragmentPagerAdapter over the list is
     * then installed and position 0 is selected.
     */
    private void setupTabsAndPages() {
        // Drops pages from an earlier call so positions restart at zero.
        if (fragments != null && fragments.size() > 0) fragments.clear();
        tabTitles = new ArrayList<>();
        List<MainGoodsCategoryModel.DataBean.SubBean> children = category.getSub();
        if (children != null && children.size() > 0) {
            int itemSize = children.size();
            Logger.error("span", "SubBean size" + itemSize);
            for (int i = 0; i < itemSize; i++) {
                MainGoodsCategoryModel.DataBean.SubBean child = children.get(i);
                tabTitles.add(child.getName());
                fragments.add(findOrCreatePage(i, child));
            }
        } else {
            Logger.error("span", "SubBean 空");
            // The lone page gets only the parent categoryId, since there is no sub-category.
            fragments.add(findOrCreatePage(0, null));
        }

        if (tabTitles != null && tabTitles.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTitle(tabTitles);
            tabLayout.setSelectTab(0);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // getItem and getCount read the fragments list on every call, so the list must keep its
        // order while this adapter is installed.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // selectedIndex is reset together with the pager so the first sort request goes to page 0.
        viewPager.setCurrentItem(0);
        selectedIndex = 0;
    }

    // Reuses the page the child fragment manager still holds for this position, so the list
    // refers to the instances the adapter actually shows.
    private GoodsListFragment findOrCreatePage(int position, MainGoodsCategoryModel.DataBean.SubBean child) {
        // The tag follows the format FragmentPagerAdapter uses for the pages it adds, and it
        // includes the pager's id, so viewPager must already be looked up. A miss, or a fragment
        // of another type, falls through to a new page.
        Fragment existing = getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + position);
        if (existing instanceof GoodsListFragment) {
            return (GoodsListFragment) existing;
        }
        return GoodsListFragment.newInstance(child, categoryId);
    }

    /**
     * Reads the key that newInstance writes. The value is cast to the category type, so another
     * type stored there would fail at runtime.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable data = arguments.getSerializable("mData");
            category = (MainGoodsCategoryModel.DataBean) data;
        }
    }

    private void setListeners() {
        salesTab.setOnClickListener(this);
        newProductTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        // Keeps the tab strip's indicator and selection in step with swipes. The tab calls are
        // skipped when there are no titles, as with the single untitled page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tabTitles != null && tabTitles.size() > 0) {
                    tabLayout.setScroll(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (tabTitles != null && tabTitles.size() > 0) {
                    tabLayout.setSelectTab(position);
                }
                // Landing on another page resets the sort to NONE, which requests unsorted goods
                // for that page.
                selectedIndex = position;
                resetSort();
            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Tapping a tab moves the pager. The reset runs only when the tapped position
                // differs from selectedIndex, so tapping the current tab keeps its sort.
                viewPager.setCurrentItem(position);
                if (position != selectedIndex) {
                    resetSort();
                }
                selectedIndex = position;
            }
        });
    }

    /**
     * Stores the category under "mData", the key readArguments reads back.
     */
    public static GoodsCategoryFragment newInstance(MainGoodsCategoryModel.DataBean data) {
        GoodsCategoryFragment fragment = new GoodsCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps sortType to the request strings, then updates the bar and sends the pair to the current
     * page. For example, SalesVolume gives ("number", ""), PriceDesc gives ("price", "desc"), and
     * NONE gives two empty strings.
     */
    private void applySort() {
        String sortField = "";
        String sortOrder = "";
        switch (sortType) {
            case NONE:
                sortField = "";
                break;
            case SalesVolume:
                sortField = "number";
                break;
            case NewProduct:
                sortField = "time";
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

        // Only the active mode's label is selected. The price arrow has three states: plain when
        // there is no price sort, activated for ascending, and activated and selected for
        // descending.
        salesTab.setSelected(sortType == SortType.SalesVolume);
        newProductTab.setSelected(sortType == SortType.NewProduct);

        // --- 价格列 ---
        priceText.setSelected(sortType == SortType.PriceAsc || sortType == SortType.PriceDesc);

        // 根据选中态切换图标
        priceArrow.setActivated(sortType == SortType.PriceAsc || sortType == SortType.PriceDesc);
        // 根据选中态切换图标
        priceArrow.setSelected(sortType == SortType.PriceDesc);

        // no pages exist when there is no category
        GoodsListFragment currentFragment = selectedIndex < fragments.size() ? fragments.get(selectedIndex) : null;
        if (currentFragment != null) {
            currentFragment.requestGoods(sortField, sortOrder);
        }
    }

    @Override
    public void onClick(View v) {
        // A click is dropped before any sort state changes when isThrottledA(500) returns true.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        if (v == salesTab) {
            sortType = SortType.SalesVolume;
            applySort();
        } else if (v == newProductTab) {
            sortType = SortType.NewProduct;
            applySort();
        } else if (v == priceTab) {
            // Price taps alternate: from any mode other than PriceAsc the next tap gives PriceAsc,
            // and from PriceAsc it gives PriceDesc, so NONE goes to Asc, then Desc, then Asc.
            sortType = (sortType == SortType.PriceAsc) ? SortType.PriceDesc : SortType.PriceAsc;
            applySort();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.fragment_goods_category, null);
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
        readArguments();
        tabLayout = view.findViewById(R.id.category_tab_layout);
        salesTab = (TextView) view.findViewById(R.id.salesTab);
        newProductTab = view.findViewById(R.id.newProductTab);
        priceTab = view.findViewById(R.id.priceTab);
        priceText = view.findViewById(R.id.priceText);
        priceArrow = view.findViewById(R.id.priceArrow);
        viewPager = view.findViewById(R.id.goodList_viewPager);
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataText = view.findViewById(R.id.tv_no_data_one);
        noDataHint = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        // Hidden first; bindCategory shows it again only when no category was passed.
        noDataLayout.setVisibility(View.GONE);
        tabLayout.setTxtSize(16);
        // This colour has an alpha of 0, so the selection indicator is drawn fully transparent.
        tabLayout.setIndicatorColor(0x00FFFFFF);
        tabLayout.setTabColors(0xFFE5675C, 0xFF5D5C66);
        // Order matters: pages exist before the listeners are added, and resetSort runs last to
        // set the bar to its idle look and send the first unsorted request to page 0.
        bindCategory();
        setListeners();
        resetSort();
    }

    /**
     * Public, and always ends in a new goods request for the page at selectedIndex.
     */
    public void resetSort() {
        sortType = SortType.NONE;
        applySort();
    }
}
