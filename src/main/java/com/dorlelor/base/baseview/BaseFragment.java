package com.dorlelor.base.baseview;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dorlelor.events.observer.EventObserver;

/**
 * Base fragment; context is the host activity once attached. A host that implements FragmentHost
 * gets the fragment's page requests through navigator (also read as bridge).
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    protected FragmentHost navigator;
    protected FragmentHost bridge;
    protected EventObserver pageCallback;

    public interface FragmentHost {
        /** Opens the named page; finish closes the host, requestCode 0 asks for no result. */
        void openPage(String page, boolean finish, int requestCode);

        /** A child fragment became visible. */
        void onChildFragmentStart();

        default void navigateTo(String page, boolean finish, int requestCode) {
            openPage(page, finish, requestCode);
        }

        default void onFragmentVisible() {
            onChildFragmentStart();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentHost) {
            navigator = bridge = (FragmentHost) context;
        }
        if (context instanceof EventObserver) {
            pageCallback = (EventObserver) context;
        }
    }
}
