/*
 * Shows a full-screen password prompt with a close button and an open button, and reports the
 * choice through PasswordListener. The constructor caches screen and dialog sizes, and onCreate
 * builds the views. display() must come after construction because show() runs onCreate on the
 * first call, and only then are the window and views there to size. The window is sized to the
 * dialog dimensions while the root view is stretched to the screen size. A layout listener
 * re-reads both sizes whenever the screen changes, for example on rotation. Every exit path goes
 * through closeDialog so the soft keyboard is hidden before dismissal.
 */
package com.talletia.zgtclive.views;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;

public class PasswordDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private PasswordListener listener;

    private int dialogWidth;
    private int dialogHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * Starts false, so tapping outside the content and pressing back do nothing until
     * setCancelable(true) is called.
     */
    private boolean cancelable = false;

    RelativeLayout contentLayout;
    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private EditText passwordInput;
    private TextView openButton;

    public PasswordDialog(Context context) {
        super(context, R.style.MyDialogbg);
        // Calls the base setCancelable directly, so the base dialog also starts non-cancelable and
        // matches the field.
        super.setCancelable(cancelable);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getDialogWidth(context);
        dialogHeight = ScreenUtils.getDialogHeight(context);
    }

    /**
     * Stretches the root view to the cached screen size so that taps outside the content still
     * land on it and reach onClick.
     */
    private void updateRootLayoutSize() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Runs before setContentView in onCreate. On API levels below KITKAT the window keeps its
     * default type and flags.
     */
    private void setupWindow() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = getWindow();
        if(window == null) return;

        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Needs the window attributes, so it is called only after show() or from the posted resize.
     */
    private void updateWindowSize() {
        Window window = getWindow();
        if(window == null) return;

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        window.setAttributes(params);
    }

    /**
     * Hides the keyboard while passwordInput is still attached, before dismiss removes the window.
     */
    public void closeDialog() {
        KeyboardUtil.hideSoftInput(passwordInput, context);
        this.dismiss();
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * show() triggers onCreate on the first call, so passwordInput exists before the keyboard is
     * requested. Any exception from showing is printed and swallowed.
     */
    public void display() {
        try {
            show();
            updateWindowSize();
            KeyboardUtil.showSoftInput(passwordInput, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the click when CommonUtils.isThrottledA(500) reports true.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }

        // A tap on the root view closes the dialog without notifying the listener.
        if(v == rootLayout) {
            if(cancelable) {
                closeDialog();
            }
        }
        else if(v == closeButton) {
            // The listener is optional; the dialog closes whether or not one is set.
            if(listener != null) {
                listener.onClose();
            }
            closeDialog();
        }
        else if(v == openButton) {
            // Passes the raw text, which may be an empty string, and then closes.
            if(listener != null) {
                listener.onPasswordEntered(passwordInput.getText().toString());
            }
            closeDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_live_password);

        rootLayout = findViewById(R.id.rl_root);
        contentLayout = findViewById(R.id.rl_c);
        closeButton = findViewById(R.id.btn_close);
        passwordInput = findViewById(R.id.et_live_pw);
        openButton = findViewById(R.id.btn_open_now);

        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        // Runs on every layout pass, but acts only when the screen size differs from the cached
        // values. Dialog sizes are refreshed at the same time.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
                int w = ScreenUtils.getScreenWidth(context);
                int h = ScreenUtils.getScreenHeight(context);
                int dialogW = ScreenUtils.getDialogWidth(context);
                int dialogH = ScreenUtils.getDialogHeight(context);
                if(screenWidth != w || screenHeight != h) {
                    screenWidth = w;
                    screenHeight = h;
                    dialogWidth = dialogW;
                    dialogHeight = dialogH;
                    // Posting defers the size changes until after the current layout pass instead
                    // of changing layout params in the middle of it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                        updateWindowSize();
                        updateRootLayoutSize();
                        }
                    });
                }
            }
        });

        // Applies the size cached by the constructor once, since the listener acts only after the
        // size changes.
        updateRootLayoutSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When not cancelable, back falls through to the base handler, which does not cancel
        // because the base flag is kept in step.
        if(keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
            closeDialog();
            return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * The local flag and the base dialog's cancelable setting change together.
     */
    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
        super.setCancelable(flag);
    }

    public interface PasswordListener {
        void onClose();

        void onPasswordEntered(String password);
    }
}
