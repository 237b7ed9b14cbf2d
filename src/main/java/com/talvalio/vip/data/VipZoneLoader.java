/*
 * Requests the VIP home data with the stored user token and mechanism id, and reports the outcome
 * through one VipZoneCallback. A response with code 0 delivers its data section, any other code
 * delivers the server message, a null body delivers an empty-data message, and a network failure
 * delivers a network error message and is logged.
 */
package com.talvalio.vip.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibFragMainOne;

import java.util.HashMap;
import java.util.Map;

public class VipZoneLoader {
    /**
     * Read when a response arrives, not when the request starts, so a callback swapped in
     * meanwhile gets the result. If it is null at that point, the result is dropped.
     */
    private VipZoneCallback callback;

    public void setCallback(VipZoneCallback callback) {
        this.callback = callback;
    }

    public void loadVipZone() {
        Map<String, String> params = new HashMap<>();
        String userToken = UserPrefs.getInstance().getToken();
        params.put("token", userToken);
        params.put("mechanism_id", AppConfigHolder.getInstance().getMechanismId());
        Response.Listener<LibFragMainOne> bannerListener = new Response.Listener<LibFragMainOne>() {
            @Override
            public void onResponse(LibFragMainOne one) {
                if (one != null) {
                    // Only code 0 counts as success; the body's message is passed on unchanged for
                    // every other code.
                    if (one.getCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(one.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(one.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(AppContext.EMPTY_DATA);
                    }
                }
            }
        };

        Response.ErrorListener errLis = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(AppContext.NET_ERROR_MSG);
                }
                // Logged after the callback has been told, using the Volley error's own message.
                Logger.error("tag", "vollerError:" + error.getMessage());
            }
        };
        ApiRequests.getVipHome(params, bannerListener, errLis);
    }

    public interface VipZoneCallback {

        /**
         * Receives the data section of a code-0 response as returned by getData.
         */
        void onSuccess(LibFragMainOne.DataBean unzipData);

        void onError(String err);
    }
}
