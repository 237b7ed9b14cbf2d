/*
 * Shows the screen for applying as an anchor, with two panels. The pending panel holds an
 * agreement checkbox, a linked agreement text and a submit button. The success panel appears only
 * after the request succeeds. Tapping the checkbox flips its selected state and sets the submit
 * button's enabled state to match. Submit shows the loading dialog and calls requestLiveClose on
 * the LiveRepository, and the listener set in initListeners either switches to the success panel
 * or toasts the error. Back and close both finish the activity.
 */
package com.talvalio.live.activity;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.live.repository.LiveRepository;

import org.cocos2dx.lib.R;

/**
 * 类说明 ：主播认证
 * 同意协议 勾中才可点击申请按钮
 */
public class AnchorAuthActivity extends BaseNActivity implements View.OnClickListener {
    private View statusBarView;//状态高度控件
    private LinearLayout titleRootLayout;//标题布局容器
    private RelativeLayout titleBar;//标题bar容器
    private ImageView backButton, rightIcon, titleIcon;
    private TextView backText, rightText, titleText;

    /**
     * Forced visible in initViews and hidden by onSuccess, so a failed request leaves it on screen
     * for another try.
     */
    private RelativeLayout pendingPanel;
    private TextView submitButton;
    private ImageView agreeCheckBox;
    private TextView agreementText;

    private LinearLayout successPanel;
    private TextView closeButton;
    private Context context;
    /**
     * The only repository instance; its listener is set once and serves every submit.
     */
    private LiveRepository authPresenter;
    private LoadingDialog progressDialog;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_auth;
    }

    @Override
    public void initData() {
        // initViews and the listeners below read context, so it has to be assigned before them.
        context = this;

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Relies on authPresenter and progressDialog already created in initViews. Both outcomes dismiss
        // the dialog shown on submit.
        authPresenter.setCancelListener(new LiveRepository.SimpleResultListener() {
            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                // Replaces the title that bindUserCard set in initViews, so the success state has
                // its own heading.
                titleText.setText(context.getString(R.string.basetxt_submisuccess2112));
                pendingPanel.setVisibility(View.GONE);
                successPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String failMsg) {
                progressDialog.dismiss();
                // The panels are left as they are, so the user stays on the pending panel and can
                // submit again.
                ToastUtils.showFailToast(failMsg);
            }
        });
    }

    @Override
    public void initViews() {
        // Created before initListeners registers listeners on it, since initListeners does not check for null.
        authPresenter = new LiveRepository();
        progressDialog = new LoadingDialog(context);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        backButton = findViewById(R.id.iv_left);
        backText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        pendingPanel = findViewById(R.id.rl_submit);
        submitButton = findViewById(R.id.btn_submit);
        agreeCheckBox = findViewById(R.id.iv_agree_checkbox);
        agreementText = findViewById(R.id.tv_agreement);
        successPanel = findViewById(R.id.ll_verify_success);
        closeButton = findViewById(R.id.btn_close);
        // Sets the starting state explicitly instead of relying on the layout, the reverse of what
        // onSuccess does.
        pendingPanel.setVisibility(View.VISIBLE);
        successPanel.setVisibility(View.GONE);
        UserInfoUtils.bindUserCard(backText, null, backButton, R.drawable.iv_back_n, titleText, context.getString(R.string.basetxt_i_want_ve_live1912),
                rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        setAgreementText();
    }

    /**
     * 认证协议申请
     */
    private void setAgreementText() {
        // The shown text is textLeft followed by the agreement name, and only the name becomes a
        // link. The name is built from two string resources placed around the app name.
        String textLeft = context.getString(R.string.basetxt_agree56);
        String agreeName = context.getString(R.string.basetxt_left03) + getString(com.umeng.umzid.R.string.app_name) + context.getString(R.string.basetxt_anchor_rotocol2221);
        SpannableString s = new SpannableString(agreeName);
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String agreement = AppConfigHolder.getInstance().getConfig().getAnchorProtocolUrl();
                // A repeated tap, or a missing or empty protocol URL in the config, makes the link
                // do nothing, so the web view never opens with an empty address.
                if (CommonUtils.isFastDoubleClickA(500) || TextUtils.isEmpty(agreement)) {
                    return;
                }
                ActivityLauncher.openWebView(context, "AnchorAuth", 0, "", agreement);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link style from super with no underline and a fixed opaque
                // color.
                ds.setUnderlineText(false);
                ds.setColor(0xff4A90E2);
            }
        };
        // The span covers all of s, from 0 to its length.
        s.setSpan(c, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is transparent, so the link is not tinted while pressed.
        agreementText.setHighlightColor(0);
        // setText and then append keep textLeft plain and the span on the appended name only.
        agreementText.setText(textLeft);
        agreementText.append(s);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClickA(500)) return;
        if (v == backButton || v == closeButton) {
            finish();
        } else if (v == agreeCheckBox) {
            // The selected state is the only stored agreement flag. For example, unselected
            // (false) becomes selected after a tap and submit is enabled; another tap turns both
            // back to false.
            boolean checked = agreeCheckBox.isSelected();
            agreeCheckBox.setSelected(!checked);
            submitButton.setEnabled(!checked);
        } else if (v == submitButton) {
            // The dialog is shown before the request; both listener callbacks in initListeners dismiss it.
            progressDialog.showMessage(context.getString(R.string.basetxt_applicamission2618));
            if (authPresenter != null) {
                authPresenter.requestLiveClose();
            }
        }
    }
}
