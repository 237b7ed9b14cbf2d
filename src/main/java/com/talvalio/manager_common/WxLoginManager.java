/*
 * Handles WeChat sign-in steps: turning an authorization code into an openid, logging in by code,
 * binding a phone to an openid, unbinding WeChat from the current account and saving a login
 * result. fetchOpenId, bindPhone and loginByCode send no token, while unbindWeChat sends the one
 * stored in UserPrefs. Each request reports to its own listener, read when the response arrives.
 * Every error callback tells NoConnectionError (MSG_NO_NETWORK) apart from other errors
 * (MSG_NET_ERROR). loginByCode only reports its result, so the caller must pass the model to
 * saveLogin for it to be stored.
 */
package com.talvalio.manager_common;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.talvalio.LoginDataSaver;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibLoginModel;
import com.melvolor.models.WXLoginGetOpenID;

import java.util.HashMap;
import java.util.Map;

public class WxLoginManager {

    private OpenIdListener openIdListener;
    private WxLoginListener wxLoginListener;
    private BindListener bindListener;
    private CodeLoginListener codeLoginListener;

    /**
     * Success needs code 0 and a non-null data bean; code 0 with null data gives MSG_DATA_EMPTY.
     * The openid inside the bean is passed on unchecked and may itself be null.
     */
    public void fetchOpenId(String code){
        ApiRequests.getWeixinOpenId(code, new Response.Listener<WXLoginGetOpenID>() {
            @Override
            public void onResponse(WXLoginGetOpenID response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        WXLoginGetOpenID.DataBean data = response.getData();
                        if (data != null) {
                            if (openIdListener != null) {
                                openIdListener.onSuccess(data.getOpenid());
                            }
                        } else {
                            if (openIdListener != null) {
                                openIdListener.onFailure(AppContext.MSG_DATA_EMPTY);
                            }
                        }
                    } else {
                        if (openIdListener != null) {
                            openIdListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (openIdListener != null) {
                        openIdListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (openIdListener != null) {
                        openIdListener.onFailure(AppContext.MSG_NO_NETWORK);
                    }
                } else {
                    if (openIdListener != null) {
                        openIdListener.onFailure(AppContext.MSG_NET_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Null is ignored, so a loginByCode result can be passed in without checking. Any other model
     * goes to LoginDataSaver whatever its code.
     */
    public void saveLogin(LibLoginModel data){
        if (data != null) {
            LoginDataSaver.getInstance().saveLoginData(data);
        }
    }

    public void bindPhone(String openid, String phone){
        // The values are joined without encoding into a string, not a map. For example, openid
        // "o1" and phone "138" give "&openid=o1&phone=138".
        String url = "&openid=" + openid + "&phone=" + phone;
        ApiRequests.bindWeixin(url, new Response.Listener<WXLoginGetOpenID>() {
            @Override
            public void onResponse(WXLoginGetOpenID response) {
                if (response != null) {
                    // Any non-null response counts as delivered: its code and message go to
                    // onSuccess for the listener to judge. This method reports to wxLoginListener,
                    // not bindListener.
                    if (wxLoginListener != null) {
                        wxLoginListener.onSuccess(response.getCode(), response.getMessage(), response.getData());
                    }
                } else {
                    if (wxLoginListener != null) {
                        wxLoginListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (wxLoginListener != null) {
                        wxLoginListener.onFailure(AppContext.MSG_NO_NETWORK);
                    }
                } else {
                    if (wxLoginListener != null) {
                        wxLoginListener.onFailure(AppContext.MSG_NET_ERROR);
                    }
                }
            }
        });
    }

    public void unbindWeChat(){
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.unbindWeixin(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    // Unbinding reports to bindListener and, unlike bindPhone and loginByCode,
                    // treats only code 0 as success.
                    if (response.getCode() == 0) {
                        if (bindListener != null) {
                            bindListener.onSuccess();
                        }
                    } else {
                        if (bindListener != null) {
                            bindListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (bindListener != null) {
                        bindListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (bindListener != null) {
                        bindListener.onFailure(AppContext.MSG_NO_NETWORK);
                    }
                } else {
                    if (bindListener != null) {
                        bindListener.onFailure(AppContext.MSG_NET_ERROR);
                    }
                }
            }
        });
    }

    public void loginByCode(String code){
        ApiRequests.weixinLogin(code, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel response) {
                if (response != null) {
                    // As in bindPhone, the code is not checked here. onSuccess gets the code,
                    // message and full model, and onFailure fires only for a null response or a
                    // transport error.
                    if (codeLoginListener != null) {
                        codeLoginListener.onSuccess(response.getCode(), response.getMessage(),response);
                    }
                } else {
                    if (codeLoginListener != null) {
                        codeLoginListener.onFailure(AppContext.MSG_DATA_ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (codeLoginListener != null) {
                        codeLoginListener.onFailure(AppContext.MSG_NO_NETWORK);
                    }
                } else {
                    if (codeLoginListener != null) {
                        codeLoginListener.onFailure(AppContext.MSG_NET_ERROR);
                    }
                }
            }
        });
    }

    public void setOpenIdListener(OpenIdListener openIdListener) {
        this.openIdListener = openIdListener;
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setWxLoginListener(WxLoginListener wxLoginListener) {
        this.wxLoginListener = wxLoginListener;
    }

    public void setCodeLoginListener(CodeLoginListener codeLoginListener){
        this.codeLoginListener=codeLoginListener;
    }

    public interface OpenIdListener {
        void onSuccess(String openid);

        void onFailure(String msg);
    }

    /**
     * onSuccess fires for any server code, so the listener decides between success and failure by
     * comparing code itself.
     */
    public interface CodeLoginListener{
        void onSuccess(int code, String msg, LibLoginModel data);

        void onFailure(String msg);
    }

    public interface BindListener {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * Receives bindPhone results, with data possibly null because the bean is passed through
     * unchecked.
     */
    public interface WxLoginListener {
        void onSuccess(int code, String msg, WXLoginGetOpenID.DataBean data);

        void onFailure(String msg);
    }

}
