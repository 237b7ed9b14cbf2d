/*
 * Runs the withdraw-to-bank-card screen: the user types a card number and an amount, the page
 * checks both, submits through a BankCardPresenter, then swaps to a success panel. initViews
 * creates the presenter and binds the views, and initListeners and loadData both use that
 * presenter, so initViews must run before them. loadData asks for the withdrawal description and
 * the withdrawable balance; their callbacks fill the labels, the minimum amount and the link URLs.
 * The card field is shown in 4-digit groups, while the digits alone are kept in cardNumber.
 * bankCardId keeps the id from a successful bind until those digits change, so submit either
 * withdraws at once or binds first and withdraws from onCardBound.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.bankcard.presenter.BankCardPresenter;
import com.melvolor.models.CardOfBankModel;
import com.melvolor.models.UserCanWithdrawalsModel;
import com.melvolor.models.WithdrawalsDescModel;

import org.cocos2dx.lib.R;

/**
 * 提现申请页
 * 流程：填写卡号 / 金额 -> 提交申请 -> 成功态
 */
public class TiXianAddActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Set to this in initData; used as the context for the progress dialog and the web pages
     * opened from the links.
     */
    private Context activityContext;

    // ================= 标题栏 =================
    private LinearLayout rootLayout;
    private LinearLayout titleBarLayout;
    private View statusBarView;
    private RelativeLayout titleRelativeLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    // ================= 申请页容器 =================
    private LinearLayout applyLayout;
    private LinearLayout contentLayout;
    private RelativeLayout loadingLayout;

    // ================= 表单区域 =================
    private View bankCardLayout;
    private ImageView bankIcon;
    private TextView bankTitleText;
    private TextView bankHintText;

    private EditText nameEdit;
    private ImageView cardholderIcon;
    private EditText cardNumberEdit;
    private ImageView clearCardIcon;
    private TextView bankNameText;

    private EditText amountEdit;

    private TextView poundageText;
    private TextView submitButton;
    private TextView arrivalText;

    // ================= 成功态 =================
    private RelativeLayout successContainer;
    private TextView appliedAmountText;
    private TextView arrivalNoticeText;
    private TextView helpLinkText;

    private TextView serviceFeeText;
    private TextView agreementLinkText;

    // ================= 业务状态 =================
    private BankCardPresenter withdrawPresenter;
    /**
     * Card digits with spaces removed, refreshed on every text change and on focus loss; null
     * until the first edit, which updateSubmitState treats as empty.
     */
    private String cardNumber;
    /** 接口返回的最小提现金额（元），提现金额需 >= 此值 */
    private int minWithdrawMoney;
    /** 绑定成功后的银行卡ID */
    private int bankCardId;
    /** 提现协议地址，点击『提现协议』打开 */
    private String agreementUrl;
    /** 咨询与帮助地址，点击『咨询与帮助』打开 */
    private String helpUrl;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tixian_apply_layout;
    }

    @Override
    public void initData() {
        activityContext = this;
    }

    /**
     * Both requests start at once without waiting on each other.
     */
    @Override
    public void loadData() {
        // 查询提现说明 + 可提现余额
        withdrawPresenter.getWithdrawalsDesc();
        // Results of both requests arrive through the WithdrawalCallback registered in
        // initListeners.
        withdrawPresenter.getUserCanWithdrawals();
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        cardholderIcon.setOnClickListener(this);
        clearCardIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        helpLinkText.setOnClickListener(this);

        // 金额变化动态判断是否可提交
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button follows the amount as it is typed.
                updateSubmitState();
            }
        });

        // 卡号变化：4位一组格式化 + 联动清空 + 控制提交态
        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Regroups the digits into blocks of four and moves the cursor by hand, because
            // setText would otherwise leave it at the start.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                // 光标不在末尾
                boolean isChanged;
                // True when the edited range ends before the end of the text, meaning the edit
                // happened in the middle, for example typing with the cursor before the last
                // group.
                if (start + count < s.length()) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
                // When typing at the end, a regroup is needed only when a fifth character is added
                // to a group: "12345" has length 5 and becomes "1234 5". Grouped text of n digits
                // has length n + ceil(n/4) - 1, which is never a multiple of 5, so the nested call
                // from setText sees an end-of-text edit and does not regroup again.
                if (isChanged || s.length() > 0 && s.length() % 5 == 0) {
                    // 光标不在末尾，或当前数据总长度是5的倍数时重新分组
                    String numberStr = s.toString().replace(" ", "");
                    StringBuilder contentStr = new StringBuilder();
                    // Example: digits "123456789" become "1234 5678 9"; the last block may hold
                    // one to three digits.
                    for (int i = 0; i < numberStr.length(); i += 4) {
                        if (i > 0) {
                            contentStr.append(" ");
                        }
                        if (i + 4 <= numberStr.length()) {
                            contentStr.append(numberStr.substring(i, i + 4));
                        } else {
                            contentStr.append(numberStr.substring(i, numberStr.length()));
                        }
                    }
                    // setText replaces the whole text and runs this watcher again, including
                    // afterTextChanged.
                    cardNumberEdit.setText(contentStr);
                    if (isChanged) {
                        if (count <= 1) {
                            if (isChanged) {
                                // 只输入了一个数据
                                if (count == 0) {
                                    // 删除一个字符：计算删除后的光标位置，落在空格上时前移
                                    int index = start - before;
                                    // Example: in "1234 5678" deleting the '5' at position 5 gives
                                    // start 5, before 1, index 4, and (4 + 1) % 5 == 0, so the
                                    // cursor goes to 4, just before the space. Deleting the '6' at
                                    // position 6 gives index 5, and the cursor goes to 6, where
                                    // the deleted digit was.
                                    if ((index + 1) % 5 == 0) {
                                        cardNumberEdit.setSelection(index > 0 ? index : 0);
                                    } else {
                                        cardNumberEdit.setSelection(index + 1 > contentStr.length() ? contentStr.length() : index + 1);
                                    }
                                } else {
                                    // 输入一个字符 计算是否进入空格判断需要后移一位
                                    int index = start - before + count;
                                    // Example: in "1234 5678" with the cursor at 4, typing '9'
                                    // gives start 4, count 1, index 5. The new text is "1234 9567
                                    // 8", so the cursor moves to 6, past the space and after the
                                    // '9'. The result is clamped to the text length.
                                    if (index % 5 == 0) {
                                        index = index + 1;
                                        cardNumberEdit.setSelection(index >= contentStr.length() ? contentStr.length() : index);
                                    } else {
                                        cardNumberEdit.setSelection(count + start - before);
                                    }
                                }
                            }
                        } else {
                            // 一次输入多个字符（如粘贴）
                            cardNumberEdit.setSelection(contentStr.length());
                        }
                    } else {
                        // Typing at the end that completes a group: the cursor goes to the end of
                        // the regrouped text.
                        cardNumberEdit.setSelection(contentStr.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is INVISIBLE rather than GONE, so the row layout does not shift.
                if (s.length() > 0) {
                    clearCardIcon.setVisibility(View.VISIBLE);
                } else {
                    clearCardIcon.setVisibility(View.INVISIBLE);
                }
                String newNumber = s.toString().replace(" ", "");
                // Only a change in the digits resets the cached card id; regrouping that only
                // moves spaces keeps it, because spaces are removed before the compare. After a
                // reset the next submit binds the card again.
                if (!newNumber.equals(cardNumber)) {
                    bankCardId = 0;
                }
                cardNumber = newNumber;
                updateSubmitState();
            }
        });
        cardNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Spaces are stripped before the lookup. The bank lookup runs only on focus
                    // loss, while cardNumber also follows every text change, so the submit gating
                    // and bindBankCard use the text currently typed.
                    cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
                    if (withdrawPresenter != null) {
                        withdrawPresenter.checkBankCard(cardNumber);
                    }
                }
            }
        });

        // 银行卡查询与提现回调
        withdrawPresenter.setCardOfBankCallback(new BankCardPresenter.CardOfBankCallback() {

            @Override
            public void onSuccess(CardOfBankModel.DataBean data) {
                // A null result leaves the bank name as it was; a blank name shows "未知".
                if (data != null) {
                    String name = data.getName();
                    if (TextUtils.isEmpty(name)) {
                        name = "未知";
                    }
                    bankNameText.setText(name);
                }
            }

            @Override
            public void onFailure(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToastWithAppContext(message);
                }
            }

            @Override
            public void onError() {
                bankNameText.setText("未知");
            }
        });
        withdrawPresenter.setWithdrawalCallback(new BankCardPresenter.WithdrawalCallback() {
            @Override
            public void onFailure(String message) {
                // Closes the progress dialog opened by the submit click; the other failure and
                // success callbacks close it as well.
                withdrawPresenter.dismissProgress();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToastWithAppContext(message);
                } else {
                    ToastUtils.showShortToastWithAppContext("提交申请失败，请稍后重试！");
                }
            }

            @Override
            public void onWithdrawalDescLoaded(WithdrawalsDescModel.DataBean data) {
                if (data != null) {
                    // The first line gets a trailing newline only when it is not empty, so a
                    // missing first line does not leave a blank line above the second.
                    String three = data.getOne();
                    String two = data.getTwo();
                    if (!TextUtils.isEmpty(three)) {
                        three = three + "\n";
                    }
                    arrivalText.setText(three + two);

                    // The same day count fills both the button text and the arrival notice on the
                    // success panel.
                    int num = data.getThree();
                    submitButton.setText(num + "个工作日到账，确认提现");
                    arrivalNoticeText.setText("将于" + num + "个工作日内到账，请注意查收");

                    // 保存帮助与协议链接供点击跳转使用
                    helpUrl = data.getUrl();
                    agreementUrl = data.getWp_url();
                }
            }

            @Override
            public void onWithdrawDescError() {
            }

            @Override
            public void onBalanceLoaded(UserCanWithdrawalsModel.DataBean data) {
                if (data != null) {
                    // The hint combines the stored coin balance with the cash amount from this
                    // response.
                    int cash = data.getCash();
                    amountEdit.setHint("金币余额" + UserPrefs.getInstance().getCoin() + " 可提现金额" + cash + "元");

                    int withdrawFee = data.getPoundage();
                    poundageText.setText("提现手续费" + withdrawFee + "元");
                    serviceFeeText.setText("本次服务将收取手续费" + withdrawFee + "元");

                    // 接口返回的最小提现金额，后续用于提交校验
                    minWithdrawMoney = data.getMin_withdrawals_money();
                } else {
                    // With no balance data, the prompt is put into the field as text rather than
                    // as a hint, which fires the amount watcher.
                    amountEdit.setText("请输入提现金额");
                }
            }

            @Override
            public void onCardBound(int bankCardId) {
                // The id is stored so later submits with this card number go straight to
                // withdraw. The amount is read when the bind completes, not when submit was tapped.
                TiXianAddActivity.this.bankCardId = bankCardId;
                amountText = amountEdit.getText().toString();
                withdrawPresenter.withdraw(String.valueOf(bankCardId), amountText);
            }

            @Override
            public void onWithdrawSuccess() {
                // The amount is read from the field now, not from the value sent, so it shows
                // whatever the field holds when the response arrives.
                withdrawPresenter.dismissProgress();
                ToastUtils.showShortToastWithAppContext("提交申请成功！");
                String amountValueStr = amountEdit.getText().toString();
                appliedAmountText.setText("您已申请提现" + amountValueStr + "元");
                setWithdrawDone(true);
            }

            @Override
            public void onWithdrawFailed(String message) {
                // Withdrawal rejected: the dialog closes and the page stays in the apply state, so
                // the user can submit again.
                withdrawPresenter.dismissProgress();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToastWithAppContext(message);
                }
            }

            @Override
            public void onError() {
                // Same handling as a missing balance: the prompt is written into the amount field
                // as text.
                amountEdit.setText("请输入提现金额");
            }
        });
    }

    /**
     * 根据当前输入内容决定"提现"按钮是否可点击
     * 卡号、金额均非空，且金额大于0并不低于最小提现金额才可提交
     */
    private void updateSubmitState() {
        // Example with a minimum of 10: card digits present and amount "5" keeps the button
        // disabled, while "10" enables it. With the minimum still 0, any amount above 0 passes. An
        // empty card number disables the button whatever the amount is.
        String amountStr = amountEdit.getText().toString();
        boolean hasInput = !TextUtils.isEmpty(cardNumber)
                && !TextUtils.isEmpty(amountStr);
        if (hasInput) {
            int amount = CommonUtils.parseIntegerSafe(amountStr);
            hasInput = amount >= minWithdrawMoney && amount > 0;
        }
        submitButton.setEnabled(hasInput);
    }

    @Override
    public void initViews() {
        // Created first because initListeners and loadData both call it.
        withdrawPresenter = new BankCardPresenter();

        // 标题栏
        rootLayout = findViewById(R.id.ll_tixian_root);
        titleBarLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRelativeLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        // 表单
        applyLayout = findViewById(R.id.ll_apply_container);
        contentLayout = findViewById(R.id.ll_apply_content);
        nameEdit = findViewById(R.id.et_holder_name);
        cardholderIcon = findViewById(R.id.iv_help);
        cardNumberEdit = findViewById(R.id.et_card_number);
        bankNameText = findViewById(R.id.tv_bank_name);
        bankCardLayout = findViewById(R.id.ll_bank_card);

        loadingLayout = findViewById(R.id.rl_apply_loading);
        bankIcon = findViewById(R.id.iv_bank_icon);
        bankTitleText = findViewById(R.id.tv_bank_loading);
        bankHintText = findViewById(R.id.tv_bank_not_bound);

        amountEdit = findViewById(R.id.tv_withdraw_amount);
        poundageText = findViewById(R.id.tv_withdraw_service);
        submitButton = findViewById(R.id.tv_submit_apply);
        clearCardIcon = findViewById(R.id.iv_clear_card);
        arrivalText = findViewById(R.id.tv_arrival_hint2);
        serviceFeeText = findViewById(R.id.tv_service_fee_hint);

        // 成功态
        successContainer = findViewById(R.id.ll_success_container);
        appliedAmountText = findViewById(R.id.tv_applied_amount);
        arrivalNoticeText = findViewById(R.id.tv_arrival_hint);
        helpLinkText = findViewById(R.id.tv_help_link);
        agreementLinkText = findViewById(R.id.tv_agreement_link);

        // 持卡人为只读字段：限制编辑
        nameEdit.setInputType(InputType.TYPE_NULL);

        // 默认不显示清除按钮（卡号为空时）
        clearCardIcon.setVisibility(View.INVISIBLE);

        // 标题栏
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, "提现",
                rightText, "完成",
                rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);

        // 初始为申请页
        setWithdrawDone(false);
        // The holder name comes from the stored profile; the field was made non-editable just
        // above.
        nameEdit.setText(UserPrefs.getInstance().getName());
        // Shows the form and hides the loading area; this is the only call on this screen.
        setInputPanelVisible(true);

        // 协议文案配置
        initLinkTexts();
        // cardNumber is still null here, so the button starts disabled.
        updateSubmitState();
    }

    /**
     * 切换申请态 / 提交完成态
     *
     * @param done 是否已提交
     */
    public void setWithdrawDone(boolean done) {
        // onKeyDown reads this flag to decide what the back key does.
        isWithdrawDone = done;
        if (done) {
            applyLayout.setVisibility(View.GONE);
            successContainer.setVisibility(View.VISIBLE);
            // 提现完成后隐藏左侧返回，显示右侧"完成"
            leftIcon.setVisibility(View.INVISIBLE);
            rightText.setVisibility(View.VISIBLE);
            titleText.setText("提现完成");
        } else {
            applyLayout.setVisibility(View.VISIBLE);
            successContainer.setVisibility(View.GONE);
            leftIcon.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.INVISIBLE);
            titleText.setText("提现");
        }
    }

    /**
     * 切换输入面板与备用区域的显示
     */
    public void setInputPanelVisible(boolean show) {
        // The two areas are exclusive: one is VISIBLE and the other GONE.
        if (show) {
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化协议/帮助文字
     */
    private void initLinkTexts() {
        // The whole help text is one ClickableSpan. LinkMovementMethod is needed for the span to
        // receive taps, and the transparent highlight removes the press tint.
        String addTipStr = "咨询与帮助";
        SpannableString helpSpanStr = new SpannableString(addTipStr);
        helpSpanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps are ignored while CommonUtils.isThrottledA(500) returns true.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // 咨询与帮助地址来自提现说明接口
                if (!TextUtils.isEmpty(helpUrl)) {
                    ActivityLauncher.openShowWeb(activityContext, "tixian", 0, "咨询与帮助", helpUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(0xFF4A90E2);
            }
        }, 0, helpSpanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        helpLinkText.setHighlightColor(Color.TRANSPARENT);
        helpLinkText.setText(helpSpanStr);

        // The agreement line is a plain prefix followed by a clickable part. setText followed by
        // append keeps the span on the appended part only.
        String tipStr = getString(R.string.tixian_wp_start);
        String tipAddStr = getString(R.string.tixian_wp);
        SpannableString spanStr = new SpannableString(tipAddStr);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // 提现协议地址来自提现说明接口
                if (!TextUtils.isEmpty(agreementUrl)) {
                    ActivityLauncher.openShowWeb(activityContext, "tixian", 0, "提现协议", agreementUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xFF4A90E2);
            }
        }, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementLinkText.setHighlightColor(Color.TRANSPARENT);
        agreementLinkText.setText(tipStr);
        agreementLinkText.append(spanStr);
    }

    /**
     * 弹出持卡人说明对话框
     */
    public void showCardholderDialog() {
        // A new dialog is built on each tap; the field keeps only the latest one, which is the one
        // onDestroy dismisses.
        cardholderDialog = new CommonDialog2(this);
        cardholderDialog.setCancelable(true);
        cardholderDialog.setTitleText("持卡人说明");
        cardholderDialog.setContentText(getResources().getString(R.string.cardholder_explanation));
        cardholderDialog.setCancelText("知道了");
        cardholderDialog.setSureText(null);
        cardholderDialog.showWithSize();
    }

    /**
     * Written only in onCardBound, with the amount sent after a bind.
     */
    private String amountText;
    private CommonDialog2 cardholderDialog;
    // 是否已提交完成
    private boolean isWithdrawDone;

    @Override
    public void onClick(View v) {
        // Back (iv_left) finishes with no result set; "完成" (tv_right) finishes with result 111.
        // Clearing the card empties the field, and the watcher then hides the icon and resets
        // cardNumber and bankCardId.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_left:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                finishWithResult(0);
                break;
            case R.id.tv_right:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                finishWithResult(111);
                break;
            case R.id.iv_clear_card:
                if (cardNumberEdit != null) {
                    cardNumberEdit.setText("");
                }
                break;
            case R.id.iv_help:
                showCardholderDialog();
                break;
            case R.id.tv_submit_apply:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }

                if(withdrawPresenter != null) {
                    withdrawPresenter.showProgress(activityContext, "提交申请中，请稍候...");
                    // If an earlier bind of the card number now entered produced a card id,
                    // binding is skipped. Otherwise bindBankCard runs, and onCardBound sends the
                    // withdrawal. The progress dialog shown above stays up until a success or
                    // failure callback dismisses it.
                    if (bankCardId > 0) {
                        String amountStr = amountEdit.getText().toString();
                        withdrawPresenter.withdraw(String.valueOf(bankCardId), amountStr);
                    } else {
                        // The bind result comes back in onCardBound, which stores the id and sends
                        // the withdrawal.
                        withdrawPresenter.bindBankCard(cardNumber);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the most recent holder dialog so it is not left attached to a finished activity.
        if (cardholderDialog != null) {
            cardholderDialog.dismiss();
        }
    }

    /**
     * 物理返回键处理：提现完成后按返回键等同点击「完成」，申请阶段保持原返回行为。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the done state is handled here; in the apply state back goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isWithdrawDone) {
                // 提现完成态下，返回键视同「完成」
                finishWithResult(111);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭页面，结果码大于0时先设置结果码
     */
    private void finishWithResult(int code) {
        // A code of 0 calls finish without setResult, so the caller receives the default result.
        if (code > 0) {
            setResult(code);
        }
        finish();
    }
}
