/*
 * Wraps the BeeCloud payment SDK to pay a bill through Alipay or WeChat Pay from an Activity, and
 * asks the app server for a WeChat order. init must run before pay or showProgress: it stores the
 * Activity, registers the BeeCloud app id and secret read from preferences, sets up WeChat pay and
 * builds the progress dialog. pay sends an async request whose result arrives in the bcCallback
 * field, which reports to the PayResultListener. requestWechatOrder reports separately through the
 * PayOrderCallback. release clears SDK state and detaches WeChat only if the last pay call chose
 * it.
 */
package com.talvalio.manager_common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibWXPay;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.R;

public class PaymentManager {
    private Activity activity;
    /**
     * Channel code of the most recent pay call (0 Alipay, 1 WeChat); release reads it to decide
     * whether to detach WeChat, and it is 0 until pay runs.
     */
    private int payType;
    private ProgressDialog progressDialog;
    private PayResultListener resultListener;

    /**
     * Keys come from shared preferences and fall back to the given defaults when unset; sandbox
     * mode is switched off before the id and secret are registered.
     */
    private void initBeeCloud(Activity activity) {
        String beeCloudAppKey = PreferenceHelper.getInstance(activity).getString("BeeCloud_app_key", "YOUR_BEECLOUD_APP_KEY");
        String beeCloudAppSecret = PreferenceHelper.getInstance(activity).getString("BeeCloud_app_secret", "YOUR_BEECLOUD_APP_SECRET");
        String beeCloudAppTestSecret = PreferenceHelper.getInstance(activity).getString("BeeCloud_app_test_secret", "YOUR_BEECLOUD_APP_TEST_SECRET");
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret(beeCloudAppKey, beeCloudAppSecret);
        String wechatResult = BCPay.initWechatPay(activity, AppConfigHolder.getInstance().getConfig().getWechatAppId());
        // A non-null result is treated as a WeChat setup error and is only logged, so init still
        // goes on to build the progress dialog.
        if (wechatResult != null) {
            Logger.error("msgmsg", "微信初始化失败：" + wechatResult);
        }
    }

    /**
     * Can be called before init: a null dialog is skipped.
     */
    public void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    /**
     * Receiver for requestWechatOrder outcomes; it is read when the reply arrives, so it may be
     * set after the request starts, and a null value drops the result.
     */
    private PayOrderCallback orderCallback;


