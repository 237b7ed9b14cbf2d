/*
 * Login screen offering phone and password login, registration, third-party login and WeChat
 * login, each gated on an agreement toggle. initViews creates the LoginRequester and looks up the
 * views. initListener wires the clicks and the login callbacks, so it needs initViews to have run
 * first. A password login shows a loading dialog and calls the requester. Its listener hides the
 * dialog, then either shows the error toast or opens the SetLoginInfo page and finishes. The terms
 * line joins four strings, two of them clickable spans that open the agreement and privacy pages
 * from the app config.
 */
package com.talvalio.login;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.WxShareUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.talvalio.ActivityLauncher;
import com.talvalio.login.request.LoginRequester;

import org.cocos2dx.lib.R;

/**
 * 新的登录界面
 */
public class LoginNewActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Set in initData; the login listener, the terms spans and the click handler pass it to
     * ActivityLauncher.
     */
    private Context context;
    private LoginRequester presenter;

    private ImageView leftIconView;
    private ImageView rightIconView;
    private ClearEditText phoneEdit;
    private ClearEditText passwordEdit;
    private TextView thirdPartyLoginButton;
    private TextView loginButton;
    private TextView registerButton;
    private ImageView wxLoginButton;
    /**
     * The agreement state is this view's selected flag; login, register, third-party and WeChat
     * all refuse to continue while it is unselected.
     */
    private ImageView agreeCheckBox;
    private TextView termsTextView;

    @Override
    public void initData() {
        context = this;
    }

    @Override
    public void initListener() {
        // Uses views and the presenter assigned in initViews, so that must have run before this
        // method.
        loginButton.setOnClickListener(this);
        thirdPartyLoginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);

        presenter.setListener(new LoginRequester.LoginListener() {
            @Override
            public void onLoginError(String toast) {
                hideLoading();
                ToastUtils.showShortToastWithAppContext(toast);
            }

            @Override
            public void onLoginSuccess() {
                hideLoading();
                // After a successful login the SetLoginInfo page is opened, then this screen
                // closes without a result because the argument is 0.
                ActivityLauncher.openPage(context, "SetLoginInfo", 0);
                finishWithResult(0);
            }

            // Registration callbacks come through the same listener but need no handling on this
            // screen.
            @Override
            public void onRegisterError(String code) {
                // 不处理
            }

            @Override
            public void onRegisterSuccess() {
                // 不处理
            }
        });
    }

    @Override
    public void initViews() {
        presenter = new LoginRequester();

        leftIconView = (ImageView) findViewById(R.id.iv_login_left);
        rightIconView = (ImageView) findViewById(R.id.iv_login_right);
        phoneEdit = (ClearEditText) findViewById(R.id.et_login_phone);
        passwordEdit = (ClearEditText) findViewById(R.id.et_login_pwd);
        thirdPartyLoginButton = (TextView) findViewById(R.id.tv_login_third_party);
        loginButton = (TextView) findViewById(R.id.tv_login_login);
        registerButton = (TextView) findViewById(R.id.tv_login_register);
        wxLoginButton = (ImageView) findViewById(R.id.iv_login_wx);
        agreeCheckBox = (ImageView) findViewById(R.id.iv_login_agree);
        termsTextView = (TextView) findViewById(R.id.tv_login_terms);

        // Register label built as sign tag, app name and account tag joined by single spaces.
        String registerTag = getString(R.string.wdmtxt_login_sign_tag) + " " + getString(com.umeng.umzid.R.string.app_name) + " " + getString(R.string.wdmtxt_login_account_tag);
        registerButton.setText(registerTag);

        setupTermsText();
    }

    private void setupTermsText() {
        String termsFirst = getString(R.string.login_term_one);
        String termsTwo = getString(R.string.login_term_two);
        String termSep = getString(R.string.login_term_point);
        String termsThree = getString(R.string.login_term_three);
        // Each span covers its whole string (0 to length), and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // added next to it from joining the link.
        SpannableString spTwo = new SpannableString(termsTwo);
        spTwo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = AppConfigHolder.getInstance().getAppConfig().getUserAgreementUrl();
                // A repeated tap or an empty agreement URL from the config opens nothing.
                if (CommonUtils.isFastClick(500) || TextUtils.isEmpty(url)) {
                    return;
                }
                ActivityLauncher.openWebPage(context, "Login", 0, "用户协议", url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default underline and draws the link in a fixed opaque blue-violet.
                ds.setUnderlineText(false);
                ds.setColor(0xFF6478DC);
            }
        }, 0, spTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spThr = new SpannableString(termsThree);
        spThr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = AppConfigHolder.getInstance().getAppConfig().getPrivacyPolicyUrl();
                // Same guard as the agreement link, applied to the privacy policy URL.
                if (CommonUtils.isFastClick(500) || TextUtils.isEmpty(url)) {
                    return;
                }
                ActivityLauncher.openWebPage(context, "Login", 0, "隐私政策", url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xFF6478DC);
            }
        }, 0, spThr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
        // highlight hides the press background.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setHighlightColor(Color.TRANSPARENT);
        // Resulting text reads: first part, agreement link, separator, privacy link.
        termsTextView.setText(termsFirst);
        termsTextView.append(spTwo);
        termsTextView.append(termSep);
        termsTextView.append(spThr);
    }

    /**
     * finished this activity
     *
     * @param State 非 0 时设置结果码 200
     */
    public void finishWithResult(int State) {
        // Any non-zero State sets result code 200; both calls in this class pass 0, so they only
        // finish.
        if (State != 0) {
            setResult(200);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // The debounce covers every button, including the agreement toggle.
        if(CommonUtils.isFastClick(500)){
            return;
        }
        switch (v.getId()){
            // 立即登录
            case R.id.tv_login_login:
                String phone = phoneEdit.getText().toString();
                // Fields are checked in order (phone, password, agreement), so only the first
                // problem is reported.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.wdmtxt_login_phone_null));
                    return;
                }
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShortToastWithAppContext(getString(R.string.wdmtxt_login_password_null));
                    return;
                }
                if (!agreeCheckBox.isSelected()) {
                    ToastUtils.showPlainToast(getString(R.string.login_term_toast));
                    return;
                }

                // The loading dialog stays until the login listener calls hideLoading on success
                // or error.
                showLoading(getString(R.string.wdmtxt_login_logining_tag));
                presenter.loginWithPassword(phone, password);
                break;

            case R.id.tv_login_register:
                if (!agreeCheckBox.isSelected()) {
                    ToastUtils.showPlainToast(getString(R.string.login_term_toast));
                    return;
                }
                // Register and third-party login open the same SetLoginInfo page; they differ only
                // in the last argument, 0 here and 2 below.
                ActivityLauncher.openSetLoginInfo(context, "loginNew", 113, 0);
                break;

            case R.id.tv_login_third_party:
                if (!agreeCheckBox.isSelected()) {
                    ToastUtils.showPlainToast(getString(R.string.login_term_toast));
                    return;
                }
                ActivityLauncher.openSetLoginInfo(context, "loginNew", 113, 2);
                break;

            case R.id.iv_login_wx:
                // 微信登录
                if (!agreeCheckBox.isSelected()) {
                    ToastUtils.showPlainToast(getString(R.string.login_term_toast));
                    return;
                }
                // WeChat login is handed to WxShareUtils with the "loginWX" string; this activity
                // gets no callback for it.
                WxShareUtils.getInstance(context).loginWx("loginWX");
                break;

            case R.id.iv_login_agree:
                // 是否同意了各种协议
                agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
                break;
        }
    }

    @Override
    public View getLayoutView() {
        // No view is supplied here; getLayoutId names the layout resource instead.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here (returns true), so the screen closes through finishWithResult(0)
        // with no result code set.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
