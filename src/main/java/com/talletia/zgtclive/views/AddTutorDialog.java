/*
 * Full-screen dialog that collects a tutor phone number and hands it to an OnTutorAddListener.
 * onCreate inflates the layout and routes clicks from the background, close, clear and add views
 * into the single onClick, which is throttled. The cancelable flag, set through setCancelable,
 * decides whether a background tap or the back key closes the dialog. closeDialog both dismisses
 * and empties the input, so the next showing starts blank. Callers show it with showFullScreen,
 * which sizes the window after show.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.ToastUtils;
import com.talletia.zgtclive.R;

public class AddTutorDialog extends Dialog implements View.OnClickListener {

    /**
     * Callback that receives the entered text unchanged; it is invoked only when the input is
     * non-empty.
     */
    public interface OnTutorAddListener {
        void onAdd(String phone);
    }

    private Context context;

    private OnTutorAddListener listener;

    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private EditText phoneInput;
    private ImageView clearButton;
    private TextView addButton;

    /**
     * Starts false, so back and background taps do nothing until setCancelable(true) is called;
     * the close icon works either way.
     */
    private boolean cancelable = false;

    public AddTutorDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
    }

    public void setListener(OnTutorAddListener listener) {
        this.listener = listener;
    }

    private void setupWindow() {
        // From KitKat up the window becomes an application panel with the fullscreen flag; below
        // it the window keeps its defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_add_tutor);

        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        closeButton = (ImageView) findViewById(R.id.iv_close_dialog);
        phoneInput = (EditText) findViewById(R.id.et_phone_num);
        clearButton = (ImageView) findViewById(R.id.iv_clear_num);
        addButton = (TextView) findViewById(R.id.tv_add_click);

        rootLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and never passed to the superclass, so back closes the
        // dialog only through the cancelable flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                closeDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean flag) {
        // Only records the flag, which onKeyDown and onClick read; the superclass setter is not
        // called.
        cancelable = flag;
    }

    public void showFullScreen() {
        try {
            // show() comes first because it runs onCreate and attaches the window whose attributes
            // are then resized; any exception is printed and swallowed.
            show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // The fullscreen flag is not set below KitKat, so the height there leaves out the
                // status bar.
                lp.height = AppGlobals.heightBelowStatusBar;
            } else {
                lp.height = AppGlobals.screenHeight;
            }
            lp.width = AppGlobals.screenWidth;
            Window window = getWindow();
            if (window != null) {
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDialog() {
        dismiss();
        if (phoneInput != null) {
            // Clearing after dismiss means a reopened dialog shows an empty field.
            phoneInput.getText().clear();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous accepted one are dropped, guarding against double
        // taps on add.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_root) {
            if (cancelable) {
                closeDialog();
            }
        } else if (id == R.id.iv_close_dialog) {
            closeDialog();
        } else if (id == R.id.iv_clear_num) {
            phoneInput.getText().clear();
        } else if (id == R.id.tv_add_click) {
            Editable e = phoneInput.getText();
            // The dialog stays open after onAdd, so closing it is left to the listener; the
            // keyboard is hidden only when a listener is set. Empty input shows a toast instead.
            if (!TextUtils.isEmpty(e)) {
                String phoneNum = e.toString();
                if (listener != null) {
                    listener.onAdd(phoneNum);
                    KeyboardUtil.hideSoftInput(phoneInput, context);
                }
            } else {
                ToastUtils.showShortToastWithAppContext("请填写助教手机号！");
            }
        }
    }
}
