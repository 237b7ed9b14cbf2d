// A stand-in for BeeCloud's payment entry (cn.beecloud). No payment channel can be reached here:
// every request is answered FAIL with FAIL_PLUGIN_NOT_INSTALLED, on a background thread as the SDK
// does. Only a test's own call to answerNextWith may make one request answer otherwise.
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {
    private static BCPay instance;
    private static String nextResult;
    private static boolean weChatInstalled;
    BCCallback payCallback;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    /** Registers the WeChat app id; null means no error. */
    public static String initWechatPay(Context context, String wechatAppId) {
        BCCache.getInstance().wxAppId = wechatAppId;
        return null;
    }

    /** There is no WeChat app on this machine unless a test puts one there. */
    public static synchronized boolean isWXAppInstalledAndSupported() {
        return weChatInstalled;
    }

    public static synchronized boolean isWXPaySupported() {
        return weChatInstalled;
    }

    /** For tests only: a WeChat app that can pay is (or isn't) on this phone; its answers stay unpaid. */
    public static synchronized void setWeChatInstalled(boolean installed) {
        weChatInstalled = installed;
    }

    public static void detachWechat() {
        BCCache.getInstance().wxAppId = null;
    }

    public static synchronized void clear() {
        instance = null;
    }

    /** For tests only: the result ("SUCCESS", "CANCEL", ...) the next request is answered with. */
    public static synchronized void answerNextWith(String result) {
        nextResult = result;
    }

    public void reqPaymentAsync(final PayParams params, final BCCallback callback) {
        final String result;
        synchronized (BCPay.class) {
            result = nextResult;
            nextResult = null;
        }
        payCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BCPayResult answer;
                if (params == null || params.billTotalFee == null || params.billTotalFee <= 0 || params.billNum == null) {
                    answer = new BCPayResult("FAIL", 1, "PAY_FACTOR_NOT_SET", "bill number and a positive total fee are needed");
                } else if (result != null) {
                    answer = new BCPayResult(result, 0, "", params.channelType + " " + params.billNum);
                } else {
                    answer = new BCPayResult("FAIL", 2, "FAIL_PLUGIN_NOT_INSTALLED", "no " + params.channelType + " payment here");
                }
                if (callback != null) {
                    callback.done(answer);
                }
            }
        }).start();
    }
}
