/*
 * Shows a full-screen dialog with a description text and two share buttons. Each share button
 * copies that text to the clipboard and launches another app by package and activity name.
 * setDescription may be called before or after the dialog is shown: the value is stored in a field
 * and applied in onCreate, or written straight to the view if it already exists. Sizing follows
 * the same pattern as the password dialog: the window takes the dialog dimensions and the root
 * view takes the screen size, and a layout listener refreshes both after a screen size change.
 * Root taps and back close the dialog while cancelable is true.
 */
package com.talletia.zgtclive.views;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;

public class StickupDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private String description;

    /**
     * Starts true, unlike the password dialog, and the constructor does not touch the base
     * dialog's setting.
     */
    private boolean cancelable = true;
    private int screenWidth;
    private int screenHeight;
    private int dialogWidth;
    private int dialogHeight;

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout passwordInfoLayout;
    private ImageView closeButton;
    private TextView descText;
    private TextView infoText;
    private TextView wechatButton;
    private TextView qqButton;


    /**
     * Caches screen and dialog sizes once; they are refreshed later only by the layout listener in
     * onCreate.
     */
    public StickupDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getDialogWidth(context);
        dialogHeight = ScreenUtils.getDialogHeight(context);
    }

    /**
     * Fills the screen with the root view so taps outside the content reach onClick and can close
     * the dialog.
     */
    private void updateRootLayoutSize() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Called before setContentView. Below KITKAT the window keeps its default type and flags.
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
     * Uses the window attributes, so it is called after show() in display() or from the posted
     * resize.
     */
    private void updateWindowSize() {
        Window window = getWindow();
        if(window == null) return;

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        window.setAttributes(params);
    }

    public void closeDialog() {
        this.dismiss();
    }

    /**
     * Null and empty input both become an empty string, so descText never receives null.
     */
    public void setDescription(String description) {
        if(TextUtils.isEmpty(description)) {
            description = "";
        }

        this.description = description;

        // descText is null until onCreate runs; in that case onCreate applies the stored
        // description instead.
        if(descText != null) {
            descText.setText(description);
        }
    }

    /**
     * show() runs onCreate on the first call, so setupWindow has run before the size is applied.
     * Exceptions are printed and swallowed.
     */
    public void display() {
        try {
            show();
            updateWindowSize();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while CommonUtils.isThrottledA(500) reports true.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        if(v == rootLayout) {
            if(cancelable) {
                closeDialog();
            }
        }
        else if(v == closeButton) {
            closeDialog();
        }
        else if(v == qqButton){
            // infoText is hidden in onCreate, but its text is still read. Description "abc" with
            // empty info copies "abc"; with info "x" it copies "abc\nx".
            String pwStr = descText.getText().toString();
            String pwInfo = infoText.getText().toString();
            String copyStr = "";
            if(!TextUtils.isEmpty(pwInfo)) {
                copyStr = pwStr + "\n" + pwInfo;
            }
            else {
                copyStr = pwStr;
            }
            // The clipboard label is the share id from the app configuration.
            CommonUtils.copyToClipboard(context, AppConfigHolder.getManager().getConfig().getShareId(), copyStr);

            // Launches the app named by these package and activity strings, passing a string
            // resource as the failure message, and then closes.
            String qq="com.tencent.mobileqq";
            String qqActivity="com.tencent.mobileqq.activity.SplashActivity";
            CommonUtils.launchActivity(context, qq, qqActivity, context.getString(R.string.to_qq_fail));
            closeDialog();
        }
        else if(v == wechatButton){
            // Builds the same copied text as the qqButton branch; it differs only in the app
            // launched and the failure message.
            String pwStr = descText.getText().toString();
            String pwInfo = "";
            if(TextUtils.isEmpty(pwStr)) {
                pwStr = "";
            }
            pwInfo = infoText.getText().toString();
            String copyStr = "";
            if(!TextUtils.isEmpty(pwInfo)) {
                copyStr = pwStr + "\n" + pwInfo;
            }
            else {
                copyStr = pwStr;
            }
            // The copy happens before the launch attempt, so the text is on the clipboard even if
            // the app cannot be opened.
            CommonUtils.copyToClipboard(context, AppConfigHolder.getManager().getConfig().getShareId(), copyStr);

            String weixin="com.tencent.mm";
            String weixinActivity="com.tencent.mm.ui.LauncherUI";
            CommonUtils.launchActivity(context, weixin, weixinActivity,
                    context.getString(R.string.basetxt_unable__wechat6660));

            closeDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window type and flags are set before the content view is inflated.
        setupWindow();
        setContentView(R.layout.dialog_live_pw_stickup);

        rootLayout = findViewById(R.id.rl_root);
        contentLayout = findViewById(R.id.rl_c);
        closeButton = findViewById(R.id.btn_close);
        passwordInfoLayout = findViewById(R.id.rl_pw_info);
        descText = findViewById(R.id.tv_live_pw_desc);
        infoText = findViewById(R.id.tv_live_pw_info);
        qqButton = findViewById(R.id.btn_stickup_qq);
        wechatButton = findViewById(R.id.btn_stickup_wx);

        // Hides the info line, so only the description is visible even though the share branches
        // still read both texts.
        infoText.setVisibility(View.GONE);
        // Applies any description set before onCreate; if none was set, the view gets an empty
        // string.
        if(TextUtils.isEmpty(description)) {
            description = "";
        }
        descText.setText(description);

        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);

        // Re-reads the screen and dialog sizes on every layout pass, but acts only when the screen
        // size differs from the cached values.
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
                    // Posting moves the window and root resize past the current layout pass
                    // instead of changing layout params in the middle of it.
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

        // Applies the constructor's cached screen size to the root once, since the listener does
        // nothing until the size changes.
        updateRootLayoutSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false after closing. When not cancelable, the key goes to the base handler,
        // which follows the base flag kept in step by setCancelable.
        if(keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
            closeDialog();
            return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Sets the local flag and passes it on to the Dialog's own cancel state.
     */
    @Override
    public void setCancelable(boolean flag) {
        // Updates the base dialog first and the local flag second, so root taps and back keep
        // working the same way as the base dialog's cancel setting.
        super.setCancelable(flag);
        this.cancelable = flag;
    }
}
