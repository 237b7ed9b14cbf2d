/*
 * Starts WeChat app payments. One lazily created instance registers the app with the WeChat SDK
 * once. pay then turns server-issued order data into a PayReq and sends it to the WeChat client,
 * or shows a toast when the client is missing.
 */
package com.dorlelor.util;

import android.content.Context;

import com.dorlelor.R;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ToastUtils;
import com.melvolor.models.LibWXPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayUtils {
    private Context context;
    private static WxPayUtils instance;
    private String appId;
    private IWXAPI wxApi;

    private WxPayUtils(Context context) {
        this.context=context;
        registerApp();
    }

    /**
     * The Context given on the first call is kept for the instance's lifetime; later calls ignore
     * their argument.
     */
    public static WxPayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayUtils(context);
        }
        return instance;
    }

    private void registerApp() {
        //微信app_id
        appId = PreferenceHelper.getInstance(context).getString("app_id_wx", AppConfigHolder.getInstance().getDefaultWxAppId());
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
        Logger.info("msgWeixinUtils", "registerApp");
        Logger.info("tag", "WeChatAppId:" + appId);
    }

    public void pay(LibWXPay.DataBean data) {
            if (wxApi.isWXAppInstalled()) {
                final PayReq request =new  PayReq();
                request.appId = appId;
                request.partnerId = data.getMch_id();
                request.prepayId = data.getPrepay_id();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = data.getNonce_str();
                // The server's time value is sent as its decimal string form.
                request.timeStamp = String.valueOf(data.getTime());
                request.sign = data.getSign();
                wxApi.sendReq(request);
            } else {
                ToastUtils.showFailToast(context.getString(R.string.no_install_wx));
            }
        }
}
