/*
 * Same screen setup as ZgTcLivePlayerActivity, except that it builds its ZgTcLiveRootLayout with
 * mode 2 and registers no keyboard listener. Intent extras go into LiveDataManager and
 * LiveRoomManager. initView attaches the layout and a forwarding handler to LiveRoomManager and
 * starts playback, and lifecycle and back-key events are forwarded to the same singleton.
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

public class ZgTcLivePlayerBackActivity extends ZgTcBaseActivity {

	private Context appContext;

	private PlayerBackHandler handler = new PlayerBackHandler(this);

	private ZgTcLiveRootLayout rootLayout;

	private int pageType;
	private String imGroupId;

	@Override
	public void initData() {
		appContext = this;

		Intent intent = getIntent();
		// Missing extras fall back to 0 for the page type and live id, and to null for the group
		// id and title.
		pageType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
		imGroupId = intent.getStringExtra("zg_tc_livepage_imgroup_key");
		int live_id = intent.getIntExtra("zg_tc_livepage_id_key", 0);
		String title = intent.getStringExtra("zg_tc_livepage_url_key");
		LiveDataManager.getInstance().setLiveId(live_id);
		LiveRoomManager.getInstance().setLiveTitle(title);
	}

	/**
	 * Unlike the live player, no keyboard watcher is set, so the edit dialog is not closed when
	 * the keyboard hides.
	 */
	@Override
	public void initListener() {

	}

	@Override
	public void initView() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Mode 2 is the only difference from the live player's layout setup.
		rootLayout = new ZgTcLiveRootLayout(appContext,
				2);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(layoutParams);
		setContentView(rootLayout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The handler and layout are registered before startPlayLive, so the manager has both when
		// playback begins.
		LiveRoomManager.getInstance().attachRootLayout(handler, rootLayout);
		// 初始化页面
		LiveRoomManager.getInstance().startPlayLive(pageType, imGroupId, this);
	}

	// 内存优化，防止内存泄漏
	private static class PlayerBackHandler extends Handler {
		PlayerBackHandler(ZgTcLivePlayerBackActivity activity) {
			new WeakReference<ZgTcLivePlayerBackActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// All messages are handed to the manager unchanged.
			LiveRoomManager.getInstance().handleMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the room in the manager after the base activity has been destroyed.
		LiveRoomManager.getInstance().onDestroyRoom();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The manager's return value decides whether the back key counts as consumed.
			return LiveRoomManager.getInstance().onBackPressed(true);
		} else {
			return super.onKeyDown(keyCode, event);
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
		// Resumes the manager, pairing with the onStop calls made in onPause.
		LiveRoomManager.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
