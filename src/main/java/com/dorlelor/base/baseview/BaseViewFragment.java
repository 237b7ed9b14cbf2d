package com.dorlelor.base.baseview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A fragment whose view is inflated from getLayoutId(); initData and onInit run once it exists. */
public abstract class BaseViewFragment extends Fragment {
    public Context context;
    public View rootView;

    protected abstract int getLayoutId();

    protected void initData() {}

    protected void onInit() {}

    public void loadData() {}

    public void refreshData() {}

    /** Called by the host when this fragment's tab is selected: the page reloads. */
    public void onTabSelected() {
        loadData();
    }

    public interface OnStateListener {
        void onStateChanged(int state);
    }

    protected OnStateListener stateListener;

    /** Told when the fragment's view is ready; the host activity provides it by implementing it. */
    public interface ViewCallback {
        void onViewReady(int index);
    }

    protected ViewCallback viewCallback;

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void setOnStateListener(OnStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof ViewCallback) {
            viewCallback = (ViewCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initData();
        onInit();
        return rootView;
    }
}
