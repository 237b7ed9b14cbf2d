/*
 * Root layout for a live practice room: it stacks two video surfaces, one for the played stream
 * and one for the pushed stream, beneath overlays for comments, gifts, playback controls, cues,
 * dialogs and a student list. initViews builds that stack, choosing the order from roleType and
 * the overlays from liveType, then calls initListeners and updateLayoutSize, so those fields exist
 * before any event arrives. Integer events from EventDispatcher are routed in one listener to
 * LiveRoomManager, LiveDataManager and the child views. The student list and the bottom-bar one-up
 * and linking flags are kept in step through updateStuListState and setStuList, with stuListPaused
 * gating incoming items while a reload is pending.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.WatchListAdapter;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.EventListener;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.tracking.LiveRemindTracker;
import live.room.bridge.api.AccountNavigator;

import java.util.List;

/**
 * Fields used here but not declared in this class, such as context, liveType, screenWidth,
 * screenHeight, commentShopLayout, verticalCommentShopLayout, giftListLayout and the dialog
 * fields, are inherited from ZgTcLiveRootLayout, so their meaning and lifetime are set there.
 */
public class ZgTcLivePratiseRootLayout extends ZgTcLiveRootLayout {


    /**
     * Black container that holds mainVideoView with the loading overlay on top of it;
     * updateVideoLayout either fills the screen with it, shrinks it to the floating window, or
     * hides it.
     */
    private FrameLayout mainVideoContainer;
    private TXCloudVideoView mainVideoView;

    /**
     * Container for pushVideoView, with no loading overlay; it is the counterpart that
     * updateVideoLayout sizes opposite to mainVideoContainer.
     */
    private FrameLayout pushVideoContainer;
    private TXCloudVideoView pushVideoView;

    /**
     * When true, both videos are visible and one of them is shrunk into a small floating window;
     * which one floats depends on roleType in updateVideoLayout. It is written only through
     * setShowSmallView.
     */
    private  boolean showSmallView=false;
    /**
     * All three constructors only delegate to the superclass; none of them builds child views,
     * which happens in initViews.
     */
    public ZgTcLivePratiseRootLayout(Context context) {
        super(context);
    }

    public ZgTcLivePratiseRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZgTcLivePratiseRootLayout(Context context, int defStyle) {
        super(context, defStyle);
    }

    /**
     *更新视频窗口的大小和位置
     */

    float videoAspectRatio =0.5625f;//宽高比例

    /**
     * Work is queued with post, so it runs later on the UI thread and reads screenWidth and
     * screenHeight as they are at that moment. The small window is computed first: with isAutoPlay
     * it is 160dp wide and 0.5625 times as tall (a 16:9 landscape box), placed 15dp from the right
     * and 60dp from the top; at density 3 on a 1920px-wide screen that gives 480x270px at left
     * 1395, top 180. Without isAutoPlay it is 95dp wide and 95/0.5625 ≈ 168.9dp tall (portrait),
     * 5dp from the right and 110dp above the bottom edge.
     */
    private void updateVideoLayout() {


        post(new Runnable() {
            @Override
            public void run() {

                float vw;
                float vh;
                float left;
                float top;
                // Example for the portrait branch at density 2 on a 1080x2340 screen: vw = 190, vh
                // ≈ 337.8, left = 1080 − 190 − 10 = 880, top = 2340 − 337.8 − 220 ≈ 1782 after the
                // int cast below.
                if(LevelStyle.isAutoPlay){
                    vw= DensityUtil.dpToPx(context,160);
                    vh=videoAspectRatio*vw;
                    left=screenWidth-vw-DensityUtil.dpToPx(context,15);
                    top=DensityUtil.dpToPx(context,60);
                }else{
                    vw=DensityUtil.dpToPx(context,95);
                    vh=vw/videoAspectRatio;
                    left=screenWidth-vw-DensityUtil.dpToPx(context,5);
                    top=screenHeight-vh-DensityUtil.dpToPx(context,110);

                }




                Logger.info("changeVideoView="+ LiveRoomManager.getInstance().roleType+" isShowSmallView="+showSmallView+"isFullScreen"+LevelStyle.isAutoPlay);
                Logger.info("changeVideoView vw="+vw+"vh="+vh+"l="+left+"t="+top);



                // For roleType 3 the pushed video is the one that floats over a full-screen main
                // video. This works only because initViews adds the push container after the main
                // one for this role, which puts it higher in z-order; for other roles the order is
                // reversed and the main video floats instead.
                if(LiveRoomManager.getInstance().roleType==3){

                    if(showSmallView){
                        pushVideoContainer.setVisibility(View.VISIBLE);
                        pushVideoView.setVisibility(View.VISIBLE);

                        mainVideoContainer.setVisibility(View.VISIBLE);

                        mainVideoView.setVisibility(View.VISIBLE);

                        // The container carries the position through its margins, while the video
                        // inside it gets zero margins and the same size, so it exactly fills the
                        // container.
                        setViewLayout(pushVideoContainer,(int)(vw),(int)(vh),
                                (int)(left),(int)(top));
                        setViewLayout(pushVideoView,(int)(vw),(int)(vh),0,0);



                        setViewLayout(mainVideoContainer,screenWidth,screenHeight,0,0);
                        setViewLayout(mainVideoView,screenWidth,screenHeight,0,0);



                    }else{
                        // Without the small window only the pushed stream is shown, full screen;
                        // the main container is set to GONE so it neither draws nor takes touches.
                        pushVideoContainer.setVisibility(View.VISIBLE);
                        pushVideoView.setVisibility(View.VISIBLE);

                        mainVideoContainer.setVisibility(View.GONE);

                        mainVideoView.setVisibility(View.GONE);


                        setViewLayout(pushVideoContainer,screenWidth,screenHeight,0,0);
                        setViewLayout(pushVideoView,screenWidth,screenHeight,0,0);

                    }



                }else{

                    // For every roleType other than 3 the roles swap: the pushed video fills the
                    // screen and the main video becomes the floating window on top of it.
                    if(showSmallView){

                        pushVideoContainer.setVisibility(View.VISIBLE);
                        pushVideoView.setVisibility(View.VISIBLE);

                        mainVideoContainer.setVisibility(View.VISIBLE);
                        mainVideoView.setVisibility(View.VISIBLE);

                        setViewLayout(pushVideoContainer,screenWidth,screenHeight,0,0);
                        setViewLayout(pushVideoView,screenWidth,screenHeight,0,0);


                        setViewLayout(mainVideoContainer,(int)(vw),(int)(vh),
                                (int)(left),(int)(top));

                        setViewLayout(mainVideoView,(int)(vw),(int)(vh),0,0);



                    }else{

                        // In the single-view case for these roles only the main video is shown,
                        // full screen, and the push surfaces are GONE.
                        pushVideoContainer.setVisibility(View.GONE);
                        pushVideoView.setVisibility(View.GONE);

                        mainVideoContainer.setVisibility(View.VISIBLE);
                        mainVideoView.setVisibility(View.VISIBLE);
                        setViewLayout(mainVideoContainer,screenWidth,screenHeight,0,0);
                        setViewLayout(mainVideoView,screenWidth,screenHeight,0,0);

                    }

                }
            }
        });




    }
    /**
     * Floating cue layers added near the top of the stack in initViews; updateLayoutSize decides
     * from stored preferences whether to show them, and closeAllPages hides them.
     */
    private SparringFloatCueLayout sparringFloatCueLayout;
    private ZgTcFloatCueLayout floatCueLayout;

