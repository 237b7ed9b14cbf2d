/*
 * Sends the live module's network requests through LiveApi and turns each reply into callbacks on
 * a listener interface specific to that request. Every request carries the login token from the
 * shared UserPrefs instance, and the reply goes through the same check: code 0 gives onSuccess
 * with the data, any other code gives the server message, a null reply gives an empty-response
 * text, and a Volley error is logged and reported with a network-error text. refreshLiveList and
 * loadMoreLiveList share a page counter and two busy flags, so only one of them runs at a time.
 * The cancel methods drop queued requests by tag.
 */
package com.talletia.zgtclive.ui.helper;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.R;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.models.WDMLiveListModel;
import com.talletia.zgtclive.tracking.LiveApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRequestHelper {
    // 防重
    private boolean refreshing, loadingMore;
    /**
     * Guards kickUser only: it is set when the request is sent and cleared in both the reply and
     * error callbacks, so a second call while one is pending is dropped with no callback.
     */
    private boolean requestInFlight;

    // 请求页码
    private int page;
    /**
     * Page number of the latest load-more request, assigned the incremented page before the
     * request goes out.
     */
    private int nextPage;

    private LiveListListener liveListListener;
    public void setLiveListListener(LiveListListener listener) {
        liveListListener = listener;
    }
    /**
     * Refresh results arrive through onSuccess and onFailure, and load-more results through
     * onLoadMore and onNoMore; load-more failures are reported only through onNoMore.
     */
    public interface LiveListListener {
        void onSuccess(WDMLiveListModel.DataBean listData);
        void onFailure(String errorMsg);
        void onNoMore(String msg);
        void onLoadMore(WDMLiveListModel.DataBean listData);
    }

    private MyTutorListener tutorListener;
    public void setTutorListener(MyTutorListener listener) {
        tutorListener = listener;
    }
    public interface MyTutorListener {
        void onSuccess(List<MyTutorList.DataBean> myTutorList);
        void onFailure(String errorMsg);
    }

    private ForetellListener foretellListener;
    public void setForetellListener(ForetellListener listener) {
        foretellListener = listener;
    }
    public interface ForetellListener {
        void onSuccess(StartLiveMyForetell.DataBean myForetell);
        void onFailure(String errorMsg);
    }

    /**
     * Receives the results of removeAssist; inviteAssist reports to applyListener instead.
     */
    private AssistListener assistListener;
    public void setAssistListener(AssistListener listener) {
        assistListener = listener;
    }
    public interface AssistListener {
        void onSuccess();
        void onFailure(String errorMsg);
    }

    private AddLiveListener addLiveListener;
    public void setAddLiveListener(AddLiveListener listener) {
        addLiveListener = listener;
    }
    public interface AddLiveListener {
        void onSuccess(AddLive.DataBean addLive);
        void onFailure(String errorMsg);
    }

    private ApplyListener applyListener;
    public void setApplyListener(ApplyListener listener) {
        applyListener = listener;
    }
    public interface ApplyListener {
        void onSuccess();
        void onFailure(String errorMsg);
    }

    /**
     * Receives the results of kickUser.
     */
    private SimpleResultListener kickListener;
    public void setKickListener(SimpleResultListener listener) {
        kickListener = listener;
    }
    public interface SimpleResultListener {
        void onSuccess();
        void onFailure(String errorMsg);
    }

    private UserAnchorListener anchorListener;
    public void setAnchorListener(UserAnchorListener listener) {
        anchorListener = listener;
    }
    public interface UserAnchorListener {
        void onSuccess(UserIsAnchor.DataBean data);
        void onFailure(String errorMsg);
    }

    /**
     * Sends the token and the given user id under the key "id", and reports the reply to
     * kickListener.
     */
    public void kickUser(String user_id) {
        if (!requestInFlight) {
            requestInFlight = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", UserPrefs.getInstance().getToken());
            map.put("id", user_id);
            LiveApi.startLive(map, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel baseNetModel) {
                    // The flag is cleared before the callbacks run, so a listener can start
                    // another kick straight away.
                    requestInFlight = false;
                    if (null!=baseNetModel){
                        if (baseNetModel.getCode()==0){
                            if (kickListener!=null){
                                kickListener.onSuccess();
                            }
                        }else {
                            if (kickListener!=null){
                                kickListener.onFailure(baseNetModel.getMessage());
                            }
                        }
                    }else {
                        if (kickListener!=null){
                            kickListener.onFailure(AppContext.EMPTY_RESPONSE_MSG);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    requestInFlight=false;
                    Logger.error("tag", "volleyError:" + volleyError.getMessage());
                    if (kickListener!=null){
                        kickListener.onFailure(AppContext.NETWORK_ERROR_MSG);
                    }
                }
            });
        }
    }

    /**
     * Has no busy flag, so each call sends its own request, and every reply goes to whichever
     * anchorListener is set when it arrives.
     */
    public void checkAnchor() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        LiveApi.queryIsAnchor(map, new Response.Listener<UserIsAnchor>() {
            @Override
            public void onResponse(UserIsAnchor userIsAnchor) {
                if (null!=userIsAnchor){
                    if (userIsAnchor.getCode()==0){
                        if (anchorListener!=null){
                            anchorListener.onSuccess(userIsAnchor.getData());
                        }
                    }else {
                        if (anchorListener!=null){
                            anchorListener.onFailure(userIsAnchor.getMessage());
                        }
                    }
                }else {
                    if (anchorListener!=null){
                        // A null reply is reported with the second empty-response text, as in
                        // removeAssist and loadForetell.
                        anchorListener.onFailure(AppContext.EMPTY_RESPONSE_MSG_2);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                if (anchorListener!=null){
                    anchorListener.onFailure(AppContext.NETWORK_ERROR_MSG);
                }
            }
        });
    }

    /**
     * All nine arguments are sent unchanged as strings with no checks on this side, and remark is
     * always sent empty.
     */
    public void addLive(String name, String coverUrl, String pre_time, String type_id, String price
            , String vip_price, String subtitle, String reversal_type, String label_id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("name", name);
        map.put("cover_url", coverUrl);
        map.put("pre_time", pre_time);
        map.put("type_id", type_id);
        map.put("price", price);
        map.put("vip_price", vip_price);
        map.put("remark", "");
        map.put("subtitle", subtitle);
        map.put("reversal_type", reversal_type);
        map.put("label_id", label_id);
        LiveApi.addLive(map, new Response.Listener<AddLive>() {
            @Override
            public void onResponse(AddLive addLive) {
                if (null!=addLive){
                    if (addLive.getCode()==0){
                        if (addLiveListener!=null){
                            addLiveListener.onSuccess(addLive.getData());
                        }
                    }else {
                        if (addLiveListener!=null){
                            addLiveListener.onFailure(addLive.getMessage());
                        }
                    }
                }else {
                    if (addLiveListener!=null){
                        addLiveListener.onFailure(AppContext.EMPTY_RESPONSE_MSG);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                if (addLiveListener!=null){
                    addLiveListener.onFailure(AppContext.NETWORK_ERROR_MSG);
                }
            }
        });
    }

    /**
     * Example: with a phone and an empty user_id, only the token and phone are sent; with a
     * user_id, both user_id and live_id are added; with both empty, only the token goes.
     */
    public void inviteAssist(String phone, String user_id, String live_id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        if (!TextUtils.isEmpty(phone)){
            map.put("phone", phone);
        }
        // live_id is sent only together with a non-empty user_id, so a live_id passed on its own
        // is dropped.
        if (!TextUtils.isEmpty(user_id)){
            map.put("user_id", user_id);
            map.put("live_id", live_id);
        }
        // The results go to applyListener, not to assistListener.
        LiveApi.addAssist(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (null!=baseNetModel){
                    if (baseNetModel.getCode()==0){
                        if (applyListener!=null){
                            applyListener.onSuccess();
                        }
                    }else {
                        if (applyListener!=null){
                            applyListener.onFailure(baseNetModel.getMessage());
                        }
                    }
                }else {
                    if (applyListener!=null){
                        applyListener.onFailure(AppContext.EMPTY_RESPONSE_MSG);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                if (applyListener!=null){
                    applyListener.onFailure(AppContext.NETWORK_ERROR_MSG);
                }
            }
        });
    }

    /**
     * Each cancel method drops the queued requests that carry the matching tag, and Volley then
     * skips delivering their callbacks, so the related listener hears nothing for a cancelled
     * request.
     */
    public void cancelAddLive() {
        RequestManager.getInstance().getRequestQueue().cancelAll("app_live_add");
    }
    public void cancelForetellRequest() {
        RequestManager.getInstance().getRequestQueue().cancelAll("app_live_get_my_foretell");
    }
    public void cancelAssistRequest() {
        RequestManager.getInstance().getRequestQueue().cancelAll("app_live_get_assist_list");
    }
    public void cancelStartLive() {
        RequestManager.getInstance().getRequestQueue().cancelAll("app_live_start");
    }

    /**
     * The live id is added only when isAssistIn is true, and is taken from LiveDataManager's
     * current live id converted to a string.
     */
    public void removeAssist(String user_id, boolean isAssistIn) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("user_id", user_id);
        if (isAssistIn) {
            map.put("live_id", String.valueOf(LiveDataManager.getInstance().getLiveId()));
        }
        LiveApi.deleteAssist(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (null!=baseNetModel){
                    if (baseNetModel.getCode()==0){
                        if (assistListener!=null){
                            assistListener.onSuccess();
                        }
                    }else {
                        if (assistListener!=null){
                            assistListener.onFailure(baseNetModel.getMessage());
                        }
                    }
                }else {
                    if (assistListener!=null){
                        assistListener.onFailure(AppContext.EMPTY_RESPONSE_MSG_2);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                if (assistListener!=null){
                    assistListener.onFailure(AppContext.NETWORK_ERROR_MSG);
                }
            }
        });
    }

    /**
     * Resets page to 0 and requests the first page. If a refresh or a load-more is already
     * running, it sends nothing and only ends the pull-to-refresh animation on rootLayout, which
     * may be null.
     */
    public void refreshLiveList(final RefreshRootLayout rootLayout) {
        if (!refreshing && !loadingMore) {
            refreshing = true;
            page = 0;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserPrefs.getInstance().getToken());
            params.put("page", String.valueOf(page));
            LiveApi.getLiveList(params, new Response.Listener<WDMLiveListModel>() {
                @Override
                public void onResponse(WDMLiveListModel wdmLiveListModel) {
                    // The flag is cleared before any callback, including a failure, so the list
                    // can be reloaded from inside the listener.
                    refreshing = false;
                    if (null!=wdmLiveListModel){
                        if (wdmLiveListModel.getCode()==0){
                            if (liveListListener!=null){
                                liveListListener.onSuccess(wdmLiveListModel.getData());
                            }
                        }else {
                            if (liveListListener!=null){
                                liveListListener.onFailure(wdmLiveListModel.getMessage());
                            }
                        }
                    }else {
                        if (liveListListener!=null){
                            liveListListener.onFailure(AppContext.EMPTY_RESPONSE_MSG);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    refreshing = false;
                    Logger.error("tag", "volleyError:" + volleyError.getMessage());
                    if (liveListListener!=null){
                        liveListListener.onFailure(AppContext.NETWORK_ERROR_MSG);
                    }
                }
            });
        } else {
            // No reply will come for this call, so ending the refresh here keeps the pull
            // indicator from spinning.
            if (rootLayout != null) rootLayout.finishRefresh();
        }
    }

    /**
     * Ignored with no callback while a refresh or another load-more is running. The page advances
     * before the request is sent: after a refresh (page 0) the first load-more asks for page 1,
     * and the next for page 2.
     */
    public void loadMoreLiveList() {
        if (!refreshing && !loadingMore) {
            loadingMore = true;
            nextPage = ++page;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserPrefs.getInstance().getToken());
            params.put("page", String.valueOf(page));
            LiveApi.getLiveList(params, new Response.Listener<WDMLiveListModel>() {
                @Override
                public void onResponse(WDMLiveListModel wdmLiveListModel) {
                    loadingMore = false;
                    if (null!=wdmLiveListModel){
                        if (wdmLiveListModel.getCode()==0){
                            WDMLiveListModel.DataBean listData = wdmLiveListModel.getData();
                            if (null!=listData){
                                List<WDMLiveListModel.DataBean.LiveListItemBean> living = listData.getLiving();
                                List<WDMLiveListModel.DataBean.LiveListItemBean> preparation = listData.getPreparation();
                                List<WDMLiveListModel.DataBean.LiveListItemBean> playback = listData.getPlayback();
                                // Any one of the three lists being non-empty counts as more data;
                                // for example, living empty, preparation null and playback with 2
                                // items still gives onLoadMore.
                                if (living!=null&&living.size()>0||preparation!=null&&preparation.size()>0
                                        ||playback!=null&&playback.size()>0){
                                    if (liveListListener!=null){
                                        liveListListener.onLoadMore(listData);
                                    }
                                }else {
                                    // All three lists null or empty ends paging with the no-more
                                    // text from resources.
                                    page = nextPage;
                                    if (liveListListener!=null){
                                        liveListListener.onNoMore(AppContext.AppContext.getResources().getString(R.string.basetxt_no_more718));
                                    }
                                }

                            }else {
                                page = nextPage;
                                if (liveListListener!=null){
                                    liveListListener.onNoMore(AppContext.AppContext.getResources().getString(R.string.basetxt_no_more718));
                                }
                            }
                        }else {
                            // A non-zero code is reported through onNoMore with the server
                            // message, not through onFailure.
                            page = nextPage;
                            if (liveListListener!=null){
                                liveListListener.onNoMore(wdmLiveListModel.getMessage());
                            }
                        }
                    }else {
                        page = nextPage;
                        if (liveListListener!=null){
                            liveListListener.onNoMore(AppContext.EMPTY_RESPONSE_MSG);
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Clearing the flag lets a later refresh or load-more run after a network
                    // error.
                    loadingMore = false;
                    page = nextPage;
                    Logger.error("tag", "volleyError:" + volleyError.getMessage());
                    if (liveListListener!=null){
                        liveListListener.onNoMore(AppContext.NETWORK_ERROR_MSG);
                    }
                }
            });
        }
    }

    /**
     * Has no busy guard, and the reply goes to foretellListener.
     */
    public void loadForetell() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        LiveApi.getMyForetell(params, new Response.Listener<StartLiveMyForetell>() {
            @Override
            public void onResponse(StartLiveMyForetell foretell) {
                if (null!=foretell){
                    if (foretell.getCode()==0){
                        if (foretellListener!=null){
                            foretellListener.onSuccess(foretell.getData());
                        }
                    }else {
                        if (foretellListener!=null){
                            foretellListener.onFailure(foretell.getMessage());
                        }
                    }
                }else {
                    if (foretellListener!=null){
                        foretellListener.onFailure(AppContext.EMPTY_RESPONSE_MSG_2);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                if (foretellListener!=null){
                    foretellListener.onFailure(AppContext.NETWORK_ERROR_MSG);
                }
            }
        });
    }

    /**
     * getData() is passed on without a null check; both tutor adapters treat a null list as zero
     * rows.
     */
    public void loadTutors(){
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        LiveApi.getAssistList(params, new Response.Listener<MyTutorList>() {
            @Override
            public void onResponse(MyTutorList myTutorList) {
                if (null!=myTutorList){
                    if (myTutorList.getCode()==0){
                        if (tutorListener!=null){
                            tutorListener.onSuccess(myTutorList.getData());
                        }
                    }else {
                        if (tutorListener!=null){
                            tutorListener.onFailure(myTutorList.getMessage());
                        }
                    }
                }else {
                    if (tutorListener!=null){
                        tutorListener.onFailure(AppContext.EMPTY_RESPONSE_MSG);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                if (tutorListener!=null){
                    tutorListener.onFailure(AppContext.NETWORK_ERROR_MSG);
                }
            }
        });
    }
}
