/*
 * Loads two independent parts of the live home page, the live list and the slider images, over
 * Volley through ApiRequests; both requests send the user token and the configured mechanism id.
 * Each request reports to its own callback field, set through setLiveCallback or
 * setSliderCallback. The field is read when the response arrives, so a callback set after the load
 * call but before the reply still receives it, and a null callback drops the result. Both requests
 * map outcomes the same way: code 0 gives onLoaded, any other code gives the server message, and a
 * null response gives MSG_NO_RESPONSE. A Volley failure gives MSG_NO_CONNECTION or
 * MSG_REQUEST_ERROR.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.MainFragLiveDataModel;
import com.melvolor.models.MainFragLiveSliderImageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragLivePresenter {
    /**
     * Null until setSliderCallback is called; loadSliderImages results are discarded while it is
     * null.
     */
    private SliderCallback sliderCallback;
    /**
     * Null until setLiveCallback is called; loadLiveData results are discarded while it is null.
     */
    private LiveDataCallback liveCallback;

    // 获取直播列表数据
    public void loadLiveData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("mechanism_id", AppConfigHolder.getInstance().getMechanismId());
        ApiRequests.getLiveHomeData(params, new Response.Listener<MainFragLiveDataModel>() {
            @Override
            public void onResponse(MainFragLiveDataModel response) {
                if (response != null) {
                    // Only code 0 counts as success, and the data is passed on without a null or
                    // empty check, so the callback must handle both.
                    if (response.getCode() == 0) {
                        if(liveCallback != null){
                            liveCallback.onLoaded(response.getData());
                        }
                    } else {
                        if(liveCallback != null){
                            liveCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(liveCallback != null){
                        liveCallback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                // NoConnectionError is told apart from every other VolleyError, so a timeout and a
                // server error both end up as MSG_REQUEST_ERROR.
                if (volleyError instanceof NoConnectionError) {
                    if(liveCallback != null){
                        liveCallback.onError(AppContext.MSG_NO_CONNECTION);
                    }
                } else {
                    if(liveCallback != null){
                        liveCallback.onError(AppContext.MSG_REQUEST_ERROR);
                    }
                }
            }
        });
    }

    /**
     * 请求滚动条图片数据
     */
    public void loadSliderImages(){
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("mechanism_id", AppConfigHolder.getInstance().getMechanismId());
        ApiRequests.getLiveHomePage(params, new Response.Listener<MainFragLiveSliderImageModel>() {
            @Override
            public void onResponse(MainFragLiveSliderImageModel response) {
                // Uses the same outcome mapping as loadLiveData, but the success payload is a
                // single DataBean rather than a list.
                if (response != null) {
                    if (response.getCode() == 0) {
                        if(sliderCallback != null){
                            sliderCallback.onLoaded(response.getData());
                        }
                    } else {
                        if(sliderCallback != null){
                            sliderCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(sliderCallback != null){
                        sliderCallback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if(sliderCallback != null){
                        sliderCallback.onError(AppContext.MSG_NO_CONNECTION);
                    }
                } else {
                    if(sliderCallback != null){
                        sliderCallback.onError(AppContext.MSG_REQUEST_ERROR);
                    }
                }
            }
        });
    }

    public void setLiveCallback(LiveDataCallback callback) {
        this.liveCallback = callback;
    }

    public void setSliderCallback(SliderCallback callback) {
        this.sliderCallback = callback;
    }

    /**
     * 直播列表回调
     */
    public interface LiveDataCallback {
        void onError(String error);
        void onLoaded(List<MainFragLiveDataModel.DataBean> data);
    }

    /**
     * 直播图片滚动条回调
     */
    public interface SliderCallback {
        void onError(String error);
        void onLoaded(MainFragLiveSliderImageModel.DataBean data);
    }
}
