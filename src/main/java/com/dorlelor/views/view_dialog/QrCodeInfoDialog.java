/*
 * Shows a modal dialog that sends a scanned code and the user token to the server, then shows the
 * returned title and content or a failure reason. onCreate inflates the layout, wires the clicks
 * and a layout listener, shows the loading panel and sends a POST through RequestManager. The
 * response and error callbacks hide the loading panel and fill in the text. Dialog and window
 * sizes come from ScreenUtils at construction and are read again on each layout change; they are
 * reapplied only when the dialog size has changed. display() shows the dialog and sets the window
 * size, and close() dismisses it and then notifies the dismiss listener.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.R;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigManager;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.views.view_common.MyScrollView;
import com.melvolor.models.CheckQRCode;

import java.util.HashMap;
import java.util.Map;

public class QrCodeInfoDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView titleView, sureView, contentView;
    private MyScrollView scrollView;
    private LinearLayout loadingLayout;

    /**
     * Starts false and changes only through the overridden setCancelable. It controls closing from
     * a background tap and from the back key, but not from the sure button.
     */
    private boolean cancelable = false;// 点击屏幕或物理返回键，dialog是否消失

    /**
     * The dialog size goes to rootLayout in applySize and the window size to the window attributes
     * in applyWindowSize. Both pairs are refreshed in the layout listener.
     */
    private int dialogWidth, dialogHeight;
    private int windowWidth, windowHeight;

    private String qrCode;

    private OnSureClickListener sureListener;
    private OnDialogDismissListener dismissListener;

    public interface OnDialogDismissListener {
        void onDismiss(String msg);
    }

    public interface OnSureClickListener { void onSureClick(); }

    public void setSureListener(OnSureClickListener listener) { this.sureListener = listener; }

    /**
     * The code is only stored here and is sent in onCreate.
     */
    public QrCodeInfoDialog(Context context, String code) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        qrCode = code;
        dialogWidth = ScreenUtils.getDialogWidth(context);
        dialogHeight = ScreenUtils.getDialogHeight(context);
        windowWidth = ScreenUtils.getWindowWidth(context);
        windowHeight = ScreenUtils.getWindowHeight(context);
        ScreenUtils.init(context);
    }

    /**
     * Uses rootLayout, so it works only after onCreate has found the views.
     */
    private void applySize() {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = dialogWidth;
        params.height = dialogHeight;
        rootLayout.setLayoutParams(params);
    }

    /**
     * The reason is appended straight after the localized prefix with no separator, and the title
     * becomes the fixed failure string.
     */
    private void showFailure(String msg) {
        loadingLayout.setVisibility(View.GONE);

        titleView.setText(AppContext.context.getString(R.string.qrcode_info_get_fail));
        msg = AppContext.context.getString(R.string.qrcode_info_fail_reason) + msg;
        contentView.setText(msg);

    }

    /**
     * Null or empty values become "" so that setText gets no null.
     */
    private void showContent(String title, String content) {
        title = TextUtils.isEmpty(title) ? "" : title;
        content = TextUtils.isEmpty(content) ? "" : content;

        loadingLayout.setVisibility(View.GONE);

        titleView.setText(title);
        contentView.setText(content);
    }

    /**
     * Returns early below API 19 (KitKat). Otherwise it runs from onCreate before the content view
     * is set, making the window a fullscreen application panel.
     */
    private void setupWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Sends the session token and the code. Each outcome ends in exactly one call to showContent
     * or showFailure, which is what hides the loading panel.
     */
    private void checkQrCode(String code) {
        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("token", UserPrefs.getInstance().getToken());
        requestParams.put("code", code);

        String url = buildRequestUrl("app_server_check_qrcode");

        Response.Listener<CheckQRCode> listener = new Response.Listener<CheckQRCode>() {
            @Override
            public void onResponse(CheckQRCode response) {
                // A null response gives emptyResponseMsg. A code of 0 with data shows that data,
                // and a code of 0 without data gives emptyDataMsg. Any other code shows the
                // server's own message.
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        CheckQRCode.DataBean beanData = response.getData();
                        if (beanData != null) {
                            String title = beanData.getTitle();
                            String content = beanData.getContent();
                            showContent(title, content);
                        } else {
                            showFailure(AppContext.emptyDataMsg);
                        }
                    } else {
                        String msg = response.getMessage();
                        showFailure(msg);
                    }
                } else {
                    showFailure(AppContext.emptyResponseMsg);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError );
                String msg = "";
                // Only a NoConnectionError gets its own message; every other Volley error uses the
                // generic request message.
                if (volleyError instanceof NoConnectionError) {
                    msg = AppContext.noConnectionMsg;
                } else {
                    msg = AppContext.requestErrorMsg;
                }
                showFailure(msg);
            }
        };

        // The request is registered under the same protocol name that buildRequestUrl uses for the
        // path.
        RequestManager.getInstance().newPostGsonRequest("app_server_check_qrcode", requestParams, url, CheckQRCode.class, listener, errorListener);
    }

    // Appends the common query parameter to the server address of the given protocol.
    private static String buildRequestUrl(String protocolName) {
        String url = "https://server.example/" + protocolName;
        // The built address does not end with "?", so the else branch adds "?" before the prefix
        // and value. A base ending in "?" would get them appended directly.
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith("?")) {
                url = url + AppContext.urlParamPrefix + AppConfigManager.getInstance().getUrlParamValue();
            } else {
                url = url + "?" + AppContext.urlParamPrefix + AppConfigManager.getInstance().getUrlParamValue();
            }
        }
        return url;
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        contentView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        // Layout changes such as rotation can change the sizes ScreenUtils reports. The sizes are
        // reapplied only when the dialog width or height differs from the stored one, and the
        // window size is updated only together with it.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int dWidth = ScreenUtils.getDialogWidth(context);
                int dHeight = ScreenUtils.getDialogHeight(context);
                int wWidth = ScreenUtils.getWindowWidth(context);
                int wHeight = ScreenUtils.getWindowHeight(context);

                if (dialogWidth != dWidth || dialogHeight != dHeight) {
                    dialogWidth = dWidth;
                    dialogHeight = dHeight;

                    windowWidth = wWidth;
                    windowHeight = wHeight;
                    // Posting defers the new layout params until after the current layout pass
                    // rather than setting them inside onLayoutChange. The Handler is bound to the
                    // looper of the thread that delivers layout callbacks.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            applySize();
                        }
                    });
                }
            }
        });
    }

    private void applyWindowSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = windowWidth;
        lp.height = windowHeight;

        Window window = getWindow();
        if (window != null) {
            window.setAttributes(lp);
        }
    }

    /**
     * The sure listener runs before close(), so it runs while the dialog is still showing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.ll_root) {
            if (cancelable) { close(); }
        } else if (id == R.id.tv_sure) {
            if (sureListener != null) { sureListener.onSureClick(); }
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_show_qrcode_info);

        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        contentLayout = (LinearLayout) findViewById(R.id.ll_c);
        titleView = (TextView) findViewById(R.id.tv_title);
        scrollView = (MyScrollView) findViewById(R.id.sv_c);
        contentView = (TextView) findViewById(R.id.tv_c_one);
        sureView = (TextView) findViewById(R.id.tv_sure);
        loadingLayout = (LinearLayout) findViewById(R.id.rl_loading);
        // The content block gets 79% of the screen width; for example, a width of 1080 gives (int)
        // 853.2 = 853.
        CommonUtils.setRelativeSize(contentLayout, (int) (AppGlobals.screenWidth * 0.79), -1);

        bindListeners();

        // Stays visible until a network callback calls showContent or showFailure.
        loadingLayout.setVisibility(View.VISIBLE);

        checkQrCode(qrCode);

        applySize();
    }

    /**
     * The back key never reaches super.onKeyDown, so Dialog's default cancel does not run. The
     * dialog closes on back only when cancelable is true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { if (cancelable) { close(); } return false; }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Dismisses first and then passes the fixed text "dialogDismiss" to the dismiss listener, if
     * one is set.
     */
    public void close() {
        dismiss();
        if (dismissListener != null) { dismissListener.onDismiss("dialogDismiss");}
    }

    @Override
    public void setCancelable(boolean cancel) {
        cancelable = cancel;
    }

    /**
     * The window attributes are set after show(), once the window exists. Any exception from
     * showing or sizing is printed and not rethrown.
     */
    public void display() {
        try {
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
