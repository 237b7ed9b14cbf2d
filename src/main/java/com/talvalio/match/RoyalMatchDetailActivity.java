/*
 * Shows one entry of a paid voting contest and lets the user vote for it by paying a server-chosen
 * random price. loadDetail requests an entry, and bindDetail fills the video player, name, number,
 * avatar, like count and a grid of other entries. A shake, a tap on the vote area or the dialog's
 * "shakeAgain" option vibrates, plays a sound and requests a random price, which the pay dialog
 * then shows. Choosing WeChat orders that price for projectId and hands the order to WxPayUtils.
 * payCallback, injected into the payment library by reflection, handles the result and reloads the
 * entry on success. initData must run before initView, which uses its sizes, and initView before
 * initListener, which uses the managers, adapter and dialog that initView creates.
 */
package com.talvalio.match;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.beecloud.BCCache;
import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util.WxPayUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.mvideos.MatchPlayer;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.manager_common.PaymentManager;
import com.talvalio.match.adapter.RoyalMatchAdapter;
import com.talvalio.match.dialog.PayDialog;
import com.talvalio.match.manager.MatchRequestManager;
import com.melvolor.models.LibRoyalMatchDetail;
import com.melvolor.models.LibWXPay;

import org.cocos2dx.lib.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 皇家选秀-详情
 */

public class RoyalMatchDetailActivity extends BaseNActivity implements View.OnClickListener,SensorEventListener{
    /**
     * Held so that anonymous listeners can pass this page as a Context without writing
     * RoyalMatchDetailActivity.this.
     */
    private Activity activity;

    /**
     * Id of the entry on screen. It starts as the intent extra and is replaced by each bound
     * entry's id in bindDetail, so orders and reloads follow the displayed entry.
     */
    private String projectId;
    private String shareTitle,shareNotice,shareUrl,imageUrl;
    /**
     * Pixel sizes that initData computes once from the screen width and initView applies to the
     * player and the list.
     */
    private int playerHeight;
    private int screenWidth , itemWidth;
    private int horizontalMargin,spacing,titleHeight,imageHeight;//间隔
    private int listHeight;
    //网络请求管理类
    private MatchRequestManager matchManager;
    private RoyalMatchAdapter matchAdapter;
    private PayDialog payDialog;
    private LoadingDialog loadingDialog;
    //支付
    private PaymentManager wxPayManager;

    //view
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private LinearLayout contentLayout;
    private RelativeLayout playerContainer;
    private MatchPlayer player;
    private RelativeLayout coverLayout;
    private ImageView coverImage;
    private TextView tipText;

    private RelativeLayout infoLayout;
    private TextView nameText,numberText;
    private RelativeLayout voteLayout;
    private ImageView avatarImage;
    private TextView likeCountText;
    private RelativeLayout shakeLayout;
    private ImageView shakeIcon;
    private TextView shakeText;

    private RelativeLayout payLayout;
    private ImageView payIcon;
    private ImageView arrowIcon;
    private TextView titleTipText;

    private TextView hintText;
    private RecyclerView listView;
    private RelativeLayout emptyLayout;
    private LinearLayout loadingLayout;

