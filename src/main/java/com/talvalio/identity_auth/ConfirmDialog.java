/*
 * Shows a full-screen confirmation dialog with close, cancel and confirm controls. The registered
 * OnConfirmListener is called only when confirm is tapped, and close, cancel and confirm each
 * dismiss the dialog. The constructor takes a snapshot of the screen and window sizes. onCreate
 * sets the window type, inflates the layout, wires the clicks and sizes the root layout to the
 * screen. showDialog then shows the dialog and applies the stored window size. A layout-change
 * listener on the root re-reads the sizes and, when the screen size has changed, posts a resize of
 * both the window and the root layout.
 */
package com.talvalio.identity_auth;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;

import org.cocos2dx.lib.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnConfirmListener listener;
    
    /**
     * Kept by this class instead of Dialog: setCancelable stores it only here, and onClick and
     * onKeyDown read it to decide whether a root tap or a back press dismisses.
     */
    private boolean cancelable = true;

    /**
     * Last screen size seen; the layout listener compares fresh readings against this pair to
     * detect a change.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Window size that applyWindowSize writes into the dialog's window attributes.
     */
    private int dialogWidth;
    private int dialogHeight;
    private RelativeLayout rootLayout;
    private RelativeLayout cardLayout;
    private ImageView closeButton;
    private TextView cancelButton;
    private TextView confirmButton;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getWindowWidth(context);
        dialogHeight = ScreenUtils.getWindowHeight(context);
        ScreenUtils.refreshScreenInfo(context);
    }

    /**
     * Stretches the root layout to the stored screen size; rootLayout is set in onCreate, so this
     * works only after onCreate has run.
     */
    private void updateRootLayoutSize() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * On KitKat and newer, the window becomes an application panel with the fullscreen flag; on
     * older versions it keeps its defaults. onCreate calls this before setContentView.
     */
    private void applyWindowType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (null != window) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setFlags(flag, flag);
            }
        }
    }

    private void applyWindowSize() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = dialogWidth;
        wl.height = dialogHeight;
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(wl);
        }
    }

    public void dismissDialog() {
        this.dismiss();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog first so that its window exists when applyWindowSize runs; any exception
     * from either step is printed and swallowed.
     */
    public void showDialog() {
        try {
            this.show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while CommonUtils.isThrottledA(500) returns true. Confirm notifies
        // the listener before dismissing, so the callback runs while the dialog is still showing.
        if (!CommonUtils.isThrottledA(500))
            if (v == rootLayout) {
                if (cancelable)
                    dismissDialog();
            } else if (v == closeButton || v == cancelButton) {
                dismissDialog();
            } else if (v == confirmButton) {
                if (listener != null)
                    listener.onConfirm();
                dismissDialog();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowType();
        setContentView(R.layout.activity_authentication_dialog_right);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        cardLayout = (RelativeLayout) findViewById(R.id.rl_c);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);

        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Runs on every layout pass, but only when the screen width or height differs from the
        // stored pair does it update all four size fields and post a resize; repeated layouts of
        // an unchanged screen do nothing.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                int w = ScreenUtils.getScreenWidth(context);
                int h = ScreenUtils.getScreenHeight(context);
                int ww = ScreenUtils.getWindowWidth(context);
                int hh = ScreenUtils.getWindowHeight(context);
                if (screenWidth != w || screenHeight != h) {
                    screenWidth = w;
                    screenHeight = h;
                    dialogWidth = ww;
                    dialogHeight = hh;

                    // Posted instead of run inline, so that the window and layout params are
                    // changed after the current layout callback returns rather than inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            updateRootLayoutSize();
                        }
                    });
                }
            }
        });

        updateRootLayoutSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key dismisses only when cancelable, and super is never reached for it, so
        // Dialog's own back handling is skipped whether or not the dialog closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable)
                dismissDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
