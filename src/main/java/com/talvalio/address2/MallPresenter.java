/*
 * Loads shop data: a purchase check for a goods item, a goods detail record, a paged goods list
 * per category and a goods item's SKU options. It also fires two analytics events. Each request
 * sends the UserPrefs token through ApiRequests and reports to one optional callback with the same
 * success, server-error and null-reply split. The category list keeps paging state shared by
 * loadMallHome and loadMoreMallHome. A refresh resets the page to 0, a load-more advances it by
 * one and rolls it back on any failure, and neither starts while either is in flight. Some error
 * paths turn the Volley error into text or a code through ApiRequests instead of using the fixed
 * network message.
 */
package com.talvalio.address2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.Analytics;
import com.talvalio.ApiRequests;
import com.melvolor.models.CheckBuyGoodsModel;
import com.melvolor.models.LibGoodsSku;
import com.melvolor.models.LibShopDetail;
import com.melvolor.models.MallHomeListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallPresenter {

    /**
     * Receives both first-page and next-page results, told apart by the onSuccess/onFailure and
     * onLoadMoreSuccess/onLoadMoreFailure pairs.
     */
    private MallHomeCallback mallListener;
    private ShopDetailCallback shopDetailListener;
    private CheckBuyCallback checkBuyListener;
    private SkuCallback skuListener;

    /**
     * The page last requested from the goods list. It is set to 0 by a refresh and goes up by one
     * per accepted load-more.
     */
    private int page;
    /**
     * True from the start of a refresh until its reply or error arrives. While it is set, both
     * list methods return at once.
     */
    private boolean isRefreshing;
    /**
     * True from the start of a load-more until its reply or error arrives. It blocks both list
     * methods, like isRefreshing.
     */
    private boolean isLoadingMore;
    /**
     * The value of page before the latest increment, kept so that a failed load-more can undo the
     * advance.
     */
    private int previousPage;

    /**
     * 检测商品
     */
    public void checkBuyGoods(String goods_id, String amount){
        Map<String,String> map = new HashMap<>();
        UserPrefs userPrefs = UserPrefs.getInstance();
        map.put("token",userPrefs.getToken());
        map.put("goods_id",goods_id);
        // amount is sent as given. The server decides whether that quantity can be bought.
        map.put("amount",amount);

        ApiRequests.checkBuyGoods(map, new Response.Listener<CheckBuyGoodsModel>() {
            @Override
            public void onResponse(CheckBuyGoodsModel response) {
                if(response != null){
                    if(response.getCode() == 0){
                        if(checkBuyListener != null){
                            checkBuyListener.onSuccess(response.getData());
                        }
                    }else{
                        if(checkBuyListener != null){
                            checkBuyListener.onFailure(response.getMessage());
                        }
                    }
                } else{
                    if(checkBuyListener != null){
                        checkBuyListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Here the error is logged before the listener is called. The text given to the
                // listener comes from ApiRequests.volleyErrorToMessage, not the fixed
                // networkErrorMsg.
                Logger.error("tag", "volleyError:" + volleyError);
                if (checkBuyListener != null) {
                    checkBuyListener.onFailure(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    /**
     * 获取商品详情
     */
    public void loadShopDetail(String goods_id) {
        UserPrefs userPrefs = UserPrefs.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("token", userPrefs.getToken());
        // The goods id goes under the key "id", not "goods_id" as in checkBuyGoods.
        map.put("id", goods_id);

        ApiRequests.getGoodsDetail(map, new Response.Listener<LibShopDetail>() {
            @Override
            public void onResponse(LibShopDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (shopDetailListener != null) {
                            shopDetailListener.onSuccess(response.getData());
                        }
                    } else {
                        if (shopDetailListener != null) {
                            // Unlike the other callbacks here, onFailure also receives the numeric
                            // server code, so the caller can react to specific codes.
                            shopDetailListener.onFailure(response.getCode(), response.getMessage());
                        }
                    }
                } else {
                    if (shopDetailListener != null) {
                        // A null reply uses AppContext.responseErrorCode, so the failure callback
                        // always gets a code, even without a server reply.
                        shopDetailListener.onFailure(AppContext.responseErrorCode, AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                if (shopDetailListener != null) {
                    // For transport errors both the code and the message are derived from the
                    // VolleyError by ApiRequests.
                    shopDetailListener.onFailure(ApiRequests.volleyErrorToCode(volleyError),
                            ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    /**
     * 按分类获取商城首页商品列表
     */
    public void loadMallHome(String category_id){
        // A refused call returns without any callback, so any refresh indicator the caller shows
        // is not closed by this method.
        if (isRefreshing || isLoadingMore) {
            return;
        }
        // The flag is set before the request is queued, so a second call made before the reply
        // arrives is ignored.
        isRefreshing = true;
        // Resetting page to 0 means the next load-more asks for page 1.
        page = 0;

        UserPrefs userPrefs = UserPrefs.getInstance();
        Map<String,String> map = new HashMap<>();
        map.put("token", userPrefs.getToken());
        map.put("category_id",category_id);
        map.put("page",String.valueOf(page));

        ApiRequests.getGoodsList(map, new Response.Listener<MallHomeListModel>() {
            @Override
            public void onResponse(MallHomeListModel response) {
                // The flag is cleared before the listener runs, so the listener can start another
                // load at once.
                isRefreshing = false;
                if(response != null){
                    if(response.getCode() == 0){
                        if(mallListener != null){
                            mallListener.onSuccess(response.getData());
                        }
                    }else{
                        if(mallListener != null){
                            mallListener.onFailure(response.getMessage());
                        }
                    }
                }else{
                    if(mallListener != null){
                        mallListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isRefreshing = false;
                if(mallListener != null){
                    mallListener.onFailure(AppContext.networkErrorMsg);
                }
                Logger.error("tag","volleyError:" + volleyError);
            }
        });
    }

    /**
     * 按分类获取商城首页商品列表（分页加载）
     */
    public void loadMoreMallHome(String category_id){
        if (isRefreshing || isLoadingMore) {
            return;
        }
        // Example: with page 2, previousPage becomes 2 and page 3 is requested. If it fails, page
        // returns to 2, so a retry asks for page 3 again.
        isLoadingMore = true;
        previousPage = page;
        page += 1;

        UserPrefs userPrefs = UserPrefs.getInstance();
        Map<String,String> map = new HashMap<>();
        map.put("token", userPrefs.getToken());
        map.put("category_id",category_id);
        map.put("page",String.valueOf(page));

        ApiRequests.getGoodsList(map, new Response.Listener<MallHomeListModel>() {
            @Override
            public void onResponse(MallHomeListModel response) {
                // The flag is cleared on every reply path, success or not, before any callback.
                isLoadingMore = false;
                if(response != null){
                    if(response.getCode() == 0){
                        if(mallListener != null){
                            // Only success keeps the advanced page. The new items are handed over
                            // for the caller to append.
                            mallListener.onLoadMoreSuccess(response.getData());
                        }
                    }else{
                        // A non-zero code counts as a failed page. page is rolled back so the same
                        // page is requested next time.
                        page = previousPage;
                        if(mallListener != null){
                            mallListener.onLoadMoreFailure(response.getMessage());
                        }
                    }
                }else{
                    page = previousPage;
                    if(mallListener != null){
                        mallListener.onLoadMoreFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoadingMore = false;
                // A transport error also rolls back page and clears the flag, the same as a server
                // failure.
                page = previousPage;
                if(mallListener != null){
                    mallListener.onLoadMoreFailure(AppContext.networkErrorMsg);
                }
                Logger.error("tag","volleyError:" + volleyError);
            }
        });
    }

    /**
     * 获取商品sku
     */
    public void loadGoodsSku(String id){
        UserPrefs userPrefs = UserPrefs.getInstance();
        Map<String,String> map = new HashMap<>();
        map.put("token", userPrefs.getToken());
        // As in loadShopDetail, the goods id is sent under "id".
        map.put("id",id);
        ApiRequests.getGoodsSku(map, new Response.Listener<LibGoodsSku>() {
            @Override
            public void onResponse(LibGoodsSku response) {
                if(response != null){
                    if(response.getCode() == 0){
                        if(skuListener != null){
                            // The SKU list from the reply is passed as-is.
                            skuListener.onSuccess(response.getData());
                        }
                    }else{
                        if(skuListener != null){
                            skuListener.onFailure(response.getMessage());
                        }
                    }
                } else{
                    if(skuListener != null){
                        skuListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(skuListener != null){
                    skuListener.onFailure(AppContext.networkErrorMsg);
                }
                Logger.error("tag","volleyError:" + volleyError.getMessage());
            }
        });
    }

    //统计事件
    public void trackGoodsList() {
        // Records the goods-list event through Analytics with the application context. No request
        // or callback is involved.
        Analytics.trackEvent(AppContext.context, "app_get_goods_list");
    }

    /**
     * Records the goods-detail event, the same way as trackGoodsList.
     */
    public void trackGoodsDetail() {
        Analytics.trackEvent(AppContext.context, "app_get_goods_detail");
    }

    /**
     * Result of checkBuyGoods. onSuccess receives the reply's data object.
     */
    public interface CheckBuyCallback {
        void onSuccess(CheckBuyGoodsModel.DataBean data);

        void onFailure(String msg);
    }

    public void setCheckBuyListener(CheckBuyCallback listener) {
        this.checkBuyListener = listener;
    }

    /**
     * Result of loadShopDetail. onFailure carries a numeric code as well as a message.
     */
    public interface ShopDetailCallback {
        void onSuccess(LibShopDetail.DataBean data);

        void onFailure(int code, String msg);
    }

    public void setShopDetailListener(ShopDetailCallback listener) {
        this.shopDetailListener = listener;
    }

    /**
     * Used by both list methods. Refresh results go to onSuccess and onFailure, and next-page
     * results to the onLoadMore pair.
     */
    public interface MallHomeCallback {
        void onSuccess(List<MallHomeListModel.DataBean> dataList);

        void onFailure(String msg);

        void onLoadMoreSuccess(List<MallHomeListModel.DataBean> dataList);

        void onLoadMoreFailure(String msg);
    }
    /**
     * Shared by loadMallHome and loadMoreMallHome. Replacing it redirects the replies of requests
     * already in flight.
     */
    public void setMallHomeListener(MallHomeCallback listener) {
        this.mallListener = listener;
    }

    /**
     * Result of loadGoodsSku.
     */
    public interface SkuCallback {
        void onSuccess(List<LibGoodsSku.DataBean> dataList);

        void onFailure(String msg);
    }

    public void setSkuListener(SkuCallback listener) {
        this.skuListener = listener;
    }
}
