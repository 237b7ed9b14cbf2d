package com.dorlelor.events.observer;

import com.dorlelor.base.baseview.BaseFragment;

/**
 * A screen hosting fragments: the pages they ask for (onEvent), the messages they send up
 * (onMessage) and the refresh when one of them shows (onRefresh).
 */
public interface EventObserver extends BaseFragment.FragmentHost {
    void onEvent(String obj, boolean on, int type);

    void onMessage(String obj, String op);

    void onRefresh();

    @Override
    default void openPage(String page, boolean finish, int requestCode) {
        onEvent(page, finish, requestCode);
    }

    @Override
    default void onChildFragmentStart() {
        onRefresh();
    }

    default void sendMessage(String obj, String op) {
        onMessage(obj, op);
    }

    default void onPageShow() {
        onRefresh();
    }
}
