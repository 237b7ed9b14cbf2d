/*
 * Sends login, registration and token-validation requests through ApiRequests and routes each
 * result by a tag, "login", "register" or "validate", to LoginListener or ValidateListener. Every
 * non-null LibLoginModel response is saved through LoginDataSaver; code 0 dispatches success, and
 * any other code dispatches failure with the server's message. After each success,
 * refreshLoginState sends a validateServer request with the stored token and records the outcome
 * through UserPrefs.setUserServer, with the requesting flag keeping one such request in flight at
 * a time. release asks RequestManager to cancel requests under the "app_validate_user" tag.
 */
package com.talvalio.login.request;

import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.network.RequestManager;
import com.talvalio.ApiRequests;
import com.talvalio.LoginDataSaver;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibLoginModel;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.R;

public class LoginRequester {

    /**
     * Public and also assigned by setListener; a null value silently drops login and register
     * results.
     */
    public LoginListener listener;

    private ValidateListener validateListener; //验证监听

    /**
     * Set before the server check is sent and cleared in both of its callbacks. While it is true,
     * further refreshLoginState calls send nothing.
     */
    private boolean requesting; //是否正在请求验证用户

    //错误响应
    private void handleError(String tag, VolleyError volleyError) {
        // NoConnectionError gets its own message; every other Volley error falls back to the
        // default one.
        String message = AppContext.defaultErrorMessage;
        if (volleyError instanceof NoConnectionError) {
            message = AppContext.noConnectionMessage;
        }
        dispatchFailure(tag, message);
        Logger.error("tag", tag + " errorInfo:" + volleyError.getMessage());
    }

    //回调失败响应，tag：login,register,validate
    private void dispatchFailure(String tag, String message) {
        // Unknown tags, or a missing listener for the tag, drop the failure with no other effect.
        switch (tag) {
            case "login":
                if (listener != null) {
                    listener.onLoginError(message);
                }
                break;
            case "register":
                if (listener != null) {
                    listener.onRegisterError(message);
                }
                break;
            case "validate":
                if (validateListener != null) {
                    validateListener.onValidateError(message);
                }
                break;
            default:
                break;
        }
    }

    private void handleLoginModel(String tag, LibLoginModel data) {
        if (data != null) {
            // Saved before the code is checked, so a response with a non-zero code is stored too.
            LoginDataSaver.getInstance().saveLoginData(data);
            if (data.getCode() == 0) {
                dispatchSuccess(tag);
            } else {
                dispatchFailure(tag, data.getMessage());
            }
        } else {
            // A null body is reported as a failure with AppContext.nullResponseMessage.
            dispatchFailure(tag, AppContext.nullResponseMessage);
        }
    }

    //成功类型进行响应
    private void dispatchSuccess(String tag) {
        switch (tag) {
            case "login":
                if (listener != null) {
                    listener.onLoginSuccess();
                }
                break;
            case "register":
                if (listener != null) {
                    listener.onRegisterSuccess();
                }
                break;
            case "validate":
                if (validateListener != null) {
                    validateListener.onValidateSuccess();
                }
                break;
            default:
                break;
        }
        // Runs after every success, including a "validate" success, but only after the listener
        // has been called.
        refreshLoginState();
    }

    //刷新检测登录状态
    private void refreshLoginState() {
        if (!requesting) {
            requesting = true;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserPrefs.getInstance().getToken());
            ApiRequests.validateServer(params, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel netModel) {
                    requesting = false;
                    if (netModel != null) {
                        // Only code 0 marks the user server as true. Any other code, a null model
                        // or a network error sets it to false.
                        if (netModel.getCode() == 0) {
                            UserPrefs.getInstance().setUserServer(true);
                        } else {
                            UserPrefs.getInstance().setUserServer(false);
                        }
                    } else {
                        UserPrefs.getInstance().setUserServer(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    requesting = false;
                    Logger.error("tag", "volleyError:" + volleyError);
                    UserPrefs.getInstance().setUserServer(false);
                }
            });
        }
    }

    public void release() {
        // Requests sent by this class are not cancelled here unless they carry this tag.
        RequestManager.getInstance().cancelAll("app_validate_user");
    }

    //登录：phone,code
    public void loginWithCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Sends an empty password with type "code"; in this map, only phone identifies the user.
        params.put("password", "");
        params.put("type", "code");
        requestLogin(params);
    }

    //登录：phone,password
    public void loginWithPassword(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("type", "password");
        requestLogin(params);
    }

    //请求登录
    public void requestLogin(Map<String, String> params) {
        ApiRequests.login(params, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel loginModel) {
                handleLoginModel("login", loginModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError("login", volleyError);
            }
        });
    }

    public void register(String phone, String password, String nickName, String gender, String birthday, String openid, String imgUrl) {
        // A missing phone or password is reported through onRegisterError from a string resource,
        // and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            if (listener != null) {
                listener.onRegisterError("" + AppContext.context.getResources().getString(R.string.wdmtxt_login_phone_null));
            }
            return;
        }

        if (TextUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onRegisterError("" + AppContext.context.getResources().getString(R.string.wdmtxt_login_password_null));
            }
            return;
        }

        if (TextUtils.isEmpty(nickName)) {
            // Only the nickname is defaulted; gender, birthday, openid and imgUrl go into the map
            // exactly as passed, null included.
            nickName = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("nick_name", nickName);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("openid", openid);
        params.put("head_image", imgUrl);

        ApiRequests.register(params, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel loginModel) {
                handleLoginModel("register", loginModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError("register", volleyError);
            }
        });
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void setValidateListener(ValidateListener validateListener) {
        this.validateListener = validateListener;
    }

    //验证用户
    public void validateUser() {
        // Uses the token stored in UserPrefs. The result goes to ValidateListener, and a success
        // also triggers refreshLoginState.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.validateUser(params, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel loginModel) {
                handleLoginModel("validate", loginModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError("validate", volleyError);
            }
        });
    }

    /**
     * 登录结果监听接口类
     */
    public interface LoginListener {

        void onLoginSuccess();

        void onLoginError(String errorInfo);

        void onRegisterSuccess();

        void onRegisterError(String errorInfo);
    }

    /**
     * 验证监听接口类
     */
    public interface ValidateListener {
        /**
         * 验证成功。
         */
        void onValidateSuccess();

        /**
         * 验证失败。
         *
         * @param errorInfo 错误信息
         */
        void onValidateError(String errorInfo);
    }


}
