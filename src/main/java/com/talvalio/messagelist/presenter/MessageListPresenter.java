/*
 * Fetches the user's paged message list, plus separate system and teacher message lists, through
 * ApiRequests and hands each result to whichever callback has been set for it. Paging is driven by
 * loadFirstPage and loadNextPage. These share the loading and refreshing flags, so at most one
 * page request from this presenter is in flight. They also share the page counter that is sent as
 * the page parameter. Every request sends the token from UserPrefs, and the paged list also sends
 * the user id. A response with code 0 counts as success. Any other code, a null response or a
 * network error goes to the matching error callback, and results are dropped when no callback is
 * set.
 */
package com.talvalio.messagelist.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibMessageList;
import com.melvolor.models.LibTeachMsgList;
import com.melvolor.models.SysMsgModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class loads message data from the API and provides callback-based
 * listeners to notify the UI of loaded data, loading errors, and refresh states.
 */
public class MessageListPresenter {

    //Flag indicating whether the first page is being loaded
    private boolean loading;
    //Flag indicating whether the next page is being loaded
    private boolean refreshing;
    //Current page number
    private int page;
    //Previous page number (to revert on error)
    private int lastPage;

    //Interface listener instance
    private MessageCallback listener;

    /**
     * Receives the results of loadSystemMessages. It stays null until setSystemListener is called,
     * and until then those results are dropped.
     */
    private SystemMsgCallback systemListener;

    /**
     * Receives the results of loadTeachMessages. It is set through setTeachListener and read only
     * when a response arrives.
     */
    private TeachMsgCallback teachListener;

