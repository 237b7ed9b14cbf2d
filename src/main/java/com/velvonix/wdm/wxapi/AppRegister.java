/*
 * Broadcast receiver that registers the app with the WeChat SDK whenever it receives a broadcast,
 * whatever the intent's content.
 */
package com.velvonix.wdm.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An app id stored under "app_id_wx" in preferences takes precedence; the configured
        // WeChat app id is used only when none is stored.
        String wechatId= PreferenceHelper.getInstance(context).getString("app_id_wx", AppConfigHolder.getConfigManager().getWxAppId());
        Logger.info("tag","WeChatAppId:"+wechatId);
        // Passing false means the SDK does not check the app's signature.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, wechatId, false);
        api.registerApp(wechatId);
    }
}
