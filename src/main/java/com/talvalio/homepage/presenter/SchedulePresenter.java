/*
 * Fetches the courseware edit data for one lesson and passes it to the single ScheduleCallback.
 * The callback field is read when the reply arrives, and a null callback drops the result. Code 0
 * gives onLoaded and any other code gives the server message. A null response gives
 * MSG_NO_RESPONSE, and a Volley failure gives the text from ApiRequests.volleyErrorToMessage.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibScheduleData;

import java.util.HashMap;
import java.util.Map;

public class SchedulePresenter {
    private ScheduleCallback callback;

    /**
     * 取消网络请求
     */
    public void trackCoursewareEvent() {
        // Asks RequestManager to cancel all requests under the tag
        // "app_get_courseware_resource_edit"; nothing in this presenter changes.
        RequestManager.getInstance().cancelAll("app_get_courseware_resource_edit");
    }

    public void loadSchedule(String categoryId, String seasonId, String seasonTitle, String scheduleId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("category_id", categoryId);
        // The server keys differ from the argument names: seasonId is sent as semester_number and
        // seasonTitle as lesson_number.
        params.put("semester_number", seasonId);
        params.put("lesson_number", seasonTitle);
        // String concatenation turns a null scheduleId into the text "null" rather than leaving
        // the value null.
        params.put("courseware_id", "" + scheduleId);
        ApiRequests.getCoursewareEditData(params, new Response.Listener<LibScheduleData>() {

            @Override
            public void onResponse(LibScheduleData response) {

                if (response != null) {
                    if (response.getCode() == 0) {
                        if(callback != null) {
                            callback.onLoaded(response.getData());
                        }
                    } else {
                        if(callback != null) {
                            callback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(callback != null) {
                        callback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The callback is told before the error is logged, and only the error's getMessage
                // text is logged.
                if(callback != null) {
                    callback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void setCallback(ScheduleCallback callback) {
        this.callback = callback;
    }

    /**
     * 课件数据回调
     */
    public interface ScheduleCallback {
        void onError(String error);
        void onLoaded(LibScheduleData.DataBean data);
    }
}
