/*
 * Fetches recommended live labels and searches live rooms by label or by name through ApiRequests,
 * reporting each outcome to a callback interface the caller registers beforehand. Every request
 * sends the stored user token, and every response is routed the same way. A null body yields the
 * data-error message, code 0 passes the payload to onSuccess, and any other code passes the server
 * message to onError. Volley failures yield the no-network message for NoConnectionError and the
 * request-failed message otherwise. The two searches share one listener field, so when both are in
 * flight their results arrive through the same callbacks with nothing marking which request
 * produced them.
 */
package com.talvalio.live.repository;

import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LiveSearchResultModel;
import com.melvolor.models.RecommendLabelModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelRepository {

    //直播推荐的标签
    private LabelListListener labelListListener;
    /**
     * Callback for loadRecommendLabels. onError receives a display message and never a code.
     */
    public interface LabelListListener{
        void onSuccess(List<RecommendLabelModel.DataBean> data);
        void onError(String errorMsg);
    }
    public void setLabelListListener(LabelListListener listener){
        this.labelListListener=listener;
    }
    /**
     * The listener field is read when the response arrives, not when the request is made. It must
     * therefore be set before the reply comes back, and with no listener set the result is
     * dropped.
     */
    public void loadRecommendLabels(){
        Map<String,String> params=new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getLiveLabelRecommend(params, new Listener<RecommendLabelModel>() {
            @Override
            public void onResponse(RecommendLabelModel nObject) {
                if (null!=nObject){
                    // Only code 0 counts as success, and the payload list from the model is handed
                    // over without any check.
                    if (nObject.getCode()==0){
                        if (null!=labelListListener){
                            labelListListener.onSuccess(nObject.getData());
                        }
                    }else {
                        if (null!=labelListListener){
                            labelListListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!=labelListListener){
                        labelListListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error is logged under the tag "tag" before any listener check, so it is
                // logged even when no listener is set.
                Logger.error("tag","volleyError:"+volleyError);
                // NoConnectionError is singled out so the user sees the no-network message. Every
                // other Volley error, such as a timeout or a server error response, collapses into
                // the generic request-failed message.
                if (volleyError instanceof NoConnectionError){
                    if (null!=labelListListener){
                        labelListListener.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (null!=labelListListener){
                        labelListListener.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }

    //查找直播结果的回调，按标签和按名称查找共用
    private LiveSearchListener searchListener;
    /**
     * Shared by searchLiveByLabel and searchLiveByName. Setting it again replaces the previous
     * listener for both searches.
     */
    public interface LiveSearchListener{
        void onSuccess(List<LiveSearchResultModel.DataBean> dataList);
        void onError(String errorMsg);
    }
    public void setSearchListener(LiveSearchListener listener){
        this.searchListener=listener;
    }
    /**
     * Sends the token and label_id to the label search endpoint. The label id is put into the
     * parameter map exactly as given.
     */
    public void searchLiveByLabel(String labelId){
        Map<String,String> params=new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        params.put("label_id",labelId);
        ApiRequests.searchLiveLabel(params, new Listener<LiveSearchResultModel>() {
            @Override
            public void onResponse(LiveSearchResultModel nObject) {
                if (nObject!=null){
                    if (nObject.getCode()==0){
                        if (null!=searchListener){
                            searchListener.onSuccess(nObject.getData());
                        }
                    }else{
                        if (null!=searchListener){
                            searchListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!=searchListener){
                        searchListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError){
                    if (null!=searchListener){
                        searchListener.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (null!=searchListener){
                        searchListener.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }

    /**
     * Same flow as searchLiveByLabel, but it sends the search text as name_content and calls the
     * keyword search endpoint. Results arrive through the same searchListener.
     */
    public void searchLiveByName(String searchKey){
        Map<String,String> params=new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        params.put("name_content",searchKey);
        ApiRequests.searchLiveKeywords(params, new Listener<LiveSearchResultModel>() {
            @Override
            public void onResponse(LiveSearchResultModel nObject) {
                if (nObject!=null){
                    if (nObject.getCode()==0){
                        if (searchListener!=null){
                            searchListener.onSuccess(nObject.getData());
                        }
                    }else{
                        if (searchListener!=null){
                            searchListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (searchListener!=null){
                        searchListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError){
                    if (searchListener!=null){
                        searchListener.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (searchListener!=null){
                        searchListener.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }
}
