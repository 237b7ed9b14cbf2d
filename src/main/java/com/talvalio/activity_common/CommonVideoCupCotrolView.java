/*
 * Builds, entirely in code, the bottom control area of a video trimming screen: a thin playback
 * progress bar on top, a toolbar pinned to the bottom with cancel, complete and overlapping play
 * and pause buttons, and a panel between them holding the cut-range slider, the selected length,
 * the start and end times and a floating time label. Drag events from CommonVideoCutProgressLayout
 * move and relabel the floating label and are forwarded to the single ControlListener, as are
 * throttled button clicks. The owner pushes state back in through setDuration, setCutTotalTime,
 * both setProgress overloads and showPlayButton or showPauseButton. The view never swaps the play
 * and pause icons on its own.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SystemUtil;
import com.dorlelor.views.mvideos.CommonVideoCutProgressLayout;
import com.dorlelor.views.view_common.CircleNumBgNTextView;
import com.dorlelor.views.view_common.MProgressBar;

import org.cocos2dx.lib.R;

/**
 * 视频裁剪布局控制器：包含进度条、时间轴、裁剪工具栏等
 */
public class CommonVideoCupCotrolView extends RelativeLayout {
    private RelativeLayout bottomBar, cutLayoutContainer, controlPanel;
    private TextView cancelTv, completeTv, startTimeTv, endTimeTv, cutTotalTimeTv;
    private ImageView playBtn, pauseBtn;
    private CommonVideoCutProgressLayout cutProgressLayout;
    private Context mContext;
    /**
     * Cached once in initViews; screenWidth is also the right-hand limit used when placing the
     * floating time label.
     */
    private int screenWidth, screenHeight, bottomBarHeight, progressBarHeight;
    private CircleNumBgNTextView progressTv;
    private MProgressBar progressBar;
    /**
     * Null until setViewListener is called; every forwarding path checks it, so events that arrive
     * before then are dropped.
     */
    private ControlListener listener;

     /**
      * Callbacks to the owning screen, invoked from the handlers set up in bindListeners and only
      * while a listener is set.
      */
     public interface ControlListener {
        void onComplete();  // 完成
        void onCancel();  // 取消
        void onPlay();  // 播放
        void onPause();  // 暂停
        /**
         * Receives the slider's start, end and offset unchanged on every range change, whatever
         * handle or drag type caused it.
         */
        void onCutProgress(long startMs, long EndMs, long offsetMs);  // 裁剪进度调整
        /**
         * Called from onDragMove, so it repeats for each move the slider reports rather than once
         * per drag.
         */
        void onCutStart();  // 滑动开始
    }

    /**
     * Only constructor; every child view is created and wired here, so all view fields are
     * non-null once it returns.
     */
    public CommonVideoCupCotrolView(Context context) {
        super(context);
        initViews(context);
    }

    // 初始化视图
    private void initViews(Context context) {
        mContext = context;
        // 屏幕宽
        screenWidth = ScreenUtils.getScreenWidth(context);
        // 屏幕高
        screenHeight = ScreenUtils.getScreenHeight(context);

        // 播放进度条
        progressBarHeight = (int) AppGlobals.proportion(10, 1334, screenHeight);
        progressBar = new MProgressBar(context);
        // The hashCode serves as the view id so the control panel can be placed BELOW this bar;
        // setId must run before those rules read getId.
        progressBar.setId(progressBar.hashCode());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, progressBarHeight);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
        progressBar.setCurNum(1);
        progressBar.setShowMid(false);
        progressBar.setMColor(
                context.getResources().getColor(R.color.black_5d5c66),
                context.getResources().getColor(R.color.red_e5675c),
                context.getResources().getColor(R.color.red_e5675c)
        );