    /**
     * Public so that other code can reach the student list directly; it is created in initViews,
     * and every method here that uses it assumes initViews has already run.
     */
    public JPLivePraStudentLayout stuListLayout;

    /**
     * Single slot shared by showCancelTipDialog and showBlacklistTipDialog, so opening one tip
     * dismisses and replaces whichever was showing.
     */
    private CommonDialog tipDialog;

    /**
     * Set by suspendStuList and cleared at the end of setStuList; while it is true, addStuItem
     * drops incoming items so they do not mix with a list that is being reloaded.
     */
    private boolean stuListPaused;

    private LiveTutorListLayout tutorListLayout;

    /**
     * Derives the bottom-bar state from the first entry of the list currently shown in
     * stuListLayout. Status 1 sets one-up on and linking off on both bars; status 2 records that
     * entry's user as the mic user and, if liveState is 2 and the live is not yet active, marks it
     * active and turns linking on for the bar chosen by isAutoPlay, leaving one-up as it was. Any
     * other status, a null first entry (treated as 0), or an empty or null list clears both flags
     * on both bars. setStuList repeats the same rules for a freshly supplied list.
     */
    private void updateStuListState() {

        List<JPLivePraStuModel.DataBean> curStuListData = stuListLayout.getCurStuListData();
        if (curStuListData != null && curStuListData.size() > 0) {
            JPLivePraStuModel.DataBean dataBean = curStuListData.get(0);
            int status = dataBean != null ? dataBean.getStatus() : 0;
            if (status == 1) {
                if (null != commentShopLayout) {
                    commentShopLayout.bottomControlLayout.setOneUP(true);
                    commentShopLayout.bottomControlLayout.setLinkingState(false);
                }
                if (null != verticalCommentShopLayout) {
                    verticalCommentShopLayout.bottomControlLayout.setOneUP(true);
                    verticalCommentShopLayout.bottomControlLayout.setLinkingState(false);
                }
            }
            else if (status == 2) {
                String userId = dataBean.getUser_id();
                if (!TextUtils.isEmpty(userId)) {
                    LiveRoomManager.getInstance().setMicUserId(userId);
                }
                // This guard makes the switch to active happen at most once per inactive period,
                // so repeated list updates with status 2 do not keep re-sending the linking state.
                if (LiveRoomManager.getInstance().liveState == 2 && !LiveRoomManager.getInstance().isLiveActive()) {
                    Logger.info("更新列表时，修改了连麦专题");
                    LiveRoomManager.getInstance().setLiveActive(true);
                    setShowAutherBtmMic(true);
                }
            } else {
                if (null != commentShopLayout) {
                    commentShopLayout.bottomControlLayout.setOneUP(false);
                    commentShopLayout.bottomControlLayout.setLinkingState(false);
                }
                if (null != verticalCommentShopLayout) {
                    verticalCommentShopLayout.bottomControlLayout.setOneUP(false);
                    verticalCommentShopLayout.bottomControlLayout.setLinkingState(false);
                }
            }
        } else {
            if (null != commentShopLayout) {
                commentShopLayout.bottomControlLayout.setOneUP(false);
                commentShopLayout.bottomControlLayout.setLinkingState(false);
            }
            if (null != verticalCommentShopLayout) {
                verticalCommentShopLayout.bottomControlLayout.setOneUP(false);
                verticalCommentShopLayout.bottomControlLayout.setLinkingState(false);
            }
        }

    }

