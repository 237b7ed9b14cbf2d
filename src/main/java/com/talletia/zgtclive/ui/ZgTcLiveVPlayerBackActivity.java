/*
 * Shows a portrait playback room much like the live player, but its ZgTcLiveRootLayout is built
 * with 3 as the second argument and it adds no keyboard listener. initData copies the live type,
 * IM group id, page id and a URL from the Intent into LiveDataManager and LiveRoomManager.
 * initView registers the layout and a forwarding handler with the manager, then calls
 * startPlayLive. Lifecycle and Back events are delegated to the manager.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;

/**
 * 拉流直播间界面
 */
public class ZgTcLiveVPlayerBackActivity extends ZgTcBaseActivity {


    private ZgTcLiveRootLayout rootLayout;
    private int liveType;

    private Context context;
    private String imGroupId;


    /**
     * Forwards every message to LiveRoomManager.handleMessage, which receives this handler through
     * attachRootLayout.
     */
    private static class VPlayerBackMessageHandler extends Handler {
        VPlayerBackMessageHandler(ZgTcLiveVPlayerBackActivity activity) {
            WeakReference<ZgTcLiveVPlayerBackActivity> reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRoomManager.getInstance().handleMessage(msg);
        }
    }

    private VPlayerBackMessageHandler handler = new VPlayerBackMessageHandler(this);

    @Override
    public void initData() {
        this.context = this;
        Intent intent = getIntent();
        // Missing type and id extras default to 0, and the URL passed to setLiveTitle may be null.
        liveType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        imGroupId = intent.getStringExtra("zg_tc_livepage_imgroup_key");
        int livePageId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        String sourceUrl = intent.getStringExtra("zg_tc_livepage_url_key");
        LiveDataManager.getInstance().setLiveId(livePageId);
        LiveRoomManager.getInstance().setLiveTitle(sourceUrl);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rootLayout = new ZgTcLiveRootLayout(context, 3);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        setContentView(rootLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LiveRoomManager.getInstance().attachRootLayout(handler, rootLayout);
        // Starts playback only after attachRootLayout has given the manager its layout and
        // handler.
        LiveRoomManager.getInstance().startPlayLive(liveType, imGroupId, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Room teardown runs after super.onDestroy here.
        LiveRoomManager.getInstance().onDestroyRoom();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back always returns the manager's answer, so the default handling is skipped for
            // that key.
            return LiveRoomManager.getInstance().onBackPressed(true);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager's onStop runs twice on pause and not at all in onStop.
        LiveRoomManager.getInstance().onStop();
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
    }
}
