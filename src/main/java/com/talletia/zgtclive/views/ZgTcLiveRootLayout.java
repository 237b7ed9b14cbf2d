/*
 * Builds the live-room screen as one stack of child views over a video view and wires them to the
 * app's event and data singletons. initViews adds the children in drawing order, picking the
 * comment layer and play controls from liveType, and then registers listeners and sizes the
 * layers. One EventDispatcher callback turns UI event codes into calls on LiveRoomManager,
 * LiveDataManager, AccountNavigator and the child views. Touches are intercepted once a horizontal
 * drag wins, and onTouch then slides the overlay layers sideways and lets a fling or release
 * decide where they settle. Orientation changes flip LevelStyle.isAutoPlay, which the layout,
 * swipe and tap code all read.
 */
package com.talletia.zgtclive.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PermissionUtils;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.WatchListAdapter;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.EventListener;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.tracking.LiveRemindTracker;

import java.util.List;

import live.room.bridge.api.AccountNavigator;

/**
 * Root FrameLayout of the live room, and also its own touch listener. Children are reached through
 * public fields, so callers outside this class may hold and change them directly.
 */
public class ZgTcLiveRootLayout extends FrameLayout implements View.OnTouchListener {

    /**
     * Set to true when the event handler switches to landscape and to false when it or
     * setOutChangeScreenV returns to portrait. Nothing in this class reads it.
     */
    public  boolean landscapeRequested = false;
    /**
     * Height in pixels of the video band worked out in updateLayoutSize. In portrait, onTouch
     * counts a tap for the horizontal layouts only when it lands between 0 and this value.
     */
    private float videoHeight;

    // 滑动阈值
    public static int swipeThreshold = 600;
    // 滑动状态
    private int swipeState;
    /**
     * Kept from initViews and cast to Activity in many places, so it must be an Activity context.
     */
    protected Context context;
    protected View contentView;
    /**
     * Both stay 0 until the first onLayout with a non-zero width, so any size worked out from them
     * before that is 0.
     */
    protected int screenWidth;
    protected int screenHeight;


    /**
     * Picks the child set: 0 and 2 build commentShopLayout, 1 and 3 build
     * verticalCommentShopLayout, and 2 and 3 also build playControlLayout. Constructors that take
     * it assign it before initViews runs.
     */
    public  int liveType=0;
    /**
     * Set only by setAuthorSpcParams. While true, drags do not move the overlays and releases skip
     * handleFling.
     */
    private boolean authorMode;
    public ZgTcEditTextDialog editTextDialog;
    public TextView netTipView;

    /**
     * Null unless liveType is 2 or 3, which is why the methods that forward to it check for null.
     */
    public ZgTcLivePlayControlLayout playControlLayout;
     public ZgTcLiveUserLayout userLayout;

    public UserInfoDialog playerInfoDialog;
    public RedBagDialog luckyBagDialog;
    public RedBagShareDialog redBagDialog;
    public ControlDialog couponDialog;
    public SimpleDialog shareDialog;
    public RelativeLayout overlayLayout;

    public ZgTcLiveGiftAnimBigView giftAnimView;
    /**
     * Null unless liveType is 0 or 2. The vertical field below is null unless liveType is 1 or 3.
     */
    public ZgTcLiveCmmtAndShopLayout commentShopLayout;
    public ZgTcLiveVCmmtAndShopLayout verticalCommentShopLayout;
    public ZgTcLiveGiftListLayout giftListLayout;
    public ZgTcLiveBgLayout bgLayout;
    public ZgTcLoadingLayout loadingLayout;
    public ZgTcLiveEnterLayout enterLayout;
    public ZgTcLiveEndLayout endLayout;
    public ZgTcStartLiveLayout startLiveLayout;

     /**
      * Created in initListeners but not enabled there. resumeLive enables it and pauseLive
      * disables it.
      */
     public OrientationListener  orientationListener;


    /**
     * Summed absolute movement seen by onInterceptTouchEvent since the last ACTION_DOWN. Only the
     * intercept decision uses it.
     */
    private float totalDeltaX, totalDeltaY;
    private float lastX, lastY;
    /**
     * Despite the name, these hold the last pointer position. Both onInterceptTouchEvent and
     * onTouch overwrite them on every move, so the delta in onTouch is measured per event.
     */
    private float touchDownX, touchDownY;
    /**
     * Summed absolute movement used by onTouch for its drag test and its tap test. Both touch
     * methods reset it on ACTION_DOWN.
     */
    private float accumulatedX, accumulatedY;

    /**
     * Guards against stacking a second camera dialog or end-live dialog. Each is set before its
     * dialog is built and cleared by any button or by the dismiss action.
     */
    private boolean dialogShowing;
    private boolean endLiveDialogShowing;
    /**
     * 0 means portrait, 2 landscape and 1 reverse landscape. OrientationListener rotates only
     * while the value is 1 or 2, so sensor readings in portrait do nothing.
     */
    private int screenOrientation = 0;
    /**
     * Either handed in by the four-argument constructor or created in initViews when still null.
     */
    private TXCloudVideoView videoView;
    /**
     * liveType is assigned before initViews, because initViews chooses which children to build
     * from it.
     */
    public ZgTcLiveRootLayout(Context context, int liveType) {
        super(context);
        this.liveType=liveType;
        initViews(context);
    }

    /**
     * liveType keeps its default 0, so this builds the horizontal comment layer and no play
     * controls.
     */
    public ZgTcLiveRootLayout(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * liveType keeps its default 0 here too, and the XML attributes are passed only to the
     * superclass.
     */
    public ZgTcLiveRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }
    /**
     * Obtained on the first event of a gesture in onTouch and recycled on ACTION_UP or
     * ACTION_CANCEL, so each gesture gets its own tracker.
     */
    private VelocityTracker  velocityTracker = null;

    /**
     * enterLayout and videoView are kept as given. initViews skips creating them and also skips
     * addView for them, so this class does not make them its children.
     */
    public ZgTcLiveRootLayout(Context context, int liveType,ZgTcLiveEnterLayout enterLayout, TXCloudVideoView videoView) {
        super(context);
        this.liveType=liveType;
        this.enterLayout=enterLayout;
        this.videoView=videoView;
        initViews(context);

    }

    /**
     * The order of the addView calls sets the drawing order, from contentView at the bottom to
     * overlayLayout on top. Listeners, the self touch listener and the first sizing pass come last
     * because they use the children built here.
     */
    public void initViews(Context context) {
        this.context = context;

        // 作为平移动画目标的空视图
        contentView = new View(context);
        // A 0x0 view that never shows anything. animateSlide animates its translationX and copies
        // each value onto the real layers.
        FrameLayout.LayoutParams lp_1 = new FrameLayout.LayoutParams(0, 0);
        contentView.setLayoutParams(lp_1);
        addView(contentView);

        if(videoView==null){
            // Starts at 0x0 and gets its real size from the task that updateLayoutSize posts.
            videoView = new TXCloudVideoView(context);
            FrameLayout.LayoutParams lp_2 = new FrameLayout.LayoutParams(0, 0);
            videoView.setLayoutParams(lp_2);
            addView(videoView);
        }


        // Added before loadingLayout, so the loading layer draws over the background.
        bgLayout = new ZgTcLiveBgLayout(context);
        FrameLayout.LayoutParams lp_bgLayout = new FrameLayout.LayoutParams(0, 0);
        bgLayout.setLayoutParams(lp_bgLayout);
        addView(bgLayout);

        loadingLayout = new ZgTcLoadingLayout(context,liveType);
        FrameLayout.LayoutParams lp_loadingLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loadingLayout.setLayoutParams(lp_loadingLayout);
        addView(loadingLayout);
        // Hidden until setShowLoading makes it visible.
        loadingLayout.setVisibility(View.GONE);

       userLayout = new ZgTcLiveUserLayout(context);
        FrameLayout.LayoutParams lp_userLayout = new FrameLayout.LayoutParams(0, 0);
        userLayout.setLayoutParams(lp_userLayout);
        addView(userLayout);
        if(liveType==2||liveType==3){
            // Only the two types that get play controls reach here. The height comes from the
            // play-control dimension and the width fills the parent.
            playControlLayout = new ZgTcLivePlayControlLayout(context);
            FrameLayout.LayoutParams lp_playControlLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    CommonUtils.getDimensionSafe(context,R.dimen.zgtc_dimen_rl_playcontrol_h));

            playControlLayout.setLayoutParams(lp_playControlLayout);
            addView(playControlLayout);
        }
        if(liveType==0||liveType==2){
            commentShopLayout = new ZgTcLiveCmmtAndShopLayout(context);
            FrameLayout.LayoutParams lp_commentAndShopLayout = new FrameLayout.LayoutParams(
                    -1,-1);
            commentShopLayout.setLayoutParams(lp_commentAndShopLayout);
            addView(commentShopLayout);
        }else if(liveType==1||liveType==3){
            //商城和评论容器
            verticalCommentShopLayout = new ZgTcLiveVCmmtAndShopLayout(context);
            FrameLayout.LayoutParams lp_verticalCommentAndShopLayout = new FrameLayout.LayoutParams(
                    -1,-1);
            verticalCommentShopLayout.setLayoutParams(lp_verticalCommentAndShopLayout);
            addView(verticalCommentShopLayout);
        }

