/*
 * Requests the VIP goods list, the user's VIP surplus data and a recharge order, each reported to
 * its own callback. Code 0 is success, any other code passes the server message, and a null body
 * or a network error passes an empty message. No busy flags are kept, so every call sends a new
 * request, and each request reports separately, possibly in a different order from the calls.
 * clearVipGoodsCache cancels queued requests by tag through the shared RequestManager.
 */
package com.talvalio.bankcard.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.Logger;
import com.dorlelor.util.UserPrefs;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.LibVIPGoods;
import com.melvolor.models.VipSurplusModel;

import java.util.HashMap;
import java.util.Map;

public class VipPresenter {

    /**
     * Each callback is read when its response arrives. A null field silently drops that result.
     */
    private VipGoodsCallback vipGoodsCallback;
    private VipSurplusCallback vipSurplusCallback;
    private RechargeCallback rechargeCallback;

    // 获取VIP商品信息
    public void loadVipGoods() {
        Map<String, String> params = new HashMap<>();
        // Only the token is sent; the request carries no page or user id.
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getVipGoodsList(params, new Response.Listener<LibVIPGoods>() {
            @Override
            public void onResponse(LibVIPGoods response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (vipGoodsCallback != null) {
                            vipGoodsCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (vipGoodsCallback != null) {
                            vipGoodsCallback.onFailed(response.getMessage());
                        }
                    }
                }else{
                    if (vipGoodsCallback != null) {
                        vipGoodsCallback.onFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (vipGoodsCallback != null) {
                    vipGoodsCallback.onFailed("");
                }
                // VolleyError.getMessage() can be null, and string concatenation then logs "null"
                // rather than throwing.
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    // 获取VIP剩余情况
    public void loadVipSurplus() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getUserVipSurplus(params, new Response.Listener<VipSurplusModel>() {
            @Override
            public void onResponse(VipSurplusModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (vipSurplusCallback != null) {
                            vipSurplusCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (vipSurplusCallback != null) {
                            vipSurplusCallback.onFailed(response.getMessage());
                        }
                    }
                } else {
                    if (vipSurplusCallback != null) {
                        vipSurplusCallback.onFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (vipSurplusCallback != null) {
                    vipSurplusCallback.onFailed("");
                }
                Logger.error("tag", "volleyError：" + error.getMessage());
            }
        });
    }

    public void clearVipGoodsCache() {
        // Cancels every pending request that RequestManager holds under this tag. The registered
        // callbacks stay in place, and Volley does not deliver responses for cancelled requests.
        RequestManager.getInstance().cancelAll("app_get_vip_goods_list");
    }

    public interface VipGoodsCallback {
        void onSuccess(LibVIPGoods.DataBean dataBean);
        void onFailed(String msg);
    }

    public void setVipGoodsCallback(VipGoodsCallback vipGoodsCallback) {
        this.vipGoodsCallback = vipGoodsCallback;
    }

    public interface VipSurplusCallback {
        void onSuccess(VipSurplusModel.DataBean dataBean);
        void onFailed(String msg);
    }

    public void setVipSurplusCallback(VipSurplusCallback vipSurplusCallback) {
        this.vipSurplusCallback = vipSurplusCallback;
    }

    /**
     * Kept separate from the goods and surplus callbacks so that order results reach only this
     * listener.
     */
    public interface RechargeCallback {
        void onSuccess(LibRecharge.DataBean dataBean);
        void onFailed(String msg);
    }

    public void setRechargeCallback(RechargeCallback rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }

    //创建支付订单
    public void createRechargeOrder(String goodsId) {

        // goodsId is sent unchanged as goods_id. Nothing here checks it, so an empty or null id is
        // still sent.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("goods_id", goodsId);

        // Each call creates a new order request. Calling again quickly sends another one, since no
        // in-flight flag guards it.
        ApiRequests.vipRecharge(params, new Response.Listener<LibRecharge>() {
            @Override
            public void onResponse(LibRecharge response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (rechargeCallback != null) {
                            rechargeCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (rechargeCallback != null) {
                            rechargeCallback.onFailed(response.getMessage());
                        }
                    }
                } else {
                    if (rechargeCallback != null) {
                        rechargeCallback.onFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (rechargeCallback != null) {
                    rechargeCallback.onFailed("");
                }
                Logger.error("tag", "volleyError：" + error.getMessage());
            }
        });

    }

}
