/*
 * Contract for a wheel view's data: it reports the item count, supplies a view for each index and
 * an empty view, and registers observers of data changes.
 */
package com.dorlelor.views.view_common.kankanwheelviews.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    View getEmptyView(View convertView, ViewGroup parent);

    View getItemView(int index, View convertView, ViewGroup parent);

    int getItemsCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
