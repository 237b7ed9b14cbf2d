/*
 * Hosts the live room itself, driving it through the LiveRoomManager and LiveDataManager
 * singletons. initData copies the intent extras into those managers; a non-empty push URL sets
 * roleType to 3, and initLiveRoom reads that role to choose between push and praise mode. initView
 * then builds the root layout, binds it to the manager and applies the stored room info, and may
 * schedule a share one second later. Pause, resume, destroy and back presses are forwarded to
 * LiveRoomManager.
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

public class ZgTcLivePractiseLiveActivity extends ZgTcBaseActivity {
	private ZgTcLiveRootLayout rootLayout;
	private FrameLayout rootFrame;
	private int pageId;
	private Context activityContext;
	private boolean createShare;
	private String pageUrl;
	private String liveCoverUrl;
	private int cameraPosition;
	/**
	 * Only used to post the delayed share; clearHandler cancels it.
	 */
	private LiveHandler handler = new LiveHandler(this);

	/**
	 * Removes every pending runnable, which cancels a share that has not run yet.
	 */
	private void clearHandler() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void initPlaceholder() {
	}

	@Override
	public void loadData() {
	}

	/**
	 * Receives no messages of its own; posted runnables still run through it.
	 */
	private static class LiveHandler extends Handler {
		LiveHandler(ZgTcLivePractiseLiveActivity activity) {
			WeakReference<ZgTcLivePractiseLiveActivity> weakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

		}
	}

	/**
	 * Does nothing if the manager has no room info or its data is null. The summary is converted
	 * from HTML to plain text, using the FROM_HTML_MODE_LEGACY variant on API 24 and later. The
	 * stored share way is cleared after sharing so a later launch does not share again.
	 */
	private void shareLiveRoom() {
		BaseNetModel liveRoomInfo = LiveRoomManager.getInstance().getRoomInfo();
		if (liveRoomInfo != null){
			WDMLiveRoomInfoModel.DataBean data = (WDMLiveRoomInfoModel.DataBean) liveRoomInfo.getData();
			if (data != null){
				String liveShareUrl = data.getShare_url();
				String liveTitle = data.getTitle();
				String liveInfo = "";
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					liveInfo = Html.fromHtml(data.getSummary(), Html.FROM_HTML_MODE_LEGACY).toString();
				} else {
					liveInfo = Html.fromHtml(data.getSummary()).toString();
				}
				String liveAvatar = data.getPlayer_head_image();
				String shareWay = UserPrefs.getCreateShareWay();
				AccountNavigator.shareLive(activityContext, shareWay, liveShareUrl, liveTitle, liveInfo, liveAvatar);
				UserPrefs.setCreateShareWay("");
			}
		}
	}

	/**
	 * The root layout is built with the manager's screenRotation and must be bound before the
	 * player starts and before onRoomInfoLoaded, which work on the bound layout. Each stage's
	 * duration is logged in milliseconds.
	 */
	private void initLiveRoom() {
		long start = System.currentTimeMillis();
		rootLayout = new ZgTcLivePratiseRootLayout(activityContext, LiveRoomManager.getInstance().screenRotation);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		rootFrame.addView(rootLayout);
		LiveRoomManager.getInstance().bindRootLayout(rootLayout);
		Logger.info("创建更布局耗时"+(System.currentTimeMillis() - start));
		long pstart = System.currentTimeMillis();
		// roleType 3, set in initData when a push URL arrives, starts pushing. Any other
		// role uses startPraiseLive.
		if(LiveRoomManager.getInstance().roleType==3){
			LiveRoomManager.getInstance().startPushLive(LiveRoomManager.getInstance().roleType, "", this, cameraPosition);
		}else{
			LiveRoomManager.getInstance().startPraiseLive(LiveRoomManager.getInstance().roleType, "", this, cameraPosition);
		}
		Logger.info("初始化播放器耗时"+(System.currentTimeMillis() - pstart));
		long rstart = System.currentTimeMillis();
		// Re-applies the room info already held by the manager, passing false as the second
		// argument.
		LiveRoomManager.getInstance().onRoomInfoLoaded(LiveRoomManager.getInstance().getRoomInfo(), false);
		long end = System.currentTimeMillis();
		Logger.info("设置房间信息耗时"+(end - rstart));
		//软键盘弹起、收起监听
		new GlobalLayoutWatcher(rootLayout).addListener(new GlobalLayoutWatcher.KeyboardListener() {
			@Override
			public void onKeyboardHidden() {
				rootLayout.hideEditTextDialog();
			}

			@Override
			public void onKeyboardShown(int softKeyboardHeight) {}
		});
	}

	@Override
	public void initData() {
		activityContext = this;
		Intent intent = getIntent();
		pageId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
		intent.getIntExtra("zg_tc_livepage_type_key", 0);
		cameraPosition = intent.getIntExtra("zg_tc_live_create_camera_position", 0);
		createShare = intent.getBooleanExtra("zg_tc_live_createShare", false);
		pageUrl = intent.getStringExtra("zg_tc_livepage_url_key");
		liveCoverUrl = intent.getStringExtra("zg_tc_liveCover_url_key");

		// roleType is only set when a URL is present; otherwise it keeps whatever value the
		// singleton already holds.
		if (!TextUtils.isEmpty(pageUrl)) {
			LiveRoomManager.getInstance().roleType = 3;
			LiveRoomManager.getInstance().setPushUrl(pageUrl);
		}
		LiveRoomManager.getInstance().setExtraInfo(liveCoverUrl);
		LiveDataManager.getInstance().setLiveId(pageId);
	}

	/**
	 * Requires initData to have run, since the frame is built with activityContext. The share is
	 * scheduled 1000 ms after the room is set up, and only when createShare is true and a share
	 * way is stored.
	 */
	@Override
	public void initView() {
		long start = System.currentTimeMillis();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		rootFrame = new FrameLayout(activityContext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootFrame.setLayoutParams(params);
		rootFrame.setBackgroundColor(Color.WHITE);
		setContentView(rootFrame);
		// Static flag set before the room is created.
		LevelStyle.isAutoPlay = true;
		initLiveRoom();
		if (createShare && !TextUtils.isEmpty(UserPrefs.getCreateShareWay())) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					shareLiveRoom();
				}
			}, 1000);
		}
		initPlaceholder();
		long end = System.currentTimeMillis();
		Logger.info("初始化耗时"+(end - start));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LiveRoomManager.getInstance().onDestroyRoom();
	}

	/**
	 * The manager's onStop is used for pause; onResume restarts it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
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

	/**
	 * Once the root layout exists, the manager's onBackPressed(true) result decides whether the
	 * key is consumed. Before that, pending tasks are cleared and the default back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (rootLayout != null) {
				return LiveRoomManager.getInstance().onBackPressed(true);
			} else {
				Logger.info("OUT 未进入直播间就结束了");
				clearHandler();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
