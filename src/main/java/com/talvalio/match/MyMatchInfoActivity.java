/*
 * Shows one submitted match entry: an inline video player, a fullscreen overlay player, and share
 * or resubmit actions chosen by the entry's status. initViews relies on activity and matchStatus
 * set by initData, so initData must run first. One VideoMediaPlayer serves both video views, and
 * playback moves between them by handing over a surface holder each time a view's surface is
 * created. Player callbacks carry an index that getVideoViewAt maps back to a view, with -1
 * meaning the fullscreen view. onResume registers the network listener and onPause unregisters it;
 * exiting or destroying the screen destroys the player and sets it to null.
 */
package com.talvalio.match;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.manager_common.NetManager;
import com.talvalio.R;

public class MyMatchInfoActivity extends BaseNActivity implements View.OnClickListener {
	private View statusBarView;
	private LinearLayout titleRootLayout;
	private RelativeLayout titleRelativeLayout;
	private ImageView leftIcon;
	private TextView leftText;
	private TextView titleText;
	private ImageView titleIcon;
	private ImageView rightIcon;
	private TextView rightText;
	private VideoControlView videoView;
	private ImageView coverImage;
	private TextView matchNameText;
	private TextView matchTimeText;
	private TextView matchTypeText;
	private TextView matchLevelText;
	private TextView matchPlaceText;
	private TextView matchContactText;
	private TextView shareButton;
	private LinearLayout shareLayout;
	private LinearLayout auditFailedLayout;
	private TextView auditTipText;
	private TextView auditReasonText;
	private TextView submitButton;
	private VideoControlView fullscreenVideoView;
	/**
	 * Inline view that last asked to play; null until the first onPlayRequested, and the view the
	 * fullscreen overlay hands playback back to on collapse.
	 */
	private VideoControlView activeVideoView;
	private ImageView placeholderImage;

	private Activity activity;
	private NetManager networkManager;
	/**
	 * Player shared by both video views; releaseVideo sets it to null, after which every null
	 * check on it makes the callbacks return early.
	 */
	private VideoMediaPlayer videoPlayer;

	private String title, matchStatus;
	private RelativeLayout titleContainer;
	private String shareTitle;
	private String shareContent;
	private String shareImageUrl;
	private String shareLink;

	@Override
	public void initData() {
		activity = this;
		Intent intent = getIntent();
		if (intent != null) {
			// The status is compared against localized resource strings in updateStatusView, so
			// the extra must carry the same text as the current locale's resource to match a
			// branch.
			matchStatus = intent.getStringExtra("matchStatus");
			Logger.error("tag", "matchStatus:" + matchStatus);
		}
	}

	@Override
	public void initViews() {
		new LoadingDialog(activity);
		videoPlayer = new VideoMediaPlayer();
		networkManager = new NetManager(this);

		titleContainer = findViewById(R.id.rll_title);
		titleRootLayout = findViewById(R.id.ll_title_root);
		statusBarView = findViewById(R.id.v_statusbar);
		titleRelativeLayout = findViewById(R.id.rl_title_root);
		leftIcon = findViewById(R.id.iv_left);
		leftText = findViewById(R.id.tv_left);
		rightIcon = findViewById(R.id.iv_right);
		rightText = findViewById(R.id.tv_right);
		titleText = findViewById(R.id.tv_title);
		titleIcon = findViewById(R.id.iv_title);

		videoView = findViewById(R.id.vcv_player);
		coverImage = findViewById(R.id.iv_cover);

		matchNameText = findViewById(R.id.tv_match_name);
		matchTimeText = findViewById(R.id.tv_match_time);
		matchTypeText = findViewById(R.id.tv_match_type);
		matchLevelText = findViewById(R.id.tv_match_level);
		matchPlaceText = findViewById(R.id.tv_match_place);
		matchContactText = findViewById(R.id.tv_match_contact);
		shareButton = findViewById(R.id.tv_share_des);

		shareLayout = findViewById(R.id.ll_share);
		auditFailedLayout = findViewById(R.id.ll_audit_failed);
		auditTipText = findViewById(R.id.tv_audit_failed_des);
		auditReasonText = findViewById(R.id.tv_audit_failed);
		submitButton = findViewById(R.id.tv_submit_again);

		// Defaults before updateStatusView overrides them for the actual status.
		shareLayout.setVisibility(View.VISIBLE);
		auditFailedLayout.setVisibility(View.GONE);

		fullscreenVideoView = findViewById(R.id.vcv_player_full_screen);

		placeholderImage = findViewById(R.id.iv_cover2);
		placeholderImage.setVisibility(View.GONE);


		//比赛状态更新
		updateStatusView(matchStatus);
		// Fills the title bar: back icon on the left, the title field as text, the share icon on
		// the right, and the status bar height from AppGlobals.
		UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n,
				titleText, title, rightText, null, rightIcon, R.drawable.jpfenxiang,
				statusBarView, AppGlobals.statusBarHeight);
		// The overlay starts hidden and uses the same player as the inline view; position -1 is
		// the value getVideoViewAt maps back to this view.
		fullscreenVideoView.setVisibility(View.GONE);
		fullscreenVideoView.setVideoMediaPlayer(videoPlayer);
		// 设置从什么位置来的视频 -1为全屏展开的View
		fullscreenVideoView.setFromPosition(-1);
		fullscreenVideoView.setDismissView();

