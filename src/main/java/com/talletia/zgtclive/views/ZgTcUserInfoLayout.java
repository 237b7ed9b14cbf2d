/*
 * Builds an anchor info bar in code: a translucent background, a circular avatar, a name line, an
 * online-count line, a second count view and a follow button, all placed with absolute margins.
 * loadDimensions reads sizes from resources, and measureHeights fixes vertical positions once at
 * construction. measureWidths recomputes widths on every applyLayout because names, counts and the
 * follow state change. setTextToView and setFollowResult update text and the followed flag, then
 * call applyLayout(false), which places every child for either the normal or the shrunk state
 * unless layoutFrozen is true. Tapping follow while not followed dispatches event 3133 carrying
 * followId.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;

/**
 *  主播信息栏
 */

public class ZgTcUserInfoLayout extends RelativeLayout {
    private final String tag = ZgTcUserInfoLayout.class.getSimpleName();
    private Context context;
    private View placeholderView;
    private ZgTcLiveCircleNumBgNTextView bgView;
    private ImageView avatarView;
    private TextView userNameView;
    private ZgTcTextView userNumsView;
    private TextView followView;
    private ZgTcTextView userNumsAnimView;
    /**
     * When true, applyLayout(false) only recomputes widths and leaves every child where it is;
     * applyLayout(true) ignores it.
     */
    private boolean layoutFrozen;

    /**
     * Public switch read by applyLayout: true selects the compact layout, where the background is
     * only avatarHeight tall and the count line moves to userNumsShrinkTop.
     */
    public boolean shrunk;
    private boolean followed;//主播的关注结果状态，false未关注
    private int userInfoHeight;//用户信息栏高度
    private int avatarWidth;//头像宽度
    private int avatarHeight;//头像高
    private int avatarLeft;//头像左
    private int avatarTop;//头像marginTop
    private int userNumsSize,userNameSize,userNumsAnimSize,userNameLeft;//文字大小和用户名left
    private int userNumsLeft;//用户在线left
    private int numsToNameMargin;//用户名和用户在线间距
    private int followWidth;//关注宽度
    private int followHeight;//关注高
    private int followMarginLeft;//关注left
    private int followMarginRight;//关注right
    private int followTextSize;//关注size
    private int userNameTop;
    private int userNameHeight;//tvusername高
    private int userNumsTop,userNumsHeight,userNumsShrinkTop;
    private int userNumsAnimHeight;//动画在线数高
    /**
     * Scales the count width when measureWidths sizes the shrunk background.
     */
    private float numsScale;//动画在线数高/在线数高
    private int nameNumsSpacing;//name和num间距

    private int userNameWidth;//tvusername宽
    private int userNumsWidth;//tvusernums宽
    private int maxTextWidth;//tvusername，nums中较大则得宽
    private int bgShrinkWidth;//缩小时背景宽
    private int bgNormalWidth;//正常背景宽
    private int followShrinkLeft;//缩小时follow左间距
    private int followShrinkTop;//缩小时follow marginTop
    private int followNormalLeft,followNormalTop;
    private String followId;//关注id

    private int lastHeight,lastWidth;//上次测量的宽高

    public ZgTcUserInfoLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcUserInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Must run before the children are created, since their layout params and text sizes use
        // these dimensions.
        loadDimensions();

        placeholderView = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        placeholderView.setLayoutParams(layoutParams);
        addView(placeholderView);

