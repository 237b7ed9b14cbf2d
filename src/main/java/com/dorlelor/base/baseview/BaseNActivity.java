/*
 * Base activity that fixes the start-up order for every subclass screen. onCreate registers the
 * screen with ActivityStack and fetches the PreferenceHelper. It then sets the content from the
 * first non-null view hook, falling back to a non-zero layout id, and runs the no-op hooks in a
 * fixed sequence that subclasses override. It also owns one LoadingDialog, created on the first
 * showLoading call and dismissed in onDestroy; several alias methods route to showLoading and
 * hideLoading.
 */
package com.dorlelor.base.baseview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util2.PreferenceHelper;

/**
 * Base screen. onCreate sets the content (a view from one of the view hooks, else the layout id),
 * then calls the hooks in this order: data and intent, views, listeners, loading. Subclasses
 * override the hooks under the names they use; the rest do nothing.
 */
public abstract class BaseNActivity extends AppCompatActivity {
    /**
     * context and activity both point to this screen, but only after onCreate assigns them.
     */
    public Context context;
    public Activity activity;
    public PreferenceHelper spUtil;
    /**
     * Created on the first showLoading call and reused afterwards; null means no dialog has ever
     * been shown.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Registration comes before any hook, so the screen is listed even if a later hook throws.
        ActivityStack.getInstance().add(this);
        spUtil = PreferenceHelper.getInstance(this);
        // initSavedState and initParams run before any content view is set, so view lookups inside
        // them find nothing.
        initSavedState(savedInstanceState);
        initParams();
        // A view supplied by a hook takes priority over any layout id.
        View content = contentViewHook();
        if (content != null) {
            setContentView(content);
        } else {
            // getLayoutId wins, and getLayoutResId is used only when getLayoutId returns 0. If
            // both return 0 and no hook gives a view, no content is set.
            int layoutId = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
            if (layoutId != 0) {
                setContentView(layoutId);
            }
        }
        // Hooks run strictly in source order across these lines: data and intent, then views, then
        // listeners, then loading. A loading hook can therefore rely on views set up in initView
        // and its siblings.
        initData(); readIntent(); readArguments(); readIntentExtras(); getIntentData();
        initExtra(); initExtras(); initIntent(); initIntentData(); initVars();
        initView(); initViews(); setupViews(); findViews();
        initListener(); initListeners(); bindListeners(); setListeners(); initClickListeners(); initEvents();
        loadData(); requestData(); initLogic(); afterInit(); initAfterViews(); initLoad(); initOther(); loadCategories();
    }

    private View contentViewHook() {
        // All fifteen hooks are called while the array is built, before the loop checks any
        // result, so each runs even when an earlier one returns a view. The first non-null entry
        // in array order is the one used.
        View[] views = {getContentView(), getLayoutView(), getHeaderView(), getCustomView(), getCustomTitle(),
                getCustomTitleView(), getToolbarView(), getTitleBarView(), getContentLayoutView(), getLoadView(), getEmptyView(),
                getLoadingView(), createRootView(), createContentView(), getTitleView()};
        for (View v : views) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Defaults to a dialog the user can cancel.
     */
    public void showLoading(String message) {
        showLoading(message, true);
    }

    public void showLoading(String message, boolean cancelable) {
        // Does not attach a dialog to a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The same dialog object serves every call after the first.
        loadingDialog.showMessageCancelable(message, cancelable);
    }

    public void showLongToastDialog(String message) {
        showLoading(message);
    }

    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    public void showLoadingCancelable(String message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoadingDialog() { hideLoading(); }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity's own teardown in super.onDestroy.
        hideLoading();
        super.onDestroy();
    }

    // layout hooks
    public int getLayoutId() { return 0; }
    public int getLayoutResId() { return 0; }

    // content view hooks: a non-null view is used instead of the layout id
    public View getContentView() { return null; }
    public View getLayoutView() { return null; }
    public View getHeaderView() { return null; }
    public View getCustomView() { return null; }
    public View getCustomTitle() { return null; }
    public View getCustomTitleView() { return null; }
    public View getToolbarView() { return null; }
    public View getTitleBarView() { return null; }
    public View getContentLayoutView() { return null; }
    public View getLoadView() { return null; }
    public View getEmptyView() { return null; }
    public View getLoadingView() { return null; }
    public View createRootView() { return null; }
    public View createContentView() { return null; }
    public View getTitleView() { return null; }

    // data and intent
    public void initSavedState(Bundle savedInstanceState) {}
    public void initData() {}
    public void readIntent() {}
    public void readArguments() {}
    public void readIntentExtras() {}
    public void initExtra() {}
    public void initIntent() {}
    public void initIntentData() {}
    public void initParams() {}
    public void getIntentData() {}
    public void initExtras() {}
    public void initVars() {}

    // views
    public void initView() {}
    public void initViews() {}
    public void setupViews() {}
    public void findViews() {}

    // listeners
    public void initListener() {}
    public void initListeners() {}
    public void bindListeners() {}
    public void setListeners() {}
    public void initClickListeners() {}
    public void initEvents() {}

    // loading
    public void loadData() {}
    public void requestData() {}
    public void initLogic() {}
    public void afterInit() {}
    public void initAfterViews() {}
    public void initLoad() {}
    public void initOther() {}
    public void loadCategories() {}
}
