/*
 * Builds the live room's overlay of bottom and right-side controls as a RelativeLayout. These are
 * a comment entry, the gift, share, mic-switch, menu, student-list, break, exit and request
 * buttons, two bubble labels, and a right-hand container that stacks a touch area under the
 * periscope layout. Every child starts at 0x0. When onLayout sees the measured size change,
 * applyLayoutSizes and applyButtonLayouts post runnables that give the children real sizes and
 * alignment rules, and the second runnable ends with refreshButtonStates. refreshButtonStates
 * recomputes each control's visibility from LiveRoomManager's screenRotation, liveState and
 * orientation, plus the local linking, queuePosition, oneUp and menuShown fields. Taps become
 * numeric events sent through EventDispatcher rather than being handled here.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.tracking.UserPrefs;

/**
 * Callers change the button state through setLinkingState, setQueuePosition, setOneUP and
 * setMenuStatus. Each stores its value and then re-runs refreshButtonStates, so the visibilities
 * stay consistent with the stored flags.
 */
public class ZgTcLiveCASBtmControlLayout extends RelativeLayout
{
    /**
     * Tag for the Logger.info calls in the root touch listener, onSizeChanged and
     * updateQueueIndicator.
     */
    private String logTag = "ZgTcLiveCASBtmControlLayout";
    /**
     * Assigned first in init, because loadDimens and the layout helpers read resources through
     * this field rather than through getContext.
     */
    public Context context;
    public ZgTcLiveCircleNumBgNTextView commentText;
    public ZgTcLineGride lineGrid;
    public View bottomBar;
    public ImageView giftBtn;
    public ImageView shareBtn;
    public ImageView micChangeBtn;
    public JpLiveMoreLayout moreLayout;
    /**
     * Last measured size seen by onLayout. Both start at 0, so the first non-empty layout pass
     * always triggers sizing. The runnable posted by applyLayoutSizes reads them when it runs, not
     * when it is posted.
     */
    public int layoutWidth;
    public int layoutHeight;
    /**
     * Filled by loadDimens. The runnable in applyLayoutSizes reads the same dimension into a local
     * of the same name instead of using this field.
     */
    public int bottomHeight;//底部栏的高度
    /**
     * Its touch listener adds a periscope bubble and dispatches an event, and returns false so the
     * touch is not consumed.
     */
    public View topSpacer;//右侧容器下半部分的触摸区域
    /**
     * Right-aligned FrameLayout as wide as the periscope dimension. Its bottom margin equals the
     * bottom bar height, so it ends above the bar. topSpacer is added before periscopeLayout, so
     * periscopeLayout is drawn above it.
     */
    public FrameLayout container;
    public ZgTcLivePeriscopeLayout periscopeLayout;
    public ImageView menuBtn;
    public ImageView studentListBtn;
    public ImageView breakBtn;
    public ImageView otherBreakBtn;
    public ImageView exitBtn;
    public ImageView requestBtn;
    public BubbleTextView requestText;
    public BubbleTextView exitText;
    /**
     * Read by the exit, break, other-break, request and guide-label rules. It is only written by
     * setLinkingState, which also resets queuePosition to 0.
     */
    protected boolean linking = false;
    private boolean oneUp;// true时学生列表按钮显示举手图标
    /**
     * 0 means no queue position. A value above 0 shows the "排位 N" label and the alternate request
     * icon while liveState is 3 and not linking. It is also sent as the string payload of the
     * request button's event.
     */
    protected int queuePosition = 0;
    /**
     * Only consulted when screenRotation is neither 2 nor 3 and liveState is neither 2 nor 3; in
     * every other case both the menu button and moreLayout are hidden.
     */
    private boolean menuShown;//true显示更多布局并隐藏菜单按钮，false隐藏更多布局
    /**
     * Both constructors delegate to init, so creating the view from code or from a layout file
     * builds the same child views.
     */
    public ZgTcLiveCASBtmControlLayout(Context context)
    {
        super(context);
        init(context);
    }

    public ZgTcLiveCASBtmControlLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    /**
     * 初始化界面组件
     * @param context
     */
    public void init(Context context)
    {
        this.context = context;
        // Needs the context field set on the line above, since loadDimens reads resources through
        // it.
        loadDimens();
        container = new FrameLayout(context);
        // The container gets RelativeLayout params with a right-align rule, while its own children
        // get FrameLayout params from fitPeriscopeWidth; each must match the type of its parent.
        alignPeriscopeRight(container);
        addView(container);

        topSpacer = new View(context);
        fitPeriscopeWidth(topSpacer);
        container.addView(topSpacer);
        periscopeLayout = new ZgTcLivePeriscopeLayout(context);
        fitPeriscopeWidth(periscopeLayout);
        container.addView(periscopeLayout);
        // collapseView gives every direct child a 0x0 RelativeLayout.LayoutParams. This keeps them
        // invisible in practice until the posted layout runnables size them. It also guarantees
        // the later casts of getLayoutParams to LayoutParams succeed.
        collapseView((bottomBar = new View(context)));
        bottomBar.setBackgroundColor(context.getResources().getColor(R.color.zgtc_white));
        addView(bottomBar);

        collapseView((lineGrid = new ZgTcLineGride(context)));
        addView(lineGrid);

        // The comment entry is a styled text view whose fill and border colours are set later in
        // applyLayoutSizes. Here the border width starts at 0.
        collapseView((commentText = new ZgTcLiveCircleNumBgNTextView(context)));
        commentText.setText(context.getResources().getString(R.string.zgtclive_tv_cmmt_hint));
        commentText.setGravity(Gravity.CENTER_VERTICAL);
        commentText.setTextColor(context.getResources().getColor(R.color.zgtc_gray_cccccc));
        commentText.setPadding(context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_padding), 0, context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_padding), 0);
        commentText.setTypeface(Typeface.SANS_SERIF);
        commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_size));
        commentText.setBoundColor(context.getResources().getColor(R.color.zgtc_gray_cccccc));
        commentText.setBoundWidth(0);
        addView(commentText);

        collapseView((giftBtn = new ImageView(context)));
        giftBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        giftBtn.setImageResource(R.drawable.jplive_pra_liwu);
        addView(giftBtn);

        collapseView((shareBtn = new ImageView(context)));
        shareBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shareBtn.setImageResource(R.drawable.jplive_pra_fenxiang2);
        addView(shareBtn);
        collapseView((micChangeBtn = new ImageView(context)));
        micChangeBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        micChangeBtn.setImageResource(R.drawable.jptv_chuangkouqiehuan);
        addView(micChangeBtn);
        collapseView((menuBtn = new ImageView(context)));
        menuBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        menuBtn.setImageResource(R.drawable.jplive_pra_gengduo);
        addView(menuBtn);
        collapseView((studentListBtn = new ImageView(context)));
        studentListBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        studentListBtn.setImageResource(R.drawable.jplive_pra_liebiao_xuesheng);
        addView(studentListBtn);

        collapseView((breakBtn = new ImageView(context)));
        breakBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        breakBtn.setImageResource(R.drawable.jplive_pra_jieshu);
        addView(breakBtn);
        collapseView((otherBreakBtn = new ImageView(context)));
        otherBreakBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        otherBreakBtn.setImageResource(R.drawable.jplive_pra_jieshu);
        addView(otherBreakBtn);
        collapseView((exitBtn = new ImageView(context)));
        exitBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        exitBtn.setImageResource(R.drawable.jplive_pra_tuichulianmai);
        addView(exitBtn);
        collapseView((requestBtn = new ImageView(context)));
        requestBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        requestBtn.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
        addView(requestBtn);
        // The request label's text is filled in by updateQueueIndicator when a queue position is
        // known.
        collapseView((requestText = new BubbleTextView(context)));
        requestText.setTextColor(getResources().getColor(R.color.app_white));
        requestText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(requestText);
        collapseView((moreLayout = new JpLiveMoreLayout(context)));
        moreLayout.setGravity(Gravity.CENTER_VERTICAL);
        moreLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(moreLayout);
        // The exit guide label has fixed text and is shown at most once per setGuideExitMic pass
        // that finds the guide preference still enabled.
        collapseView((exitText = new BubbleTextView(context)));
        exitText.setTextColor(getResources().getColor(R.color.app_white));
        exitText.setGravity(Gravity.CENTER_HORIZONTAL);
        exitText.setText(context.getResources().getString(R.string.jplive_pre_guide_exit));
        addView(exitText);
        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners()
    {
        // This file changes menuShown only through setMenuStatus, so the tap itself does not open
        // moreLayout; it only reports the tap.
        menuBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!CommonUtils.isThrottled(300))
                {
                    EventDispatcher.getInstance().dispatch(4108, "", null);
                }
            }
        });
        giftBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!CommonUtils.isThrottled(300))
                {
                    EventDispatcher.getInstance().dispatch(3111, "", null);
                }
            }
        });

        studentListBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!CommonUtils.isThrottled(300))
                {
                    EventDispatcher.getInstance().dispatch(4100, "", null);
                }
            }
        });
        breakBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!CommonUtils.isThrottled(300))
                {
                    EventDispatcher.getInstance().dispatch(4101, "", null);
                }
            }
        });
        // Dispatches the same event id as breakBtn. The two buttons differ in size and position,
        // and in the liveState that shows them: breakBtn shows for 1 and otherBreakBtn for 2, both
        // only while linking.
        otherBreakBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!CommonUtils.isThrottled(300))
                {
                    EventDispatcher.getInstance().dispatch(4101, "", null);
                }
            }
        });
        exitBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!CommonUtils.isThrottled(300))
                {
                    EventDispatcher.getInstance().dispatch(4102, "", null);
                }
            }
        });
        requestBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!CommonUtils.isThrottled(300))
                {
                    // The payload is queuePosition as a decimal string, for example "3" when third
                    // in the queue or "0" when not queued.
                    EventDispatcher.getInstance().dispatch(4103, "" + queuePosition, null);
                }
            }
        });
        commentText.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                EventDispatcher.getInstance().dispatch(3115, "", null);
            }
        });
        // Only logs the action code; returning false leaves touch handling on this layout
        // unchanged.
        setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Logger.info(logTag, "onTouch" + event.getAction());
                return false;
            }
        });
        // A plain View is not clickable, so returning false here leaves ACTION_DOWN unconsumed.
        // Under Android's dispatch rules the rest of that gesture is not delivered to this view,
        // so in practice each press adds one bubble and sends one event, and the touch continues
        // to other views.
        topSpacer.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                periscopeLayout.tryAddBubble();
                EventDispatcher.getInstance().dispatch(3119, "", null);
                return false;
            }


        });
        shareBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EventDispatcher.getInstance().dispatch(3125, "", null);

            }
        });
        micChangeBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EventDispatcher.getInstance().dispatch(4114, "", null);
            }
        });
    }
    /**
     * 加载控件对应的尺寸
     */
    public void loadDimens()
    {
        bottomHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
        context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_shader_v_h);
    }

    /**
     * 应用布局的尺寸
     */
    public void applyLayoutSizes()
    {
        try
        {
            loadDimens();
            if (!LiveRoomManager.getInstance().hasRoom())
                return;
            // Posting moves the layout-param changes out of the onLayout call that triggered them;
            // each setLayoutParams then requests a fresh layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_nomal_pv_right);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topSpacer.getLayoutParams();
                    // Covers the lower half of the layout's height: with a 1000 px tall layout,
                    // the top margin is 500 and the height is 500.
                    params.height = layoutHeight / 2;
                    params.topMargin = layoutHeight / 2;
                    topSpacer.setLayoutParams(params);

                    LayoutParams bottomParams = (LayoutParams) bottomBar.getLayoutParams();
                    bottomParams.width = LayoutParams.MATCH_PARENT;
                    int bottomHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
                    bottomParams.height = bottomHeight;
                    bottomParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    bottomBar.setLayoutParams(bottomParams);
                    LayoutParams gridParams = (LayoutParams) lineGrid.getLayoutParams();
                    gridParams.width = LayoutParams.MATCH_PARENT;
                    gridParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_shader_v_h);
                    gridParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    // A bottom margin equal to the bar height stacks lineGrid directly on top of
                    // bottomBar.
                    gridParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
                    lineGrid.setLayoutParams(gridParams);
                    // cmmt
                    int cmmtWidth = layoutWidth;
                    int cmmtRightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_rmax);
                    int cmmtRightMarginForVisitor = context.getResources().getDimensionPixelOffset(R.dimen.zgtc_dimen_tv_cmmt_v_w_rvmax);
                    int cmmtMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_max);
                    // Outside autoplay, the width can only shrink: it becomes layoutWidth minus a
                    // right reserve when that is positive and below the maximum. Example: width
                    // 1080, reserve 400, maximum 800 gives 680, so 680 is used. Width 1500 gives
                    // 1100, so the 800 maximum stays. With a very narrow layout the difference is
                    // 0 or less and the maximum stays.
                    if (!LevelStyle.isAutoPlay)// 自动播放则使用default宽度
                    {
                        int maxWidth = cmmtWidth - cmmtRightMargin;
                        // When room data is present and identity is 0, a different right reserve
                        // is used. It is read with getDimensionPixelOffset, which truncates
                        // instead of rounding.
                        if (LiveRoomManager.getInstance().getRoomData() != null && LiveRoomManager.getInstance().getRoomData().getIdentity() == 0) {
                            maxWidth = cmmtWidth - cmmtRightMarginForVisitor;
                        }
                        if (maxWidth > 0 && maxWidth < cmmtMaxWidth)
                        {
                            cmmtMaxWidth = maxWidth;
                        }
                    }
                    LayoutParams cmmtParams = (LayoutParams) commentText.getLayoutParams();
                    cmmtParams.width = cmmtMaxWidth;
                    cmmtParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_h);
                    cmmtParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    cmmtParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_left);
                    cmmtParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_bottom);
                    commentText.setLayoutParams(cmmtParams);
                    commentText.setPaintColor(context.getResources().getColor(R.color.jplive_cmt_btn_bg));
                    commentText.setBoundColor(context.getResources().getColor(R.color.zgtc_cmmt_tvbtn_bound_bg));
                }
            });

            // Both branches use INVISIBLE rather than GONE, so bottomBar and lineGrid keep their
            // layout space while not being drawn.
            if (LevelStyle.isAutoPlay)
            {
                bottomBar.setVisibility(View.INVISIBLE);
                lineGrid.setVisibility(View.INVISIBLE);
            }
            else {
                bottomBar.setVisibility(View.INVISIBLE);
                lineGrid.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 应用按钮布局样式
     */
    protected void applyButtonLayouts()
    {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gift margins depend on screenRotation, orientation and liveState, so
                    // setGiftBtnStatus re-runs this helper when state changes.
                    layoutGiftBtn();
                    LayoutParams shareParams = (LayoutParams) shareBtn.getLayoutParams();
                    shareParams.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    shareParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    // shareBtn and menuBtn get identical size and margins and so occupy the same
                    // spot. Their visibility rules exclude each other: shareBtn needs rotation 2
                    // or 3 or liveState 2 or 3, and menuBtn needs neither. micChangeBtn shares the
                    // size and top margin with its own right margin.
                    shareParams.addRule(ALIGN_PARENT_TOP, TRUE);
                    shareParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    shareParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_bottom);
                    shareParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_right);
                    shareBtn.setLayoutParams(shareParams);
                    LayoutParams micChangeParams = (LayoutParams) micChangeBtn.getLayoutParams();
                    micChangeParams.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    micChangeParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    micChangeParams.addRule(ALIGN_PARENT_TOP, TRUE);
                    micChangeParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    micChangeParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_bottom);
                    micChangeParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_micchange_v_right);
                    micChangeBtn.setLayoutParams(micChangeParams);

                    LayoutParams menubtnParams = (LayoutParams) menuBtn.getLayoutParams();
                    menubtnParams.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    menubtnParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    menubtnParams.addRule(ALIGN_PARENT_TOP, TRUE);
                    menubtnParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    menubtnParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_bottom);
                    menubtnParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_right);
                    menuBtn.setLayoutParams(menubtnParams);
                    LayoutParams listBtnParams = (LayoutParams) studentListBtn.getLayoutParams();
                    listBtnParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_w);
                    listBtnParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_h);
                    listBtnParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    listBtnParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    listBtnParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_r);
                    listBtnParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_b);
                    studentListBtn.setLayoutParams(listBtnParams);

                    LayoutParams breakParams = (LayoutParams) breakBtn.getLayoutParams();
                    breakParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_w);
                    breakParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_h);
                    breakParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    breakParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    breakParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_r);
                    breakParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_b);
                    breakBtn.setLayoutParams(breakParams);

                    LayoutParams otherbreakParams = (LayoutParams) otherBreakBtn.getLayoutParams();
                    otherbreakParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_w);
                    otherbreakParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_h);
                    otherbreakParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    otherbreakParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    otherbreakParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_r);
                    otherbreakParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_b);
                    otherBreakBtn.setLayoutParams(otherbreakParams);
                    LayoutParams exitParams = (LayoutParams) exitBtn.getLayoutParams();
                    exitParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_w);
                    exitParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_h);
                    exitParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    exitParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    exitParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_r);
                    exitParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_b);
                    exitBtn.setLayoutParams(exitParams);
                    LayoutParams requestParams = (LayoutParams) requestBtn.getLayoutParams();
                    requestParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_w);
                    requestParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_h);
                    requestParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    requestParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    requestParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_r);
                    requestParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_b);
                    requestBtn.setLayoutParams(requestParams);

                    // With WRAP_CONTENT width, the label grows with its text but never shrinks
                    // below this minimum.
                    requestText.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_w));
                    LayoutParams txParams = (LayoutParams) requestText.getLayoutParams();
                    txParams.width = LayoutParams.WRAP_CONTENT;
                    txParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_h);
                    txParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    txParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    txParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_r);
                    txParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_b);
                    requestText.setLayoutParams(txParams);
                    requestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_size));




                    LayoutParams moreLayStub = (LayoutParams) moreLayout.getLayoutParams();
                    moreLayStub.width = LayoutParams.WRAP_CONTENT;
                    moreLayStub.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_ll_h);
                    moreLayStub.addRule(ALIGN_PARENT_TOP, TRUE);
                    moreLayStub.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    moreLayStub.topMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_d_ll_t);
                    moreLayout.setLayoutParams(moreLayStub);
                    // Left padding is half the bar height; for example an 80 px tall row gets 40
                    // px of padding on the left.
                    moreLayout.setPadding(moreLayStub.height / 2, 0, 0, 0);
                    // exitText uses the same dimensions as requestText and so shares its spot. The
                    // shown methods never show both: requestText needs not linking, and exitText
                    // needs linking.
                    exitText.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_w));
                    LayoutParams exitPraParams = (LayoutParams) exitText.getLayoutParams();
                    exitPraParams.width = LayoutParams.WRAP_CONTENT;
                    exitPraParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_h);
                    exitPraParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                    exitPraParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                    exitPraParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_r);
                    exitPraParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_b);
                    exitText.setLayoutParams(txParams);
                    exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_size));
                    // Visibility is applied only here, after every param above is set; an
                    // exception part way through skips it.
                    refreshButtonStates();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-runs sizing only when the measured size differs from the stored one, for example
     * 1080x1920 to 1920x1080 on rotation. Both calls post their work, so this pass itself does not
     * alter child params.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        int newWidth = getMeasuredWidth(), newHeight = getMeasuredHeight();
        if (newWidth != layoutWidth || layoutHeight != newHeight)
        {
            layoutWidth = newWidth;
            layoutHeight = newHeight;
            applyLayoutSizes();
            applyButtonLayouts();
        }
    }

    @Override
    public void onScreenStateChanged(int screenState)
    {
        super.onScreenStateChanged(screenState);
        // Only logs the new screen state under a separate tag; the layout is not changed.
        Logger.error("msgmsg", "screenState" + screenState);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.info(logTag, "onSizeChanged" + w + "h=" + h);
    }

    /**
     * 刷新 按钮状态
     */
    public void refreshButtonStates()
    {
        setMenuBtnStatus();
        setMoreLayoutStatus();
        setShareBtnStatus();
        setExitBtnStatus();
        setBreakBtnStatus();
        updateStudentListBtn();
        updateQueueIndicator();
        setGiftBtnStatus();
        setOtherBreakBtnStatus();
        setGuideExitMic();
        setMICChangeIv();

    }

    /**
     * 设置分享按钮状态
     */
    public void setShareBtnStatus()
    {
        if (shareBtn != null)
        {
            if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3)
            {
                shareBtn.setVisibility(VISIBLE);
            }
            else
            {
                if (LiveRoomManager.getInstance().liveState == 2 ||
                        LiveRoomManager.getInstance().liveState == 3)
                {
                    shareBtn.setVisibility(VISIBLE);
                }
                else
                    shareBtn.setVisibility(GONE);
            }
        }

    }

    /**
     * 设置退出连麦按钮状态
     */
    private void setExitBtnStatus()
    {
        if (exitBtn != null)
        {
            if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3)
            {
                exitBtn.setVisibility(GONE);
            }
            else
            {
                if (LiveRoomManager.getInstance().liveState == 3)
                {
                    if (linking)
                    {
                        exitBtn.setVisibility(VISIBLE);
                    }
                    else
                    {
                        exitBtn.setVisibility(GONE);
                    }

                }
                else
                {
                    exitBtn.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 设置举手按钮的点击状态
     *
     * @param clickable
     */
    public void setClickRequestStatus(boolean clickable)
    {
        if (requestBtn != null)
        {
            if (LiveRoomManager.getInstance().liveState == 3)
            {
                if (clickable)
                {
                    requestText.setVisibility(GONE);
                    requestBtn.setImageResource(R.drawable.jplive_pra_jushou_xuesheng2);
                }
                else
                {
                    requestText.setVisibility(GONE);
                    requestBtn.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
                }
            }
            else
            {
                requestBtn.setVisibility(GONE);
                requestText.setVisibility(GONE);
            }
        }
    }

    /**
     * Visible when screenRotation is 2 or 3, or when liveState is 2 or 3. Margins are recomputed
     * only in the non-rotation branch; with rotation 2 or 3 the params from the last layoutGiftBtn
     * call stay.
     */
    public void setGiftBtnStatus()
    {
        if (giftBtn != null) {
            if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3) {
                giftBtn.setVisibility(VISIBLE);
            } else {
                if (LiveRoomManager.getInstance().liveState == 3) {
                    if (giftBtn != null)
                        giftBtn.setVisibility(VISIBLE);
                } else if (LiveRoomManager.getInstance().liveState == 2) {
                    if (giftBtn != null)
                        giftBtn.setVisibility(VISIBLE);
                } else
                {
                    if (giftBtn != null)
                        giftBtn.setVisibility(GONE);
                }
                layoutGiftBtn();
            }
        }
    }

    /**
     * Picks one of two margin pairs. Rotation 2 or 3 uses the request-button margins. Otherwise
     * orientation 2 or 3, or liveState 2, uses the gift margins, and anything else falls back to
     * the request-button margins. Example: rotation 0, orientation 1, liveState 3 gives the
     * request-button pair.
     */
    private void layoutGiftBtn()
    {
        LayoutParams giftBtnParams = (LayoutParams) giftBtn.getLayoutParams();
        giftBtnParams.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_iv_gift_v_w);
        giftBtnParams.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_iv_gift_v_h);
        giftBtnParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        giftBtnParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        if (LiveRoomManager.getInstance().screenRotation == 2 ||
                LiveRoomManager.getInstance().screenRotation == 3) {

            giftBtnParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_r);
            giftBtnParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_b);
        } else {
            if (LiveRoomManager.getInstance().getOrientation() == 2)
            {
                giftBtnParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_tv_gift_v_right);
                giftBtnParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_tv_gift_v_bottom);
            }
            else if (LiveRoomManager.getInstance().getOrientation() == 3)
            {
                giftBtnParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_tv_gift_v_right);
                giftBtnParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_tv_gift_v_bottom);
            }
            else {
                if (LiveRoomManager.getInstance().liveState == 2) {
                    giftBtnParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_tv_gift_v_right);
                    giftBtnParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_tv_gift_v_bottom);
                } else {
                    giftBtnParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_r);
                    giftBtnParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_b);
                }
            }
        }
        giftBtn.setLayoutParams(giftBtnParams);
    }

    /**
     * Children of the FrameLayout container need FrameLayout.LayoutParams: fixed periscope width,
     * full container height.
     */
    private void fitPeriscopeWidth(View view)
    {

        view.setLayoutParams(new FrameLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_periscope_layout_w),
                LayoutParams.MATCH_PARENT));
    }

    /**
     * The bottom margin equals the bottom bar height, so the container and the bubble area inside
     * it stop above the bar.
     */
    private void alignPeriscopeRight(View view)
    {
        LayoutParams params = new LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_periscope_layout_w),
                LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT, TRUE);
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
        view.setLayoutParams(params);
    }

    /**
     * 将控件尺寸收缩为0
     *
     * @param view
     */
    private void collapseView(View view)
    {
        view.setLayoutParams(new LayoutParams(0, 0));
    }

    /**
     * 设置菜单控件的状态
     *
     * @param visible true显示更多布局并隐藏菜单按钮，false隐藏更多布局
     */
    public void setMenuStatus(boolean visible)
    {
        menuShown = visible;
        refreshButtonStates();
    }

    /**
     * 设置更多按钮状态
     */
    public void setMenuBtnStatus()
    {
        if (menuBtn != null)
        {
            if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3)
            {
                menuBtn.setVisibility(GONE);
            }
            else
            {
                if (LiveRoomManager.getInstance().liveState == 2)
                {
                    menuBtn.setVisibility(GONE);
                }
                else if(LiveRoomManager.getInstance().liveState == 3)
                {
                    menuBtn.setVisibility(GONE);
                }
                else
                {
                    if (menuShown)
                    {
                        menuBtn.setVisibility(GONE);
                    }
                    else
                    {
                        menuBtn.setVisibility(VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * 更新更多布局控件的状态
     */
    public void setMoreLayoutStatus()
    {
        if (moreLayout != null)
        {
            if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3)
            {
                moreLayout.hide();
            }
            else
            {
                if (LiveRoomManager.getInstance().liveState == 2)
                {
                    moreLayout.hide();
                }
                else if(LiveRoomManager.getInstance().liveState == 3)
                {
                    moreLayout.hide();
                }
                else
                {
                    if (menuShown)
                    {
                        moreLayout.show();
                    }
                    else
                    {
                        moreLayout.hide();
                    }
                }
            }
        }
    }

    /**
     * 设置下麦按钮状态
     */
    private void setBreakBtnStatus()
    {
        if (breakBtn != null) {
            if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3) {
                breakBtn.setVisibility(GONE);
            } else {
                if (LiveRoomManager.getInstance().liveState == 1) {
                    if (linking) {
                        breakBtn.setVisibility(VISIBLE);
                    } else {
                        breakBtn.setVisibility(GONE);
                    }
                } else {
                    breakBtn.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 设置另一个下麦按钮状态
     */
    public void setOtherBreakBtnStatus()
    {
        if (otherBreakBtn != null) {
            if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3) {
                otherBreakBtn.setVisibility(GONE);
            }
            else
                {
                    if (LiveRoomManager.getInstance().liveState == 2)
                    {
                    if (linking) {
                        otherBreakBtn.setVisibility(VISIBLE);
                    } else {
                            otherBreakBtn.setVisibility(GONE);
                        }
                    } else
                    {
                        otherBreakBtn.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Shows the exit guide label when liveState is 3, linking is true and UserPrefs.isGuideExitMic
     * returns true. It then starts a three-second timer to hide it and writes false through
     * UserPrefs.setGuideExitMic. Any refresh that finds the condition false hides the label at
     * once, even before the timer ends.
     */
    public void setGuideExitMic()
    {
        if  (LiveRoomManager.getInstance().liveState == 3 && linking && UserPrefs.isGuideExitMic())
        {
            exitText.setVisibility(VISIBLE);
            hideViewDelayed(exitText);
            UserPrefs.setGuideExitMic(false);
        }
        else
        {
            exitText.setVisibility(GONE);
        }
    }

    /**
     * Shown only when liveState is 2 and LiveRoomManager reports the live as active; unlike the
     * other buttons, screenRotation is not checked.
     */
    public void setMICChangeIv()
    {
        if  (LiveRoomManager.getInstance().liveState == 2&&LiveRoomManager.getInstance().isLiveActive())
        {
                micChangeBtn.setVisibility(VISIBLE);
        }
        else
        {
            micChangeBtn.setVisibility(GONE);
        }
    }

    /**
     * 更新学生列表按钮状态
     */
    public void updateStudentListBtn()
    {
        if (studentListBtn != null) {
            if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3) {
                studentListBtn.setVisibility(GONE);
            } else {
                if (LiveRoomManager.getInstance().liveState == 1 || LiveRoomManager.getInstance().liveState == 2) {
                    studentListBtn.setVisibility(VISIBLE);
                    if (oneUp) {
                        studentListBtn.setImageResource(R.drawable.jplive_pra_jushou);
                    } else {
                        studentListBtn.setImageResource(R.drawable.jplive_pra_liebiao_xuesheng);
                    }
                } else {
                    studentListBtn.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 设置连麦状态
     */
    public void setLinkingState(boolean isLinking)
    {
        linking = isLinking;
        queuePosition = 0;
        refreshButtonStates();
    }

    /**
     * 更新队列序号
     */
    public void updateQueueIndicator()
    {
        if (requestBtn != null)
        {
            Logger.info(logTag, "showChangeQueIv" + queuePosition + "isLinking" + linking + "cid" +
                    LiveRoomManager.getInstance().liveState);

            if (LiveRoomManager.getInstance().getOrientation() != 2 &&
                    LiveRoomManager.getInstance().getOrientation() != 3)
            {
                requestBtn.setVisibility(GONE);
                requestText.setVisibility(GONE);
            }
            else if (LiveRoomManager.getInstance().screenRotation == 2 ||
                    LiveRoomManager.getInstance().screenRotation == 3)
            {
                requestBtn.setVisibility(GONE);
                requestText.setVisibility(GONE);
            }
            else
            {
                if (LiveRoomManager.getInstance().liveState == 3)
                {
                    if (!linking)
                    {
                        requestBtn.setVisibility(VISIBLE);
                        if (queuePosition > 0)
                        {
                            requestText.setVisibility(VISIBLE);
                            requestText.setText("排位 " + queuePosition);
                            requestBtn.setImageResource(R.drawable.jplive_pra_jushou_xuesheng2);
                        }
                        else
                        {
                            requestText.setVisibility(GONE);
                            requestBtn.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
                        }
                    }
                    else
                    {
                        requestBtn.setVisibility(GONE);
                        requestText.setVisibility(GONE);
                    }
                }
                else
                {
                    requestBtn.setVisibility(GONE);
                    requestText.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * -1 leaves queuePosition untouched and only swaps the icon through setClickRequestStatus:
     * false when queued, true when not. Other values are stored when not linking; while linking
     * only 0 is stored, so position 5 is ignored. That path then refreshes.
     */
    public void setQueuePosition(int position)
    {
        if (position == -1)
        {
            if (queuePosition > 0)
            {
                setClickRequestStatus(false);
            }
            else
            {
                setClickRequestStatus(true);
            }
        }
        else
        {
            if (!linking || position == 0)
                queuePosition = position;
            refreshButtonStates();
        }
    }

    /**
     * Stores whether the student-list button should show the hand-raise icon, then refreshes.
     */
    public void setOneUP(boolean isOneUp) {
        oneUp = isOneUp;
        refreshButtonStates();

    }

    /**
     * INVISIBLE keeps both views' space. Nothing in this file sets commentText visible again, but
     * the next setGiftBtnStatus can show giftBtn again.
     */
    public void hideCommentAndGift()
    {
        commentText.setVisibility(View.INVISIBLE);
        giftBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses a three-second ValueAnimator purely as a timer; its 0 to 100 values are ignored and
     * only onAnimationEnd matters, setting the target GONE. No handle is kept, so each call starts
     * an independent timer that nothing here cancels.
     */
    private void hideViewDelayed(final View target)
    {
        final ValueAnimator va = ValueAnimator.ofInt(0, 100);
        va.setDuration(3000);
        va.start();
        va.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                if (target != null)
                {
                    target.setVisibility(View.GONE);
                }

            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
    }
}
