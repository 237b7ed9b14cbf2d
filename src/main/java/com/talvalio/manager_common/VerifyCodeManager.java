/*
 * Sends an SMS verification code to a phone number, and checks a code the user entered. Each is
 * one server request whose outcome goes to its own listener. The two flows share no state: sending
 * reports to the SmsSendCallback and checking reports to the VerifyCallback. Either listener may
 * be null, in which case its results are dropped. Network failures are split into a no-connection
 * text and a general network error text.
 */
package com.talvalio.manager_common;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeManager {

    //发送短信
    public void sendVerifyCode(String mobile, String verifyType) {
        // The phone number and verifyType are sent as "phone" and "type" exactly as given, with no
        // checks here.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("phone", mobile);
        parameters.put("type", verifyType);
        ApiRequests.sendSms(parameters, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                // Unlike checkVerifyCode, any non-null reply goes to onSmsResult with its raw code
                // and message, even when the code is nonzero, so the caller decides what success
                // means. Only a null reply goes to onSmsError.
                if (response != null) {
                    if (smsCallback != null) {
                        smsCallback.onSmsResult(response.getCode(),response.getMessage());
                    }
                } else {
                    if (smsCallback != null) {
                        smsCallback.onSmsError(AppContext.emptyResponseMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                // NoConnectionError gets noConnectionMsg; every other VolleyError, such as a
                // timeout, gets netErrorMsg.
                if (volleyError instanceof NoConnectionError) {
                    if (smsCallback != null) {
                        smsCallback.onSmsError(AppContext.noConnectionMsg);
                    }
                } else {
                    if (smsCallback != null) {
                        smsCallback.onSmsError(AppContext.netErrorMsg);
                    }
                }
            }
        });
    }


    /**
     * Sends the phone number with the entered code under "verify"; the server's code decides the
     * outcome.
     */
    public void checkVerifyCode(String mobile, String verify) {

        Map<String, String> parameter = new HashMap<>();
        parameter.put("phone", mobile);
        parameter.put("verify", verify);
        ApiRequests.verifySms(parameter, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    // Code 0 fires onVerifySuccess; a nonzero code passes the server message to
                    // onVerifyError, and a null reply passes emptyResponseMsg.
                    if (response.getCode() == 0) {
                        if (verifyCallback != null) {
                            verifyCallback.onVerifySuccess();
                        }
                    } else {
                        if (verifyCallback != null) {
                            verifyCallback.onVerifyError(response.getMessage());
                        }
                    }
                } else {
                    if (verifyCallback != null) {
                        verifyCallback.onVerifyError(AppContext.emptyResponseMsg);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
                // The same split as in sendVerifyCode: no connection gets noConnectionMsg, and any
                // other Volley failure gets netErrorMsg.
                if (error instanceof NoConnectionError) {
                    if (verifyCallback != null) {
                        verifyCallback.onVerifyError(AppContext.noConnectionMsg);
                    }
                } else {
                    if (verifyCallback != null) {
                        verifyCallback.onVerifyError(AppContext.netErrorMsg);
                    }
                }
            }
        });
    }


    public interface SmsSendCallback {
        void onSmsResult(int code,String message);

        void onSmsError(String message);
    }

    public interface VerifyCallback {
        void onVerifySuccess();

        void onVerifyError(String message);
    }

    public void setSmsCallback(SmsSendCallback smsCallback) {
        this.smsCallback = smsCallback;
    }

    /**
     * Read when a reply arrives, so it may be replaced between sending a request and receiving its
     * result.
     */
    private SmsSendCallback smsCallback;

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    /**
     * Read when a reply arrives; a null value means check results are dropped.
     */
    private VerifyCallback verifyCallback;

}