		videoView.setVideoMediaPlayer(videoPlayer);
	}

	/** 比赛状态显示 */
	private void updateStatusView(String status) {
		if (CommonUtils.isEqualOrBothEmpty(AppContext.context.getResources().getString(R.string.basetxt_adopt56), status)) {
			// 审核通过
			shareLayout.setVisibility(View.VISIBLE);
			auditFailedLayout.setVisibility(View.GONE);
			shareButton.setText(AppContext.context.getResources().getString(R.string.basetxt_immediasharing1712));
			shareButton.setEnabled(true);
			rightIcon.setVisibility(View.VISIBLE);
		} else if (CommonUtils.isEqualOrBothEmpty(AppContext.context.getResources().getString(R.string.basetxt_to_be_audited139), status)) {
			// 待审核
			shareLayout.setVisibility(View.VISIBLE);
			auditFailedLayout.setVisibility(View.GONE);
			shareButton.setText(AppContext.context.getResources().getString(R.string.basetxt_audit_progress1415));
			shareButton.setEnabled(false);
			rightIcon.setVisibility(View.INVISIBLE);
		} else if (CommonUtils.isEqualOrBothEmpty(AppContext.context.getResources().getString(R.string.basetxt_refuse66), status)) {
			// 审核失败
			shareLayout.setVisibility(View.GONE);
			auditFailedLayout.setVisibility(View.VISIBLE);
			shareButton.setText(AppContext.context.getResources().getString(R.string.basetxt_audit_failed1215));
			shareButton.setEnabled(false);
			rightIcon.setVisibility(View.INVISIBLE);
		} else {
			shareLayout.setVisibility(View.VISIBLE);
			auditFailedLayout.setVisibility(View.GONE);
			shareButton.setText(AppContext.context.getResources().getString(R.string.basetxt_immediasharing1712));
			shareButton.setEnabled(true);
			rightIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bindListeners() {
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		// The share text and the right title icon both lead to showShareDialog through onClick.
		shareButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		videoView.setViewListener(new VideoControlView.VideoViewListener() {
			@Override
			public void onBackPressed(int playPosition, String videoPath) {
				// Back on the inline view expands to fullscreen. The overlay's surface is shown,
				// and the player moves to it only in the overlay's onSurfaceCreated, once that
				// surface exists. The play state shown mirrors whether the player is stopped.
				if (videoView == null || videoPlayer == null ||
						fullscreenVideoView == null) {
					return;
				}

				fullscreenVideoView.setVisibility(View.VISIBLE);
				fullscreenVideoView.showSurfaceView();
				fullscreenVideoView.setFullScreen();
				fullscreenVideoView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
				fullscreenVideoView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
				fullscreenVideoView.setPlayStatus(!videoPlayer.isStopped());
				fullscreenVideoView.hideCover();
			}

			@Override
			public void onPlayRequested(int playPosition, SurfaceHolder holder) {
				if (videoView == null) return;
				// 按需stop旧的，然后start新的
				if (videoPlayer != null) {
					videoPlayer.stopVideo();
				}
				if (activeVideoView != null) {
					activeVideoView.setDismissView();
				}
				activeVideoView = videoView;
				// If the surface already exists the player attaches at once. Otherwise showing the
				// surface triggers onSurfaceCreated, which attaches the player there.
				if (videoView.isSurfaceShowing()) {
					Logger.debug("kkkkkkkkkkkkk" + playPosition);
					if (videoPlayer != null) {
						videoPlayer.setCurPosition(playPosition, holder);
					}
				} else {
					Logger.debug("sssssssssssssss" + playPosition);
					videoView.showSurfaceView();
				}
			}

			@Override
			public void onRetryPlay(int playPosition) {

			}

			@Override
			public void onSurfaceCreated(int playPosition) {
				if (videoView == null || videoPlayer == null) {
					return;
				}
				// Attaches the player to the inline surface at playPosition. If the overlay's
				// surface is still showing, this is a return from fullscreen, so the overlay is
				// dismissed and hidden.
				videoPlayer.setCurPosition(playPosition, videoView.getSurfaceHolder());
				if (fullscreenVideoView == null || !fullscreenVideoView.isSurfaceShowing()) return;
				fullscreenVideoView.setDismissView();
				fullscreenVideoView.setVisibility(View.GONE);
			}
		});

		fullscreenVideoView.setViewListener(new VideoControlView.VideoViewListener() {
			@Override
			public void onBackPressed(int playPosition, String videoPath) {
				if (videoPlayer == null) {
					return;
				}
				if (activeVideoView == null) {
					return;
				}
				// Collapsing fullscreen re-shows the active inline surface; its onSurfaceCreated
				// then reattaches the player and hides this overlay.
				activeVideoView.showSurfaceView();
				activeVideoView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
				activeVideoView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
				activeVideoView.setPlayStatus(!videoPlayer.isStopped());
			}

			@Override
			public void onPlayRequested(int playPosition, SurfaceHolder holder) {

			}

			@Override
			public void onRetryPlay(int playPosition) {

			}

			@Override
			public void onSurfaceCreated(int playPosition) {
				if (videoPlayer == null) {
					return;
				}
				// Ignores surface creation while the overlay is hidden. Otherwise it attaches the
				// player with index -1 so player callbacks route to the overlay, then dismisses
				// the inline view.
				if (fullscreenVideoView == null || !fullscreenVideoView.isShown()) {
					return;
				}
				Logger.info("msg", "surfaceHolderCreated" + playPosition);
				videoPlayer.setCurPosition(-1, fullscreenVideoView.getSurfaceHolder());
				if (activeVideoView != null) {
					activeVideoView.setDismissView();
				}
			}
		});

		// Every player callback resolves its index through getVideoViewAt and returns early if
		// that gives no view.
		videoPlayer.setListener(new VideoMediaPlayer.VideoMediaPlayerListener() {
			@Override
			public void onPrepared2(int index, int width, int height, int spoint) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.hideProgressWheel();
				videoView.hideCover();
				videoView.setVideoWH();
				videoView.showTopMenu();
				videoView.showBottomMenu();
				// On prepare, both the played and buffered progress start at 0 out of spoint.
				videoView.setSeekBarProgress(0, spoint);
				videoView.setSeekBarSecProgress( 0, spoint);
			}

			@Override
			public void onBufferingUpdate2(int index, int bufferpos, int duration) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.hideProgressWheel();
				// The buffered position is shown as the seek bar's secondary progress against
				// duration.
				videoView.setSeekBarSecProgress(bufferpos, duration);
			}

			@Override
			public void onError2(int what, int extra, int index, long curPosition) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				// A playback error marks the view as not playing and shows the network error
				// state.
				videoView.setPlayStatus(false);
				videoView.showNetError();
			}

			@Override
			public void onInfo2(int what, int extra, int index) {

			}

			@Override
			public void onProgress(int index, int pos, int total) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.hideProgressWheel();
				videoView.setSeekBarProgress(pos, total);
			}

			@Override
			public  void onMessage(int index, String message) {

			}

			@Override
			public void onCountdownStart(int index) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.showTopMenu();
				videoView.showBottomMenu();
			}

			@Override
			public void onTimeout(int index) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
				videoView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
			}

			@Override
			public void onLoadStart(int index) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.setPlayStatus(true);
				// Loading counts as playing and shows the spinner until prepare, buffering or
				// progress hides it.
				videoView.showProgressWheel();
			}

			@Override
			public void onPlayCompleted(int index) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
				videoView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
				videoView.setPlayStatus(false);
				// On completion the controls are hidden and the cover is shown again over the
				// finished video.
				videoView.showCover();
			}

			@Override
			public void onStop(int index) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.setPlayStatus(false);
				videoView.hideProgressWheel();
			}

			@Override
			public void onResume(int index) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.setPlayStatus(true);
			}

			@Override
			public void onPause(int index) {
				VideoControlView videoView = getVideoViewAt(index);
				if (videoView == null) {
					return;
				}
				videoView.setPlayStatus(false);
			}
		});

		// The connection toasts appear only through showShortToastInDebug.
		networkManager.setListener(new NetManager.NetStateListener() {
			@Override
			public void onDisconnected() {
				ToastUtils.showShortToastInDebug("nonono");
			}

			@Override
			public void onWifi() {
				ToastUtils.showShortToastInDebug("wifi");

			}

			@Override
			public void onMobile() {
				ToastUtils.showShortToastInDebug("mobile");
				// On a switch to mobile data, the warning dialog appears only if the isNetCheck
				// preference is off and the active inline view is playing.
				if (!UserPrefs.getInstance().isNetCheck()) {
					if (activeVideoView != null && activeVideoView.isPlaying()) {
						activeVideoView.showMobileNetDialog();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Each action is skipped when isThrottledA(500) reports a recent click, so quick repeated
		// taps act once.
		switch (view.getId()) {
			case R.id.iv_left:
				if (!CommonUtils.isThrottledA(500)) {
					exitActivity();
				}
				break;
			case R.id.iv_right:
			case R.id.tv_share_des:
				if (!CommonUtils.isThrottledA(500)) {
					showShareDialog();
				}
				break;
			case R.id.tv_submit_again:
				if (!CommonUtils.isThrottledA(500)) {
					// Opens the join flow with the "myMatchInfo" source, reports RESULT_OK to the
					// caller, and closes this screen.
					ActivityLauncher.openJoinMatch(activity,"myMatchInfo", 0);
					setResult(RESULT_OK);
					finish();
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the fullscreen overlay first through its onBackClick, and leaves the screen
		// only when no overlay is shown; returning true consumes the key either way.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (fullscreenVideoView != null && fullscreenVideoView.isShown()) {
				fullscreenVideoView.onBackClick();
			} else {
				exitActivity();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exitActivity() {
		// The player is destroyed before finish, so no video keeps running while the screen
		// closes.
		releaseVideo();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback when the screen loses focus; after releaseVideo the player is null and
		// this is skipped.
		if (videoPlayer != null) {
			videoPlayer.stopVideo();
		}
		if (networkManager!= null)
			networkManager.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with the unregister in onPause, so network callbacks arrive only while the screen
		// is in the foreground.
		if (networkManager!= null)
			networkManager.register();
	}

	@Override
	protected void onDestroy() {
		// After exitActivity has already run, destroy is skipped here because videoPlayer is null,
		// but clearListener is called again.
		releaseVideo();
		super.onDestroy();
	}

	private void showShareDialog() {
		// Builds a new dialog on each call; a chosen platform opens the share screen with the four
		// share fields, throttled like the clicks.
		ShareDialog shareDialog = new ShareDialog(activity);
		shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
			@Override
			public void onPlatformSelected(String platform) {
				if (!CommonUtils.isThrottledA(500)) {
					ActivityLauncher.openShare(activity, platform, shareTitle, shareContent, shareImageUrl, shareLink, 0);
				}
			}
		});
		shareDialog.showDialog();
	}

	@Override
	public View getLoadingView() {
		return null;
	}

	@Override
	public int getLayoutId() {
		// The layout must contain every view id looked up in initViews.
		return R.layout.activity_try_perform_dir_video;
	}

	@Override
	public void loadData() {

	}

	/**
	 * Destroys the player and drops the reference, then detaches the network listener so onMobile
	 * no longer fires.
	 */
	private void releaseVideo() {
		if (videoPlayer != null) {
			videoPlayer.destroy();
		}
		videoPlayer = null;

		if (networkManager != null) {
			networkManager.clearListener();
		}
	}

	/**
	 * Maps a player index to a view: -1 gives the fullscreen overlay and any other value the
	 * inline view, so index 0 gives videoView. The -1 matches setFromPosition(-1) and the -1
	 * passed to setCurPosition for the overlay's surface.
	 */
	public VideoControlView getVideoViewAt(int index) {
		Logger.error("ollll", "po=" + index);
		if (index == -1) {
			return fullscreenVideoView;
		} else {
			return videoView;
		}
	}

}
