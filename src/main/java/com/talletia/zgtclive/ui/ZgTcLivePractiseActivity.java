/*
 * Acts as a holding screen before a live room opens: it reads the launch extras, asks a
 * LiveRoomEntry to load user and room data, and reacts to its callbacks by retrying, showing a
 * message or opening the next screen. initData must run before initView, because initView builds
 * its views with the context and cover URL that initData stores. loadData then starts the request
 * chain, either directly or after a kick request through LiveRequestHelper when the page type is
 * 3. Every callback checks isActive, and releaseResources clears that flag, drops pending handler
 * tasks and releases the controller, so late results are ignored once the page is leaving.
 */
package com.talletia.zgtclive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomEntry;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;
import com.talletia.zgtclive.views.ZgTcLiveEnterLayout;
import com.talletia.zgtclive.views.ZgTcLiveOverToBackLayout;

import java.lang.ref.WeakReference;

/**
 * Callbacks arrive from LiveRoomEntry and LiveRequestHelper, and much of their UI work is posted
 * to the handler so it can be cancelled in one place by releaseResources.
 */
public class ZgTcLivePractiseActivity extends ZgTcBaseActivity {
	private FrameLayout rootFrame;
	/**
	 * Set true in initData and set false only by releaseResources; every listener returns early
	 * when it is false.
	 */
	private boolean isActive;
	private ZgTcLiveEnterLayout enterLayout;
	private LiveRequestHelper dataLoader;
	private ZgTcLiveOverToBackLayout overToBackLayout;
	// 页面id
	private int pageId;
	// 页面来源
	private int pageType;
	private String pushUrl;
	private Context activityContext;
	private String liveCoverUrl;
	/**
	 * Passed on unchanged when opening the video room or the share room.
	 */
	private boolean createShare;
	private int cameraPosition;
	/**
	 * Set to null by releaseResources, so later use must null-check it.
	 */
	private LiveRoomEntry liveController;
	private MessageHandler handler = new MessageHandler(this);

	/**
	 * Cancels the pending start-live request after finishing; dataLoader is nulled so a second
	 * call from onDestroy does nothing.
	 */
	@Override
	public void finish() {
		super.finish();
		if (dataLoader != null) {
			dataLoader.cancelStartLive();
			dataLoader = null;
		}

	}

	/**
	 * A result with request code 101 and RESULT_OK asks for the room data again at once, but only
	 * if the room flag set by startLive is still true.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			restartLive(1);
		}
	}

	/**
	 * Stacks the over-to-back layout (hidden) under the enter layout in a white full-screen frame.
	 * The listeners are attached last because initListeners needs dataLoader, overToBackLayout and
	 * liveController to exist.
	 */
	@Override
	public void initView() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		dataLoader = new LiveRequestHelper();
		rootFrame = new FrameLayout(activityContext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootFrame.setLayoutParams(params);
		rootFrame.setBackgroundColor(Color.WHITE);
		setContentView(rootFrame);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overToBackLayout = new ZgTcLiveOverToBackLayout(activityContext);
		FrameLayout.LayoutParams f1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		overToBackLayout.setLayoutParams(f1);
		rootFrame.addView(overToBackLayout);
		overToBackLayout.hide();
		// 这个是等待页面 开始页面
		enterLayout = new ZgTcLiveEnterLayout(activityContext);
		enterLayout.setLiveCoverUrl(liveCoverUrl);
		FrameLayout.LayoutParams f = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		enterLayout.setLayoutParams(f);
		liveController = new LiveRoomEntry(activityContext);
		rootFrame.addView(enterLayout);
		liveController.setFromKey(pageType);
		initListeners();
	}

