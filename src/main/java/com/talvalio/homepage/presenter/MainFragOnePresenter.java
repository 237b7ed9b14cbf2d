/*
 * Requests the home page data with the user token and mechanism id and hands the result to the
 * single HomeDataCallback set through setCallback. Code 0 delivers the DataBean and any other code
 * passes on the server message. A null response and any Volley failure each send one of two fixed
 * message strings, with no split by error type.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibFragMainOne;

import java.util.HashMap;
import java.util.Map;

public class MainFragOnePresenter {
    private HomeDataCallback callback;

    /**
     * 取消网络请求
     */
    public void trackHomeEvent(){
        // Asks RequestManager to cancel every request held under the tag "get_home"; it changes no
        // field of this presenter.
        RequestManager.getInstance().cancelAll("get_home");
    }

    // 获取首页数据
    public void loadHomeData() {
        Map<String, String> params = new HashMap<>();
        String token = UserPrefs.getInstance().getToken();
        params.put("token", token);
        params.put("mechanism_id", AppConfigHolder.getInstance().getMechanismId());

        ApiRequests.getHome(params, new Response.Listener<LibFragMainOne>() {
            @Override
            public void onResponse(LibFragMainOne response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if(callback != null){
                            callback.onLoaded(response.getData());
                        }
                    } else {
                        if(callback != null){
                            callback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(callback != null){
                        // This fixed literal is used for a null response and is kept separate from
                        // the literal sent on a network failure.
                        callback.onError("\u6570\u636e\u8bf7\u6c42\u5931\u8d25\uff01\u65e0\u5e94\u7b54~");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The callback is told before the error is logged, and only the error's getMessage
                // text is logged.
                if(callback != null){
                    callback.onError("\u6570\u636e\u8bf7\u6c42\u9519\u8bef\uff01\u670d\u52a1\u5668\u901a\u4fe1\u7ffb\u8f66\u5566~");
                }
                Logger.error("tag", "vollerError:" + volleyError.getMessage());
            }
        });
    }

    public void setCallback(HomeDataCallback callback) {
        this.callback = callback;
    }

    public interface HomeDataCallback{
        void onError(String error);
        void onLoaded(LibFragMainOne.DataBean data);
    }
}
