/*
 * Keeps a lazily created list of DataSetObservers for wheel adapters, which subclasses extend with
 * their own data; register adds an observer and unregister removes it.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

import android.database.DataSetObserver;

import com.dorlelor.views.view_common.kankanwheelviews.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract wheel adapter provides common functionality for adapters. 提供adapter的基本功能
 */
public abstract class AbstractDataSetAdapter implements WheelViewAdapter {
    /** 被注册的监听者 */
    private List<DataSetObserver> observers;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on the first register; a duplicate observer is added again.
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // This does nothing before any register; otherwise it removes the first matching entry.
        if (observers != null) {
            observers.remove(observer);
        }
    }

}
