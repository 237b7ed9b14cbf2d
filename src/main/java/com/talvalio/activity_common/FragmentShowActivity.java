/*
 * Hosts fragments inside fragment_show_layout and unwinds them one level at a time. Both the back
 * key and a network message tagged "exit" pop the fragment back stack, and the activity finishes
 * once the stack held no more than one entry. The network-state callbacks are accepted but do
 * nothing.
 */
package com.talvalio.activity_common;

import android.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.events.listener.NetMessageListener;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;

import org.cocos2dx.lib.R;

public class FragmentShowActivity extends BaseNActivity implements NetMessageListener {

    private RelativeLayout contentLayout, bottomLayout;
    private FragmentManager fragmentManager;


    @Override
    public void initData() {
        getIntent().getStringExtra("type");
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_layout;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initClickListeners() {

    }

    @Override
    public void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        bottomLayout = findViewById(R.id.rl_bottom);
        // Has to be set before any back press or exit message, because popBackStackOrFinish reads
        // it.
        fragmentManager = getFragmentManager();
    }

    @Override
    public void onNetDisconnected() {
    }

    @Override
    public void onNetStateChanged(String tag, boolean hasWiFiNet, int netType) {
    }

    @Override
    public void onMessage(String type, String tag) {
        if (CommonUtils.isEqualOrBothEmpty(tag, "exit")) {
            popBackStackOrFinish();
        }
    }

    private void popBackStackOrFinish() {
        // The count is read before popping: with 1 entry the pop removes the last fragment and the
        // activity finishes, with 0 it also finishes, and with 3 it only pops.
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        Logger.info("msg", "msg" + backStackEntryCount);
        fragmentManager.popBackStack();
        if(backStackEntryCount<=1){
            finish();
        }
    }

    public void fragmentOnStart(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                popBackStackOrFinish();
                // Returning true consumes the back key, so super.onKeyDown is never reached for
                // it.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
