/*
 * Stacks two GiftAnimTitleView rows vertically, secondView on top and firstView below, and sends
 * each incoming gift message to one row or to a FIFO queue. setDataToViewN reads the sender's uid,
 * gift id and continue type. It then picks a row from the global LevelStyle flags, each row's idle
 * state and whether the row's current gift matches. Rows shown through showMessage call back when
 * their hold phase ends. setNextDataToView then hands the queue head to LiveRoomManager if it
 * matches that row.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import java.util.LinkedList;

/**
 * 两个展示gift title 动画的view
 */
public class GiftAnimTitleLayout extends LinearLayout {
    private GiftAnimTitleView firstView, secondView;
    private LinkedList<ZgTcLiveMessage> pendingMessages = new LinkedList<>();// 待显示的礼物消息
    private Context context;
    /**
     * Only set by the two-argument constructor, before init logs it.
     */
    private int number;

    public GiftAnimTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GiftAnimTitleLayout(Context context, int number) {
        super(context);
        this.number = number;
        this.context = context;
        init();
    }

    public GiftAnimTitleLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public void init() {
        Logger.error("GiftAnimTitleLayout", "num" + number);

        float heightGift = DensityUtil.dip2px(context, 50f);

        setOrientation(LinearLayout.VERTICAL);
        // Both rows take their height from the same dimension resource; secondView is added first,
        // so it sits above firstView.
        secondView = new GiftAnimTitleView(context);
        LayoutParams lp_f = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_iv_gift_title_shadow_h));
        secondView.setLayoutParams(lp_f);
        addView(secondView);

        firstView = new GiftAnimTitleView(context);
        LayoutParams lp_s = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_iv_gift_title_shadow_h));
        firstView.setLayoutParams(lp_s);
        addView(firstView);

    }

    /**
     * Drops queued messages only; rows that are already animating keep running.
     */
    public void clearPending() {
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }

    int lastWidth;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (measuredWidth != lastWidth && measuredWidth != 0) {
            lastWidth = measuredWidth;
        }
    }

    // 动画结束，处理队列中的消息
    private void setNextDataToView(GiftAnimTitleView targetV) {
        // Only the queue head is examined. It leaves the queue only when it matches the row that
        // just finished, which at callback time still holds its previous gift. A head for another
        // sender or gift stays queued.
        if (pendingMessages != null && pendingMessages.size() > 0) {
            ZgTcLiveMessage nextMessage = pendingMessages.getFirst();
            if (nextMessage == null) {
                return;
            }
            ZgTcLiveMessage msg = nextMessage.copyMessage();
            String guid = msg.getUser().getUid();
            String cg_Key = msg.getContent().getGift().getGift_id();
            int giftType = CommonUtils.parseIntegerSafe(msg.getContent().getGift().getContinueSend());
            if (targetV != null && targetV.matchesGift(guid, cg_Key, giftType)) {
                Logger.error("GiftAnimTitleLayout", "强制更新小动画");
                pendingMessages.removeFirst();
                // The object returned by copyMessage is sent under code 20133 instead of being
                // shown here.
                LiveRoomManager.getInstance().sendMessageObj(20133, msg);
            }
        }
    }


    public void startIfIdle() {
        // Acts only when firstView is still busy: replay cancels its running animations and starts
        // the exit slide. An idle firstView is left alone.
        if (!firstView.isFinished()) {
            firstView.replay();
        }
    }

    public void setDataToView(ZgTcLiveMessage msg) {
        setDataToViewN(msg);
    }

    public void setDataToViewN(ZgTcLiveMessage msg) {

        if (msg == null) {
            return;
        }
        ZgTcLiveMessage.UserBean user = msg.getUser();
        if (user == null) {
            return;
        }
        String guid = user.getUid();
        String cg_Key = msg.getContent().getGift().getGift_id();
        int giftType = CommonUtils.parseIntegerSafe(msg.getContent().getGift().getContinueSend());
        boolean isSecond = false;
        boolean isFront = false;
        // Continue type 2 always goes straight to secondView, whatever it is playing. Muted with
        // auto-play off is the only path that passes auto = true and a forced-busy firstView. The
        // other paths pass each row's real idle state.
        if (LevelStyle.isMuted) {
            if (giftType == 2) {
                showMessage(secondView, msg);
                isSecond = false;
            } else {
                if (LevelStyle.isAutoPlay) {
                    isFront = firstView.isFinished();
                    isSecond = secondView.isFinished();
                    dispatchMessage(false, isFront, isSecond, guid, cg_Key, giftType, msg);
                } else {
                    boolean isSecond1 = secondView.isFinished();
                    isSecond = isSecond1;
                    dispatchMessage(true, false, isSecond1, guid, cg_Key, giftType, msg);
                    isFront = false;
                }

            }
        } else {
            if (giftType == 2) {
                showMessage(secondView, msg);
                isSecond = false;
            } else {
                isFront = firstView.isFinished();
                isSecond = secondView.isFinished();
                dispatchMessage(false, isFront, isSecond, guid, cg_Key, giftType, msg);
            }


        }
        Logger.error("GiftAnimTitleLayout", "test" + isFront + "two" + isSecond + "guid" + cg_Key + "gp" + giftType + "Show" + LevelStyle.isMuted);


    }

    /**
     * Routing: both rows idle goes to firstView. Only firstView idle goes to secondView if its
     * gift matches, else to the queue when auto is set, else to firstView. Only secondView idle
     * goes to firstView if it matches and auto is clear, else to secondView. Both busy goes to
     * firstView on a match without auto, then to secondView on a match, else to the queue. With
     * auto set, isFront is always false, so firstView is never chosen.
     */
    private void dispatchMessage(boolean auto, boolean isFront, boolean isSecond, String guid, String cg_Key, int giftType, ZgTcLiveMessage msg) {
        if (isFront && isSecond) {
            showMessage(firstView, msg);
        } else if (isFront && !isSecond) {
            if (secondView.matchesGift(guid, cg_Key, giftType)) {
                showMessage(secondView, msg);
            } else {
                if (auto) {
                    if (pendingMessages != null) {
                        pendingMessages.add(msg);
                    }
                } else {
                    showMessage(firstView, msg);
                }
            }

        } else if (!isFront && isSecond) {
            if (firstView.matchesGift(guid, cg_Key, giftType) && !auto) {
                showMessage(firstView, msg);
            } else {
                showMessage(secondView, msg);
            }
        } else {
            if (firstView.matchesGift(guid, cg_Key, giftType) && !auto) {
                showMessage(firstView, msg);
            } else if (secondView.matchesGift(guid, cg_Key, giftType)) {
                showMessage(secondView, msg);
            } else {
                if (pendingMessages != null) {
                    pendingMessages.add(msg);
                }

            }
        }

    }

    /**
     * The new callback replaces the row's previous one. Its onReset is empty, so only hold-phase
     * ends drive the queue.
     */
    private void showMessage(GiftAnimTitleView view, ZgTcLiveMessage msg) {
        if (view!=null) {
            view.setDataToView(msg, new GiftAnimTitleView.GiftAnimCallback() {
                @Override
                public void onAnimEnd(GiftAnimTitleView view, long starTime) {
                    Logger.info("GiftAnimTitleLayout", "数字动画结束" + starTime);
                    setNextDataToView(view);
                }

                @Override
                public void onReset() {
                }
            });
        }

    }
}
