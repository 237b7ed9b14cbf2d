/*
 * Wraps four cart endpoints: add an item, fetch the item count, fetch the cart list and change an
 * item's quantity. Each call reads the session token from UserPrefs, builds a string map and sends
 * it through ApiRequests. The result goes to one optional callback, installed with its setter.
 * Every reply handler splits three ways: a non-null reply with code 0 goes to onSuccess, a
 * non-null reply with any other code forwards the server message to onFailure, and a null reply
 * reports AppContext.responseErrorMsg. Transport errors report AppContext.networkErrorMsg and are
 * logged. The presenter keeps no per-request state between calls.
 */
package com.talvalio.address2;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.talvalio.adapter.CartAdapter;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.LibShoppingCarList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartPresenter {

    /**
     * Gets the outcome of addGoodsToCart. The field is read when the reply arrives, not when the
     * request is sent, so a listener set or cleared in between is the one that counts. When it is
     * null, results are dropped.
     */
    private CartChangeCallback cartChangeListener;
    /**
     * Gets the outcome of loadCartList. When it is null, results are dropped.
     */
    private CartListCallback cartListListener;
    /**
     * Gets the outcome of updateCartAmount, together with the row position and holder that started
     * it.
     */
    private CartModifyCallback cartModifyListener;
    /**
     * Gets the outcome of loadCartsNum.
     */
    private CartsNumCallback cartsNumListener;

    /**
     * 添加商品到购物车
     */
    public void addGoodsToCart(String goods_id, String amount, String sku, String sku_value){
        UserPrefs userPrefs = UserPrefs.getInstance();
        // The map holds all five fields as strings. Callers pass the quantity and SKU values
        // already formatted.
        Map<String,String> map = new HashMap<>();
        map.put("token",userPrefs.getToken());
        map.put("goods_id",goods_id);
        map.put("amount",amount);
        map.put("sku", sku);
        map.put("sku_value", sku_value);
        ApiRequests.addToCart(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                // A null reply and a non-zero code both end in onFailure, but only a non-zero code
                // carries the server's own message.
                if(response != null){
                    if(response.getCode() == 0){
                        if(cartChangeListener != null){
                            cartChangeListener.onSuccess();
                        }
                    }else{
                        if(cartChangeListener != null){
                            cartChangeListener.onFailure(response.getMessage());
                        }
                    }
                } else{
                    if(cartChangeListener != null){
                        cartChangeListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(cartChangeListener != null){
                    cartChangeListener.onFailure(AppContext.networkErrorMsg);
                }
                // The listener is notified before the error is logged. The log uses only the error
                // message, not the full error.
                Logger.error("tag","volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 获取购物车数量
     */
    public void loadCartsNum(){
        UserPrefs userPrefs = UserPrefs.getInstance();
        // The token is read once so that the same value is sent and used to derive is_login.
        String token = userPrefs.getToken();
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        // TextUtils.isEmpty treats both null and "" as empty. With token "" the request sends
        // is_login=0, and the token key is still sent, empty. With any non-empty token it sends
        // is_login=1.
        if(TextUtils.isEmpty(token)){
            map.put("is_login","0");
        }else{
            map.put("is_login","1");
        }

        ApiRequests.getCartAmount(map, new Response.Listener<CartsNumModel>() {
            @Override
            public void onResponse(CartsNumModel response) {
                if(response != null){
                    if(response.getCode() == 0){
                        if(cartsNumListener != null){
                            // The whole DataBean is passed through. updateCartAmount uses the same
                            // model type but extracts only cart_amount.
                            cartsNumListener.onSuccess(response.getData());
                        }
                    }else{
                        if(cartsNumListener != null){
                            cartsNumListener.onFailure(response.getMessage());
                        }
                    }
                }else{
                    if(cartsNumListener != null){
                        cartsNumListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(cartsNumListener != null){
                    cartsNumListener.onFailure(AppContext.networkErrorMsg);
                }
                Logger.error("tag", "获取购物车数量失败 volleyError:" + volleyError);
            }
        });
    }

    /**
     * 获取购物车列表
     */
    public void loadCartList(){
        UserPrefs userPrefs = UserPrefs.getInstance();
        Map<String,String> map = new HashMap<>();
        // The only parameter is the token, so the list returned belongs to whatever session
        // UserPrefs holds at call time.
        map.put("token",userPrefs.getToken());
        ApiRequests.getMyCartList(map, new Response.Listener<LibShoppingCarList>() {
            @Override
            public void onResponse(LibShoppingCarList response) {
                if(response != null){
                    if(response.getCode() == 0){
                        if(cartListListener != null){
                            // The server's data list is passed as-is, with no filtering or copying
                            // here.
                            cartListListener.onSuccess(response.getData());
                        }
                    }else{
                        if(cartListListener != null){
                            cartListListener.onFailure(response.getMessage());
                        }
                    }
                } else{
                    if(cartListListener != null){
                        cartListListener.onFailure(AppContext.responseErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(cartListListener != null){
                    cartListListener.onFailure(AppContext.networkErrorMsg);
                }
                Logger.error("tag","volleyError；" + volleyError.getMessage());
            }
        });
    }

    /**
     * 修改商品数量
     */
    public void updateCartAmount(String id, String amount, final int position, final CartAdapter.CartViewHolder myholder, String sku, String sku_value ){
        // position and myholder are final so the anonymous listeners can capture them. They are
        // echoed back unchanged on every outcome so the caller can update the row that issued the
        // change.
        Map<String,String> map = new HashMap<>();
        UserPrefs userPrefs = UserPrefs.getInstance();
        map.put("token", userPrefs.getToken());
        map.put("goods_id", id);
        map.put("amount", amount);
        map.put("sku", sku);
        map.put("sku_value", sku_value);
        // changeCartAmount replies with CartsNumModel, the same type as the count request.
        ApiRequests.changeCartAmount(map, new Response.Listener<CartsNumModel>() {
            @Override
            public void onResponse(CartsNumModel response) {
                if(response != null){
                    if(response.getCode() == 0){
                        if(cartModifyListener != null){
                            // On code 0 the listener gets getData().getCart_amount(), which is
                            // read from the reply and not computed locally.
                            cartModifyListener.onSuccess(response.getData().getCart_amount(),position,myholder);
                        }
                    }else{
                        if(cartModifyListener != null){
                            cartModifyListener.onFailure(response.getMessage(),position,myholder);
                        }
                    }
                }else{
                    if(cartModifyListener != null){
                        // Even a null reply or a transport error returns position and holder, so
                        // the row can restore its previous quantity display.
                        cartModifyListener.onFailure(AppContext.responseErrorMsg,position,myholder);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(cartModifyListener != null){
                    cartModifyListener.onFailure(AppContext.networkErrorMsg,position,myholder);
                }
                Logger.error("tag","修改商品数量失败 volleyError:" + volleyError);
            }
        });
    }

    /**
     * Result of loadCartsNum. onSuccess receives the reply's data object whole.
     */
    public interface CartsNumCallback {
        void onSuccess(CartsNumModel.DataBean dataBean);

        void onFailure(String msg);
    }

    /**
     * Result of updateCartAmount. Both methods carry the row position and view holder supplied by
     * the caller.
     */
    public interface CartModifyCallback {

        void onSuccess(int cart_amount,int position,CartAdapter.CartViewHolder myHolder);

        void onFailure(String msg,int position,CartAdapter.CartViewHolder myHolder);
    }

    /**
     * Result of loadCartList. onSuccess receives the data list from the reply.
     */
    public interface CartListCallback {
        void onSuccess(List<LibShoppingCarList.DataBean> list);

        void onFailure(String msg);
    }


    /**
     * Result of addGoodsToCart. Success carries no data.
     */
    public interface CartChangeCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * This replaces any earlier listener. Passing null stops delivery of add-to-cart results,
     * including for requests already in flight.
     */
    public void setCartChangeListener(CartChangeCallback listener) {
        this.cartChangeListener = listener;
    }

    public void setCartListListener(CartListCallback listener) {
        this.cartListListener = listener;
    }

    public void setCartModifyListener(CartModifyCallback listener) {
        this.cartModifyListener = listener;
    }

    public void setCartsNumListener(CartsNumCallback listener) {
        this.cartsNumListener = listener;
    }
}
