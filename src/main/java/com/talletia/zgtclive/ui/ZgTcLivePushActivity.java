/*
 * Shows a portrait stream screen whose room is run by the LiveRoomManager singleton. initData
 * reads the IM group id and the author page data from the Intent. initView builds a white
 * ZgTcLivePratiseRootLayout, registers it with a forwarding handler and calls startPullLive with
 * role 3 and camera position 0. Lifecycle callbacks and the Back key are all delegated to the
 * manager.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;

import java.lang.ref.WeakReference;

/**
 * 推流直播间界面
 */
public class ZgTcLivePushActivity extends ZgTcBaseActivity {


    private ZgTcLivePratiseRootLayout rootLayout;

    /**
     * Holds this activity as a Context. It is set in initData and read by initView, so initData
     * must run before initView.
     */
    private Context activity;
    private String livePageData;

    private PushMessageHandler handler = new PushMessageHandler(this);

    private String imGroupId;

    /**
     * Forwards every message to LiveRoomManager.handleMessage. Because the field initialiser
     * creates it on the main thread, the handling runs there.
     */
    private static class PushMessageHandler extends Handler {

        PushMessageHandler(ZgTcLivePushActivity activity) {
            WeakReference<ZgTcLivePushActivity> reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRoomManager.getInstance().handleMessage(msg);
        }
    }

    @Override
    public void initData() {
        this.activity = this;
        Intent intent = getIntent();
        intent.getIntExtra("zg_tc_livepage_type_key", 0);
        imGroupId = intent.getStringExtra("zg_tc_livepage_imgroup_key");
        livePageData = intent.getStringExtra("zg_tc_author_livepage_data_key");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rootLayout = new ZgTcLivePratiseRootLayout(activity, 1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        setContentView(rootLayout);
        rootLayout.setBackgroundColor(Color.WHITE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LiveRoomManager.getInstance().attachRootLayout(handler, rootLayout);
        // Passes role 3, the group id, the page data, this activity and camera position 0. Missing
        // extras reach the manager as null.
        LiveRoomManager.getInstance().startPullLive(3, imGroupId, livePageData, this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("msgmsg", "requestCode" + requestCode);
    }

    @Override
    protected void onDestroy() {
        // Tears down the room before super.onDestroy, while the activity is still in a fully alive
        // state.
        LiveRoomManager.getInstance().onDestroyRoom();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always answered by the manager's result, so the default handling runs only for
        // other keys.
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            return LiveRoomManager.getInstance().onBackPressed(true);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager's onStop is called here and again from onStop, so it has to tolerate being
        // called twice in a row.
        LiveRoomManager.getInstance().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveRoomManager.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LiveRoomManager.getInstance().onStop();
    }
}
