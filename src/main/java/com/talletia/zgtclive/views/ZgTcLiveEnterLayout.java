/*
 * Shows a loading screen while a live room is entered: a blurred cover background, a looping frame
 * animation and a status text. The animation is set up in initViews but runs only while the window
 * has focus, because onWindowFocusChanged starts and stops it. Callers update the cover and text
 * while loading and finish with fadeOut, which fades the view to transparent and then sets it
 * GONE, or with hide to remove it at once.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util2.AppInfoUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;

public class ZgTcLiveEnterLayout extends LinearLayout {

    private Context context;

    /**
     * Taken from the icon's drawable; the cast in initViews requires n_loading_anim to be a
     * frame-animation drawable.
     */
    private AnimationDrawable loadingAnimation;

    // 背景
    private ImageView backgroundImage;
    // 图标
    private ImageView iconImage;
    // 加载进度显示
    private TextView infoText;

    public ZgTcLiveEnterLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcLiveEnterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_enterlive, this, true);
        backgroundImage = (ImageView) view.findViewById(R.id.zgtc_iv_bg);
        iconImage = (ImageView) view.findViewById(R.id.zgtc_iv_icon);
        infoText = (TextView) view.findViewById(R.id.zgtc_tv_info);
        iconImage.setImageResource(R.drawable.n_loading_anim);
        loadingAnimation = (AnimationDrawable) iconImage.getDrawable();
        // Not one-shot, so the frames loop until onWindowFocusChanged stops them.
        loadingAnimation.setOneShot(false);

    }

    /**
     * 隐藏页面
     */
    public void hide() {
        // Only visibility changes here. The alpha of 0 left by fadeOut is not restored, so the
        // view stays transparent if made VISIBLE again unless alpha is reset.
        setVisibility(GONE);
    }

    /**
     * 隐藏层动画
     */
    public void fadeOut() {
        // A view that is already GONE is not animated again; an INVISIBLE one still is.
        if (getVisibility() == GONE) {
            return;
        }
        // Alpha always runs from 1 to 0 over 1000 ms, whatever the current alpha is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both end and cancel call hide, so the view ends GONE whether or not the fade
                // completes.
                hide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hide();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 动画与焦点的关系
     *
     * @param hasWindowFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The isRunning checks avoid starting a running loop or stopping a stopped one; regaining
        // focus resumes the loop after it was stopped.
        if (hasWindowFocus) {
            if (loadingAnimation != null && !loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        } else {
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }

    /**
     * 设置封面
     *
     * @param mCoverUrl
     */
    public void setLiveCoverUrl(String mCoverUrl) {
        if (TextUtils.isEmpty(mCoverUrl)) {
            // A null or empty URL shows the blurred placeholder instead.
            ImageLoader2.loadResourceBlurred(context, backgroundImage, R.drawable.zhanwei_juxingv, 0, 90);
        } else {
            // The target width is the image view's current width, which is 0 if this runs before
            // the first layout.
            ImageLoader2.loadUrlBlurred(context, backgroundImage, mCoverUrl, backgroundImage.getWidth(), 0, 90);
        }
    }

    /**
     * 修改加载进度
     *
     * @param info
     */
    public void setTvInfo(String info) {
        if (infoText != null) {
            // The network check comes first: while offline the no-network text is shown and info
            // is ignored; while online, an empty info falls back to the default loading text.
            if (AppInfoUtils.isNetworkAvailable(context)) {
                if (!TextUtils.isEmpty(info)) {
                    infoText.setText(info);
                } else {
                    infoText.setText(AppContext.context.getResources().getString(R.string.data_loading));
                }
            } else {
                infoText.setText(AppContext.context.getResources().getString(R.string.basetxt_no_netwn_later5633));
            }
        }
    }
}
