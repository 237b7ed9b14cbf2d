/*
 * Shows a start-live screen for a broadcaster. setDataToView parses a JSON reply into a title and
 * a cover, and fills the shared fields status, liveType and liveId. It passes stream details to
 * LiveRoomManager and LiveDataManager and records any problem in message. The start button later
 * reads that shared state: a non-empty message is only shown as a toast, otherwise the tap either
 * dispatches event 3129 or calls LiveDataManager.startLive. startCountdown hides the controls and
 * pulses a number from 5 down to 1 over five seconds, then dispatches event 3132.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.ZgTcAuthorLiveModel;

public class ZgTcStartLiveLayout extends RelativeLayout {
    private TextView startButton;
    private Context context;
    private TextView titleView;
    private View bgView;
    private RelativeLayout iconBgLayout;
    private ImageView iconView;
    private ImageView closeView;
    /**
     * Stays -1 until setDataToView reads a status from the data; any value other than 1 makes the
     * start button call startLive.
     */
    private int status = -1;
    /**
     * A non-empty value blocks the start button, so a tap only shows this text as a toast;
     * setDataToView sets it on errors, the click itself sets it, and clearMessage empties it.
     */
    private String message;
    private int liveType;
    private int liveId;
    private TextView countdownView;
    private AnimatorSet animatorSet;
    /**
     * Number shown in countdownView; startCountdown resets it to 5 and each repeat of the scale
     * animation lowers it by one.
     */
    private int countdown = 5;

    public ZgTcStartLiveLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcStartLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Leaves bgView and countdownView untouched, so only the background and the countdown number
     * stay on screen.
     */
    private void hideViews(){
        titleView.setVisibility(INVISIBLE);
        closeView.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        iconView.setVisibility(INVISIBLE);
        iconBgLayout.setVisibility(INVISIBLE);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_startlive, this,true);
        startButton = (TextView) view.findViewById(R.id.zgtc_tv_start);
        titleView = (TextView) view.findViewById(R.id.zgtc_tv_title);
        iconView = (ImageView) view.findViewById(R.id.zgtc_iv_icon);
        iconBgLayout = (RelativeLayout) view.findViewById(R.id.zgtc_rl_ivbg);
        bgView = view.findViewById(R.id.zgtc_a_bg_v);
        closeView = (ImageView) view.findViewById(R.id.zgtc_a_close);
        countdownView = (TextView)view.findViewById(R.id.zgtc_a_iv_anim);
        countdownView.setVisibility(INVISIBLE);

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(message)){
                    CommonUtils.showCustomToast(context,Gravity.CENTER,message);
                }else {
                    // Fills message before acting so that a second tap shows a toast instead of
                    // starting or dispatching again; another attempt needs clearMessage first.
                    message = AppContext.appContext.getResources().getString(com.dorlelor.R.string.basetxt_the_rooopening1927);
                    // Status 1 dispatches event 3129 with "h" when liveType is 0 and "v" for any
                    // other type; any other status, including the default -1, passes liveId as a
                    // string to startLive.
                    if(status == 1){
                        if(liveType == 0){
                            EventDispatcher.getInstance().dispatch(3129,"h",null);
                        }else {
                            EventDispatcher.getInstance().dispatch(3129,"v",null);
                        }
                    }else {
                        LiveDataManager.getInstance().startLive(liveId+"",liveType);
                    }
                }

            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().dispatch(3131,"",null);
            }
        });
        // Returning true consumes every touch on the overlay so none reach views underneath.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    //初始化message
    public void clearMessage(){
        this.message = "";
    }

    public void startCountdown(){
        hideViews();
        countdownView.setVisibility(VISIBLE);

        // Cancelling a running animator also reports onAnimationEnd to its listeners, so they are
        // removed first; otherwise the old run would hide the number and dispatch 3132 while the
        // new countdown starts.
        if(animatorSet != null && animatorSet.isRunning()){
            for (Animator child : animatorSet.getChildAnimations()) {
                child.removeAllListeners();
            }
            animatorSet.cancel();
        }
        countdown = 5;
        countdownView.setText(countdown+"");

        animatorSet = new AnimatorSet();
        // Each second scales through 1.0, 2.5, 1, 0.7 and back to 1; with the linear interpolator
        // each of the four steps takes 250 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(countdownView, "scaleX", 1.0f, 2.5f,1f,0.7f,1f);
        scaleX.setDuration(1000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(countdownView, "scaleY", 1.0f, 2.5f,1f,0.7f,1f);
        scaleY.setDuration(1000);
        // Four repeats give five one-second cycles, one for each number from 5 to 1.
        scaleX.setRepeatCount(4);
        scaleY.setRepeatCount(4);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The listener sits only on scaleX so each cycle changes the number once, not twice.
        scaleX.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.error("msgmsgAnim", "end");
                countdown = 0;
                countdownView.setVisibility(GONE);
                EventDispatcher.getInstance().dispatch(3132,"",null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Fires four times, taking the text 5, 4, 3, 2, 1; onAnimationEnd then sets 0 and
                // hides the view.
                Logger.error("msgmsgAnim", "repeat");
                countdown--;
                countdownView.setText(countdown+"");
            }
        });
        animatorSet.start();
    }

    public void setDataToView(String jsonString){
        // Each non-empty call starts by clearing message and status, so an earlier error does not
        // block a later good reply.
        if(!TextUtils.isEmpty(jsonString)) {
            message = "";
            status = -1;
            Gson gson = new Gson();
            ZgTcAuthorLiveModel zgTcAuthorLiveModel;
            try {
                zgTcAuthorLiveModel = gson.fromJson(jsonString, ZgTcAuthorLiveModel.class);
            } catch (JsonParseException e) {
                // Malformed JSON is handled like a null result and ends in the toast branch below.
                zgTcAuthorLiveModel = null;
            }
            if (zgTcAuthorLiveModel != null) {
                // Only ret 0 with a data object fills the view; ret 0 without data, or any other
                // ret, leaves an error in message.
                if (zgTcAuthorLiveModel.getRet() == 0) {
                    ZgTcAuthorLiveModel.DataBean dataBean = zgTcAuthorLiveModel.getData();
                    if(dataBean != null){
                        status = dataBean.getStatus();
                        //直播类型
                        liveType = dataBean.getType();
                        LiveRoomManager.getInstance().setPlaybackState(liveType);
                        String groupid =  dataBean.getGroupid();
                        LiveRoomManager.getInstance().sendStreamId(groupid);
                        //直播id
                        liveId = dataBean.getId();
                        LiveDataManager.getInstance().setLiveId(liveId);
                        //推流地址
                        String publish_url = dataBean.getPublish_url();
                        LiveRoomManager.getInstance().setPushUrl(publish_url);
                        //标题
                        titleView.setText(dataBean.getTitle());
                        //cover
                        String cover = dataBean.getCover();
                        ImageLoader2.loadUrlNoCache(context, iconView, cover, DensityUtil.dip2px(context, 160), R.drawable.zhanwei_juxing);
                        LiveRoomManager.getInstance().setExtraInfo(cover);
                    }else {
                        message = AppContext.appContext.getResources().getString(com.dorlelor.R.string.basetxt_data_erepaired2825);
                    }
                } else {
                    message = zgTcAuthorLiveModel.getMessage();
                    // A non-zero ret with an empty server message still gets a fallback text, so
                    // message is never empty after a failure.
                    if (TextUtils.isEmpty(message)) {
                        message = AppContext.appContext.getResources().getString(com.dorlelor.R.string.basetxt_data_erepaired2825);
                    }
                }
            } else {
                message = AppContext.appContext.getResources().getString(com.dorlelor.R.string.basetxt_no_infon_again6243);
                CommonUtils.showCustomToast(context,Gravity.CENTER,message);
            }
        }else {
            message = AppContext.appContext.getResources().getString(com.dorlelor.R.string.basetxt_no_infon_again6243);
            CommonUtils.showCustomToast(context,Gravity.CENTER,message);
        }

        // Any error left in message switches the start button to the disabled background.
        if(!TextUtils.isEmpty(message)){
            startButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_btn_disabled));
        }
    }
}
