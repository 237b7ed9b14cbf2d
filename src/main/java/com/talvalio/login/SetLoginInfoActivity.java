/*
 * Runs a phone-number flow on one screen in up to four steps: phone number, SMS code, password,
 * then profile. showStep shows one container at a time and records it in currentStep, which the
 * back key reads. The intent extra SetLoginInfoType picks the path. Type 2 logs in with
 * loginWithCode once the code checks out. Type 1 registers right after the password step, using
 * the WX openId, name, head image and gender passed in. Type 0 walks all four steps before calling
 * register. VerifyCodeManager sends and checks codes and LoginRequester registers or logs in; any
 * success opens the main page, closes LoginNewActivity and finishes this screen. initData must run
 * before initViews, and initViews before initListeners, because each reads fields the one before
 * it sets.
 */
package com.talvalio.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorlelor.base.baseview.ActivityStack;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.CountDownHelper;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.views.default_authedittext.OnVerificationCodeChangedListener;
import com.dorlelor.views.default_authedittext.VerificationCodeEditText;
import com.dorlelor.views.view_common.ClearEditText;
import com.talvalio.ActivityLauncher;
import com.talvalio.login.request.LoginRequester;
import com.talvalio.manager_common.VerifyCodeManager;
import com.talvalio.manager_common.WxLoginManager;
import com.melvolor.models.LibLoginModel;
import com.melvolor.models.WXLoginGetOpenID;

import org.cocos2dx.lib.R;

/**
 * 功能描述：完善用户信息
 */
public class SetLoginInfoActivity extends BaseNActivity implements View.OnClickListener {


    /**
     * Created in initViews. The listener set in initListeners sends both register success and
     * login success to onLoginSuccess, and shows the server message on either error.
     */
    private LoginRequester loginApi;
    /**
     * loginType
     * 登录类型
     * 0-绑定手机号
     * 1-微信登录后绑定手机号
     * 2-手机号验证码登录
     */
    private int loginType;

    /**
     * 性别与生日选择
     */
    private BirthdayPickerDialog timePicker;
    /**
     * 手机号
     */
    private String phone;
    /**
     * Sends codes through sendVerifyCode and checks them through checkVerifyCode. Results come
     * back through the SMS and verify callbacks registered in initListeners.
     */
    private VerifyCodeManager manager;
    private ImageView backIcon;
    private ImageView phoneBackIcon;
    private TextView titleText;
    /**
     * Sent to register. It is "0" by default and becomes "1" only when the picker returns the
     * female label. For type 1, initViews derives it from the WX gender extra.
     */
    private String gender = "0";
    /**
     * Default birthday string sent to register unless the picker replaces it with the chosen
     * value.
     */
    private String birthday = "2000-1-1";
    /**
     * Stays empty except for type 1, where initViews copies the WX openId here so register can
     * send it.
     */
    private String openId = "";
    /**
     * Stays empty except for type 1, where it holds the WX head image extra, or "" when that extra
     * is missing.
     */
    private String headImgUrl = "";
    private ClearEditText phoneEdit;
    private ImageView phoneNextButton;
    private TextView nextButton;
    private EditText passwordEdit;
    private ImageView passwordBackIcon;
    private ImageView passwordClearIcon;
    private LinearLayout passwordRow;
    private ClearEditText nameEdit;
    private LinearLayout sexRow;
    private TextView sexText;
    private ImageView sexArrow;
    private LinearLayout birthdayRow;
    private TextView birthdayText;
    private ImageView birthdayArrow;
    private TextView resendButton;
    private TextView codeHint;
    private ImageView codeBackIcon;
    private ImageView codeClearIcon;
    private TextView phoneDisplayText;
    private ImageView submitButton;
    /**
     * Read from passwordEdit when leaving the password step and passed unchanged to register.
     */
    private String password;
    /**
     * 重发倒数
     */
    private CountDownHelper countDownTimer;
    /**
     * verifyType
     * 验证码的类型
     */
    private String verifyType;
    /**
     * showStep keeps exactly one of phoneStep, codeStep, passwordStep and completeLayout visible
     * for steps 0 to 3.
     */
    private RelativeLayout phoneStep;
    private RelativeLayout codeStep;
    private RelativeLayout passwordStep;
    private Activity activity;
    private VerificationCodeEditText codeInput;
    /**
     * 当前处于第几步
     * 0-输入手机号
     * 1-输入验证码
     * 2-设置密码
     * 3-完善用户信息
     */
    private int currentStep;