    /**
     * Handles one insert or reorder pushed by event 5001. A selfPosition of -1, which is the
     * default when the bundle has no insertPosition, is ignored. Any exception from the list
     * update is printed and swallowed, and in that case updateStuListState is skipped as well, so
     * the bars keep their previous state.
     */
    private void addOrAdjustStuUser(int selfPosition, boolean isAdjustSequence, int prevPosition, JPLivePraStuModel.DataBean dataBean) {
        Logger.info("ZgTcLivePratiseRootLayout", "dealStuListAddOrAdjustUser");
        if (selfPosition != -1) {
            try {
                stuListLayout.updateStudent(dataBean, selfPosition, prevPosition, isAdjustSequence);
                updateStuListState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes one row for event 5002; -1, the default for a missing removePosition, is ignored.
     * The bar state is recomputed afterwards because removing row 0 changes which entry decides
     * it.
     */
    private void removeStuUser(int position) {
        if (position != -1) {
            try {
                Logger.info("ZgTcLivePratiseRootLayout", "dealStuListRemoveUser");
                stuListLayout.removeStudentAt(position);
                updateStuListState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the main video stack: a full-size black container, the video view filling it, and a
     * loading overlay of wrap-content height on top that starts GONE. The loading layout is
     * created with liveType, so liveType must already be set when initViews runs.
     */
    private void initMainVideoViews(){

        mainVideoContainer=new FrameLayout(context);
        ViewGroup.LayoutParams videoLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainVideoContainer.setLayoutParams(videoLayoutParams);
        mainVideoContainer.setBackgroundColor(Color.BLACK);
        addView(mainVideoContainer);

        //视频控件		---mPlayerView
        mainVideoView=new TXCloudVideoView(context);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainVideoView.setLayoutParams(layoutParams1);
        mainVideoContainer.addView(mainVideoView);

        loadingLayout = new ZgTcLoadingLayout(context,liveType);
        FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingLayout.setLayoutParams(loadingLayoutParams);
        mainVideoContainer.addView(loadingLayout);
        loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Builds the push video stack the same way as the main one but without a loading overlay; the
     * order in which initViews calls the two builders sets which stack is drawn above the other.
     */
    private void initPushVideoViews(){

        pushVideoContainer=new FrameLayout(context);
        ViewGroup.LayoutParams videoLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pushVideoContainer.setLayoutParams(videoLayoutParams);
        pushVideoContainer.setBackgroundColor(Color.BLACK);
        addView(pushVideoContainer);


        //推流视频
        pushVideoView=new TXCloudVideoView(context);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pushVideoView.setLayoutParams(layoutParams1);
        pushVideoContainer.addView(pushVideoView);

    }

    /**
     * Returns null if initViews has not run yet; the log records whether the view exists at the
     * time of the call.
     */
    @Override
    public TXCloudVideoView getmPlayerView() {
        Logger.info("获取视频控件"+(mainVideoView!=null));
        return mainVideoView;
    }

    @Override
    public TXCloudVideoView getmPushView() {


        return pushVideoView;
    }

    private StudentDetailPopup userInfoDialog;
    /**
     * Only one StudentDetailPopup is kept: a previous popup is dismissed and dropped before a new
     * one is created for userId and shown.
     */
    private void showUserInfoDialog(String userId){

        if(null!=userInfoDialog){
            userInfoDialog.dismissDialog();
            userInfoDialog=null;
        }

        userInfoDialog=new StudentDetailPopup(context,userId);
        userInfoDialog.showWithData();
    }


    /**
     * Changes only the parts that are asked for. A negative width or height leaves that size
     * unchanged, which also means MATCH_PARENT (-1) and WRAP_CONTENT (-2) cannot be set through
     * this method. Margins equal to 10000 are skipped. The view must already have
     * FrameLayout.LayoutParams: other params fail the cast, and null params fail on the first
     * field access. Example: setViewLayout(v, 480, -1, 10000, 60) sets width 480 and top margin 60
     * and keeps the height and left margin.
     */
    public static void setViewLayout(View view,int width,int height,int left,int top){

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if(width>=0){

            lp.width=width;
        }
        if(height>=0){
            lp.height=height;
        }
        // 10000 表示不修改该边距
        if(left!=10000){
            lp.leftMargin=left;
        }
        if(top!=10000){
            lp.topMargin=top;
        }

        view.setLayoutParams(lp);


    }
    /**
     * Runs the superclass cleanup first, then closes the layers owned by this class. Unlike
     * dismissDialogs it also drops the tipDialog and userInfoDialog references and hides both cue
     * layers, but it leaves the student list as it is.
     */
    @Override
    public void closeAllPages(){
        super.closeAllPages();





        if(null!=tutorListLayout){

            if(tutorListLayout.isShown()){
                tutorListLayout.closeList();
            }
        }
        if(null!=tipDialog){

            if(tipDialog.isShowing()){
                tipDialog.dismiss();
            }
            tipDialog=null;
        }


        if(null!=sparringFloatCueLayout){

            if(sparringFloatCueLayout.isShown()){
                sparringFloatCueLayout.hideCue();
            }
        }

        if(null!=floatCueLayout){

            if(floatCueLayout.isShown()){
                floatCueLayout.hideCue();
            }
        }


        if(null!=userInfoDialog){

            if(userInfoDialog.isShowing()){
                userInfoDialog.dismissDialog();
            }
            userInfoDialog=null;
        }



    }
    /**
     * Lighter cleanup than closeAllPages: it keeps the dialog references so they can be reused,
     * and it closes the student detail and hides stuListLayout, which closeAllPages does not.
     * Event 3133 calls this after sending the user to login.
     */
    @Override
    public void dismissDialogs(){
        super.dismissDialogs();



        if(null!=tipDialog&&tipDialog.isShowing()){
            tipDialog.dismiss();
        }

        if(null!=stuListLayout){

            stuListLayout.dismissStudentDetail();
            stuListLayout.hide();


        }

        if(null!=tutorListLayout){
            if(tutorListLayout.isShown()){
                tutorListLayout.closeList();
            }
        }


        if(null!=userInfoDialog){

            if(userInfoDialog.isShowing()){
                userInfoDialog.dismissDialog();
            }
        }
    }

    /**
     * Used by event 5003 before it refetches the list. Setting the flag before clearing means
     * items that arrive during the reload are discarded until setStuList installs the new list and
     * clears the flag.
     */
    public void suspendStuList(){

        stuListPaused = true;
        stuListLayout.clearStudents();
    }


    /**
     * Items are silently dropped while the list is paused, so a caller cannot tell from here
     * whether the item was added.
     */
    public void addStuItem(JPLivePraStuModel.DataBean item){
        if(stuListPaused){
            return;
        }
        stuListLayout.addStudent(item);
    }


    /**
     * Replaces any tip already on screen with a cancel notice that has only a cancel-side button,
     * and can be dismissed by back or by tapping outside because it is cancelable.
     */
    public void showCancelTipDialog(){

        if(null!=tipDialog){

            if(tipDialog.isShowing()){
                tipDialog.dismiss();
            }
            tipDialog=null;
        }
        tipDialog=new CommonDialog(context);
        tipDialog.setContentText(AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_you_hav_the_ta3327));
        tipDialog.setCancelText(AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag));
        tipDialog.setCancelable(true);
        tipDialog.showDialog();

    }
    /**
     * Same dialog flow as showCancelTipDialog with the blacklist text, sharing the tipDialog slot
     * with it.
     */
    public void showBlacklistTipDialog(){

        if(null!=tipDialog){
            if(tipDialog.isShowing()){
                tipDialog.dismiss();
            }
            tipDialog=null;
        }
        tipDialog=new CommonDialog(context);
        tipDialog.setContentText(AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_you_havacklist9872));
        tipDialog.setCancelText(AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag));
        tipDialog.setCancelable(true);
        tipDialog.showDialog();

    }



    /**
     * Every child is added in order, so a later child draws above an earlier one and gets touches
     * first: videos, background, user info, playback control, comment layer, gift views, text
     * input, network tip, start, end, overlay, student list, tutor list and cues. The zero-size
     * contentView added first sits below everything. initListeners must come after giftListLayout
     * and the other fields it uses are created, and updateLayoutSize comes last because it sizes
     * the views created above.
     */
    @Override
    public void initViews(Context context) {
        this.context = context;
        contentView = new View(context);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(0, 0);
        contentView.setLayoutParams(contentLayoutParams);
        addView(contentView);
        // The video stack is built in an order that depends on roleType so that the view meant to
        // float in updateVideoLayout ends up above the full-screen one.
        if(LiveRoomManager.getInstance().roleType==3){
            initMainVideoViews();
            initPushVideoViews();
        }else{
            initPushVideoViews();
            initMainVideoViews();
        }

        //背景布局
        bgLayout = new ZgTcLiveBgLayout(context);
        FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bgLayout.setLayoutParams(bgLayoutParams);
        addView(bgLayout);
        //用户相关信息
        userLayout = new ZgTcLiveUserLayout(context);
        FrameLayout.LayoutParams userLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        userLayout.setLayoutParams(userLayoutParams);
        addView(userLayout);

        // Only liveType 2 and 3 get a playback control bar; updateLayoutSize later pins it to the
        // bottom for those same values.
        if (liveType == 2 ||
                liveType== 3) {
            // 回放时的播放控制
            playControlLayout = new ZgTcLivePlayControlLayout(context);
            FrameLayout.LayoutParams playControlLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
            playControlLayout.setLayoutParams(playControlLayoutParams);
            addView(playControlLayout);
        }


        // Exactly one comment layer is created: the horizontal one for liveType 0 and 2, the
        // vertical one for 1 and 3. Later code picks between them by the same liveType split, or
        // by isAutoPlay, and dereferences the chosen one.
        if (liveType == 0 ||
                liveType== 2) {
            commentShopLayout = new ZgTcLiveCmmtAndShopLayout(context);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            commentShopLayout.setLayoutParams(layoutParams4);
            addView(commentShopLayout);
        } else if (liveType == 1 || liveType == 3) {
            // 竖屏下评论信息和商品的显示
            verticalCommentShopLayout = new ZgTcLiveVCmmtAndShopLayout(context);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            verticalCommentShopLayout.setLayoutParams(layoutParams3);
            addView(verticalCommentShopLayout);
        }


        giftAnimView = new ZgTcLiveGiftAnimBigView(context);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        giftAnimView.setLayoutParams(layoutParams5);
        addView(giftAnimView);

        giftListLayout = new ZgTcLiveGiftListLayout(context);
        FrameLayout.LayoutParams layoutParams22 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        giftListLayout.setLayoutParams(layoutParams22);
        addView(giftListLayout);
        giftListLayout.setVisibility(View.GONE);

        editTextDialog = new ZgTcEditTextDialog(context);
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        editTextDialog.setLayoutParams(layoutParams6);
        addView(editTextDialog);
        editTextDialog.setVisibility(View.GONE);
        Logger.debug("config 初始化"+liveType);
        // For liveType 2 and 3 the request button on the matching bottom bar is hidden, which
        // relies on the comment layer chosen above for that liveType.
        if (liveType == 2) {
            commentShopLayout.bottomControlLayout.requestBtn.setVisibility(View.GONE);
        } else if (liveType == 3) {
            verticalCommentShopLayout.bottomControlLayout.requestBtn.setVisibility(View.GONE);
        }


        //网络提示view
        int tipviewheghit=context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_close_h);
        // The network tip is a full-width bar whose text size is half the bar height in pixels, so
        // it scales with the dimension resource; it starts GONE.
        netTipView = new TextView(context);
        FrameLayout.LayoutParams netviewparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tipviewheghit);
        netTipView.setLayoutParams(netviewparam);
        netTipView.setText("主播 你现在的网络情况较差~");
        netTipView.setGravity(Gravity.CENTER);
        netTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipviewheghit / 2);
        netTipView.setBackgroundColor(0xfff04848);
        netTipView.setTextColor(0xffffffff);
        addView(netTipView);
        netTipView.setVisibility(View.GONE);
        startLiveLayout = new ZgTcStartLiveLayout(context);
        FrameLayout.LayoutParams slparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        startLiveLayout.setLayoutParams(slparam);
        addView(startLiveLayout);
        startLiveLayout.setVisibility(View.GONE);

        // These two dialogs are not added to the layout; event 3123 replaces them with fresh
        // instances and event 3124 displays them.
        luckyBagDialog = new RedBagDialog(context);
        redBagDialog = new RedBagShareDialog(context);
        endLayout = new ZgTcLiveEndLayout(context);
        FrameLayout.LayoutParams elparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        endLayout.setLayoutParams(elparam);
        addView(endLayout);
        endLayout.setVisibility(View.GONE);
        overlayLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams olparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(olparam);
        addView(overlayLayout);

        // The student list, tutor list and both cue layers are all full-size and start GONE; they
        // are shown later by events or by updateLayoutSize.
        stuListLayout=new JPLivePraStudentLayout(context);
        FrameLayout.LayoutParams stulparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        stuListLayout.setLayoutParams(stulparam);
        addView(stuListLayout);
        stuListLayout.setVisibility(View.GONE);

        tutorListLayout=new LiveTutorListLayout(context);
        FrameLayout.LayoutParams tutparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tutorListLayout.setLayoutParams(tutparam);
        addView(tutorListLayout);
        tutorListLayout.setVisibility(View.GONE);
        sparringFloatCueLayout=new SparringFloatCueLayout(context);
        FrameLayout.LayoutParams sparparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        sparringFloatCueLayout.setLayoutParams(sparparam);
        addView(sparringFloatCueLayout);
        sparringFloatCueLayout.setVisibility(View.GONE);
        floatCueLayout=new ZgTcFloatCueLayout(context);
        FrameLayout.LayoutParams flaparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        floatCueLayout.setLayoutParams(flaparam);
        addView(floatCueLayout);
        floatCueLayout.setVisibility(View.GONE);
        initListeners();
        // Registers this layout as its own touch listener, which requires the class chain to
        // implement View.OnTouchListener.
        setOnTouchListener(this);

        updateLayoutSize(false);


    }

