package com.talvalio.manager_common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibUserNoReadNotice;
import com.melvolor.models.LibWXData;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps two API calls, each reporting through its own listener. If a listener is unset, the result
 * is dropped silently.
 */
public class MessageFetcher {
    private NoticeListener noticeListener;
    private WxDataListener wxListener;

    /**
     * Sends the stored token. Code 0 is success, and any other code passes the server message to
     * onError. A null response gives EMPTY_RESPONSE and a transport error gives REQUEST_FAILED.
     */
    public void fetchUnreadNotice() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());

        ApiRequests.getUserNoRead(params, new Response.Listener<LibUserNoReadNotice>() {
            @Override
            public void onResponse(LibUserNoReadNotice response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (noticeListener != null) {
                            // Unlike fetchWxData, null data is passed straight to onSuccess here.
                            noticeListener.onSuccess(response.getData());
                        }
                    } else {
                        if (noticeListener != null) {
                            noticeListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (noticeListener != null) {
                        noticeListener.onError(AppContext.EMPTY_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (noticeListener != null) {
                    noticeListener.onError(AppContext.REQUEST_FAILED);
                }
                // getMessage() may be null, which concatenation prints as "null".
                Logger.error("tag", "检查新消息 服务器错误 volleyError：" + volleyError.getMessage());
            }
        });
    }

    public void loadData() {
        fetchWxData();
        fetchUnreadNotice();
    }

    public void refresh() {
        fetchUnreadNotice();
    }

    public void fetchWxData() {
        Map<String, String> params = new HashMap<>();

        // Sends no parameters. Success needs code 0 and non-null data; null data gives EMPTY_DATA.
        ApiRequests.getWxAppId(params, new Response.Listener<LibWXData>() {
            @Override
            public void onResponse(LibWXData response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        LibWXData.DataBean data = response.getData();
                        if (data != null) {
                            if (wxListener != null) {
                                wxListener.onSuccess(data);
                            }
                        } else {
                            if (wxListener != null) {
                                wxListener.onError(AppContext.EMPTY_DATA);
                            }
                        }
                    } else {
                        if (wxListener != null) {
                            wxListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (wxListener != null) {
                        wxListener.onError(AppContext.EMPTY_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (wxListener != null) {
                    wxListener.onError(AppContext.REQUEST_FAILED);
                }
                Logger.error("tag", "volleyError:" + volleyError);
            }
        });
    }

    public void setWxListener(WxDataListener listener) {
        this.wxListener = listener;
    }

    public void setNoticeListener(NoticeListener listener) {
        this.noticeListener = listener;
    }

    /**
     * These setters store nothing, and their interfaces declare no methods.
     */
    public void setPlaceholderListenerA(PlaceholderListenerA listener) {
    }

    public void setPlaceholderListenerB(PlaceholderListenerB listener) {
    }


    public interface NoticeListener {
        void onSuccess(LibUserNoReadNotice.DataBean data);

        void onError(String msg);
    }

    public interface WxDataListener {
        void onSuccess(LibWXData.DataBean data);

        void onError(String msg);
    }

    public interface PlaceholderListenerA {
    }

    public interface PlaceholderListenerB {
    }

}
