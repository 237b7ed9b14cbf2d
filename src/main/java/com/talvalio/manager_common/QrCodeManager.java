/*
 * Requests a join-class or join-campus QR code from the server and hands its URL, or an error
 * text, to a single callback. requestQrCode tags each request by kind. The two cancel methods use
 * those same tags to drop pending requests through the shared request manager. The callback field
 * is read when a reply arrives, so it can be set before or after a request.
 */
package com.talvalio.manager_common;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.network.RequestManager;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibGetQRCode;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.R;

public class QrCodeManager {

    /**
     * Sends nothing: it only cancels pending requests carrying the school tag that requestQrCode
     * uses for "join_campus".
     */
    public void getJoinSchoolQrCode() {
        RequestManager.getInstance().cancelAll("app_get_join_school_qrcode");
    }

    /**
     * Sends nothing: it only cancels pending requests carrying the class tag that requestQrCode
     * uses for "join_class".
     */
    public void getJoinClassQrCode() {
        RequestManager.getInstance().cancelAll("app_get_join_class_qrcode");
    }

    public void requestQrCode(String qrCodeType, String id) {
        Map<String, String> parameters = new HashMap<>();
        // The user's stored token goes with every request; the id is added below under a key that
        // depends on the type.
        parameters.put("token", UserPrefs.getInstance().getToken());
        String tag = null;
        // Matching is exact and case-sensitive, and a null qrCodeType throws NullPointerException
        // here.
        if (qrCodeType.equals("join_class")) {
            //入班
            parameters.put("class_id", id);
            tag = "app_get_join_class_qrcode";
        } else if (qrCodeType.equals("join_campus")) {
            //入校
            parameters.put("school_id", id);
            tag = "app_get_join_school_qrcode";
        }

        // With any other type the tag stays null, so no request is sent. A toast is shown instead,
        // and the callback is not called.
        if (!TextUtils.isEmpty(tag)) {
            ApiRequests.getQRCode(tag, parameters, new Response.Listener<LibGetQRCode>() {
                @Override
                public void onResponse(LibGetQRCode response) {
                    // Checks run in order: a null reply gives emptyResponseMsg, a nonzero code
                    // gives the server message, and code 0 without data gives emptyDataMsg. Only
                    // code 0 with data passes the URL to onSuccess.
                    if (response != null) {
                        if (response.getCode() == 0) {
                            LibGetQRCode.DataBean data = response.getData();
                            if (data != null) {
                                if (callback != null) {
                                    callback.onSuccess(data.getUrl());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(AppContext.emptyDataMsg);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.getMessage());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(AppContext.emptyResponseMsg);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Every Volley failure, including no connection, maps to netErrorMsg; only the
                    // log line keeps the error's own message.
                    if (callback != null) {
                        callback.onError(AppContext.netErrorMsg);
                    }
                    Logger.error("tag", "volleyError:" + volleyError.getMessage());
                }
            });
        } else {
            ToastUtils.showShortToastWithAppContext(AppContext.context.getResources().getString(R.string.basetxt_unknownterface5339));
        }
    }

    public interface QrCodeCallback {
        void onSuccess(String qrCodeUrl);

        void onError(String message);
    }

    private QrCodeCallback callback;

    public void setCallback(QrCodeCallback callback) {
        this.callback = callback;
    }
}
