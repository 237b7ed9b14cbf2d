/*
 * Runs the order flows: creating an order, checking an order before payment, listing orders by
 * status tab with paging, and closing an order through the finishOrder endpoint. Each request
 * sends the UserPrefs token through ApiRequests and reports to one optional callback. Order
 * creation adds two outcomes: code 3 goes to onSpecialError, and code 0 with no data is a failure.
 * The order list keeps page, previousPage and two in-flight flags shared by loadOrders and
 * loadMoreOrders. It maps the tab title to a numeric status_id, and when a call is refused it
 * closes the caller's RefreshRootLayout indicator. payOrder sends only the order number and
 * returns the payment code and price to its listener unchanged.
 */
package com.talvalio.address2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibAddShopOrder;
import com.melvolor.models.MyOrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.R;

public class OrderPresenter {

    /**
     * Gets the outcome of createOrder, including onSpecialError for server code 3.
     */
    private CreateOrderCallback orderListener;
    /**
     * Gets the outcome of payOrder.
     */
    private PayCallback payListener;
    /**
     * Receives both refresh and load-more results for the order list.
     */
    private OrderListCallback orderListListener;
    /**
     * Gets the outcome of cancelOrder.
     */
    private CancelOrderCallback cancelListener;

    /**
     * The page last requested for the order list. It is 0 after a refresh and goes up by one per
     * accepted load-more.
     */
    private int page;
    /**
     * True while a refresh is in flight. It blocks both list methods.
     */
    private boolean isRefreshing;
    /**
     * True while a load-more is in flight. It blocks both list methods.
     */
    private boolean isLoadingMore;
    /**
     * The value of page before the latest increment, restored when a load-more fails.
     */
    private int previousPage;

