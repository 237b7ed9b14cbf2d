/*
 * Shows a dialog that covers the whole screen, with a close icon and a confirm button that report
 * back through DialogCallback. The constructor records the screen and window sizes from
 * ScreenUtils. onCreate applies them: the root view takes the screen size, and showDialog gives
 * the window the window size right after show(). A layout listener re-reads both sizes and
 * re-applies them when the screen size changes. The cancelable field, set through setCancelable,
 * decides whether a tap on the root or the back key closes the dialog.
 */
package com.talvalio.activity_common;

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

public class FullScreenDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so the layout listener can query ScreenUtils again after creation.
     */
    private Context context;

    /**
     * The screen pair sizes dialogRoot in setDialogSize and the window pair sizes the window in
     * setWindowSize; the layout listener replaces all four values together.
     */
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private int windowWidth;//window宽度
    private int windowHeight;//window高度
    private RelativeLayout dialogRoot, innerLayout;
    private ImageView closeIcon;
    private TextView confirmText;
    /**
     * Holds the value from the overridden setCancelable, which never calls super; onClick and
     * onKeyDown read only this field.
     */
    private boolean cancelable = true;
    private DialogCallback callback;

    public FullScreenDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        windowWidth = ScreenUtils.getWindowWidth(context);
        windowHeight = ScreenUtils.getWindowHeight(context);
    }

    /**
     * Needs dialogRoot, which is only assigned in onCreate, so it cannot run before the dialog has
     * been created.
     */
    private void setDialogSize() {
        ViewGroup.LayoutParams layoutParams = dialogRoot.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        dialogRoot.setLayoutParams(layoutParams);
    }

    /**
     * Below KitKat the window is left as the style made it; onCreate calls this before
     * setContentView.
     */
    private void setWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //4.4以下版本
            return;
        }
        Window window = getWindow(); //获取弹窗的window
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL); //应用面板类型
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
        }

    }

    /**
     * Called from showDialog after show(); on the first show, onCreate has already run by then, so
     * setWindow's flags are in place before the size is set.
     */
    private void setWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;
            window.setAttributes(layoutParams);
        }
    }
    public void closeDialog() {
        dismiss();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Any exception from show() or from resizing is printed and swallowed, so the caller gets no
     * sign that the dialog did not appear.
     */
    public void showDialog() {
        try {
            show();
            setWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface DialogCallback {
        void onConfirm();
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        // When CommonUtils.isThrottledA(500) returns true, the click is dropped before any branch
        // runs.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        if (v == dialogRoot) {
            // A tap on the root closes the dialog only while cancelable; the close icon below
            // closes it whatever that flag holds.
            if (cancelable) {
                closeDialog();
                if (callback != null) {
                    callback.onCancel();
                }
            }

        }else if (v == closeIcon) {
            closeDialog();
            if (callback != null) {
                callback.onCancel();
            }
        } else if (v == confirmText) {
            // On confirm the callback runs before dismiss, while both cancel paths dismiss first
            // and call onCancel after.
            if (callback != null) {
                callback.onConfirm();
            }
            closeDialog();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindow();
        setContentView(R.layout.dialog_full_screen);
        dialogRoot = findViewById(R.id.rl_dialog_full_screen_root);
        innerLayout = findViewById(R.id.rl_c);
        closeIcon = findViewById(R.id.iv_close_pop);
        confirmText = findViewById(R.id.tv_make_sure);
        closeIcon.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // Only a change in screen size triggers a resize; the window sizes are refreshed at the
        // same time but are never compared on their own.
        dialogRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int currentScreenWidth = ScreenUtils.getScreenWidth(context);
                int currentScreenHeight = ScreenUtils.getScreenHeight(context);
                int currentwindowWidth = ScreenUtils.getWindowWidth(context);
                int currentwindowHeight = ScreenUtils.getWindowHeight(context);
                if (screenWidth != currentScreenWidth || screenHeight != currentScreenHeight) {
                    screenWidth = currentScreenWidth;
                    screenHeight = currentScreenHeight;
                    windowWidth = currentwindowWidth;
                    windowHeight = currentwindowHeight;
                    // The resize is posted to the looper of the thread running the layout
                    // callback, so it runs after the current layout pass rather than inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setWindowSize();
                            setDialogSize();

                        }
                    });
                }

            }
        });
        // Initial sizing; the window attributes are applied later by showDialog.
        setDialogSize();
    }

    @Override
    public void setCancelable(boolean flag) {
        // Dialog's own cancelable state is left untouched, so only this class's click and back-key
        // handling follow the flag.
        cancelable = flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog only when cancelable and calls no callback; false is returned in
        // both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                closeDialog();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
