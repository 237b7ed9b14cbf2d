/*
 * Takes payment for one created order through the BeeCloud SDK. initIntent reads the order number,
 * title and price. initView shows the price and, only when the order number is non-empty,
 * initializes BeeCloud and the progress dialog; without that dialog the pay button does nothing.
 * The chosen channel is kept in the global AppGlobals.bootStage: the channel rows set it, each
 * resume mirrors it into the radios, and startPay and closePay read it. The price is sent in
 * cents, and paymentCallback closes the screen only on success.
 */
package com.talvalio.malls.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.view_common.MSelectedRedio;
import com.dorlelor.views.view_dialog.ReportConfirmDialog;

import org.cocos2dx.lib.R;

import java.util.Locale;

public class MallPayActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;

    private TitleLayout titleLayout;
    private RelativeLayout headerLayout;
    private TextView amountText;
    private TextView subjectText;
    private TextView channelTipText;
    private RelativeLayout aliPayLayout;
    private ImageView aliPayIcon;
    private TextView aliPayText;
    private MSelectedRedio aliPayRadio;
    private RelativeLayout wechatLayout;
    private ImageView wechatIcon;
    private TextView wechatText;
    private MSelectedRedio wechatRadio;
    private RelativeLayout otherPayLayout;
    private ImageView otherPayIcon;
    private TextView otherPayText;
    private MSelectedRedio otherPayRadio;
    private TextView payButton;

    /**
     * Created only by initBeeCloud, so it stays null when the order number is empty; the pay
     * button checks it before paying.
     */
    private ProgressDialog progressDialog;

    private String goodsId;                 //同时作为billNum
    private String checkstandTitle;         //同时作为billTitle
    private float goodsPrice;               //商品价格

    /**
     * 初始化BeeCloud
     */
    private void initBeeCloud() {
        // The app id and secret come from preferences, with fixed fallback text when a key is
        // missing.
        String beeCloudAppId = PreferenceHelper.getInstance(context).getString("BeeCloud_app_key", "YOUR_BEECLOUD_APP_ID");
        String beeCloudSecret = PreferenceHelper.getInstance(context).getString("BeeCloud_app_secret", "YOUR_BEECLOUD_APP_SECRET");
        PreferenceHelper.getInstance(context).getString("BeeCloud_app_test_secret", "YOUR_BEECLOUD_TEST_SECRET");

        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret(beeCloudAppId, beeCloudSecret);
        // initWechatPay returns null on success and an error reason otherwise; a failure is only
        // logged, and setup continues.
        String reason = BCPay.initWechatPay(context, AppConfigHolder.getInstance().getAppConfig().getWxAppId());
        if (reason != null) {
            Logger.error("msgmsg", "微信初始化失败：" + reason);
        }

        //定义对话框
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.basetxt_please_se_wait4836));
        progressDialog.setIndeterminate(true);
        // The user can cancel the dialog; it is also dismissed by paymentCallback and by the
        // refused WX_APP branch of startPay.
        progressDialog.setCancelable(true);
    }

    /**
     * @param type 0支付宝 1微信 其他值为其他支付
     */
    private void selectPayType(int type) {
        // Exactly one radio ends up selected; any type other than 0 or 1, such as 2, selects the
        // other-pay radio.
        if (type == 0) {
            aliPayRadio.setSelected(true);
            wechatRadio.setSelected(false);
            otherPayRadio.setSelected(false);
        } else if (type == 1) {
            aliPayRadio.setSelected(false);
            wechatRadio.setSelected(true);
            otherPayRadio.setSelected(false);
        } else {
            aliPayRadio.setSelected(false);
            wechatRadio.setSelected(false);
            otherPayRadio.setSelected(true);
        }
    }

    /**
     * Receives the SDK's payment result. The progress dialog is dismissed right away, and the rest
     * runs on the UI thread because it shows toasts and may finish the activity. SUCCESS shows a
     * toast, logs an analytics event with the order number and price, and closes the screen.
     * CANCEL, FAIL, UNKNOWN and any other value only show a toast, so the user stays here and can
     * try again.
     */
    BCCallback paymentCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            // Cast to BCPayResult to read its status, error code, message and detail.
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            progressDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = bcPayResult.getResult();
                    if (result.equals("SUCCESS")) {
                        Toast.makeText(context, getString(R.string.basetxt_payment_success1512), Toast.LENGTH_LONG).show();
                        String orderInfo = "orderId：" + goodsId + "；goodsPrice：" + String.valueOf(goodsPrice);
                        Analytics.trackEventWithLabel(context, "goods_buysuccess", orderInfo);
                        closePay();
                    } else if (result.equals("CANCEL")) {
                        Toast.makeText(context, getString(R.string.basetxt_user_capayment2218), Toast.LENGTH_LONG).show();
                    } else if (result.equals("FAIL")) {
                        String showText = getString(R.string.show_pay_fail_reason) + bcPayResult.getErrCode() +
                                " # " + bcPayResult.getErrMsg() +
                                " # " + bcPayResult.getDetailInfo();
                        // For a PAY_FACTOR_NOT_SET error whose detail starts with the given
                        // resource string, the composed error text is replaced by a dedicated
                        // message.
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") && bcPayResult.getDetailInfo().startsWith(getString(R.string.basetxt_alipay_rameter1615))) {
                            showText = getString(R.string.basetxt_paymentenience150129);
                        }
                        Toast.makeText(context, showText, Toast.LENGTH_LONG).show();
                        Logger.error("msgsmg", showText);
                        bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED");
                    } else if (result.equals("UNKNOWN")) {
                        Toast.makeText(context, getString(R.string.basetxt_order_sunknown2018), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "invalid return", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };

    /***
     * 显示取消支付提示
     * */
    private void showCancelPayDialog() {
        // The confirm button leaves through closePay; the other button keeps the user on the
        // payment screen.
        ReportConfirmDialog dialog = new ReportConfirmDialog(context, getString(R.string.basetxt_are_youcashier4228),
                getString(R.string.basetxt_after_lpayment6966),
                getString(R.string.basetxt_continue_to_pay1512),
                getString(R.string.basetxt_to_resolve1012),
                0,
                0xffda6666,
                14);
        dialog.setListener(new ReportConfirmDialog.OnReportClickListener() {
            @Override
            public void onSureClick() {
                closePay();
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.showSized();
    }

    /**
     * Starts an asynchronous payment on the channel held in AppGlobals.bootStage, with amount in
     * cents and subjectID as the bill number. Stage 0 requests an ALI_APP bill and stage 1 a
     * WX_APP bill, and each replaces an empty subject with its own default title. Stage 2 and any
     * other value do nothing, so no progress dialog appears.
     */
    private void startPay(String subjectID, int amount, String subject) {
        Logger.debug("amount" + amount);
        switch (AppGlobals.bootStage) {
            case 0:
                progressDialog.show();
                if (TextUtils.isEmpty(subject)) {
                    subject = getString(R.string.basetxt_androidpayment2221);
                }
                BCPay.PayParams aliPayParams = new BCPay.PayParams();
                aliPayParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                aliPayParams.billTitle = subject;
                aliPayParams.billTotalFee = amount;//单位为分
                aliPayParams.billNum = subjectID;
                BCPay.getInstance(this).reqPaymentAsync(aliPayParams, paymentCallback);
                break;
            case 1:
                // The dialog is shown before the support check, so the refusal branch has to
                // dismiss it.
                progressDialog.show();
                Logger.debug("wxPay  isWXAppInstalledAndSupported:" + BCPay.isWXAppInstalledAndSupported() +
                        "  isWXPaySupported:" + BCPay.isWXPaySupported());
                // A WX_APP request is sent only when the SDK reports the app as installed and
                // payment as supported; otherwise a toast is shown and no request is made.
                if (BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {
                    if (TextUtils.isEmpty(subject)) {
                        subject = getString(R.string.basetxt_andrew_payment2018);
                    }
                    BCPay.PayParams wxParams = new BCPay.PayParams();
                    wxParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    wxParams.billTitle = subject;

                    wxParams.billTotalFee = amount;//单位为分
                    wxParams.billNum = subjectID;
                    BCPay.getInstance(this).reqPaymentAsync(wxParams, paymentCallback);
                } else {
                    Toast.makeText(this, getString(R.string.basetxt_you_havpported7857), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    /***
     * 关闭支付
     * */
    private void closePay() {
        // Detaches the WX handler only when stage 1 is selected, then clears SDK state; cleanup
        // exceptions are only printed, and finish runs after the try, so the screen closes either
        // way.
        try {
            if (AppGlobals.bootStage == 1) {
                BCPay.detachWechat();
            }
            BCPay.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_pay;
    }

    @Override
    public View getLoadView() {
        return null;
    }

    @Override
    public void initIntent() {
        context = this;
        Intent intent = getIntent();
        // The order number comes from the "goosId" key, exactly as spelled; a missing price
        // defaults to 0.
        goodsId = intent.getStringExtra("goosId");
        checkstandTitle = intent.getStringExtra("checkstand_title");
        goodsPrice = intent.getFloatExtra("price", 0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        titleLayout.leftIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelPayDialog();
            }
        });

        // Channel rows route to onClick, which records the choice in the global stage.
        wechatLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty order number, initBeeCloud never ran, so there is no dialog and no
                // payment attempt.
                if (progressDialog == null) {
                    return;
                }
                // The price is converted to whole cents and rounded to the nearest cent; for
                // example, 15.5 becomes 1550.
                startPay(goodsId, Math.round(goodsPrice * 100), checkstandTitle);
            }
        });
    }

    @Override
    public void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.setTitleLayoutContent(null, R.drawable.fanhuijiantou, getString(R.string.basetxt_nine_caegister1815),
                null, 0);

        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        amountText = (TextView) findViewById(R.id.tv_price);
        // Formats the price with two decimals in the Chinese locale, so 15.5 shows as 15.50 after
        // the currency prefix.
        amountText.setText(getString(R.string.basetxt_rmb32) + String.format(Locale.CHINA, "%.2f", goodsPrice));
        subjectText = (TextView) findViewById(R.id.tv_subject);
        channelTipText = (TextView) findViewById(R.id.tv_account_mark_tip);
        aliPayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
        aliPayIcon = (ImageView) findViewById(R.id.iv_alipay);
        aliPayText = (TextView) findViewById(R.id.tv_alipay_text);
        aliPayRadio = (MSelectedRedio) findViewById(R.id.alipay_radio);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_wechat);
        wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
        wechatText = (TextView) findViewById(R.id.tv_wechat_text);
        wechatRadio = (MSelectedRedio) findViewById(R.id.wechat_radio);
        otherPayLayout = (RelativeLayout) findViewById(R.id.rl_otherpay);
        otherPayIcon = (ImageView) findViewById(R.id.iv_otherpay);
        otherPayText = (TextView) findViewById(R.id.tv_otherpay_text);
        otherPayRadio = (MSelectedRedio) findViewById(R.id.otherpay_radio);

        payButton = (TextView) findViewById(R.id.stv_pay);

        //隐藏支付宝
        aliPayLayout.setVisibility(View.GONE);

        // initBeeCloud also creates progressDialog, so an empty order number leaves payment
        // disabled.
        if (!TextUtils.isEmpty(goodsId)) {
            initBeeCloud();
        }
    }

    /**
     * Stores the choice in the global stage before updating the radios, so startPay and a later
     * onResume use the same channel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alipay:
                AppGlobals.bootStage = 0;
                selectPayType(0);
                break;
            case R.id.rl_wechat:
                AppGlobals.bootStage = 1;
                selectPayType(1);
                break;
            case R.id.rl_otherpay:
                AppGlobals.bootStage = 2;
                selectPayType(2);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the cancel confirmation instead of leaving directly, and the event is
        // consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showCancelPayDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Restores the radio selection from the global stage, so the radios match the channel startPay
     * will use after any pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectPayType(AppGlobals.bootStage);
    }
}