    /**
     * Wires the gift send callback to LiveRoomManager, adds a system UI visibility listener that
     * only logs, creates the orientation listener, and registers one EventListener that handles
     * every integer event for this screen. The context must be an Activity because of the cast
     * used for the decor view.
     */
    @Override
    public void initListeners() {

        giftListLayout.setOnViewClickListener(new ZgTcLiveGiftListLayout.OnGiftSendListener() {
            @Override
            public void onGiftSend(ZgTcNewGiftListBean.DataBean dataBean, int num, int price_code) {
                //发送一条礼物消息
                LiveRoomManager.getInstance().sendGiftMessage(dataBean, num, price_code);
            }
        });
        ((Activity)context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Logger.error("ZgTcLivePratiseRootLayout","onSystemUiVisibilityChange"+visibility);
            }
        });
        orientationListener = new OrientationListener(context);

        EventDispatcher.getInstance().setListener(new EventListener() {
            @Override
            public void onEvent(int event, String msg, Bundle bundle) {
                // The whole dispatch sits in one try block, so an exception in any branch is
                // printed and that event is dropped without affecting later events.
                try{
                    Logger.error("ZgTcLivePratiseRootLayout", "onViewEvent" + event);
                    if (event == 3111) {
                        //礼物按钮被点击
                        Logger.error("tag","礼物按钮被点击"+giftListLayout.isShown()+"  "+LevelStyle.isShowGift);
                        Logger.error("tag","zgTcLiveGiftListLayout:"+giftListLayout.hashCode());
                        // The gift panel is opened only when isShowGift is false, and the flag is
                        // then set to true; the gift data is reloaded whenever it is null or
                        // empty, even if the panel was already open.
                        if (!LevelStyle.isShowGift) {
                            LevelStyle.isShowGift = true;
                            giftListLayout.setshow();
                        }
                        if(null!=giftListLayout) {
                            if (giftListLayout.getGiftListData()==null ){
                                //加载礼物列表数据
                                LiveDataManager.getInstance().loadGiftList(true);
                            } else if(giftListLayout.getGiftListData()!=null && giftListLayout.getGiftListData().size()<=0){
                                LiveDataManager.getInstance().loadGiftList(true);
                            }
                        }
                    } else if (event == 3128) {

                        // The shop link is formatted by the adapter of the comment layer that
                        // exists for this liveType. Only the horizontal path first switches the
                        // screen to vertical with setOutChangeScreenV before opening the URL; if
                        // the adapter is null, nothing is opened.
                        if(null!=bundle) {
                            String shopLink = bundle.getString("shopLink");

                            if (liveType != 0 && liveType != 2) {
                                WatchListAdapter adapter = verticalCommentShopLayout.getZgTcWatchAdapter();
                                if (adapter != null) {
                                    String url = adapter.formatText(shopLink);

                                    AccountNavigator.openUrl(context, url);
                                }
                            } else {
                                WatchListAdapter adapter = commentShopLayout.getZgTcWatchAdapter();
                                if (adapter != null) {
                                    String url = adapter.formatText(shopLink);

                                    //横屏变竖屏
                                    setOutChangeScreenV();
                                    AccountNavigator.openUrl(context, url);
                                }
                            }
                        }
                    } else if (event == 3115) {
                        LiveDataManager.getInstance();
                        // When logged in, the comment list is refreshed and scrolled to its last
                        // item for liveType 0 or 1 before the input dialog opens; liveType 2 and 3
                        // skip the scroll. When logged out the user goes to login and no dialog
                        // opens.
                        if (LiveDataManager.isLoggedIn()) {
                            LiveRoomManager.getInstance().updateCommentList(false, 0, 0);

                            if (liveType == 0) {
                                if (null != commentShopLayout.cmmtRecycler && null != commentShopLayout.cmmtAdapter
                                        && commentShopLayout.cmmtAdapter.getItemCount() > 0) {
                                    commentShopLayout.cmmtRecycler.scrollToPosition(commentShopLayout.cmmtAdapter.getItemCount() - 1);
                                }
                            } else if (liveType == 1 && null != verticalCommentShopLayout.commentRecycler
                                    && null != verticalCommentShopLayout.commentAdapter
                                    && verticalCommentShopLayout.commentAdapter.getItemCount() > 0) {
                                verticalCommentShopLayout.commentRecycler.scrollToPosition(verticalCommentShopLayout.commentAdapter.getItemCount() - 1);
                            }

                            editTextDialog.show();
                        } else {
                            AccountNavigator.navigateToLogin(context);
                        }
                    } else if (event == 3116) {
                        //评论发送
                        editTextDialog.dismiss(true);
                        // msg carries the comment text; the input dialog is dismissed first, then
                        // the text is sent.
                        LiveDataManager.getInstance().sendComment(msg);
                    } else if (event == 3126) {

                        if(null!=bundle) {
                            String actionUrl = bundle.getString("actionUrl");
                            AccountNavigator.openAction(context, actionUrl);
                        }
                    } else if (event == 3118) {
                        Logger.error("tag","关闭按钮监听  dealClose");
                        // Events 3118 and 3137 both close every page before the back action, while
                        // 3122 and 3131 go straight to the back action and leave pages open.
                        closeAllPages();
                        LiveRoomManager.getInstance().onBackPressed(false);
                    }else if (event == 3137) {
                        Logger.error("tag","返回直播回放  dealClose");
                        closeAllPages();
                        LiveRoomManager.getInstance().onBackPressed(false);
                    } else if (event == 3122) {
                        LiveRoomManager.getInstance().onBackPressed(false);
                    } else if (event == 3119) {
                        //点赞
                        LiveRoomManager.getInstance().updateLoveNum(true);
                    } else if (event == 3120) {
                        // Selects a gift in the gift panel from the serializable "gift_key" and
                        // the "isCanCarom" flag; a missing flag reads as false.
                        if(null!=bundle) {

                            ZgTcNewGiftListBean.DataBean dataBean = (ZgTcNewGiftListBean.DataBean) bundle.getSerializable("gift_key");
                            boolean isCanCarom = bundle.getBoolean("isCanCarom");
                            giftListLayout.setCurrentGift(isCanCarom, dataBean);
                        }
                    }else if (event == 3156) {
                        //播放进度和总时长
                        if(null!=bundle) {
                            // Missing "p" or "d" keys read as 0 from the Bundle, so an incomplete
                            // bundle sets the progress and duration to zero.
                            setPlayProgress(bundle.getInt("p"),bundle.getInt("d"));
                        }
                    } else if (event == 3157) {
                        if(null!=bundle) {
                            LiveRoomManager.getInstance().setPlayerMode(bundle.getInt("p"));
                        }
                    } else if (event == 3160) {
                        // Only the msg "start" sets the play status to true; any other message
                        // sets it to false.
                        if(CommonUtils.isEqualOrBothEmpty(msg,"start")){
                            setPlayDemandStatus(true);

                        }else{
                            setPlayDemandStatus(false);
                        }

                    } else if (event == 3158){
                        LiveRoomManager.getInstance().getPlayerHelper().startPlayback();

                    }
                    else if (event == 3121) {
                        userLayout.releaseResources();
                    }  else if (event == 3123) {
                        // When logged in, this reads curMil and isShare. For isShare 1, and for
                        // isShare 0 when liveMode is not 3, it recreates both dialogs, clears
                        // state and cancels the countdown if curMil ≤ 0 (for liveType 0 or 1
                        // only), and then plays the shake animation on the current comment layer.
                        // For isShare 0 with liveMode 3, the same steps run only when curMil ≤ 0.
                        // Example: isShare 0, liveMode 3, curMil 5000 does nothing. Any other
                        // isShare value also does nothing.
                        int liveModel = LiveRoomManager.getInstance().liveMode;
                        LiveDataManager.getInstance();
                        if (!LiveDataManager.isLoggedIn()) {
                            AccountNavigator.navigateToLogin(context);
                        } else {
                            if(null!=bundle) {
                                long curMil = bundle.getLong("curMil");
                                int isShe = bundle.getInt("isShare");
                                Logger.error("ZgTcLivePratiseRootLayout", "isClick" + curMil + "isShe" + isShe);
                                if (isShe == 0) {
                                    if (liveModel != 3) {

                                        redBagDialog = new RedBagShareDialog(context);
                                        luckyBagDialog = new RedBagDialog(context);

                                        if (curMil <= 0) {
                                            LiveDataManager.getInstance().clearState();
                                            if (liveType == 0) {
                                                // The countdown is cancelled only for liveType 0 or
                                                // 1, but the shake below picks its layer by the 0/2
                                                // versus other split, so for liveType 2 or 3 the
                                                // shake still plays while no countdown is cancelled
                                                // here.
                                                commentShopLayout.redBagLayout.cancelCountDown();
                                            } else if (liveType == 1) {
                                                verticalCommentShopLayout.redBagLayout.cancelCountDown();
                                            }
                                        }
                                        if (liveType != 0 && liveType != 2) {
                                            verticalCommentShopLayout.redBagLayout.playShakeAnim();
                                        } else {
                                            commentShopLayout.redBagLayout.playShakeAnim();
                                        }
                                    } else if (curMil <= 0) {

                                        redBagDialog = new RedBagShareDialog(context);
                                        luckyBagDialog = new RedBagDialog(context);
                                        LiveDataManager.getInstance().clearState();
                                        if (liveType == 0) {
                                            commentShopLayout.redBagLayout.cancelCountDown();
                                        } else if (liveType == 1) {
                                            verticalCommentShopLayout.redBagLayout.cancelCountDown();
                                        }
                                        if (liveType != 0 && liveType != 2) {
                                            verticalCommentShopLayout.redBagLayout.playShakeAnim();
                                        } else {
                                            commentShopLayout.redBagLayout.playShakeAnim();
                                        }
                                    }
                                } else if (isShe == 1) {

                                    redBagDialog = new RedBagShareDialog(context);
                                    luckyBagDialog = new RedBagDialog(context);
                                    if (curMil <= 0) {
                                        LiveDataManager.getInstance().clearState();
                                        if (liveType == 0) {
                                            commentShopLayout.redBagLayout.cancelCountDown();
                                        } else if (liveType == 1) {
                                            verticalCommentShopLayout.redBagLayout.cancelCountDown();
                                        }

                                    }
                                    if (liveType != 0 && liveType != 2) {
                                        verticalCommentShopLayout.redBagLayout.playShakeAnim();
                                    } else {
                                        commentShopLayout.redBagLayout.playShakeAnim();
                                    }
                                }
                            }else{
                                Logger.error("ZgTcLivePratiseRootLayout","isBundle null");
                            }
                        }
                    }else if(event ==3124){


                        // Follows the shake started by 3123 and uses the dialogs that branch
                        // created: curMil ≤ 0 opens luckyBagDialog, and a positive curMil opens
                        // redBagDialog with the share state. For example, isShare 1 with curMil 0
                        // opens luckyBagDialog. isShare values other than 0 and 1 show nothing.
                        if(null!=bundle) {
                            long curMil = bundle.getLong("curMil");
                            int isShe = bundle.getInt("isShare");
                            Logger.error("ZgTcLivePratiseRootLayout", "isAnimEnd" + curMil + "isShe" + isShe);

                            if (isShe == 0) {
                                if (curMil <= 0) {
                                    Logger.error("msgmsg", "okkkkzgTcHRedBagDialog");
                                    luckyBagDialog.display();
                                } else {
                                    redBagDialog.display();
                                    redBagDialog.setShareState(isShe);
                                }
                            } else if (isShe == 1) {
                                if (curMil <= 0) {
                                    luckyBagDialog.display();
                                } else {
                                    redBagDialog.display();
                                    redBagDialog.setShareState(isShe);
                                }
                            }
                        }else{
                            Logger.error("ZgTcLivePratiseRootLayout","isBundle null");
                        }
                    }else if(event ==3125){
                        // Taps closer together than the 500 ms window passed to isFastDoubleClick
                        // are ignored; then the share dialog opens only for a logged-in user with
                        // room data. Event 3130 below opens the same share dialog with neither the
                        // debounce nor the login check.
                        if (!CommonUtils.isFastDoubleClick(500)) {
                            LiveDataManager.getInstance();
                            if (!LiveDataManager.isLoggedIn()) {
                                AccountNavigator.navigateToLogin(context);
                            } else {
                                WDMLiveRoomInfoModel.DataBean dataBean=LiveRoomManager.getInstance().getRoomData();
                                if(null!=dataBean){
                                    AccountNavigator.showShareDialog(context, dataBean.getShare_pic(), dataBean.getShare_title(), dataBean.getShare_subtitle(), dataBean.getShare_url(), liveType + "");

                                }
                            }
                        }
                    }else if (event == 3130) {

                        WDMLiveRoomInfoModel.DataBean dataBean=LiveRoomManager.getInstance().getRoomData();
                        if(null!=dataBean){
                            AccountNavigator.showShareDialog(context, dataBean.getShare_pic(), dataBean.getShare_title(), dataBean.getShare_subtitle(), dataBean.getShare_url(), liveType + "");
                        }

                    } else if (event == 3132) {

                        // Shows the full interface, hides the start screen, and forwards the same
                        // event code to LiveRoomManager so it can do its own part of the start.
                        setShowAllView();
                        startLiveLayout.setVisibility(View.GONE);
                        LiveRoomManager.getInstance().sendEmptyMessage(3132);

                    } else if (event == 3131) {

                        LiveRoomManager.getInstance().onBackPressed(false);

                    } else if (event == 3129) {

                        // A msg of "h" first switches this layout to landscape; the message is
                        // forwarded to LiveRoomManager in every case.
                        if(CommonUtils.isEqualOrBothEmpty(msg,"h")){
                            setLandscape();
                        }

                        LiveRoomManager.getInstance().sendMessageObj(3129, msg);
                    } else if (event == 3133) {
                        // The return exits onEvent entirely after sending the user to login and
                        // closing dialogs, so no follow request is made for a logged-out user.
                        LiveDataManager.getInstance();
                        if (!LiveDataManager.isLoggedIn()) {
                            AccountNavigator.navigateToLogin(context);
                            dismissDialogs();
                            return;
                        }
                        if(null!=bundle) {
                            LiveRemindTracker.trackAnchorAvatarClick(1);
                            int ftype = bundle.getInt("followStyle");
                            String user_id = bundle.getString("followId");
                            LiveDataManager.getInstance().follow(ftype, user_id);
                        }
                    } else if (event == 3134) {
                        //展示用户个人信息
                        if(null!=bundle) {
                            // A new UserInfoDialog is built on every event and replaces the
                            // playerInfoDialog reference without dismissing an earlier one.
                            LiveRemindTracker.trackAnchorAvatarClick(0);
                            String user_id = bundle.getString("playerId");
                            playerInfoDialog = new UserInfoDialog(context,user_id);
                            playerInfoDialog.showDialog();
                        }
                    } else if (event == 3135) {
                        if(null!=bundle) {
                            // The user's home is opened first, and the info dialog is then closed
                            // if it is still showing.
                            String user_id = bundle.getString("userId");
                            AccountNavigator.openUserHome(context,user_id);
                            if(null!=playerInfoDialog&&playerInfoDialog.isShowing()){
                                playerInfoDialog.close();
                            }
                        }
                    }
                    else if (event == 4100) {
                        if(null!=stuListLayout) {
                            stuListLayout.show();
                        }
                    } else if (event == 4103) {
                        // The msg is parsed as the link-mic argument: a positive value such as "2"
                        // requests link mic with 2, and zero or a negative value stops link mic.
                        int p = CommonUtils.parseIntegerSafe(msg);
                        Logger.info("p=" + p + "extra" + msg);
                        if (p > 0) {
                            LiveDataManager.getInstance().requestLinkMic(p);
                        } else {
                            LiveDataManager.getInstance().stopLinkMic();
                        }

                    } else if (event == 4101) {
                        // Both 4101 and 4102 call muteUser for the current mic user with true.
                        LiveDataManager.getInstance().muteUser(LiveRoomManager.getInstance().getMicUserId(), true);
                    } else if (event == 4102) {
                        LiveDataManager.getInstance().muteUser(LiveRoomManager.getInstance().getMicUserId(), true);
                    } else if (event == 4104) {

                        // The menu is closed on whichever bars exist, then the pusher is stopped
                        // through the playback manager.
                        if(null!=commentShopLayout){
                            commentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }

                        if(null!=verticalCommentShopLayout){
                            verticalCommentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        LiveRoomManager.getInstance().getPlaybackManager().stopPusher();
                    } else if (event == 4105) {
                        // The menu is closed, then the tutor list opens only if it is not already
                        // shown, so repeated events do not reopen it.
                        if(null!=commentShopLayout){
                            commentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }

                        if(null!=verticalCommentShopLayout){
                            verticalCommentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (null != tutorListLayout && !tutorListLayout.isShown()) {


                            tutorListLayout.showList();
                        }
                    } else if (event == 4106) {
                        // The menu is closed before the login check, so it closes even when the
                        // user is sent to login instead of the share dialog.
                        if(null!=commentShopLayout){
                            commentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }

                        if(null!=verticalCommentShopLayout){
                            verticalCommentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        LiveDataManager.getInstance();
                        if (!LiveDataManager.isLoggedIn()) {
                            AccountNavigator.navigateToLogin(context);
                        } else {
                            //分享直播课程
                            WDMLiveRoomInfoModel.DataBean dataBean = LiveRoomManager.getInstance().getRoomData();
                            if (null != dataBean) {
                                AccountNavigator.showShareDialog(context, dataBean.getShare_pic(),
                                        dataBean.getShare_title(), dataBean.getShare_subtitle(),
                                        dataBean.getShare_url(), liveType + "");
                            }
                        }
                    } else if (event == 4104) {
                        if(null!=commentShopLayout){
                            commentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }

                        if(null!=verticalCommentShopLayout){
                            verticalCommentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                    } else if (event == 4108) {
                        // Event 4108 is the only one here that opens the bottom menu; 4104 through
                        // 4107 close it.
                        if(null!=commentShopLayout){
                            commentShopLayout.bottomControlLayout.setMenuStatus(true);
                        }

                        if(null!=verticalCommentShopLayout){
                            verticalCommentShopLayout.bottomControlLayout.setMenuStatus(true);
                        }
                    } else if (event == 4107) {
                        if(null!=commentShopLayout){
                            commentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }

                        if(null!=verticalCommentShopLayout){
                            verticalCommentShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                    } else if (event == 4110) {
                        // A tap on a user in the comment list opens that user's popup, except when
                        // liveState is 3 or when the tapped id matches the signed-in user.
                        String selfUserId = UserPrefs.getInstance().getUserId();
                        Logger.error("tag", "评论列表用户点击 userid:" + msg + "  " + selfUserId + "  :" + LiveRoomManager.getInstance().liveState);
                        if (LiveRoomManager.getInstance().liveState != 3 && !CommonUtils.isEqualOrBothEmpty(msg, selfUserId)) {
                            showUserInfoDialog(msg);
                        }
                    } else if (event == 4109) {
                        // The action is chosen by comparing msg with localized string resources,
                        // so the label text of the tapped menu item selects the action. The add
                        // and remove assistant actions take user_id from the bundle; both
                        // blacklist actions also need room data for the player id and do nothing
                        // without it.
                        if (CommonUtils.isEqualOrBothEmpty(msg, AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_set_up_sistant3012))) {
                            if(null!=bundle) {
                                String user_id = bundle.getString("user_id");
                                LiveDataManager.getInstance().addAssistant(user_id);
                            }
                        } else if (CommonUtils.isEqualOrBothEmpty(msg, AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_remove_antship3312))) {
                            if(null!=bundle) {
                                String user_id = bundle.getString("user_id");
                                LiveDataManager.getInstance().setAssistant(user_id);
                            }
                        } else if (CommonUtils.isEqualOrBothEmpty(msg, AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_check_tta_list1718))) {
                            if (null != tutorListLayout && !tutorListLayout.isShown()) {
                                tutorListLayout.showList();
                            }
                        } else if (CommonUtils.isEqualOrBothEmpty(msg, AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_move_toacklist1715))) {
                            //进入黑名单
                            WDMLiveRoomInfoModel.DataBean dataBean = LiveRoomManager.getInstance().getRoomData();
                            if (null != dataBean) {
                                String player_id = dataBean.getPlayer_id();
                                if(null!=bundle) {
                                    String user_id = bundle.getString("user_id");

                                    LiveDataManager.getInstance().addToBlockList(user_id, player_id);
                                }
                            }
                        } else if (CommonUtils.isEqualOrBothEmpty(msg, AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_remove_acklist1615))) {
                            //出黑名单
                            WDMLiveRoomInfoModel.DataBean dataBean = LiveRoomManager.getInstance().getRoomData();
                            if (null != dataBean) {
                                String player_id = dataBean.getPlayer_id();
                                if(null!=bundle) {
                                    String user_id = bundle.getString("user_id");
                                    LiveDataManager.getInstance().removeFromBlockList(user_id, player_id);
                                }
                            }
                        }
                    } else if (event == 4111) {

                        Logger.error("tag", "收到展示陪练直播提示浮层的动作");
                        // Shows the sparring cue on demand, separately from the first-run check in
                        // updateLayoutSize.
                        if (null != sparringFloatCueLayout) {
                            sparringFloatCueLayout.showCue();
                        }
                    }else if (event == 4112) {

                        // This branch only logs; it changes no view or room state.
                        Logger.error("tag", "没有相机或录音权限需关闭直播");
                    }
                    else if (event == 4114) {

                        LiveDataManager.getInstance().notifyWheatRequest();
                    }
                    else if(event==5001){

                        // Insert or reorder events are applied only while liveState is 1 or 2 and
                        // a bundle is present. Missing keys default to -1 for both positions and
                        // to true for isAdd, and a -1 insert position is then ignored by
                        // addOrAdjustStuUser.
                        int lstate=LiveRoomManager.getInstance().liveState;
                        if((lstate==1||lstate==2)&&null!=bundle) {
                            int selfPosition = bundle.getInt("insertPosition", -1);
                            //老的位置
                            int prevPosition = bundle.getInt("oldPn", -1);
                            boolean isAdjustSequence = bundle.getBoolean("isAdd", true);

                            JPLivePraStuModel.DataBean modelItem = (JPLivePraStuModel.DataBean) bundle.getSerializable("dataBean");

                            addOrAdjustStuUser(selfPosition, isAdjustSequence, prevPosition, modelItem);
                        }
                    }
                    else if(event==5002){
                        //移除学生

                        int lstate=LiveRoomManager.getInstance().liveState;
                        // Removal uses the same liveState gate as insertion; a missing
                        // removePosition defaults to -1 and is ignored.
                        if((lstate==1||lstate==2)&&null!=bundle) {
                            int selfPosition = bundle.getInt("removePosition", -1);

                            removeStuUser(selfPosition);
                        }
                    }
                    else if(event==5003){
                        //列表重置

                        int lstate=LiveRoomManager.getInstance().liveState;
                        // Clears and pauses the list, then asks LiveDataManager for a fresh copy;
                        // setStuList is what clears the pause flag again.
                        if (lstate == 1 || lstate == 2) {
                            suspendStuList();
                            LiveDataManager.getInstance().fetchStudentList();
                        }
                    }

                }catch (Exception e){
                    // Catches every exception thrown by the dispatch above, including null fields
                    // used in a branch, prints it, and ends this event.
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 更新 控件尺寸
     */
    @Override
    protected void updateLayoutSize(boolean anim) {
        // Sizes every layer for the current screen. ph is the height of a 0.5611 strip of the
        // screen width, for example 1080 × 0.5611 = 605 after truncation. Nothing at all is done
        // while screenHeight is 0, so the video layout waits until the height is known. The
        // comment layer uses ph as its live height (scrolling when anim is true) or as the
        // vertical layer's action bar top margin; playback types then pin the control bar to the
        // bottom, and first-run cues are decided from stored preferences.
        Logger.debug("config"+LevelStyle.isAutoPlay+"pw"+screenWidth+"ischage"+anim+"livetype"+LiveRoomManager.getInstance().roleType);
        int ph = (int) (screenWidth * 0.5611f);

        Logger.debug("config 我是竖屏回放"+liveType+"ph="+screenHeight);
        if (screenHeight == 0) {
            return;
        }


        updateVideoLayout();


        // The horizontal layer is used for liveType 0 and 2 and the vertical one for any other
        // value, matching the split used in initViews.
        if (liveType == 0 || liveType == 2) {
            if (anim) {

                commentShopLayout.setLiveHeightAndScroll(ph,0);
            } else {
                commentShopLayout.setLiveHeight(ph);
            }

        } else {

            verticalCommentShopLayout.setActionBarTopMargin(ph);

        }

        // For liveType 2 the resize is queued with post and applies only when isAutoPlay is true:
        // the comment layer is cut to the screen height minus the control bar height, and the
        // bar's top margin is set to that same value while its left margin is kept. Example:
        // screenHeight 1080 and a 120px bar give a 960px comment layer and a bar top of 960.
        if (liveType == 2) {

            post(new Runnable() {
                @Override
                public void run() {
                    Logger.error("ZgTcLivePratiseRootLayout","config 我是横屏回放"+liveType+"ph="+screenHeight);
                    int uw=screenWidth;

                    int ph = DensityUtil.dpToPx(context,40);
                    if(LevelStyle.isAutoPlay){
                        FrameLayout.LayoutParams slp1 = (FrameLayout.LayoutParams) commentShopLayout.getLayoutParams();
                        slp1.height = screenHeight - CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_rl_playcontrol_h);
                        commentShopLayout.setLayoutParams(slp1);



                        CommonUtils.setFrameLayoutParams(playControlLayout,screenWidth,
                                FrameLayout.LayoutParams.MATCH_PARENT,10000,
                                screenHeight - CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
                        playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_black_alpha40));
                    }

                }
            });
        } else if (liveType == 3) {
            // liveType 3 applies the same bottom-bar split as liveType 2, but to the vertical
            // layer and without the isAutoPlay condition.
            post(new Runnable() {
                @Override
                public void run() {
                    Logger.error("ZgTcLivePratiseRootLayout","config 我是竖屏回放"+liveType+"ph="+screenHeight);
                    FrameLayout.LayoutParams slp1 = (FrameLayout.LayoutParams) verticalCommentShopLayout.getLayoutParams();
                    slp1.height = screenHeight - CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_rl_playcontrol_h);
                    verticalCommentShopLayout.setLayoutParams(slp1);
                    CommonUtils.setFrameLayoutParams(playControlLayout,screenWidth,
                            FrameLayout.LayoutParams.MATCH_PARENT,10000,
                                    screenHeight - CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
                    playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_black_alpha40));

                }
            });
        }
        // The first-float preference is read only here; while it is false the float cue is shown
        // on every resize, and once it is true the cue is hidden and LevelStyle.isShowTimer is
        // turned off. Nothing in this class writes that preference.
        if (liveType == 0 || liveType == 1) {
            boolean isFirst = PreferenceHelper.getInstance(context).getBoolean("jplive_first_showfloat", false);
            if (!isFirst) {
                floatCueLayout.showCue();
            }

            else {
                floatCueLayout.setVisibility(View.GONE);
                LevelStyle.isShowTimer = false;

            }

            boolean isSparringCueShown=PreferenceHelper.getInstance(context).getBoolean("jplive_first_parring_float_cue", false);
            int orientation=LiveRoomManager.getInstance().getOrientation();
            // The sparring cue appears only after the first float cue has been seen, only while
            // its own preference is still false, and only for orientation 2 or 3; the two branches
            // differ only in where the null check is made.
            if(orientation==2&&isFirst&&!isSparringCueShown&&null!=sparringFloatCueLayout){
                sparringFloatCueLayout.showCue();
            }
            else if(orientation==3&&isFirst&&!isSparringCueShown){
                if(null!=sparringFloatCueLayout){
                    sparringFloatCueLayout.showCue();
                }
            }


        }


        // The gift animation view is told the new screen size last, after the other layers have
        // been resized.
        if (null != giftAnimView)
            giftAnimView.updateScreenSize();


    }

    /**
     * The bar is chosen by isAutoPlay rather than by liveType, so the matching comment layer must
     * exist for the current isAutoPlay value or the call fails on null.
     */
    public void setChangeLiveBtm() {


        if(LevelStyle.isAutoPlay){
            commentShopLayout.bottomControlLayout.refreshButtonStates();
        }else{
            verticalCommentShopLayout.bottomControlLayout.refreshButtonStates();
        }

    }

    /**
     * Like setChangeLiveBtm, this picks the bar from isAutoPlay; updateStuListState and setStuList
     * call it when a status-2 entry activates the live.
     */
    public void setShowAutherBtmMic(boolean autherBtmMic) {

        if(LevelStyle.isAutoPlay){
            commentShopLayout.bottomControlLayout.setLinkingState(autherBtmMic);
        }else{
            verticalCommentShopLayout.bottomControlLayout.setLinkingState(autherBtmMic);
        }

    }


    /**
     * Stores the flag and immediately re-runs the video layout, whose posted work reads the new
     * value.
     */
    public void setShowSmallView(boolean show) {
        this.showSmallView=show;
        updateVideoLayout();
    }



    /**
     * Installs a full list and then applies the same bar rules as updateStuListState, but reads
     * the first entry of the supplied list instead of the list shown in stuListLayout. A null list
     * leaves the list and both bars unchanged, yet still clears the pause flag.
     */
    public void setStuList(List<JPLivePraStuModel.DataBean> dataBeans) {

        try {
            if (dataBeans != null) {
                stuListLayout.setStudentList(dataBeans);

                if(dataBeans.size()>0){
                    JPLivePraStuModel.DataBean dataBean = dataBeans.get(0);
                    int status = dataBean != null ? dataBean.getStatus() : 0;
                    if (status == 1) {
                        if (null != commentShopLayout) {
                            commentShopLayout.bottomControlLayout.setOneUP(true);
                            commentShopLayout.bottomControlLayout.setLinkingState(false);
                        }
                        if (null != verticalCommentShopLayout) {
                            verticalCommentShopLayout.bottomControlLayout.setOneUP(true);
                            verticalCommentShopLayout.bottomControlLayout.setLinkingState(false);
                        }
                    }
        else if (status == 2) {
                        String userId = dataBean.getUser_id();
                        if (!TextUtils.isEmpty(userId)) {
                            LiveRoomManager.getInstance().setMicUserId(userId);
                        }
                        if (LiveRoomManager.getInstance().liveState == 2 && !LiveRoomManager.getInstance().isLiveActive()) {
                            Logger.info("更新列表时，修改了连麦专题");
                            LiveRoomManager.getInstance().setLiveActive(true);
                            setShowAutherBtmMic(true);
                        }
                    } else {
                        if (null != commentShopLayout) {
                            commentShopLayout.bottomControlLayout.setOneUP(false);
                            commentShopLayout.bottomControlLayout.setLinkingState(false);
                        }
                        if (null != verticalCommentShopLayout) {
                            verticalCommentShopLayout.bottomControlLayout.setOneUP(false);
                            verticalCommentShopLayout.bottomControlLayout.setLinkingState(false);
                        }
                    }
                }else{
                    if (null != commentShopLayout) {
                        commentShopLayout.bottomControlLayout.setOneUP(false);
                        commentShopLayout.bottomControlLayout.setLinkingState(false);
                    }
                    if (null != verticalCommentShopLayout) {
                        verticalCommentShopLayout.bottomControlLayout.setOneUP(false);
                        verticalCommentShopLayout.bottomControlLayout.setLinkingState(false);
                    }

                }

            }

            // Unpausing happens only after a successful update; if setStudentList or the bar
            // updates throw, the catch skips this line and addStuItem keeps dropping items until a
            // later call succeeds.
            stuListPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
