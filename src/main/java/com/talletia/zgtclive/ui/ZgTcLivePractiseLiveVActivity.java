/*
 * Runs a practice-room live screen whose stream logic lives in the shared LiveRoomManager
 * singleton. initData copies the page id, camera position, share flag, cover URL and page URL from
 * the launching Intent into LiveRoomManager and LiveDataManager. initView then builds a white
 * FrameLayout holding a ZgTcLivePratiseRootLayout and hands it, with a forwarding handler, to the
 * manager. It starts a push stream when roleType is 3 and a practice stream otherwise. Pause,
 * resume, destroy and the back key are all delegated to the manager. When the Intent asks for a
 * share and UserPrefs holds a share method, the room is shared one second after setup.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorlelor.util2.GlobalLayoutWatcher;
import com.dorlelor.util2.Logger;
import com.melvolor.base.BaseNetModel;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.tracking.UserPrefs;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import live.room.bridge.api.AccountNavigator;

import java.lang.ref.WeakReference;

/**
 * 练功房直播间界面：按角色推流或进入练功房直播
 */
public class ZgTcLivePractiseLiveVActivity extends ZgTcBaseActivity {


    /**
     * Stays null until initView runs; onKeyDown uses that to tell whether the room view was ever
     * built.
     */
    private ZgTcLiveRootLayout rootLayout;
    private int pageId;
    private String pageUrl;
    /**
     * Set to this activity in initData and used by initView to construct views, so initData has to
     * run before initView.
     */
    private Context context;


    private FrameLayout container;

    /**
     * 关于message的handler
     */

    private PractiseLiveMessageHandler handler = new PractiseLiveMessageHandler(this);

    private int cameraPosition;  //默认摄像头类型
    private String coverUrl;

    /**
     * Passes every message straight to LiveRoomManager.handleMessage. The manager receives this
     * handler through attachRootLayout; because the field initialiser creates it on the main
     * thread, the room logic runs there.
     */
    private static class PractiseLiveMessageHandler extends Handler {

        PractiseLiveMessageHandler(ZgTcLivePractiseLiveVActivity activity) {
            WeakReference<ZgTcLivePractiseLiveVActivity> reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRoomManager.getInstance().handleMessage(msg);
        }
    }

    @Override
    public void initData() {
        context = this;
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; the value ends up in LiveDataManager.setLiveId
        // below.
        pageId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        intent.getIntExtra("zg_tc_livepage_type_key", 0);  //其实这个也没有什么用途了
        cameraPosition = intent.getIntExtra("zg_tc_live_create_camera_position", 0);  //默认摄像头类型
        createShare = intent.getBooleanExtra("zg_tc_live_createShare", false);
        coverUrl = intent.getStringExtra("zg_tc_liveCover_url_key");
        pageUrl = intent.getStringExtra("zg_tc_livepage_url_key");
        // Only a non-empty page URL switches the singleton to role 3 and sets it as the push URL.
        // Otherwise roleType keeps whatever value the manager already held, and initView uses that
        // value to pick the stream kind.
        if (!TextUtils.isEmpty(pageUrl)) {  //不为空的时候 进行赋值操作
            LiveRoomManager.getInstance().roleType = 3;
            LiveRoomManager.getInstance().setPushUrl(pageUrl);
        }
        //设置封面图片
        LiveRoomManager.getInstance().setExtraInfo(coverUrl);
        //设置直播id
        LiveDataManager.getInstance().setLiveId(pageId);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        // Keeps the display awake for as long as this room window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        container = new FrameLayout(context);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);

        LevelStyle.isAutoPlay = false;
        // The layout is sized from the manager's current screenRotation, so that value must
        // already be set when this screen opens.
        rootLayout = new ZgTcLivePratiseRootLayout(context, LiveRoomManager.getInstance().screenRotation);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        container.addView(rootLayout);

        // Registers the handler and layout with the manager before either start call below.
        LiveRoomManager.getInstance().attachRootLayout(handler, rootLayout);
        // 推流角色直接推流，否则进入练功房直播
        if (LiveRoomManager.getInstance().roleType == 3) {
            LiveRoomManager.getInstance().startPushLive(LiveRoomManager.getInstance().roleType, "", this, cameraPosition);
        } else {
            LiveRoomManager.getInstance().startPraiseLive(LiveRoomManager.getInstance().roleType, "", this, cameraPosition);
        }
        // Replays the room info the manager already holds, with false as the second flag.
        // getRoomInfo can be null at this point, which is why shareLiveRoom checks it.
        LiveRoomManager.getInstance().onRoomInfoLoaded(LiveRoomManager.getInstance().getRoomInfo(), false);

        // When the soft keyboard closes, the layout's text-input dialog is hidden so it does not
        // stay floating over the stream.
        new GlobalLayoutWatcher(rootLayout).addListener(new GlobalLayoutWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden() {
                //键盘收起时隐藏输入框
                rootLayout.hideEditTextDialog();
            }
        });

        // Runs last, so any delayed share is scheduled only after the stream has been started.
        afterViewSetup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveRoomManager.getInstance().onDestroyRoom();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the room built, the manager decides whether Back is consumed. Without it, the code
        // logs, drops every pending handler message and the delayed share, then falls through to
        // the default key handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (rootLayout != null) {
                return LiveRoomManager.getInstance().onBackPressed(true);
            } else {
                Logger.info("OUT \u672a\u8fdb\u5165\u76f4\u64ad\u95f4\u5c31\u7ed3\u675f\u4e86");
                releaseHandler();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void releaseHandler() {
        if (handler != null) {
            // A null token removes all pending callbacks and messages, including the one-second
            // share runnable posted in afterViewSetup.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveRoomManager.getInstance().onStop();
        LiveRoomManager.getInstance().onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the manager, which pairs with the onStop calls made in onPause.
        LiveRoomManager.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 分享直播间
     */
    private void shareLiveRoom() {
        // Returns quietly when room info or its data is not loaded yet. Otherwise it builds the
        // share text from the room data, using the flags overload of Html.fromHtml from Android N
        // upward and the single-argument form below that.
        BaseNetModel model = LiveRoomManager.getInstance().getRoomInfo();
        if (model == null) {
            return;
        }
        // Assumes the room info carries a WDMLiveRoomInfoModel.DataBean; any other data type
        // throws ClassCastException here.
        WDMLiveRoomInfoModel.DataBean dataBean = (WDMLiveRoomInfoModel.DataBean) model.getData();
        if (dataBean == null) {
            return;
        }
        String url = dataBean.getShare_url();
        String title = dataBean.getTitle();
        String content;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content = Html.fromHtml(dataBean.getSummary(), Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            content = Html.fromHtml(dataBean.getSummary()).toString();
        }
        String imgUrl = dataBean.getPlayer_head_image();
        String shareWay = UserPrefs.getCreateShareWay();
        AccountNavigator.share(context, shareWay, url, title, content, imgUrl);
        // Clears the stored share method after sharing, so afterViewSetup's non-empty check fails
        // on later launches.
        UserPrefs.setCreateShareWay("");
    }

    /**
     * 是否是创建分享
     */
    private boolean createShare;

    /**
     * 视图创建完成后，需要时延时分享直播间
     */
    private void afterViewSetup() {
        setupLiveRoom();
        // Sharing needs both the Intent flag and a non-empty stored share method. It is posted
        // through the handler with a 1000 ms delay, so releaseHandler can still cancel it.
        if (createShare) {
            if (!TextUtils.isEmpty(UserPrefs.getCreateShareWay())) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareLiveRoom();
                    }
                }, 1000);
            }
        }
    }

    private void setupLiveRoom() {
    }

}
