/*
 * Shows a floating red-packet or coupon badge with a label and raises events through
 * EventDispatcher. A CountDownHelper ticks once a second and writes the remaining time to the
 * label and to curMillis. When it finishes it calls setRedBagState(0, ..., 0), which clears the
 * label and starts a looping shake. A tap sends event 3127 with the coupon id in coupon mode and
 * event 3123 otherwise; playOpenAnimation sends 3124 when its zoom ends. setLayoutOptions and
 * setIsCoupon both re-run updateMargins, and setCouponInfo and setRedBagState show the badge only
 * while LevelStyle.isShowBadge is false.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.CountDownHelper;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;

public class ZgTcRedBagLayout extends RelativeLayout {
    private boolean isAnchorRight;
    private boolean isFullscreen;
    private ImageView bgImage;
    private ImageView redBagImage;
    private TextView timeText;
    private int screenWidth;
    private int screenHeight;
    private int baseHeight;
    private int shareState;
    private boolean isCoupon;
    private Context context;

    /**
     * The three margins below are pixel values converted from 6, 8 and 9 dp in the constructor;
     * they drive the layout margins and the open-animation offsets.
     */
    private int marginTiny;//小间距
    private int marginSmall;//小间距
    private int marginMedium;//中间距

    public ZgTcRedBagLayout(Context context) {
        this(context, null);
    }

    public ZgTcRedBagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZgTcRedBagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        marginSmall = DensityUtil.dpToPx(context,8);//小间距
        marginMedium = DensityUtil.dpToPx(context,9);//中间距
        marginTiny = DensityUtil.dpToPx(context, 6);//小间距
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_redbag_layout, this, true);
        bgImage = (ImageView) view.findViewById(R.id.zgtc_live_redbag_bg);
        redBagImage = (ImageView) view.findViewById(R.id.zgtc_live_redbag);
        timeText = (TextView) view.findViewById(R.id.zgtc_redbag_time);
        redBagImage.setVisibility(VISIBLE);
        // startCountDown only builds the timer and its listener without calling start, so the
        // countdown stays idle until resumeCountDown runs, which setRedBagState does.
        startCountDown();
        initClickListener();
        // Starts hidden; setRedBagState or setCouponInfo decide when the badge becomes visible.
        setVisibility(INVISIBLE);
    }

    private void initClickListener() {
        redBagImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which CommonUtils.isThrottledA(500) returns true is ignored.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Coupon mode sends only the coupon id and returns before the red-packet path.
                if (isCoupon) {
                    Bundle bundle = new Bundle();
                    bundle.putString("couponid",couponId);
                    //优惠券
                    EventDispatcher.getInstance().dispatch(3127,"",bundle);
                    return;
                }
                // The red-packet path hides the background, then sends event 3123 with the
                // remaining milliseconds and the share state.
                bgImage.setVisibility(INVISIBLE);
                Bundle bundle = new Bundle();
                bundle.putLong("curMil",curMillis);
                bundle.putInt("isShare",shareState);
                EventDispatcher.getInstance().dispatch(3123,"",bundle);
            }
        });
    }

    /**
     * Built on first use by playShakeAnim and reused for each pass; stopShakeAnim cancels and
     * nulls it, so the next shake builds a new set.
     */
    AnimatorSet shakeAnimSet = null;
    private CountDownHelper countDownTimer;
    private long totalMillis = 1800 * 1000;//红包倒计时时间 倒计时30分钟
    /**
     * isShaking asks for the loop to continue, while isAnimating marks one pass in flight so that
     * playShakeAnim does not start the set twice.
     */
    private boolean isShaking;//是否正在晃动
    private boolean isAnimating;//是否正在晃动动画
    /**
     * Updated on each tick, sent with events 3123 and 3124, and set to 0 when the countdown ends
     * or expires.
     */
    private long curMillis;//红包剩余时间
    /**
     * 重置View的动画状态
     */
    private void resetView() {
        // Undoes each property that playOpenAnimation changes (translation, scale and rotationY)
        // plus alpha, and shows both images again for the next open.
        redBagImage.setTranslationX(0);
        redBagImage.setTranslationY(0);
        redBagImage.setScaleX(1);
        redBagImage.setScaleY(1);
        redBagImage.setRotationY(0);
        redBagImage.setAlpha(1f);
        redBagImage.setVisibility(VISIBLE);
        bgImage.setVisibility(VISIBLE);
    }

    public void stopShakeAnim() {
        // isShaking is cleared before cancel because AnimatorSet.cancel also fires onAnimationEnd,
        // whose loop check would otherwise post another pass.
        if (shakeAnimSet != null) {
            isShaking = false;
            isAnimating = false;
            shakeAnimSet.cancel();//停止动画
            shakeAnimSet = null;//动画置空
        }
    }
    /**
     * Stores the anchor side, reference height and fullscreen flag, then re-applies the margins
     * right away.
     */
    public void setLayoutOptions(boolean isAnchorRight,int baseHeight,boolean isFullscreen) {
        this.baseHeight = baseHeight;
        this.isAnchorRight = isAnchorRight;
        this.isFullscreen = isFullscreen;
        updateMargins();
    }

    private void updateMargins() {
        RelativeLayout.LayoutParams bgLayouts = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        // The top margin is a fraction of baseHeight. With baseHeight 1000, right-anchored gives
        // 550 in fullscreen and 400 otherwise, and the other side gives 300. Both branches pin the
        // background to the parent's right edge and differ only in right margin, 8 dp versus 9 dp.
        if (isAnchorRight) {
            if (isFullscreen) {
                bgLayouts.topMargin = (int) (baseHeight * 0.55);
            }else {
                bgLayouts.topMargin = (int) (baseHeight * 0.4);
            }
            bgLayouts.rightMargin = marginSmall;
            bgLayouts.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else {
            bgLayouts.rightMargin = marginMedium;
            bgLayouts.topMargin = (int) (baseHeight * 0.3);
            bgLayouts.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        bgImage.setLayoutParams(bgLayouts);
        RelativeLayout.LayoutParams rbLayouts = (RelativeLayout.LayoutParams) redBagImage.getLayoutParams();
        // The width is derived from the fixed height: a height of 90 gives a coupon width of 179
        // (90 × 1.99, truncated) and a red-packet width of 80 (90 × 8 / 9).
        int showRedSize=rbLayouts.height;//具体的红包的显示大小
        if (isCoupon) {//优惠券
            rbLayouts.width = (int) (showRedSize * 1.99);
            rbLayouts.setMargins(0,0,5,marginTiny);
            // addRule with 0 clears a rule, so each branch first removes the alignments set by the
            // other. The coupon anchors to the background's bottom and the parent's right, with a
            // right margin of 5 raw pixels.
            rbLayouts.addRule(RelativeLayout.ALIGN_LEFT,0);
            rbLayouts.addRule(RelativeLayout.ALIGN_TOP,0);
            rbLayouts.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.zgtc_live_redbag_bg);
            rbLayouts.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else {//红包
            rbLayouts.width = showRedSize * 8 / 9;
            rbLayouts.setMargins(marginSmall,marginTiny,marginSmall,marginTiny);
            rbLayouts.addRule(RelativeLayout.ALIGN_BOTTOM,0);
            rbLayouts.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
            rbLayouts.addRule(RelativeLayout.ALIGN_LEFT,R.id.zgtc_live_redbag_bg);
            rbLayouts.addRule(RelativeLayout.ALIGN_TOP,R.id.zgtc_live_redbag_bg);
        }
        redBagImage.setLayoutParams(rbLayouts);
        // Coupon mode stops the countdown and hides the background; the label stays visible in
        // both modes and holds either the coupon count or the time.
        if(isCoupon) {
            cancelCountDown();
            bgImage.setVisibility(INVISIBLE);
            redBagImage.setImageResource(R.drawable.zgtc_coupon_icon);
            timeText.setVisibility(VISIBLE);
        }else {
            bgImage.setVisibility(VISIBLE);
            redBagImage.setImageResource(R.drawable.zgtc_redbag);
            timeText.setVisibility(VISIBLE);
        }
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Zooms the icon from 1x through 2.1x to 5x over 400 ms while moving it through two keyframes,
     * turning it edge-on to -90° rotationY during the second half.
     */
    public void playOpenAnimation() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        float translationX1 = 0f;
        float translationX2 = 0f;
        float translationY1 = 0f;
        float translationY2 = 0f;

        // Portrait moves the icon toward the screen center. With width 1080, height 1920,
        // marginSmall 24 and marginMedium 27, X goes 0, -24, -420 and Y goes 0, 243, 744.
        // Fullscreen portrait and landscape keep Y at 0.
        if(screenWidth < screenHeight){//竖屏
            translationX1 = -marginSmall;
            translationX2 = marginSmall * 5 - screenWidth / 2;
            translationY1 = marginMedium * 9;
            translationY2 = screenHeight / 2 - marginMedium * 8;
            if (isFullscreen) {
                translationY2 = 0;
                translationY1 = 0;
            }
        } else {//横屏
            translationX1 = -marginSmall * 2;
            translationX2 = marginSmall * 5 - screenWidth / 2;
            translationY2 = 0;
            translationY1 = 0;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(redBagImage, "scaleX", 1.0f, 2.1f, 5.0f);//缩放动画
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(redBagImage, "scaleY", 1.0f, 2.1f, 5.0f);//缩放动画
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(redBagImage, "translationX", 0, translationX1, translationX2);//移动动画
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(redBagImage, "translationY", 0, translationY1, translationY2);//移动动画
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(redBagImage, "rotationY", 0, 0, -90);//旋转动画
        animatorSet.play(scaleXAnim).with(scaleYAnim).with(translationXAnim).with(translationYAnim).with(rotationAnim);
        animatorSet.setDuration(400);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the zoom, event 3124 carries the remaining time and share state, and then
                // resetView puts the icon back.
                Bundle bundle = new Bundle();
                bundle.putLong("curMil",curMillis);
                bundle.putInt("isShare",shareState);
                EventDispatcher.getInstance().dispatch(3124,"",bundle);
                resetView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
    public void startCountDown() {
        // Any earlier timer is cancelled and replaced. The new one takes totalMillis at
        // construction, so a later setRedBagTime does not affect it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownHelper(totalMillis, 1000);//倒计时
        countDownTimer.setListener(new CountDownHelper.TickListener() {
            @Override
            public void onStart() {
                // Shows the full duration before the first tick arrives.
                setTimeStatus(totalMillis);
            }

            @Override
            public void onTick2(long millisUntilFinished) {
                setTimeStatus(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                //倒计时完成
                curMillis=0;
                // Passing 0 seconds with isextract 0 takes the expired branch of setRedBagState,
                // which starts the shake loop.
                setRedBagState(0,shareState,0);
                timeText.setText("");
            }
        });
    }
    /**
     * Switching mode re-runs updateMargins, which resizes the icon and swaps its image; for
     * coupons it also cancels the countdown.
     */
    public void setIsCoupon(boolean isCoupon) {
        this.isCoupon = isCoupon;
        updateMargins();
    }
    public void setIsShare(int share) {this.shareState = share;}
    public void setRedBagTime(long millis) {this.totalMillis = millis;}
    /**
     * isShaking is set first so that each finished pass posts the next one.
     */
    public void setSharkAnim() {
        this.isShaking = true;
        playShakeAnim();
    }
    /**
     * Under a minute the label shows 00:ss; otherwise it shows whole minutes and seconds, and
     * minutes may exceed 59. For example, 45000 ms gives 00:45, 125000 ms gives 02:05 and 3700000
     * ms gives 61:40.
     */
    private void setTimeStatus(long millis) {
        long timeSecond = millis / 1000;
        curMillis = millis;
        if (timeSecond <= 59) {
            timeText.setText(String.format("00:%02d", timeSecond));
        } else {
            timeText.setText(String.format("%02d:%02d", timeSecond / 60, timeSecond % 60));
        }
    }
    /**
     * Starts the timer built by startCountDown, and does nothing if none exists.
     */
    public void resumeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private String couponId = "";
    /**
     * Any shake stops first. A count that parses to 0 or less hides the badge; a positive one such
     * as "3" becomes the label 3个 and shows the badge unless LevelStyle.isShowBadge is set.
     */
    public void setCouponInfo(String couponId,String couponCount) {
        this.couponId = couponId;
        int couponNum = CommonUtils.parseIntegerSafe(couponCount);
        stopShakeAnim();
        if(couponNum>0) {
            timeText.setText(couponNum+"个");
            if(LevelStyle.isShowBadge) {
                setVisibility(INVISIBLE);
            }else {
                setVisibility(VISIBLE);
            }
        }else {
            setVisibility(INVISIBLE);
        }
    }


    /**
     * leftSecond 剩余秒数，<=0 时停止倒计时并可播放晃动动画
     */
    public void setRedBagState(int leftSecond,int isShare,int isextract){
        this.shareState = isShare;
        stopShakeAnim();
        // Only 1 to 9999 seconds restarts the countdown; 10000 or more changes nothing but the
        // share state and the stopped shake.
        if(leftSecond>0 && leftSecond<10000) {
            if(LevelStyle.isShowBadge) {
                setVisibility(INVISIBLE);
            }else {
                setVisibility(VISIBLE);
            }
            curMillis=leftSecond;
            // For example, 90 seconds sets totalMillis to 90000 before startCountDown builds the
            // new timer, and resumeCountDown then starts it.
            setRedBagTime(leftSecond * 1000);
            startCountDown();
            resumeCountDown();
        }else if(leftSecond<=0) {
            curMillis = 0;
            if(LevelStyle.isShowBadge) {
                setVisibility(INVISIBLE);
            }else {
                setVisibility(VISIBLE);
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // isextract 0 starts the looping shake; any other value leaves the icon still with an
            // empty label.
            if (isextract == 0) {//没领取成功过
                //播放晃动动画
                setSharkAnim();
            }
            timeText.setText("");
        }
    }

    /**
     * 播放晃动动画
     */
    public void playShakeAnim() {
        // The guard keeps a second call from restarting a pass that is already running.
        if (!isAnimating) {
            isAnimating = true;
            if (shakeAnimSet == null) {
                shakeAnimSet = new AnimatorSet();

                // One pass is a 500 ms swing of ±5° rotation, a 1000 ms hold in which alpha stays
                // at 1 and only adds delay, and then another 500 ms swing, 2000 ms in all.
                ObjectAnimator animatorShakeLeft = ObjectAnimator.ofFloat(redBagImage, "rotation", 0, 5, 0,-5, 0,5, 0,-5,0,5,0,-5,0);
                animatorShakeLeft.setDuration(500);
                ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(redBagImage, "alpha",  1f,1f);
                animatorAlpha.setDuration(1000);
                ObjectAnimator animatorShakeRight = ObjectAnimator.ofFloat(redBagImage, "rotation", 0, 5, 0,-5, 0,5, 0,-5,0,5,0,-5,0);
                animatorShakeRight.setDuration(500);

                shakeAnimSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                        if (isShaking) {
                            // The loop continues only while isShaking is set. stopShakeAnim clears
                            // it. Posted: a set started inside its own end callback ends at once,
                            // again and again, without a frame in between.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    playShakeAnim();
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled pass clears isAnimating and resets rotation and alpha, so
                        // the icon is not left tilted.
                        isAnimating = false;
                        redBagImage.setRotation(0);
                        redBagImage.setAlpha(1f);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The after calls chain the three animators one after another instead of running
                // them together.
                shakeAnimSet.play(animatorShakeLeft);
                shakeAnimSet.play(animatorAlpha).after(animatorShakeLeft);
                shakeAnimSet.play(animatorShakeRight).after(animatorAlpha);
            }
            shakeAnimSet.start();
        }
    }
}