        // Fills the parent above the comment layer, so gift animations draw over comments.
        giftAnimView = new ZgTcLiveGiftAnimBigView(context);
        FrameLayout.LayoutParams lp_GiftAnimView = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        giftAnimView.setLayoutParams(lp_GiftAnimView);
        addView(giftAnimView);


        //礼物列表
        giftListLayout = new ZgTcLiveGiftListLayout(context);
        FrameLayout.LayoutParams lp_giftListLayout = new FrameLayout.LayoutParams(
                -2,-2);
        giftListLayout.setLayoutParams(lp_giftListLayout);
        addView(giftListLayout);
        giftListLayout.setVisibility(View.GONE);

        //输入框
        editTextDialog = new ZgTcEditTextDialog(context);
        FrameLayout.LayoutParams lp_editTextDialog = new FrameLayout.LayoutParams(
                -1,-1);
        editTextDialog.setLayoutParams(lp_editTextDialog);
        addView(editTextDialog);
        editTextDialog.setVisibility(View.GONE);





        Logger.error("ZgTcLiveRootLayout","config 初始化"+liveType);
        // Types 2 and 3 hide the menu button. This relies on the comment layer for that type
        // having been built just above.
        if(liveType==2){
            commentShopLayout.bottomControlLayout.menuBtn.setVisibility(GONE);
        }else if(liveType==3){
            verticalCommentShopLayout.bottomControlLayout.menuBtn.setVisibility(GONE);
        }
        // One dimension sets both the tip height and its text size, which is half of it in pixels.
        // For example, 88 px gives a 44 px text size.
        int navHei = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_close_h);

        netTipView = new TextView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, navHei);
        netTipView.setLayoutParams(layoutParams);
        netTipView.setText("主播 你现在的网络情况较差~");

        netTipView.setGravity(Gravity.CENTER);
        netTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, navHei / 2);
        netTipView.setBackgroundColor(0xfff04848);
        netTipView.setTextColor(0xffffffff);

        // Hidden at first. showNetText and hideNetText toggle it.
        addView(netTipView);
        netTipView.setVisibility(GONE);

        startLiveLayout = new ZgTcStartLiveLayout(context);
        FrameLayout.LayoutParams lp_startLiveLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        startLiveLayout.setLayoutParams(lp_startLiveLayout);
        addView(startLiveLayout);
        startLiveLayout.setVisibility(View.GONE);

        // Created and added only when the constructor did not supply one.
        if(enterLayout==null){
            enterLayout = new ZgTcLiveEnterLayout(context);
            FrameLayout.LayoutParams lp_enterLiveLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            enterLayout.setLayoutParams(lp_enterLiveLayout);
            addView(enterLayout);

        }

        // The two red-bag dialogs are created but not added as children. The red-bag event
        // replaces both with new instances.
        luckyBagDialog = new RedBagDialog(context);
        redBagDialog = new RedBagShareDialog(context);
        endLayout = new ZgTcLiveEndLayout(context);
        FrameLayout.LayoutParams lp_endLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        endLayout.setLayoutParams(lp_endLayout);
        addView(endLayout);
        endLayout.setVisibility(GONE);

        // Added last, so it draws above every other child.
        overlayLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams lp_ol = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(lp_ol);
        addView(overlayLayout);
        initListeners();
        setOnTouchListener(this);
        // screenWidth is still 0 at this point, so this pass computes w and h as 0. onLayout runs
        // it again once a real width is known.
        updateLayoutSize(false);
    }

    /**
     * Casts context to Activity to reach the decor view, so a non-Activity context fails here. The
     * EventDispatcher listener set below holds the callbacks for every UI event code this class
     * handles.
     */
    public void initListeners(){


        // Forwards the chosen gift, its list position and the count straight to LiveRoomManager.
        giftListLayout.setOnViewClickListener(new ZgTcLiveGiftListLayout.OnGiftSendListener() {
            @Override
            public void onGiftSend(ZgTcNewGiftListBean.DataBean bean, int pos, int gNum) {
                LiveRoomManager.getInstance().sendGiftMessage(bean, pos, gNum);
            }
        });

        ((Activity)context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int flags) {
               Logger.error("ZgTcLiveRootLayout","onSystemUiVisibilityChange"+flags);
            }
        });
        // Built here but left disabled. Sensor readings take effect only after resumeLive enables
        // it.
        orientationListener = new OrientationListener(context);

        // One callback branches on type. Its whole body runs inside a try, so any exception is
        // printed and the event is dropped without reaching the dispatcher.
        EventDispatcher.getInstance().setListener(new EventListener() {
            @Override
            public void onEvent(int type, String value, Bundle bundle) {
                try {

                    Logger.error("ZgTcLiveRootLayout","onViewEvent"+type);
                    // The gift button path marks the list as shown and opens it only if
                    // LevelStyle.isShowGift was false. It then asks for the gift list whenever the
                    // current data is null or empty.
                    if (type == 3111) {
                        Logger.error("tag","礼物按钮被点击"+giftListLayout.isShown()+"  "+LevelStyle.isShowGift);
                        Logger.error("tag","zgTcLiveGiftListLayout:"+giftListLayout.hashCode());
                        if(!LevelStyle.isShowGift){
                            LevelStyle.isShowGift=true;
                            giftListLayout.setshow();
                        }

                        if (giftListLayout != null) {
                            // A null list and an empty list both lead to the same
                            // loadGiftList(true) call, so the data is fetched whenever the list
                            // has no items.
                            if (giftListLayout.getGiftListData() == null) {
                                LiveDataManager.getInstance().loadGiftList(true);
                            } else if (giftListLayout.getGiftListData() != null
                                    && giftListLayout.getGiftListData().size() <= 0) {
                                LiveDataManager.getInstance().loadGiftList(true);
                            }
                        }
                    } else if (type == 3112) {

                    } else if (type == 3113) {

                    } else if (type == 3114) {

                    } else if (type == 3128) {
                        // The shop link is run through the comment adapter's formatText before it
                        // opens. The horizontal types first return to portrait if in landscape. No
                        // link opens when the adapter is null.
                        if(bundle!=null){
                            String link = bundle.getString("shopLink");
                            if(liveType==0||liveType==2){
                                WatchListAdapter watchListAdapter = commentShopLayout.getZgTcWatchAdapter();
                                if (watchListAdapter != null) {
                                    link = watchListAdapter.formatText(link);
                                    setOutChangeScreenV();
                                    AccountNavigator.openLink(context,link);
                                }
                            }else{
                                WatchListAdapter watchListAdapter = verticalCommentShopLayout.getZgTcWatchAdapter();
                                if (watchListAdapter != null) {
                                    link = watchListAdapter.formatText(link);
                                    AccountNavigator.openLink(context,link);
                                }
                            }

                        }

                    } else if (type == 3127) {

                    } else if (type == 3115) {
                        // Opening the comment input needs a login, and otherwise the login screen
                        // opens. The comment list is refreshed and scrolled to the last item for
                        // liveType 0 or 1 only, and then the input is shown.
                        LiveDataManager ldm = LiveDataManager.getInstance();
                        if (ldm.isLoggedIn()) {
                           //全部滚到底部
                            LiveRoomManager.getInstance().updateCommentList(false, 0, 0);
                            if(liveType==0){
                                if (commentShopLayout.cmmtRecycler != null) {

                                    if (commentShopLayout.cmmtAdapter!= null && commentShopLayout.cmmtAdapter.getItemCount() > 0) {
                                        commentShopLayout.cmmtRecycler.scrollToPosition(commentShopLayout.cmmtAdapter.getItemCount() - 1);
                                    }

                                }
                            }else if(liveType==1){
                                if (verticalCommentShopLayout.commentRecycler != null) {

                                    if (verticalCommentShopLayout.commentAdapter!= null && verticalCommentShopLayout.commentAdapter.getItemCount() > 0) {
                                        verticalCommentShopLayout.commentRecycler.scrollToPosition(verticalCommentShopLayout.commentAdapter.getItemCount() - 1);
                                    }

                                }
                            }

                            editTextDialog.show();


                        } else {
                            AccountNavigator.toLogin(context);
                        }
                    } else if (type == 3116) {

                        // The input is hidden first, and the event's value string is sent as the
                        // comment text.
                        editTextDialog.dismiss(true);
                        LiveDataManager.getInstance().sendComment(value);


                    } else if (type == 3117) {
                        // Toggles orientation based on LevelStyle.isAutoPlay, which setLandscape
                        // sets to true. Translation is reset first so no layer stays slid off
                        // screen across the rotation.
                        if (LevelStyle.isAutoPlay) {

                            restoreTranslation();
                            setProtrait();
                            landscapeRequested = false;
                        } else {

                            restoreTranslation();
                            setLandscape();
                            landscapeRequested = true;
                            // Going to landscape also queues message 20158 on LiveRoomManager, to
                            // be delivered 1200 ms later.
                            LiveRoomManager.getInstance().sendDelayedMessage(20158, 0, 0, null, 1200L);

                        }
                    } else if (type == 3126) {
                        // Opens the bundle's actionUrl. Nothing happens when the bundle is null.
                        if (bundle != null) {
                            String jumpurl = bundle.getString("actionUrl");
                            AccountNavigator.openActionUrl(context,jumpurl);
                        }
                    } else if (type == 3118) {

                        Logger.error("tag","关闭按钮监听  dealClose");

                        // Events 3118 and 3137 both clear the gift list, the gift animation,
                        // pending gift titles and the end layer before going back. Events 3122 and
                        // 3131 go back without that cleanup.
                        closeAllPages();
                        LiveRoomManager.getInstance().onBackPressed(false);

                    }  else if (type == 3137) {

                        Logger.error("tag","返回直播回放  dealClose");
                        closeAllPages();
                        LiveRoomManager.getInstance().onBackPressed(false);

                    } else if (type == 3122) {

                        LiveRoomManager.getInstance().onBackPressed(false);

                    } else if (type == 3119) {

                        // Passes true to updateLoveNum and does nothing else.
                        LiveRoomManager.getInstance().updateLoveNum(true);

                    } else if (type == 3120) {
                        if(bundle!=null){
                            // Reads the selected gift as a Serializable under "gift_key" and the
                            // combo flag under "isCanCarom", then hands both to the gift list.
                            ZgTcNewGiftListBean.DataBean mGift = (ZgTcNewGiftListBean.DataBean) bundle.getSerializable("gift_key");
                            boolean isCaroom=bundle.getBoolean("isCanCarom");
                            giftListLayout.setCurrentGift(isCaroom,mGift);
                        }

                    } else if (type == 3156) {
                        if(bundle!=null){
                            // Missing keys read as 0 from the Bundle, so a bundle without them
                            // sets the progress to 0 of 0.
                            int p  = bundle.getInt("p");
                            int d  = bundle.getInt("d");
                            setPlayProgress(p,d);
                        }
                    } else if (type == 3157) {
                        if(bundle!=null){
                            int p  = bundle.getInt("p");
                            LiveRoomManager.getInstance().setPlayerMode(p);

                        }
                    } else if (type == 3160) {
                        // Only the exact value "start" marks playback as started. Any other value,
                        // including null, marks it as stopped.
                        if(CommonUtils.isEqualOrBothEmpty(value,"start")){
                            setPlayDemandStatus(true);
                        }else{
                            setPlayDemandStatus(false);
                        }
                    } else if (type == 3158) {
                        LiveRoomManager.getInstance().getPlayerHelper().play();
                    } else if (type == 3121) {
                        // onTouch dispatches this code on a tap, and here it only releases the
                        // user layer's resources.
                        userLayout.releaseResources();
                    } else if (type == 3123) {

                        // liveMode is read before the login check. The value 3 changes the isShare
                        // 0 path below.
                        int playMode = LiveRoomManager.getInstance().liveMode;


                        LiveDataManager ldm = LiveDataManager.getInstance();
                        if (!ldm.isLoggedIn()) {
                            AccountNavigator.toLogin(context);
                        }else{
                            if(bundle!=null){
                                long curMil = bundle.getLong("curMil");
                                int isShare = bundle.getInt("isShare");
                                Logger.error("ZgTcLiveRootLayout","isClick"+curMil+"isShe"+isShare);
                                // With isShare 0 and liveMode not 3, or with isShare 1, both
                                // dialogs are rebuilt, the bag is grabbed only when curMil <= 0,
                                // and the countdown is then resumed. With liveMode 3 and isShare
                                // 0, nothing happens unless curMil <= 0. Other isShare values do
                                // nothing.
                                if (isShare == 0) {
                                    if (playMode != 3) {
                                        redBagDialog = new RedBagShareDialog(context);
                                        luckyBagDialog = new RedBagDialog(context);
                                        if (curMil <= 0) {
                                            LiveDataManager.getInstance().grabRedBag();
                                            // Cancelling the countdown covers liveType 0 and 1
                                            // only, while the resume below runs for every type. So
                                            // after a grab the countdown is cancelled and then
                                            // resumed at once.
                                            if(liveType==0){
                                                commentShopLayout.redBagLayout.cancelCountDown();
                                            }else if(liveType==1){
                                                verticalCommentShopLayout.redBagLayout.cancelCountDown();
                                            }
                                        }
                                        if(liveType==0||liveType==2){
                                            commentShopLayout.redBagLayout.resumeCountDown();
                                        }else{
                                            verticalCommentShopLayout.redBagLayout.resumeCountDown();
                                        }
                                    } else if (curMil <= 0) {
                                        redBagDialog = new RedBagShareDialog(context);
                                        luckyBagDialog = new RedBagDialog(context);
                                        LiveDataManager.getInstance().grabRedBag();
                                        if(liveType==0){
                                            commentShopLayout.redBagLayout.cancelCountDown();
                                        }else if(liveType==1){
                                            verticalCommentShopLayout.redBagLayout.cancelCountDown();
                                        }
                                        if(liveType==0||liveType==2){
                                            commentShopLayout.redBagLayout.resumeCountDown();
                                        }else{
                                            verticalCommentShopLayout.redBagLayout.resumeCountDown();
                                        }
                                    }
                                } else if (isShare == 1) {
                                    redBagDialog = new RedBagShareDialog(context);
                                    luckyBagDialog = new RedBagDialog(context);
                                    if (curMil <= 0) {
                                        LiveDataManager.getInstance().grabRedBag();
                                        if(liveType==0){
                                            commentShopLayout.redBagLayout.cancelCountDown();
                                        }else if(liveType==1){
                                            verticalCommentShopLayout.redBagLayout.cancelCountDown();
                                        }
                                    }
                                    if(liveType==0||liveType==2){
                                        commentShopLayout.redBagLayout.resumeCountDown();
                                    }else{
                                        verticalCommentShopLayout.redBagLayout.resumeCountDown();
                                    }
                                }
                            }else{
                               Logger.error("ZgTcLiveRootLayout","isBundle null");
                            }

                        }
                    } else if (type == 3124) {

                        // Picks which dialog to show. When curMil <= 0 it is luckyBagDialog, and
                        // otherwise redBagDialog with the isShare value passed on. For example,
                        // isShare 1 with curMil 3000 shows redBagDialog in share state 1.
                        if(bundle!=null){
                            long curMil = bundle.getLong("curMil");
                            int isShare = bundle.getInt("isShare");
                            Logger.error("ZgTcLiveRootLayout","isAnimEnd"+curMil+"isShe"+isShare);
                            if (isShare == 0) {
                                if (curMil <= 0) {
                                    Logger.error("msgmsg", "okkkkzgTcHRedBagDialog");
                                    luckyBagDialog.display();
                                } else {
                                    redBagDialog.display();
                                    redBagDialog.setShareState(isShare);
                                }
                            } else if (isShare == 1) {
                                if (curMil <= 0) {
                                    luckyBagDialog.display();
                                } else {
                                    redBagDialog.display();
                                    redBagDialog.setShareState(isShare);
                                }
                            }
                        }else{
                            Logger.error("ZgTcLiveRootLayout","isBundle null");
                        }




                    } else if (type == 3125) {
                        // Calls that come too close together are dropped by
                        // CommonUtils.isThrottledA(500). The share dialog then needs a login and
                        // room data, and gets the room's share fields plus liveType as a string.
                        if (CommonUtils.isThrottledA(500)) {
                            return;
                        }
                        LiveDataManager ldm = LiveDataManager.getInstance();
                        if (!ldm.isLoggedIn()) {
                            AccountNavigator.toLogin(context);
                        } else {
                            WDMLiveRoomInfoModel.DataBean cur = LiveRoomManager.getInstance().getRoomData();
                            if (cur != null) {
                                AccountNavigator.showShareDialog(context,cur.getShare_pic(),cur.getShare_title(),cur.getShare_subtitle(),cur.getShare_url(),(liveType)+"");
                            }
                        }

                    } else if (type == 3130) {

                        // The same share dialog as 3125, but with no throttle and no login check.
                        WDMLiveRoomInfoModel.DataBean cur = LiveRoomManager.getInstance().getRoomData();
                        if (cur != null) {
                            AccountNavigator.showShareDialog(context,cur.getShare_pic(),cur.getShare_title(),cur.getShare_subtitle(),cur.getShare_url(),(liveType)+"");
                        }

                    } else if (type == 3132) {

                        // Shows the overlay layers again, hides the start-live layer and forwards
                        // the same code to LiveRoomManager.
                        setShowAllView();
                        startLiveLayout.setVisibility(View.GONE);
                        LiveRoomManager.getInstance().sendEmptyMessage(3132);

                    } else if (type == 3131) {
                        LiveRoomManager.getInstance().onBackPressed(false);
                    }  else if (type == 3129) {

                        // The value "h" switches to landscape first. The value is forwarded
                        // whatever it is.
                        if(CommonUtils.isEqualOrBothEmpty(value,"h")){
                            setLandscape();
                        }
                        LiveRoomManager.getInstance().sendMessageObj(3129,value);
                    } else if (type == 3133) {
                        // A user who is not logged in goes to login, and all open dialogs are
                        // closed. A logged-in user follows with the bundle's style and id, after
                        // the tracking call.
                        LiveDataManager ldm = LiveDataManager.getInstance();

                        if (!ldm.isLoggedIn()) {
                            AccountNavigator.toLogin(context);
                            dismissDialogs();
                        } else {
                            if(bundle!=null){
                                LiveRemindTracker.trackAnchorAvatarClick(1);
                                int followStyle= bundle.getInt("followStyle");
                                String followId=bundle.getString("followId");
                                ldm.follow(followStyle,followId);
                            }

                        }
                    }else if(type == 3134){

                        // A new UserInfoDialog is built for each event and replaces the reference
                        // that setFollowResult and the 3135 branch use.
                        if(bundle!=null){
                            LiveRemindTracker.trackAnchorAvatarClick(0);
                            String playerId = bundle.getString("playerId");
                            playerInfoDialog = new UserInfoDialog(context,playerId);
                            playerInfoDialog.showDialog();
                        }

                    }else if (type==3135){
                        if(bundle!=null){
                            // Opens the user page first, and only then closes the player info
                            // dialog if it is showing.
                            String userId = bundle.getString("userId");
                            AccountNavigator.openUserPage(context,userId);
                            if (playerInfoDialog != null && playerInfoDialog.isShowing()) {
                                playerInfoDialog.close();
                            }
                        }

                    } else if (type == 3136) {
                        // The tracking call runs even when the bundle is null. The link opens only
                        // after setOutChangeScreenV has returned a landscape screen to portrait.
                        LiveRemindTracker.trackHighlightClick(0, 0);

                        if(bundle!=null){
                            String url = bundle.getString("link");
                            setOutChangeScreenV();
                            AccountNavigator.openLink(context,url);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * Moves the overlay layers together, keeping the position within 0..screenWidth. For example,
     * with a width of 1080, a tx of 1200 is held at 1080 and a tx of -30 is held at 0. Only the
     * in-range branch moves bgLayout or sets swipeState.
     */
    private void translateContent(float tx, boolean isSwipe) {

        Logger.error("ZgTcLiveRootLayout","dsx:" + tx+"  pw:"+screenWidth+"  ph:"+screenHeight);
        if (tx <= screenWidth && tx >= 0) {
            // Finger drags pass true so handleFling knows a drag happened. The animation callbacks
            // pass false.
            if (isSwipe) {
                swipeState = 1;
            }
            if(liveType==0||liveType==2){
                commentShopLayout.setTranslationX(tx);
            }else{
                verticalCommentShopLayout.setTranslationX(tx);
            }

            bgLayout.setTranslationX(tx);

            userLayout.setTranslationX(tx);
            giftAnimView.setTranslationX(tx);

        } else if (tx > screenWidth) {

            if(liveType==0||liveType==2) {
                commentShopLayout.setTranslationX(screenWidth);
            }else{
                verticalCommentShopLayout.setTranslationX(screenWidth);
            }

            userLayout.setTranslationX(screenWidth);
            giftAnimView.setTranslationX(screenWidth);

        } else if (tx < 0) {
            if(liveType==0||liveType==2) {
                commentShopLayout.setTranslationX(0);
            }else{
                verticalCommentShopLayout.setTranslationX(0);
            }
            userLayout.setTranslationX(0);
            giftAnimView.setTranslationX(0);

        }
    }

    /**
     * Slides the overlays to 0 (isToLeft) or to screenWidth at a fixed speed, driving contentView
     * with an ObjectAnimator and copying each value through translateContent. Any exception is
     * printed.
     */
    private void animateSlide(boolean isToLeft) {
        try {
            // A constant speed means a full-width slide takes 300 ms. At a width of 1080 the speed
            // is 3.6 px/ms.
            float pixelsPerMilliSecond = screenWidth / 300.0f;
            float ds=0;
            if(liveType==0||liveType==2){
                ds=commentShopLayout.getTranslationX();
            }else{
                ds=verticalCommentShopLayout.getTranslationX();
            }


            if (isToLeft) {
                // LevelStyle.retryCount is set to 0 when sliding back and to 1 when sliding off,
                // before the animation starts.
                LevelStyle.retryCount=0;

                // The duration scales with the distance left to travel. From ds 540 at a width of
                // 1080 it is 540 / 3.6 = 150 ms, and from ds 0 it is 0 ms.
                long time = (long) (Math.abs(ds) / pixelsPerMilliSecond);

                ObjectAnimator animatorTx = ObjectAnimator.ofFloat(contentView, "translationX",
                        new float[]{ds, 0});
                animatorTx.setInterpolator(new LinearInterpolator());
                animatorTx.setDuration(time);

                final float finalDs = ds;
                final long finalTime = time;
                animatorTx.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float transXBack = (Float) animation.getAnimatedValue();
                        Logger.info("ZgTcLiveRootLayout","transXBack=" + transXBack + "ds=" + finalDs + "time" + finalTime);
                        // isSwipe is false here, so the animation does not mark swipeState as a
                        // drag.
                        translateContent(transXBack, false);
                    }
                });
                animatorTx.start();

            } else {
                LevelStyle.retryCount=1;
                // The remaining distance is screenWidth minus the current offset. At a width of
                // 1080 and ds 270 that is 810 / 3.6 = 225 ms.
                long time = (long) ((screenWidth - Math.abs(ds)) / pixelsPerMilliSecond);

                ObjectAnimator animatorTx = ObjectAnimator.ofFloat(contentView, "translationX",
                        new float[]{ds, screenWidth});
                animatorTx.setInterpolator(new LinearInterpolator());
                animatorTx.setDuration(time);

                final float finalDs = ds;
                final long finalTime = time;
                animatorTx.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float transXBack = (Float) animation.getAnimatedValue();
                        Logger.info("ZgTcLiveRootLayout","transXBack=" + transXBack + "ds=" + finalDs + "time" + finalTime);
                        translateContent(transXBack, false);
                    }
                });
                animatorTx.start();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 回弹到最近的一边
     */
    private void snapToNearestEdge() {

        // Reads the offset from whichever comment layer this liveType built. That layer's
        // translation stands for the position of all the moved layers.
        float transX=0;
        if(liveType==0||liveType==2){
            transX=commentShopLayout.getTranslationX();
        }else{
            transX=verticalCommentShopLayout.getTranslationX();
        }

        float disToLeftEdge = transX;
        // screenWidth / 2 is integer division. For example, at a width of 1080 an offset of 600
        // passes 540 and slides right, while 400 slides back to 0.
        if (disToLeftEdge > screenWidth / 2) {//靠近右边
            animateSlide(false);
        } else {
            animateSlide(true);
        }
    }

    /**
     * Acts only for liveType 0 and 1. Type 0 reacts only in landscape, when LevelStyle.isAutoPlay
     * is true, and type 1 reacts in any orientation.
     */
    private void handleFling(int xvel) {
        if (liveType==0|| liveType==1) {
            if (liveType==0) {
                if (LevelStyle.isAutoPlay) {
                    // A rightward fling faster than swipeThreshold slides the overlays off to the
                    // right, and a leftward one brings them back to 0. For example, -800 px/s
                    // brings them back.
                    if (xvel > swipeThreshold) {
                        animateSlide(false);
                    } else if (xvel < -swipeThreshold) {
                        animateSlide(true);
                    } else {
                        // A slower release snaps to the nearer edge only if a drag actually moved
                        // the layers, and then clears the flag.
                        if(swipeState==1) {
                            snapToNearestEdge();
                            swipeState=0;
                        }
                    }
                }

            }else{
                if (xvel > swipeThreshold) {
                    animateSlide(false);
                } else if (xvel < -swipeThreshold) {
                    animateSlide(true);
                } else {
                    if(swipeState==1) {
                        snapToNearestEdge();
                        swipeState=0;
                    }
                }
            }
        }

    }



    /**
     * Returns the same view as getmPlayerView. One TXCloudVideoView serves both names.
     */
    public TXCloudVideoView getmPushView() {
        return videoView;
    }


    public ZgTcLiveEndLayout getZgTcLiveEndLayout() {
        return this.endLayout;
    }


    public TXCloudVideoView getmPlayerView() {
        return videoView;
    }

    /**
     * Closes the gift list, settles the red-bag state on whichever comment layer exists and pauses
     * the periscope view, logging any exception from that. It then finishes the hosting Activity.
     */
    public void exitLive() {
        if (giftListLayout.isShown()) {
            Logger.error("tag","closePage");
            giftListLayout.setdismiss();
        }
        if(commentShopLayout!=null){
            commentShopLayout.refreshRedBag();
        }
        if(verticalCommentShopLayout!=null){
            verticalCommentShopLayout.cancelRedBagCountDown();

        }

        try{

            if(liveType==0||liveType==2){
                commentShopLayout.bottomControlLayout.periscopeLayout.pause();
            }else{
                verticalCommentShopLayout.bottomControlLayout.periscopeLayout.pause();
            }
        }catch(Exception e){
            Logger.error("自动点赞。。。。");
        }
        ((Activity)context).finish();
    }

    /**
     * Clears the gift list, the gift animation queue, pending gift titles and the end layer. Each
     * step checks for null, so it also works after release has dropped the dialog references.
     */
    public void closeAllPages() {
        if (giftListLayout!=null&&giftListLayout.isShown()) {
            Logger.error("tag","dealClose");
            giftListLayout.setdismiss();
        }
        if(giftAnimView!=null){
            giftAnimView.clearState();
        }


        if(commentShopLayout!=null){
            commentShopLayout.giftTitleLayout.clearPending();
        }
        if(verticalCommentShopLayout!=null){
            verticalCommentShopLayout.giftTitleLayout.clearPending();
        }
        if(endLayout!=null&&endLayout.isShown()){
            endLayout.setVisibility(GONE);
        }

    }
    /**
     * Does the same as closeAllPages but leaves the end layer visible.
     */
    public void dealSmsClose() {
        if (giftListLayout!=null&&giftListLayout.isShown()) {
            Logger.error("tag","smsDealClose");
            giftListLayout.setdismiss();
        }
        if(giftAnimView!=null){
            giftAnimView.clearState();
        }

        if(commentShopLayout!=null){
            commentShopLayout.giftTitleLayout.clearPending();
        }
        if(verticalCommentShopLayout!=null){
            verticalCommentShopLayout.giftTitleLayout.clearPending();
        }

    }

    public void hideNetText() {
        if(netTipView!=null){
            netTipView.setVisibility(GONE);
        }

    }

    /**
     * Calls dismiss(true), as the comment-send event does.
     */
    public void hideEditTextDialog() {
        if (editTextDialog != null) {
            editTextDialog.dismiss(true);
        }
    }

    /**
     * The share and coupon dialogs are closed through onPositiveClick, so their positive-button
     * handling runs as they close.
     */
    public void dismissDialogs() {
        hideEditTextDialog();

        if (luckyBagDialog != null && luckyBagDialog.isShowing()) {
            luckyBagDialog.closeDialog();
        }

        if (redBagDialog != null && redBagDialog.isShowing()) {
            redBagDialog.closeDialog();
        }

        if (playerInfoDialog != null && playerInfoDialog.isShowing()) {
            playerInfoDialog.close();
        }

        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.onPositiveClick();
        }

        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.onPositiveClick();
        }
    }


    /**
     * Inner class because it reads and writes the outer screenOrientation and casts the outer
     * context.
     */
    class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }
        @Override
        public void onOrientationChanged(int orientation) {
            // No sensor rotation happens while LiveRoomManager has a playback manager.
            if (LiveRoomManager.getInstance().getPlaybackManager() != null) {
                return;
            }
            // ORIENTATION_UNKNOWN (-1) comes when the device lies flat, and it is ignored.
            if (orientation  == ORIENTATION_UNKNOWN) {//手机平放时，检测不到有效的角度
                return;
            }
            //只检测是否有四个角度的改变
                 if (orientation > 350 || orientation < 10) { //0度

            } else if (orientation > 80 && orientation < 100) { //90度
                // A reading between 81 and 99 degrees moves from landscape (2) to reverse
                // landscape (1). It does nothing from portrait (0), since only setLandscape enters
                // landscape.
                if (screenOrientation == 2) {
                    screenOrientation = 1;
                    ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (orientation > 170 && orientation < 190) { //180度

            } else if (orientation > 260 && orientation < 280) { //270度
                // A reading between 261 and 279 degrees moves from reverse landscape back to
                // landscape. Readings near 0 or 180 do nothing.
                if (screenOrientation == 1) {
                    screenOrientation = 2;
                    ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

    }




    /**
     * Has an empty body, so calling it has no effect.
     */
    public void placeholder(){

    }


    /**
     * Takes a gesture from the children only when horizontal movement wins. From then on onTouch
     * gets the rest of the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.info("ZgTcLiveRootLayout","onInterceptTouchEvent"+ev.getAction());
        // While any of the listed LevelStyle panels is flagged as showing, the default handling is
        // kept and swipes are not captured.
        if(LevelStyle.isShowGift){
            return super.onInterceptTouchEvent(ev);
        }
        if(LevelStyle.isShowShare){
            return  super.onInterceptTouchEvent(ev);
        }

        if(LevelStyle.isShowRank){
            return super.onInterceptTouchEvent(ev);
        }
        if(LevelStyle.isShowBadge){
            return  super.onInterceptTouchEvent(ev);
        }

        if(LevelStyle.isShowTimer){
            return  super.onInterceptTouchEvent(ev);
        }
        if(LevelStyle.isShowNotice){
            return  super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // ACTION_DOWN resets both sets of counters. onTouch may never see a DOWN that a
                // child consumed, so its counters are reset here as well.
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                touchDownX = lastX;
                lastY = ev.getY();
                touchDownY = lastY;

                accumulatedX = accumulatedY = 0;



                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float deltaX = x - lastX;
                totalDeltaX += Math.abs(deltaX);
                float deltaY = y - lastY;
                totalDeltaY += Math.abs(deltaY);
                lastX = x;
                // Moving the last-position fields here makes the first delta in onTouch after the
                // intercept start from this event.
                touchDownX = x;
                lastY = y;
                touchDownY = y;

                // For example, moves of (6,2) and then (6,1) give totalDeltaX 12 and totalDeltaY
                // 3, so the second move is intercepted.
                return totalDeltaX > totalDeltaY && totalDeltaX > 10;
            }

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        if (w != screenWidth) {
            if(w!=0){

                Logger.error("ZgTcLiveRootLayout","cccw"+w+"h"+h+"pw"+screenWidth+"ph");
                screenWidth=w;
                screenHeight=h;
                // The width and height are published to LevelStyle.currentLevel and
                // LevelStyle.maxLevel as shared static state before the layers are resized.
                LevelStyle.currentLevel=w;
                LevelStyle.maxLevel=h;
                updateLayoutSize(true);
            }

        }
    }

    /**
     * Returns true for every event, so this view consumes each gesture it receives. Types 0 and 2
     * run the first branch and all other types run the second.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        if(liveType==0||liveType==2){
            if(velocityTracker==null){
                // obtain is static, so calling it through the null field works and returns a fresh
                // tracker.
                velocityTracker= velocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
            if(ev.getAction()==MotionEvent.ACTION_MOVE){
                float x = ev.getX();
                float y = ev.getY();
                float deltaX = x - touchDownX;
                float deltaY = y - touchDownY;
                accumulatedX += Math.abs(deltaX);
                accumulatedY += Math.abs(deltaY);

                // The layers move only for liveType 0 in landscape, outside author mode, once
                // horizontal movement leads and passes 10 px. liveType 2 is tracked but never
                // moved.
                if (accumulatedX > accumulatedY && accumulatedX > 10 && !authorMode && liveType==0 && LevelStyle.isAutoPlay) {
                    // The new position is the current layer offset plus this event's X delta. For
                    // example, an offset of 300 plus a delta of -12 gives 288.
                    translateContent(commentShopLayout.getTranslationX() + deltaX, true);
                }
                touchDownX = x;
                touchDownY = y;
            }else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                swipeState = 0;
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                accumulatedX = 0;
                accumulatedY = 0;


            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_CANCEL) {

                VelocityTracker vt = velocityTracker;
                // The velocity unit is pixels per second, matching swipeThreshold.
                vt.computeCurrentVelocity(1000);

                int xv=(int)vt.getXVelocity();

                if (!authorMode) {
                    handleFling(xv);
                }

                // A gesture counts as a tap when both summed movements stay under 10 px.
                if (accumulatedX<10&&accumulatedY<10) {
                    if (LevelStyle.isAutoPlay) {

                        EventDispatcher.getInstance().dispatch(3121, "", null);

                    } else {
                        // In portrait, only taps inside the video band, between 0 and videoHeight,
                        // dispatch the tap event.
                        if(touchDownY>0&&touchDownY<videoHeight){
                            EventDispatcher.getInstance().dispatch(3121, "", null);
                        }
                    }
                }
                // Recycled so the next ACTION_DOWN gesture obtains a fresh tracker.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;

                }

            }
        }else{
            if(velocityTracker==null){
                velocityTracker= velocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
            if(ev.getAction()==MotionEvent.ACTION_MOVE){
                float x = ev.getX();
                float y = ev.getY();
                float deltaX = x - touchDownX;
                float deltaY = y - touchDownY;

                accumulatedX += Math.abs(deltaX);
                accumulatedY += Math.abs(deltaY);
                if (accumulatedX > accumulatedY && accumulatedX > 10 && !authorMode) {

                    if(liveType==1){
                        // Only liveType 1 moves the vertical layer. Type 3 tracks the drag but
                        // does not move it.
                        translateContent(verticalCommentShopLayout.getTranslationX() + deltaX, true);
                    }
                }
                touchDownX = x;
                touchDownY = y;
            }else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                swipeState = 0;
                touchDownX = ev.getX();
                touchDownY = ev.getY();

                accumulatedX = 0;
                accumulatedY = 0;
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_CANCEL) {

                VelocityTracker vt = velocityTracker;
                vt.computeCurrentVelocity(1000);
                final int xv = (int) vt.getXVelocity();

                if (!authorMode) {
                    handleFling(xv);
                }

                // Unlike the horizontal branch, any tap counts here, with no video-band check.
                if (accumulatedX<10&&accumulatedY<10) {

                    EventDispatcher.getInstance().dispatch(3121, "", null);
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;

                }

            }
        }
        return true;
    }


    /**
     * Sizes the video, background, loading and user layers from screenWidth. They fill the parent
     * in landscape or for types 1 and 3, and otherwise take the w by h video band. It then updates
     * the comment layer and play controls.
     */
    protected void updateLayoutSize(boolean isChange) {

        Logger.error("ZgTcLiveRootLayout","config" + LevelStyle.isAutoPlay + "pw" + screenWidth+"ischage"+isChange);

        final int w = screenWidth;
        // 视频区域的高宽是屏幕等比例
        final int h = (int) (w * 0.5611f);
        videoHeight=h;
        Logger.error("ZgTcLiveRootLayout","config 我是竖屏回放"+liveType+"ph="+screenHeight);
        // Posted, so the video view's new size is applied on a later pass of the message queue
        // rather than during the current layout.
        post(new Runnable() {
                 @Override
                 public void run() {
                     if (videoView != null) {
                         FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                             if(LevelStyle.isAutoPlay){
                                 lp.width=LayoutParams.MATCH_PARENT;
                                 lp.height=LayoutParams.MATCH_PARENT;
                             }else{
                                 if(liveType==1||liveType==3){
                                     lp.width=LayoutParams.MATCH_PARENT;
                                     lp.height=LayoutParams.MATCH_PARENT;
                                 }else{
                                     lp.width = w;
                                     lp.height = h;
                                 }
                             }

                         videoView.setLayoutParams(lp);
                     }
                 }
             });


          FrameLayout.LayoutParams lp_bgLayout = (FrameLayout.LayoutParams) bgLayout.getLayoutParams();
          FrameLayout.LayoutParams lp_loadingLayout = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
            // The background and loading layers follow the same rule as the video view but are set
            // right away, not posted.
            if(LevelStyle.isAutoPlay){
                lp_bgLayout.width = LayoutParams.MATCH_PARENT;
                lp_bgLayout.height = LayoutParams.MATCH_PARENT;

                lp_loadingLayout.width = LayoutParams.MATCH_PARENT;
                lp_loadingLayout.height = LayoutParams.MATCH_PARENT;
            }else{
                if(liveType==1||liveType==3){
                    lp_bgLayout.width = LayoutParams.MATCH_PARENT;
                    lp_bgLayout.height = LayoutParams.MATCH_PARENT;

                    lp_loadingLayout.width = LayoutParams.MATCH_PARENT;
                    lp_loadingLayout.height = LayoutParams.MATCH_PARENT;
                }else{
                    lp_bgLayout.width = w;
                    lp_bgLayout.height = h;

                    lp_loadingLayout.width = w;
                    lp_loadingLayout.height = h;
                }

            }

        bgLayout.setLayoutParams(lp_bgLayout);
          loadingLayout.setLayoutParams(lp_loadingLayout);

        FrameLayout.LayoutParams lp_userLayout = (FrameLayout.LayoutParams) userLayout.getLayoutParams();
        if(LevelStyle.isAutoPlay){
            lp_userLayout.width = LayoutParams.MATCH_PARENT;
            lp_userLayout.height = LayoutParams.MATCH_PARENT;
        }else{
            if(liveType==1||liveType==3) {
                lp_userLayout.width = LayoutParams.MATCH_PARENT;
                lp_userLayout.height = LayoutParams.MATCH_PARENT;
            }else{
                lp_userLayout.width = w;
                lp_userLayout.height = h;
            }
        }

        userLayout.setLayoutParams(lp_userLayout);


        // The horizontal layer is given the band height. When called from onLayout it also gets a
        // scroll value of 0. The vertical layer uses h as its action-bar top margin.
        if(liveType==0||liveType==2){
            if(isChange){
                commentShopLayout.setLiveHeightAndScroll(h,0);
            }else{
                commentShopLayout.setLiveHeight(h);
            }
        }else{
            verticalCommentShopLayout.setActionBarTopMargin(h);
        }


        if(liveType==2){
            post(new Runnable() {
                @Override
                public void run() {
                    Logger.error("ZgTcLiveRootLayout","config 我是横屏回放"+liveType+"ph="+screenHeight);
                    // weL is the width less 40 dp, used for the play controls in portrait.
                    int weL=screenWidth-DensityUtil.dipToPx(context,40f);
                    if (LevelStyle.isAutoPlay) {

                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) commentShopLayout.getLayoutParams();
                        // In landscape the comment layer is made shorter by the play-control
                        // height. The play controls get the full width and a dimmed background.
                        lp.height = screenHeight- CommonUtils.getDimensionSafe(context,R.dimen.zgtc_dimen_rl_playcontrol_h);
                        commentShopLayout.setLayoutParams(lp);
                        CommonUtils.setFrameLayoutParams(playControlLayout,screenWidth,-1,10000,screenHeight- CommonUtils.getDimensionSafe(context,R.dimen.zgtc_dimen_rl_playcontrol_h));
                        playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_black_alpha40));

                    } else {
                        // In portrait the comment layer spans the full screen height. The play
                        // controls use weL and a value based on the band height, with a
                        // transparent background.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) commentShopLayout.getLayoutParams();
                        lp.height = screenHeight;
                        commentShopLayout.setLayoutParams(lp);
                        CommonUtils.setFrameLayoutParams(playControlLayout,weL,-1,10000,h- CommonUtils.getDimensionSafe(context,R.dimen.zgtc_dimen_rl_playcontrol_h));
                        playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_transparent));
                    }


                }
            });

        }else if(liveType == 3){
            post(new Runnable() {
                @Override
                public void run() {
                    Logger.error("ZgTcLiveRootLayout","config 我是竖屏回放"+liveType+"ph="+screenHeight);
                    // Type 3 always shortens the vertical layer by the play-control height and
                    // gives the play controls the full width, whatever the orientation.
                    FrameLayout.LayoutParams lpS = (FrameLayout.LayoutParams)  verticalCommentShopLayout.getLayoutParams();
                    lpS.height = screenHeight- CommonUtils.getDimensionSafe(context,R.dimen.zgtc_dimen_rl_playcontrol_h);

                    verticalCommentShopLayout.setLayoutParams(lpS);

                    CommonUtils.setFrameLayoutParams(playControlLayout,screenWidth,-1,10000,screenHeight- CommonUtils.getDimensionSafe(context,R.dimen.zgtc_dimen_rl_playcontrol_h));
                    playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_black_alpha40));

                }
            });
        }
        // Lets the gift animation layer re-read the new size after every resize.
        if (giftAnimView != null) {
            giftAnimView.updateScreenSize();
        }

    }
    /**
     * Drops the references to the listener and the dialogs without calling any method on them. It
     * then clears the play-control comments and runs closeAllPages, which only touches views.
     */
    public void release() {


        if (orientationListener != null) {
            orientationListener = null;
        }
        if (luckyBagDialog != null) {
            luckyBagDialog = null;
        }

        if (redBagDialog != null) {
            redBagDialog = null;
        }

        if (playerInfoDialog != null) {
            playerInfoDialog = null;
        }

        if (shareDialog != null) {
            shareDialog = null;
        }

        if (couponDialog != null) {
            couponDialog = null;
        }
        if (playControlLayout != null) {
            playControlLayout.clearComments();
        }
        Logger.error("tag","onDestroy  dealClose");
        closeAllPages();
    }

    /**
     * Stops sensor rotation while paused. Exceptions from pausing the periscope view are logged
     * and ignored.
     */
    public void pauseLive() {
        if(orientationListener!=null){
            orientationListener.disable();
        }

        Logger.info("msgmsg rootOnPause");

        try{
            if(commentShopLayout!=null&&verticalCommentShopLayout!=null){
                if(liveType==0||liveType==2){
                    commentShopLayout.bottomControlLayout.periscopeLayout.pause();
                }else{
                    verticalCommentShopLayout.bottomControlLayout.periscopeLayout.pause();
                }
            }

        }catch(Exception e){
            Logger.error("自动点赞。。。。");
        }

    }

    /**
     * Turns sensor rotation back on. This is also the first point where the listener built in
     * initListeners is enabled.
     */
    public void resumeLive() {
       if(orientationListener!=null){
           orientationListener.enable();
       }

        Logger.error("cccconResume");

        try{
            if(commentShopLayout!=null&&verticalCommentShopLayout!=null){
                if(liveType==0||liveType==2){
                    commentShopLayout.bottomControlLayout.periscopeLayout.resume();
                }else{
                    verticalCommentShopLayout.bottomControlLayout.periscopeLayout.resume();
                }
            }

       }catch(Exception e){
            Logger.error("自动点赞。。。。");
       }

    }




    /**
     * Needs verticalCommentShopLayout, which exists only for liveType 1 or 3. It also hides the
     * enter layer, and authorMode then blocks swipes and flings.
     */
    public void setAuthorSpcParams(){
        authorMode=true;
        verticalCommentShopLayout.bottomControlLayout.hideCommentAndGift();
        if(enterLayout!=null){
            enterLayout.setVisibility(GONE);
        }

    }


    /**
     * Hides loading first. On success with a non-empty msg it calls onNegativeClick on the coupon
     * dialog. On failure it shows a toast and drops the dialog reference.
     */
    public void setCouponResult(boolean result,String msg, String desc) {
        setHideLoading();
        if (result) {
            if (!TextUtils.isEmpty(msg)) {
                if (couponDialog != null) {
                    couponDialog.onNegativeClick();
                }
            }
        } else {
            if (TextUtils.isEmpty(desc)) {

            } else {
                // A non-empty desc is set two lines below the failure text. For example, "X"
                // becomes "\n\nX". An empty desc leaves the toast with only the failure text.
                desc = "\n\n" + desc;
            }
            CommonUtils.showCustomToast(context,Gravity.CENTER,AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_failurecoupons2521)+desc);
            couponDialog = null;
        }
    }




    /**
     * Every handled code stores the follow state in LiveRoomManager. 301 updates only the end
     * layer, 302 also updates the player dialog and the user info layer, and 303 and 304 update
     * the user info layer and the end layer. Other codes are ignored.
     */
    public void setFollowResult(int errCode, boolean isSucc) {
        switch (errCode) {
            case 301: {
                LiveRoomManager.getInstance().setFollowState(isSucc);
                if (endLayout != null) {
                    endLayout.setFollowResult(isSucc);
                }

            }
            break;
            case 302: {
                LiveRoomManager.getInstance().setFollowState(isSucc);
                if (playerInfoDialog != null) {
                    playerInfoDialog.setFollowState(isSucc);
                }
                if(userLayout!=null){
                    ZgTcUserInfoLayout userInfoLayout=userLayout.getZgTcUserInfoLayout();
                    if(userInfoLayout!=null){
                        userInfoLayout.setFollowResult(isSucc);
                    }
                }

                if (endLayout != null) {
                    endLayout.setFollowResult(isSucc);
                }

            }
            break;
            case 303: {
                LiveRoomManager.getInstance().setFollowState(isSucc);
                if(userLayout!=null){
                    ZgTcUserInfoLayout userInfoLayout=userLayout.getZgTcUserInfoLayout();
                    if(userInfoLayout!=null){
                        userInfoLayout.setFollowResult(isSucc);
                    }
                }
                if (endLayout != null) {
                    endLayout.setFollowResult(isSucc);
                }
            }
            break;
            case 304: {
                LiveRoomManager.getInstance().setFollowState(isSucc);
                if(userLayout!=null){
                    ZgTcUserInfoLayout userInfoLayout=userLayout.getZgTcUserInfoLayout();
                    if(userInfoLayout!=null){
                        userInfoLayout.setFollowResult(isSucc);
                    }
                }
                if (endLayout != null) {
                    endLayout.setFollowResult(isSucc);
                }
            }
            break;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the layers keep their space. The enter layer is hidden
     * too.
     */
    public void setDissmissAllView(){
        if (userLayout != null) {
            userLayout.setVisibility(INVISIBLE);
        }
        if (commentShopLayout != null) {
            commentShopLayout.setVisibility(INVISIBLE);
        }
        if (verticalCommentShopLayout != null) {
            verticalCommentShopLayout.setVisibility(INVISIBLE);
        }
        if (enterLayout != null) {
            enterLayout.setVisibility(INVISIBLE);
        }

    }
    /**
     * Makes the user layer and the comment layers visible again, but leaves the enter layer as it
     * is.
     */
    public void setShowAllView(){
        if (userLayout != null) {
            userLayout.setVisibility(VISIBLE);
        }
        if (commentShopLayout != null) {
            commentShopLayout .setVisibility(VISIBLE);
        }
        if (verticalCommentShopLayout != null) {
            verticalCommentShopLayout.setVisibility(VISIBLE);
        }


    }


    /**
     * Resets the horizontal comment layer, the user layer and the gift animation to 0. The
     * vertical comment layer and bgLayout keep their translation.
     */
    public void restoreTranslation(){
        if(liveType==0||liveType==2){
            commentShopLayout.setTranslationX(0);
        }
        userLayout.setTranslationX(0);
        giftAnimView.setTranslationX(0);

    }

    /**
     * Does something only in landscape, returning to portrait with the layers unshifted.
     */
    public void setOutChangeScreenV() {
        if (LevelStyle.isAutoPlay) {
            restoreTranslation();
            setProtrait();

            landscapeRequested = false;
        }
    }

    public void setPlayDemandStatus(boolean isStart) {
        if(playControlLayout!=null){
            playControlLayout.setDemandStatus(isStart);
        }
    }

    public void setPlayProgress(int p, int d) {
        if(playControlLayout!=null){
            playControlLayout.setProgress(p,d);
        }
    }

    //获取礼物列表结果
    public void setGiftListData(List<ZgTcNewGiftListBean.DataBean> mListData) {

        // A null list and an empty list both reach the gift list as null.
        if (mListData != null && mListData.size() > 0) {
            giftListLayout.setGiftListData(mListData);
        } else {
            giftListLayout.setGiftListData(null);
        }
    }

    public void setShowLiveEnd(ZgTcLiveMessage.ContentBean.GiftBean  mLiveEndData){
        // While the end layer is showing, later calls are ignored, so the first data shown stays.
        if(!endLayout.isShown()){
            endLayout.setDataToView(mLiveEndData);
            endLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Closes the gift list, sets LevelStyle.isAutoPlay to false and screenOrientation to 0, and
     * requests portrait. It then updates the comment layer, the comment list and the play controls
     * to match.
     */
    public void setProtrait() {
        if (giftListLayout.isShown()) {
            Logger.error("tag","setProtrait");
            giftListLayout.setdismiss();
        }
        // Sizing, swipe and tap handling all read this flag, but the layers are only resized when
        // onLayout sees a new width.
        LevelStyle.isAutoPlay = false;
        // 0 stops OrientationListener from rotating the screen while in portrait.
        screenOrientation = 0;
        ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(commentShopLayout!=null){
            commentShopLayout.setChangeScreen(false);
        }
        LiveRoomManager.getInstance().updateCommentList(false, 0, 0);
        if(playControlLayout!=null){
            playControlLayout.setShowVL();
        }

    }

    /**
     * The mirror of setProtrait. It sets LevelStyle.isAutoPlay to true and screenOrientation to 2,
     * which lets the sensor switch between the two landscape directions.
     */
    public void setLandscape() {

        if (giftListLayout.isShown()) {
            Logger.error("tag","setLandscape");
            giftListLayout.setdismiss();
        }

        LevelStyle.isAutoPlay = true;
        screenOrientation = 2;
        ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(commentShopLayout!=null){
            commentShopLayout.setChangeScreen(true);
        }
        LiveRoomManager.getInstance().updateCommentList(false, 0, 0);
        if(playControlLayout!=null){
            playControlLayout.setShowHL();
        }

    }

    /**
     * The guard is set before the dialog is posted to the UI thread, so calls made before it
     * appears are ignored. Both buttons and the dismiss action clear it.
     */
    public void showCameraDialog() {
        if (!dialogShowing) {
            dialogShowing = true;
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonDialog d = new CommonDialog(context);
                    d.setContentText(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_the_cam_opened5139));
                    d.setSureText(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_open4666));
                    // When liveState is 1, the cancel text and action leave the room. Otherwise
                    // cancel mutes the current mic user through LiveDataManager.
                    if (LiveRoomManager.getInstance().liveState == 1) {
                        d.setCancelText(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_out_of_live1112));
                    } else {
                        d.setCancelText(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_withdraian_mai2212));
                    }
                    d.setCancelable(false);
                    d.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onSureClick() {
                            dialogShowing = false;
                            // The room is finished before the app settings page opens.
                            LiveRoomManager.getInstance().finishLiveRoom(context);
                            PermissionUtils.openAppSettings(context);
                        }

                        @Override
                        public void onCancelClick() {
                            dialogShowing = false;
                            if (LiveRoomManager.getInstance().liveState == 1) {
                                LiveRoomManager.getInstance().onBackPressed(false);
                            } else {
                                LiveDataManager.getInstance().muteUser(LiveRoomManager.getInstance().getMicUserId(), true);
                            }
                        }
                    });
                    d.setOnActionListener(new CommonDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(String action) {
                            if (CommonUtils.isEqualOrBothEmpty( action, "dialogDismiss")) {
                                dialogShowing = false;
                            }
                        }
                    });
                    d.showDialog();
                }
            });
        }
    }

    /**
     * Unlike showCameraDialog, this builds and shows the dialog on the calling thread. Confirming
     * calls LiveRoomManager.exitLive.
     */
    public void showEndLiveDialog() {
        if (!endLiveDialogShowing) {
            endLiveDialogShowing = true;

            final CommonDialog d = new CommonDialog(context);
            d.setContentTextWithColor(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_are_youoadcast4836),0xff333333);
            d.setCancelText(AppContext.context.getResources().getString(com.dorlelor.R.string.cancel));
            d.setSureText(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag));
            d.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
                @Override
                public void onSureClick() {
                    endLiveDialogShowing = false;
                    LiveRoomManager.getInstance().exitLive();
                }

                @Override
                public void onCancelClick() {
                    endLiveDialogShowing = false;
                }
            });
            d.setOnActionListener(new CommonDialog.OnDialogActionListener() {
                @Override
                public void onAction(String action) {
                    if (CommonUtils.isEqualOrBothEmpty( action, "dialogDismiss")) {
                        endLiveDialogShowing = false;
                    }
                }
            });
            d.showDialog();
        }
    }


    /**
     * Hides the loading layer, fades the enter layer out and makes the background transparent.
     * setShowLoading uses a dim background instead.
     */
    public void setHideLoading() {

        // Any exception from these steps is printed and the rest are skipped.
        try{

            // The enter layer fades out when present, even if the loading layer was already
            // hidden.
            if (enterLayout != null) enterLayout.fadeOut();
            if(loadingLayout.isShown()){
                loadingLayout.setVisibility(GONE);

            }
            bgLayout.setTransparentBackground();

        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Passes the flag to loadingLayout.setShowNormal, shows the loading layer if it is hidden and
     * dims the background. Any exception is printed.
     */
    public void setShowLoading(boolean types) {
        try{

            if(loadingLayout!=null){
                loadingLayout.setShowNormal(types);
            }
            if(!loadingLayout.isShown()){
                loadingLayout.setVisibility(VISIBLE);
            }
            bgLayout.setDimBackground();
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Only updates the loading layer's text and does not change its visibility.
     */
    public void setShowLoadingNetText() {

        try{

            if(loadingLayout!=null){
                loadingLayout.setNetText();

            }

        }catch(Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Shows the network tip added in initViews. hideNetText hides it again.
     */
    public void showNetText() {
        if(netTipView!=null){
            netTipView.setVisibility(VISIBLE);
        }
    }


}
