/*
 * Fetches the coin goods list and the user's coin balance, and asks for a recharge of one goods
 * id, reporting each result to whichever callback was registered for it. Each request method
 * builds a fresh parameter map with the current login token and hands it to ApiRequests with two
 * anonymous Volley listeners. The callback fields are read when a response arrives, not when the
 * request is sent, so a setter called after sending still receives that result. Every response
 * ends in one of three outcomes: status zero gives the data, a non-zero status gives the server
 * message, and a null response or transport error gives a fixed text.
 */
package com.talvalio.bankcard.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibCoinGoods;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.LibUserCoin;

import java.util.HashMap;
import java.util.Map;

public class CoinDataManager {
    /**
     * One receiver per request kind, null until its setter is called; every listener checks for
     * null, so results with no registered callback are dropped without notice.
     */
    private UserCoinCallback userCoinCallback;
    private CoinGoodsCallback goodsCallback;
    private RechargeCallback rechargeCallback;


    /**
     * 取消获取商品请求
     */
    public void cancelGoodsRequest(){
        // Cancels by a fixed tag name through the shared RequestManager singleton; the two methods
        // below do the same with their own tags.
        RequestManager.getInstance().cancelRequest("app_get_coin_goods");
    }
    /**
     * 取消获取用户金币请求
     */
    public void cancelUserCoinRequest(){
        RequestManager.getInstance().cancelRequest("app_get_user_coin");
    }
    /**
     * 取消充值请求
     */
    public void cancelRechargeRequest(){
        RequestManager.getInstance().cancelRequest("app_coin_recharge");
    }

    //********************************网络请求*******************************************************
    /**
     * 获取商品列表
     */
    public void requestCoinGoods(){
        Map<String, String> params = new HashMap<>();
        // The token is read from UserPrefs on every call, so a token stored after a re-login is
        // used by the next request without rebuilding this object.
        params.put("token",UserPrefs.getInstance().getToken());
        ApiRequests.getCoinGoods(
                params,
                new Response.Listener<LibCoinGoods>() {
                    @Override
                    public void onResponse(LibCoinGoods response) {
                        // A null response counts as "no reply" and goes to onError with the fixed
                        // text in the else branch, never to onGoodsLoaded.
                        if (null != response) {
                            int serverCode = response.getCode();
                            // Success here is tested with getCode, while the user coin and
                            // recharge responses test getRet; keep them distinct when editing.
                            if (0 == serverCode) {
                                if (goodsCallback != null){
                                    goodsCallback.onGoodsLoaded(response.getData());
                                }
                                // Returning here keeps a successful response from also reaching
                                // the onError call below.
                                return;
                            }
                            if (goodsCallback != null){
                                goodsCallback.onError(response.getMessage());
                            }
                        }else {
                            if (goodsCallback != null){
                                goodsCallback.onError("数据请求失败！无应答~");
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Transport failures give the callback only a fixed message; the Volley
                        // detail goes solely to the log under the tag "tag".
                        if (goodsCallback != null){
                            goodsCallback.onError("数据请求错误！服务器通信翻车啦~");
                        }
                        Logger.error("tag", "volleyError:" + volleyError.getMessage());
                    }
                }
        );
    }
    /**
     * 获取用户金币
     */
    public void requestUserCoin(){
        Map<String, String> params = new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        ApiRequests.getUserCoin(
                params,
                new Response.Listener<LibUserCoin>() {
                    @Override
                    public void onResponse(LibUserCoin response) {
                        if (null != response) {
                            // This response reports its status through getRet; zero means success,
                            // and anything else forwards getMessage to onError.
                            int serverRet = response.getRet();
                            if (0 == serverRet) {
                                if (userCoinCallback != null){
                                    userCoinCallback.onUserCoinLoaded(response.getData());
                                }
                                return;
                            }
                             if (userCoinCallback != null){
                                 userCoinCallback.onError(response.getMessage());
                             }
                        }else {
                            if (userCoinCallback != null){
                                userCoinCallback.onError("数据请求失败！无应答~");
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (userCoinCallback != null){
                            userCoinCallback.onError("数据请求错误！服务器通信翻车啦~");
                        }
                        Logger.error("tag", "volleyError：" + volleyError.getMessage());
                    }
                }
        );
    }


    /**
     * Replaces the single goods receiver; passing null stops goods results and errors from being
     * delivered.
     */
    public void setGoodsCallback(CoinGoodsCallback goodsCallback) {
        this.goodsCallback = goodsCallback;
    }

    public void setUserCoinCallback(UserCoinCallback userCoinCallback) {
        this.userCoinCallback = userCoinCallback;
    }

    /**
     * onUserCoinLoaded runs only when ret is zero; onError receives either the server message or
     * one of the two fixed texts.
     */
    public interface UserCoinCallback {
        void onUserCoinLoaded(LibUserCoin.DataBean dataBean);

        void onError(String errorMsg);
    }

    public interface CoinGoodsCallback {
        void onGoodsLoaded(LibCoinGoods.DataBean dataBean);

        void onError(String errorMsg);
    }

    public void setRechargeCallback(RechargeCallback rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }

    public interface RechargeCallback {
        void onRechargeLoaded(LibRecharge.DataBean dataBean);

        void onError(String errorMsg);
    }

    /**
     * 请求充值
     */
    public void requestRecharge(String goodsId){
        Map<String, String> params = new HashMap<>();
        params.put("token",UserPrefs.getInstance().getToken());
        // goodsId is stored as given beside the token; a null value is still put into the HashMap
        // and passed on.
        params.put("goods_id",goodsId);
        ApiRequests.coinRecharge(
                params,
                new Response.Listener<LibRecharge>() {
                    @Override
                    public void onResponse(LibRecharge response) {
                        if (null != response) {
                            int serverRet = response.getRet();
                            // Same outcome rule as the user coin request: ret zero delivers the
                            // recharge data, and the return below skips the error path.
                            if (0 == serverRet) {
                                if (rechargeCallback != null){
                                    rechargeCallback.onRechargeLoaded(response.getData());
                                }
                                return;
                            }
                            if (rechargeCallback != null){
                                rechargeCallback.onError(response.getMessage());
                            }
                        }else {
                            if (rechargeCallback != null){
                                rechargeCallback.onError("数据请求失败！无应答~");
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (rechargeCallback != null){
                            rechargeCallback.onError("数据请求错误！服务器通信翻车啦~");
                        }
                        Logger.error("tag", "volleyError：" + volleyError.getMessage());
                    }
                }
        );
    }
}