    /**
     * 创建订单
     *
     */
    public void createOrder(String goods_list, String address_id, String remark){
        Map<String, String> map = new HashMap<>();
        UserPrefs userPrefs = UserPrefs.getInstance();
        map.put("token", userPrefs.getToken());
        // goods_list is a single string, already serialized by the caller.
        map.put("goods_list", goods_list);
        map.put("address_id", address_id);
        map.put("remark",remark);

        ApiRequests.addOrder(map, new Response.Listener<LibAddShopOrder>() {
            @Override
            public void onResponse(LibAddShopOrder response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        LibAddShopOrder.DataBean dataBean = response.getData();
                        // A code-0 reply with no data object is reported as a failure with
                        // AppContext.emptyDataMsg, so onSuccess always gets a non-null bean.
                        if (dataBean != null) {
                            if (orderListener != null) {
                                orderListener.onSuccess(dataBean);
                            }
                        } else {
                            if (orderListener != null) {
                                orderListener.onFailure(AppContext.emptyDataMsg);
                            }
                        }
                    } else if(response.getCode() == 3){
                        if (orderListener != null) {
                            orderListener.onSpecialError(response.getMessage());
                        }
                    } else {
                        if (orderListener != null) {
                            orderListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (orderListener != null) {
                        orderListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (orderListener != null) {
                    // The failure text comes from ApiRequests.volleyErrorToMessage rather than the
                    // fixed networkErrorMsg.
                    orderListener.onFailure(ApiRequests.volleyErrorToMessage(volleyError));
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 支付订单
     * @param order_no 订单编号
     */
    public void payOrder(String order_no,String paymentCode,String payPrice){
        // Only the token and the order number are sent. paymentCode and payPrice are captured by
        // the listener and not sent.
        Map<String, String> map = new HashMap<>();
        UserPrefs userPrefs = UserPrefs.getInstance();
        map.put("token", userPrefs.getToken());
        // The key is "order_number". cancelOrder sends its number under "order_no".
        map.put("order_number", order_no);

        ApiRequests.checkOrderPay(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if(response != null){
                    if(response.getCode() == 0){
                        if(payListener != null){
                            // On success the three caller values go back unchanged, so the payment
                            // step that follows can use them without keeping state.
                            payListener.onSuccess(order_no,paymentCode,payPrice);
                        }
                    }else{
                        if(payListener != null){
                            payListener.onFailure(response.getMessage());
                        }
                    }
                }else{
                    if(payListener != null){
                        payListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                if (payListener != null) {
                    payListener.onFailure(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    /**
     * 获取订单列表
     */
    public void loadOrders(String currentTitle, RefreshRootLayout refreshRootLayout) {
        // A refused call gets no callback, so the layout's refresh indicator is closed here to
        // keep it from spinning. On an accepted call this method does not touch the layout.
        if (isRefreshing || isLoadingMore) {
            if (refreshRootLayout != null) {
                refreshRootLayout.finishRefresh();
            }
            return;
        }
        isRefreshing = true;
        // Resetting to 0 means the next loadMoreOrders asks for page 1 of the same tab.
        page = 0;

        int status_id;
        // The title is compared with localized strings read from resources on each call. Example:
        // a title equal to the basetxt_already_paid129 text gives status_id 1, and a title
        // matching none of the five gives -1.
        if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.basetxt_pending_payment159))) {
            status_id = 0;
        } else if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.basetxt_already_paid129))) {
            status_id = 1;
        } else if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.basetxt_goods_teceived209))) {
            status_id = 2;
        } else if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.basetxt_completed99))) {
            status_id = 3;
        } else if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.order_invalid_tab))){
            status_id = 4;
        } else{
            status_id = -1;
        }

        UserPrefs userPrefs = UserPrefs.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("token", userPrefs.getToken());
        map.put("status_id", String.valueOf(status_id));
        map.put("page", String.valueOf(page));

        ApiRequests.getOrderList(map, new Response.Listener<MyOrderModel>() {
            @Override
            public void onResponse(MyOrderModel response) {
                // The flag is cleared before the listener runs, so the listener may trigger
                // another load.
                isRefreshing = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (orderListListener != null) {
                            orderListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (orderListListener != null) {
                            orderListListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (orderListListener != null) {
                        orderListListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isRefreshing = false;
                if (orderListListener != null) {
                    orderListListener.onFailure(AppContext.networkErrorMsg);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 加载更多订单
     */
    public void loadMoreOrders(String currentTitle, RefreshRootLayout refreshRootLayout){
        // A refused call closes the layout's load-more indicator, because no callback will arrive.
        if (isRefreshing || isLoadingMore) {
            if (refreshRootLayout != null) {
                refreshRootLayout.finishLoadMore();
            }
            return;
        }
        // Example: with page 0 after a refresh, previousPage becomes 0 and page 1 is requested. On
        // failure, page goes back to 0.
        isLoadingMore = true;
        previousPage = page;
        page += 1;

        int status_id;
        // This mapping must match loadOrders, so that later pages come from the same status as the
        // first page.
        if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.basetxt_pending_payment159))) {
            status_id = 0;
        } else if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.basetxt_already_paid129))) {
            status_id = 1;
        } else if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.basetxt_goods_teceived209))) {
            status_id = 2;
        } else if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.basetxt_completed99))) {
            status_id = 3;
        } else if (CommonUtils.isEqualOrBothEmpty(currentTitle,AppContext.context.getResources().getString(R.string.order_invalid_tab))){
            status_id = 4;
        } else {
            status_id = -1;
        }

        UserPrefs userPrefs = UserPrefs.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("token", userPrefs.getToken());
        map.put("status_id", String.valueOf(status_id));
        map.put("page", String.valueOf(page));

        ApiRequests.getOrderList(map, new Response.Listener<MyOrderModel>() {
            @Override
            public void onResponse(MyOrderModel response) {
                // The flag is cleared on every reply path before any callback.
                isLoadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (orderListListener != null) {
                            orderListListener.onLoadMoreSuccess(response.getData());
                        }
                    } else {
                        // A non-zero code undoes the page advance so a retry asks for the same
                        // page.
                        page = previousPage;
                        if (orderListListener != null) {
                            orderListListener.onLoadMoreFailure(response.getMessage());
                        }
                    }
                } else {
                    page = previousPage;
                    if (orderListListener != null) {
                        orderListListener.onLoadMoreFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoadingMore = false;
                // A transport error also restores the previous page.
                page = previousPage;
                if (orderListListener != null) {
                    orderListListener.onLoadMoreFailure(AppContext.networkErrorMsg);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 完结订单
     */
    public void cancelOrder(String order_no){
        Map<String, String> map = new HashMap<>();
        UserPrefs userPrefs = UserPrefs.getInstance();
        map.put("token", userPrefs.getToken());
        // The order number is sent under "order_no" to ApiRequests.finishOrder.
        map.put("order_no",order_no);

        ApiRequests.finishOrder(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if(response != null){
                    if(response.getCode() == 0){
                        if(cancelListener != null){
                            cancelListener.onSuccess();
                        }
                    }else{
                        if(cancelListener != null){
                            cancelListener.onFailure(response.getMessage());
                        }
                    }
                }else{
                    if(cancelListener != null){
                        cancelListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The fixed networkErrorMsg is used here, not the Volley-derived message that
                // createOrder and payOrder use.
                if(cancelListener != null){
                    cancelListener.onFailure(AppContext.networkErrorMsg);
                }
                Logger.error("tag","volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Result of createOrder. onSpecialError is for server code 3, onFailure for every other
     * failure, including empty data.
     */
    public interface CreateOrderCallback {

        void onSuccess(LibAddShopOrder.DataBean bean);

        void onFailure(String msg);

        void onSpecialError(String msg);
    }

    /**
     * Result of payOrder. onSuccess returns the caller's order number, payment code and price.
     */
    public interface PayCallback {
        void onSuccess(String order_no,String paymentCode,String payPrice);

        void onFailure(String msg);
    }

    /**
     * Shared by loadOrders and loadMoreOrders. Refresh results go to onSuccess and onFailure, and
     * next-page results to the onLoadMore pair.
     */
    public interface OrderListCallback {

        void onSuccess(List<MyOrderModel.DataBean> dataList);

        void onFailure(String msg);

        void onLoadMoreSuccess(List<MyOrderModel.DataBean> dataList);

        void onLoadMoreFailure(String msg);
    }


    /**
     * Result of cancelOrder. Success carries no data.
     */
    public interface CancelOrderCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * This replaces any earlier listener, including for a createOrder already in flight.
     */
    public void setOrderListener(CreateOrderCallback listener) {
        this.orderListener = listener;
    }

    public void setPayListener(PayCallback listener) {
        this.payListener = listener;
    }

    /**
     * Shared by both list methods. Replacing it redirects the replies of pending list requests.
     */
    public void setOrderListListener(OrderListCallback listener) {
        this.orderListListener = listener;
    }

    public void setCancelListener(CancelOrderCallback listener) {
        this.cancelListener = listener;
    }
}