    //向服务端请求支付订单
    public void requestWechatOrder(String matchId, String price) {
        // The current user id is sent as open_id together with the project id and price strings
        // exactly as given.
        Map<String, String> param = new HashMap<>();
        param.put("open_id", UserPrefs.getInstance().getUserId());
        param.put("project_id", matchId);
        param.put("price", price);
        ApiRequests.createOrder(param, new Response.Listener<LibWXPay>() {
            @Override
            public void onResponse(LibWXPay wxPayResponse) {
                // Checks run in order: a null reply gives emptyResponseMsg, a nonzero code gives
                // the server message, code 0 with no data gives emptyDataMsg, and only code 0 with
                // data delivers the order.
                if (wxPayResponse != null) {
                    if (wxPayResponse.getCode() == 0) {
                        if (wxPayResponse.getData() != null) {
                            if (orderCallback != null) {
                                orderCallback.onOrderReceived(wxPayResponse.getData());
                            }
                        } else {
                            if (orderCallback != null) {
                                orderCallback.onOrderError(AppContext.emptyDataMsg);
                            }
                        }
                    } else {
                        if (orderCallback != null) {
                            orderCallback.onOrderError(wxPayResponse.getMessage());
                        }
                    }
                } else {
                    if (orderCallback != null) {
                        orderCallback.onOrderError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley failure, including no connection, maps to the single netErrorMsg
                // text.
                if (orderCallback != null) {
                    orderCallback.onOrderError(AppContext.netErrorMsg);
                }
                Logger.error("tag", "volleyError:" + volleyError);
            }
        });
    }

    public void init(Activity activity) {
        // The stored activity is later used for the SDK instance, toasts and runOnUiThread in the
        // result callback.
        this.activity = activity;
        //初始化支付
        initBeeCloud(activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.basetxt_please_nt_jump3230));
        progressDialog.setIndeterminate(true);
        // The dialog is indeterminate and can be dismissed by the user with back.
        progressDialog.setCancelable(true);
    }

    /**
     * 释放支付资源
     */
    public void release() {
        try {
            // Detaches WeChat only when the last pay call used channel 1, then clears the SDK. Any
            // exception is printed and swallowed, so release does not throw during teardown.
            if (payType == 1) {
                BCPay.detachWechat();
            }
            BCPay.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOrderCallback(PayOrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }


    public interface PayOrderCallback {
        void onOrderReceived(LibWXPay.DataBean orderDetail);

        void onOrderError(String message);
    }

    public void setResultListener(PayResultListener resultListener) {
        this.resultListener = resultListener;
    }


    public interface PayResultListener {

        void onRequestEnd(); //支付请求结束时回调

        void onSuccess(); //支付成功时回调

        void onFailure(String errorMsg); //支付失败时回调

        void onCancel(); //取消支付时回调
    }

    public void showProgress() {
        // Throws NullPointerException if init has not yet built the dialog.
        progressDialog.show();
    }

    public void pay(final String billNum, int amount, int weChat) {
        // Recorded before the switch, so release sees the code even when it matches no channel.
        payType = weChat;
        Logger.debug("amount" + amount);
        // The channel is chosen by code: 0 is Alipay, 1 is WeChat. Any other value sends nothing
        // and calls no listener. amount goes straight into billTotalFee as an int.
        switch (weChat) {
            case 0:  //支付宝支付
                BCPay.PayParams aliPayParams = new BCPay.PayParams();
                aliPayParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                aliPayParams.billTitle = AppContext.context.getResources().getString(R.string.basetxt_androidpayment2221);
                aliPayParams.billTotalFee = amount;
                aliPayParams.billNum = billNum;
                BCPay.getInstance(activity).reqPaymentAsync(aliPayParams, (BCCallback) bcCallback);
                break;
            case 1:  //微信支付
                // If WeChat is missing or cannot pay, no request is sent. The user gets a toast
                // and only onRequestEnd fires, so callers can close their progress UI; onSuccess,
                // onFailure and onCancel are not called.
                if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
                    BCPay.PayParams wxParams = new BCPay.PayParams();
                    wxParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    wxParams.billTitle = AppContext.context.getResources().getString(R.string.basetxt_andrew_payment2018);
                    wxParams.billTotalFee = amount;
                    wxParams.billNum = billNum;
                    BCPay.getInstance(activity).reqPaymentAsync(wxParams, (BCCallback) bcCallback);
                } else {
                    Toast.makeText(activity, AppContext.context.getResources().getString(R.string.basetxt_you_havpported7857), Toast.LENGTH_LONG).show();
                    if (resultListener != null) {
                        resultListener.onRequestEnd();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 支付结果回调处理
     */
    BCCallback bcCallback = new BCCallback() {

        // onRequestEnd is called directly on the thread the SDK uses for done, ahead of the
        // UI-thread work. Toasts and the other listener calls are posted through the activity that
        // init stored.
        @Override
        public void done(final BCResult baseResult) {
            // The cast relies on the SDK passing a BCPayResult for payment requests.
            final BCPayResult bcPayResult = (BCPayResult) baseResult;
            if (resultListener != null) {
                resultListener.onRequestEnd();
            }
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String result = bcPayResult.getResult();
                    // Result strings map as follows: SUCCESS goes to onSuccess and CANCEL to
                    // onCancel. FAIL goes to onFailure with an error text, and UNKNOWN or any
                    // other value goes to onFailure with an empty string. On CANCEL the listener
                    // runs before the toast; in the other branches the toast comes first.
                    if (result.equals("SUCCESS")) {
                        Toast.makeText(activity, AppContext.context.getResources().getString(R.string.basetxt_payment_success1512), Toast.LENGTH_LONG).show();
                        if (resultListener != null) {
                            resultListener.onSuccess();
                        }

                    } else if (result.equals("CANCEL")) {
                        if (resultListener != null) {
                            resultListener.onCancel();
                        }
                        Toast.makeText(activity, AppContext.context.getResources().getString(R.string.basetxt_cancellpayment2312), Toast.LENGTH_LONG).show();
                    } else if (result.equals("FAIL")) {
                        // The error text is a fixed prefix followed by the error code, message and
                        // detail, joined by " # "; for code 3, message M and detail D it ends in
                        // "3 # M # D".
                        String error = "支付失败, 原因: " + bcPayResult.getErrCode() + " # "
                                + bcPayResult.getErrMsg() + " # "
                                + bcPayResult.getDetailInfo();
                        // When the message is PAY_FACTOR_NOT_SET and the detail starts with a
                        // localized resource text, the joined text is replaced by another
                        // localized message. That replacement is what onFailure then receives.
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") &&
                                bcPayResult.getDetailInfo().startsWith(AppContext.context.getResources().getString(R.string.basetxt_alipay_rameter1615))) {
                            // 支付宝参数没有配置
                            error = AppContext.context.getResources().getString(R.string.basetxt_paymentenience150129);
                        }
                        Toast.makeText(activity, AppContext.context.getResources().getString(R.string.basetxt_failure_to_pay1412), Toast.LENGTH_LONG).show();
                        Logger.error("msgsmg", error);
                        if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")) {
                            // 未安装支付插件时不做额外处理
                        }
                        if (resultListener != null) {
                            resultListener.onFailure(error);
                        }
                    } else if (result.equals("UNKNOWN")) {
                        Toast.makeText(activity, AppContext.context.getResources().getString(R.string.basetxt_order_sunknown2018), Toast.LENGTH_LONG).show();
                        if (resultListener != null) {
                            resultListener.onFailure("");
                        }
                    } else { // invalid ret
                        Toast.makeText(activity, "invalid return", Toast.LENGTH_LONG).show();
                        if (resultListener != null) {
                            resultListener.onFailure("");
                        }
                    }
                }
            });

        }

    };
}