    /**
     * wx info
     */
    private String wxOpenId;
    /**
     * initViews normalises these for type 1: null or empty becomes "", and a non-empty name goes
     * through CommonUtils.truncate with 20.
     */
    private String wxName;
    private String wxHeadImg;
    private int wxGender;

    /**
     * wx login manager
     */
    private WxLoginManager wxLoginManager;
    /**
     * Its selected state records whether the password is currently shown as plain text.
     */
    private ImageView passwordToggle;
    private ImageView passwordSubmit;
    private RelativeLayout completeLayout;
    /**
     * Given focus before the gender or birthday picker opens.
     */
    private LinearLayout focusHolder;
    /**
     * Shows step+1 against a max of 4 for types 0 and 1, or a max of 2 otherwise. It is invisible
     * for type 1.
     */
    private ProgressBar stepProgress;

    /**
     * Measured in initData and later used as the top margin of stepProgress.
     */
    private int statusBarHeight;
    /**
     * Nickname sent to register. It is the truncated WX name for type 1, or the nickname field's
     * text on the profile step, empty when that field is blank.
     */
    private String nickname;

    /**
     * handle send-code results
     */
    private void handleCodeResult(final int code, final String msg) {
        // Only the success codes differ by type: types 0 and 1 accept 2000 or 7001, and type 2
        // accepts 2100 or 7001. Any other loginType does nothing. With 7001 the message is shown
        // with the failure icon, yet the screen still moves to the code step and starts the resend
        // countdown. For example, type 2 receiving 2000 falls to default and only shows msg.
        switch (loginType) {
            case 0:
                switch (code) {
                    case 2000:
                    case 7001: {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 7001) {
                                    CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
                                } else {
                                    CommonUtils.showToast(activity, 0, getString(R.string.wdmtxt_login_code_sended_tag), null, 14);
                                }
                                // The code step shows the number the code was sent to, taken from
                                // phone as stored by requestSmsCode.
                                phoneDisplayText.setText(phone);
                                showStep(1);
                                startCountDown();
                            }
                        });
                        break;
                    }
                    default:
                        CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
                        break;
                }
                break;
            case 1:
                switch (code) {
                    case 2000:
                    case 7001: {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 7001) {
                                    CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
                                } else {
                                    CommonUtils.showToast(activity, 0, getString(R.string.wdmtxt_login_code_sended_tag), null, 14);
                                }
                                phoneDisplayText.setText(phone);
                                showStep(1);
                                startCountDown();
                            }
                        });
                        break;
                    }
                    default:
                        CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
                        break;
                }
                break;
            case 2:
                switch (code) {
                    // Type 2 sends with verifyType "1" and treats 2100, not 2000, as sent.
                    case 2100:
                    case 7001:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 7001) {
                                    CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
                                } else {
                                    CommonUtils.showToast(activity, 0, getString(R.string.wdmtxt_login_code_sended_tag), null, 14);
                                }
                                phoneDisplayText.setText(phone);
                                showStep(1);
                                startCountDown();
                            }
                        });
                        break;
                    default:
                        CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
                        break;
                }
                break;
        }
    }

    /**
     * manager callback - code verified
     */
    private void onCodeVerified() {
        // For types 0 and 1, a correct code leads to the password step. For type 2, loading stays
        // up with new text while loginWithCode runs, and the LoginRequester listener ends the
        // flow. In every case the countdown is reset and the code boxes are cleared, so coming
        // back to this step starts empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (loginType) {
                    case 0:
                    case 1:
                        hideLoading();
                        KeyboardUtil.hideSoftInput(codeInput, activity);
                        showStep(2);
                        break;
                    case 2://直接登录
                        showLoading(getString(R.string.wdmtxt_login_logining_tag));
                        // Logs in with the phone alone, because the manager has already checked
                        // the code.
                        loginApi.loginWithCode(phone);
                        break;
                }
                resetCountDown();
                codeInput.getText().clear();
            }
        });
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_login_info;
    }

    @Override
    public void initData() {
        activity = this;
        // Read before initViews, which needs it for the progress bar margin.
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ScreenUtils.initStatusBar(activity);
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra gives 0, the full four-step flow.
            loginType = intent.getIntExtra("SetLoginInfoType", 0);
            wxOpenId = intent.getStringExtra("WXOpenID");
            wxName = intent.getStringExtra("WXName");
            wxHeadImg = intent.getStringExtra("WXHeadImg");
            // A missing gender gives 0, which initViews turns into gender "0".
            wxGender = intent.getIntExtra("WXGender", 0);
        }
    }

    @Override
    public void initOther() {

    }

    @Override
    public void initListeners() {
        // Each registered view sends its click to onClick, which switches on the view id.
        backIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        codeBackIcon.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        codeClearIcon.setOnClickListener(this);
        passwordBackIcon.setOnClickListener(this);
        passwordClearIcon.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        passwordSubmit.setOnClickListener(this);
        phoneBackIcon.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneNextButton.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The next arrow is enabled only once 11 or more characters are present. Ten
                    // digits keep it disabled, and the value is not checked any further here.
                    if (s.length() >= 11) {
                        phoneNextButton.setEnabled(true);
                    } else {
                        phoneNextButton.setEnabled(false);
                    }
                } else {
                    phoneNextButton.setEnabled(false);
                }
            }
        });


        codeInput.setOnVerificationCodeChangedListener(new OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final String strCodeInput = s.toString();
                        showLoading(getString(R.string.wdmtxt_login_verification_code_ing));
                        manager.checkVerifyCode(phone, strCodeInput);
                    }
                });
            }

            @Override
            public void onInputChanged(CharSequence s, int start, int before, int count) {
                // The hint hides as soon as one digit is typed and comes back when the boxes are
                // empty.
                if (s != null && s.length() > 0) {
                    codeHint.setVisibility(View.GONE);
                } else {
                    codeHint.setVisibility(View.VISIBLE);
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password submit needs at least 6 characters, for example "abc123". No upper
                // limit is checked here.
                if (s != null && s.length() >= 6) {
                    passwordSubmit.setEnabled(true);
                } else {
                    passwordSubmit.setEnabled(false);
                }
            }
        });

        timePicker.setOnPickedListener(new BirthdayPickerDialog.OnPickedListener() {
            @Override
            public void onBirthdayPicked(String time) {
                birthdayText.setHint("");
                birthdayText.setText(time);
                birthday = time;
            }

            @Override
            public void onGenderPicked(String sex) {
                sexText.setHint("");
                sexText.setText(sex);
                // Compared with the localised female label. Any other choice stores "0".
                if (CommonUtils.isEqualOrBothEmpty(activity.getString(R.string.basetxt_female63), sex)) {
                    gender = "1";
                } else {
                    gender = "0";
                }
            }
        });
        // One success path serves both calls, because type 2 logs in while types 0 and 1 register.
        loginApi.setListener(new LoginRequester.LoginListener() {
            @Override
            public void onRegisterError(String msg) {
                hideLoading();
                CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
            }

            @Override
            public void onRegisterSuccess() {
                hideLoading();
                SetLoginInfoActivity.this.onLoginSuccess();
            }

            @Override
            public void onLoginError(String msg) {
                hideLoading();
                CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
            }

            @Override
            public void onLoginSuccess() {
                hideLoading();
                SetLoginInfoActivity.this.onLoginSuccess();
            }
        });
        manager.setVerifyCallback(new VerifyCodeManager.VerifyCallback() {
            @Override
            public void onVerifySuccess() {
                onCodeVerified();
            }

            @Override
            public void onVerifyError(String msg) {
                // A wrong code hides loading, clears the boxes for retyping and shows the message.
                hideLoading();
                codeInput.getText().clear();
                CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
            }
        });
        manager.setSmsCallback(new VerifyCodeManager.SmsSendCallback() {
            @Override
            public void onSmsResult(int code, String msg) {
                // Loading is hidden before handleCodeResult decides whether to move on.
                hideLoading();
                handleCodeResult(code, msg);
            }

            @Override
            public void onSmsError(String msg) {
                hideLoading();
                CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
            }
        });
        wxLoginManager.setWxLoginListener(new WxLoginManager.WxLoginListener() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
            }

            @Override
            public void onSuccess(final int openIdCode, final String openIdMsg, WXLoginGetOpenID.DataBean openIdResultBean) {
                // Open-id code 0 continues with loginByCode using wxOpenId from the intent and
                // keeps loading shown. Any other code hides loading and shows openIdMsg.
                if (0 == openIdCode) {
                    wxLoginManager.loginByCode(wxOpenId);
                } else {
                    hideLoading();
                    CommonUtils.showToast(activity, R.drawable.jiesuoshibai, openIdMsg, null, 14);
                }
            }
        });
        wxLoginManager.setCodeLoginListener(new WxLoginManager.CodeLoginListener() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
            }

            @Override
            public void onSuccess(int code, String msg, final LibLoginModel loginModel) {
                hideLoading();
                // On code 0, the model is saved, the main page opens with the tag "setLoginInfo",
                // LoginNewActivity is finished through ActivityStack and this screen closes. Any
                // other code only shows msg.
                if (0 == code) {
                    wxLoginManager.saveLogin(loginModel);
                    ActivityLauncher.toMainPage(activity, "setLoginInfo");
                    ActivityStack.getInstance().finishActivity(LoginNewActivity.class);
                    finishWithResult(0);
                } else {
                    CommonUtils.showToast(activity, R.drawable.jiesuoshibai, msg, null, 14);
                }
            }
        });
    }

    /**
     * 调用接口，获取验证码
     */
    private void requestSmsCode() {
        // phone and verifyType are stored so the resend button can reuse them without reading the
        // field again.
        phone = phoneEdit.getText().toString();

        // login type decides the send type
        if (loginType == 2) {
            // Type 2 sends verify type "1", and every other type sends "2".
            verifyType = "1";
        } else {
            verifyType = "2";
        }
        showLoading(getString(R.string.wdmtxt_login_phone_load_tag));
        // The result arrives through the SMS callback, which hides loading and calls
        // handleCodeResult.
        manager.sendVerifyCode(phone, verifyType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.hideSoftInput(phoneEdit, activity);
            }
        });
    }


    /**
     * 事件监听入口
     */
    @Override
    public void onClick(final View v) {
		// When CommonUtils.isThrottledA(500) returns true, the click is dropped before any branch
		// runs.
		if (CommonUtils.isThrottledA(500)) {
			return;
		}
        switch (v.getId()) {//事件监听入口
            // iv_back_auth is the password step's back icon. It returns straight to the phone
            // step, not the code step, and clears the typed password.
            case R.id.iv_back_auth://密码页返回
                showStep(0);
                passwordEdit.getText().clear();
                break;
            case R.id.iv_back_password://信息页返回
            // iv_back_password is the profile step's back icon and returns to the password step.
            // iv_next_password is the code step's clear icon, which initViews hides and disables.
            case R.id.iv_next_password: {
                showStep(2);
                AppCompatEditText input = codeInput;
                if (input != null) {
                    input.getText().clear();
                }
                break;
            }
            case R.id.iv_back_phone://验证码页返回
                // Leaving the code step cancels the countdown and enables resend again, so a new
                // number can be sent at once.
                showStep(0);
                resetCountDown();
                codeInput.getText().clear();
                break;
            case R.id.iv_clear_password://clear password
                passwordEdit.getText().clear();
                break;
            case R.id.iv_login_close://返回按钮
                // Passes 0, so no result is set before finishing.
                finishWithResult(0);
                break;
            case R.id.iv_next_auth://next button next step
                requestSmsCode();
                break;
            case R.id.iv_next_done://最后的设置
            // The done arrow and the skip text both submit. A blank name sends an empty nickname,
            // and gender and birthday keep their defaults unless picked.
            case R.id.tv_skip_info: {
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    nickname = "";
                } else {
                    nickname = name;
                }
                submitInfo();
                break;
            }
            case R.id.iv_next_info://next step password
                password = passwordEdit.getText().toString();
                KeyboardUtil.hideSoftInput(passwordEdit, activity);
                // Type 1 already has its nickname, gender, openId and head image from the intent,
                // so it registers here. Other types go on to the profile step.
                if (loginType == 1) {
                    submitInfo();
                } else {
                    showStep(3);
                }
                break;
            case R.id.iv_password_visible://toggle password visibility
                // Selected means the text is visible. A selected toggle switches back to masked,
                // an unselected one shows plain text, and then the state flips.
                boolean selected = passwordToggle.isSelected();
                if (selected) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                passwordToggle.setSelected(!selected);
                Editable etable = passwordEdit.getText();
                // After the switch, the cursor is placed at the end of any existing text.
                if (!TextUtils.isEmpty(etable)) {
                    passwordEdit.setSelection(etable.length());
                }
                break;
            case R.id.ll_input_birth: {// birthday
                // One dialog serves both rows. Wheel mode true is used for the birthday, seeded
                // with the current text; false is used for gender.
                focusHolder.requestFocus();
                String strBir = birthdayText.getText().toString();
                timePicker.setBirthday(strBir);
                timePicker.setWheelMode(true);
                timePicker.showSafely();
                break;
            }
            case R.id.ll_input_gender: {// sex
                focusHolder.requestFocus();
                String sexText = this.sexText.getText().toString();
                timePicker.setGender(sexText);
                timePicker.setWheelMode(false);
                timePicker.showSafely();
                break;
            }
            case R.id.tv_send_vc_again://重发按钮
                // Resends to the stored phone with the stored verifyType and restarts the
                // 90-second countdown right away, without waiting for the SMS result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        manager.sendVerifyCode(phone, verifyType);
                        startCountDown();
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on steps 1 to 3 moves within this screen and is consumed. Step 2 returns to the
        // phone step, as iv_back_auth does. Step 0, or any other key, falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回事件拦截
            int chkCode = currentStep;
            if (chkCode == 3) {
                showStep(2);
                return true;
            } else if (chkCode == 2) {//password step
                showStep(0);
                passwordEdit.getText().clear();
                return true;
            } else if (chkCode == 1) {//code step
                showStep(0);
                resetCountDown();
                codeInput.getText().clear();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * show step 0-first step
     */
    private void showStep(int step) {
        // The changes run inside the posted runnable, so currentStep changes when it runs, not
        // when showStep returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is step+1. Step 0 shows 1 of 4 for types 0 and 1, and step 1 shows 2 of
                // 2 for type 2.
                stepProgress.setProgress(step + 1);
                currentStep = step;
                phoneStep.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
                codeStep.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
                passwordStep.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
                completeLayout.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Any earlier timer is cancelled first, so two timers never update the button together.
        CountDownHelper timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
            resendButton.setEnabled(false);
            resendButton.setText(getString(R.string.wdmtxt_login_resend));
        }

        // 90 seconds in total, ticking every second.
        countDownTimer = new CountDownHelper(90 * 1000L, 1000L);
        countDownTimer.setListener(new CountDownHelper.TickListener() {
            @Override
            public void onFinish() {
                resendButton.setEnabled(true);
                resendButton.setText(getString(R.string.wdmtxt_login_resend));
            }

            @Override
            public void onTick2(long l) {
                // Shows whole seconds left by integer division. For example, 45300 ms left
                // displays "(45s)".
                String temp = "(" + String.valueOf((l / 1000)) + "s)";
                resendButton.setText(temp);
            }

            @Override
            public void onStart() {
                // Resend stays disabled until onFinish enables it again.
                resendButton.setEnabled(false);
                resendButton.setText(getString(R.string.wdmtxt_login_resend));
            }
        });
        countDownTimer.start();
    }

    /**
     * 重置计时器
     */
    private void resetCountDown() {
        // Unlike startCountDown, this leaves the button enabled. It does nothing when no timer is
        // running.
        CountDownHelper timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
            resendButton.setEnabled(true);
            resendButton.setText(getString(R.string.wdmtxt_login_resend));
        }
    }

    /**
     * manager callback - login success
     */
    private void onLoginSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the main page with the tag "SetLoginInfo", finishes LoginNewActivity
                // through ActivityStack, then finishes this screen.
                KeyboardUtil.hideSoftInput(phoneEdit, activity);
                ActivityLauncher.toMainPage(activity, "SetLoginInfo");
                ActivityStack.getInstance().finishActivity(LoginNewActivity.class);
                finishWithResult(0);
            }
        });
    }


    /**
     * 完成信息填写
     */
    private void submitInfo() {
        // Does nothing when loginApi is null. Otherwise it shows loading and sends every collected
        // field; the result comes back through the LoginRequester listener.
        if (null != loginApi) {
            showLoading(getString(R.string.wdmtxt_login_signing_tag));
            loginApi.register(phone, password, nickname, gender, birthday, openId, headImgUrl);
        }
    }

    /**
     * 关闭页面，结果非0时先设置结果
     */
    private void finishWithResult(int type) {
        // Every call shown passes 0, so only finish runs.
        if (type != 0) {
            setResult(type);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the countdown and dismisses the picker if it is showing, then drops both
        // references.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.release();
            countDownTimer = null;
        }
        if (null != timePicker) {
            if (timePicker.isShowing()) {
                timePicker.dismiss();
            }
            timePicker = null;
        }
    }

    /**
     * init views
     */
    @Override
    public void initViews() {
        //initialize API helpers and views
        loginApi = new LoginRequester();
        // The picker and both managers are created here, before initListeners attaches their
        // callbacks. The picker uses the activity set in initData.
        timePicker = new BirthdayPickerDialog(activity);
        manager = new VerifyCodeManager();
        wxLoginManager = new WxLoginManager();
        stepProgress = (ProgressBar) findViewById(R.id.pb_info);
        completeLayout = (RelativeLayout) findViewById(R.id.rl_login_info);
        // backIcon is iv_back_password and nextButton is tv_skip_info, both on the profile step.
        // onClick handles them by id.
        backIcon = (ImageView) findViewById(R.id.iv_back_password);
        nextButton = (TextView) findViewById(R.id.tv_skip_info);
        focusHolder = (LinearLayout) findViewById(R.id.ll_input_nickname);
        nameEdit = (ClearEditText) findViewById(R.id.et_input_nickname);
        sexRow = (LinearLayout) findViewById(R.id.ll_input_gender);
        sexText = (TextView) findViewById(R.id.tv_input_gender);
        sexArrow = (ImageView) findViewById(R.id.iv_input_gender_tag);
        birthdayRow = (LinearLayout) findViewById(R.id.ll_input_birth);
        birthdayText = (TextView) findViewById(R.id.tv_input_birth);
        birthdayArrow = (ImageView) findViewById(R.id.iv_input_birth_tag);
        submitButton = (ImageView) findViewById(R.id.iv_next_done);
        sexText.setHint(getString(R.string.wdmtxt_login_sex_tag));
        birthdayText.setHint(getString(R.string.wdmtxt_login_birthday_tag));
        passwordStep = (RelativeLayout) findViewById(R.id.rl_login_password);
        passwordBackIcon = (ImageView) findViewById(R.id.iv_back_auth);
        passwordRow = (LinearLayout) findViewById(R.id.ll_set_password);
        passwordEdit = (EditText) findViewById(R.id.et_set_password);
        passwordClearIcon = (ImageView) findViewById(R.id.iv_clear_password);
        passwordToggle = (ImageView) findViewById(R.id.iv_password_visible);
        passwordSubmit = (ImageView) findViewById(R.id.iv_next_info);
        // Disabled until the password watcher sees 6 characters.
        passwordSubmit.setEnabled(false);

        codeStep = (RelativeLayout) findViewById(R.id.rl_login_vc);
        codeBackIcon = (ImageView) findViewById(R.id.iv_back_phone);
        phoneDisplayText = (TextView) findViewById(R.id.tv_auth_phone);
        codeInput = (VerificationCodeEditText) findViewById(R.id.et_vc);
        codeHint = (TextView) findViewById(R.id.tv_vc_hint);
        resendButton = (TextView) findViewById(R.id.tv_send_vc_again);
        // codeClearIcon is iv_next_password and starts hidden and disabled.
        codeClearIcon = (ImageView) findViewById(R.id.iv_next_password);
        codeInput.setBottomNormalColor(R.color.zgtc_white_alpha50);
        codeInput.setBottomSelectedColor(R.color.app_white);
        codeClearIcon.setEnabled(false);
        codeClearIcon.setVisibility(View.GONE);
        // Resend starts enabled, and startCountDown disables it once a code is sent.
        resendButton.setEnabled(true);
        resendButton.setText(getString(R.string.wdmtxt_login_resend));

        phoneStep = (RelativeLayout) findViewById(R.id.rl_login_phone);
        phoneBackIcon = (ImageView) findViewById(R.id.iv_login_close);
        titleText = (TextView) findViewById(R.id.tv_phone_status);
        phoneEdit = (ClearEditText) findViewById(R.id.et_input_phone);
        phoneNextButton = (ImageView) findViewById(R.id.iv_next_auth);
        // Disabled until the phone watcher sees 11 characters.
        phoneNextButton.setEnabled(false);

        phoneEdit.setGravity(Gravity.CENTER);
        // The top margin equals the status bar height read in initData.
        CommonUtils.setMargins(stepProgress, 0, statusBarHeight, 0, 0);

        // loginType, set in initData, picks the title and the progress range.
        if (loginType == 0) {
            titleText.setText(getString(R.string.wdmtxt_login_bind_phone));
            stepProgress.setVisibility(View.VISIBLE);
            stepProgress.setMax(4);
        } else if (loginType == 1) {
            titleText.setText(getString(R.string.wdmtxt_login_bind_phone));
            stepProgress.setVisibility(View.INVISIBLE);
            stepProgress.setMax(4);
            // For type 1, null or empty extras become "", so openId, nickname and headImgUrl reach
            // register as strings.
            if (TextUtils.isEmpty(wxOpenId)) {
                wxOpenId = "";
            }
            openId = wxOpenId;
            if (TextUtils.isEmpty(wxName)) {
                wxName = "";
            } else {
                if (wxName.length() > 0) {
                    wxName = CommonUtils.truncate(wxName, 20);
                }
            }
            nickname = wxName;
            if (TextUtils.isEmpty(wxHeadImg)) {
                wxHeadImg = "";
            }
            headImgUrl = wxHeadImg;
            //---------------------------default sex------------------------------
            if (wxGender > 0) {
                // A positive WX gender is shifted down by one; anything else becomes 0. So 1 gives
                // "0", 2 gives "1" (the value stored for the female label), and 0 gives "0".
                wxGender = (wxGender - 1);
            } else {
                wxGender = 0;
            }
            gender = String.valueOf(wxGender);
        } else {
            titleText.setText(getString(R.string.wdmtxt_login_input_phone_tag));
            stepProgress.setVisibility(View.VISIBLE);
            // Type 2, or any value other than 0 and 1, uses a range of 2, since only the phone and
            // code steps are shown.
            stepProgress.setMax(2);
        }
        // Every type starts on the phone step.
        showStep(0);
    }


}
