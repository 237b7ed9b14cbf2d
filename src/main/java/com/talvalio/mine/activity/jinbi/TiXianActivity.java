/*
 * Runs a withdrawal request screen: the user picks a bound bank card, enters an amount and
 * submits, and on success the form is swapped for a confirmation panel. One BankCardPresenter does
 * all the network work, and two callbacks set in initListeners deliver its results back into the
 * views: bank-name lookup, withdrawal rules text, balance and fee, and the withdrawal outcome. The
 * fields cardId, minWithdrawAmount and the amount text decide whether submit is enabled, and
 * updateSubmitState is re-run whenever any of the inputs it reads change. The card comes either
 * from the launching intent or from the card list screen, which returns its pick through
 * onActivityResult.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.bankcard.presenter.BankCardPresenter;
import com.melvolor.models.BindCardListModel;
import com.melvolor.models.CardOfBankModel;
import com.melvolor.models.LastUseCardModel;
import com.melvolor.models.UserCanWithdrawalsModel;
import com.melvolor.models.WithdrawalsDescModel;

import org.cocos2dx.lib.R;

/**
 * 提现申请页
 */
public class TiXianActivity extends BaseNActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Created in initViews; every listener and callback below calls through it, so initViews must
     * run before initListeners and loadData.
     */
    private BankCardPresenter withdrawPresenter;
    /**
     * Set in initData to this activity, and used as the context for launching pages and showing
     * progress.
     */
    private Context hostContext;

    private LinearLayout contentLayout;
    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private LinearLayout applyContainer;
    private LinearLayout boundCardLayout;
    private EditText accountInput;
    private ImageView cardholderHelpIcon;
    private EditText cardNumberInput;
    private TextView cardBankText;
    private View divider;
    private RelativeLayout addCardLayout;
    private ImageView bankIcon;
    private TextView lastBankText;
    private TextView lastCardEndText;
    private EditText amountInput;
    private TextView feeText;
    private TextView submitButton;
    private TextView descriptionText;
    private RelativeLayout successLayout;
    private TextView appliedAmountText;
    private TextView arrivalText;
    private TextView consultText;
    private ImageView clearIcon;
    private TextView feeNoticeText;
    private TextView agreementText;
    private CommonDialog2 cardholderDialog;

    /**
     * Card passed in by the launcher under "tiXianData"; only its bank, last four digits and id
     * are copied into the views and cardId.
     */
    private LastUseCardModel.DataBean lastUsedCard;
    /**
     * Both URLs arrive with the withdrawal description and stay null until then, so the link spans
     * do nothing before that load finishes.
     */
    private String consultUrl;
    private String agreementUrl;
    /**
     * Zero means no card is chosen, and updateSubmitState keeps submit disabled until a positive
     * id arrives from the intent card or the card list result.
     */
    private int cardId;
    /**
     * Updated only when the card number field loses focus, stored with its grouping spaces
     * removed.
     */
    private String cardNumber;
    private String amountText;
    /**
     * Stays 0 until onBalanceLoaded fills it, so before then any positive amount passes the
     * minimum check.
     */
    private int minWithdrawAmount;

    @Override
    public void initViews() {
        withdrawPresenter = new BankCardPresenter();
        contentLayout = findViewById(R.id.ll_content_root);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        applyContainer = findViewById(R.id.ll_apply_container);
        boundCardLayout = findViewById(R.id.ll_bound_card);
        accountInput = findViewById(R.id.et_tixian_account);
        cardholderHelpIcon = findViewById(R.id.iv_tixian_holder_challengeMode);
        cardNumberInput = findViewById(R.id.et_tixian_num_challengeMode);
        cardBankText = findViewById(R.id.tv_tixian_bank_challengeMode);
        divider = findViewById(R.id.v_divider);
        addCardLayout = findViewById(R.id.rl_add_card);
        bankIcon = findViewById(R.id.iv_tixian_bankIcon_challengeMode);
        lastBankText = findViewById(R.id.tv_tixian_last_bank_challengeMode);
        lastCardEndText = findViewById(R.id.tv_tixian_last_num_challengeMode);
        amountInput = findViewById(R.id.et_tixian_money_challengeMode);
        feeText = findViewById(R.id.tv_tixian_per_challengeMode);
        submitButton = findViewById(R.id.tv_tixian);
        descriptionText = findViewById(R.id.tv_tixian_dec_challengeMode);
        successLayout = findViewById(R.id.rl_title_root_challengeMode);
        appliedAmountText = findViewById(R.id.tv_have_tixian_money_challengeMode);
        arrivalText = findViewById(R.id.tv_tixian_time);
        consultText = findViewById(R.id.tv_tixian_wt_challengeMode);
        clearIcon = findViewById(R.id.iv_clear_challengeMode);
        feeNoticeText = findViewById(R.id.tv_tixian_per_challengeMode1);
        agreementText = findViewById(R.id.tv_tixian_protocol);
        // TYPE_NULL opens no soft keyboard for this field, which only shows the stored user name.
        accountInput.setInputType(InputType.TYPE_NULL);
        // Starts hidden because the card number field is empty; the card number watcher toggles it
        // afterwards.
        clearIcon.setVisibility(View.INVISIBLE);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon,
                R.drawable.iv_back_n, titleText,
                "提现",rightText,
                "完成",rightIcon,
                0, statusBarView, AppGlobals.statusBarHeight);
        setApplyState(false);
        String userName = UserPrefs.getInstance().getName();
        accountInput.setText(userName);
        // Passing false shows the add-card row and hides the bound-card block.
        showBoundCard(false);
        // lastUsedCard is read from the intent in initData. If it is still null here, the card row stays
        // empty and cardId stays 0, which keeps submit disabled.
        fillLastCard();
        setupLinkTexts();
        updateSubmitState();
    }

    @Override
    public void initData() {
        hostContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            lastUsedCard = (LastUseCardModel.DataBean) intent.getSerializableExtra("tiXianData");
        }
    }

    @Override
    public void loadData() {
        // Both requests answer through the WithdrawalCallback set in initListeners: one fills the
        // rules text, arrival days and URLs, the other fills the balance hint, fee and minimum
        // amount.
        withdrawPresenter.getWithdrawalsDesc();
        withdrawPresenter.getUserCanWithdrawals();
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        cardholderHelpIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        consultText.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Each edit to the amount re-checks whether submit may be enabled.
            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });

        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                // Regroup the card number in blocks of four digits and keep the cursor in place
                boolean isInsert = start + count < s.length();
                // At the end of the text, only regroup when the length hits a multiple of 5.
                // Example: deleting the trailing "5" from "1234 5" leaves "1234 " (length 5),
                // which becomes "1234".
                boolean isComplete = !isInsert && s.length() > 0 && s.length() % 5 == 0;
                if (isInsert || isComplete) {
                    String cleanText = s.toString().replace(" ", "");
                    StringBuilder formatted = new StringBuilder();
                    int index = 0;
                    for (index = 0; index < cleanText.length(); index = index + 4) {
                        if (index > 0) {
                            formatted.append(" ");
                        }
                        if (index + 4 <= cleanText.length()) {
                            formatted.append(cleanText.substring(index, index + 4));
                        } else {
                            formatted.append(cleanText.substring(index, cleanText.length()));
                        }
                    }
                    // setText fires this watcher again with the whole text as the change, so
                    // isInsert is false. A grouped string of n digits has length 5m-1 or 5m+r (r
                    // from 1 to 3), never a multiple of 5, so the nested call regroups nothing and
                    // the recursion stops.
                    cardNumberInput.setText(formatted);
                    if (isInsert && count <= 1) {
                        if (isInsert) {
                            // A count of 0 means characters were deleted. If the cursor would land
                            // right after a group boundary, it is pulled back by one so it sits
                            // before the space.
                            if (count == 0) {
                                int newCursor = (start - before) + 1;
                                if (newCursor % 5 == 0) {
                                    cardNumberInput.setSelection((start - before) > 0 ? (start - before) : 0);
                                } else {
                                    cardNumberInput.setSelection(newCursor > formatted.length() ? formatted.length() : newCursor);
                                }
                            } else if ((start - before + count) % 5 == 0) {
                                int cursor = (start + count - before) + 1;
                                cardNumberInput.setSelection(cursor >= formatted.length() ? formatted.length() : cursor);
                            } else {
                                // An ordinary middle insert keeps the cursor right after the typed
                                // digit. Example: "9" at index 2 of "1234 5678" yields "1293 4567
                                // 8" with the cursor at 3.
                                cardNumberInput.setSelection(start + count - before);
                            }
                        }
                    } else {
                        cardNumberInput.setSelection(formatted.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text, so clearing it via
                // the icon hides the icon again.
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();
            }
        });

        cardNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The bank lookup runs once, when the user leaves the field, not on every
                // keystroke.
                if (!hasFocus) {
                    cardNumber = cardNumberInput.getText().toString().replace(" ", "");
                    if (withdrawPresenter != null) {
                        withdrawPresenter.checkBankCard(cardNumber);
                    }
                }
            }
        });

        // Answers checkBankCard: a non-null result shows its bank name or "未知" when the name is
        // empty, a request error also shows "未知", and a failure only toasts its message.
        withdrawPresenter.setCardOfBankCallback(new BankCardPresenter.CardOfBankCallback() {
            @Override
            public void onSuccess(CardOfBankModel.DataBean data) {
                if (data != null) {
                    String bank = data.getName();
                    if (TextUtils.isEmpty(bank)) {
                        bank = "未知";
                    }
                    cardBankText.setText(bank);
                }
            }

            @Override
            public void onError() {
                cardBankText.setText("未知");
            }

            @Override
            public void onFailure(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToastWithAppContext(message);
                }
            }
        });

        // Single sink for all withdrawal-related replies. Every path that ends a submit attempt
        // (onFailure, onWithdrawSuccess, onWithdrawFailed) dismisses the progress shown by the
        // submit click.
        withdrawPresenter.setWithdrawalCallback(new BankCardPresenter.WithdrawalCallback() {
            @Override
            public void onFailure(String message) {
                withdrawPresenter.dismissProgress();
                ToastUtils.showShortToastWithAppContext("提交申请失败，请稍后重试！");
            }

            @Override
            public void onWithdrawalDescLoaded(WithdrawalsDescModel.DataBean description) {
                if (description != null) {
                    String line1 = description.getOne();
                    String line2 = description.getTwo();
                    // The newline is added only when the first line has text, so an empty first
                    // line leaves no blank line above the second.
                    if (!TextUtils.isEmpty(line1)) {
                        line1 = line1 + "\n";
                    }
                    descriptionText.setText(line1 + line2);
                    // The same day count feeds both the submit button label and the arrival
                    // message on the success panel.
                    int days = description.getThree();
                    submitButton.setText(days + "个工作日到账，确认提现");
                    arrivalText.setText("将于" + days + "个工作日内到账，请注意查收");
                    consultUrl = description.getUrl();
                    agreementUrl = description.getWp_url();
                }
            }

            @Override
            public void onWithdrawDescError() {
            }

            // A null balance falls back to the plain amount hint. Otherwise the hint shows coin
            // balance and withdrawable cash, and the fee texts and minimum amount are filled.
            @Override
            public void onBalanceLoaded(UserCanWithdrawalsModel.DataBean balance) {
                if (balance != null) {
                    int cashBalance = balance.getCash();
                    amountInput.setHint("金币余额" + UserPrefs.getInstance().getCoin() + " 可提现金额" + cashBalance + "元");
                    int fee = balance.getPoundage();
                    feeText.setText("提现手续费" + fee + "元");
                    feeNoticeText.setText("本次服务将收取手续费" + fee + "元");
                    minWithdrawAmount = balance.getMin_withdrawals_money();
                } else {
                    amountInput.setHint("请输入提现金额");
                }
            }

            @Override
            public void onError() {
                amountInput.setHint("请输入提现金额");
            }

            // Receives a bound card id and immediately submits the current amount against that id,
            // a second route into withdraw besides the submit click.
            @Override
            public void onCardBound(int bindCardId) {
                amountText = amountInput.getText().toString();
                withdrawPresenter.withdraw(String.valueOf(bindCardId), amountText);
            }

            // Reads the amount from the input at the time of success, so the confirmation shows
            // what is in the field then, and switches the page to its completed state.
            @Override
            public void onWithdrawSuccess() {
                withdrawPresenter.dismissProgress();
                ToastUtils.showShortToastWithAppContext("提交申请成功！");
                String amount = amountInput.getText().toString();
                appliedAmountText.setText("您已申请提现" + amount + "元");
                setApplyState(true);
            }

            @Override
            public void onWithdrawFailed(String message) {
                withdrawPresenter.dismissProgress();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToastWithAppContext(message);
                }
            }
        });
    }

    /**
     * Enables submit only when a card is chosen, the amount is non-empty, and its parsed value is
     * positive and at least minWithdrawAmount. Example: with a minimum of 10, "5" stays disabled
     * and "20" enables it.
     */
    private void updateSubmitState() {
        String amount = amountInput.getText().toString();
        if (cardId <= 0 || TextUtils.isEmpty(amount)) {
            submitButton.setEnabled(false);
            return;
        }
        int amountValue = CommonUtils.parseIntegerSafe(amount);
        if (amountValue < minWithdrawAmount || amountValue <= 0) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Builds the two tappable texts. Each span opens its URL in the in-app web page, and skips
     * clicks that CommonUtils.isFastClick(500) reports as fast.
     */
    private void setupLinkTexts() {
        SpannableString consultSpan = new SpannableString("咨询与帮助");
        consultSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                if (!TextUtils.isEmpty(consultUrl)) {
                    ActivityLauncher.openShowWeb(hostContext, "tixian", 0, "咨询与帮助", consultUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(0xFF4A90E2);
            }
        }, 0, consultSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // the span would draw but not react.
        consultText.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so tapping the link leaves no colored
        // selection behind.
        consultText.setHighlightColor(0);
        consultText.setText(consultSpan);

        String prefix = getString(R.string.tixian_wp_start);
        String linkTextRaw = getString(R.string.tixian_wp);
        SpannableString linkSpan = new SpannableString(linkTextRaw);
        linkSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                if (!TextUtils.isEmpty(agreementUrl)) {
                    ActivityLauncher.openShowWeb(hostContext, "tixian", 0, "提现协议", agreementUrl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xFF4A90E2);
            }
        }, 0, linkSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(0);
        // Only the appended span is clickable; the prefix before it is plain text.
        agreementText.setText(prefix);
        agreementText.append(linkSpan);
    }

    /**
     * Does nothing when no card came with the intent, leaving the card texts and cardId untouched.
     */
    private void fillLastCard() {
        if (lastUsedCard != null) {
            String bank = lastUsedCard.getBank();
            lastBankText.setText(bank);
            String cardEnd = lastUsedCard.getCard_four_end();
            lastCardEndText.setText(cardEnd);
            cardId = lastUsedCard.getCard_id();
        }
    }

    public void showBoundCard(boolean show) {
        if (show) {
            boundCardLayout.setVisibility(View.VISIBLE);
            addCardLayout.setVisibility(View.GONE);
        } else {
            boundCardLayout.setVisibility(View.GONE);
            addCardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles between the entry form and the success panel. In the applied state the back icon is
     * hidden and the right-side text is shown, and both lead to finish in onClick.
     */
    public void setApplyState(boolean applied) {
        if (applied) {
            applyContainer.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.INVISIBLE);
            rightText.setVisibility(View.VISIBLE);
            titleText.setText("提现完成");
        } else {
            applyContainer.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            leftIcon.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.INVISIBLE);
            titleText.setText("提现");
        }
    }

    /**
     * Builds a fresh dialog on each call and keeps only the latest in cardholderDialog, which
     * onDestroy dismisses.
     */
    public void showHolderDialog() {
        cardholderDialog = new CommonDialog2(this);
        cardholderDialog.setCancelable(true);
        cardholderDialog.setTitleText("持卡人说明");
        cardholderDialog.setContentText(getResources().getString(R.string.cardholder_explanation));
        cardholderDialog.setCancelText("知道了");
        cardholderDialog.setSureText(null);
        cardholderDialog.showWithSize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code passed to openBankCardList in onClick, so only that screen's
        // results are handled here.
        if (requestCode == 123) {
            // A result of 321 carries the chosen card under "backData", and 110 closes this page;
            // other result codes are ignored.
            if (resultCode == 321) {
                if (data != null) {
                    BindCardListModel.DataBean selectedCard =
                            (BindCardListModel.DataBean) data.getSerializableExtra("backData");
                    if (selectedCard != null) {
                        String bank = selectedCard.getBank();
                        // The chosen card is shown in the same last-card texts that fillLastCard
                        // fills from the intent.
                        lastBankText.setText(bank);
                        String cardEnd = selectedCard.getCard_end_four();
                        lastCardEndText.setText(cardEnd);
                        // The picked card replaces cardId, and submit state is re-evaluated
                        // right away.
                        cardId = selectedCard.getId();
                        updateSubmitState();
                    }
                }
            } else if (resultCode == 110) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon, finish text, card list row and submit button each ignore clicks that
        // CommonUtils.isFastClick(500) treats as too fast, which keeps a double tap from
        // submitting twice.
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.tv_right:
                if (!CommonUtils.isFastClick(500)) {
                    finish();
                }
                break;
            case R.id.iv_clear_challengeMode:
                if (cardNumberInput != null) {
                    cardNumberInput.setText("");
                }
                break;
            case R.id.rl_add_card:
                if (!CommonUtils.isFastClick(500)) {
                    // The current cardId is passed to the card list, and its choice returns
                    // through onActivityResult with request code 123.
                    ActivityLauncher.openBankCardList(hostContext, "tixian", 123, cardId);
                }
                break;
            case R.id.iv_tixian_holder_challengeMode:
                showHolderDialog();
                break;
            case R.id.tv_tixian:
                if (!CommonUtils.isFastClick(500)) {
                    if (withdrawPresenter != null) {
                        // The progress shown here is dismissed by the WithdrawalCallback when the
                        // withdrawal succeeds, fails or errors.
                        withdrawPresenter.showProgress(hostContext, "提交申请中，请稍候...");
                        String amount = amountInput.getText().toString();
                        // Submits the cardId chosen for this page, whether it came from the intent
                        // or from the card list.
                        withdrawPresenter.withdraw(String.valueOf(cardId), amount);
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
        // Only a dialog that was opened at least once exists here, and it is dismissed as the
        // activity is destroyed.
        if (cardholderDialog != null) {
            cardholderDialog.dismiss();
        }
    }
}
