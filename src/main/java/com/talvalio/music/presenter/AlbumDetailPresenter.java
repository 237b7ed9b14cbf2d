/*
 * Fetches one album's details and submits a purchase of that album, reporting each outcome to a
 * single registered listener. Both methods build a parameter map from the album id and the stored
 * user token, then hand it to an ApiRequests call with a success and an error callback. A response
 * with code 0 goes to the matching success callback. Any other code goes to the error callback
 * with the server's message. A null response or a Volley error goes to the error callback with a
 * fixed message. With no listener set, successes are dropped and failures are only logged.
 */
package com.talvalio.music.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.MusicAlbumInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 专辑详情
 */
public class AlbumDetailPresenter {
    /**
     * Shared by both request methods and read only when a result arrives, not when the request is
     * sent, so replacing it while a request is pending redirects that result to the new listener.
     */
    private AlbumListener listener;

    /**
     * album_id is put into the map as given; nothing here checks it for null or empty.
     */
    public void loadAlbumInfo(String album_id) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("album_id", album_id);
        // The token is read from UserPrefs on every call, so a changed login is picked up by the
        // next request.
        stringMap.put("token", UserPrefs.getInstance().getToken());

        ApiRequests.getMusicAlbumInfo(stringMap, new Response.Listener<MusicAlbumInfoModel>() {
            @Override
            public void onResponse(MusicAlbumInfoModel response) {
                if (response != null) {
                    // Only code 0 counts as success; for example, code 1 or -1 falls to the else
                    // branch and the server's message is passed on unchanged.
                    if (response.getCode() == 0) {
                        if (listener != null) {
                            listener.onAlbumInfoLoaded(response.getData());
                        }
                    } else {
                        Logger.error("tag", "获取专辑详情失败：" + response.getMessage());
                        if (listener != null) {
                            listener.onAlbumInfoError(response.getMessage());
                        }
                    }
                } else {
                    // A null response carries no server message, so the listener gets a fixed text
                    // instead.
                    Logger.error("tag", "获取专辑详情失败！");
                    if (listener != null) {
                        listener.onAlbumInfoError("数据请求失败！无应答~");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error's own message goes only to the log; the listener receives a
                // fixed text.
                Logger.error("tag", "获取专辑详情错误：" + error.getMessage());
                if (listener != null) {
                    listener.onAlbumInfoError("数据请求错误！服务器通信翻车啦~");
                }
            }
        });
    }

    /**
     * Same flow as loadAlbumInfo, but success carries no data, and there is no pending-request
     * guard, so each call sends its own request.
     */
    public void buyAlbum(String album_id) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("token", UserPrefs.getInstance().getToken());
        stringMap.put("album_id", album_id);

        ApiRequests.buyAlbum(stringMap, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (listener != null) {
                            listener.onBuyAlbumSuccess();
                        }
                    } else {
                        Logger.error("tag", "购买专辑失败：" + response.getMessage());
                        if (listener != null) {
                            listener.onBuyAlbumError(response.getMessage());
                        }
                    }
                } else {
                    Logger.error("tag", "购买专辑失败！");
                    if (listener != null) {
                        listener.onBuyAlbumError("数据请求失败！无应答~");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "购买专辑错误：" + error.getMessage());
                if (listener != null) {
                    listener.onBuyAlbumError("数据请求错误！服务器通信翻车啦~");
                }
            }
        });
    }

    public void setListener(AlbumListener listener) {
        this.listener = listener;
    }

    /**
     * Two callbacks belong to loading album info and two to buying; each response or error from a
     * request reaches one callback of its pair.
     */
    public interface AlbumListener {
        void onAlbumInfoLoaded(MusicAlbumInfoModel.DataBean data);
        void onAlbumInfoError(String message);
        void onBuyAlbumSuccess();
        void onBuyAlbumError(String message);
    }
}
