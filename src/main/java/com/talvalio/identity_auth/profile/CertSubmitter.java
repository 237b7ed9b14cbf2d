/*
 * Sends a teacher certification request with the user token, name, certificate number, category
 * ids and three image paths, and reports the outcome through one optional CertCallback. A non-null
 * response goes to handleResult, which stores it and then checks its code; request failures are
 * logged and mapped to a network message.
 */
package com.talvalio.identity_auth.profile;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.talvalio.LoginDataSaver;
import com.melvolor.models.LibLoginModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书提交逻辑
 * 处理认证资料提交流程
 */
public class CertSubmitter {
    /**
     * Read when the response arrives; if none is set, results are dropped silently.
     */
    private CertCallback callback;

    public interface CertCallback {
        void onSuccess();

        void onError(String message);
    }

    public void setCallback(CertCallback callback) {
        this.callback = callback;
    }

    /**
     * 提交认证资料
     */
    public void submitCertificate(
            String teachingCategory,
            String realName,
            String certNumber,
            String certFrontPath,
            String certBackPath,
            String certHoldPath
    ) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("name", realName);
        map.put("cert_number", certNumber);
        map.put("category_ids", teachingCategory);
        map.put("cert_images", certFrontPath);
        map.put("cert_image_back", certBackPath);
        map.put("hold_cert_image", certHoldPath);

        ApiRequests.upgradeToTeacherNew(map, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel result) {
                handleResult(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                // A NoConnectionError maps to AppContext.noNetworkMsg; every other Volley error,
                // such as a timeout or server error, maps to AppContext.netErrorMsg.
                if (volleyError instanceof NoConnectionError) {
                    if (callback != null) {
                        callback.onError(AppContext.noNetworkMsg);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(AppContext.netErrorMsg);
                    }
                }
            }
        });
    }

    private void handleResult(LibLoginModel result) {
        if (result != null) {
            // Saving happens before the code check, so a response with a non-zero code still
            // overwrites the stored login data.
            LoginDataSaver.getInstance().saveLoginData(result);

            if (result.getCode() == 0) {
                // 认证成功
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onError(result.getMessage());
                }
            }
        } else {
            // A null response saves nothing and reports AppContext.dataErrorMsg.
            if (callback != null) {
                callback.onError(AppContext.dataErrorMsg);
            }
        }
    }
}
