/*
 * A full-screen payment choice dialog offers WeChat, Alipay and a "shake again" option and reports
 * the choice to OnPayOptionListener as a string. onCreate runs on the first show(); it inflates
 * layout_pay, finds the views, hides the Alipay button and wires the clicks. showDialog then
 * stretches the window to the screen size held in AppGlobals. Views are only looked up in
 * onCreate, so setMessage takes effect only after the dialog has been shown once. The close button
 * and the back key dismiss it.
 */
package com.talvalio.match.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;

import org.cocos2dx.lib.R;

public class PayDialog extends Dialog {

    private RelativeLayout contentLayout;
    private RelativeLayout titleLayout;
    private ImageView closeButton;
    private TextView titleView;
    private TextView messageView;
    private RelativeLayout payWeChatButton;
    private RelativeLayout payAliButton;
    private TextView shakeAgainButton;

    private OnPayOptionListener listener;

    /**
     * Only the MyDialogbg style is applied here; the views are built in onCreate.
     */
    public PayDialog(Context context) {
        super(context, R.style.MyDialogbg);
    }

    /**
     * 配置Window的参数
     */
    private void setupWindow() {
        // Below API 19 (KITKAT) the window keeps its default type and flags. From 19 on it becomes
        // an application panel with FLAG_FULLSCREEN set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window win = getWindow();
        if (win != null) {
            win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // 添加全屏显示
            win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 关闭当前界面
     */
    private void close() {
        this.dismiss();
    }

    // 绑定点击事件
    private void bindClickListeners() {
        // Only the close button has the throttle check; the three option buttons call the listener
        // on every tap.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防抖检测
                if (!CommonUtils.isThrottledA(500))
                    close();
            }
        });

        payWeChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener may come before or after the
                // dialog is shown. None of the option taps dismisses the dialog; closing is left
                // to the listener or to the close button.
                if (listener != null) {
                    listener.onOptionSelected("payWeChat");
                }
            }
        });

        payAliButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Alipay button is set GONE in onCreate, so while it stays hidden this option
                // cannot be tapped.
                if (listener != null) {
                    listener.onOptionSelected("payAli");
                }
            }
        });

        shakeAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected("shakeAgain");
                }
            }
        });
    }

    // 给外界留好方法
    public void setListener(OnPayOptionListener listener) {
        this.listener = listener;
    }

    public void setMessage(String msg) {
        // messageView is null until onCreate has run, so a message set before the first showDialog
        // is dropped, not stored.
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    // 对外调用
    public void showDialog()
    {
        try {
            // show() comes first because onCreate, and with it setupWindow and setContentView,
            // runs during the first show. The size is applied afterwards; e.g.
            // AppGlobals.screenWidth 1080 and screenHeight 2340 give a 1080 by 2340 window from
            // API 19 on.
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Below API 19 the height is AppGlobals.heightBelowStatusBar, otherwise the full screen
            // height. The width is always the screen width.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                params.height = AppGlobals.heightBelowStatusBar;
            } else {
                params.height = AppGlobals.screenHeight;
            }
            params.width = AppGlobals.screenWidth;
            Window _window = getWindow();
            if (_window != null) {
                _window.setAttributes(params);
            }
        } catch (Exception e) {
            // Any exception from showing or resizing is printed and swallowed, so the caller is
            // not told when the dialog failed to appear.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the window type and the full-screen flag are set before
        // the content is installed.
        setupWindow();

        setContentView(R.layout.layout_pay);

        contentLayout = findViewById(R.id.rl_root);
        titleLayout = findViewById(R.id.rl_c);
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_desc);
        payWeChatButton = findViewById(R.id.ll_wechat);
        payAliButton = findViewById(R.id.ll_alipay);
        shakeAgainButton = findViewById(R.id.tv_shake_again);

        // 隐藏阿里支付
        payAliButton.setVisibility(View.GONE);

        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses and returns false, so the key is not reported as handled; other keys get
        // Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public interface OnPayOptionListener {

        void onOptionSelected(String option);

    }

}
