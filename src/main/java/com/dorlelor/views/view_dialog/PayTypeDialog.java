/*
 * Full-screen dialog offering two payment choices plus cancel, reporting taps to one
 * OnPayTypeListener. onCreate inflates the layout, shows only the first choice and sizes the
 * content box from AppGlobals. It routes all four clickable views to the single onClick, which
 * tells them apart by view id. Choosing a payment type calls the listener but leaves the dialog
 * open until something dismisses it; cancel calls onCancel and closes.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;

/**
 * 描述 支付类型选择
 */
public class PayTypeDialog extends Dialog implements View.OnClickListener {
    private LinearLayout rootLayout;//根布局
    private LinearLayout contentLayout;//内容布局
    private LinearLayout topLayout;//头部布局
    private TextView weixinView;//微信
    private TextView zhifubaoView;//支付宝
    private TextView cancelView;//取消


    /**
     * May be null; each callback checks it first.
     */
    private OnPayTypeListener payListener;

    /**
     * Read only by the backdrop tap and the back key; setCancelable below writes only this field.
     */
    private boolean cancelable = true;

    public PayTypeDialog(Context context) {
        super(context, R.style.MyDialogbg);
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

    private void closeDialog() {
        dismiss();
    }

    public void setPayListener(OnPayTypeListener payListener) {
        this.payListener = payListener;
    }

    /**
     * show() runs first so onCreate has set up the window. Sizes come from AppGlobals: before
     * KitKat the height excludes the status bar, otherwise it is the full screen height.
     * Exceptions are printed and swallowed.
     */
    public void showFullScreen() {
        try {
            show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                attributes.width = AppGlobals.screenWidth;
                attributes.height = AppGlobals.heightBelowStatusBar;
            } else {
                attributes.width = AppGlobals.screenWidth;
                attributes.height = AppGlobals.screenHeight;
            }
            Window window = getWindow();
            if (window != null) {
                window.setAttributes(attributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Backdrop taps close only while cancelable and notify no one; the two payment rows notify
        // without closing.
        int i = v.getId();
        if (i == R.id.ll_root) {
            if (cancelable) {
                closeDialog();
            }
        } else if (i == R.id.tv_weixin) {
            if (null != payListener) {
                payListener.onWeixinClick();
            }
        } else if (i == R.id.tv_zhifubao) {
            if (null != payListener) {
                payListener.onZhifubaoClick();
            }
        } else if (i == R.id.tv_cancel) {
            if (null != payListener) {
                payListener.onCancel();
            }
            closeDialog();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowFlags();

        setContentView(R.layout.dialog_pay);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        contentLayout = (LinearLayout) findViewById(R.id.ll_c);
        topLayout = (LinearLayout) findViewById(R.id.ll_top_c);
        weixinView = (TextView) findViewById(R.id.tv_weixin);
        zhifubaoView = (TextView) findViewById(R.id.tv_zhifubao);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        // The second choice starts hidden, and nothing in this class shows it again.
        weixinView.setVisibility(View.VISIBLE);
        zhifubaoView.setVisibility(View.GONE);
        // The content box gets 97% of the screen width, so 720 px gives 698.
        CommonUtils.setViewSize(contentLayout, (int) (AppGlobals.screenWidth * 0.97), -1);
        //绑定事件
        rootLayout.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        zhifubaoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same as a backdrop tap: closes only while cancelable, without calling onCancel, then
        // returns false without passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                closeDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }


    public interface OnPayTypeListener {
        void onCancel();

        void onWeixinClick();

        void onZhifubaoClick();

    }


}
