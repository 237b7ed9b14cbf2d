/*
 * Wraps two server requests made through ApiRequests with Volley callbacks. One fetches a random
 * number using the user's token; the other loads royal match details for a project id. Each
 * response is sorted into a success value or an error message. The result goes to the callback
 * registered for that request, which is read when the response arrives. Only the random-number
 * request is guarded against overlap, by the requesting flag that both of its callbacks clear.
 */
package com.talvalio.match.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibGetRandomNum;
import com.melvolor.models.LibRoyalMatchDetail;

import java.util.HashMap;
import java.util.Map;

public class MatchRequestManager {

    /**
     * True from the start of requestRandomNum until its success or error callback runs. While it
     * is true, further calls return without sending anything or calling back.
     */
    private boolean requesting;

    private RandomNumCallback randomListener;

    private MatchDetailCallback detailListener;

    public void requestRandomNum() {
        /*** ↓↓↓↓↓ 获取随机数字 ↓↓↓↓↓ ***/
        if (!requesting) {
            // 防止重复请求
            requesting = true;

            Map<String, String> params = new HashMap<>();
            // The token is read from UserPrefs at call time, not cached.
            params.put("token", UserPrefs.getInstance().getToken());
            ApiRequests.getMatchRandomAmount(params, new Response.Listener<LibGetRandomNum>() {
                @Override
                public void onResponse(LibGetRandomNum response) {
                    // Cleared before the callbacks, so a callback that asks for another number at
                    // once is not ignored.
                    requesting = false;

                    if (response != null) {
                        // Outcomes: a null response gives the no-reply message, and a non-zero
                        // code gives the server's message. Code 0 with null data gives the
                        // empty-data message, and code 0 with data calls onRandomNumber with
                        // getRandom().
                        if (response.getCode() == 0) { // 数据获取成功
                            LibGetRandomNum.DataBean bean = response.getData();

                            if (bean != null) { // 数据获取成功
                                if (randomListener != null) {
                                    randomListener.onRandomNumber(bean.getRandom());
                                }
                            } else { // 出现错误
                                if (randomListener != null) {
                                    randomListener.onError("数据请求失败！空空如也~");
                                }
                            }
                        } else { // 返回错误
                            if (randomListener != null) {
                                randomListener.onError(response.getMessage());
                            }
                        }
                    } else {
                        if (randomListener != null) {
                            randomListener.onError("数据请求失败！无应答~");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requesting = false;

                    if (randomListener != null) {
                        randomListener.onError("数据请求错误！服务器通信翻车啦~");
                    }
                    // The callback gets a fixed text; only the log keeps the VolleyError message.
                    Logger.error("tag", "volleyError:" + error.getMessage());
                }
            });
        }
        /*** ↑↑↑↑↑ 获取随机数字 ↑↑↑↑↑ ***/
    }

    /**
     * No in-flight guard: two calls send two requests, and each response reaches detailListener in
     * arrival order.
     */
    public void requestMatchDetail(String projectId) {
        /*** ↓↓↓↓↓ 获取皇冠大赛信息 ↓↓↓↓↓ ***/
        Map<String, String> params = new HashMap<>();
        params.put("project_id", projectId);
        ApiRequests.getRoyalMatchDetail(params, new Response.Listener<LibRoyalMatchDetail>() {
            @Override
            public void onResponse(LibRoyalMatchDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (detailListener != null) {
                            // The data is forwarded without a null check, so the callback must
                            // cope with a null DataBean on a code-0 response.
                            detailListener.onDetailLoaded(response.getData());
                        }
                    } else {
                        if (detailListener != null) {
                            detailListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (detailListener != null) {
                        detailListener.onError("数据请求失败！无应答~");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (detailListener != null) {
                    detailListener.onError("数据请求错误！服务器通信翻车啦~");
                }

                Logger.error("tag", "volleyError:" + error.getMessage());
            }
        });
        /*** ↑↑↑↑↑ 获取皇冠大赛信息 ↑↑↑↑↑ ***/
    }

    /**
     * Either listener may be null; results that arrive while it is null are dropped.
     */
    public void setRandomListener(RandomNumCallback l) {
        this.randomListener = l;
    }

    public void setDetailListener(MatchDetailCallback l) {
        this.detailListener = l;
    }

    public interface RandomNumCallback {

        void onRandomNumber(int randomNumber);

        void onError(String error);

    }

    public interface MatchDetailCallback {

        void onDetailLoaded(LibRoyalMatchDetail.DataBean data);

        void onError(String error);

    }
}
