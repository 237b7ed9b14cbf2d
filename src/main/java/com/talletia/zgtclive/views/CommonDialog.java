/*
 * Reusable full-screen confirmation dialog with an optional title, two option rows and a
 * cancel/confirm pair. Texts can be set before or after the dialog is shown. Each setter stores
 * its string and, once onCreate has found the views, updates its view at once; onCreate applies
 * the stored strings when the layout is first inflated. Any text left null or empty hides its
 * view. The option rows report through SubmitListener and the buttons through ActionListener, and
 * every row or button tap dismisses the dialog after notifying. showDialog shows the dialog and
 * stretches the window to the screen.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;

public class CommonDialog extends Dialog {

    /**
     * Receives the fixed key "one" or "two" to tell which option row was tapped, not that row's
     * text.
     */
    public interface SubmitListener {
        void onSubmit(String msg);
    }

    /**
     * onCancel comes from the cancel button; onConfirm receives the confirm button's current
     * label.
     */
    public interface ActionListener {
        void onCancel();

        void onConfirm(String msg);
    }

    private Context context;

    /**
     * Pending texts kept until onCreate applies them; after that they mirror what the views show.
     */
    private String titleText;
    private String oneText;
    private String twoText;
    private String cancelText;
    private String sureText;

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout topLayout;
    private TextView titleView;
    private TextView oneView;
    private TextView twoView;
    private LinearLayout buttonLayout;
    private TextView cancelView;
    private TextView sureView;

    private SubmitListener submitListener;
    private ActionListener actionListener;

    /**
     * Defaults to true here, unlike the other dialogs, so back and background taps close it unless
     * setCancelable(false) is called.
     */
    private boolean cancelable = true;

    public CommonDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
    }

    private void setupWindow() {
        // Below KitKat the window keeps its default type and flags; showDialog adjusts the height
        // to match.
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
        setContentView(R.layout.jp_dialog_currency);

        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);

        contentLayout = (LinearLayout) findViewById(R.id.ll_c);

        topLayout = (LinearLayout) findViewById(R.id.ll_top_c);
        titleView = (TextView) findViewById(R.id.tv_title);
        oneView = (TextView) findViewById(R.id.tv_c_one);
        twoView = (TextView) findViewById(R.id.tv_c_two);

        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        sureView = (TextView) findViewById(R.id.tv_sure);

        // The content panel takes 79% of the screen width, truncated: a 1080 px wide screen gives
        // (int) 853.2 = 853 px.
        CommonUtils.setViewSize(contentLayout, (int) (ScreenUtils.getScreenWidth(context) * 0.79), -1);

        // onCreate runs on the first show(), so these blocks apply any text set earlier; a view
        // set to GONE collapses, so an absent title or button takes no space.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(oneText)) {
            oneView.setText(oneText);
            oneView.setVisibility(View.VISIBLE);
        } else {
            oneView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(twoText)) {
            twoView.setVisibility(View.VISIBLE);
            twoView.setText(twoText);
        } else {
            twoView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setVisibility(View.VISIBLE);
            sureView.setText(sureText);
        } else {
            sureView.setVisibility(View.GONE);
        }

        // Listeners are bound only after every view has been found; the setters do not depend on
        // them.
        bindListeners();
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A background tap closes the dialog only when cancelable, and neither listener is
                // told.
                if (cancelable) {
                    dismissDialog();
                }
            }
        });
        oneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismiss, so it runs while the dialog is still
                // showing; without a listener the tap still dismisses.
                if (submitListener != null) {
                    submitListener.onSubmit("one");
                }
                dismissDialog();
            }
        });
        twoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.onSubmit("two");
                }
                dismissDialog();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                dismissDialog();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The label is read at tap time, so it reflects the latest setSureText.
                    actionListener.onConfirm(sureView.getText().toString());
                }
                dismissDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled without reaching the superclass; it dismisses only when cancelable, and
        // the listeners are not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismissDialog();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean flag) {
        // Stores the flag only; the superclass setter is not called.
        cancelable = flag;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setTitle(String titleText) {
        this.titleText = titleText;
        // titleView is null until onCreate, so before the first show only the field is set and
        // onCreate applies it later; the other setters follow the same rule.
        if (titleView != null) {
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setOneText(String oneText) {
        this.oneText = oneText;
        if (oneView != null) {
            if (!TextUtils.isEmpty(oneText)) {
                oneView.setText(oneText);
                oneView.setVisibility(View.VISIBLE);
            } else {
                oneView.setVisibility(View.GONE);
            }
        }
    }

    public void setTwoText(String twoText) {
        this.twoText = twoText;
        if (twoView != null) {
            if (!TextUtils.isEmpty(twoText)) {
                twoView.setVisibility(View.VISIBLE);
                twoView.setText(twoText);
            } else {
                twoView.setVisibility(View.GONE);
            }
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
                cancelView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
        if (sureView != null) {
            if (!TextUtils.isEmpty(sureText)) {
                sureView.setVisibility(View.VISIBLE);
                sureView.setText(sureText);
            } else {
                sureView.setVisibility(View.GONE);
            }
        }
    }

    public void showDialog() {
        try {
            // show() must come before the resize because it creates and attaches the window;
            // exceptions are printed and swallowed.
            show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Below KitKat the fullscreen flag is not set, so the height leaves out the status
                // bar: a 1920 px screen with a 72 px status bar gives 1848.
                lp.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context);
            } else {
                lp.height = ScreenUtils.getScreenHeight(context);
            }
            lp.width = ScreenUtils.getScreenWidth(context);
            Window window = getWindow();
            if (window != null) {
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every dismissal in this class goes through here.
     */
    private void dismissDialog() {
        dismiss();
    }
}
