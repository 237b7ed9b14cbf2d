/*
 * Activity that the WeChat SDK delivers login-authorization and share results to; handleIntent
 * dispatches them to onResp. For a successful login, the authorization code is exchanged through
 * WxLoginManager for an openid. The listeners from setupLoginCallbacks then bind the phone
 * (transaction "settingWX") or log in by code, and finish the activity. A share result only shows
 * a toast and finishes. The transaction field carries the request's tag from onResp to the openid
 * listener to choose between binding and login.
 */
package com.velvonix.wdm.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.base.baseview.ActivityStack;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.login.LoginNewActivity;
import com.talvalio.manager_common.WxLoginManager;
import com.melvolor.models.LibLoginModel;
import com.melvolor.models.WXLoginGetOpenID;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private WxLoginManager loginManager;
    private LoadingDialog loadingDialog;
    private Context activityContext;

    /**
     * Written in onResp and read later by the openid listener, after the network round trip.
     */
    private String transaction;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        activityContext = WXEntryActivity.this;
        String appid = AppConfigHolder.getConfigManager().getConfig().getWeChatAppId();
        Logger.info("tag", "WeChatAppId:" + appid);
        wxApi = WXAPIFactory.createWXAPI(this, appid, false);
        // The SDK parses the launch intent here, before super.onCreate, and calls onResp or onReq
        // on this activity.
        wxApi.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
        Logger.error("TAG", "WXEntryActivity onCreate(Bundle savedInstanceState)");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent matches the latest result; the IWXAPI created in
        // onCreate is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();// 返回微信终端触发请求的类型。
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp resp) {
        // Runs before the dialog is shown below. It creates the dialog and manager only once, but
        // it sets new listeners on every response.
        setupLoginCallbacks();
        Logger.info("tag", "test" + resp.errCode);
        Logger.info("tag", "transaction:" + resp.transaction +
                "  type:" + resp.getType());
        transaction = resp.transaction;
        String msg = "";
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//登录回调
            // The login branch starts with a failure message, so any errCode other than the three
            // handled here, or an OK response that is not a SendAuth.Resp, still shows a toast and
            // finishes.
            msg = "登录失败";
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK://用户同意
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp respOAuth = (SendAuth.Resp) resp;
                        String code = respOAuth.code;
                        String state = respOAuth.state;
                        Logger.info("tag", "inset:" + code);
                        Logger.info("tag", "inset:" + state);
                        // The authorization code is also kept globally in AppGlobals.channelName.
                        AppGlobals.channelName = code;
                        String progress;
                        // The progress text tells binding apart from login, using the same
                        // transaction test the openid listener applies later.
                        if (CommonUtils.isEqualOrBothEmpty(transaction, "settingWX")) {
                            progress = "绑定中...";
                        } else {
                            progress = "登录验证中...";
                        }
                        loadingDialog.showMessage(progress);
                        loginManager.fetchOpenId(code);
                        // Clearing the message keeps the activity open while the openid exchange
                        // runs; the listeners finish it.
                        msg = "";
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                    msg = "登录取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
                    msg = "登录被拒绝";
                    break;
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShortToastWithAppContext(msg);
                finishWithResult(0);
            }
        } else {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    msg = "分享成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = "分享取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    msg = "分享被拒绝";
                    break;
                default:
                    msg = "分享返回";
                    break;
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShortToastWithAppContext(msg);
            }
            // The share branch always finishes, including for unknown error codes.
            finishWithResult(0);
        }
    }

    /**
     * Only a positive code calls setResult; every caller here passes 0, so the activity finishes
     * with the default result.
     */
    private void finishWithResult(int resultCode) {
        if (resultCode > 0) {
            setResult(resultCode);
        }
        WXEntryActivity.this.finish();
    }

    private void setupLoginCallbacks() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loginManager == null) {
            loginManager = new WxLoginManager();
        }
        // A successful openid lookup starts the second request: bindPhone with the stored phone
        // number when the transaction matches "settingWX", otherwise loginByCode. A failure
        // dismisses the dialog, shows the message and finishes.
        loginManager.setOpenIdListener(new WxLoginManager.OpenIdListener() {
            @Override
            public void onSuccess(String openId) {
                if (CommonUtils.isEqualOrBothEmpty(transaction, "settingWX")) {
                    loginManager.bindPhone(openId, UserPrefs.getInstance().getPhone());
                } else {
                    loginManager.loginByCode(openId);
                }
            }

            @Override
            public void onFailure(String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Logger.error("tag", "获取微信openID失败：" + message);
                CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, message, null, 14);
                finishWithResult(0);
            }
        });

        loginManager.setCodeLoginListener(new WxLoginManager.CodeLoginListener() {
            @Override
            public void onSuccess(int code, String message, LibLoginModel model) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Code 0 saves the login, restarts the main screen and closes LoginNewActivity.
                // Code 2002 opens the login-info screen with the WeChat name, avatar, sex and
                // openid from the response. Any other code shows the server message.
                if (code == 0) {
                    loginManager.saveLogin(model);
                    ActivityLauncher.restartMain(WXEntryActivity.this, "WXEntryAct");
                    ActivityStack.getInstance().finishActivity(LoginNewActivity.class);
                    finishWithResult(0);
                } else if (code == 2002) {
                    // The model is used without a null check, and only its data is tested; missing
                    // data shows a failure toast instead of opening the screen.
                    LibLoginModel.DataBean data = model.getData();
                    if (data != null) {
                        String nickname = data.getWx_name();
                        String wx_head_url = data.getWx_headUrl();
                        int sex = data.getWx_sex();
                        String openid = data.getOpenid();
                        ActivityLauncher.openSetLoginInfoWithWx(WXEntryActivity.this, "WXEntryAct",
                                0, 1, openid, nickname, wx_head_url, sex);
                        finishWithResult(0);
                    } else {
                        CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, "验证失败：数据请求失败！空空如也~", null, 14);
                        finishWithResult(0);
                    }
                } else {
                    CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, message, null, 14);
                    finishWithResult(0);
                }
            }

            @Override
            public void onFailure(String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, message, null, 14);
                finishWithResult(0);
            }
        });

        // Results delivered to WxLoginListener are always followed by dismissing the dialog and
        // finishing, whether they report success, a non-zero code or a failure.
        loginManager.setWxLoginListener(new WxLoginManager.WxLoginListener() {
            @Override
            public void onSuccess(int code, String message, WXLoginGetOpenID.DataBean bean) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (code == 0) {
                    // On success the returned openid is stored as the WeChat openid. A null bean
                    // skips the store but still reports success.
                    if (bean != null) {
                        UserPrefs.getInstance().setOpenIdWx(bean.getOpenid());
                    }
                    CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.duigou, "绑定成功", null, 14);
                } else {
                    CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, message, null, 14);
                }
                finishWithResult(0);
            }

            @Override
            public void onFailure(String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, message, null, 14);
                finishWithResult(0);
            }
        });
    }


}
