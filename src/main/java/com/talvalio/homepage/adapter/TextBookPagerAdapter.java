/*
 * Gives a ViewPager one HomeTabFragment per textbook sub entry, each created from the entry's id
 * as a string. updateFragments swaps the list through setFragments. setFragments removes the old
 * fragments from the FragmentManager right away, then stores the new list and refreshes. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds every page on that refresh.
 */
package com.talvalio.homepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.dorlelor.base.baseview.BaseFragmentPagerAdapter;
import com.dorlelor.util2.Logger;
import com.talvalio.homepage.category.HomeTabFragment;
import com.melvolor.models.LibTeachTextBookSubList;

import java.util.ArrayList;
import java.util.List;

public class TextBookPagerAdapter extends BaseFragmentPagerAdapter {


    private ArrayList<HomeTabFragment> fragments;
    private FragmentManager fragmentManager;

    public TextBookPagerAdapter(FragmentManager fm, List<LibTeachTextBookSubList.DataBean.SubBean> list) {
        super(fm);
        this.fragmentManager=fm;
        fragments = new ArrayList<HomeTabFragment>();
        if (null != list) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                fragments.add(HomeTabFragment.newInstance(list.get(i).getId() + ""));
            }
        }
        setFragments(fragments);
    }


    private void setFragments(ArrayList<HomeTabFragment> fragments) {
        if (null != this.fragments) {
            //移除当前集合中的 fragment
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }

            // commitAllowingStateLoss lets the removal go ahead even after state is saved, and
            // executePendingTransactions runs it at once so the old fragments are gone before the
            // list is replaced.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

        }
        this.fragments = fragments;

        notifyDataSetChanged();
    }


    public void updateFragments(List<LibTeachTextBookSubList.DataBean.SubBean> list) {
        ArrayList<HomeTabFragment> newFragments = new ArrayList<HomeTabFragment>();
        if (null != list ) {
            for (int i = 0; i < list.size(); i++) {
                Logger.error("FPagerAdapter1",list.get(i).toString());
               newFragments.add(HomeTabFragment .newInstance(list.get(i).getId()+""));
            }
        }

        setFragments(newFragments);

    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged replaces all pages instead of
        // keeping the old ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (null == fragments) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when there are no fragments.
        if (null != fragments && fragments.size()>0 ) {
            return fragments.get(position);
        }
        return null;
    }

    public HomeTabFragment getItemAt(int position){
        // Checks the bounds, so a position outside the list gives null instead of throwing.
        if (null != fragments && fragments.size()>0&&fragments.size()>position ) {
            return fragments.get(position);
        }
        return null;

    }

}
