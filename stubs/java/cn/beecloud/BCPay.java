// A plain stand-in for BeeCloud's payment entry (cn.beecloud.BCPay): no payment channel is installed,
// so every request answers unpaid (FAIL), unless a test's own call to setPaidForTest answers paid.
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {
    private static BCPay instance;
    private static boolean paidForTest;
    public static PayParams lastRequest;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) instance = new BCPay();
        return instance;
    }

    /** Only tests call this: the next requests answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    public static void detachWechat() {
    }

    public static void clear() {
        instance = null;
    }

    public void reqPaymentAsync(PayParams params, BCCallback callback) {
        lastRequest = params;
        BCPayResult result = paidForTest
                ? new BCPayResult(BCPayResult.RESULT_SUCCESS, 0, "", "")
                : new BCPayResult(BCPayResult.RESULT_FAIL, -1, "FAIL_PLUGIN_NOT_INSTALLED", "no payment channel here");
        if (callback != null) callback.done(result);
    }
}
