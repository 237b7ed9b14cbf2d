/*
 * Card that shows one recommended item from a message: it slides in from one side, stays for a
 * countdown, then slides back out. setDataToView fills the views, builds a fresh countdown,
 * cancels running animations and calls slideIn. slideIn's end starts the countdown, whose finish
 * calls slideOut; a tap dispatches the item's link and also calls slideOut. The entering and
 * exiting flags keep the two slides from overlapping, and both slides set LevelStyle.isMuted.
 * dispatchDraw paints a half-pill background whose rounded end depends on LevelStyle.isAutoPlay,
 * and onLayout resizes the cover and end spacer whenever the card's size changes.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.CountDownHelper;
import com.dorlelor.util2.Logger;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.tracking.LiveRemindTracker;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ZgTcLiveCommodityLayout extends LinearLayout {

    /**
     * Measured size from onLayout; width is also the slide distance for both animations.
     */
    private int width;
    private int height;
    private Context context;
    private Paint bgPaint;
    private int bgColor;
    private RectF bgRect;
    private View endView;
    private boolean alignRight;
    private LinearLayout infoLayout;
    private ImageView coverImage;
    private TextView titleView;
    private TextView priceView;
    /**
     * Rebuilt by startCountDown for each message, and started only by pauseCountDown.
     */
    private CountDownHelper countDownTimer;
    /**
     * Display time in ms. setDataToView overwrites it only with a positive value, so a message
     * without one reuses the previous message's duration, not necessarily 1000.
     */
    public long displayDuration = 1000L;
    /**
     * Copied from the message's gift_number, or empty when that is empty, and sent with the click
     * event.
     */
    private String shopLink;
    public ZgTcLiveCommodityLayout(Context context) {
        super(context);
        init(context);
    }

    public ZgTcLiveCommodityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        bgColor = context.getResources().getColor(R.color.zgtc_black_99);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgRect = new RectF();
        View rootView = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_commodify, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        coverImage = (ImageView) rootView.findViewById(R.id.zgtc_iv_commondify);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.zgtc_ll_commodify_info);
        titleView = (TextView) rootView.findViewById(R.id.zgtc_tv_commodify_title);
        priceView = (TextView) rootView.findViewById(R.id.zgtc_tv_commodify_price);
        endView = findViewById(R.id.zgtc_v_end);
        // INVISIBLE rather than GONE, so the card is still measured and width is known before the
        // first slide.
        setVisibility(View.INVISIBLE);
        setOnClickListener(new vShow());
    }
    private class vShow implements OnClickListener{//上屏后点击事件
         @Override
         public void onClick(View view) {
             // The title text is what gets tracked as the item id.
             String id =titleView.getText().toString();
             LiveRemindTracker.trackRecommendedGoods(id);
             Bundle bundle=new Bundle();
             bundle.putString("shopLink",shopLink);
             EventDispatcher.getInstance().dispatch(3128, "", bundle);

             // The timer is cancelled first so its onFinish cannot call slideOut again; slideOut
             // itself does nothing while a slide is running.
             stopCountDown();
             slideOut();
         }
     }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        int drawWidth = canvas.getWidth();
        int drawHeight = canvas.getHeight();
        // Height 80 gives radius 40. With isAutoPlay the rect runs to drawWidth + 40, so only the
        // left end shows rounded; otherwise it starts at -40 and only the right end is rounded. It
        // is drawn before super.dispatchDraw so the children sit on top.
        int radius = drawHeight/2;
        if(LevelStyle.isAutoPlay) {
            bgRect.set(0, 0, drawWidth+radius, drawHeight);
        }else {
            bgRect.set(-radius, 0, drawWidth, drawHeight);
        }
        canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
        super.dispatchDraw(canvas);
    }

    private boolean entering;
    private AnimatorSet enterAnimator;

    private boolean exiting;
    private AnimatorSet exitAnimator;

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void slideOut() {
        // Ignored while any slide runs, so an entering card can be removed only after its slide
        // ends or is cancelled.
        if (!entering && !exiting) {
            exiting = true;
            exitAnimator = new AnimatorSet();
            ObjectAnimator outAnimator = null;
            // Right-aligned cards leave to the right (0 to width), others to the left (0 to
            // -width).
            if (alignRight) {
                outAnimator = ObjectAnimator.ofFloat(this, "translationX", 0.0f, width);
            } else {
                outAnimator = ObjectAnimator.ofFloat(this, "translationX", 0.0f, -width);
            }
            outAnimator.setDuration(300);
            outAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            exitAnimator.play(outAnimator);
            exitAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    setVisibility(View.VISIBLE);
                    LevelStyle.isMuted = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // End and cancel both clear the flag, hide the card and set isMuted back to
                    // false, so a cancelled exit also leaves the card hidden.
                    exiting = false;
                    LevelStyle.isMuted = false;
                    setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    exiting = false;
                    LevelStyle.isMuted = false;
                    setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            exitAnimator.start();
        }
    }

    public void updateLayoutParams() {
        try {
            // Posted so the sizes are set after the current layout pass rather than inside
            // onLayout.
            post(new Runnable() {
                @Override
                public void run() {
                    Logger.info("initParams");
                    int endWidth = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_commondify_end);
                    int textLeft = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_iv_commondify_l);
                    CommonUtils.setLinearLayoutParams(coverImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, textLeft,10000);
                    CommonUtils.setLinearSize(endView, endWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCountDown() {
        // Only one timer may exist, so a timer left from the previous message cannot slide out the
        // new card.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Created but not started here; it begins in pauseCountDown once the slide-in ends. Its
        // onFinish is the normal path to slideOut.
        countDownTimer = new CountDownHelper(displayDuration, displayDuration);
        countDownTimer.setListener(new CountDownHelper.TickListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                slideOut();
            }

            @Override
            public void onTick2(long millis) {

            }
        });
    }

    public void setAlignRight(boolean aliRight) {
        alignRight = aliRight;
        // Running slides are cancelled so the next slide uses the new side, and their cancel
        // callbacks clear entering and exiting.
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator = null;
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
            exitAnimator = null;
        }
    }

    public void slideIn(boolean fromLeft) {
        if (!entering && !exiting) {
            entering = true;
            enterAnimator = new AnimatorSet();
            ObjectAnimator inAnimator = null;
            if (fromLeft) {
                // Starts one card width off-screen on the chosen side and ends at 0.
                inAnimator = ObjectAnimator.ofFloat(this, "translationX", -width, 0.0f);
            } else {
                inAnimator = ObjectAnimator.ofFloat(this, "translationX", width, 0.0f);
            }
            inAnimator.setDuration(300);
            inAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            enterAnimator.play(inAnimator);
            enterAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    setVisibility(View.VISIBLE);
                    LevelStyle.isMuted = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // isMuted stays true while the card is shown, and only the exit clears it. The
                    // end handler starts the display countdown, but a cancelled entry does not, so
                    // no timed slide-out follows it.
                    entering = false;
                    LevelStyle.isMuted = true;
                    setVisibility(View.VISIBLE);
                    pauseCountDown();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    entering = false;
                    LevelStyle.isMuted = true;
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Message 20156 is sent to LiveRoomManager each time a slide-in actually starts.
            LiveRoomManager.getInstance().sendEmptyMessage(20156);
            enterAnimator.start();
        }
    }
    /**
     * Starts the timer built by startCountDown, and does nothing when none exists.
     */
    public void pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Both fields start at 0, so the first layout always posts updateLayoutParams.
        if (width != w || height != h) {
            width = w;
            height = h;
            updateLayoutParams();
        }
    }

    public void setDataToView( final ZgTcLiveMessage message, long showTime) {
        if (message != null) {
            // getContent() and getGift() are called without checks; only a null message is
            // skipped.
            String gift_name = message.getContent().getGift().getGift_name();
            String gift_price = message.getContent().getGift().getGift_price();
            String gift_icon = message.getContent().getGift().getGift_icon();
            String gift_number = message.getContent().getGift().getGift_number();
            shopLink = TextUtils.isEmpty(gift_number) ? "" : gift_number;
            // continueSend is taken as seconds, so "5" makes displayDuration 5000 ms.
            long tmpDisplayDuration = CommonUtils.parseLongSafe(message.getContent().getGift().getContinueSend());
            if (tmpDisplayDuration > 0) {
                this.displayDuration = tmpDisplayDuration * 1000;
            }
            // Built before the slide so that slideIn's end handler starts this message's timer.
            startCountDown();
            if (!TextUtils.isEmpty(gift_icon)) {
                ImageLoader2.loadUrlRounded(context, coverImage, gift_icon, 4, RoundedCornersTransformation.CornerType.ALL, coverImage.getWidth(), R.drawable.zhanwei_fang);
            }
            // With the "" + prefix, a null price or name shows as the text "null".
            priceView.setText(""+gift_price);
            titleView.setText(""+ gift_name);

            // A pending entry or exit animation is cancelled so the slide below can start.
            // Right-aligned cards enter from the right.
            if (enterAnimator != null) {
                enterAnimator.cancel();
                enterAnimator = null;
            }
            if (exitAnimator != null) {
                exitAnimator.cancel();
                exitAnimator = null;
            }
            // Cards aligned right enter from the right and others from the left, the same side
            // slideOut leaves by.
            if (alignRight) {
                slideIn(false);
            } else {
                slideIn(true);
            }
        }
    }
}
