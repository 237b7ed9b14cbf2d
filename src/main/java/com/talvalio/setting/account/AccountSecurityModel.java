/*
 * Sends a password change or a phone rebinding to the server with the stored user token, and
 * reports the outcome to the callback registered through the matching setter. Both request methods
 * follow one path: build a parameter map, pass it to ApiRequests, then sort the reply. A null
 * reply and a transport error produce fixed messages, code 0 means success, and any other code
 * forwards the server's message. The callback fields are read only when a reply arrives, so the
 * callback in place at that moment receives the result. The two track methods cancel pending
 * requests by tag through the shared RequestManager.
 */
package com.talvalio.setting.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码和绑定手机的数据请求类
 */
public class AccountSecurityModel {
    /**
     * 修改密码的数据回调
     */
    public interface PasswordCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * 绑定手机的数据回调
     */
    public interface PhoneChangeListener {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Read inside the reply listeners, not when the request is sent, so replacing or clearing it
     * while a request is pending changes who hears the result; while null, outcomes are dropped.
     */
    private PasswordCallback passwordChangeListener;
    private PhoneChangeListener phoneChangeListener;

    /**
     * 取消修改密码的请求
     */
    public void trackPasswordClick() {
        // Cancels whatever the shared RequestManager holds under this tag string; it does not
        // touch the phone tag.
        RequestManager.getInstance().cancelAll("app_update_password");
    }

    /**
     * 取消修改手机的请求
     */
    public void trackPhoneClick() {
        RequestManager.getInstance().cancelAll("app_update_phone");
    }

    /**
     * 修改密码
     */
    public void changePassword(String newPass) {
        Map<String, String> params = new HashMap<>();
        // The token is read at call time, so a request sent after logout or a token refresh
        // carries whatever UserPrefs holds at that moment.
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("new_password", newPass);

        ApiRequests.updatePassword(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                // A null reply is reported as a failure instead of being dereferenced below.
                if (null == response) {
                    if (null != passwordChangeListener) {
                        passwordChangeListener.onError("数据请求失败！无应答~");
                    }
                } else {
                    // Only code 0 counts as success; for example, a reply with code 1 goes to
                    // onError with the server's message text.
                    if (0 == response.getCode()) {
                        if (null != passwordChangeListener) {
                            passwordChangeListener.onSuccess();
                        }
                    } else {
                        if (null != passwordChangeListener) {
                            passwordChangeListener.onError(response.getMessage());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != passwordChangeListener) {
                    passwordChangeListener.onError("数据请求错误！服务器通信翻车啦~");
                }
                // Logging happens even when no callback is set; a null error message is
                // concatenated as the text "null".
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * 绑定手机
     */
    public void changePhone(String oldPhone, String newPhone) {
        Map<String, String> params = new HashMap<>();
        // Same shape as changePassword, but the server receives both the old and the new number.
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("old_phone", oldPhone);
        params.put("new_phone", newPhone);

        ApiRequests.updatePhone(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (null == response) {
                    if (null != phoneChangeListener) {
                        phoneChangeListener.onError("数据请求失败！无应答~");
                    }
                } else {
                    if (0 == response.getCode()) {
                        if (null != phoneChangeListener) {
                            phoneChangeListener.onSuccess();
                        }
                    } else {
                        if (null != phoneChangeListener) {
                            phoneChangeListener.onError(response.getMessage());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != phoneChangeListener) {
                    phoneChangeListener.onError("数据请求错误！服务器通信翻车啦~");
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Replaces any earlier callback; pass null to stop receiving outcomes.
     */
    public void setPasswordChangeListener(PasswordCallback passwordChangeListener) {
        this.passwordChangeListener = passwordChangeListener;
    }

    public void setPhoneChangeListener(PhoneChangeListener phoneChangeListener) {
        this.phoneChangeListener = phoneChangeListener;
    }
}