        bgView = new ZgTcLiveCircleNumBgNTextView(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(0,0);
        bgView.setLayoutParams(layoutParams1);
        bgView.setPaintColor(Color.BLACK);
        addView(bgView);
        // Matches the 0.7 alpha that applyLayout gives the background in the normal state.
        bgView.setAlpha(0.7f);

        //头像
        avatarView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(avatarWidth, avatarHeight);
        avatarView.setLayoutParams(layoutParams2);
        avatarView.setImageResource(R.drawable.zhanwei_yuan);
        avatarView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_circle_white));
        addView(avatarView);

        //关注
        followView = new ZgTcTextView(context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(followWidth, followHeight);
        followView.setLayoutParams(layoutParams3);
        followView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jp_bg_gz_round9));
        followView.setTypeface(Typeface.SANS_SERIF);
        followView.setTextColor(Color.WHITE);
        followView.setText("关注");
        followView.setGravity(Gravity.CENTER);
        followView.setTextSize(TypedValue.COMPLEX_UNIT_PX, followTextSize);
        addView(followView);

        //用户名
        userNameView = new ZgTcTextView(context);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userNameView.setLayoutParams(layoutParams4);
        userNameView.setTypeface(Typeface.SANS_SERIF);
        userNameView.setTextColor(Color.WHITE);
        // A single space gives the view a line to measure in measureHeights before any real name
        // arrives; setTextToView falls back to the same space for empty names.
        userNameView.setText(" ");
        userNameView.setIncludeFontPadding(false);
        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, userNameSize);
        addView(userNameView);

        //用户number
        userNumsView = new ZgTcTextView(context);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userNumsView.setLayoutParams(layoutParams5);
        userNumsView.setTypeface(Typeface.SANS_SERIF);
        userNumsView.setTextColor(Color.WHITE);
        userNumsView.setText(" ");
        userNumsView.setIncludeFontPadding(false);
        userNumsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, userNumsSize);
        addView(userNumsView);

        //动画在线数
        userNumsAnimView = new ZgTcTextView(context);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userNumsAnimView.setLayoutParams(layoutParams6);
        userNumsAnimView.setTypeface(Typeface.SANS_SERIF);
        userNumsAnimView.setTextColor(Color.GREEN);
        userNumsAnimView.setText(" ");
        userNumsAnimView.setIncludeFontPadding(false);
        userNumsAnimView.setTextSize(TypedValue.COMPLEX_UNIT_PX, userNumsAnimSize);
        addView(userNumsAnimView);

        // Heights are measured only here, with the placeholder text, so later text changes never
        // move the vertical positions.
        measureHeights();

        applyLayout(false);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /**
         * 关注请求
         */
        followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when CommonUtils.isThrottledA(500) reports the tap as throttled.
                if(CommonUtils.isThrottledA(500)) return;
                // Once followed, the button is gone and a tap does nothing; followed changes only
                // through setTextToView with a result or through setFollowResult.
                if (!followed) {
                    //未关注时发送关注事件
                    Bundle bundle = new Bundle();
                    bundle.putInt("followStyle", 303);
                    bundle.putString("followId", followId);
                    EventDispatcher.getInstance().dispatch(3133,"",bundle);
                }
            }
        });

    }

    private void loadDimensions() {
        //user height
        userInfoHeight = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_ll_user_h);
        //user avater width
        avatarWidth = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_iv_user_w);
        avatarHeight = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_iv_user_h);
        // Centres the avatar vertically and uses the same gap on the left, e.g. bar height 40 and
        // avatar height 32 give 4 for both.
        avatarLeft = avatarTop = (userInfoHeight - avatarHeight) / 2;
        //用户名
        userNameSize = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_username_size);
        // Offsets are measured from the bar's left edge, so the avatar's gap and width are added,
        // e.g. 6 + 4 + 32 = 42; userNumsLeft below works the same way.
        userNameLeft = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_username_l) + avatarLeft + avatarWidth;
        //用户在线
        userNumsSize = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_usernums_size);
        userNumsAnimSize = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_usernums_anim_size);
        userNumsLeft = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_usernums_l) + avatarLeft + avatarWidth;
        numsToNameMargin = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_usernums_to_name_margin);
        //关注
        followWidth = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_follow_w);
        followHeight = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_follow_h);
        followMarginLeft = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_follow_l);
        followMarginRight = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_follow_r);
        followTextSize = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_tv_follow_size);

    }

    /**
     * Measures the current text, so it must run after any setText for the widths to match what is
     * shown.
     */
    private void measureWidths() {
        //测量用户名和用户在线数宽度，取较宽的
        CommonUtils.measureView(userNameView);
        CommonUtils.measureView(userNumsView);
        userNameWidth = userNameView.getMeasuredWidth();
        userNumsWidth = userNumsView.getMeasuredWidth();

        Logger.debug("msgmsg tvusernameW" + userNameWidth);

        // maxTextWidth feeds only the normal width; the shrunk width uses the scaled count width
        // plus the button when not followed, e.g. 42 + 8 + (int)(100 × 0.8) + 4 + 40 = 174.
        maxTextWidth = (userNumsWidth > userNameWidth) ? userNumsWidth : userNameWidth;
        //缩小时背景宽
        bgShrinkWidth = userNameLeft + followMarginRight + ((int) (userNumsWidth * numsScale)) + (followed ? 0 : followMarginLeft + followWidth);
        //正常背景宽，已关注时不含关注宽
        if (followed) {
            // When followed the button width drops out but followMarginLeft stays, e.g. 42 + 8 + 4
            // + 120 = 174.
            bgNormalWidth = userNameLeft + followMarginRight + followMarginLeft + maxTextWidth;
        } else {
            // Not followed adds the button's 40, giving 214. The button's left is the width minus
            // followMarginRight and followWidth, e.g. 214 − 8 − 40 = 166. Its top centres it in
            // avatarHeight when shrunk and in userInfoHeight otherwise.
            bgNormalWidth = userNameLeft + followMarginRight + followMarginLeft + followWidth + maxTextWidth;
        }
        //缩小时关注left
        followShrinkLeft = bgShrinkWidth - followMarginRight - followWidth;
        //正常时关注left
        followNormalLeft = bgNormalWidth  - followMarginRight - followWidth;
        //缩小时关注marginTop
        followShrinkTop = (avatarHeight - followHeight) / 2;
        //正常时关注marginTop
        followNormalTop = (userInfoHeight - followHeight) / 2;
    }

    /**
     * measure username、用户在线和动画在线数的高度
     */
    private void measureHeights() {
        CommonUtils.measureView(userNameView);
        CommonUtils.measureView(userNumsView);
        CommonUtils.measureView(userNumsAnimView);
        //1.高 measure
        userNameHeight = userNameView.getMeasuredHeight();
        userNumsHeight = userNumsView.getMeasuredHeight();
        userNumsAnimHeight = userNumsAnimView.getMeasuredHeight();
        //2.文字marginTop
        int nT = (userNameHeight - userNameSize) / 2;
        nT = (nT < 0) ? 0 : nT;
        int nDa = (userNumsHeight - userNumsSize) / 2;
        nDa = (nDa < 0) ? 0 : nDa;
        //3.名字和个数间距
        nameNumsSpacing = numsToNameMargin - nT - nDa;
        nameNumsSpacing = (nameNumsSpacing < 0) ? 0 : nameNumsSpacing;
        //4.名字和个数marginTop=(用户栏高-名字高-个数高-间距)/2
        userNameTop = (userInfoHeight - userNameHeight - userNumsHeight - nameNumsSpacing) / 2;
        userNumsTop = userNameTop + userNameHeight + nameNumsSpacing;
        //5.tv数字margin
        userNumsShrinkTop = (avatarHeight - userNumsAnimHeight) / 2;
        //7.缩放
        numsScale = ((float) userNumsAnimHeight) / userNumsHeight;
    }

    /**
     * 绘制
     * @param expand 为true时始终布局，否则layoutFrozen时不布局
     */
    private void applyLayout(boolean expand) {
        // Widths are recomputed on every call, frozen or not, so the width fields always match the
        // current text and follow state.
        measureWidths();
        // true applies the layout regardless of layoutFrozen; the else branch applies the same
        // layout only when not frozen.
        if (expand) {
            // Shrunk: background only avatarHeight tall at 0.4 alpha, count text white at
            // userNumsShrinkTop.
            if (shrunk) {
                CommonUtils.setRelativeSize(bgView, bgShrinkWidth, avatarHeight);
                CommonUtils.setRelativeLayoutParams(followView, followWidth, followHeight, followShrinkLeft, followShrinkTop);
                CommonUtils.setRelativeLayoutParams(userNumsView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, userNumsLeft,userNumsShrinkTop);
                userNumsView.setTextColor(Color.WHITE);
                bgView.setAlpha(0.4f);
            } else {
                // Normal: full bar height at 0.7 alpha, count text 0x99ffffff, which is white at
                // alpha 0x99, about 60% opacity.
                CommonUtils.setRelativeSize(bgView, bgNormalWidth, userInfoHeight);
                CommonUtils.setRelativeLayoutParams(followView, followWidth, followHeight, followNormalLeft, followNormalTop);
                CommonUtils.setRelativeLayoutParams(userNumsView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, userNumsLeft, userNumsTop);
                userNumsView.setTextColor(0x99ffffff);
                bgView.setAlpha(0.7f);
            }
            // Avatar and name positions do not depend on the state, so they are set after either
            // branch.
            CommonUtils.setRelativeLayoutParams(avatarView, avatarWidth, avatarHeight, avatarLeft, avatarTop);
            CommonUtils.setRelativeLayoutParams(userNameView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, userNameLeft, userNameTop);
        }else if(!expand&&!layoutFrozen){
            Logger.error(tag, "transX=nameT=" + userNameTop + "numsT=" + userNumsTop);
            Logger.error(tag, "transX=bgShrinkW=" + bgShrinkWidth + "tvFollowShrinkL=" + followShrinkLeft);
            Logger.error(tag, "transX=bgNomalW=" + bgNormalWidth + "tvFollowNomalL=" + followNormalLeft);
            Logger.error(tag, "transX=userInfoH=" + userInfoHeight + "tvUserNameH=" + userNameHeight + "tvUserNumsNomalH=" + userNumsHeight + "tvUserNumToNameTM" + numsToNameMargin + "nameSize" + userNameSize + "numSize" + userNumsSize);

            if (shrunk) {
                CommonUtils.setRelativeSize(bgView, bgShrinkWidth, avatarHeight);
                CommonUtils.setRelativeLayoutParams(followView, followWidth, followHeight, followShrinkLeft, followShrinkTop);
                CommonUtils.setRelativeLayoutParams(userNumsView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, userNumsLeft,userNumsShrinkTop);
                userNumsView.setTextColor(Color.WHITE);
                bgView.setAlpha(0.4f);
            } else {
                CommonUtils.setRelativeSize(bgView, bgNormalWidth, userInfoHeight);
                CommonUtils.setRelativeLayoutParams(followView, followWidth, followHeight, followNormalLeft, followNormalTop);
                CommonUtils.setRelativeLayoutParams(userNumsView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, userNumsLeft, userNumsTop);
                userNumsView.setTextColor(0x99ffffff);
                bgView.setAlpha(0.7f);
            }
            CommonUtils.setRelativeLayoutParams(avatarView, avatarWidth, avatarHeight, avatarLeft, avatarTop);
            CommonUtils.setRelativeLayoutParams(userNameView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, userNameLeft, userNameTop);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // Records the measured size whenever it differs from the last layout pass.
        if (h != lastHeight || w != lastWidth) {
            lastHeight = h;
            lastWidth = w;
        }
    }
    /**
     * 设置文本和颜色
     */
    public void setTextToView(String followId,String uc,String count,boolean fResult, String picUrl){
        // The new result replaces followed before applyLayout measures, since the background width
        // depends on it.
        followed = fResult;
        this.followId = followId;
        String nickname = uc;
        String en = count;
        // Empty names become a space and empty counts become 0, so both lines keep text and the
        // count reads like "0人在线".
        if(TextUtils.isEmpty(nickname)){
            nickname = " ";
        }
        if(TextUtils.isEmpty(en)){
            en = "0";
        }

        userNameView.setText("" + nickname);
        userNumsView.setText(en + "人在线");
        //关注设置
        if (fResult) {
            // Hiding the button alone does not resize the background; the applyLayout call below
            // does that from the new followed value.
            followView.setVisibility(GONE);
        } else {
            followView.setVisibility(VISIBLE);
        }
        //Icon
        if(!TextUtils.isEmpty(picUrl)){
            ImageLoader2.loadUrlCircle(context, avatarView, picUrl, avatarView.getWidth(), R.drawable.zhanwei_yuan);
        }

        // Recomputes widths for the new text; positions change only when layout is not frozen.
        applyLayout(false);

    }

    /**
     * 设置文本，关注状态不变
     */
    public void setTextToView(String followId,String uc,String count, String picUrl){
        // Unlike the other overload, followed is left as it is, so the button's visibility follows
        // the last known result.
        this.followId = followId;
        String nickname = uc;
        String en = count;
        if(TextUtils.isEmpty(nickname)){
            nickname = " ";
        }
        if(TextUtils.isEmpty(en)){
            en = "0";
        }

        userNameView.setText("" + nickname);
        userNumsView.setText(en + "人在线");
        //关注设置
        if (followed) {
            followView.setVisibility(GONE);
        } else {
            followView.setVisibility(VISIBLE);
        }
        //Icon
        if(!TextUtils.isEmpty(picUrl)){
            ImageLoader2.loadUrlCircle(context, avatarView, picUrl, avatarView.getWidth(), R.drawable.zhanwei_yuan);
        }

        applyLayout(false);

    }
    /**
     * 关注结果返回
     */
    public void setFollowResult(boolean boolean_result) {
        followed = boolean_result;
        // Both branches relayout because the background width and the button's position depend on
        // followed.
        if (boolean_result) {
            followView.setVisibility(GONE);
            applyLayout(false);
        } else {
            followView.setVisibility(VISIBLE);
            applyLayout(false);
        }
    }
}