	/**
	 * Page type 5 is rewritten to 1 before starting, so later screens opened with pageType receive
	 * 1. Page type 3 first sends a kick request for pageId, and the kick listener calls startLive
	 * only on success. Any other type starts directly.
	 */
	@Override
	public void loadData() {
		if (pageType == 5) {
			Logger.info("说明是由于权限不足造成用户去设置权限时的问题 initLoad");
			pageType = 1;
			startLive();
		} else if (pageType == 3) {
			// dataLoader is null only after releaseResources has run; in that case the page shows
			// the failure toast and closes.
			if (dataLoader != null) {
				dataLoader.kickUser(String.valueOf(pageId));
			} else {
				String toastTxt = AppContext.context.getResources()
						.getString(com.talletia.zgtclive.R.string.basetxt_failed_oadcast2918);
				CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, toastTxt, null, 14);
				exitPage();
			}
		} else {
			startLive();
		}
	}

	/**
	 * Sets the room flag to true first, because restartLive and reloadUserData return early while
	 * it is false. A logged-in user loads user info first, and onUserInfoLoaded then chains to
	 * loadRoomInfo. Otherwise room info is loaded directly.
	 */
	private void startLive() {
		liveController.setRoomFinished(true);
		boolean hasLogin = LiveDataManager.getInstance().isLoggedIn();
		if (hasLogin) {
			liveController.loadUserInfo();
		} else {
			liveController.loadRoomInfo();
		}
	}

	/**
	 * All extras default to 0, false or null when they are absent; pageId is also stored in
	 * LiveDataManager for other code to read.
	 */
	@Override
	public void initData() {
		isActive = true;
		activityContext = this;
		Intent intent = getIntent();
		pageId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
		pageType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
		pushUrl = intent.getStringExtra("zg_tc_livepage_url_key");
		liveCoverUrl = intent.getStringExtra("zg_tc_liveCover_url_key");
		createShare = intent.getBooleanExtra("zg_tc_live_createShare", false);
		cameraPosition = intent.getIntExtra("zg_tc_live_create_camera_position", 0);
		LiveDataManager.getInstance().setLiveId(pageId);
		Logger.info("说明直播数据请求中转页面" + pageType);
	}

	private void initListeners() {
		// The over layout is shown only after navigate receives type 16. A click throttled to 500
		// ms then opens the live room with the current values and closes this page.
		if (overToBackLayout.overLayout != null) {
			overToBackLayout.overLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!CommonUtils.isThrottledA(500) && isActive) {
						Navigator.openLiveRoom(activityContext, pageId, pageType, cameraPosition, liveCoverUrl);
						exitPage();
					}
				}
			});
		}
		liveController.setCallback(new LiveRoomEntry.RoomCallback() {

			@Override
			public void onCancelled(int subType, String name, Bundle data) {
				if (!isActive) {
					return;
				}
				// Posting defers the exit to the handler, so releaseResources can still drop it if
				// the page is already closing.
				handler.post(new Runnable() {
					@Override
					public void run() {
						exitPage();
					}
				});
			}

			@Override
			public void onPurchaseError(int errorCode, String errorMsg, boolean showTips) {
				if (!isActive) {
					return;
				}
				Logger.error("BuyLiveFail" + errorCode + "ERROR_MESS" + errorMsg);
				final String temp = errorMsg;
				final boolean canToast = showTips;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (canToast) {
							ToastUtils.showShortToastWithAppContext(temp);
						}
						exitPage();
					}
				});
			}

			// Shows "error" in the enter layout and retries the user info load after 1000 ms,
			// which repeats for as long as errors keep arriving and the room flag stays true.
			@Override
			public void onUserInfoError(int errorCode, String errorMsg, boolean showTips) {
				if (!isActive) {
					return;
				}
				if (enterLayout != null) {
					enterLayout.setTvInfo("error");
				}
				reloadUserData();
			}

			// errorCode -2 only shows the optional toast. -3 calls
			// LiveRoomManager.onBackPressed(false) and exits. -4 retries the room load after 1000
			// ms. -5 shows the message in the enter layout and then retries the same way. Any
			// other code only shows the toast.
			@Override
			public void onRoomError(int errorCode, String errorMsg, boolean showTips) {
				if (!isActive) {
					return;
				}
				Logger.error("toStartLiveFail" + errorCode + "ERROR_MESS" + errorMsg + "isActive" + isActive);
				final int temperrorCode = errorCode;
				final String temp = errorMsg;
				final boolean canToast = showTips;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (canToast) {
							ToastUtils.showShortToastWithAppContext(temp);
						}
						switch (temperrorCode) {
						case -2:
							break;
						case -3:
							LiveRoomManager.getInstance().onBackPressed(false);
							exitPage();
							break;
						case -4:
							restartLive(2);
							break;
						case -5:
							if (enterLayout != null) {
								enterLayout.setTvInfo(temp);
							}
							restartLive(2);
							break;
						}

					}
				});
			}

			// Does not show a toast here; it retries the room load immediately through
			// restartLive(1).
			@Override
			public void showToast(String errorMsg, int errorCode) {
				if (!isActive) {
					return;
				}
				restartLive(1);
			}

			@Override
			public void onUserInfoLoaded(int errorCode, String errorMsg) {
				if (!isActive) {
					return;
				}
				restartLive(1);
			}

			@Override
			public void onResetState() {
				if (!isActive) {
					return;
				}
				if (enterLayout != null) {
					enterLayout.setTvInfo("");
				}
			}

			@Override
			public void onPurchaseStart() {
				if (!isActive) {
					return;
				}
				if (enterLayout != null) {
					enterLayout.setTvInfo("");
				}
			}

			// Type 15 opens the video room and exits. Type 16 swaps the enter layout for the over
			// layout. Type 17 opens the share room and exits. Any other type does nothing.
			@Override
			public void navigate(int type, String roomName, Bundle data) {
				Logger.info("toStartLiveOK" + type + "isActive" + isActive);
				if (!isActive) {
					return;
				}
				if (type == 15) {
					Navigator.openVideoRoom(activityContext, pageId, createShare);
					exitPage();
				} else if (type == 16) {
					if (enterLayout != null) {
						enterLayout.hide();
					}
					if (overToBackLayout != null) {
						overToBackLayout.show();
					}
				} else if (type == 17) {
					// If the bundle flag isUserCurPushUrl is true, the push URL from the bundle
					// replaces pushUrl and pageType becomes 3. Otherwise only the camera position
					// and cover are updated. A null bundle keeps the values read from the intent.
					if (data != null) {
						boolean isUserCurPushUrl = data.getBoolean("isUserCurPushUrl");
						if (isUserCurPushUrl) {
							pushUrl = data.getString("pushUrl");
							liveCoverUrl = data.getString("liveCover");
							cameraPosition = data.getInt("createCameraPn");
							pageType = 3;
						} else {
							cameraPosition = data.getInt("createCameraPn");
							liveCoverUrl = data.getString("liveCover");
						}
					}
					Navigator.openLiveRoomShare(activityContext, pageId, pageType, pushUrl, createShare, cameraPosition,
							liveCoverUrl);
					exitPage();
				}
			}

			@Override
			public void showLoading() {
				if (!isActive) {
				}
			}

		});
		// Handles the result of the kick request sent from loadData for page type 3.
		dataLoader.setKickListener(new LiveRequestHelper.SimpleResultListener() {

			@Override
			public void onSuccess() {
				if (!isActive) {
					return;
				}
				startLive();
			}

			@Override
			public void onFailure(String error) {
				if (!isActive) {
					return;
				}
				// The server error, when it is not empty, is appended on a new line after the
				// localized failure text, for example "failed\nroom busy".
				String toastTxt = AppContext.context.getResources()
						.getString(com.dorlelor.R.string.basetxt_failed_oadcast2918);
				if (!TextUtils.isEmpty(error)) {
					toastTxt = toastTxt + "\n" + error;
				}
				CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, toastTxt, null, 14);
				exitPage();
			}
		});
	}

	/**
	 * Forwards every message it receives to LiveRoomManager.handleMessage; the runnables posted by
	 * this activity run through the same handler.
	 */
	private static class MessageHandler extends Handler {
		MessageHandler(ZgTcLivePractiseActivity activity) {
			WeakReference<ZgTcLivePractiseActivity> weakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LiveRoomManager.getInstance().handleMessage(msg);
		}
	}

	/**
	 * reTryType 1 posts loadRoomInfo at once, and 2 posts it after 1000 ms; any other value does
	 * nothing. The runnable checks liveController again because releaseResources may null it
	 * before the task runs.
	 */
	private void restartLive(int reTryType) {
		if (liveController == null) {
			Logger.info("管理类为空了");
			return;
		}
		boolean isLiveFinished = liveController.getRoomFinished();
		if (!isLiveFinished) {
			Logger.info("OUT 直播间已结束,不再重复请求房间数据");
			return;
		}
		if (reTryType == 1) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Logger.info("tag", "toReStartLive  type == 1");
					if (liveController != null) {
						liveController.loadRoomInfo();
					}
				}
			});
		} else if (reTryType == 2) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Logger.info("tag", "toReStartLive  type == 2");
					if (liveController != null) {
						liveController.loadRoomInfo();
					}
				}
			}, 1000);
		}

	}

	/**
	 * Unlike restartLive, this reads liveController without a null check, so it relies on being
	 * called only while the page is active.
	 */
	private void reloadUserData() {
		boolean isLiveFinished = liveController.getRoomFinished();
		if (!isLiveFinished) {
			Logger.info("OUT 直播间已结束,不再重复请求用户数据");
			return;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (liveController != null) {
					liveController.loadUserInfo();
				}
			}
		}, 1000);
	}

	/**
	 * releaseResources and the cancel below both null-check, so running them after exitPage has
	 * already released everything is harmless.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
		if (dataLoader != null) {
			dataLoader.cancelStartLive();
		}
		dataLoader = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Back always closes this page through exitPage and consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Releases first, so isActive is false and queued tasks are removed before finish runs.
	 */
	private void exitPage() {
		releaseResources();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Clears the flag and the room flag before removing handler tasks and releasing the
	 * controller, so callbacks arriving during teardown are ignored. Every step is null-guarded,
	 * which makes repeated calls harmless.
	 */
	private void releaseResources() {
		isActive = false;
		if (liveController != null) {
			liveController.setRoomFinished(false);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (liveController != null) {
			liveController.release();
		}
		liveController = null;
		if (dataLoader != null) {
			dataLoader.cancelStartLive();
		}
		dataLoader = null;
	}
}
