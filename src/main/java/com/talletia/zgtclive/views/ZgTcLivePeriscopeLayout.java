/*
 * A RelativeLayout that floats image bubbles up from its bottom centre along random curved paths
 * and fades them out. A background TickThread, started by resume or restart and stopped by pause
 * or release, wakes every 500 ms and posts addBubble to the UI thread. tryAddBubble is a throttled
 * entry point that also counts launches, which getAddNum hands out and resets once
 * LevelStyle.requestTimeout has passed. Each bubble first fades and grows in, then moves to the
 * top while fading out. When its animation ends, its view id is queued so the next launch moves
 * that same view back to the start instead of adding a new one.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.LiveRoomManager;

import java.util.Random;
import java.util.Vector;

public class ZgTcLivePeriscopeLayout extends RelativeLayout{
    /**
     * Number of entries read from the drawable array resource in init.
     */
    private int resourceCount;
    private Interpolator interpolator = new LinearInterpolator();
    private Interpolator accelerDecelerInterpolator = new AccelerateInterpolator();
    private Interpolator deceleratInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Shared by every newly created bubble: bubble size, centred horizontally, aligned to the
     * parent's bottom.
     */
    private LayoutParams itemParams;
    private Random random = new Random();
    /**
     * Ids, stored as strings, of bubble views whose animation has ended; launchBubble reuses the
     * oldest first.
     */
    private Vector<String> pendingIds = new Vector<>();
    /**
     * Refreshed in onMeasure and onDraw, so it stays zero until the layout is first measured.
     */
    private int viewHeight;
    private int viewWidth;

    /**
     * Bubbles launched through tryAddBubble since getAddNum last returned a nonzero count.
     */
    private int addCount;
    private long lastAddTime;//上一次给服务器的时间

    private int itemWidth;
    private int itemHeight;
    private Context context;
    private int[] resourceIds;
    private Drawable[] drawables;
    /**
     * The running ticker, or null while stopped.
     */
    private TickThread ticker;
    /**
     * Time of the last interval that isIntervalElapsed accepted.
     */
    private long lastBubbleTime;
    /**
     * Increases by one for each ticker created and is passed to setSequence.
     */
    private int tickCounter;

    class TickThread extends Thread {
        private boolean running;
        private long lastGcTime;

        /**
         * Starting the thread resets the 20-second gc timer to now.
         */
        public void setRunning(boolean running) {
            this.running = running;
            if (this.running) {
                lastGcTime = System.currentTimeMillis();
            }
        }

        public void setSequence(int tt) {
        }

        @Override
        public void run() {
            try {
                // The loop ends when running is cleared or when an interrupt from stopTicker wakes
                // sleep; that exception is caught below.
                while (running) {
                    Thread.sleep(500);
                    // With no room data the thread stops for good, and only a new startTicker
                    // brings bubbles back.
                    if(ZgTcLivePeriscopeLayout.this==null|| LiveRoomManager.getInstance().getRoomData()==null){
                        running=false;
                        return ;
                    }
                    long now = System.currentTimeMillis();
                    // Requests a collection at most once per 20000 ms of ticking.
                    if (now - lastGcTime > 20000) {
                        lastGcTime = now;
                        System.gc();
                    }
                    // addBubble touches views and starts animators, so it is posted to the UI
                    // thread; exceptions there are swallowed so one failed bubble does not crash
                    // the app.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //添加泡泡
                                ZgTcLivePeriscopeLayout.this.addBubble();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } catch(Exception ex){
                // interrupted when the ticker is stopped
            }
        }
    }

    /**
     * Uses a finished view when one is queued, otherwise creates a new ImageView. Callers check
     * drawables first, so the random pick cannot hit a null array.
     */
    private void launchBubble() {

        if (pendingIds.size() > 0) {
            // reuse a view whose animation has finished
            int id = CommonUtils.parseIntValue(pendingIds.get(0));
            pendingIds.remove(0);
            // If the id no longer finds a view, the id is already dropped and nothing launches on
            // this call.
            final View bubble = findViewById(id);
            if (bubble != null) {
                // Same start point as buildMotionAnimator, e.g. width 1080 and bubble 100 give x =
                // 490.
                bubble.setX((viewWidth - itemWidth) / 2);
                bubble.setY(viewHeight - itemHeight);
                Animator animator = buildBubbleAnimation(bubble);
                animator.addListener(new BubbleEndListener(bubble));
                animator.start();
            }
        } else {
            final ImageView icon = new ImageView(getContext());
            // The hash code becomes the id so findViewById can find this view again through
            // pendingIds; a reused view keeps the drawable it got here.
            icon.setId(icon.hashCode());

            icon.setImageDrawable(drawables[random.nextInt(drawables.length)]);

            icon.setLayoutParams(itemParams);

            addView(icon);

            Animator animator = buildBubbleAnimation(icon);
            animator.addListener(new BubbleEndListener(icon));
            animator.start();
        }

    }

    /**
     * 添加一个曲线动画
     */
    @TargetApi(11)
    private Animator buildBubbleAnimation(final View target) {
        // The 500 ms fade/scale-in runs first, then the 6000 ms motion, about 6.5 s per bubble.
        Animator scaleFadeInAnimator = buildFadeScaleAnimator(target);
        Animator scaleFadeOutAnimator = buildMotionAnimator(target);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleFadeInAnimator);
        animatorSet.playSequentially(scaleFadeInAnimator, scaleFadeOutAnimator);
        // Setting the interpolator on the set applies it to the child animators.
        animatorSet.setInterpolator(interpolator);
        animatorSet.setTarget(target);
        return animatorSet;
    }


    /**
     * 贝塞尔属性动画 motion：运动
     */
    @TargetApi(11)
    private ValueAnimator buildMotionAnimator(final View target) {
        // Control points: the divisor 2 keeps y in the upper half, e.g. height 1000 gives y below
        // 450 here and below 900 for point1.
        PointF point2 = randomPoint(2);
        PointF point1 = randomPoint(1);
        BezierEvaluator evaluator = new BezierEvaluator(point2, point1);
        // Starts where launchBubble placed the view and ends at y 0 with a random x across the
        // full width.
        PointF start = new PointF((viewWidth - itemWidth) / 2, viewHeight - itemHeight);
        PointF end = new PointF(random.nextInt(getWidth()), 0);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, start, end);
        valueAnimator.addUpdateListener(new BubbleUpdateListener(target));
        valueAnimator.setTarget(target);
        valueAnimator.setDuration(6000);
        return valueAnimator;
    }

    /**
     * 最下面的动画属性
     */
    @TargetApi(14)
    private AnimatorSet buildFadeScaleAnimator(final View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Evaluates to 500 ms.
        animatorSet.setDuration(1500 - 1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alpha, scaleX, scaleY);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * Needs the view wider and taller than 100 px, since Random.nextInt throws on a bound of zero
     * or less.
     */
    private PointF randomPoint(int dev) {
        PointF point = new PointF();
        point.x = random.nextInt(viewWidth - 100);
        point.y = random.nextInt(viewHeight - 100) / dev;
        return point;
    }

    /**
     * 初始化贝塞尔动画
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // Reads resource ids from the array resource; the TypedArray is recycled once copied.
        TypedArray a = context.getResources().obtainTypedArray(R.array.zgtc_live_periscope_array);
        resourceCount = a.length();
        int[] array = new int[resourceCount];
        for (int i = 0; i < resourceCount; i++) {
            // An entry that is not a resource reference yields 0.
            array[i] = a.getResourceId(i, 0);
        }
        a.recycle();
        resourceIds = array;
        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_periscope_pic_w);
        // Both sides read the same dimension, so bubbles are square.
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_periscope_pic_w);

        itemParams = new LayoutParams(itemWidth, itemHeight);
        // -1 is RelativeLayout.TRUE for these rules.
        itemParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        itemParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        lastAddTime = 0;//将标识清零
        //创建泡泡
        loadDrawables();
    }

    /**
     * Either way exactly one fresh ticker ends up running, and any previous one is stopped before
     * it is replaced.
     */
    private void startTicker() {
        if (ticker == null) {
            ticker = new TickThread();
            ticker.setSequence(tickCounter++);
            ticker.setRunning(true);
            ticker.start();
        } else {
            stopTicker();
            ticker = new TickThread();
            ticker.setSequence(tickCounter++);
            ticker.setRunning(true);
            ticker.start();
        }
    }

    private void incrementAddCount() {
        addCount++;
    }

    /**
     * Called by the ticker every 500 ms; does nothing after release because drawables is null.
     */
    public void addBubble() {
        if (drawables != null) {
            random.nextInt(3);
            launchBubble();//执行动画
        }
    }

    /**
     * Launches at most once per 10 ms, counting each launch for getAddNum.
     */
    public void tryAddBubble() {
        if (drawables != null && isIntervalElapsed(10)) {
            incrementAddCount();
            random.nextInt(2);
            launchBubble();
        }
    }

    /**
     * With drawables null, both add methods become no-ops until loadDrawables runs again.
     */
    public void release() {
        if (drawables != null && drawables.length > 0) {
            drawables = null;
        }

        if (pendingIds != null)
            pendingIds.clear();

        destroyTicker();
    }

    /**
     * Example: after three counted launches, once the timeout has passed this returns 3 and resets
     * to 0; before that it returns 0 and the count keeps growing.
     */
    public int getAddNum() {
        //判断距离上次给服务器的时间差
        long t = System.currentTimeMillis();
        int num=0;
        if (t - lastAddTime > LevelStyle.requestTimeout) {//如果时间差可以发送评论，就可以将添加的数目返回
            num = addCount;
            lastAddTime = t;//在这里重置上次给服务器时间为当前的时间
            addCount = 0;
        }
        return num;
    }

    /**
     * A nonpositive interval means 1000 ms. The timestamp moves only on success, so rejected calls
     * do not extend the wait: with interval 10 and last 85, a call at 100 passes and one at 105
     * fails.
     */
    public boolean isIntervalElapsed(int intervalMillis) {

        long dt = System.currentTimeMillis();
        long interval = intervalMillis > 0 ? intervalMillis : 1000;
        boolean elapsed = false;

        if (dt - lastBubbleTime > interval) {
            elapsed = true;
            lastBubbleTime = dt;
        }

        return elapsed;

    }

    /**
     * An empty id array leaves drawables null, so no bubbles are ever launched.
     */
    public void loadDrawables() {
        if (resourceIds.length > 0) {
            drawables = new Drawable[resourceIds.length];
            for (int i = 0; i < resourceIds.length; i++) {
                drawables[i] = context.getResources().getDrawable(resourceIds[i]);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * Stops the ticker; bubbles already in flight finish their animations.
     */
    public void pause() {

        Logger.error("msgmsg", "onPause");
        destroyTicker();

    }

    /**
     * interrupt wakes the thread from sleep so it exits at once instead of after its next tick.
     */
    private void stopTicker() {
        if (ticker != null) {
            try {

                ticker.setRunning(false);
                ticker.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ticker = null;
    }

    private void destroyTicker() {
        Logger.error("msgmsg", "ceshi time destroyTimeTask");


        stopTicker();
    }

    /**
     * Same as restart: any running ticker is replaced by a new one.
     */
    public void resume() {
        startTicker();
    }

    public void restart() {
        startTicker();
    }


    /**
     * Queues the view's id for reuse; the view stays in the layout, fully transparent at the end
     * of its path.
     */
    @TargetApi(11)
    private class BubbleEndListener extends AnimatorListenerAdapter {

        private View target;

        public BubbleEndListener(View target) {

            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            if (pendingIds != null && target != null) {
                // Stored as a string and parsed back by CommonUtils.parseIntValue in launchBubble.
                pendingIds.add("" + target.getId());
            }
        }


    }

    /**
     * Moves the view to each evaluated point.
     */
    @TargetApi(11)
    private class BubbleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BubbleUpdateListener(View target) {
            this.target = target;
        }

        @TargetApi(12)
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point = (PointF) animation.getAnimatedValue();
            target.setX(point.x);
            target.setY(point.y);

            // Alpha falls linearly with motion progress, e.g. 0.5 halfway and 0 at the top,
            // replacing the 1.0 left by the fade-in.
            target.setAlpha(1f - animation.getAnimatedFraction());
        }

    }


    /**
     * Every constructor runs init, so resources and drawables load before the view is used.
     */
    public ZgTcLivePeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZgTcLivePeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZgTcLivePeriscopeLayout(Context context) {
        super(context);
        init(context);
    }
}
