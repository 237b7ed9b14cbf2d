/*
 * Shows one gift banner row: the sender's avatar and name, the gift name and icon, and for
 * continue types 1 and 3 a count badge. setDataToView stamps a new startTime, marks the row busy
 * and starts playNumberAnimation or playEnterAnimation. Both bring the row to translationX 0, hold
 * it for one or more 2 s phases, then slide and fade it out through playExitAnimation. startTime
 * acts as a token: endAnimation returns the row to idle only when the ending exit carries the
 * current startTime. An exit cancelled by a newer message therefore does not reset the row.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GiftAnimTitleView extends FrameLayout {
    private LayoutInflater inflater;
    private Context context;
    private ImageView shadowView, bgView, avatarView;
    private LinearLayout userInfoLayout, numLayout;
    private TextView nameText, iconText, numBgText, numText;
    private ImageView tagIcon;
    private ImageView giftIcon;
    private ZgTcLiveMessage giftMessage;


    /**
     * True from construction until setDataToView, and again once endAnimation accepts a token;
     * isFinished reports it.
     */
    private boolean idle;
    /**
     * giftType is the parsed continue type. curNum counts down for type 3, while totalNum keeps
     * the original gift number used to compute the shown count.
     */
    private int giftType, curNum, totalNum;

    /**
     * Time of the latest setDataToView call, used as the token that exits hand back to
     * endAnimation.
     */
    private long startTime;

    private long lastPlayTime;

    public GiftAnimTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GiftAnimTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        findViews();
    }

    private void findViews() {
        RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.zgtc_layout_gift_anim_title, null);
        addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        shadowView = v.findViewById(R.id.zgtc_iv_shadow_gatl);
        bgView = v.findViewById(R.id.zgtc_iv_bg_gatl);
        avatarView = v.findViewById(R.id.zgtc_iv_user_gatl);
        userInfoLayout = v.findViewById(R.id.zgtc_ll_txt_userinfo);
        nameText = v.findViewById(R.id.zgtc_tv_name_user_gatl);
        iconText = v.findViewById(R.id.zgtc_tv_name_icon_gatl);
        numLayout = v.findViewById(R.id.zgtc_fl_num_gatl);
        tagIcon = v.findViewById(R.id.zgtc_iv_tag_icon_gatl);
        numBgText = v.findViewById(R.id.zgtc_tv_numBg_gatl);
        numText = v.findViewById(R.id.zgtc_tv_num_gatl);
        giftIcon = v.findViewById(R.id.zgtc_iv_icon_gatl);
        // -1 marks a row that has never played; playNumberAnimation treats it like a row parked
        // off-screen at -width.
        setTranslationX(-1f);
        setVisibility(INVISIBLE);
        idle = true;
    }

    /**
     * 强制重置动画
     *
     * @param endTime
     */
    private void endAnimation(long endTime) {
        Logger.error("GiftAnimTitleView", "endtime" + endTime + "star" + startTime);
        // Example: a message at startTime 1000 begins its exit with token 1000. A second message
        // at 1200 cancels that exit, whose end still arrives here with 1000 and is ignored, so the
        // row stays busy for the new message.
        if (endTime == startTime) {
            // giftType becomes 0 while the stored message is kept, so matchesGift fails afterwards
            // for any non-zero type.
            idle = true;
            giftType = 0;
            curNum = 0;
            mainAnimator = null;
            exitAnimator = null;
            if (callback != null) {
                callback.onReset();
            }
        }
    }

    // 进场动画
    AnimatorSet mainAnimator;
    AnimatorSet exitAnimator;
    private GiftAnimCallback callback;

    /**
     * 退场动画
     *
     * @param offset0
     * @param startTime
     */
    private void playExitAnimation(int offset0, long startTime) {
        // Slides the row left by the background width while fading to transparent, both over 300
        // ms. It ends at translationX -width and alpha 0, a state that playNumberAnimation checks
        // for.
        int width = bgView.getWidth(); // 获取背景宽度
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1.0f).setDuration(1000);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", 0, -width);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0f);
        animator1.setDuration(300);
        fadeAnimator.setDuration(300);

        set.play(animator1).with(fadeAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
        exitAnimator = set;
        // The listener captures the startTime argument, not the field, so a later setDataToView
        // cannot change the token this exit carries.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endAnimation(startTime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    /**
     * 进入动画
     *
     * @param startTime
     */
    private void playEnterAnimation(long startTime) {
        // Listeners are removed before cancel because AnimatorSet.cancel still calls
        // onAnimationEnd, which would otherwise fire the old run's callback and exit. The exit
        // keeps its listener; its end reaches endAnimation with the old token and is ignored.
        if (mainAnimator != null) {
            mainAnimator.removeAllListeners();
            mainAnimator.cancel();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }

        setAlpha(1f);
        int width = bgView.getWidth(); // 获取背景宽度
        numLayout.setScaleY(1f);
        numLayout.setScaleX(1f);
        AnimatorSet set = new AnimatorSet();
        // This alpha animator goes from 1 to 1, so nothing visible changes; it only times a 2 s
        // hold after the 500 ms slide-in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2000);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.setDuration(500);
        set.play(animator1);
        set.play(animator).after(animator1);
        set.start();

        mainAnimator = set;
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onAnimEnd(GiftAnimTitleView.this, GiftAnimTitleView.this.startTime);
                }
                playExitAnimation(0, startTime);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    /**
     * 数字变化后的回调
     */
    private void onNumberStep() {
    }

    private void playNumberAnimation(long startTime, int curNum2, boolean fromPlay) {
        // fromPlay is false when this method calls itself from its own hold listener, where
        // mainAnimator is the set that just finished. Only fresh calls cancel it.
        if (fromPlay) {
            if (mainAnimator != null) {
                mainAnimator.removeAllListeners();
                mainAnimator.cancel();
            }
        }

        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        if (numLayout != null) {
            numLayout.setVisibility(VISIBLE);
            // Type 3 shows the amount already counted: totalNum minus the remaining curNum, never
            // below 1. Example with totalNum 30: the first call shows 1, then curNum steps 30→20
            // (shows 10), 20→19 (shows 11), and so on down to 0 (shows 30).
            if (giftType == 3) {
                curNum2 = totalNum - curNum2;
                if (curNum2 <= 0) {
                    curNum2 = 1;
                }
            }
            numBgText.setText("" + curNum2);
            numText.setText("" + curNum2);
        }
        final int offset3 = getTop();
        setAlpha(1f);
        int width = bgView.getWidth(); // 获取背景宽度
        numLayout.setScaleY(1f);
        numLayout.setScaleX(1f);
        AnimatorSet set = new AnimatorSet();
        // The badge pulses 1x→2x→1x over 300 ms with a slight overshoot.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(numLayout, "scaleX", 1.0f, 2f, 1f);
        scaleXAnimator.setInterpolator(new OvershootInterpolator(1.2f));
        scaleXAnimator.setDuration(300);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(numLayout, "scaleY", 1.0f, 2f, 1f).setDuration(300);
        scaleYAnimator.setInterpolator(new OvershootInterpolator(1.2f));
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2000);

        // The entrance depends on the current offset. Never played (-1) or parked after an exit
        // (-width) gets a 300 ms slide-in before the pulse. Already at 0 pulses at once. Any other
        // offset, such as a cancelled exit part way, returns to 0 in 100 ms.
        if (getTranslationX() == -1f) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
            animator1.setInterpolator(new AccelerateDecelerateInterpolator());
            animator1.setDuration(300);
            set.play(animator1);
            set.play(scaleXAnimator).with(scaleYAnimator).after(animator1);
        } else if (getTranslationX() == -width) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
            animator1.setInterpolator(new AccelerateDecelerateInterpolator());
            animator1.setDuration(300);
            set.play(animator1);
            set.play(scaleXAnimator).with(scaleYAnimator).after(animator1);
        } else if (getTranslationX() == 0f) {
            set.play(scaleXAnimator).with(scaleYAnimator);
        } else {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), 0);
            animator1.setInterpolator(new AccelerateDecelerateInterpolator());
            animator1.setDuration(100);
            set.play(animator1);
            set.play(scaleXAnimator).with(scaleYAnimator).after(animator1);
        }


        // The 2 s hold starts after the pulse; its own listener, not one on the set, drives the
        // next step.
        set.play(animator).after(scaleXAnimator);
        set.start();

        mainAnimator = set;
        animator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.error("GiftAnimTitleView", "onAnimationEnd" + GiftAnimTitleView.this.startTime);
                // onAnimationCancel runs before onAnimationEnd on a cancelled animator. This flag
                // keeps a cancelled hold from stepping the count or starting an exit. Removing the
                // set's listeners elsewhere does not reach this child listener.
                if (cancelled) {
                    return;
                }
                if (giftType == 3) {
                    Logger.error("GiftAnimTitleView", "curNum" + curNum + "content" + giftType);

                    // Type 3 counts down by 10 while more than 20 remain and by 1 after that,
                    // repeating pulse and hold at each step. This path goes straight to the exit
                    // without calling onAnimEnd.
                    if (curNum <= 0) {
                        playExitAnimation(offset3, startTime);
                    } else {
                        if (curNum <= 20) {
                            curNum -= 1;
                            onNumberStep();
                        } else if (curNum > 20) {
                            curNum -= 10;
                            onNumberStep();
                        }
                        playNumberAnimation(startTime, curNum, false);
                    }
                } else if (giftType == 1) {
                    if (callback != null) {
                        callback.onAnimEnd(GiftAnimTitleView.this, GiftAnimTitleView.this.startTime);
                    }
                    playExitAnimation(offset3, startTime);
                } else {
                    if (callback != null) {
                        callback.onAnimEnd(GiftAnimTitleView.this, GiftAnimTitleView.this.startTime);
                    }
                    playExitAnimation(offset3, startTime);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    public ZgTcLiveMessage getCurGiftM() {
        return giftMessage;
    }


    public long getStarTime() {
        return startTime;
    }

    public boolean isFinished() {
        return idle;
    }

    /**
     * 判断收到的礼物是否与当前视图正在播放的礼物匹配；没有当前礼物时视为匹配
     *
     * @param guid
     * @param cg_Key
     * @param mContinueType
     * @return
     */
    public boolean matchesGift(String guid, String cg_Key, int mContinueType) {
        // Besides the same uid and gift id, the type must equal this row's giftType and must not
        // be 3, so countdown gifts never merge into a busy row.
        if (giftMessage != null) {
            ZgTcLiveMessage.UserBean curUser = giftMessage.getUser();
            if (!CommonUtils.isEqualOrBothEmpty(curUser != null ? curUser.getUid() : null, guid)) {
                return false;
            }
            String gift_id = giftMessage.getContent().getGift().getGift_id();
            Logger.error("GiftAnimTitleView", "test" + cg_Key + "cid" + gift_id);
            if (!CommonUtils.isEqualOrBothEmpty(cg_Key, gift_id)) {
                return false;
            }
            if (mContinueType != giftType) {
                return false;
            }
            if (mContinueType == 3) {
                return false;
            }
        }
        return true;
    }

    public void replay() {
        // The exit gets startTime as its token, so endAnimation resets the view when it ends.
        lastPlayTime = System.currentTimeMillis();

        // Same cancel order as the enter path: the running set loses its listeners first, so its
        // end callbacks do not run.
        if (mainAnimator != null) {
            mainAnimator.removeAllListeners();
            mainAnimator.cancel();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }

        playExitAnimation(0, startTime);
    }

    /**
     * The callback replaces any earlier one and is used by every later animation end of this row.
     */
    public void setDataToView(ZgTcLiveMessage msg, GiftAnimCallback callback) {
        this.callback = callback;
        setDataToView(msg);
    }

    public void setDataToView(ZgTcLiveMessage msg) {
        Logger.error("TAG", "执行小动画");
        if (msg == null) {
            return;
        }
        try {
            // isShown is false while this row or any ancestor is hidden; only this row's own
            // visibility is set here.
            if (!isShown()) {
                setVisibility(VISIBLE);
            }
            this.giftMessage = msg;
            startTime = System.currentTimeMillis();
            Logger.error("GiftAnimTitleView", "testamin is=time" + startTime + "ceshi" + msg.toString());
            idle = false;
            // The type selects the animation below. Types 1 and 3 show the badge and gift icon and
            // run playNumberAnimation; any other value hides them and runs playEnterAnimation.
            giftType = CommonUtils.parseIntegerSafe(msg.getContent().getGift().getContinueSend());
            curNum = totalNum = CommonUtils.parseIntegerSafe(msg.getContent().getGift().getGift_number());
            // Default name, kept when the message carries no user.
            String name = "匿名用户";
            String urlString = "";
            ZgTcLiveMessage.UserBean userInfo = msg.getUser();
            if (userInfo != null) {
                name = userInfo.getName();
                urlString = userInfo.getPortrait();
            }
            if (!TextUtils.isEmpty(urlString)) {
                ImageLoader2.loadUrlCircle(context, avatarView, urlString, avatarView.getWidth(), 0);
            }

            String giftName = msg.getContent().getGift().getGift_name();
            if (nameText != null) {
                nameText.setText(name);
            }
            if (iconText != null) {
                iconText.setText(context.getResources().getString(R.string.zgtc_tv_gift_before_tag) + giftName);
            }

            String giftIconUrl = msg.getContent().getGift().getGift_icon();

            if (giftType == 1) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }
                if (giftIcon != null) {
                    giftIcon.setVisibility(VISIBLE);
                }

                if (!TextUtils.isEmpty(giftIconUrl)) {
                    ImageLoader2.loadUrlRounded(context, giftIcon, giftIconUrl, 4, RoundedCornersTransformation.CornerType.ALL, giftIcon.getWidth(), R.drawable.zhanwei_fang);
                }
                playNumberAnimation(startTime, curNum, true);
            } else if (giftType == 3) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }
                if (giftIcon != null) {
                    giftIcon.setVisibility(VISIBLE);
                }

                if (!TextUtils.isEmpty(giftIconUrl)) {
                    ImageLoader2.loadUrlRounded(context, giftIcon, giftIconUrl, 4, RoundedCornersTransformation.CornerType.ALL, giftIcon.getWidth(), R.drawable.zhanwei_fang);
                }
                playNumberAnimation(startTime, curNum, true);
            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }
                if (giftIcon != null) {
                    giftIcon.setVisibility(INVISIBLE);
                }

                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }
                playEnterAnimation(startTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onAnimEnd receives the startTime token of the run whose hold ended; onReset runs when
     * endAnimation accepts a token.
     */
    public interface GiftAnimCallback {
        void onAnimEnd(GiftAnimTitleView v, long id);

        void onReset();
    }


}
