/*
 * Full-screen dialog that looks up a user by a search key and shows that user's details. The
 * constructor caches the screen and dialog sizes. onCreate sets up the window and layout, creates
 * a ChatDataLoader, binds listeners, shows a loading view and calls findUserTags. The loader's
 * callbacks hide the loading view and either fill the content text or show a toast. A
 * layout-change listener rechecks the screen size and, when it has changed, posts a resize of both
 * the window and the root layout. Tapping the backdrop, tapping the sure button or pressing back
 * all end in dismissDialog. Backdrop taps and the back key close the dialog only while cancelable
 * is true.
 */
package com.talvalio.conversation.view;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.MyScrollView;
import com.talvalio.conversation.chat.ChatDataLoader;
import com.melvolor.models.UserFindTagInfo;

import org.cocos2dx.lib.R;

/**
 * <pre>
 *     desc   : 显示用户信息的对话框
 * </pre>
 */

public class UserTagDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;

    private TextView titleView;
    private MyScrollView scrollView;
    private TextView contentView;

    private TextView sureButton;

    private DismissListener dismissListener;
    /**
     * Kept here rather than passed to Dialog; it controls only the backdrop-tap and back-key
     * paths.
     */
    private boolean cancelable = true;
    private ConfirmListener confirmListener;

    private LinearLayout loadingLayout;

    /**
     * Used as the baseline that onLayoutChange compares against to notice a change in screen size.
     */
    private int screenWidth;
    private int screenHeight;
    private int dialogWidth;
    private int dialogHeight;
    private Context context;

    /**
     * Created in onCreate, which runs before bindListeners, so setUserTagListener always has a
     * loader to attach to.
     */
    private ChatDataLoader presenter;
    private String searchKey;


    public UserTagDialog(Context context,String searchKey) {
        super(context, R.style.MyDialogbg);
        this.context=context;
        this.searchKey=searchKey;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getDialogWidth(context);
        dialogHeight = ScreenUtils.getDialogHeight(context);
        ScreenUtils.setFullScreen(context);
    }

    //动态设置布局
    private void applyLayoutSize() {
        // The root fills the whole cached screen size, so a tap anywhere outside the content lands
        // on rootLayout.
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        rootLayout.setLayoutParams(params);
    }

    private void showUserInfo(UserFindTagInfo.DataBean userInfoBean) {
        if (userInfoBean != null) {
            String name = userInfoBean.getUser_name();
            String third_party_account = userInfoBean.getAccount();
            int id = userInfoBean.getUser_id();
            String phone = userInfoBean.getPhone();
            String desc = userInfoBean.getContent();
            StringBuilder descContent = new StringBuilder();
            // Builds five lines: nickname label plus name, Account, User_ID, phone label plus
            // phone, and the description. A null string field is appended as the text "null".
            descContent.append(AppContext.AppContext.getResources().getString(R.string.basetxt_nickname89)).append(name).append("\n")
                    .append("Account：").append(third_party_account).append("\n")
                    .append("User_ID：").append(id).append("\n")
                    .append(AppContext.AppContext.getResources().getString(R.string.basetxt_cellphnumber1612)).append(phone).append("\n")
                    .append(desc);
            if (contentView != null)
                contentView.setText(descContent);
        }
    }

    private void setupWindow() {
        // Below KitKat, the window type and fullscreen flag are left at their defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setFlags(flag, flag);
        }
    }


    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        // Giving the content text its own listener makes taps on it stop there, so they never
        // reach rootLayout's dismiss case.
        contentView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newScreenWidth = ScreenUtils.getScreenWidth(context);
                int newScreenHeight = ScreenUtils.getScreenHeight(context);
                int newDialogWidth = ScreenUtils.getDialogWidth(context);
                int newDialogHeight = ScreenUtils.getDialogHeight(context);
                // Only a change in screen size triggers the update. The dialog sizes are refreshed
                // at the same time so both pairs stay consistent.
                if (screenWidth != newScreenWidth || screenHeight != newScreenHeight) {
                    screenWidth = newScreenWidth;
                    screenHeight = newScreenHeight;
                    dialogWidth = newDialogWidth;
                    dialogHeight = newDialogHeight;
                    // Posted so the window and layout params change after the current layout pass,
                    // not inside onLayoutChange.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            updateWindowSize();
                            applyLayoutSize();
                        }
                    });

                }
            }
        });

        presenter.setUserTagListener(new ChatDataLoader.UserTagListener() {
            @Override
            public void onSuccess(UserFindTagInfo.DataBean userInfoBean) {
                // Both outcomes hide the loading view, so it never stays up after the request
                // finishes.
                loadingLayout.setVisibility(View.GONE);
                showUserInfo(userInfoBean);
            }

            @Override
            public void onError(String message) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showShortToast(message);
            }

        });
    }

    /**
     * 更新窗口大小
     */
    private void updateWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window uses the dialog size, while applyLayoutSize stretches the root view to
            // the screen size.
            params.width = dialogWidth;
            params.height = dialogHeight;
            window.setAttributes(params);
        }
    }

    public void dismissDialog() {
        dismiss();
        if (dismissListener != null)
            dismissListener.onDismiss("dialogDismiss");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                if (cancelable)//为false时，点击空白区域不消失
                    dismissDialog();
                break;
            case R.id.tv_sure:
                // The confirm listener runs before the dialog closes; the sure button closes it
                // even when cancelable is false.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismissDialog();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.layout_dialog_user_tag);
        // Each dialog gets its own loader, created on the first show since onCreate runs then.
        presenter=new ChatDataLoader();
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        contentLayout = (LinearLayout) findViewById(R.id.ll_c);
        titleView = (TextView) findViewById(R.id.tv_title);
        scrollView = (MyScrollView) findViewById(R.id.sv_c);
        contentView = (TextView) findViewById(R.id.tv_c_one);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        loadingLayout = (LinearLayout) findViewById(R.id.rl_loading);
        // The content width is 79% of AppGlobals.screenWidth; for example, 1080 * 0.79 = 853.2,
        // which becomes 853.
        CommonUtils.setRelativeSize(contentLayout,(int)(AppGlobals.screenWidth* 0.79), -1);
        bindListeners();
        // Shown just before the request starts; either loader callback hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
        presenter.findUserTags(searchKey);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the dialog closes only through
        // dismissDialog, and only while cancelable is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable)
                dismissDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDialog() {
        try {
            // The window is resized after show because show is what creates the dialog and runs
            // onCreate. Any exception from either step is printed and swallowed.
            show();
            updateWindowSize();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only updates the local flag that onClick and onKeyDown check.
        this.cancelable = cancelable;
    }


    /**
     * 点击确定
     */
    public interface ConfirmListener {
        void onConfirm();
    }


    /**
     * 消失后的回调
     */
    public interface DismissListener {
        void onDismiss(String str);
    }

}
