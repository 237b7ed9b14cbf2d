/*
 * Bottom sheet asking where a photo should come from, with a title and camera, album and cancel
 * rows. Sizes are computed from AppGlobals in the constructor, so AppGlobals must be filled before
 * construction; onCreate applies them to the views and starts a slide-in animation. The backdrop,
 * the cancel row and the back key slide the sheet down and dismiss when the animation ends, while
 * the camera and album rows dismiss at once. Choices reach the listener as a fixed Chinese label
 * plus an empty extras string.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;

/**
 * 描述 图片选择
 */
public class PhotoSourceDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout rootLayout;//根布局
    private LinearLayout contentLayout;//内容布局
    private TextView cancelView;
    private TextView albumView;
    private TextView cameraView;
    private TextView titleView;

    private String title;
    /**
     * Distance in pixels the root slides, equal to five rows.
     */
    private int slideDistance;
    /**
     * Screen height minus the slide distance; passed to CommonUtils.setViewMargins for the content
     * layout in onCreate.
     */
    private int maxHeight;
    private int itemMargin;
    /**
     * True between the start and end of the slide-out; animateOut does nothing while it is set.
     */
    private boolean animating;
    private OnSelectListener selectListener;

    public PhotoSourceDialog(Context context, String title) {
        super(context, R.style.MyDialogbg);
        this.title = title;
        computeSizes();
    }

    private void applyWindowFlags() {
        //低于4.4的都不保持这个特性
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        } else {
            Window window = getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * itemMargin is 7% of heightBelowStatusBar and serves as the row height. For example, 1000 gives
     * itemMargin 70, slideDistance 350 and maxHeight = screenHeight - 350.
     */
    private void computeSizes() {
        itemMargin = (int) (AppGlobals.heightBelowStatusBar * 0.07);
        slideDistance = itemMargin * 5;
        maxHeight = AppGlobals.screenHeight - slideDistance;
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * Slides the root down by slideDistance over 400 ms and dismisses when the animation ends.
     */
    public void animateOut() {
        if (!animating) {
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, slideDistance);
            ta.setDuration(400);
            rootLayout.startAnimation(ta);
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    dismissDialog();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * No exception is caught here, so a failure in show() or a null window propagates to the
     * caller.
     */
    public void showFullScreen() {
        show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            attributes.width = AppGlobals.screenWidth;
            attributes.height = AppGlobals.heightBelowStatusBar;
        } else {
            attributes.height = AppGlobals.screenHeight;
            attributes.width = AppGlobals.screenWidth;
        }
        getWindow().setAttributes(attributes);
    }

    /**
     * Moves the root up from slideDistance below its place over 400 ms, the reverse of animateOut;
     * called at the end of onCreate.
     */
    public void slideIn() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, slideDistance, 0);
        ta.setDuration(400);
        rootLayout.startAnimation(ta);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A backdrop tap slides out without notifying the listener, so only the cancel row reports
        // a cancel.
        if (i == R.id.rl_root_ds) {
            animateOut();
        } else if (i == R.id.tv_cancel_ds) {
            if (selectListener != null) {
                selectListener.onSelected("取消", "");
            }
            animateOut();
        } else if (i == R.id.tv_camera_ds) {
            if (selectListener != null) {
                selectListener.onSelected("拍照", "");
            }
            // Camera and album close immediately, with no slide-out animation.
            dismiss();
        } else if (i == R.id.tv_ablum_ds) {
            if (selectListener != null) {
                selectListener.onSelected("从相册中选择", "");
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowFlags();

        setContentView(R.layout.dlg_select);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_ds);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_ds);
        CommonUtils.setViewMargins(contentLayout, 10000,
                maxHeight, 10000, 10000);

        titleView = (TextView) findViewById(R.id.tv_title_ds);
        // Title, camera and album rows are each one itemMargin tall; the cancel row is sized
        // through resizeView instead.
        CommonUtils.setViewSize(titleView, -1, itemMargin);

        cameraView = (TextView) findViewById(R.id.tv_camera_ds);
        CommonUtils.setViewSize(cameraView, -1, itemMargin);

        albumView = (TextView) findViewById(R.id.tv_ablum_ds);
        CommonUtils.setViewSize(albumView, -1, itemMargin);

        cancelView = (TextView) findViewById(R.id.tv_cancel_ds);
        CommonUtils.resizeView(cancelView, -1, itemMargin);

        // The cancel row gets itemMargin / 4 as its second margin argument, so itemMargin 70 gives
        // 17.
        CommonUtils.setViewMargins(cancelView, 10000, itemMargin / 4,
                10000, 10000);

        // Text size in pixels is a third of the row height, so a row of 70 px gives 23 px text.
        int size = itemMargin / 3;
        albumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        cameraView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // An empty or null title falls back to a fixed default prompt.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("更换头像图片,请选择图片来源");
        }

        rootLayout.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        slideIn();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always starts the slide-out, because this class keeps no cancelable flag, and
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animateOut();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public interface OnSelectListener {
        /**
         * extrasInfo is always the empty string from this dialog.
         */
        void onSelected(String option, String extrasInfo);
    }
}
