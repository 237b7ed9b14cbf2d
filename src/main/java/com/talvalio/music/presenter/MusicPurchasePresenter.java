/*
 * Buys a single track from an album and queries the user's purchase info for a track. Both methods
 * send the album id, music id and stored token through ApiRequests. buyMusic maps code 0 to
 * onMusicBought and any other code or failure to onBuyMusicError. purchaseMusic separates three
 * outcomes: code 0 passes the whole response on, code 1 reports the track as owned, and anything
 * else is an error. The operations report through separate callback pairs of one listener, read at
 * callback time.
 */
package com.talvalio.music.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.google.gson.Gson;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.BuyMusicModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 音乐购买
 */
public class MusicPurchasePresenter {
    /**
     * Shared by both operations and read only when a result arrives; if it is null, results are
     * dropped, and only the failures that are logged leave a trace.
     */
    private PurchaseListener listener;

    public MusicPurchasePresenter() {
        new Gson();
    }

    /**
     * 购买专辑单曲
     */
    public void buyMusic(String album_id, String music_id) {
        // The same three parameters are sent by both methods; their values are not checked here.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("album_id", album_id);
        stringMap.put("music_id", music_id);
        stringMap.put("token", UserPrefs.getInstance().getToken());

        ApiRequests.buyMusic(stringMap, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    // Only code 0 means the purchase went through; any other code passes the
                    // server's message to onBuyMusicError.
                    if (response.getCode() == 0) {
                        if (listener != null) {
                            listener.onMusicBought();
                        }
                    } else {
                        Logger.error("tag", "购买乐曲失败:" + response.getMessage());
                        if (listener != null) {
                            listener.onBuyMusicError(response.getMessage());
                        }
                    }
                } else {
                    // A null response has no message to forward, so a fixed text is used.
                    Logger.error("tag", "购买乐曲失败！");
                    if (listener != null) {
                        listener.onBuyMusicError("数据请求失败！无应答~");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error's message is only logged; the listener gets a fixed text.
                Logger.error("tag", "购买乐曲错误:" + error.getMessage());
                if (listener != null) {
                    listener.onBuyMusicError("数据请求错误！服务器通信翻车啦~");
                }
            }
        });
    }

    /**
     * 获取用户的专辑单曲购买信息
     */
    public void purchaseMusic(String album_id, String music_id) {
        // This sends a user-music-info query, not a purchase, and its results go to
        // onMusicPurchased, onAlreadyOwned or onPurchaseError.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("album_id", album_id);
        stringMap.put("music_id", music_id);
        stringMap.put("token", UserPrefs.getInstance().getToken());

        ApiRequests.getUserMusicInfo(stringMap, new Response.Listener<BuyMusicModel>() {
            @Override
            public void onResponse(BuyMusicModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        // The full BuyMusicModel is passed on, not just its data, so the listener
                        // can still read the code and message.
                        if (listener != null) {
                            listener.onMusicPurchased(response);
                        }
                    } else if (response.getCode() == 1) {
                        // Code 1 is not treated as an error: it calls onAlreadyOwned with no
                        // message, while code 2, for example, reaches onPurchaseError with the
                        // server's message.
                        if (listener != null) {
                            listener.onAlreadyOwned(); // 已经拥有该歌曲
                        }
                    } else {
                        if (listener != null) {
                            listener.onPurchaseError(response.getMessage());
                        }
                    }
                } else {
                    // Unlike buyMusic, this null-response branch and the non-zero code branches
                    // write nothing to the log.
                    if (listener != null) {
                        listener.onPurchaseError("数据请求失败！无应答~");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener is notified before logging; the Volley error text goes only to the
                // log.
                if (listener != null) {
                    listener.onPurchaseError("数据请求错误！服务器通信翻车啦~");
                }
                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口
     */
    public interface PurchaseListener {
        void onAlreadyOwned(); // 已经拥有该歌曲

        void onMusicBought(); // 成功购买

        void onBuyMusicError(String message); // 购买专辑乐曲失败

        /**
         * Called only by purchaseMusic, and only when the response code is 0.
         */
        void onMusicPurchased(BuyMusicModel response); // 成功获取购买信息

        void onPurchaseError(String message); // 获取歌曲购买信息失败
    }
}
