/*
 * Queries an order by its number through two endpoints: queryOrderStatus calls getCoinOrderStatus
 * and reports to listener, while queryOrderDetail calls getOrderStatus and reports to callback.
 * Both send the stored token and order_no, treat a non-null reply with code 0 as success and send
 * every other outcome to onFailure. The two receiver interfaces declare the same methods but sit
 * in separate fields, so each query reaches only its own receiver. The progress helpers share one
 * dialog field that neither query touches.
 */
package com.talvalio.bankcard.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.melvolor.models.LibOrderStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态查询Presenter
 */
public class OrderStatusPresenter {
    
    /**
     * Read when a queryOrderStatus reply arrives, so it may be set after the query is sent; while
     * it is null, the result is dropped.
     */
    private OrderStatusListener listener;
    /**
     * Read when a queryOrderDetail reply arrives; while it is null, the result is dropped.
     */
    private OrderStatusCallback callback;
    private ProgressDialog progressDialog;
    
    public interface OrderStatusListener {
        void onSuccess(LibOrderStatus.DataBean data);
        void onFailure(String message);
    }
    
    public interface OrderStatusCallback {
        void onSuccess(LibOrderStatus.DataBean data);
        void onFailure(String message);
    }
    
    public void setListener(OrderStatusListener listener) {
        this.listener = listener;
    }
    
    public void setCallback(OrderStatusCallback callback) {
        this.callback = callback;
    }
    
    /** 创建进度对话框（不显示） */
    public void showProgress(Context context, String message, boolean cancelable) {
        // Each call replaces the stored dialog, so dismissProgress acts only on the latest one;
        // the cancelable flag decides whether the user can close it with back.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
    }
    
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    /** 查询订单状态，结果回调给 listener */
    public void queryOrderStatus(String orderNo) {
        // A non-zero code passes the server message to onFailure. A null reply or a network error
        // passes an empty string, and only the network error is logged.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("order_no", orderNo);
        com.talvalio.ApiRequests.getCoinOrderStatus(map, new Response.Listener<LibOrderStatus>() {
            @Override
            public void onResponse(LibOrderStatus libOrderStatus) {
                if (libOrderStatus != null) {
                    if (libOrderStatus.getCode() == 0) {
                        if (listener != null) {
                            listener.onSuccess(libOrderStatus.getData());
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(libOrderStatus.getMessage());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onFailure("");
                }
                Logger.error("tag", "" + volleyError.getMessage());
            }
        });
    }
    
    /**
     * 查询订单详情，结果回调给 callback
     */
    public void queryOrderDetail(String orderNo) {
        // Uses the same parameters and outcome mapping as queryOrderStatus; only the endpoint and
        // the receiver differ.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("order_no", orderNo);
        com.talvalio.ApiRequests.getOrderStatus(map, new Response.Listener<LibOrderStatus>() {
            @Override
            public void onResponse(LibOrderStatus libOrderStatus) {
                if (libOrderStatus != null) {
                    if (libOrderStatus.getCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(libOrderStatus.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(libOrderStatus.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    callback.onFailure("");
                }
                Logger.error("tag", "" + volleyError.getMessage());
            }
        });
    }
}
