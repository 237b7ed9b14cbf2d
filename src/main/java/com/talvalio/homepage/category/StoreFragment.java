/*
 * Shows the mall tab: category tabs over a ViewPager, filled once ShopContentPresenter returns the
 * categories that onViewCreated asks for. The tab strip and the pager drive each other. A tab
 * click moves the pager, and the pager's scrolling and selection move the strip. The first
 * category becomes a ShopCompositeFragment page and each later one a GoodsCategoryFragment. The
 * cart icon opens the cart, and the message icon shows a dot while an unread notice or a service
 * message is pending.
 */
package com.talvalio.homepage.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.homepage.presenter.ShopContentPresenter;
import com.melvolor.models.MainGoodsCategoryModel;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall tab: one page per goods category from ShopContentPresenter.loadCategories, the first as
 * a ShopCompositeFragment, the others as GoodsCategoryFragment, under a tab strip.
 */
public class StoreFragment extends BaseFragment implements View.OnClickListener {
    private ImageView cartIcon, msgIcon;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    private ShopContentPresenter presenter;
    /**
     * The pager adapter serves these fragments directly by position. Once the list is filled,
     * showCategories never refills it.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private boolean hasNewMessage;
    private boolean hasNewNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setLinearSize(view.findViewById(R.id.v_statusbar), ViewGroup.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight);
        cartIcon = (ImageView) view.findViewById(R.id.iv_right_icon2);
        msgIcon = (ImageView) view.findViewById(R.id.iv_right_icon1);
        tabLayout = (MTabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        cartIcon.setOnClickListener(this);
        msgIcon.setOnClickListener(this);
        tabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passing the fractional offset lets the strip follow the swipe between tabs. For
                // example, halfway from page 1 to page 2 gives position 1 with offset 0.5.
                tabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Selection is reported separately, so the strip's chosen tab settles on the final
                // page.
                tabLayout.setSelectTab(position);
            }
        });
        presenter = new ShopContentPresenter();
        presenter.setCategoryCallback(new ShopContentPresenter.CategoryCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onLoaded(List<MainGoodsCategoryModel.DataBean> data) {
                showCategories(data);
            }
        });
        presenter.loadCategories();
    }

    private void showCategories(List<MainGoodsCategoryModel.DataBean> data) {
        // Null or empty data leaves the pager empty. A load that arrives after pages were built is
        // ignored, so tabs and pages are not added twice.
        if (data == null || data.isEmpty() || !pages.isEmpty()) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            titles.add(data.get(i).getName());
            // The index decides the page type. With categories A, B and C, A gets the composite
            // page and B and C get category pages. Titles line up with pages by index.
            pages.add(i == 0 ? ShopCompositeFragment.newInstance(data.get(i)) : GoodsCategoryFragment.newInstance(data.get(i)));
        }
        tabLayout.setTitle(titles);
        tabLayout.setSelectTab(0);
        // The adapter is set after the titles, and it hands out the prebuilt fragments, so the
        // strip and the pager show the same count.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last one are dropped. The cart entry needs no bridge, but
        // the message entry is skipped while bridge is null.
        if (CommonUtils.isFastClick(500)) {
            return;
        }
        if (v == cartIcon) {
            ActivityLauncher.openCart(getActivity(), "MainThree", 0);
        } else if (v == msgIcon && bridge != null) {
            bridge.navigateTo("msg_notice", false, 0);
        }
    }

    public void setHasUnreadNotice(boolean hasNewNotice) {
        this.hasNewNotice = hasNewNotice;
        updateMsgIcon();
    }

    public void setServiceMsgCount(int count) {
        // Any count above zero marks a service message. Zero clears only that source and leaves a
        // pending notice's dot.
        hasNewMessage = count > 0;
        updateMsgIcon();
    }

    private void updateMsgIcon() {
        // msgIcon is null until onViewCreated, so earlier calls only store the flags.
        if (msgIcon != null) {
            msgIcon.setImageResource(hasNewNotice || hasNewMessage ? R.drawable.npage_xiaoxi_dian : R.drawable.npage_xiaoxi);
        }
    }
}
