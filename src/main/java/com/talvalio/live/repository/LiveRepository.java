/*
 * Issues the live-room network requests through ApiRequests: entering a room, loading previews,
 * room detail and recommendations, closing a live, checking anchor authentication,
 * password-checked joining and ending a live. Each request has its own listener field and setter;
 * the field is read when the Volley response arrives, and with no listener set the result is
 * dropped. Responses follow one pattern: a null body reports the data-error message, code 0
 * reports success with the model data, and other codes report the server message. enterRoom adds a
 * restricted outcome for code 35, and joinLive also reports numeric codes. Every request sends the
 * stored user token.
 */
package com.talvalio.live.repository;

import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.talvalio.live.adapter.NoticeDetailAdapter.NoticeHolder;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.AnchorAuthStatusModel;
import com.melvolor.models.LivePreviewModel;
import com.melvolor.models.NoticeDetailModel;
import com.melvolor.models.NoticeRecommendLiveModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来处理直播的相关业务
 */
public class LiveRepository {

    //加入房间
    private EnterRoomListener enterRoomListener;
    /**
     * Callback for enterRoom. onSuccess returns the same holder that was passed in, so the caller
     * can update that row, and onRestricted carries no message.
     */
    public interface EnterRoomListener{
        void onSuccess(NoticeHolder nHolder);
        void onError(String errorMsg);
        void onRestricted();
    }
    public void setEnterRoomListener(EnterRoomListener listener){
        this.enterRoomListener=listener;
    }
    /**
     * Sends the token and live_id to the setAppointment endpoint. The holder is captured as final
     * and is never touched here; it is only handed back on success.
     */
    public void enterRoom(String liveId, final NoticeHolder nHolder){
        Map<String,String> params=new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id",liveId);//直播间的ID
        ApiRequests.setAppointment(params, new Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel nObject) {
                if (null!=nObject){
                    // Code 0 means success, and code 35 is routed to onRestricted instead of
                    // onError. Any other code goes to onError with the server message, so a
                    // code-35 reply never shows a message through onError.
                    if (nObject.getCode()==0){
                        if (null!=enterRoomListener){
                            enterRoomListener.onSuccess(nHolder);
                        }
                    }else if (nObject.getCode() ==35){
                            if (null!= enterRoomListener){
                                enterRoomListener.onRestricted();
                            }
                        }else{
                        if (null!=enterRoomListener){
                            enterRoomListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!=enterRoomListener){
                        enterRoomListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley error is logged under the tag "tag" before the listener is
                // notified, even when no listener is set.
                Logger.error("tag","volleyError:"+volleyError);
                // Uses the same split as the label requests: NoConnectionError gives the
                // no-network message and anything else gives the request-failed message.
                if (volleyError instanceof NoConnectionError){
                    if (null!=enterRoomListener){
                        enterRoomListener.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (null!=enterRoomListener){
                        enterRoomListener.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }

    /**
     * Listener for loadLivePreview. It is kept in its own field, separate from liveDetailListener,
     * so preview and detail results go to different callbacks.
     */
    private LivePreviewListener liveDetailListenerHolder;
    public interface LivePreviewListener{
        void onSuccess(List<LivePreviewModel.DataBean> dataList);
        void onError(String errorMsg);
    }
    public void setLivePreviewListener(LivePreviewListener listener){
        this.liveDetailListenerHolder =listener;
    }
    /**
     * Requests previews with only the token and delivers the list from a code-0 reply to
     * liveDetailListenerHolder.
     */
    public void loadLivePreview(){
        Map<String,String> params=new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getLivePreview(params, new Listener<LivePreviewModel>() {
            @Override
            public void onResponse(LivePreviewModel nObject) {
                if (null!=nObject){
                    if (nObject.getCode()==0){
                        if (null!= liveDetailListenerHolder){
                            liveDetailListenerHolder.onSuccess(nObject.getData());
                        }
                    }else{
                        if (null!= liveDetailListenerHolder){
                            liveDetailListenerHolder.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!= liveDetailListenerHolder){
                        liveDetailListenerHolder.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError){
                    if (null!= liveDetailListenerHolder){
                        liveDetailListenerHolder.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (null!= liveDetailListenerHolder){
                        liveDetailListenerHolder.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }

    //直播间详情
    private LiveDetailListener liveDetailListener;
    /**
     * Callback for loadLiveDetail, receiving the detail data of a single room.
     */
    public interface LiveDetailListener{
        void onSuccess(NoticeDetailModel.DataBean nData);
        void onError(String errorMsg);
    }
    public void setLiveDetailListener(LiveDetailListener listener){
        this.liveDetailListener =listener;
    }
    /**
     * Sends the token and live_id to getLiveAppointment. On code 0 the response model's data
     * object is passed to onSuccess.
     */
    public void loadLiveDetail(String liveId){
        Map<String,String> params=new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("live_id",liveId);
        ApiRequests.getLiveAppointment(params, new Listener<NoticeDetailModel>() {
            @Override
            public void onResponse(NoticeDetailModel nObject) {
                if (null!=nObject){
                    if (nObject.getCode()==0){
                        if (null!=liveDetailListener){
                            liveDetailListener.onSuccess(nObject.getData());
                        }
                    }else{
                        if (null!=liveDetailListener){
                            liveDetailListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!=liveDetailListener){
                        liveDetailListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError){
                    if (null!=liveDetailListener){
                        liveDetailListener.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (null!=liveDetailListener){
                        liveDetailListener.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }

    //获取预告类型的推荐直播
    private NoticeRecommendListener recommendListener;
    /**
     * Callback for loadNoticeRecommend. Its list has the element type that
     * NoticeRecommendAdapter.setData accepts, so onSuccess can feed that adapter directly.
     */
    public interface NoticeRecommendListener{
        void onSuccess(List<NoticeRecommendLiveModel.DataBean> dataList);
        void onError(String errorMsg);
    }
    public void setRecommendListener(NoticeRecommendListener listener){
        this.recommendListener=listener;
    }
    /**
     * Requests the recommendation list through getLiveRecommend, sending only the token.
     */
    public void loadNoticeRecommend(){
        Map<String,String> params=new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getLiveRecommend(params, new Listener<NoticeRecommendLiveModel>() {
            @Override
            public void onResponse(NoticeRecommendLiveModel nObject) {
                if (null!=nObject){
                    if (nObject.getCode()==0){
                        if (null!=recommendListener){
                            recommendListener.onSuccess(nObject.getData());
                        }
                    }else{
                        if (null!=recommendListener){
                            recommendListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!=recommendListener){
                        recommendListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError){
                    if (null!=recommendListener){
                        recommendListener.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (null!=recommendListener){
                        recommendListener.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }

    //上下播接口
    public interface SimpleResultListener{
        void onSuccess();
        void onError(String errorMsg);
    }
    /**
     * Uses SimpleResultListener, a result type with no payload: success carries nothing and
     * failure carries a message. This field receives the outcome of requestLiveClose only.
     */
    private SimpleResultListener cancelListener;
    public void setCancelListener(SimpleResultListener listener){
        this.cancelListener=listener;
    }
    /**
     * Sends the token and the stored user id to the becomeHost endpoint and reports plain success
     * or an error message to cancelListener.
     */
    public void requestLiveClose(){
        Map<String,String> params=new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        params.put("user_id",UserPrefs.getInstance().getUserId());
        ApiRequests.becomeHost(params, new Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel nObject) {
                if (null!=nObject){
                    if (nObject.getCode()==0){
                        if (null!=cancelListener){
                            cancelListener.onSuccess();
                        }
                    }else{
                        if (null!=cancelListener){
                            cancelListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!=cancelListener){
                        cancelListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError){
                    if (null!=cancelListener){
                        cancelListener.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (null!=cancelListener){
                        cancelListener.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }

    //主播认证接口...
    private AnchorAuthListener anchorAuthListener;
    /**
     * Callback for requestAnchorAuthStatus, receiving the authentication status data on success.
     */
    public interface AnchorAuthListener{
        void onSuccess(AnchorAuthStatusModel.DataBean dataBean);
        void onError(String errorMsg);
    }
    public void setAnchorAuthListener(AnchorAuthListener listener){
        this.anchorAuthListener=listener;
    }
    //主播认证状态的请求
    public void requestAnchorAuthStatus(){
        // Sends the token and user id to getLiveIsAnchor. On code 0 the data object is taken from
        // the model and handed to the listener as is.
        Map<String,String> params=new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        params.put("user_id",UserPrefs.getInstance().getUserId());
        ApiRequests.getLiveIsAnchor(params, new Listener<AnchorAuthStatusModel>() {
            @Override
            public void onResponse(AnchorAuthStatusModel nObject) {
                if (null!=nObject){
                    if (nObject.getCode()==0){
                        AnchorAuthStatusModel.DataBean dataBean=nObject.getData();
                        if (null!=anchorAuthListener){
                            anchorAuthListener.onSuccess(dataBean);
                        }
                    }else{
                        if (null!=anchorAuthListener){
                            anchorAuthListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!=anchorAuthListener){
                        anchorAuthListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError){
                    if (null!=anchorAuthListener){
                        anchorAuthListener.onError(AppContext.noNetworkMsg);
                    }
                }else{
                    if (null!=anchorAuthListener){
                        anchorAuthListener.onError(AppContext.requestFailMsg);
                    }
                }
            }
        });
    }

    //加入直播间需要密码
    private JoinLiveListener joinLiveListener;
    /**
     * Unlike the other callbacks, onError here also receives a numeric code, so the caller can
     * react differently to specific server or network failures.
     */
    public interface JoinLiveListener{
        void onSuccess();
        void onError(int code,String errorMsg);
    }
    public void setJoinLiveListener(JoinLiveListener listener){
        this.joinLiveListener =listener;
    }
    public void joinLive(String liveId, String liveRoomPwd){
        // A null or empty password becomes an empty string, so the live_password parameter is
        // always a non-null string. For example, joinLive(id, null) sends an empty live_password.
        if (TextUtils.isEmpty(liveRoomPwd)){
            liveRoomPwd="";
        }
        Map<String,String> params=new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        params.put("live_id",liveId);
        params.put("live_password",liveRoomPwd);
        ApiRequests.checkLivePassword(params, new Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel nObject) {
                if (null!=nObject){
                    if (nObject.getCode()==0){
                        if (null!= joinLiveListener){
                            joinLiveListener.onSuccess();
                        }
                    }else{
                        if (null!= joinLiveListener){
                            // Non-zero codes are passed on together with the server message
                            // instead of being mapped to fixed text.
                            joinLiveListener.onError(nObject.getCode(),nObject.getMessage());
                        }
                    }
                }else{
                    if (null!= joinLiveListener){
                        // A null body reports AppContext.dataErrorCode alongside the data-error
                        // message, so the code argument is always filled.
                        joinLiveListener.onError(AppContext.dataErrorCode,AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (null!= joinLiveListener){
                    // Network failures are not split by type here. ApiRequests converts the Volley
                    // error into both the code and the message passed to onError.
                    joinLiveListener.onError(ApiRequests.volleyErrorToCode(volleyError),ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    //结束直播的接口
    private LiveEndListener liveEndListener;
    public interface LiveEndListener{
        void onSuccess();
        void onError(String errorMsg);
    }
    public void setLiveEndListener(LiveEndListener listener){
        this.liveEndListener =listener;
    }
    /**
     * Sends the token and live_id to checkLiveAssistant and reports plain success or an error
     * message to liveEndListener.
     */
    public void endLive(String liveId){
        Map<String,String> params=new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        params.put("live_id",liveId);
        ApiRequests.checkLiveAssistant(params, new Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel nObject) {
                if (null!=nObject){
                    if (nObject.getCode()==0){
                        if (null!= liveEndListener){
                            liveEndListener.onSuccess();
                        }
                    }else{
                        if (null!= liveEndListener){
                            liveEndListener.onError(nObject.getMessage());
                        }
                    }
                }else{
                    if (null!= liveEndListener){
                        liveEndListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag","volleyError:"+volleyError);
                if (null!= liveEndListener){
                    // Only the message from ApiRequests.volleyErrorToMessage is passed on, because
                    // this callback takes no code.
                    liveEndListener.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

}
