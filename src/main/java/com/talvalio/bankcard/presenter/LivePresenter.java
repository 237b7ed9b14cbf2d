/*
 * Sends four kinds of live-stream requests for the signed-in user: deleting one live by id, and
 * fetching the user's appointed lives, produced lives and watch history. Each kind has its own
 * busy flag, so a second call of the same kind while one is in flight is dropped with no callback,
 * while different kinds can run side by side. Every response goes to the callback registered for
 * its kind. Code 0 is success, any other code passes the server message, and a null body or a
 * network error passes an empty message.
 */
package com.talvalio.bankcard.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LiveMyProduceModel;
import com.melvolor.models.MyAppointmentLiveModel;
import com.melvolor.models.MyLookLiveHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePresenter {

    /**
     * Holds one flag per request kind. Each is set just before sending and cleared first in both
     * listeners, so a call made after a result arrives is never blocked.
     */
    private boolean liveActionLoading, appointmentLoading, historyLoading, produceLoading;
    private LiveActionCallback liveActionCallback;
    private LiveAppointmentCallback appointmentCallback;
    private LiveHistoryCallback historyCallback;
    private LiveProduceCallback produceCallback;

    public void cancelLive(String currentLiveId) {

        // A dropped call reports nothing at all, so a caller waiting for onSuccess or onFailed
        // gets no answer while an earlier cancel is still pending.
        if (liveActionLoading) {
            return;
        }

        liveActionLoading = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        // HashMap accepts a null value, so a null id is passed to the request as it is.
        params.put("live_id", currentLiveId);

        ApiRequests.deleteLiveHistory(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {

                // Cleared before the callback runs so the callback can start another cancel.
                liveActionLoading = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (liveActionCallback != null) {
                            liveActionCallback.onSuccess();
                        }
                    } else {
                        if (liveActionCallback != null) {
                            liveActionCallback.onFailed(response.getMessage());
                        }
                    }
                } else {
                    if (liveActionCallback != null) {
                        liveActionCallback.onFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                liveActionLoading = false;

                Logger.error("tag", "volleyError:" + error);
                // Both branches report an empty message, so a missing connection and any other
                // error look the same to the callback. Only the log tells them apart.
                if (error instanceof NoConnectionError) {
                    if (liveActionCallback != null) {
                        liveActionCallback.onFailed("");
                    }
                } else {
                    if (liveActionCallback != null) {
                        liveActionCallback.onFailed("");
                    }
                }
            }
        });

    }

    // 获取已预约的直播
    public void loadMyAppointmentLives() {

        if (appointmentLoading) {
            return;
        }

        appointmentLoading = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        // Token and user id are both read from the stored preferences at call time, so each list
        // follows whichever user is signed in when the call is made.
        params.put("user_id", UserPrefs.getInstance().getUserId());

        ApiRequests.getLiveAnnounce(params, new Response.Listener<MyAppointmentLiveModel>() {
            @Override
            public void onResponse(MyAppointmentLiveModel response) {

                // Cleared before the callback runs so a callback can trigger a reload at once.
                appointmentLoading = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (appointmentCallback != null) {
                            appointmentCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (appointmentCallback != null) {
                            appointmentCallback.onFailed(response.getMessage());
                        }
                    }
                } else {
                    if (appointmentCallback != null) {
                        appointmentCallback.onFailed("");
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                appointmentLoading = false;
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (appointmentCallback != null) {
                        appointmentCallback.onFailed("");
                    }
                } else {
                    if (appointmentCallback != null) {
                        appointmentCallback.onFailed("");
                    }
                }
            }
        });

    }

    // 获取已发布的直播列表
    public void loadMyProducedLives() {

        if (produceLoading) {
            return;
        }

        produceLoading = true;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("user_id", UserPrefs.getInstance().getUserId());

        ApiRequests.getLiveMyWork(params, new Response.Listener<LiveMyProduceModel>() {
            @Override
            public void onResponse(LiveMyProduceModel response) {

                // Unlike the appointment and history lists, a success here passes a single data
                // object rather than a list.
                produceLoading = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (produceCallback != null) {
                            produceCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (produceCallback != null) {
                            produceCallback.onFailed(response.getMessage());
                        }
                    }
                } else {
                    if (produceCallback != null) {
                        produceCallback.onFailed("");
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                produceLoading = false;
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (produceCallback != null) {
                        produceCallback.onFailed("");
                    }
                } else {
                    if (produceCallback != null) {
                        produceCallback.onFailed("");
                    }
                }
            }
        });

    }

    // 获取我的观看记录
    public void loadMyLookHistory() {

        if (historyLoading) {
            return;
        }

        historyLoading = true;

        Map<String, String> params = new HashMap<>();
        // Sends no page parameter, so each call receives one response in full and nothing is
        // appended between calls.
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("user_id", UserPrefs.getInstance().getUserId());

        ApiRequests.getLiveWatchHistory(params, new Response.Listener<MyLookLiveHistory>() {
            @Override
            public void onResponse(MyLookLiveHistory response) {

                historyLoading = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (historyCallback != null) {
                            historyCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (historyCallback != null) {
                            historyCallback.onFailed(response.getMessage());
                        }
                    }
                } else {
                    if (historyCallback != null) {
                        historyCallback.onFailed("");
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                historyLoading = false;
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (historyCallback != null) {
                        historyCallback.onFailed("");
                    }
                } else {
                    if (historyCallback != null) {
                        historyCallback.onFailed("");
                    }
                }
            }
        });
    }

    /**
     * Receives no data on success. The caller learns only that the server answered with code 0.
     */
    public interface LiveActionCallback {
        void onSuccess();
        void onFailed(String msg);
    }

    /**
     * Callbacks are read when a response arrives, so one set after a request starts still receives
     * its result, and setting null drops it.
     */
    public void setLiveActionCallback(LiveActionCallback callback) {
        this.liveActionCallback = callback;
    }

    public interface LiveAppointmentCallback {
        void onSuccess(List<MyAppointmentLiveModel.DataBean> liveModelList);
        void onFailed(String msg);
    }

    public void setAppointmentCallback(LiveAppointmentCallback callback) {
        this.appointmentCallback = callback;
    }

    public interface LiveHistoryCallback {
        void onSuccess(List<MyLookLiveHistory.DataBean> liveModelList);
        void onFailed(String msg);
    }

    public void setHistoryCallback(LiveHistoryCallback callback) {
        this.historyCallback = callback;
    }

    public interface LiveProduceCallback {
        void onSuccess(LiveMyProduceModel.DataBean liveModel);
        void onFailed(String msg);
    }

    public void setProduceCallback(LiveProduceCallback callback) {
        this.produceCallback = callback;
    }

}
