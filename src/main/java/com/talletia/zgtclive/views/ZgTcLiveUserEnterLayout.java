/*
 * Shows user-entry banners one at a time from a FIFO queue. processQueue adds a message to the
 * queue, and when no animation is running it takes the head, fills the badge and text through
 * setDataToView, and starts a slide-in, hold and slide-out sequence. When the exit animation
 * finishes it clears isAnimating and calls processQueue again, so queued messages play back to
 * back. When the queue is empty, LiveRoomManager is notified instead. dispatchDraw paints a
 * gradient backdrop and a pill-shaped fade strip behind the child views. updateGradients rebuilds
 * those shaders from the measured size and the room's liveType, and onLayout triggers that rebuild
 * when the size changes.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.tracking.UserPrefs;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ZgTcLiveUserEnterLayout extends FrameLayout {

    private RelativeLayout levelLayout;
    private TextView levelText;
    private TextView contentText;

    private Paint backgroundPaint;
    private Paint maskPaint;
    private RectF contentRect;
    private RectF clipRect;
    private int backgroundColor;

    private Paint fadePaint;
    private RectF backgroundRect;
    private Context context;
    private boolean isAnimating;
    private boolean isLandscape;
    /**
     * Left edge of the pill-shaped content strip, in pixels after init converts it from dp.
     */
    int leftInset = 0;
    int verticalInset = 2;
    /**
     * Right padding of the content text. Half of it is also taken off the gradient width in
     * updateGradients.
     */
    int rightPadding = 0;
    /**
     * Last measured size, cached by onLayout. The width is also the slide distance for the enter
     * and exit animations.
     */
    private int viewWidth;
    private int viewHeight;
    // Each entry maps the message type to the queued message
    private LinkedList<HashMap<Integer, ZgTcLiveMessage>> messageQueue = new LinkedList<>();


    public ZgTcLiveUserEnterLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        leftInset = DensityUtil.dpToPx(context, 52.0f);
        DensityUtil.dpToPx(context, 64.0f);
        verticalInset = DensityUtil.dpToPx(context, 2.0f);
        rightPadding = DensityUtil.dpToPx(context, 80.0f);
        backgroundColor = context.getResources().getColor(R.color.zgtc_black_99);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0x01ffffff);
        maskPaint.setStyle(Paint.Style.FILL);
        // SRC_OUT gives a result alpha of srcAlpha × (1 − dstAlpha), so over the opaque background
        // this leaves the rounded strip almost fully transparent before fadePaint is drawn into
        // it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        fadePaint.setColor(0xff000000);
        fadePaint.setStyle(Paint.Style.FILL);

        backgroundRect = new RectF();
        contentRect = new RectF();
        clipRect = new RectF();
        // Inflating with attachToRoot set to true returns this view, so the lookups below search
        // the inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.zgtc_liv_i_cmmt, this, true);
        levelLayout = (RelativeLayout) rootView.findViewById(R.id.zgtc_ll_lv);
        levelText = (TextView) rootView.findViewById(R.id.zgtc_tv_lv);
        contentText = (TextView) rootView.findViewById(R.id.zgtc_tv_content);
        contentText.setTextColor(context.getResources().getColor(R.color.zgtc_black_99));
        contentText.setLineSpacing(1.0f, 1f);
        contentText.setPadding(0, 0, rightPadding, 0);

        int[][] levelGradients = LevelStyle.levelGradients;
        // At init viewWidth is still 0, so pw in updateGradients is negative (0 − 80dp / 2). Only
        // invalidate runs, and the real shaders are built once onLayout reports a size.
        updateGradients(levelGradients[0][0], levelGradients[0][1]);
        // INVISIBLE rather than GONE keeps the view in layout, so onLayout still measures it and
        // viewWidth is known before the first slide-in.
        setVisibility(INVISIBLE);
    }

    /**
     * Queues the message only when it is non-null, has a user and type is 0. Every other case is
     * dropped silently. Each queue entry is a new single-entry map.
     */
    private void enqueueMessage(int type, ZgTcLiveMessage m) {
        try {
            if (m == null) return;
            ZgTcLiveMessage.UserBean user = m.getUser();
            if (user != null) {
                CommonUtils.parseIntegerSafe(user.getGrade());
                if (type == 0) {
                    HashMap<Integer, ZgTcLiveMessage> map = new HashMap<>();
                    map.put(type, m);
                    messageQueue.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 once setDataToView has run for a message with a user, and 0 otherwise. A null
     * message throws inside the try and also yields 0, so processQueue skips the animation.
     */
    private int showMessage(int type, ZgTcLiveMessage m) {
        int index = 0;
        try {
            ZgTcLiveMessage.UserBean user = m.getUser();
            if (user != null) {
                user.getName();
                CommonUtils.parseIntegerSafe(user.getGrade());
                setDataToView(m);
                index = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    private void updateGradients(int startIndex, int endIndex) {
        // Gradients end half the right padding short of the view's edge. For example, viewWidth
        // 600 and rightPadding 240 give pw = 480.
        int pw = viewWidth - rightPadding / 2;
        if (pw > 0) {
            Logger.debug("pw" + pw + "ph" + viewHeight);
            int[] badgeGradientStart = new int[]{0xFFFE2869, 0xF0FFC128, 0x60FFC128, 0x00FFC128};
            LinearGradient bgGradient = new LinearGradient(0, 0, pw, viewHeight, badgeGradientStart, new float[]{0.0f, 0.7f, 0.9f, 1.0f}, Shader.TileMode.CLAMP);
            backgroundPaint.setShader(bgGradient);
            ZgTcLiveRootLayout rootLayout = LiveRoomManager.getInstance().getRootLayout();
            if (rootLayout != null) {
                int liveType = rootLayout.liveType;
                // && binds tighter than ||, so the dark style applies when liveType is neither 0
                // nor 2, or whenever LevelStyle.isAutoPlay is set. If no root layout is
                // registered, only the background shader changes.
                if (liveType != 0 && liveType != 2 || LevelStyle.isAutoPlay) {
                    // dark fade with white text
                    int[] badgeGradientEnd = new int[]{0xf0000000, 0xf0000000, 0x90000000, 0x00000000};
                    LinearGradient maskGradient = new LinearGradient(0, 0, pw, viewHeight, badgeGradientEnd, new float[]{0.0f, 0.2f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
                    fadePaint.setShader(maskGradient);
                    if (contentText != null) {
                        int[] textColors = new int[]{0xFFFFFFFF, 0xFFFFFFFF};
                        bgGradient = new LinearGradient(0, 0, pw, viewHeight, textColors, null, Shader.TileMode.CLAMP);
                        contentText.getPaint().setShader(bgGradient);
                        contentText.setTextColor(getResources().getColor(R.color.zgtc_white));
                    }
                } else {
                    // white fade with colored text
                    int[] badgeGradientEnd = new int[]{0xFFFFFFFF, 0xFFFFFFFF};
                    LinearGradient maskGradient = new LinearGradient(0, 0, pw, viewHeight, badgeGradientEnd, null, Shader.TileMode.CLAMP);
                    fadePaint.setShader(maskGradient);
                    if (contentText != null) {
                        int[] textColors = new int[]{0xFFFE2869, 0xFFFFC128};
                        bgGradient = new LinearGradient(0, 0, pw, viewHeight, textColors, null, Shader.TileMode.CLAMP);
                        contentText.getPaint().setShader(bgGradient);
                        contentText.setTextColor(getResources().getColor(R.color.zgtc_black_99));
                    }
                }
            }
        }
        // Runs even when pw ≤ 0, so dispatchDraw repaints with whatever shaders are current.
        invalidate();
    }

    private void startEnterAnimation(final int type) {
        try {
            // Setting isAnimating before the animation starts makes any processQueue call during
            // the sequence only enqueue its message.
            if (!isAnimating) {
                isAnimating = true;
                final int endSx = getWidth();
                setVisibility(View.VISIBLE);
                playEnterAnimation(type, endSx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sequence is: slide in from −viewWidth to 0 over 500 ms, then a 1000 ms alpha animator
     * from 1 to 1 that changes nothing and acts as a hold, then the exit. With the exit's 1000 ms
     * delay and 500 ms slide, one banner takes 3000 ms.
     */
    private void playEnterAnimation(float startSx, final float endSx) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alph = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 1.0f);
        alph.setDuration(1000);
        ObjectAnimator enter = ObjectAnimator.ofFloat(this, "translationX", -viewWidth, 0);
        enter.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both end and cancel chain into the exit slide, so the banner is moved off-screen
                // either way.
                playExitAnimation(endSx);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                playExitAnimation(endSx);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(enter);
        // after() orders the hold to start when the slide-in finishes, not in parallel with it.
        animatorSet.play(alph).after(enter);
        animatorSet.start();
    }

    /**
     * Slides back to −viewWidth with an accelerating curve after a 1000 ms delay. Its listener is
     * where isAnimating is released and the queue is advanced.
     */
    private void playExitAnimation(float endSx) {
        ObjectAnimator exit = ObjectAnimator.ofFloat(this, "translationX", 0, -viewWidth);
        exit.setDuration(500);
        exit.setInterpolator(new AccelerateInterpolator());
        exit.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                setVisibility(INVISIBLE);
                // A null message enqueues nothing, so this call only pulls the next queued banner
                // or reports the empty queue.
                processQueue(0, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
                setVisibility(INVISIBLE);
                processQueue(0, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        exit.setStartDelay(1000);
        exit.start();
    }


    /**
     * Positions the badge and text relative to the cached height, then rebuilds the gradients for
     * the current size. Exceptions are printed and ignored.
     */
    public void updateLayout() {
        try {
            int levelLRMargin = DensityUtil.dpToPx(context, 15.0f);
            int levelLRMarginLandscape = DensityUtil.dpToPx(context, 8.0f);
            int textLRMargin = DensityUtil.dpToPx(context, 26.0f);
            int levelViewHeight = ((FrameLayout.LayoutParams) levelLayout.getLayoutParams()).height;
            // Centres the badge vertically. For example, viewHeight 100 and badge height 60 give a
            // top of 20.
            int levelViewTop = (viewHeight - levelViewHeight) / 2;
            int textHeight = contentText.getMeasuredHeight();
            int textTop = (viewHeight - textHeight) / 2;
            int textWidth = contentText.getMeasuredWidth();
            CommonUtils.setFrameLayoutParams(contentText, -1, -1, 10000, textTop);
            // Landscape uses an 8dp badge margin instead of the 15dp used in portrait.
            if (isLandscape) {
                CommonUtils.setFrameLayoutParams(levelLayout, -1, -1, levelLRMarginLandscape, levelViewTop);
            } else {
                CommonUtils.setFrameLayoutParams(levelLayout, -1, -1, levelLRMargin, levelViewTop);
            }
            updateGradients(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws before the children. super.dispatchDraw comes last so the badge and text appear
        // over the backdrop.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int radius = height / 2;
        // The rectangle starts at −radius, off the canvas's left edge, and is drawn with zero
        // corner radii, so the fill is a plain rectangle.
        backgroundRect.set(-radius, 0, width, height);
        canvas.drawRoundRect(backgroundRect, 0, 0, backgroundPaint);
        // The corner radius is half the inner height, which makes the strip a pill. For example,
        // height 40 with a 2px inset gives radius 18.
        radius = (height - verticalInset * 2) / 2;
        if (isLandscape) {
            contentRect.set(leftInset, verticalInset, width, height - verticalInset);
        } else {
            contentRect.set(leftInset, verticalInset, width, height - verticalInset);
        }
        canvas.drawRoundRect(contentRect, radius, radius, maskPaint);
        canvas.drawRoundRect(contentRect, radius, radius, fadePaint);
        clipRect.set(width - rightPadding / 2, 0, width, height);
        super.dispatchDraw(canvas);
    }

    /**
     * Public entry point for new entry messages. The message is queued before the animation check,
     * so messages arriving mid-animation wait their turn.
     */
    public void processQueue(int type, ZgTcLiveMessage m) {
        try {
            if (m != null) {
                Logger.error("msgmsg", m.toString());
            }
            enqueueMessage(type, m);
            if (isAnimating) {
                Logger.error("msgmsg", "动画正在进行中" + messageQueue.size());
                return;
            }
            if (messageQueue != null && messageQueue.size() > 0) {
                HashMap<Integer, ZgTcLiveMessage> map = messageQueue.getFirst();
                int index = 0;
                if (map != null) {
                    ZgTcLiveMessage msg = null;
                    int t = 0;
                    // Each map holds one entry, so this loop just extracts that entry's type and
                    // message.
                    for (Map.Entry<Integer, ZgTcLiveMessage> entry : map.entrySet()) {
                        msg = entry.getValue();
                        t = entry.getKey();
                    }
                    index = showMessage(t, msg);
                    if (index > 0) {
                        startEnterAnimation(index);
                    }
                    // The head is removed whether or not it was shown, so a message that fails to
                    // display does not block the queue.
                    messageQueue.removeFirst();
                }
                if (index == 0) {
                    Logger.error("msgmsg", "why is 0");
                }
            } else {
                Logger.error("msgmsg", "暂无动画了");
                // Sent whenever the queue is empty, including after the last banner's exit
                // animation.
                LiveRoomManager.getInstance().sendEmptyMessage(20157);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Relayout and gradient rebuilds happen only when the measured size actually changes, not
        // on every layout pass.
        if (viewWidth != w || viewHeight != h) {
            viewWidth = w;
            viewHeight = h;
            updateLayout();
        }
    }

    /**
     * Fills the badge with the user's grade and picks the gradient row through
     * LevelStyle.badgeLevel. Throws inside the try, and so leaves the views unchanged, if the
     * message has no user.
     */
    public void setDataToView(ZgTcLiveMessage m) {
        try {
            ZgTcLiveMessage.UserBean user = m.getUser();
            ZgTcLiveMessage.ContentBean content = m.getContent();
            int level = CommonUtils.parseIntegerSafe(user.getGrade());
            int index = LevelStyle.badgeLevel(level);
            levelText.setText(user.getGrade() + "");
            String name = user.getName();
            String contentStr = content.getMsg();
            Logger.error("msgmsg", "contentStr" + contentStr + "logstr" + m.toString());
            int version = m.getVersion();
            // Messages below version 820 get their text rebuilt. If LiveRoomManager's status text
            // passes the {xx} check, it becomes the template with the name substituted, so "{xx}
            // here" with name "abc" becomes "abc here". Otherwise, empty content falls back to the
            // name plus a default phrase.
            if (version < 820) {
                if (CommonUtils.contains("{xx}", LiveRoomManager.getInstance().statusText)) {
                    contentStr = LiveRoomManager.getInstance().statusText;
                    contentStr = contentStr.replace("{xx}", name);
                } else {
                    if (TextUtils.isEmpty(contentStr))
                        contentStr = name + "进入直播间~";
                }
            }
            contentText.setText(contentStr + "");
            updateGradients(LevelStyle.levelGradients[index][0], LevelStyle.levelGradients[index][1]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the orientation flag before updateLayout so the landscape badge margin is used
     * straight away.
     */
    public void setScreenChange(boolean islandscape) {
        this.isLandscape = islandscape;
        updateLayout();
    }

    /**
     * Builds a sample message from UserPrefs. With true it only fills the views without showing or
     * animating; with false it goes through the queue and plays the full animation.
     */
    public void setTest(boolean t) {
        ZgTcLiveMessage.UserBean userBean = UserPrefs.buildUserBean();
        ZgTcLiveMessage m = new ZgTcLiveMessage();
        m.setUser(userBean);
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg("进入直播间");
        m.setContent(content);
        if (t) {
            setDataToView(m);
        } else {
            processQueue(0, m);
        }
    }

    public ZgTcLiveUserEnterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