        // 底部工具栏
        bottomBarHeight = (int) AppGlobals.proportion(120, 1334, screenHeight);
        bottomBar = new RelativeLayout(context);
        bottomBar.setId(bottomBar.hashCode());
        bottomBar.setBackgroundColor(context.getResources().getColor(R.color.black_5d5c66));
        LayoutParams barLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, bottomBarHeight);
        // Pinned to the bottom of this view; the control panel later fills exactly the gap between
        // this bar and the progress bar.
        barLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        bottomBar.setLayoutParams(barLayoutParams);
        addView(bottomBar);
        // A full-size child inset by one pixel on each side, over the bar's own background, leaves
        // a one-pixel border of the outer colour around the inner colour.
        View view = new View(context);
        LayoutParams barLayoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        barLayoutParams2.setMargins(1, 1, 1, 1);
        view.setBackgroundColor(context.getResources().getColor(R.color.black_353340));
        view.setLayoutParams(barLayoutParams2);
        bottomBar.addView(view);

        //  底部按钮 取消、完成
        int buttonMargin = (int) AppGlobals.proportion(30, 750, screenWidth);
        int buttonTextSize = (int) AppGlobals.proportion(34, 1334, screenHeight);
        // 取消
        cancelTv = new TextView(context);
        LayoutParams layoutParamsCancel = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParamsCancel.leftMargin = buttonMargin;
        cancelTv.setLayoutParams(layoutParamsCancel);
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        cancelTv.setTextColor(context.getResources().getColor(R.color.app_white));
        cancelTv.setText(context.getString(R.string.cancel));
        cancelTv.setGravity(Gravity.CENTER);
        bottomBar.addView(cancelTv);
        // 完成
        completeTv = new TextView(context);
        LayoutParams layoutParamsComplete = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParamsComplete.addRule(ALIGN_PARENT_RIGHT, TRUE);
        layoutParamsComplete.rightMargin = buttonMargin;
        completeTv.setLayoutParams(layoutParamsComplete);
        completeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        completeTv.setTextColor(context.getResources().getColor(R.color.red_e5675c));
        completeTv.setText(context.getString(R.string.basetxt_complete6));
        completeTv.setGravity(Gravity.CENTER);
        bottomBar.addView(completeTv);

        //  播放、暂停
        // 播放
        int imageWidth1 = (int) AppGlobals.proportion(46, 750, screenWidth);
        int imageHeight1 = (int) AppGlobals.proportion(46, 1334, screenHeight);
        // Play and pause share one size and both centre in the bar, so they overlap; only one is
        // visible at a time, starting with play.
        playBtn = new ImageView(context);
        LayoutParams layoutParams1 = new LayoutParams(imageWidth1, imageHeight1);
        layoutParams1.addRule(CENTER_IN_PARENT, TRUE);
        playBtn.setLayoutParams(layoutParams1);
        playBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playBtn.setImageResource(R.drawable.mn_player_play);
        bottomBar.addView(playBtn);
        // 暂停
        pauseBtn = new ImageView(context);
        LayoutParams layoutParams2 = new LayoutParams(imageWidth1, imageHeight1);
        layoutParams2.addRule(CENTER_IN_PARENT, TRUE);
        pauseBtn.setLayoutParams(layoutParams2);
        pauseBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseBtn.setImageResource(R.drawable.mn_player_pause);
        bottomBar.addView(pauseBtn);
        pauseBtn.setVisibility(GONE);

        // 控制面板：包含 开始时间、结束时间，裁剪进度条
        controlPanel = new RelativeLayout(context);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT height, these two rules make the panel take only the space between the
        // progress bar and the toolbar; both depend on the ids set earlier.
        layoutParams3.addRule(BELOW, progressBar.getId());
        layoutParams3.addRule(ABOVE, bottomBar.getId());
        controlPanel.setLayoutParams(layoutParams3);
        controlPanel.setBackgroundColor(context.getResources().getColor(R.color.black_282630));
        addView(controlPanel);

        //  进度条
        int cutLayoutContainerH = (int) AppGlobals.proportion(134, 1334, screenHeight);
        int cutLayoutContainerTop = (int) AppGlobals.proportion(128, 1334, screenHeight);
        // The slider sits in its own container pushed down from the panel top; the first arguments
        // to proportion place the length and floating labels at 38 to 94 and the slider from 128,
        // all against 1334 and screenHeight, so the labels stay above it.
        cutLayoutContainer = new RelativeLayout(context);
        LayoutParams cutLayoutContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, cutLayoutContainerH);
        cutLayoutContainerLayoutParams.topMargin = cutLayoutContainerTop;
        cutLayoutContainer.setLayoutParams(cutLayoutContainerLayoutParams);
        controlPanel.addView(cutLayoutContainer);
        cutProgressLayout = new CommonVideoCutProgressLayout(context);
        LayoutParams cutProgressLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, cutLayoutContainerH);
        cutProgressLayout.setLayoutParams(cutProgressLayoutParams);
        cutLayoutContainer.addView(cutProgressLayout);

        //  时间轴：包括 截取剪切时间、开始时间、结束时间
        // 剪切时间
        int cutTime = (int) AppGlobals.proportion(38, 1334, screenHeight);
        int cutTimeHeight = (int) AppGlobals.proportion(56, 1334, screenHeight);
        int cutTimeTextSize = (int) AppGlobals.proportion(32, 1334, screenHeight);
        int cutTimePadding = cutTimeHeight / 2;
        int cutLayoutLeft = (int) AppGlobals.proportion(20, 750, screenWidth);
        int cutTimeLayoutRight = (int) AppGlobals.proportion(30, 750, screenWidth);
        cutTotalTimeTv = new TextView(context);
        LayoutParams cutTotalTimeTvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cutTimeHeight);
        cutTotalTimeTvLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        cutTotalTimeTvLayoutParams.topMargin = cutTime;
        cutTotalTimeTvLayoutParams.rightMargin = cutTimeLayoutRight;
        cutTotalTimeTv.setLayoutParams(cutTotalTimeTvLayoutParams);
        cutTotalTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cutTimeTextSize);
        cutTotalTimeTv.setTextColor(context.getResources().getColor(R.color.app_white));
        // Shows zero until setCutTotalTime replaces it.
        cutTotalTimeTv.setText(context.getString(R.string.basetxt_long_time9) + "0s");
        cutTotalTimeTv.setGravity(Gravity.CENTER);
        controlPanel.addView(cutTotalTimeTv);
        // Floating label, shown only while a slider handle is dragged; setProgressTvParams
        // rewrites its leftMargin, so the margin given here is only its first position.
        progressTv = new CircleNumBgNTextView(context);
        LayoutParams progressTvTvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cutTimeHeight);
        progressTvTvLayoutParams.leftMargin = cutLayoutLeft;
        progressTvTvLayoutParams.topMargin = cutTime;
        progressTv.setLayoutParams(progressTvTvLayoutParams);
        progressTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cutTimeTextSize);
        progressTv.setTextColor(context.getResources().getColor(R.color.app_white));
        progressTv.setText("00:00");
        progressTv.setGravity(Gravity.CENTER);
        progressTv.setPadding(cutTimePadding, 0, cutTimePadding, 0);
        controlPanel.addView(progressTv);
        progressTv.setVisibility(GONE);
        // 开始时间
        int cutlayoutContainerRight = (int) AppGlobals.proportion(20, 750, screenWidth);
        int cutTimeBottom = (int) AppGlobals.proportion(28, 1334, screenHeight);
        startTimeTv = new TextView(context);
        LayoutParams startTimeTvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cutTimeHeight);
        startTimeTvLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        startTimeTvLayoutParams.bottomMargin = cutTimeBottom;
        startTimeTvLayoutParams.leftMargin = cutlayoutContainerRight;
        startTimeTv.setLayoutParams(startTimeTvLayoutParams);
        startTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cutTimeTextSize);
        startTimeTv.setTextColor(context.getResources().getColor(R.color.app_white));
        startTimeTv.setText("00:00");
        startTimeTv.setGravity(Gravity.CENTER);
        controlPanel.addView(startTimeTv);
        // 结束时间
        endTimeTv = new TextView(context);
        LayoutParams endTimeTvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cutTimeHeight);
        endTimeTvLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        endTimeTvLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        endTimeTvLayoutParams.bottomMargin = cutTimeBottom;
        endTimeTvLayoutParams.rightMargin = cutlayoutContainerRight;
        endTimeTv.setLayoutParams(endTimeTvLayoutParams);
        endTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cutTimeTextSize);
        endTimeTv.setTextColor(context.getResources().getColor(R.color.app_white));
        endTimeTv.setText("00:00");
        endTimeTv.setGravity(Gravity.CENTER);
        controlPanel.addView(endTimeTv);

        // 监听器
        bindListeners();
    }

    /**
     * Call once playback has started, for example after onPlay; the click handlers only notify the
     * listener and never change which icon is visible.
     */
    public void showPauseButton() {
        if(pauseBtn!=null) {
            pauseBtn.setVisibility(VISIBLE);
        }
        if(playBtn!=null) {
            playBtn.setVisibility(GONE);
        }
    }

    /**
     * Counterpart of showPauseButton, for paused or stopped playback.
     */
    public void showPlayButton() {
        if(pauseBtn!=null) {
            pauseBtn.setVisibility(GONE);
        }
        if(playBtn!=null) {
            playBtn.setVisibility(VISIBLE);
        }
    }

    // 绑定监听器
    private void bindListeners() {
        // 裁剪拖到监听
        cutProgressLayout.setVideoCutProgressLayoutListener(new CommonVideoCutProgressLayout.CutProgressListener() {
            // Forwards each drag move as onCutStart; the floating label is not touched here.
            @Override
            public void onDragMove() {
                if (listener != null) {
                    listener.onCutStart();
                }
            }


            // Centres the label over the touch point by shifting left by half the label width,
            // e.g. left 500 with a 120-pixel label gives 440, then shows it with the handle's
            // time.
            @Override
            public void onDragStart(int type, float left, long videoTime) {
                // 进度时间标签的宽度
                int width = progressTv.getViewW();
                if (type == 1) {
                    left -= width / 2;
                } else {
                    left -= width / 2;
                }
                setProgressTvParams(true, left, videoTime);
            }

            @Override
            public void onCutRangeChanged(long startMs, long endMs, long offsetMs, int type, float left) {
                if (type == -1 || type == 1) {// 拖动start或者end时，更新进度时间标签
                    // 进度时间标签的宽度
                    int width = progressTv.getViewW();
                    // The label shows endMs while the end handle moves and startMs while the start
                    // handle moves.
                    if (type == 1) {// 拖动end
                        left -= width / 2;
                        setProgressTvParams(true, left, endMs);
                    } else {
                        left -= width / 2;
                        setProgressTvParams(true, left, startMs);
                    }
                }
                // Forwarded for every type, including types that leave the label alone, after any
                // label update.
                if (listener != null)
                    listener.onCutProgress(startMs, endMs, offsetMs);
            }

            // Hides the label and sets its text to the final time of the drag.
            @Override
            public void onDragEnd(int type, float left, long videoTime) {
                setProgressTvParams(false, left, videoTime);
            }
        });
        // 播放
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which isThrottledA(500) returns true are dropped before reaching the
                // listener; the same check guards all four buttons.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                if (listener != null) {
                    listener.onPlay();
                }
            }
        });
        // 暂停
        pauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                if (listener != null) {
                    listener.onPause();
                }
            }
        });
        // 取消
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // The slider is reset before onCancel runs, so the owner already sees the reset
                // range.
                setVPLCandel();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // 完成
        completeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Exposes the slider itself to callers that need more than this view's own setters.
     */
    public CommonVideoCutProgressLayout getVCPL() {
        return cutProgressLayout;
    }


    // 设置裁剪总时长
    public void setCutTotalTime(long stringCutTotalTime) {
        // Text is the localized prefix, the raw number and " s", e.g. 15 gives the prefix followed
        // by "15 s"; no rounding or formatting is applied.
        if (cutTotalTimeTv != null) {
            cutTotalTimeTv.setText(mContext.getString(R.string.basetxt_long_time9) + stringCutTotalTime + " s");
        }
    }

    // 设置总时长
    public void setDuration(long duration) {
        // The same duration goes to the slider through setMinW and, formatted, to the end-time
        // label.
        if (cutProgressLayout != null) {
            cutProgressLayout.setMinW(duration);
        }
        if (endTimeTv != null) {
            endTimeTv.setText(String.valueOf(SystemUtil.formatDuration(duration)));
        }
    }

    // 设置当前进度：播放时，进度条更新进度
    public void setProgress(float curNum) {
        // Drives only the thin top bar; the slider's range is set by the two-argument overload.
        if (progressBar != null) {
            progressBar.setCurNum(curNum);
        }
    }

    // 设置进度布局的参数
    public void setProgressTvParams(boolean isShow, float progressTvX, long videoTime) {
        if (isShow) {
            if (progressTv.getVisibility() == GONE) {
                progressTv.setVisibility(VISIBLE);
            }
        } else {
            if (progressTv.getVisibility() == VISIBLE) {
                progressTv.setVisibility(GONE);
            }
        }
        // Only leftMargin of the label's existing params object is changed, in place.
        RelativeLayout.LayoutParams cuttimelayoutParams2 = (RelativeLayout.LayoutParams) progressTv.getLayoutParams();
        int progressTvViewW = progressTv.getViewW();
        // Keeps the label on screen: with screenWidth 1080 and a 200-pixel label, x 950 would end
        // at 1150, so leftMargin becomes 880; x -40 becomes 0; x 300 stays 300.
        if (progressTvViewW + progressTvX > screenWidth) {
            cuttimelayoutParams2.leftMargin = (screenWidth - progressTvViewW);
        } else {
            // The cast drops the fraction, so 300.7 becomes 300.
            cuttimelayoutParams2.leftMargin = (int) (progressTvX < 0 ? 0 : progressTvX);
        }
        // The text is refreshed whether the label is being shown or hidden.
        setProgressTvTime(videoTime);
    }

    // 设置进度时间
    public void setProgressTvTime(long videoTime) {
        if (progressTv != null) {
            progressTv.setText(String.valueOf(SystemUtil.formatDuration(videoTime)));
        }
    }

    // 初始化裁剪布局
    public void setVPLCandel() {
        // Also run by the cancel button before onCancel is sent.
        if (cutProgressLayout != null) {
            cutProgressLayout.resetProgress();
        }
    }

    public void setViewListener(ControlListener listener) {
        // Replaces any earlier listener; passing null stops all forwarding.
        this.listener = listener;
    }

    // 设置开始裁剪、结束裁剪状态
    public void setProgress(long currCutStart, long currCutEnd) {
        // Moves the slider's selected range; the top playback bar is set by the float overload
        // instead.
        if (cutProgressLayout != null) {
            cutProgressLayout.setCurTimeMid(currCutStart, currCutEnd);
        }
    }
}
