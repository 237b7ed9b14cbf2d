/*
 * Wraps a row that holds a MyViewPager field; the protected constructor only passes the view to
 * the base holder.
 */
package com.talvalio.homepage.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.view_common.MyViewPager;

public class ViewPagerHolder extends RecyclerView.ViewHolder {

    public MyViewPager viewPager;

    protected ViewPagerHolder(View itemView) {
        super(itemView);
    }
}
