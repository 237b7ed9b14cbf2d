/*
 * Loads shop data: a paged goods list, the goods categories, and the data for the third home page.
 * Each result goes to its own callback field, set through a setter. The goods list keeps paging
 * state across calls: loadShopContent starts again at page 0, and loadMoreShopContent asks for the
 * next page. The loading and loadingMore flags keep at most one goods-list request in flight at a
 * time. A failed load-more puts the page number back, so the next try asks for the same page
 * again. Categories and the third page have no paging or in-flight guard.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibFragMainThird;
import com.melvolor.models.MainGoodsCategoryModel;
import com.melvolor.models.MainShopContentListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopContentPresenter {
    private CategoryCallback categoryCallback;
    private ThirdListCallback thirdCallback;
    private ShopContentCallback shopCallback;

    /**
     * The goods-list page last sent to the server: 0 after loadShopContent, and one higher after
     * each load-more.
     */
    private int currentPage;
    /**
     * The page to fall back to when a load-more fails; it is set just before currentPage is
     * raised.
     */
    private int lastPage;
    /**
     * True while a first-page request is in flight; loadingMore plays the same role for next-page
     * requests.
     */
    private boolean loading;
    private boolean loadingMore;

    /**
     * 请求商品列表
     *
     * @param categoryId    一级分类
     * @param subCategoryId 次级分类
     * @param sortType      排序方式
     * @param sortValue     排序值
     */
    public void loadShopContent(String categoryId, String subCategoryId, String sortType, String sortValue) {
        // While either kind of goods request is running, the call is dropped silently with no
        // callback; for example, a refresh during a load-more does nothing.
        if (loading || loadingMore) return;
        loading = true;
        // Paging restarts here, before the request is sent, so a later load-more asks for page 1
        // whether or not this request succeeds.
        currentPage = 0;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("category_id", categoryId);
        params.put("page", String.valueOf(currentPage));
        params.put("sub_category_id", subCategoryId);
        params.put("sort_type", sortType);
        params.put("sort_value", sortValue);
        ApiRequests.getGoodsHome(params, new Response.Listener<MainShopContentListModel>() {
            @Override
            public void onResponse(MainShopContentListModel response) {
                // The flag is cleared before the callback runs, so the callback can start the next
                // load at once without the guard dropping it.
                loading = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if(shopCallback != null) {
                            // First-page results use onLoaded and onError, while next-page results
                            // use onLoadMore and onLoadMoreError, so the callback can tell them
                            // apart.
                            shopCallback.onLoaded(response.getData());
                        }
                    } else {
                        if(shopCallback != null){
                            shopCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(shopCallback != null){
                        shopCallback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Clearing the flag on failure too keeps the guard from blocking every later goods
                // request.
                loading = false;
                if(shopCallback != null){
                    shopCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
                Logger.error("tag", "volleyError:" + volleyError);
            }
        });
    }

    /**
     * 请求更多商品列表
     *
     * @param categoryId    一级分类
     * @param subCategoryId 次级分类
     * @param sortType      排序方式
     * @param sortValue     排序值
     */
    public void loadMoreShopContent(String categoryId, String subCategoryId, String sortType, String sortValue) {
        // Uses the same guard as loadShopContent, so a load-more during a first-page load is
        // dropped with no callback.
        if (loading || loadingMore) {
            return;
        }

        loadingMore = true;
        // Example: with currentPage 1, lastPage becomes 1 and page 2 is requested. If that fails,
        // currentPage goes back to 1, so the next try asks for page 2 again.
        lastPage = currentPage;
        currentPage += 1;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("category_id", categoryId);
        params.put("page", String.valueOf(currentPage));
        params.put("sub_category_id", subCategoryId);
        params.put("sort_type", sortType);
        params.put("sort_value", sortValue);
        ApiRequests.getGoodsHome(params, new Response.Listener<MainShopContentListModel>() {
            @Override
            public void onResponse(MainShopContentListModel response) {
                // Cleared first in every outcome, as in loadShopContent, so the callback may ask
                // for the following page at once.
                loadingMore = false;

                if (response != null) {
                    if (response.getCode() == 0) {
                        if(shopCallback != null) {
                            // On success, currentPage keeps its new value even when the returned
                            // list is empty.
                            shopCallback.onLoadMore(response.getData());
                        }
                    } else {
                        // A server-side failure rolls the page back just as a network failure
                        // does.
                        currentPage = lastPage;
                        if(shopCallback != null) {
                            shopCallback.onLoadMoreError(response.getMessage());
                        }
                    }
                } else {
                    currentPage = lastPage;
                    if(shopCallback != null) {
                        shopCallback.onLoadMoreError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingMore = false;
                currentPage = lastPage;
                if(shopCallback != null) {
                    shopCallback.onLoadMoreError(ApiRequests.volleyErrorToMessage(volleyError));
                }
                Logger.error("tag", "volleyError:" + volleyError);
            }
        });
    }

    /**
     * 加载分类数据
     */
    public void loadCategories(){
        // There is no paging or in-flight guard here; calling twice sends two requests, and each
        // result goes to categoryCallback.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getGoodsCategory(params, new Response.Listener<MainGoodsCategoryModel>() {
            @Override
            public void onResponse(MainGoodsCategoryModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if(categoryCallback != null) {
                            categoryCallback.onLoaded(response.getData());
                        }
                    } else {
                        if(categoryCallback != null) {
                            categoryCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(categoryCallback != null) {
                        categoryCallback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                if(categoryCallback != null) {
                    categoryCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    /**
     * 请求首页第三页数据
     */
    public void loadThirdList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        // Unlike the goods requests, this one also sends the mechanism id.
        params.put("mechanism_id", AppConfigHolder.getInstance().getMechanismId());
        ApiRequests.getShopHome(params, new Response.Listener<LibFragMainThird>() {
            @Override
            public void onResponse(LibFragMainThird response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if(thirdCallback != null) {
                            // Delivers a single DataBean, while the goods and category callbacks
                            // receive lists.
                            thirdCallback.onLoaded(response.getData());
                        }
                    } else {
                        if(thirdCallback != null) {
                            thirdCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(thirdCallback != null) {
                        thirdCallback.onError(AppContext.MSG_NO_RESPONSE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                if(thirdCallback != null) {
                    thirdCallback.onError(ApiRequests.volleyErrorToMessage(volleyError));
                }
            }
        });
    }

    public void setCategoryCallback(CategoryCallback callback) {
        this.categoryCallback = callback;
    }

    public void setShopCallback(ShopContentCallback callback) {
        this.shopCallback = callback;
    }

    public void setThirdCallback(ThirdListCallback callback) {
        this.thirdCallback = callback;
    }

    /**
     * 商品列表回调（含加载更多）
     */
    public interface ShopContentCallback {
        void onError(String error);
        void onLoaded(List<MainShopContentListModel.DataBean> data);

        void onLoadMoreError(String error);
        /**
         * Called only from loadMoreShopContent, with the same rules as onLoaded but for the next
         * page.
         */
        void onLoadMore(List<MainShopContentListModel.DataBean> data);
    }

    /**
     * 首页第三页数据回调
     */
    public interface ThirdListCallback {
        void onError(String error);
        void onLoaded(LibFragMainThird.DataBean data);
    }

    /**
     * 商品种类列表回调
     */
    public interface CategoryCallback {
        void onError(String error);
        void onLoaded(List<MainGoodsCategoryModel.DataBean> data);
    }
}
