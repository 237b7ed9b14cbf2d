/*
 * Fetches the detail of one textbook audio through ApiRequests and passes the result to a single
 * Callback. loadAudioDetail sends the stored user token and the audio id. The response listener
 * maps the returned code to onSuccess, onEmpty or onError, and a transport failure also becomes
 * onError. The callback field is read when the response arrives, so setCallback must run before
 * then.
 */
package com.talvalio.book.audiodetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibTeachTextBookAudioDetail;

import java.util.HashMap;
import java.util.Map;

public class AudioDetailLoader {

    /**
     * Null until setCallback is called; while it is null, every outcome is dropped.
     */
    private Callback callback;

    public void loadAudioDetail(String audioId, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("audio_id", audioId);

        ApiRequests.getTextbookAudioDetail(params, new Response.Listener<LibTeachTextBookAudioDetail>() {
            @Override
            public void onResponse(LibTeachTextBookAudioDetail response) {
                if (response != null) {
                    // Code 0 is success and 1 is empty; any other code, such as 2, becomes onError
                    // with the server's message.
                    if (response.getCode() == 0) {
                        if (callback != null) {
                            // The itemId argument is always null from this loader.
                            callback.onSuccess(response, null);
                        }
                    } else {
                        if (response.getCode() == 1) {
                            if (callback != null) {
                                callback.onEmpty();
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.getMessage());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        // A null parsed body is reported with the app-wide empty-response text,
                        // since there is no server message to show.
                        callback.onError(AppContext.emptyResponseMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    // Listeners only get the generic request-failed text; the VolleyError itself
                    // goes only to the log.
                    callback.onError(AppContext.requestFailedMessage);
                }
                Logger.error("tag", "volleyError:" + volleyError);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSuccess(LibTeachTextBookAudioDetail response, String itemId);

        void onEmpty();

        void onError(String message);

    }

}
