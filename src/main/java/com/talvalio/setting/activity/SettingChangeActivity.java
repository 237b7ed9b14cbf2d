/*
 * One screen serves four modes chosen by the integer "changeType" intent extra: binding a new
 * phone (0), setting a new password (1), changing the ID (2), and a success view (3).
 * setupViewsForType shows or hides inputs for the mode, and text watchers copy each input into a
 * string field. The get-code button asks VerifyCodeManager to send an SMS, and its result callback
 * starts a 90-second countdown on that button. Submit checks the fields for the mode and asks
 * VerifyCodeManager to verify the code. On success, AccountSecurityModel changes the phone or
 * password, and its listeners close the screen. The values set in readArguments are read by
 * setupViewsForType, so readArguments must run before afterInit.
 */
package com.talvalio.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.CountDownHelper;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.R;
import com.talvalio.manager_common.VerifyCodeManager;
import com.talvalio.setting.account.AccountSecurityModel;

/**
 * desc   : 修改ID、修改密码、手机绑定页面
 */
public class SettingChangeActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Holds the activity itself so the anonymous SMS callback can pass a Context to the custom
     * toast.
     */
    private Context context;
    private LinearLayout rootLayout;
    private LinearLayout titleLayout;
    private View statusBar;
    private RelativeLayout titleContainer;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private LinearLayout contentLayout;
    private EditText oldPhoneEdit;
    private View paddingView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private EditText passwordEdit;
    private LinearLayout confirmEdit;
    private EditText newIdEdit;
    private TextView submitButton;
    private RelativeLayout successLayout;
    private LinearLayout bottomLayout;
    /**
     * 控制当前页面是是修改ID、修改密码、手机绑定页
     * 0：手机号绑定 1：新密码设置 2: 新ID设置 3:成功页面
     */
    private int changeType;
    /**
     * 用于绑定手机、修改密码后的数据修改
     */
    private AccountSecurityModel settingManager;

    /**
     * Mirrors of the inputs, written by the text watchers; they stay null until their field is
     * first edited. oldPhone is the exception: setupViewsForType derives it from the read-only
     * old-phone text.
     */
    String oldPhone, phone, verifyCode,newPassword,newId;

    /**
     * 90秒倒计时
     */
    CountDownHelper timer;

    /**
     * 尺寸来测量重复使用，所以直接保存
     */
    private int smallPadding;
    /**
     * Pixel heights for paddingView: 17dp for phone binding and 30dp for the password and ID
     * modes.
     */
    private int largePadding;

    /**
     * Sends and checks SMS codes; its two callbacks are registered in bindListeners.
     */
    private VerifyCodeManager accountManager;

    @Override
    public void readArguments() {
        context = this;
        // Converted once from dp because setupViewsForType applies them as paddingView heights.
        smallPadding = DensityUtil.dpToPx(this, 17);
        largePadding = DensityUtil.dpToPx(this, 30);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra, or a null intent, leaves changeType at 0, so the screen opens in
            // phone-binding mode.
            changeType = intent.getIntExtra("changeType", 0);
        }
    }

    @Override
    public void initViews() {
        settingManager = new AccountSecurityModel();
        accountManager=new VerifyCodeManager();
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleContainer = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        oldPhoneEdit = (EditText) findViewById(R.id.et_old_phone);
        paddingView = (View) findViewById(R.id.v_padding);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        // Starts disabled; refreshGetCodeButton enables it only once the phone field holds text.
        getCodeButton.setEnabled(false);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        confirmEdit = (LinearLayout) findViewById(R.id.ll_confirm);
        newIdEdit = (EditText) findViewById(R.id.et_id);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        successLayout = (RelativeLayout) findViewById(R.id.rl_success);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        contentLayout.setVisibility(View.VISIBLE);
        // Only mode 3 swaps these two, showing the success layout instead of the form.
        successLayout.setVisibility(View.GONE);

        //绑定标题左右标签
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, "", rightText, null, rightIcon, 0,
                statusBar, AppGlobals.statusBarHeight);
    }

    @Override
    public void afterInit() {
        setupViewsForType();
    }

    /**
     * 监听刷新获取验证码的TextView
     *
     */
    private void refreshGetCodeButton() {
        // The countdown's onStart disables the button, so any phone edit, or verify result, during
        // a countdown takes this branch. It cancels the timer, restores the label and re-enables
        // the button. An empty phone always resets the countdown and disables the button.
        if (!TextUtils.isEmpty(phone)) {
            if (!getCodeButton.isEnabled()) {
                resetCountDown();
                getCodeButton.setEnabled(true);
            }
        } else {
            resetCountDown();
            getCodeButton.setEnabled(false);
        }
    }

    /**
     * 根据修改ID、修改密码、手机绑定页区分顶部标题、中间输入栏
     */
    private void setupViewsForType() {
        String title = "";
        switch (changeType) {
            case 0://手机绑定修改
                oldPhoneEdit.setVisibility(View.VISIBLE);
                // The -1 width argument leaves the padding view's width as match-parent style, and
                // only its height differs per mode.
                CommonUtils.setLinearSize(paddingView, -1, smallPadding);
                passwordEdit.setVisibility(View.GONE);
                confirmEdit.setVisibility(View.GONE);
                submitButton.setText("绑定");
                String oldPhoneOrigin = UserPrefs.getInstance().getPhone();

                if (TextUtils.isEmpty(oldPhoneOrigin)) {
                    oldPhoneOrigin = "";
                }
                // The stored number is shown after a five-character label, and the field is locked
                // so the user cannot edit it.
                oldPhoneEdit.setText("旧手机号：" + oldPhoneOrigin);
                oldPhoneEdit.setFocusable(false);
                oldPhoneEdit.setClickable(false);
                phoneEdit.setHint("请输入新手机号码，暂时只支持中国大陆");
                phoneEdit.setFocusable(true);
                phoneEdit.setClickable(true);
                oldPhone = oldPhoneEdit.getText().toString();
                // This strips the five-character label back off. For example, label plus "123"
                // gives oldPhone "123". With no stored phone the text is exactly the label, so
                // oldPhone becomes "" and submitChange rejects it.
                if (!TextUtils.isEmpty(oldPhone)) {
                    if (oldPhone.length() <= 5) {
                        oldPhone = "";
                    } else {
                        oldPhone = oldPhone.substring(5, oldPhone.length());
                    }
                }
                title = "手机绑定";
                break;
            case 1://密码修改
                oldPhoneEdit.setVisibility(View.GONE);
                CommonUtils.setLinearSize(paddingView, -1, largePadding);
                String phoneNumber = UserPrefs.getInstance().getPhone();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // A stored phone is prefilled and locked, so the code goes to the account's
                    // own number. Without one, the user must type it.
                    phoneEdit.setText(phoneNumber);
                    phoneEdit.setFocusable(false);
                    phoneEdit.setClickable(false);
                } else {
                    phoneEdit.setFocusable(true);
                    phoneEdit.setClickable(true);
                }
                passwordEdit.setVisibility(View.VISIBLE);
                confirmEdit.setVisibility(View.GONE);
                submitButton.setText("修改");
                title = "设置新密码";
                break;
            case 2://ID修改
                oldPhoneEdit.setVisibility(View.GONE);
                CommonUtils.setLinearSize(paddingView, -1, largePadding);
                String phoneNumber0 = UserPrefs.getInstance().getPhone();
                if (!TextUtils.isEmpty(phoneNumber0)) {
                    phoneEdit.setText(phoneNumber0);
                    phoneEdit.setFocusable(false);
                    phoneEdit.setClickable(false);
                } else {
                    phoneEdit.setFocusable(true);
                    phoneEdit.setClickable(true);
                }
                passwordEdit.setVisibility(View.GONE);
                confirmEdit.setVisibility(View.VISIBLE);
                submitButton.setText("修改");
                title = "修改ID";
                break;
            case 3://ID修改成功页面
                // Mode 3 hides the whole form and shows only the success layout.
                contentLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                title = "修改ID";
                break;
        }
        // The title set here is read back in onDestroy to choose which tracking call to make.
        titleText.setText(title);
    }

    @Override
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        // Each watcher stores the latest text in its field after every edit, so submitChange reads
        // those fields rather than the views.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int index, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int index, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    phone = s.toString();
                } else {
                    phone = "";
                }
                // The get-code button state follows the phone text on every change.
                refreshGetCodeButton();
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int index, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int index, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    verifyCode = s.toString();
                } else {
                    verifyCode = "";
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int index, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int index, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    newPassword = s.toString();
                } else {
                    newPassword = "";
                }
            }
        });
        newIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int index, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int index, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    newId = s.toString();
                } else {
                    newId = "";
                }
            }
        });

        //验证码发送回调（成功后开始90秒倒计时）
        accountManager.setSmsCallback(new VerifyCodeManager.SmsSendCallback() {
            @Override
            public void onSmsResult(int errNo, String errMsg) {
                // The loading dialog from requestVerifyCode is closed on both callbacks. The
                // result code counted as success differs by mode: 2000 for phone binding and 2100
                // otherwise. This pairs with the "2"/"1" sms type sent for those modes.
                hideLoading();
                if (changeType == 0) {
                    if (errNo == 2000) {
                        CommonUtils.showCustomToastWithTitle(context, 0, "验证码已发送", null, 14);
                        startCountDown();
                    } else {
                        ToastUtils.showMessage(errMsg);
                    }
                } else {
                    if (errNo == 2100) {
                        CommonUtils.showCustomToastWithTitle(context, 0, "验证码已发送", null, 14);
                        startCountDown();
                    } else {
                        ToastUtils.showMessage(errMsg);
                    }
                }
            }

            @Override
            public void onSmsError(String error) {
                hideLoading();
                ToastUtils.showMessage(error);
            }
        });

        //验证码校验回调
        accountManager.setVerifyCallback(new VerifyCodeManager.VerifyCallback() {
            @Override
            public void onVerifySuccess() {
                // The loading dialog shown by submitChange stays up here. The model's listeners
                // later close the screen or hide the dialog on error. Only modes 0 and 1 start a
                // model request. Every mode then refreshes the get-code button.
                switch (changeType) {
                    case 0://手机绑定
                        settingManager.changePhone(oldPhone, phone);
                        break;
                    case 1://密码修改
                        settingManager.changePassword(newPassword);
                        break;
                }
                refreshGetCodeButton();
            }

            @Override
            public void onVerifyError(String error) {
                // The toast and view updates are posted with runOnUiThread so they run on the main
                // thread whichever thread delivers the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showMessage(error);
                        hideLoading();
                        refreshGetCodeButton();
                    }
                });
            }
        });

        settingManager.setPhoneChangeListener(new AccountSecurityModel.PhoneChangeListener() {
            @Override
            public void onSuccess() {
                // The new number is saved locally before closing, so later screens read the bound
                // phone.
                UserPrefs.getInstance().setPhone(phone);
                ToastUtils.showSuccess("手机绑定成功！");
                finish();
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtils.showMessage(message);
            }
        });

        settingManager.setPasswordChangeListener(new AccountSecurityModel.PasswordCallback() {
            @Override
            public void onSuccess() {
                // On success the screen closes without calling hideLoading. On error the dialog is
                // hidden and the user stays to retry.
                ToastUtils.showSuccess("密码修改成功！");
                finish();
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtils.showMessage(message);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_setting_change;
    }

    @Override
    public View getCustomTitleView() {
        return null;
    }

    /**
     * handle view.getId()
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The screen closes only when CommonUtils.isThrottledA(500) returns false.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
            case R.id.tv_get_code:
                // This guard covers a tap while phone is still null or empty, even though the
                // button is normally disabled then.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showWarning("手机号码不能为空");
                    return;
                }
                requestVerifyCode();
                break;
            case R.id.tv_submit:
                submitChange();
                break;
        }
    }

    /**
     * 请求发送验证码
     */
    private void requestVerifyCode() {
        // The sms type is "2" for phone binding and "1" for the password and ID modes. The dialog
        // is hidden by whichever SMS callback fires.
        String smsTypeStr = changeType == 0 ? "2" : "1";
        showLoadingDialog("手机号校验中...");
        accountManager.sendVerifyCode(phone, smsTypeStr);
    }

    /**
     * 手机绑定、修改密码、修改ID点击确定的逻辑
     */
    private void submitChange() {
        // For each mode the checks run in order, and the first failure shows a warning and returns
        // before any dialog or request. Each passing mode sends the same phone and code to
        // checkVerifyCode.
        switch (changeType) {
            case 0://手机绑定
                // With no stored phone, oldPhone is "" (see setupViewsForType), so binding stops
                // here.
                if (TextUtils.isEmpty(oldPhone)) {
                    ToastUtils.showWarning("旧手机号码为空！");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showWarning("新手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showWarning("验证码不能为空");
                    return;
                }
                showLoadingDialog("绑定中...");
                accountManager.checkVerifyCode(phone, verifyCode);
                break;
            case 1://密码修改
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showWarning("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showWarning("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showWarning("新密码不能为空");
                    return;
                }
                // Only the minimum length is enforced here. For example, a 5-character password is
                // rejected and a 6-character one passes.
                if (newPassword.length() < 6) {
                    ToastUtils.showWarning("请输入6-20位的数字、字母（区分大、小写）和符号所组成的密码");
                    return;
                }
                showLoadingDialog("修改中...");
                accountManager.checkVerifyCode(phone, verifyCode);
                break;
            case 2://ID修改
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showWarning("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showWarning("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newId)) {
                    ToastUtils.showWarning("新的ID不能为空");
                    return;
                }
                showLoadingDialog("修改中...");
                accountManager.checkVerifyCode(phone, verifyCode);
                break;
        }
    }

    /**
     * 倒计时开始
     */
    private void startCountDown() {
        // Cancelling any earlier timer first keeps two countdowns from writing to the button at
        // once.
        resetCountDown();
        // 90 000 ms total with a tick every 1 000 ms. The label uses integer seconds, so 45 500 ms
        // remaining shows as 45.
        timer = new CountDownHelper(90000, 1000);
        timer.setListener(new CountDownHelper.TickListener() {
            @Override
            public void onStart() {
                // Disabling here is what later lets refreshGetCodeButton cancel the countdown when
                // the phone text changes.
                if (getCodeButton != null) {
                    if (getCodeButton.isEnabled()) {
                        getCodeButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTick2(long millisUntilFinished) {
                if (getCodeButton != null) {
                    getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
                }
            }

            @Override
            public void onFinish() {
                // The label and enabled state are restored only if the button is still disabled. A
                // refresh that already re-enabled it is left alone.
                if (getCodeButton != null) {
                    if (!getCodeButton.isEnabled()) {
                        getCodeButton.setText("获取验证码");
                        getCodeButton.setEnabled(true);
                    }
                }
            }
        });
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Any countdown timer is released before the activity is torn down.
        cancelCountDown();
        if (settingManager != null) {
            // The tracking event is chosen from the title: "手机绑定" for mode 0 and "设置新密码" for mode
            // 1. The ID modes' title "修改ID" tracks nothing.
            String titleStr = titleText.getText().toString();
            if (CommonUtils.isEqualOrBothEmpty(titleStr, "手机绑定")) {
                settingManager.trackPhoneClick();
            } else if (CommonUtils.isEqualOrBothEmpty(titleStr, "设置新密码")) {
                settingManager.trackPasswordClick();
            }
        }
        super.onDestroy();
    }

    /**
     * timer取消并且释放
     */
    public void cancelCountDown() {
        // Unlike resetCountDown, this releases the timer and leaves the button text alone. The
        // field is not cleared, so the stale timer reference stays.
        if (timer != null) {
            timer.release();
        }
    }

    /**
     * timer取消并恢复TextView状态
     */
    public void resetCountDown() {
        // This only cancels the timer and restores the label. Callers decide whether the button
        // ends up enabled.
        if (timer != null) {
            timer.cancel();
        }
        if (getCodeButton != null) {
            getCodeButton.setText("获取验证码");
        }
    }
}
