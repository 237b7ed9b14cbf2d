/*
 * Full-screen modal showing an optional title, up to two option rows and cancel/confirm buttons,
 * reporting a tap through one of two listener fields before closing itself. Texts can be set
 * before or after the window exists. Each setter stores its string and, once onCreate has found
 * the views, also updates the view, while onCreate copies whatever was stored earlier. An empty or
 * null text hides its view. Use showFullScreen so the window is resized to the screen; a backdrop
 * tap or the back key closes it only while the cancelable flag is true.
 */
package com.dorlelor.views.view_dialog;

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

import com.dorlelor.R;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;

/**
 * 选择对话框
 */
public class OptionDialog extends Dialog {
    /**
     * These view fields are filled by findViewById in onCreate and stay null until the dialog is
     * first shown, which is why the setters test them.
     */
    private RelativeLayout rootLayout;//根布局
    private LinearLayout contentLayout;//内容布局
    private LinearLayout topLayout;//头部布局
    private TextView titleView;//标题
    private TextView optionOneView;//选项布局
    private TextView optionTwoView;//选项布局
    private LinearLayout buttonLayout;//按钮布局
    private TextView cancelView;//取消
    private TextView sureView;//确定


    /**
     * This class's own cancelable setting, read by the backdrop tap and the back key;
     * setCancelable below writes only this field.
     */
    private boolean cancelable = true;
    /**
     * Kept for the screen-size lookups in onCreate and showFullScreen.
     */
    private Context context;
    private String title;
    private String optionOne;
    private String optionTwo;
    private String cancelText;
    private String sureText;


    private OnConfirmListener confirmListener;
    private OnOptionSelectedListener optionListener;

    public OptionDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
    }

    /**
     * Runs in onCreate before setContentView. From KitKat on, the window becomes an application
     * panel and is made fullscreen, hiding the status bar; on older releases the window is left as
     * it is.
     */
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

    private void closeDialog() {
        dismiss();
    }

    private void bindListeners() {
        // Taps on the root outside the clickable children close the dialog, but only while
        // cancelable.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    closeDialog();
                }
            }
        });

        optionOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    // Options are told apart by the fixed keys "one" and "two", not by their
                    // displayed text; the dialog closes whether or not a listener is set.
                    optionListener.onOptionSelected("one");
                }
                closeDialog();
            }
        });

        optionTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onOptionSelected("two");
                }
                closeDialog();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
                closeDialog();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // onSure receives the confirm button's current label, not an option choice.
                    confirmListener.onSure(sureView.getText().toString());
                }
                closeDialog();
            }
        });
    }

    /**
     * Like the other text setters, stores the value for onCreate and, if the views already exist,
     * applies it now; an empty string hides the view instead of blanking it.
     */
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

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOptionListener(OnOptionSelectedListener optionListener) {
        this.optionListener = optionListener;
    }

    public void setOptionOne(String optionOne) {
        this.optionOne = optionOne;
        if (optionOneView != null) {
            if (!TextUtils.isEmpty(optionOne)) {
                optionOneView.setText(optionOne);
                optionOneView.setVisibility(View.VISIBLE);
            } else {
                optionOneView.setVisibility(View.GONE);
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

    /**
     * This overload takes a String and applies the title only to titleView; it does not call the
     * Dialog title method.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setOptionTwo(String optionTwo) {
        this.optionTwo = optionTwo;
        if (optionTwoView != null) {
            if (!TextUtils.isEmpty(optionTwo)) {
                optionTwoView.setVisibility(View.VISIBLE);
                optionTwoView.setText(optionTwo);
            } else {
                optionTwoView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowFlags();

        setContentView(R.layout.jp_dialog_currency);
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        contentLayout = (LinearLayout) findViewById(R.id.ll_c);
        topLayout = (LinearLayout) findViewById(R.id.ll_top_c);
        titleView = (TextView) findViewById(R.id.tv_title);
        optionOneView = (TextView) findViewById(R.id.tv_c_one);
        optionTwoView = (TextView) findViewById(R.id.tv_c_two);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        sureView = (TextView) findViewById(R.id.tv_sure);
        // Content width becomes 79% of the screen width, so 1080 px gives 853; the -1 for height
        // is passed to CommonUtils.resizeView as it stands.
        CommonUtils.resizeView(contentLayout, (int) (ScreenUtils.getScreenWidth(context) * 0.79), -1);
        //设置数据
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(optionOne)) {
            optionOneView.setText(optionOne);
            optionOneView.setVisibility(View.VISIBLE);
        } else {
            optionOneView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(optionTwo)) {
            optionTwoView.setVisibility(View.VISIBLE);
            optionTwoView.setText(optionTwo);
        } else {
            optionTwoView.setVisibility(View.GONE);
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

        //绑定事件
        bindListeners();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only while cancelable. In both cases false is returned, and the key is not
        // passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                closeDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * show() comes first so onCreate has run and the window exists. Before KitKat the height
     * leaves out the status bar, matching applyWindowFlags, which makes the window fullscreen only
     * from KitKat on. From KitKat on, the window spans the full screen height. Any exception is
     * printed and otherwise swallowed.
     */
    public void showFullScreen() {
        try {
            show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                attributes.width = ScreenUtils.getScreenWidth(context);
                attributes.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context);
            } else {
                attributes.height = ScreenUtils.getScreenHeight(context);
                attributes.width = ScreenUtils.getScreenWidth(context);
            }
            Window window = getWindow();
            if (window != null) {
                window.setAttributes(attributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates only the field read by the backdrop and back-key handlers; super is not called.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }


    /**
     * option is "one" or "two".
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(String option);
    }

    /**
     * onCancel comes only from the cancel button, not from backdrop taps or the back key.
     */
    public interface OnConfirmListener {
        void onCancel();

        void onSure(String text);
    }


}