    /**
     * Created in initView and registered only between onResume and onPause/onStop, so
     * accelerometer shakes count only while the page is in front.
     */
    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;
    private SoundPool soundPool;
    int soundId;
    private String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_detail;
    }

    @Override
    public void initData() {
        // Sizes derive from the full screen width in pixels and are not recomputed on rotation.
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        //手动计算
        playerHeight = 216*screenWidth/375;

        horizontalMargin = DensityUtil.dp2px(activity,30);
        spacing = DensityUtil.dp2px(activity,5);
        titleHeight = DensityUtil.dp2px(activity,46);
        // Two grid columns share the width left after the 30dp margin. If dp2px gives 90 on a 1080
        // screen, each item is (1080-90)/2 = 495.
        itemWidth = (screenWidth-horizontalMargin)/2;
        // Cards use a 3:4 image, so a width of 495 gives (int)(659.99...) = 659.
        imageHeight = (int)(itemWidth*1.333333);
        // Height for exactly one row: top and bottom spacing, image, title and 3 extra pixels.
        // Continuing the example, with spacing 15 and title 138 this gives 30+659+138+3 = 830.
        listHeight = spacing*2+imageHeight+titleHeight+3;

        Intent intent = getIntent();
        if(intent != null){
            // If the extra is absent, projectId stays null and loadData still passes it to the
            // detail request.
            projectId = intent.getStringExtra("project_id");
        }

    }

    @Override
    public void loadData() {
        loadDetail(projectId);
    }

    @Override
    public void initListener() {
        // Every object used here is created in initView, so this must run after it or these calls
        // dereference null.
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        //网络请求数据回调
        matchManager.setDetailListener(new MatchRequestManager.MatchDetailCallback(){

            @Override
            public void onError(String msg) {
                // Closes the dialog that loadDetail opened. On error, the previously bound entry
                // stays on screen unchanged.
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onDetailLoaded(LibRoyalMatchDetail.DataBean bean) {
                loadingDialog.dismiss();
                bindDetail(bean);
            }
        });
        //listItem click
        matchAdapter.setListener(new RoyalMatchAdapter.OnMatchClickListener() {
            @Override
            public void onMatchClick(LibRoyalMatchDetail.DataBean.ListBean bean) {
                // Drops taps within 500 ms of the last one, so a double tap does not fire two
                // detail requests.
                if (com.dorlelor.util.CommonUtils.isFastClick(500)) {
                    return;
                }
                // Stops the current video before the next entry's source replaces it in
                // bindDetail.
                if(player != null){
                    player.stopVideo();
                }
                // projectId changes only when this request succeeds and bindDetail runs, so a
                // failed load keeps ordering the old entry.
                loadDetail(String.valueOf(bean.getId()));
            }
        });

        payDialog.setListener(new PayDialog.OnPayOptionListener() {
            @Override
            public void onOptionSelected(String type) {
                switch (type){
                    case "payWeChat":{
                        // A WeChat order needs a positive price from a shake. votePrice is 0 until
                        // the first shake succeeds, so the dialog is just closed.
                        if(com.dorlelor.util.CommonUtils.isFastClick(500))return;
                        if(votePrice <= 0){
                            if(payDialog != null && payDialog.isShowing()) {
                                payDialog.dismiss();
                            }
                            return;
                        }
                        if(wxPayManager != null){
                            loadingDialog.showMessage(getString(R.string.basetxt_pay_jump818));
                            // projectId follows the entry that was last bound, so orders use the
                            // displayed entry. The price is sent in the same integer units the
                            // server returned, e.g. 150 and not "1.5".
                            wxPayManager.requestWechatOrder(projectId,String.valueOf(votePrice));
                        }
                    }
                    break;
                    case "payAli":{

                    }
                    break;
                    case "shakeAgain":{
                        // Uses the same 1000 ms throttle as the accelerometer and the vote tap,
                        // which start the same feedback and request.
                        if(com.dorlelor.util.CommonUtils.isFastClick(1000))return;
                        vibrateAndPlaySound();
                        startShakeRequest();

                    }break;
                }
            }
        });
        //微信支付
        wxPayManager.setOrderCallback(new PaymentManager.PayOrderCallback() {
            @Override
            public void onOrderError(String msg) {
                // The loading dialog here is the pay-jump message shown before requestWechatOrder.
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }
            @Override
            public void onOrderReceived(LibWXPay.DataBean bean) {
                // The order is ready, so both dialogs close before the payment app opens. The
                // payment outcome is handled in payCallback, not here.
                if(payDialog != null) {
                    payDialog.dismiss();
                }
                loadingDialog.dismiss();
                WxPayUtils.getInstance(activity).pay(bean);
            }
        });

        matchManager.setRandomListener(new MatchRequestManager.RandomNumCallback() {
            @Override
            public void onError(String msg) {
                // A failed price request closes the pay dialog, so a stale price from an earlier
                // shake is not offered.
                hideLoading();
                if(payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }

                ToastUtils.showShortToastWithAppContext(msg + "\n" + getString(R.string.try_again));
            }

            @Override
            public void onRandomNumber(int price) {
                hideLoading();
                // Keeps the previous shake's price for the comparison event. For example, 120 then
                // 150 logs a difference of 30. On the first shake previousPrice is 0, so the
                // difference equals the price.
                previousPrice = votePrice;
                votePrice = price;

                // The server price is divided by 100 for display, so 150 shows as 1.5, while the
                // order at requestWechatOrder sends 150.
                float value = votePrice / 100f;

                String sPrice = "shake_price：" + votePrice + " user_id：" + userId;
                Analytics.trackEventWithLabel(activity, "vote_price", sPrice);
                String sPriceCompare = "price_compare：" + (votePrice - previousPrice) + " user_id：" + userId;
                Analytics.trackEventWithLabel(activity, "vote_price_compare", sPriceCompare);

                if(payDialog != null){
                    // Opens the dialog only when hidden, so a shake while it is open just replaces
                    // the price text.
                    if(!payDialog.isShowing()) {
                        payDialog.showDialog();
                    }
                    String strHint = String.valueOf(value) + getString(R.string.basetxt_element73);
                    payDialog.setMessage(strHint);
                }

            }
        });

    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Frees the loaded shake sound and the player. payDialog is nulled so any callback that
        // arrives later skips it through its null checks.
        soundPool.unload(soundId);
        releasePlayer();
        if(payDialog != null){
            payDialog.dismiss();
            payDialog = null;
        }
        super.onDestroy();
    }

    private void releasePlayer(){
        if(player != null){
            player.destroyVideo();
        }
    }

    @Override
    public void finish() {
        // Stops the video as soon as the page is asked to close, before onDestroy runs.
        releasePlayer();
        super.finish();
    }

    @Override
    public void initView() {
        // Keeps the screen on while a video may be playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // One stream on the system audio stream is enough, since only one shake sound plays at a
        // time.
        soundPool = new SoundPool(1,AudioManager.STREAM_SYSTEM, 5);
        // Loads the sound asynchronously. soundId is then used by play in vibrateAndPlaySound and
        // by unload in onDestroy.
        soundId = soundPool.load(activity, R.raw.shake, 1);
        loadingDialog = new LoadingDialog(this);
        matchManager = new MatchRequestManager();
        wxPayManager = new PaymentManager();
        payDialog = new PayDialog(activity);

        //view init
        titleRoot = (LinearLayout)findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        contentLayout = findViewById(R.id.ll_content);
        playerContainer = findViewById(R.id.rl_player_container);
        player = findViewById(R.id.video_player);
        coverLayout = findViewById(R.id.rl_cover_layout);
        coverImage = findViewById(R.id.img_cover);
        tipText = findViewById(R.id.txt_tip);

        infoLayout = findViewById(R.id.rl_info_layout);
        nameText = findViewById(R.id.txt_name);
        numberText = findViewById(R.id.txt_number);
        voteLayout = findViewById(R.id.rl_vote_layout);
        avatarImage = findViewById(R.id.img_avatar);
        likeCountText = findViewById(R.id.txt_like_count);
        shakeLayout = findViewById(R.id.rl_shake_layout);
        shakeIcon = findViewById(R.id.img_shake);
        shakeText = findViewById(R.id.txt_shake);
        payLayout = findViewById(R.id.rl_pay_root);
        payIcon = findViewById(R.id.img_wx_pay);
        arrowIcon = findViewById(R.id.img_arrow);
        titleTipText = findViewById(R.id.txt_pay_title);
        hintText = findViewById(R.id.txt_tips);
        listView = findViewById(R.id.rv_royal_list_view);
        emptyLayout = findViewById(R.id.rl_empty_layout);
        loadingLayout = findViewById(R.id.ll_loading_layout);

        //view set size
        CommonUtils.setViewLayoutSize(listView,-1,listHeight);
        //设置参数
        coverLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        //播放界面初始化  --》1、参数设置2、监听设置
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        // The player is sized to the computed 16:9-like height and does not start playback until
        // the user starts it.
        player.setMoveY(playerHeight);
        player.setAutoPlayStatus(false);
        CommonUtils.setViewSize(player,-1,playerHeight);
        //播放界面监听
        initPlayer();
        //背景设置
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, "", rightText, null, rightIcon, R.drawable.jpfenxiang, statusBar, AppGlobals.statusBarHeight);
        // Two columns, with vertical scrolling turned off so the list does not scroll inside the
        // page.
        listView.setLayoutManager(new GridLayoutManager(activity,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        matchAdapter = new RoyalMatchAdapter(activity);
        listView.setAdapter(matchAdapter);

        //微信支付
        BCPay beecloud = BCPay.getInstance(this);
        BCCache cache = BCCache.getInstance();
        try {
            // The WeChat app id comes from the stored preference "app_id_wx" and falls back to the
            // configured id when none is stored.
            String appId = PreferenceHelper.getInstance(activity).getString("app_id_wx", AppConfigHolder.getInstance().getWxAppId());
            // Writes the library's private fields directly, so the payment library uses this app
            // id and reports results to payCallback. A failure here is only printed, and the page
            // still opens.
            setFieldValue(cache, "cn.beecloud.BCCache", "wxAppId", appId);
            setFieldValue(beecloud, "cn.beecloud.BCPay", "payCallback", payCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read once here and used only as a label in analytics events.
        userId = UserPrefs.getInstance().getUserId();
    }

    /**
     * Receives the payment library's result. It moves to the UI thread because every branch shows
     * toasts and may touch the player.
     */
    BCCallback payCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            Logger.error("tag", "微信支付回调");
            final BCPayResult payResult=(BCPayResult) bcResult;
            RoyalMatchDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = payResult.getResult();
                    // Compares against the library's result names. Any other value falls through
                    // to the "invalid return" toast.
                    if(result.equals("SUCCESS")){
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_payment_success1512));
                        if(player != null){
                            player.stopVideo();
                        }
                        String extra = "user_id："+userId;
                        Analytics.trackEventWithLabel(activity,"vote_success",extra);
                        String sPrice = "success_price："+votePrice+" user_id："+userId;
                        Analytics.trackEventWithLabel(activity,"vote_success_price",sPrice);
                        //重新进入详情页
                        loadDetail(projectId);
                    }else if(result.equals("CANCEL")){
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_cancellpayment2312));
                        String extra = "user_id："+userId;
                        Analytics.trackEventWithLabel(activity,"vote_cancel",extra);
                    }else if(result.equals("FAIL")){
                        String strReason = getString(R.string.show_pay_fail_reason)+" "+
                                payResult.getErrCode()+" # "+
                                payResult.getErrMsg()+" # "+payResult.getDetailInfo();
                        // Swaps the logged reason for a friendlier string when payment parameters
                        // are missing. The user sees the generic failure toast either way, and the
                        // detail goes only to the log.
                        if (payResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") &&
                                payResult.getDetailInfo().startsWith(getString(R.string.basetxt_alipay_rameter1615)))
                            strReason = getString(R.string.basetxt_paymentenience150129);
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_failure_to_pay1412));
                        Logger.error("tag",strReason);
                    }else if(result.equals("UNKNOWN")){
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_order_sunknown2018));
                    }
                    else{
                        ToastUtils.showShortToastWithAppContext("invalid return");
                    }
                }
            });
        }
    };

    /**
     * Looks the field up on the class named by className rather than on obj's runtime class, so
     * the field must be declared exactly there. Every exception is caught and printed, so none of
     * the declared exceptions ever reaches the caller.
     */
    public static void setFieldValue(Object obj,String className,String filedName,Object value) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException{
        try {
            Class<?> cls=Class.forName(className);
            //得到成员变量
            Field field=cls.getDeclaredField(filedName);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //横屏时返回键先退出全屏
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setProtrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Shakes are stopped while paused. onResume registers the listener again, and onStop
        // unregisters it a second time, which does no harm.
        sensorManager.unregisterListener(this);
        super.onPause();
        Analytics.onPageEnd("match_work");
        if(player != null){
            player.pauseVideo();
        }
    }

    @Override
    protected void onResume() {
        // Normal sampling rate is enough here, because only large spikes are acted on.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
        Analytics.onPageStart("match_work");
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER){
            // Any axis above 18 m/s², close to twice gravity, counts as a shake. A phone lying
            // still reads about 9.8 on one axis, so it never triggers.
            if ((Math.abs(values[0]) > 18 ||
                    Math.abs(values[1]) > 18 ||
                    Math.abs(values[2]) > 18)){
                // A 1000 ms throttle keeps one vigorous shake, which spans many sensor events,
                // from sending several price requests.
                if(com.dorlelor.util.CommonUtils.isFastClick(1000))return;
                vibrateAndPlaySound();
                startShakeRequest();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        com.dorlelor.util.CommonUtils.onSensorAccuracyChanged();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_left) {
            if (com.dorlelor.util.CommonUtils.isFastClick(500)) return;
            closePage();
        } else if (i == R.id.iv_right) {
            // Share is ignored until a bound entry has provided a share URL. bindDetail also hides
            // the icon in that case.
            if (com.dorlelor.util.CommonUtils.isFastClick(500) || TextUtils.isEmpty(shareUrl)) return;
            showShareDialog();
        } else if (i == R.id.rl_vote_layout) {
            if (com.dorlelor.util.CommonUtils.isFastClick(1000)) return;
            vibrateAndPlaySound();
            startShakeRequest();
        }
    }

    private void vibrateAndPlaySound(){
        // Vibrates for 500 ms, then plays the sound once at full left and right volume, priority
        // 1, no loop and normal rate.
        vibrator.vibrate(500);
        soundPool.play(soundId, 1, 1, 1, 0, 1);
        String extra = "userId："+userId;
        Analytics.trackEventWithLabel(activity,"vote_shake",extra);
    }
    private void closePage(){
        finish();
    }

    /**
     * Price in the server's integer units from the latest successful shake. It is 0 until then,
     * which the WeChat option treats as "nothing to pay".
     */
    private int votePrice;
    private int previousPrice;
    //开始摇色子请求
    private void startShakeRequest(){
        // The loading view is closed by hideLoading in either random-number callback.
        showLoading(getString(R.string.basetxt_floading_tag1));
        matchManager.requestRandomNum();
    }

    /**
     * 获取详情
     */
    private void loadDetail(String dataId){
        // Both detail callbacks dismiss this dialog.
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        matchManager.requestMatchDetail(dataId);
    }

    /**
     * Empty until bindDetail stores the entry's video, so initPlayer gives the player an empty
     * source.
     */
    private String videoUrl = "";
    private String videoTitle = "";
    //播放器初始化
    private void initPlayer() {
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        player.setDataSource(videoUrl,videoTitle);

        player.setOnCompletionListener(new MatchPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp, boolean len) {
                Logger.info("msgmsg","播放完成----");
            }
        });

        player.setOnPlayerCreatedListener(new MatchPlayer.OnPlayerCreatedListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                // Fullscreen hides the title bar and swaps the button icon. The cover stays hidden
                // in both modes.
                if (isFullscreen) {
                    titleRoot.setVisibility(View.GONE);
                    coverLayout.setVisibility(View.GONE);
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    titleRoot.setVisibility(View.VISIBLE);
                    coverLayout.setVisibility(View.GONE);
                    player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }

            }

            @Override
            public void onPlayerCreated() {

            }
        });


        player.setOnVideoPlayListener(new MatchPlayer.OnVideoPlayListener() {

            @Override
            public void onVideoPlay() {
                // Hides the name and number panel once playback starts. The next bindDetail shows
                // it again.
                infoLayout.setVisibility(View.GONE);
            }
        });

    }

    private void bindDetail(LibRoyalMatchDetail.DataBean bean){
        // A null entry leaves the page as it was.
        if(bean != null){
            String shareUrl = bean.getShared_url();
            // The share icon is shown only when this entry has a share URL, matching the check in
            // onClick.
            if (TextUtils.isEmpty(shareUrl)){
                rightIcon.setVisibility(View.GONE);
            }else {
                rightIcon.setVisibility(View.VISIBLE);
            }
            this.shareUrl = shareUrl;
            shareTitle = bean.getShared_title();
            shareNotice = bean.getShared_notice();
            imageUrl = bean.getImg_url();
            String title = bean.getTitle();
            if(TextUtils.isEmpty(title)){
                title = "";
            }
            titleText.setText(title);
            String video_url = bean.getVideo_url();
            this.videoUrl = video_url;
            this.videoTitle = title;
            // The title is reused as the player title. An empty title becomes "" above, so the
            // player never gets null from that field.
            player.setDataSource(video_url,title);

            player.setCoverVideo(video_url,9000);

            String musicName = bean.getName();
            if (TextUtils.isEmpty(musicName)){
                musicName = "";
            }
            nameText.setText(musicName);

            int number = bean.getId();
            // Switches the page to this entry's id, so later orders and the post-payment reload
            // target it.
            projectId = String.valueOf(number);
            String numberText = getString(R.string.basetxt_player_number1315)+String.valueOf(number);
            this.numberText.setText(numberText);
            infoLayout.setVisibility(View.VISIBLE);

            String headImg = bean.getImg_url();
            // The avatar uses the same image URL as the share image and keeps its placeholder when
            // the URL is empty.
            if (!TextUtils.isEmpty(headImg)){
                ImageLoader2.loadUrlCircle(activity,avatarImage,headImg,avatarImage.getWidth(),R.drawable.zhanwei_yuan);
            }
            // The like count is formatted for display before it is set as text.
            String likeCount = CommonUtils.formatCount(bean.getGood_count());
            likeCountText.setText(String.valueOf(likeCount));

            List<LibRoyalMatchDetail.DataBean.ListBean> list = bean.getList();
            // Replaces the grid's entries. Tapping one loads that entry into this same page.
            matchAdapter.setDataList(list);
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String value) {
                // Ignores a second platform tap within 500 ms, so a share screen is not opened
                // twice.
                if (!com.dorlelor.util.CommonUtils.isFastClick(500)) {
                    ActivityLauncher.openShare(activity, value, shareUrl, shareTitle, shareNotice, imageUrl,0);
                }
            }
        });
        dialog.showDialog();
    }





}
