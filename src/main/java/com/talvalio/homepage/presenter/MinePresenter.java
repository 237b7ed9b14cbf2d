/*
 * Loads three parts of the user's own page as three independent Volley requests through
 * ApiRequests: the top advert, the in-progress learning list and the live list. Each request has
 * its own callback field, set through its setter and read when the response arrives; while a field
 * is null, that request's result is dropped. Success is judged by getRet() == 0 rather than
 * getCode(). Only loadLive adds the user id, and none of the requests sends a mechanism id. loadAd
 * turns failures into text by telling NoConnectionError apart, while the other two use
 * ApiRequests.volleyErrorToMessage.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.MainMineAdModel;
import com.melvolor.models.MineStuLearnModel;
import com.melvolor.models.MineStuLiveModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePresenter {
    /**
     * Each of these three callback fields is null until its setter is called.
     */
    private MineAdCallback adCallback;
    private MineLearnCallback learnCallback;
    private MineLiveCallback liveCallback;

    // 获取顶部广告数据
    public void loadAd() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getLiveAdvertisement(params, new Response.Listener<MainMineAdModel>() {
            @Override
            public void onResponse(MainMineAdModel response) {
                if (response != null) {
                    // Success here means ret 0; any other ret passes the server's own message to
                    // onError.
                    if (response.getRet() == 0) {
                        if(adCallback != null) {
                            adCallback.onLoaded(response.getData());
                        }
                    } else {
                        if(adCallback != null) {
                            adCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(adCallback != null) {
                        // A null response is reported with the shared AppContext text, not with a
                        // server message.
                        adCallback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                // Only a NoConnectionError gets the no-connection text; every other VolleyError
                // maps to the general request-error text.
                if (volleyError instanceof NoConnectionError) {
                    if(adCallback != null) {
                        adCallback.onError(AppContext.MSG_NO_CONNECTION);
                    }
                } else {
                    if(adCallback != null) {
                        adCallback.onError(AppContext.MSG_REQUEST_ERROR);
                    }
                }
            }
        });
    }

    /**
     * 学习中列表数据
     */
    public void loadLearn(){
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getMyLearningProgress(params, new Response.Listener<MineStuLearnModel>() {
            @Override
            public void onResponse(MineStuLearnModel response) {
                if (response != null) {
                    if (response.getRet() == 0) {
                        if(learnCallback != null) {
                            // The list is passed on unchecked, so an empty or null list reaches
                            // onLoaded rather than onError.
                            learnCallback.onLoaded(response.getData());
                        }
                    } else {
                        if(learnCallback != null) {
                            learnCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(learnCallback != null) {
                        learnCallback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                if(learnCallback != null) {
                    // Turning the error into text is left to ApiRequests.volleyErrorToMessage,
                    // unlike loadAd, which picks between two AppContext texts itself.
                    learnCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    /**
     * 直播列表数据
     */
    public void loadLive(){
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        // The user id is added only for this request; the other two send the token alone.
        params.put("user_id", UserPrefs.getInstance().getUserId());
        ApiRequests.getLiveInformation(params, new Response.Listener<MineStuLiveModel>() {
            @Override
            public void onResponse(MineStuLiveModel response) {
                if (response != null) {
                    if (response.getRet() == 0) {
                        if(liveCallback != null) {
                            liveCallback.onLoaded(response.getData());
                        }
                    } else {
                        if(liveCallback != null) {
                            liveCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(liveCallback != null) {
                        liveCallback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                if(liveCallback != null) {
                    liveCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    public void setAdCallback(MineAdCallback callback) {
        this.adCallback = callback;
    }

    public void setLearnCallback(MineLearnCallback callback) {
        this.learnCallback = callback;
    }

    public void setLiveCallback(MineLiveCallback callback) {
        this.liveCallback = callback;
    }

    /**
     * 直播列表回调
     */
    public interface MineLiveCallback {
        void onError(String error);
        /**
         * Delivers a list, while MineAdCallback below delivers a single DataBean.
         */
        void onLoaded(List<MineStuLiveModel.DataBean> data);
    }

    /**
     * 学习中列表回调
     */
    public interface MineLearnCallback {
        void onError(String error);
        void onLoaded(List<MineStuLearnModel.DataBean> data);
    }

    /**
     * 顶部广告回调
     */
    public interface MineAdCallback {
        void onError(String error);
        void onLoaded(MainMineAdModel.DataBean data);
    }
}
