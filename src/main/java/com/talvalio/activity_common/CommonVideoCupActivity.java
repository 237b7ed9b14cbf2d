/*
 * Plays a local video given by the launching Intent, lets the user choose a start and end time on
 * a timeline control, crops that range into a new mp4 and opens an edit screen for it. Intent
 * extras and screen sizes are read in initData. initViews then builds the player, title and
 * control bar inside the root from createRootView, so it needs both of those to have run first.
 * The thumbnail loader's size callback sets up the timeline and starts a worker thread that fills
 * in thumbnails. Control-bar callbacks write the shared startTime, endTime and newDuration fields,
 * which onComplete checks before startRecording hands them to VideoCropper.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.VideoThumbnailLoader;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.video.VideoCropper;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.mvideos.CommonVideoPlayer;
import com.dorlelor.views.mvideos.VideoActionListener;
import com.dorlelor.views.view_dialog.CycleProgressDialog;
import com.talvalio.ActivityLauncher;
import com.talletia.zgtclive.data.MessageHandler;

import java.util.List;

public class CommonVideoCupActivity extends BaseNActivity {
  /**
   * Input video path from the "path" extra; used by the player, the thumbnail loader and the
   * cropper.
   */
  String videoPath;
  private int screenWidth;   // 动态屏幕宽度
  private int screenHeight;// 动态屏幕高度
  /**
   * Title bar height and control bar height in pixels, both derived from screen height in
   * initData.
   */
  int titleHeight;
  private int cutLayoutHeight;
  private RelativeLayout rootLayout;
  private TitleLayout titleLayout;
  // ==================== 控件 ====================
  private CommonVideoPlayer videoPlayer;
  private CommonVideoCupCotrolView controlView;
  // 当前裁剪的开始和结束位置（毫秒）
  long startTime, endTime;
  // 缩略图加载器
  private VideoThumbnailLoader thumbnailLoader;
  /**
   * Set while the thumbnail worker thread runs, so startThumbnailLoading never starts a second
   * one.
   */
  private boolean thumbnailTaskRunning;
  /**
   * Position in the thumbnail id list, shared between the worker loop and the loader callbacks
   * that advance it.
   */
  private int thumbIndex;
  // 进度对话框
  private CycleProgressDialog progressDialog;
  // 视频总时长（毫秒）
  private long videoDuration;
  /**
   * Value of the "from" extra; "JoinMatch" selects the true flag passed to initTimeline.
   */
  private String fromSource;
  /**
   * Side and top margins handed to initTimeline, scaled from screen width and height.
   */
  int horizontalMargin;
  int verticalMargin;
  /**
   * Length of the selected clip as reported by onCutProgress; 0 means no selection has been
   * reported yet.
   */
  private long newDuration;
  /**
   * Last measured root size; onLayout compares against it so control bar layout is redone only on
   * a real size change.
   */
  private int rootWidth;
  private int rootHeight;
  /**
   * Guards startRecording against a second crop while one is in progress; cleared on success,
   * failure or exception.
   */
  boolean isSaving;
  /**
   * Both forwarded unchanged to ActivityLauncher.openVideoEditInfo after a successful crop.
   */
  String hwid;
  int classId;

  @Override
  public View createRootView() {
    // The anonymous layout overrides onLayout to notice the real root size, which can differ from
    // the screen size read in initData.
    rootLayout = new RelativeLayout(context) {
      @Override
      protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int curH = getHeight();
        int curW = getWidth();
        // Only a changed size triggers a repost. The layout that layoutControlView causes keeps
        // the same root size, so it does not loop.
        if (curW != rootWidth || curH != rootHeight) {
          CommonVideoCupActivity.this.rootWidth = curW;
          CommonVideoCupActivity.this.rootHeight = curH;
          // Posted instead of called directly, so new layout params are applied after this layout
          // pass rather than inside it.
          MessageHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
              layoutControlView();
            }
          });
        }
      }
    };
    ViewGroup.LayoutParams viewGroup = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    rootLayout.setLayoutParams(viewGroup);
    rootLayout.setBackgroundColor(getResources().getColor(org.cocos2dx.lib.R.color.black_282630));
    return rootLayout;
  }

  @Override
  public void initData() {
    context = this;
    fromSource = getIntent().getStringExtra("from");
    videoPath = getIntent().getStringExtra("path");
    hwid = getIntent().getStringExtra("hwid");
    classId = getIntent().getIntExtra("classId",0);
    screenWidth = ScreenUtils.getScreenWidth(context);
    screenHeight = ScreenUtils.getScreenHeight(context);
    // Pixel sizes are computed with AppGlobals.proportion from fixed design values and the real
    // screen dimensions.
    titleHeight = (int) AppGlobals.proportion(88, 1334, screenHeight);
    cutLayoutHeight = (int) AppGlobals.proportion(470, 1334, screenHeight);
    horizontalMargin = (int) AppGlobals.proportion(90, 750, screenWidth);
    verticalMargin = (int) AppGlobals.proportion(120, 1334, screenHeight);

  }

  @Override
  public void initEvents() {

  }

  @Override
  public void requestData() {

  }

  @Override
  public int getLayoutResId() {
    // Returns 0; every view on this screen is created in code by createRootView and initViews.
    return 0;
  }

  @Override
  public void initViews() {
    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // 创建视频播放器
    videoPlayer = new CommonVideoPlayer(context, true, false);

    videoPlayer.setVideoPath(videoPath);
    // The player is square, screen width on each side, placed just below the status bar and title
    // bar.
    setViewLayout(videoPlayer, screenWidth, screenWidth, titleHeight + AppGlobals.statusBarHeight);
    rootLayout.addView(videoPlayer);

    // 标题
    titleLayout = new TitleLayout(context);
    setViewLayout(titleLayout, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
    rootLayout.addView(titleLayout);
    titleLayout.setRlTitleRootH(titleHeight);
    titleLayout.setTitleLayoutContent("", org.cocos2dx.lib.R.drawable.iv_back_n, context.getString(org.cocos2dx.lib.R.string.basetxt_Edit_video), "", 0);

    // 底部工具条
    controlView = new CommonVideoCupCotrolView(context);
    // Initial bottom placement from screen height; layoutControlView moves it once the real root
    // height is known.
    setViewLayout(controlView, screenWidth, cutLayoutHeight, screenHeight - cutLayoutHeight);

    rootLayout.addView(controlView);

    titleLayout.titleTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showProgressDialog();
        // The dialog starts non-cancelable in showProgressDialog; only this title-click path makes
        // it cancelable.
        progressDialog.setCancelable(true);
      }
    });
    // 绑定监听
    bindViewListeners();
  }

  // 根据实际尺寸动态生成各控件布局参数
  private void layoutControlView() {
    Logger.info("CommonVideoCupActivity", "lastH=" + (rootHeight - titleHeight - screenWidth - AppGlobals.statusBarHeight) + "titleH="
      + titleHeight + "pw=" + screenWidth + "ph=" + screenHeight + "desLastH=" + cutLayoutHeight
      + "dpi=" + AppGlobals.density + "llRootH=" + rootHeight + "llRootW" + rootWidth + "StatusH=" + AppGlobals.statusBarHeight);
    // Pins the control bar to the bottom of the measured root. The logged lastH is the height left
    // under the title and the square player.
    setViewLayout(controlView, ViewGroup.LayoutParams.MATCH_PARENT, cutLayoutHeight, rootHeight - cutLayoutHeight);
  }

  // ==================== 绑定监听 ====================
  private void bindViewListeners() {

    // 返回按钮
    titleLayout.leftIconView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!CommonUtils.isFastClick(500)) {
          // Code 0 finishes without setResult, so the caller gets Android's default canceled
          // result.
          finishWithResult(0);
        }
      }
    });

    videoPlayer.setCommonVideoPlayerBaseListener(new VideoActionListener() {
      @Override
      public void onSourceChanged(String newSource) {
        if (controlView != null) {
          controlView.showPlayButton();
        }
      }

      @Override
      public void onTimeUpdate(final long currentTime, final long totalTime) {
        MessageHandler.getInstance().post(new Runnable() {
          @Override
          public void run() {
            // Progress is currentTime/totalTime clamped to at most 1. For example, 3000 of 12000
            // gives 0.25, and 12500 of 12000 gives 1. A totalTime of 0 or a negative currentTime
            // leaves it at 0.
            float progress = 0;
            if (currentTime >= 0 && totalTime > 0) {
              progress = (float) currentTime / (float) totalTime;
            }
            if (progress > 1) {
              progress = 1;
            }
            if (controlView != null && controlView.getVCPL() != null) {
              // 横向时间轴进度为[0, 1]区间
              controlView.setProgress(progress);
              // The second overload receives the raw times alongside the fractional progress set
              // just above.
              controlView.setProgress(currentTime, totalTime);
            }
          }
        });

      }

      @Override
      public void onProgressChanged(int percent) {

      }

      @Override
      public void onFileCreated(String path) {
        if (controlView != null) {
          controlView.showPauseButton();
        }
      }

      @Override
      public void onFileFailed(String error) {
        if (controlView != null) {
          controlView.showPlayButton();
        }
      }

      @Override
      public void onFileSaved(String path) {
        //再次重置进度条的值
        videoDuration = videoPlayer.getDuration();
        MessageHandler.getInstance().post(new Runnable() {
          @Override
          public void run() {
            if (controlView != null && controlView.getVCPL() != null) {
              controlView.setDuration(videoDuration);
            }

          }
        });
      }

      @Override
      public void onResult(String path, int errorCode, String description, Bundle event) {
        // Error codes of 4000 or more also reset the control bar to show the play button; every
        // result path shows a toast.
        if (errorCode >= 4000) {
          if (controlView != null) {
            controlView.showPlayButton();
          }
        }

        ToastUtils.showShortToastWithAppContext(path);
      }

      @Override
      public void onMessage(String message) {
        if (controlView != null) {
          controlView.showPauseButton();
        }
      }
    });

    // 缩略图加载器
    thumbnailLoader = new VideoThumbnailLoader(videoPath, new VideoThumbnailLoader.ThumbnailCallback() {

      @Override
      public void onThumbnailReady(String path, long timeUs) {
      }

      @Override
      public void onSizeComputed(int thumbnailCount, int intervalMs, int durationMs) {
        // 切图像尺寸计算完成
        videoDuration = durationMs;
        // Timeline setup waits 1000 ms, then starts thumbnail loading, which reads ids from the
        // timeline just initialised.
        MessageHandler.getInstance().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (CommonUtils.isEqualOrBothEmpty(fromSource, "JoinMatch")) {
              controlView.getVCPL().initTimeline((int) videoDuration, true,  horizontalMargin, verticalMargin);
            } else {
              controlView.getVCPL().initTimeline((int) videoDuration, false,  horizontalMargin, verticalMargin);
            }
            // 开始截取封面
            startThumbnailLoading();
          }
        }, 1000);

      }

      @Override
      public void onError(String error) {

      }
    });

    // 控制条监听
    controlView.setViewListener(new CommonVideoCupCotrolView.ControlListener() {

      @Override
      public void onCutStart(){
        if (videoPlayer != null) {
          videoPlayer.pausePlay();
        }
      }

      @Override
      public void onPause() {
        if (videoPlayer != null) {
          videoPlayer.pausePlay();
        }
      }

      @Override
      public void onPlay() {
        if (videoPlayer != null) {
          videoPlayer.play();
        }
      }

      @Override
      public void onCutProgress(final long startMs, final long endMs, final long duration) {
        // Stores the selection for onComplete and restricts player looping to startMs..endMs.
        startTime = startMs;
        endTime = endMs;
        newDuration = duration;
        MessageHandler.getInstance().post(new Runnable() {
          @Override
          public void run() {
            if (controlView != null) {
              // Integer division drops the remainder, e.g. a duration of 15500 is shown as 15.
              controlView.setCutTotalTime(newDuration/1000);
              if (videoPlayer != null) {
                videoPlayer.setRepeateTime(startTime, endTime);
              }
            }
          }
        });
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onComplete() {
        Logger.info("CommonVideoCupActivity", "startTime=" + startTime + "endTime=" + endTime + "newDuration" + newDuration);
        // 点击完成按钮，开始裁剪并保存
        if (newDuration == 0) {
          ToastUtils.showShortToastWithAppContext(context.getString(org.cocos2dx.lib.R.string.basetxt_Please_wait_51));
          return;
        }
        if (endTime <= startTime) {
          ToastUtils.showShortToastWithAppContext(context.getString(org.cocos2dx.lib.R.string.basetxt_Please_selec28));
          return;
        }
        // A range ending past the known duration only shows a toast; the crop still proceeds.
        if (endTime > videoDuration) {
          ToastUtils.showShortToastWithAppContext(context.getString(org.cocos2dx.lib.R.string.basetxt_Cut_the_clip44) +
            newDuration);
        }

        if (videoPlayer != null) {
          videoPlayer.pausePlay();
        }

        startRecording();
      }
    });
  }

  /**
   * Every child is placed with a top margin in a RelativeLayout, so its vertical position is set
   * only by margin_top.
   */
  private void setViewLayout(View view, int width, int height,  int margin_top) {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
    layoutParams.topMargin = margin_top;
    view.setLayoutParams(layoutParams);
  }

  /**
   * 启动缩略图加载
   */
  private void startThumbnailLoading() {
    // Each id is requested once, and the loop moves on only after a callback raises thumbIndex.
    // The ready callback does this in its posted runnable, the error callback directly. Meanwhile
    // the loop polls every 100 ms.
    if (!thumbnailTaskRunning) {
      thumbnailTaskRunning = true;
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            List<Integer> ids = controlView.getVCPL().getIds();
            thumbIndex = 0;
            int curIds = -1;
            int size = ids.size();
            for (; thumbIndex < size; ) {
              final int id = ids.get(thumbIndex);
              Logger.error("msgmsg","ids"+id+"count"+thumbIndex+"curIds"+curIds);
              // curIds holds the last requested id, so the same id is not requested again while
              // its thumbnail is still pending.
              if (curIds != id) {
                thumbnailLoader.loadThumbnail(videoPath + "", id,0,0, new VideoThumbnailLoader.ThumbnailCallback() {
                  @Override
                  public void onThumbnailReady(final String path, final long timeUs) {
                    MessageHandler.getInstance().post(new Runnable() {
                      @Override
                      public void run() {
                        // 缩略图就绪，更新 UI
                        thumbIndex++;
                        if (controlView.getVCPL() != null) {
                          // The view receives the path and the timestamp joined as one string.
                          controlView.getVCPL().setImageToView(id, path+timeUs);
                        }
                      }
                    });


                  }

                  @Override
                  public void onSizeComputed(int thumbnailCount, int intervalMs, int durationMs) {
                  }

                  @Override
                  public void onError(final String error) {
                    thumbIndex++;
                    MessageHandler.getInstance().post(new Runnable() {
                      @Override
                      public void run() {
                        ToastUtils.showShortToastWithAppContext(error);
                      }
                    });
                  }
                });
                curIds = id;
              }
              Thread.sleep(100);
            }
            // Cleared on normal exit and in the catch, so a later call can start a new run.
            thumbnailTaskRunning = false;
          } catch (Exception e) {
            thumbnailTaskRunning = false;
            e.printStackTrace();
          }
        }
      }).start();

    }
  }

  // 调用视频剪切函数
  private void startRecording() {
    // Returns at once if a crop is already running, so repeated taps on complete start only one
    // crop.
    if (!isSaving) {
      isSaving = true;
    } else {
      return;
    }
    showProgressDialog();
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          String cutDir = FileUtil.createExternalDir(AppConfigHolder.getInstance().getConfig().getVideoDir()).getAbsolutePath();
          // The output name is "rec_" plus the current millisecond time, placed in the configured
          // video directory, which is created if absent.
          String cutName = "rec_" + System.currentTimeMillis() + ".mp4";
          final String finalOutputPath = cutDir + "/" + cutName;
          VideoCropper cropper = new VideoCropper();
          cropper.setInputPath(videoPath);
          cropper.setOutputDir(cutDir);
          cropper.setStartTime(startTime);
          cropper.setEndTime(endTime);
          cropper.setOutputName(cutName);
          cropper.start(new VideoCropper.Callback() {
            @Override
            public void onSuccess() {
              isSaving = false;
              MessageHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                  dismissProgressDialog();
                  // The request code 503 passed here is matched in onActivityResult to close this
                  // screen with an OK result.
                  ActivityLauncher.openVideoEditInfo(context, "doingHW", finalOutputPath, hwid, 503,classId);
                }
              });
            }

            @Override
            public void onFailure(final String message) {
              isSaving = false;
              MessageHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                  dismissProgressDialog();
                  ToastUtils.showShortToastWithAppContext(message);
                }
              });
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
          isSaving = false;
          MessageHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
              dismissProgressDialog();
              // Any exception while preparing or starting the cropper ends in the generic
              // save-failed toast, and the dialog is dismissed.
              ToastUtils.showShortToastWithAppContext(context.getString(org.cocos2dx.lib.R.string.basetxt_Save_video_f17));
            }
          });
        }
      }
    }).start();

  }

  public void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismissDialog();
    }
  }

  /**
   * Any existing dialog is dismissed and dropped first, so each call shows a fresh non-cancelable
   * dialog primed with videoDuration.
   */
  public void showProgressDialog() {
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      progressDialog = null;
    }
    progressDialog = new CycleProgressDialog(context);
    progressDialog.setCancelable(false);
    progressDialog.showDialog();
    progressDialog.setProgressData(videoDuration, true);
  }

  // ==================== 生命周期 ====================
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The edit screen opened after a crop returns OK, which propagates RESULT_OK to this screen's
    // caller.
    if (requestCode == 503 && resultCode == Activity.RESULT_OK) {
      finishWithResult(1);
    }
  }

  @Override
  protected void onDestroy() {
    if (videoPlayer != null) {
      // Releases the player before the base class teardown.
      videoPlayer.release();
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed here and closes the screen without an OK result, like the title
    // back icon.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      finishWithResult(0);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (videoPlayer != null) {
      // Playback is paused whenever the screen leaves the foreground; onResume does not restart
      // it.
      videoPlayer.pausePlay();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * 统一的结束方法（返回时传递结果）
   */
  private void finishWithResult(int code) {
    // Only a positive code sets RESULT_OK; otherwise no result is set before finishing.
    if (code > 0) setResult(Activity.RESULT_OK);
    finish();
  }

}
