/*
 * Builds one ThirdBookFragment per sub-list entry, keyed by the entry's id as a string, and serves
 * them to a view pager. Swapping in a new list removes the old fragments from the FragmentManager
 * at once. Then it replaces the list and refreshes the pager. Because every page reports
 * POSITION_NONE, each refresh makes the pager rebuild all of its pages from the new list.
 */
package com.talvalio.book.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dorlelor.util2.Logger;
import com.talvalio.book.fragment.ThirdBookFragment;
import com.melvolor.models.LibTeachTextBookSubList;

import java.util.ArrayList;
import java.util.List;

public class TextBookPagerAdapter extends FragmentPagerAdapter {
    /**
     * This holds the pages in order. getCount, getItem and getItemAt all read it.
     */
    private ArrayList<ThirdBookFragment> alist;
    private FragmentManager fragmentManager;


    public TextBookPagerAdapter(FragmentManager fragmentManager, List<LibTeachTextBookSubList.DataBean.SubBean> subList) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        //初始化页面
        alist = new ArrayList<>();
        if (subList != null) {
            int size = subList.size();
            for (int i = 0; i < size; i++) {
                alist.add(ThirdBookFragment.newInstance("" + subList.get(i).getId()));
            }
        }
        // alist already holds the new fragments at this point, so setFragments runs its removal
        // pass over them and then keeps the same list.
        setFragments(alist);
    }

    private void setFragments(ArrayList<ThirdBookFragment> alist2) {
        if (this.alist != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.alist) {
                ft.remove(f);
            }
            ft.commit();
            // The removal runs right away instead of being queued, so it finishes before
            // notifyDataSetChanged asks the pager for the new pages.
            fragmentManager.executePendingTransactions();
        }
        this.alist = alist2;
        notifyDataSetChanged();
    }

    public void updateSubList(List<LibTeachTextBookSubList.DataBean.SubBean> subList) {
        ArrayList<ThirdBookFragment> alist2 = new ArrayList<>();
        if (subList != null) {
            int size = subList.size();
            for (int i = 0; i < size; i++) {
                // Every incoming entry is logged at error level before its fragment is built.
                Logger.error("FPagerAdapter1", subList.get(i).toString());
                alist2.add(ThirdBookFragment.newInstance("" + subList.get(i).getId()));
            }
        }
        setFragments(alist2);
    }

    /**
     * 始终返回 POSITION_NONE (-2),数据变化时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public int getCount() {
        if (alist == null) {
            return 0;
        } else {
            return alist.size();
        }
    }

    @Override
    public Fragment getItem(int i) {
        // This returns null when the list is empty.
        if (alist != null && alist.size() > 0) {
            return alist.get(i);
        }
        return null;
    }

    /**
     * 返回指定的Fragment
     */
    public ThirdBookFragment getItemAt(int i) {
        if (alist != null && alist.size() > 0) {
            // An index at or past the end gives null instead of throwing.
            if (i < alist.size()) {
                return alist.get(i);
            } else {
                return null;
            }
        }
        return null;
    }

}