    /**
     * Loads initial data set from page 1.
     *
     * @param refreshLayout Layout to stop refresh spinner when a request is already running
     */
    public void loadFirstPage(RefreshRootLayout refreshLayout) {
        // A page request is already in flight, so no second one is sent. The caller's
        // pull-to-refresh spinner is stopped here because this call starts nothing that would end
        // it. A null layout is allowed on this path.
        if (loading || refreshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            return;
        }
        // The flag is set before the request so that load-more and repeated refreshes are refused
        // until one of the two callbacks below clears it. Resetting page to 1 restarts paging, so
        // the next loadNextPage asks for page 2.
        loading = true;
        page = 1;

        Map<String, String> params = new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        params.put("user_id", UserPrefs.getInstance().getUserId());
        params.put("page",String.valueOf(page));
        ApiRequests.getUserMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                // The flag is cleared first on every outcome so that the next refresh or load-more
                // is accepted.
                loading = false;

                // Code 0 sends the list to onLoaded, which is kept apart from onLoadMore. A
                // non-zero code passes the server's own message to onError.
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (listener != null) {
                            listener.onLoaded(response.getData());
                        }
                        return;
                    } else {
                        if (listener != null) {
                            listener.onError(response.getMessage());
                        }
                        return;
                    }
                }
                // A null response has no message to show, so the generic data error text is used
                // instead.
                if (listener != null) {
                    listener.onError(AppContext.dataErrorMsg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures also clear the flag, report the generic network error text and
                // log the Volley message.
                loading = false;

                if (listener != null) {
                    listener.onError(AppContext.netErrorMsg);
                }

                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Loads next page of data when scrolling down.
     *
     * @param refreshLayout Layout to stop load-more spinner when a request is already running
     */
    public void loadNextPage(RefreshRootLayout refreshLayout) {
        // Callers must pass a non-null layout here, because it is used directly whenever a request
        // is already running.
        if (loading || refreshing) {
            refreshLayout.finishLoadMore();
            return;
        }
        refreshing = true;

        // The page is advanced before the request and the old value is kept. For example, page 3
        // becomes 4 with lastPage 3. Every failure path restores page to lastPage, so the next
        // load-more asks for page 4 again instead of skipping it.
        lastPage = page;
        page++;

        Map<String, String> params = new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        params.put("user_id", UserPrefs.getInstance().getUserId());
        params.put("page",String.valueOf(page));
        ApiRequests.getUserMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                refreshing = false;

                if (response != null) {
                    // On success page keeps its new value and the items go to onLoadMore rather
                    // than onLoaded.
                    if (response.getCode() == 0) {
                        if (listener != null) {
                            listener.onLoadMore(response.getData());
                        }
                        return;
                    } else {
                        page = lastPage;

                        if (listener != null) {
                            listener.onLoadMoreError(response.getMessage());
                        }
                        return;
                    }
                }
                // A null response rolls back the page, like the non-zero code branch, and reports
                // the generic data error.
                page = lastPage;
                if (listener != null) {
                    listener.onLoadMoreError(AppContext.dataErrorMsg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error clears the flag, rolls back the page and reports the generic
                // network text through onLoadMoreError.
                refreshing = false;

                page = lastPage;

                if (listener != null) {
                    listener.onLoadMoreError(AppContext.netErrorMsg);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }


    public void loadSystemMessages() {
        // This request does not check or set the paging flags, so it can run alongside page
        // requests or another call of itself. Only the token is sent.
        Map<String, String> params = new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        ApiRequests.getSysMsg(params, new Response.Listener<SysMsgModel>() {
            @Override
            public void onResponse(SysMsgModel model) {
                if(model != null){
                    if(model.getCode() == 0){
                        if (systemListener != null) {
                            systemListener.onLoaded(model.getData());
                        }
                    } else {
                        if (systemListener != null) {
                            systemListener.onError(model.getMessage());
                        }
                    }
                }else{
                    if (systemListener != null) {
                        systemListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                if (systemListener != null) {
                    // The error text comes from ApiRequests.volleyErrorToMessage rather than from
                    // the fixed network message used by the paged list.
                    systemListener.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    /**
     * Sets the listener to receive callbacks for message-related events.
     *
     * @param listener Callback implementation
     */
    public void setListener(MessageCallback listener) {
        // Replaces any earlier callback. Because the field is read when a response arrives,
        // setting null drops results of requests still in flight.
        this.listener = listener;
    }


    public void setSystemListener(SystemMsgCallback listener) {
        this.systemListener = listener;
    }


    /**
     * Sets the listener to receive callbacks for teacher message events.
     *
     * @param listener Callback implementation
     */
    public void setTeachListener(TeachMsgCallback listener) {
        this.teachListener = listener;
    }

    /**
     * Interface defining callback methods for message loading lifecycle
     */
    public interface MessageCallback {
        /**
         * Receives either the server's message or a generic error text when the first page fails.
         */
        void onError(String msg);

        void onLoaded(List<LibMessageList.DataBean> list);//Called when refresh data loads successfully

        void onLoadMoreError(String msg);//Called when load more fails

        void onLoadMore(List<LibMessageList.DataBean> list);//Called when more data loads successfully
    }

    /**
     * When set, this callback gets exactly one of its two methods called for each completed
     * loadSystemMessages request.
     */
    public interface SystemMsgCallback {
        void onError(String msg);

        void onLoaded(List<SysMsgModel.DataBean> list);
    }

    /**
     * When set, this callback gets exactly one of its two methods called for each completed
     * loadTeachMessages request.
     */
    public interface TeachMsgCallback {
        void onError(String msg);

        void onLoaded(List<LibTeachMsgList.DataBean> list);
    }

    public void loadTeachMessages() {
        // Like loadSystemMessages, this sends only the token and ignores the paging flags. A
        // non-zero code is reported with the generic network error text, not the server's message.
        Map<String, String> params = new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        ApiRequests.getTeacherWorkList(params, new Response.Listener<LibTeachMsgList>() {
            @Override
            public void onResponse(LibTeachMsgList model) {
                if(model != null){
                    if(model.getCode() == 0){
                        if (teachListener != null) {
                            teachListener.onLoaded(model.getData());
                        }
                    } else {
                        if (teachListener != null) {
                            teachListener.onError(AppContext.netErrorMsg);
                        }
                    }
                }else{
                    if (teachListener != null) {
                        teachListener.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachListener != null) {
                    teachListener.onError(AppContext.netErrorMsg);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }
}
