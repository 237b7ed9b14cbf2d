/*
 * Pages through the transaction list with at most one request in flight. refresh restarts from
 * page 0, and loadMore asks for the next page. Both call getCoinDetail with the token and page
 * number and report through the matching pair of callback methods. The loading and loadingMore
 * flags block any new request until the pending reply or error clears them. page tracks the last
 * page requested and is stepped back when a loadMore fails.
 */
package com.talvalio.bankcard.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.melvolor.models.TranscationRecordModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录相关Presenter
 */
public class TransactionRecordPresenter {
    
    private TransactionRecordCallback callback;
    
    /**
     * Zero-based index of the last requested page. For example, after a refresh it is 0; loadMore
     * then requests 1, and if that fails it returns to 0, so the next loadMore asks for 1 again.
     */
    private int page = 0;
    /**
     * True while a refresh is pending; together with loadingMore it guards both methods against
     * overlapping requests.
     */
    private boolean loading = false;
    private boolean loadingMore = false;
    
    public interface TransactionRecordCallback {
        void onRefreshSuccess(List<TranscationRecordModel.DataBean> data);
        void onRefreshFailed(String message);
        void onLoadMoreSuccess(List<TranscationRecordModel.DataBean> data);
        void onLoadMoreFailed(String message);
    }
    
    public void setCallback(TransactionRecordCallback callback) {
        this.callback = callback;
    }
    
    /**
     * 刷新数据
     */
    public void refresh(RefreshRootLayout refreshRootLayout) {
        // While any request is pending, a new refresh is dropped and finishRefresh stops the pull
        // indicator. On the normal path the presenter never calls finishRefresh, so that is left
        // to the caller's callback.
        if (loading || loadingMore) {
            if (refreshRootLayout != null) {
                refreshRootLayout.finishRefresh();
            }
            return;
        }
        loading = true;
        // Reset before the request is sent, so even a failed refresh leaves page at 0 and the next
        // loadMore asks for page 1.
        page = 0;
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("page", String.valueOf(page));
        com.talvalio.ApiRequests.getCoinDetail(map, new Response.Listener<TranscationRecordModel>() {
            @Override
            public void onResponse(TranscationRecordModel response) {
                loading = false;
                if (response != null) {
                    // Success is a non-null reply whose getRet is 0; the data list is handed over
                    // without checks for null or emptiness.
                    if (response.getRet() == 0) {
                        if (callback != null) {
                            callback.onRefreshSuccess(response.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onRefreshFailed(response.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onRefreshFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading = false;
                if (callback != null) {
                    callback.onRefreshFailed("");
                }
            }
        });
    }
    
    /**
     * 加载更多
     */
    public void loadMore(RefreshRootLayout refreshRootLayout) {
        // Mirrors the refresh guard: a busy presenter drops the call and only stops the load-more
        // indicator.
        if (loading || loadingMore) {
            if (refreshRootLayout != null) {
                refreshRootLayout.finishLoadMore();
            }
            return;
        }
        loadingMore = true;
        // Incremented before sending, so the request carries the new page number.
        page += 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("page", String.valueOf(page));
        com.talvalio.ApiRequests.getCoinDetail(map, new Response.Listener<TranscationRecordModel>() {
            @Override
            public void onResponse(TranscationRecordModel response) {
                loadingMore = false;
                if (response != null) {
                    if (response.getRet() == 0) {
                        if (callback != null) {
                            callback.onLoadMoreSuccess(response.getData());
                        }
                    } else {
                        // Stepping back keeps page at the last page that loaded, so a retry
                        // requests the same page again.
                        page -= 1;
                        if (callback != null) {
                            callback.onLoadMoreFailed(response.getMessage());
                        }
                    }
                } else {
                    page -= 1;
                    if (callback != null) {
                        callback.onLoadMoreFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingMore = false;
                page -= 1;
                if (callback != null) {
                    callback.onLoadMoreFailed("");
                }
            }
        });
    }
}
