/*
 * Keeps the state of one live-streaming room and sends its Volley requests: user info, entering
 * and leaving the room, comments, likes, follows, link-mic, assistants, the block list, red bags
 * and the gift catalogue. Most request builders read the current room id from liveId and a token
 * from a UserPrefs class at call time. They send through RequestManager or LiveApi and report the
 * outcome as toasts, UserPrefs writes, or calls and numbered messages into LiveRoomManager. Gifts
 * follow their own path: loadGiftList fetches the catalogue on a new thread, cacheGiftZips
 * downloads and unzips each package and records it in giftMap and zipNames, and isGiftReady reads
 * those and starts a reload when a gift is not ready. Boolean pending flags allow one request of a
 * kind in flight at a time, and requestLinkMic and stopLinkMic share one flag.
 */
package com.talletia.zgtclive.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.R;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util2.AppInfoUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.google.gson.Gson;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LivingSubCommentModel;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.models.ZgTcLiveRedBagModel;
import com.talletia.zgtclive.models.JPLivePraLinkMicModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.JPLiveRequestLinkModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.tracking.LiveApi;
import com.talletia.zgtclive.tracking.UserPrefs;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class LiveDataManager {

   /**
    * Created eagerly when the class loads, so the field initialisers below also run then,
    * including the resource lookup for errorMessage; AppContext.appContext must already be set
    * before this class is first used.
    */
   private static LiveDataManager instance = new LiveDataManager();
   private Gson gson = new Gson();
   /**
    * Gift id as a string (DataBean id plus "") mapped to its catalogue entry; filled only by
    * cacheGiftZips, which never replaces an existing key, and read by isGiftReady from other
    * threads.
    */
   public ConcurrentHashMap<String, ZgTcNewGiftListBean.DataBean> giftMap = new ConcurrentHashMap<String, ZgTcNewGiftListBean.DataBean>();
   /**
    * Replaced as a whole by loadGiftList with the newest catalogue list, not merged with the old
    * one.
    */
   public List<ZgTcNewGiftListBean.DataBean> giftList = new ArrayList<ZgTcNewGiftListBean.DataBean>();
   /**
    * Base names of gift packages that have been downloaded and unzipped into the jpgift folder; a
    * Vector, so each contains and add call is synchronized, because the gift thread writes it
    * while isGiftReady reads it.
    */
   public Vector<String> zipNames = new Vector<String>();
   /**
    * Stays 0 until setLiveId is called, so requests built before that send live_id "0".
    */
   private int liveId; //直播的id
   //tag
    private String liveRoomTag = "live_room_info";
    /**
     * Used by both exitLiveRoom and endLive, so the two requests share one tag.
     */
    private String exitTag = "exit_live_room";
    private String loveTag = "sub_user_love";
    private String commentTag = "sub_user_comment";
    private String appointmentTag = "set_appointmentTag";
    private String cancelAppointmentTag = "cancel_appointmentTag";


    /**
     * Toast text for failed follows; follow overwrites it with the server's message on a non-zero
     * ret, so later failures with no message show the last server text instead of this resource
     * string.
     */
    private String errorMessage = AppContext.appContext.getResources().getString(R.string.basetxt_pay_attfailure2412);
    /**
     * Set while a gift catalogue fetch and its downloads run; cleared in the finally block of
     * loadGiftList, so calls made during that time are dropped.
     */
    private boolean loadingGifts;
    /**
     * Guards follow; a second call while this is set is ignored without a toast.
     */
    private boolean followPending;
    /**
     * Guards fetchUserInfo so only one follow-state query is in flight.
     */
    private boolean userInfoPending;
    /**
     * Guards fetchImSig; cleared by the first response or error.
     */
    private boolean imSigPending;

    private LiveDataManager() {
    }

    public void init(Context context) {

    }


    public static LiveDataManager getInstance() {
        return instance;
    }

    /**
     * 请求获取当前用户信息
     */
    public static void fetchCurrentUserInfo(final Response.Listener<WDMLiveUserInfoModel> listener, Response.ErrorListener errorListener) {
        Map<String, String> map = new HashMap<>();
        // Index 0 of the stored user ids is the player sent here; fetchImSig uses index 1.
        map.put("player_id", UserPrefs.getUserIdForIndex(0));
        map.put("token", UserPrefs.getSpToken());
        String url = ApiUrls.buildUrl("app_live_get_live_user_info");
        Logger.info("tag", "获取用户信息:" + url + "  map:" + map.keySet());
        // Both listeners must be non-null to take the caller's path; passing only one falls
        // through to the built-in handlers.
        if (listener != null && errorListener != null) {
            RequestManager.getInstance().postForModel("updateCurUserInfo", map, url, WDMLiveUserInfoModel.class,listener, errorListener);
        } else {
            LiveRoomManager.getInstance().updateLiveInfo("");
            RequestManager.getInstance().postForModel("updateCurUserInfo", map, url, WDMLiveUserInfoModel.class, new Response.Listener<WDMLiveUserInfoModel>() {
                @Override
                public void onResponse(WDMLiveUserInfoModel ret) {
                    // Profile fields are written only for ret 0 with data, yet 20162 is posted
                    // below in every case, including a null reply.
                    if (ret != null && ret.getRet() == 0) {
                        WDMLiveUserInfoModel.DataBean data = ret.getData();
                        if (data != null) {
                            String head_image = data.getHead_image();
                            if (TextUtils.isEmpty(head_image)) {
                            }
                            UserPrefs.setHeading(head_image);
                            String user_name = data.getUser_name();

                            // An empty or null server name is replaced with the localised
                            // anonymous label so the UI never shows a blank name.
                            if (TextUtils.isEmpty(user_name)) {
                                UserPrefs.setName(AppContext.appContext.getResources().getString(R.string.basetxt_anonymous912));
                            } else {
                                UserPrefs.setName(user_name);
                            }
                            // Concatenating with "" turns a null value into the text "null"; for
                            // example, a missing description is stored as "null".
                            UserPrefs.setDescription(data.getDescription() + "");
                            UserPrefs.setFansNum(data.getFans_num() + "");
                            UserPrefs.setGrade(data.getGrade() + "");
                            // Points are reset to "0" on each refresh rather than read from the
                            // reply, and the coin count is stored through setYuanbao.
                            UserPrefs.setPoint("0");
                            UserPrefs.setYuanbao(data.getCoin() + "");
                        }
                    }
                    LiveRoomManager.getInstance().sendEmptyMessage(20162);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.debug("获取用户信息失败");
                    LiveRoomManager.getInstance().updateLiveInfo("error");
                    // Arguments are the message id, two ints, an object and a 1000 ms delay, so
                    // the retry signal arrives a second after the failure.
                    LiveRoomManager.getInstance().sendDelayedMessage(20163, 0, 0, "", 1000L);
                }
            });
        }
    }

    /**
     * Returns true when the user lacks coins and false when the cost is covered. The cost is num *
     * times; when detReally is true and the cost is covered, the stored coins are lowered by it.
     * Example: 100 coins, num 30, times 3 gives 90, so it returns false and, if deducting, stores
     * 10; times 4 gives 120 > 100, so it returns true and leaves the coins unchanged.
     */
    public static boolean tryDeductGift(int num, int times, boolean detReally) {
        int oldCoin = UserPrefs.getUserCoin();
        int expect = num * times;
        if (oldCoin < expect) {
            return true;
        } else {
            if (detReally) {
                int newCoin = oldCoin - expect;
                UserPrefs.setUserCoin(newCoin);
            }
        }
        return false;
    }

    /**
     * 获取用户是否登录
     *
     * @return
     */
    public static boolean isLoggedIn() {
        // Both a jplive-id flag and a non-empty first user id are required; either alone counts as
        // logged out.
        return UserPrefs.isJpliveId() && !TextUtils.isEmpty(UserPrefs.getUserIdForIndex(0));
    }

    /**
     * 添加管理员
     */
    public void addAssistant(String assistantId) {
        // Takes its token from com.dorlelor.util.UserPrefs, not from the talletia
        // UserPrefs.getSpToken used by most other requests here.
        Map<String, String> map = new HashMap<>();
        map.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        map.put("user_id", assistantId);
        // Sends the current room id, so setLiveId must have been called for the room the assistant
        // belongs to.
        map.put("live_id", liveId + "");
        LiveApi.addAssist(map, new Response.Listener<BaseNetModel>() {

            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    // Checks getCode here, while several other handlers in this class check
                    // getRet.
                    int code = response.getCode();
                    if (code == 0) {
                        // On success shows a titled toast with icon argument 0 and size 14; any
                        // other code shows the server's message, and a null reply shows
                        // AppContext.nullMessage.
                        CommonUtils.showCustomToastWithTitle(Navigator.appContext, 0, AppContext.appContext.getResources().getString(R.string.basetxt_assistasuccess2518), null, 14);
                    } else {
                        String message = response.getMessage();
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                    }
                } else {
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.nullMessage);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error listener calls getMessage on the VolleyError directly, so it expects a
                // non-null error.
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.networkErrorMessage);
            }
        });

    }

    public int getLiveId() {
        return liveId;
    }

    /**
     * Returns the file name of a .zip URL without folders or extension, or null when the URL has
     * no .zip or an exception is thrown. Example: ".../gifts/rose.zip" is cut before the last
     * ".zip" to ".../gifts/rose", then after the last "/" to "rose". A URL with no "/" keeps the
     * whole part before ".zip", because lastIndexOf gives -1 and -1 + 1 is 0.
     */
    public String getZipBaseName(String url) {
        try {
            if (CommonUtils.contains(".zip", url)) {
                String name = url.substring(0, url.lastIndexOf(".zip"));
                return name.substring(name.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 确认礼物是否加载完成
     *
     * @param giftId
     * @return
     */
    public boolean isGiftReady(String giftId) {
        // A gift is ready when each of its non-empty zip URLs has its base name in zipNames. Every
        // false result also calls loadGiftList(false), which does nothing while a load is already
        // running. giftId must not be null, because ConcurrentHashMap rejects null keys.
        boolean result = false;
        if (giftMap.containsKey(giftId)) {
            ZgTcNewGiftListBean.DataBean giftBanner = giftMap.get(giftId);
            if (giftBanner != null) {

                String h_zip = giftBanner.getH_zip();
                String v_zip = giftBanner.getV_zip();
                String hZipName = getZipBaseName(h_zip);
                if (TextUtils.isEmpty(hZipName)) {
                    // "-1" stands in for a missing name so the contains checks below run on a
                    // non-empty string; when both URLs are empty, both names are "-1" and the
                    // result is false unless zipNames holds "-1".
                    hZipName = "-1";
                }
                String vZipName = getZipBaseName(v_zip);
                if (TextUtils.isEmpty(vZipName)) {
                    vZipName = "-1";
                }
                // Example: h_zip empty and "rose" (from v_zip) in zipNames goes to the second
                // branch and is true; if v_zip were set but not yet unzipped, the third branch
                // would need v_zip to be empty and so gives false.
                if (zipNames.contains(vZipName) && zipNames.contains(hZipName)) {
                    result = true;
                } else if (zipNames.contains(vZipName) && !zipNames.contains(hZipName)) {
                    if (TextUtils.isEmpty(h_zip)) {
                        result = true;
                    }
                } else if (!zipNames.contains(vZipName) && zipNames.contains(hZipName)) {
                    if (TextUtils.isEmpty(v_zip)) {
                        result = true;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            // An unknown id is logged with the whole map so the log shows which gifts had been
            // loaded so far.
            Logger.error("ZgTcLiveDataManager", "po" + giftId + "sss" + giftMap.toString());
            result = false;
        }
        // Each missed check asks for the catalogue again so packages that failed or were not yet
        // fetched get another chance.
        if (!result) {
            loadGiftList(false);
        }
        return result;
    }

    /**
     * 获取全部礼物列表
     *
     * @param notify
     */
    public void loadGiftList(final boolean notify) {

        // The flag check and set are not atomic, so the guard only stops repeat calls that come
        // after the flag is set.
        if (!loadingGifts) {
            loadingGifts = true;
            // RequestFuture.get below blocks until the request ends, so the fetch, parse and
            // downloads run on a new thread instead of the caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Map<String, String> selectHashMap = new HashMap<String, String>();
                        // Sends a fixed "1"="1" pair alongside the token.
                        selectHashMap.put("1", "1");
                        String token = UserPrefs.getSpToken();
                        if (token == null) {
                            // A null token is replaced with "" because Volley's form-body encoding
                            // cannot take a null value.
                            token = "";
                        }
                        selectHashMap.put("token", token);
                        // The future is both the success and the error listener, so a failure
                        // shows up as an exception thrown by get and lands in the catch block.
                        RequestFuture<String> future = RequestFuture.newFuture();
                        RequestQueue mQueue = RequestManager.getInstance().getRequestQueue();
                        String url = ApiUrls.buildUrl("app_live_get_gift");
                        StringRequest request = new StringRequest(Request.Method.POST, url, future, future
                        ) {
                            @Override
                            protected Map<String, String> getParams() {
                                return selectHashMap;
                            }

                        };

                        mQueue.add(request);
                        String json = future.get();
                        Logger.error("ZgTcLiveDataManager", "json" + json);
                        ZgTcNewGiftListBean giftListBean = gson.fromJson(json, ZgTcNewGiftListBean.class);
                        if (giftListBean != null && giftListBean.getRet() == 0) {
                            List<ZgTcNewGiftListBean.DataBean> data = giftListBean.getData();
                            if (data != null) {
                                // The list is swapped before the notify message so listeners that
                                // read giftList after 20134 see the new catalogue.
                                giftList = data;
                                if(notify)
                                     LiveRoomManager.getInstance().sendEmptyMessage(20134);
                                // Downloads and unzips run here on the same background thread, so
                                // loadingGifts stays set until every package is handled.
                                cacheGiftZips(data);
                            } else {
                                Logger.error("ZgTcLiveDataManager", "获取礼物列表失败3");
                            }
                        } else {
                            Logger.error("ZgTcLiveDataManager", "获取礼物列表失败4");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // In finally, so an exception or bad reply does not leave further loads
                        // blocked.
                        loadingGifts = false;
                    }
                }
            }).start();

        }
    }

    /**
     * 设置要登录的直播房间id
     *
     * @param liveId
     */
    public void setLiveId(int liveId) {
        // Request builders read this when they run, so a change affects later requests but not
        // ones already queued, whose parameter maps are fixed.
        this.liveId = liveId;
    }

    /**
     * 预约报名
     */
    public void setAppointment(String user_id, String live_id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        UserPrefs.getUserId();
        // Only the token and live_id are sent; the user_id argument is not put into the map.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserPrefs.getSpToken());
        params.put("live_id", live_id);
        String url = ApiUrls.buildUrl("app_live_set_appointment");
        Logger.error("tag", "预约报名 url:" + url + "  map:" + params.keySet());
        Request<String> request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag(appointmentTag);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 取消预约报名
     *
     * @param user_id
     * @param live_id
     * @param listener
     * @param errorListener
     */
    public void cancelAppointment(String user_id, String live_id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Sends the stored user id under "userid" and the room under "liveid", keys that differ
        // from the token/live_id pair used by setAppointment.
        String user_id1 = UserPrefs.getUserId();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("userid", user_id1);
        params.put("liveid", live_id);
        String url = ApiUrls.buildUrl("cancel_appointment");
        Request<String> request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag(cancelAppointmentTag);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 离开直播房间
     */
    public void exitLiveRoom() {
        // Leaves the room as a viewer; the reply is only logged and nothing is retried.
        String liveIdStr = getLiveId() + "";
        final Map<String, String> querys = new HashMap<String, String>();
        querys.put("token", UserPrefs.getSpToken());
        querys.put("live_id", liveIdStr);
        String url = ApiUrls.buildUrl("app_exit_live");
        Logger.printInfo("url=" + url + "map=" + querys.keySet());
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.info("ZgTcLiveDataManager", "退出房间成功" + response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("ZgTcLiveDataManager", "退出房间出错");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return querys;
            }
        };
        request.setTag(exitTag);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 结束直播房间
     */
    public void endLive() {
        // Ends the broadcast as host; unlike exitLiveRoom it sends the room id under the key "id".
        final String liveIdStr = getLiveId() + "";
        final Map<String, String> querys = new HashMap<String, String>();
        querys.put("token", UserPrefs.getSpToken());
        querys.put("id", liveIdStr);
        String url = ApiUrls.buildUrl("app_live_end");
        Logger.printInfo("url=" + url + "map=" + querys.keySet());
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.info("ZgTcLiveDataManager", "主播退出房间成功" + response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("ZgTcLiveDataManager", "主播退出房间出错" + liveIdStr);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return querys;
            }
        };
        request.setTag(exitTag);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 取消网络请求
     */
    public void cancelRequests() {
        // Cancels only requests tagged with liveRoomTag, the tag that enterLiveRoom and
        // getLiveRoomInfo pass to postForModel; exit, comment, love and appointment requests use
        // other tags and stay queued.
        RequestManager.getInstance().cancelAll(liveRoomTag);
    }

    public void clearState() {

    }

    /**
     * 关注
     *
     * @param actionId
     * @param userId
     */
    public void follow(final int actionId, String userId) {
        // Duplicate taps while a follow is in flight are dropped; the flag is cleared by either
        // listener.
        if (!followPending) {
            followPending = true;
            CommonUtils.isEqualOrBothEmpty(userId, UserPrefs.getUserId());
            if (TextUtils.isEmpty(userId)) {
                userId = "";
            }
            final Map<String, String> params = new HashMap<String, String>();
            params.put("token", UserPrefs.getSpToken());

            params.put("target_user_id", userId);
            // The tag includes actionId, and the same actionId is passed back to
            // LiveRoomManager.setFollowResult so the caller can tell which follow finished.
            LiveApi.follow("follow" + actionId, params, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel baseNetModel) {
                    followPending = false;
                    if (baseNetModel != null) {
                        int ret = baseNetModel.getRet();
                        if (ret == 0) {

                            CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_pay_attsuccess2412));

                            LiveRoomManager.getInstance().setFollowResult(actionId, true);
                        } else {
                            String message = baseNetModel.getMessage();
                            // errorMessage is changed only when the server sends a message; with a
                            // null message, no toast is shown but a failed result is still
                            // reported.
                            if (message != null) {
                                errorMessage = baseNetModel.getMessage();
                                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, errorMessage);
                            }
                            LiveRoomManager.getInstance().setFollowResult(actionId, false);
                        }
                    } else {
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, errorMessage);
                        LiveRoomManager.getInstance().setFollowResult(actionId, false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    followPending = false;
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, errorMessage);
                    LiveRoomManager.getInstance().setFollowResult(actionId, false);
                }
            });
        }
    }

    /**
     * 查询用户的关注状态
     */
    public void fetchUserInfo(String userId) {
        // Does nothing for an empty userId or while a query is pending.
        if (!TextUtils.isEmpty(userId) && !userInfoPending) {
            userInfoPending = true;
            CommonUtils.isEqualOrBothEmpty(userId, UserPrefs.getUserId());

            final Map<String, String> params = new HashMap<String, String>();
            params.put("player_id", userId);
            params.put("token", UserPrefs.getSpToken());
            LiveApi.getLiveUserInfo("userinfodialog", params, new Response.Listener<WDMLiveUserInfoModel>() {
                @Override
                public void onResponse(WDMLiveUserInfoModel userInfoModel) {
                    userInfoPending = false;
                    if (userInfoModel != null && userInfoModel.getRet() == 0 && userInfoModel.getData() != null) {
                        // A follow value of 0 is reported as not followed and any other value as
                        // followed, both under action id 304 so the result goes through the same
                        // path as follow.
                        if (userInfoModel.getData().getFollow() == 0) {
                            LiveRoomManager.getInstance().setFollowResult(304, false);
                        } else {
                            LiveRoomManager.getInstance().setFollowResult(304, true);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    userInfoPending = false;
                }
            });
        }
    }

    /**
     * Requests the instant-messaging signature with a GET built from the stored user id at index 1
     * and app config query values. A reply is stored with UserPrefs.setImToken and, when notify is
     * set, passed on as message 20144; a failure posts message 10000/10005 after three seconds.
     */
    public void fetchImSig(final boolean notify) {
        if (!imSigPending) {
            imSigPending = true;
            String url = "http://api.example/weiXin/getImSig?userid=" + UserPrefs.getUserIdForIndex(1) + "&" + AppContext.imSigSuffix + AppConfigHolder.appConfigManager().getQueryValue();
            Logger.info("v", "查询用户ToKEN:starrtssss" + url);
            Request request = RequestManager.getInstance().createStringRequest("http://api.example/weiXin/getImSig", Request.Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String token) {
                    Logger.info("msgmsg", "查询用户ToKEN" + imSigPending);
                    // The reply is applied only while the flag is still set, so it is used once
                    // and then ignored if the flag has already been cleared.
                    if (imSigPending) {
                        imSigPending = false;
                        UserPrefs.setImToken(token);
                        if (notify)
                            LiveRoomManager.getInstance().sendDelayedMessage(20144, 0, 0, token, 0L);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    imSigPending = false;
                    Logger.error("msgmsg", "查询用户ToKENc出错");
                    if (volleyError != null) {
                        Logger.error("msgmsg", "查询用户ToKEN出错原因" + volleyError.getMessage(), volleyError);
                    }
                    LiveRoomManager.getInstance().sendDelayedMessage(10000, 10005, 0, "", 3000L);
                }
            });
            // Zero retries, so a failure goes straight to the error listener and its delayed
            // message instead of Volley resending the request.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
            request.setTag("ceshi");
            RequestManager.getInstance().addRequest(request);
        }

    }

    /**
     * Fetches room info for the current liveId and hands it to LiveRoomManager.onRoomInfoLoaded
     * along with randomPlayer. Live info is cleared first and set to "error" on failure, then
     * message 10000/10006 is posted after one second.
     */
    public void enterLiveRoom(final boolean randomPlayer) {
        String liveIdStr = getLiveId() + "";
        final Map<String, String> querys = new HashMap<String, String>();
        querys.put("live_id", liveIdStr);
        querys.put("token", UserPrefs.getSpToken());
        String url = ApiUrls.buildUrl("app_get_live_info");
        Logger.error("ZgTcLiveDataManager", "进入直播房间 url=" + url + "map" + querys.keySet());
        LiveRoomManager.getInstance().updateLiveInfo("");
        RequestManager.getInstance().postForModel(liveRoomTag, querys, url, WDMLiveRoomInfoModel.class,
                new Response.Listener<WDMLiveRoomInfoModel>() {
                    @Override
                    public void onResponse(WDMLiveRoomInfoModel response) {
                        Logger.error("ZgTcLiveDataManager", "loginRoomInfo ok");
                        LiveRoomManager.getInstance().onRoomInfoLoaded(response, randomPlayer);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Logger.error("ZgTcLiveDataManager", "Error_loginRoomInfo");
                        if (volleyError != null) {
                            Logger.error("ZgTcLiveDataManager", "Error_loginRoomInfo" + volleyError);
                        }
                        LiveRoomManager.getInstance().updateLiveInfo("error");
                        LiveRoomManager.getInstance().sendDelayedMessage(10000, 10006, 0, "", 1000L);
                    }
                });
    }

    /**
     * 获取直播房间信息
     *
     * @param listener
     * @param errorListener
     */

    public void getLiveRoomInfo(Response.Listener<WDMLiveRoomInfoModel> listener, Response.ErrorListener errorListener) {
        // Same request as enterLiveRoom, but the caller's listeners handle the reply and no live
        // info or messages are changed.
        String liveIdStr = getLiveId() + "";
        final Map<String, String> querys = new HashMap<String, String>();
        querys.put("token", UserPrefs.getSpToken());
        querys.put("live_id", liveIdStr);
        String url = ApiUrls.buildUrl("app_get_live_info");

        Logger.printInfo("url=" + url + "map=" + querys.keySet());
        RequestManager.getInstance().postForModel(liveRoomTag, querys, url, WDMLiveRoomInfoModel.class, listener, errorListener);
    }

    /**
     * 开始直播
     */
    public void startLive(String id, final int type) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("token", UserPrefs.getSpToken());
        String url = ApiUrls.buildUrl("app_live_start");
        Logger.printInfo("url=" + url + "map=" + params.keySet());
        RequestManager.getInstance().postForModel("startLive", params, url, BaseNetModel.class, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null && baseNetModel.getRet() == 0) {
                    if (type == 0) {
                        EventDispatcher.getInstance().dispatch(3129, "h", null);
                    } else {
                        EventDispatcher.getInstance().dispatch(3129, "v", null);
                    }
                } else {
                    LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10102, 0, "");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("ZgTcLiveDataManager", "Error_startlive");
                LiveRoomManager.getInstance().sendMessageWithArgs(10000, 10102, 0, "");
            }
        });
    }


    /**
     * 提交评论
     *
     * @param num 评论的内容
     */
    public void sendComment(final String num) {
        // The parameter is the comment text, sent as "content"; a null text is sent as "null"
        // because of the "" concatenation.
        String liveIdStr = getLiveId() + "";
        final Map<String, String> querys = new HashMap<String, String>();
        querys.put("token", UserPrefs.getSpToken());
        querys.put("live_id", liveIdStr);
        querys.put("content", "" + num);
        String url = ApiUrls.buildUrl("app_live_sub_comment");
        Logger.debug("map=" + querys.keySet() + "url=" + url);
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.info("ZgTcLiveDataManager", "提交用户评论成功" + response + "num" + num);
                try {
                    // Starts as the generic error text and is cleared only on ret 0, so a null
                    // reply or null parsed body leaves it set and it is logged below.
                    String errorMsg = AppContext.appContext.getResources().getString(R.string.basetxt_it_seem_normal4527);
                    if (response != null) {
                        LivingSubCommentModel data = gson.fromJson(response, LivingSubCommentModel.class);
                        if (data != null) {
                            int ret = data.getRet();
                            if (ret == 0) {
                                // On ret 0 the text echoed by the server (or "" when data is
                                // missing) is posted as message 20161, so the UI can show the
                                // comment as the server stored it.
                                LivingSubCommentModel.DataBean dataBean = (LivingSubCommentModel.DataBean) data.getData();
                                errorMsg = "";
                                String content = "";
                                if (dataBean != null) {
                                    content = dataBean.getContent();
                                }
                                LiveRoomManager.getInstance().sendMessageObj(20161, content);
                            } else {
                                errorMsg = data.getMessage();
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, errorMsg + "");
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Logger.debug("E" + errorMsg);
                    }
                } catch (Exception e) {
                    Logger.debug("提交用户信息后,返回的信息解析失败");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("ZgTcLiveDataManager", "提交用户评论出错");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return querys;
            }
        };
        request.setTag(commentTag);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 提交点赞
     *
     * @param num
     */
    public void sendLove(final int num) {
        // Reports num likes for the current room; the reply is only logged.
        String liveIdStr = getLiveId() + "";
        final Map<String, String> querys = new HashMap<String, String>();
        querys.put("token", UserPrefs.getSpToken());
        querys.put("live_id", liveIdStr);
        querys.put("number", "" + num);
        String url = ApiUrls.buildUrl("app_live_sub_love");
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.info("ZgTcLiveDataManager", "提交用户点赞成功" + response + "num" + num);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("ZgTcLiveDataManager", "提交用户点赞出错");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return querys;
            }
        };
        request.setTag(loveTag);
        RequestManager.getInstance().addRequest(request);
    }


    /**
     * Unzips zip into folder when the folder does not exist yet, and returns whether the folder is
     * usable. An existing folder counts as done and returns true without unzipping again; a
     * missing zip returns false; any exception returns false.
     */
    public boolean copyZipIfMissing(String zip, String folder) {
        try {
            boolean result = true;
            File folderFile = new File(folder);
            if (!folderFile.exists()) {
                File zipFile = new File(zip);
                if (zipFile.exists()) {
                    try {
                        FileUtil.unzipFile(zipFile, folderFile, true);
                    } catch (Exception e) {
                        // A failed unzip removes the partial folder, because the folder's
                        // existence is what marks a package as unpacked on the next call.
                        FileUtil.deleteRecursively(folder);
                        throw e;
                    }
                } else {
                    result = false;
                    Logger.error("msgg", "礼物包不存在" + folder + "zip" + zip);
                }
            } else {
                Logger.error("msgg", "礼物文件夹存在" + folder);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 缓存到本地 final 不可改
     *
     * @param itemList
     */
    public void cacheGiftZips(final List<ZgTcNewGiftListBean.DataBean> itemList) {//礼物下载
        // For each gift it records the entry in giftMap, then for each non-empty horizontal or
        // vertical URL downloads "<base>.zip" into jpgift, unzips it into jpgift/<base>, and adds
        // base to zipNames once that succeeds.
        if (itemList != null) {
            // The try wraps the whole loop, so one exception stops processing of the remaining
            // gifts in the list.
            try {
                for (int i = 0; i < itemList.size(); i++) {
                    ZgTcNewGiftListBean.DataBean d = itemList.get(i);
                    if (d != null) {
                        String hZipUrl = d.getH_zip();
                        String vZipUrl = d.getV_zip();
                        String gifId = d.getId() + "";
                        // Existing entries are kept, so a later catalogue with changed zip URLs
                        // for the same id does not replace the stored entry.
                        if (!giftMap.containsKey(gifId)) {
                            giftMap.put(gifId, d);
                        }
                        if (!TextUtils.isEmpty(hZipUrl)) {
                            String giftZipName = getZipBaseName(hZipUrl);
                            Logger.error("ZgTcLiveDataManager", "giftZipName=" + giftZipName + "hZipUrl" + hZipUrl);
                            // An empty path is taken as a failed download, and the package is then
                            // left out of zipNames.
                            String path = FileUtil.downloadToExternal(hZipUrl, "jpgift", giftZipName + ".zip");
                            if (!TextUtils.isEmpty(path)) {
                                boolean result = copyZipIfMissing(path, FileUtil.createDirAndGetPath("jpgift") + File.separator + giftZipName);
                                if (result) {
                                    // Checked before adding so repeated loads do not add the same
                                    // base name twice.
                                    if (!zipNames.contains(giftZipName)) {
                                        zipNames.add(giftZipName);
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(vZipUrl)) {
                            String giftZipName = getZipBaseName(vZipUrl);
                            Logger.error("ZgTcLiveDataManager", "giftZipName=" + giftZipName + "vZipUrl" + vZipUrl);
                            String path = FileUtil.downloadToExternal(vZipUrl, "jpgift", giftZipName + ".zip");
                            if (!TextUtils.isEmpty(path)) {
                                boolean result = copyZipIfMissing(path, FileUtil.createDirAndGetPath("jpgift") + File.separator + giftZipName);
                                if (result) {
                                    if (!zipNames.contains(giftZipName)) {
                                        zipNames.add(giftZipName);
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入黑名单
     *
     * @param userId
     * @param liveOwnId
     */
    public void addToBlockList(final String userId, String liveOwnId) {
        // Blocks userId in the room of liveOwnId. Code 0 shows a success toast; code 2003 shows
        // the server message and calls resetToViewer(false); other codes show the server message.
        Map<String, String> map = new HashMap<>();
        map.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        map.put("user_id", userId);
        map.put("live_user_id", liveOwnId);
        LiveApi.addBlackList(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_successacklist3121));
                    } else if (code == 2003) {
                        String message = response.getMessage();
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                        LiveRoomManager.getInstance().resetToViewer(false);
                    } else {
                        String message = response.getMessage();
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                    }
                } else {
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.nullMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.networkErrorMessage);
            }
        });

    }

    /**
     * 设置管理员
     *
     * @param assistantId
     */
    public void setAssistant(String assistantId) {
        // Sends the assistant request through LiveApi.deleteAssist for the current room; code 0
        // shows a toast with the duigou drawable, and any other code shows the server message.
        Map<String, String> map = new HashMap<>();
        map.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        map.put("user_id", assistantId);
        map.put("live_id", liveId + "");
        LiveApi.deleteAssist(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        CommonUtils.showCustomToastWithTitle(Navigator.appContext, com.talletia.zgtclive.R.drawable.duigou, AppContext.appContext.getResources().getString(R.string.basetxt_set_up_sistant2218), null, 14);
                    } else {
                        String message = response.getMessage();
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                    }
                } else {
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.nullMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.networkErrorMessage);
            }
        });
    }


    /**
     * 重新连麦 request
     *
     * @param connectResumed
     */
    private boolean linkPending;

    /**
     * Asks to join the host's mic. Each result goes to updateUserCount(message, state). Success
     * passes "" and "0"; a server refusal passes its message and connectResumed; a null reply or
     * network error passes the local failure text and connectResumed. Example: connectResumed 2
     * with ret 5 gives updateUserCount(serverMessage, "2").
     */
    public void requestLinkMic(final int connectResumed) {
        if (!linkPending) {
            linkPending = true;
            // Read before sending because both the null-reply branch and the error listener need
            // it.
            final String failMessage = Navigator.appContext.getResources().getString(com.talletia.zgtclive.R.string.jplive_request_link_fail);
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", UserPrefs.getSpToken());
            params.put("live_id", getLiveId() + "");
            LiveApi.robLinkMic(params, new Response.Listener<JPLiveRequestLinkModel>() {
                @Override
                public void onResponse(JPLiveRequestLinkModel response) {
                    linkPending = false;
                    int result = -1;
                    if (response != null) {
                        if (response.getRet() == 0) {
                            result = 0;
                            LiveRoomManager.getInstance().updateUserCount("", result + "");

                        } else {
                            LiveRoomManager.getInstance().updateUserCount(response.getMessage(), connectResumed + "");
                        }
                    } else {
                        LiveRoomManager.getInstance().updateUserCount(failMessage, connectResumed + "");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    linkPending = false;
                    LiveRoomManager.getInstance().updateUserCount(failMessage, connectResumed + "");
                }
            });
        } else {
            CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * 上报自己在房间
     *
     * @param onFirstRun
     */
    public void joinRoom(final boolean onFirstRun) {
        // Reports the viewer's presence in the room. onFirstRun picks the message ids: success
        // posts 20201 on the first run and 20200 otherwise; a non-zero code, null reply or network
        // error posts 10000 with 101201 or 101200 in the same way.
        Map<String, String> params = new HashMap<>();
        params.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        params.put("live_id", getLiveId() + "");
        Logger.info("ZgTcLiveDataManager", "app_live_join_room" + onFirstRun);
        LiveApi.joinLive(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        if (onFirstRun) {
                            LiveRoomManager.getInstance().sendMessageObj(20201, "");
                        } else {
                            LiveRoomManager.getInstance().sendMessageObj(20200, "");
                        }

                    } else {
                        Logger.error("tag", "volleyError:" + response.getMessage());
                        if (onFirstRun) {
                            LiveRoomManager.getInstance().sendMessageObj(10000, 101201);
                        } else {
                            LiveRoomManager.getInstance().sendMessageObj(10000, 101200);
                        }
                    }
                } else {
                    Logger.error("tag", "volleyError:null");
                    if (onFirstRun) {
                        LiveRoomManager.getInstance().sendMessageObj(10000, 101201);
                    } else {
                        LiveRoomManager.getInstance().sendMessageObj(10000, 101200);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                if (onFirstRun) {
                    LiveRoomManager.getInstance().sendMessageObj(10000, 101201);
                } else {
                    LiveRoomManager.getInstance().sendMessageObj(10000, 101200);
                }
            }
        });
    }

    /**
     * 禁麦 request
     *
     * @param selectedUserId
     */
    private boolean mutePending;

    /**
     * Closes selectedUserId's mic in the current room. The reply is handled only when isMute is
     * true; otherwise only the flag is cleared. A network error shows the failure toast whatever
     * isMute is.
     */
    public void muteUser(final String selectedUserId, final boolean isMute) {
        if (!mutePending) {
            mutePending = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", UserPrefs.getSpToken());
            params.put("live_id", getLiveId() + "");
            params.put("user_id", selectedUserId);
            LiveApi.closeLinkMic(params, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel response) {
                    mutePending = false;
                    if (isMute) {
                        String message = AppContext.appContext.getResources().getString(R.string.basetxt_failed_n_wheat2618);
                        if (response != null) {
                            // Checks run in order: ret 0 stops publishing; code 2003 shows the
                            // message and resets to viewer; ret 2001 stops publishing without a
                            // toast; anything else shows the server message. A null reply keeps
                            // the default failure text.
                            if (response.getRet() == 0) {
                                message = "";
                                LiveRoomManager.getInstance().stopPublishing();
                            } else if (response.getCode() == 2003) {
                                message = response.getMessage();
                                LiveRoomManager.getInstance().resetToViewer(false);
                            } else if (response.getRet() == 2001) {
                                message = "";
                                LiveRoomManager.getInstance().stopPublishing();
                            } else {
                                message = response.getMessage();
                            }
                        }
                        if (!TextUtils.isEmpty(message)) {
                            CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mutePending = false;
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_failed_n_wheat2618));
                }
            });
        } else {
            CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * 主播同意观众的请求 request
     *
     * @param selectedUserId
     */
    private boolean praisePending;

    /**
     * Approves selectedUserId's mic request. Success needs ret 0, non-null data and a non-empty
     * play URL; otherwise the "empty" text, the server message, or the default failure text is
     * toasted.
     */
    public void agreeLinkMic(final String selectedUserId) {
        if (!praisePending) {
            praisePending = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", UserPrefs.getSpToken());
            params.put("live_id", getLiveId() + "");
            params.put("user_id", selectedUserId);
            LiveApi.passLinkMic(params, new Response.Listener<JPLivePraLinkMicModel>() {
                @Override
                public void onResponse(JPLivePraLinkMicModel response) {
                    praisePending = false;

                    String message = AppContext.appContext.getResources().getString(R.string.basetxt_agree_t_failed2818);
                    if (response != null) {
                        if (response.getRet() == 0) {
                            JPLivePraLinkMicModel.DataBean data = response.getData();
                            if (data != null) {
                                String pushUrl = data.getDevPlayUrl();
                                String mixStreamId = data.getMixStreamId();
                                if (!TextUtils.isEmpty(pushUrl)) {
                                    message = "";
                                    // The mic user is set before the stream change so
                                    // LiveRoomManager already knows whose stream the new play URL
                                    // and mix stream id belong to.
                                    LiveRoomManager.getInstance().setMicUserId(selectedUserId);
                                    LiveRoomManager.getInstance().onMicStreamChanged(pushUrl, "", mixStreamId, "");
                                } else {
                                    message = AppContext.appContext.getResources().getString(R.string.basetxt_the_mais_empty3727);
                                }
                            } else {
                                message = AppContext.appContext.getResources().getString(R.string.basetxt_the_mais_empty3727);
                            }
                        } else if (response.getCode() == 2003) {
                            message = response.getMessage();
                            LiveRoomManager.getInstance().resetToViewer(false);
                        } else {
                            message = response.getMessage();
                        }
                    }
                    if (!TextUtils.isEmpty(message)) {
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    praisePending = false;
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_agree_t_failed2818));
                }
            });
        } else {
            CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * 向主播反馈自己是否在房间
     */
    public void pingHost() {
        // Heartbeat for the current room; the reply and any error are only logged, and nothing is
        // retried.
        String liveIdStr = getLiveId() + "";
        final Map<String, String> querys = new HashMap<String, String>();
        querys.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        querys.put("live_id", liveIdStr);
        String url = ApiUrls.buildUrl("app_live_ping");
        Logger.error("ZgTcLiveDataManager", "向主播反馈自己是否在房间 url=" + url + "map" + querys.keySet());
        RequestManager.getInstance().postForModel("app_live_ping", querys, url, BaseNetModel.class, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    Logger.info("ZgTcLiveDataManager", "向主播反馈自己是否在房间成功");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Logger.error("ZgTcLiveDataManager", "向主播反馈自己是否在房间出现错误" + volleyError);
                } else {
                    Logger.error("ZgTcLiveDataManager", "向主播反馈自己是否在房间出现错误");
                }
            }
        });
    }

    /**
     * 停止连麦 request
     */
    public void stopLinkMic() {
        // Uses the same flag as requestLinkMic, so a stop cannot overlap a pending request.
        if (!linkPending) {
            linkPending = true;
            // Shows "-1" as the in-progress state before sending; the reply replaces it with the
            // server's data on ret 0, or with null and a message on failure.
            LiveRoomManager.getInstance().updateUserCount("", -1 + "");//进行中显示

            final String failMessage = Navigator.appContext.getResources().getString(com.talletia.zgtclive.R.string.jplive_request_link_fail);
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", UserPrefs.getSpToken());
            params.put("live_id", getLiveId() + "");
            LiveApi.cancelRobMic(params, new Response.Listener<JPLiveRequestLinkModel>() {
                @Override
                public void onResponse(JPLiveRequestLinkModel response) {
                    linkPending = false;
                    if (response != null) {
                        if (response.getRet() == 0) {
                            LiveRoomManager.getInstance().updateUserCount("", response.getData());//终态显示
                        } else {
                            LiveRoomManager.getInstance().updateUserCount(response.getMessage(), null);
                        }
                    } else {
                        LiveRoomManager.getInstance().updateUserCount(failMessage, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    linkPending = false;
                    LiveRoomManager.getInstance().updateUserCount(failMessage, null);
                }
            });
        } else {
            CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * 推流宽高发给后台
     *
     * @param streamWidth
     * @param streamHeight
     */
    public void sendStreamResolution(int streamWidth, int streamHeight, boolean startPublishing, String liveId) {
        // The request always sends the current liveId, not the liveId argument, which is only used
        // for the check below.
        String liveIdStr = getLiveId() + "";
        // When starting to publish, a room id that differs from the current one stops the call.
        // Example: liveId "123" while the current room is 456 returns early; with startPublishing
        // false no check is made.
        if (startPublishing && !CommonUtils.isEqualOrBothEmpty(liveId, liveIdStr)) {
            Logger.debug("当前房间和要请求的房间不一致，不再执行推流宽高的接口" + liveId + "当前房间" + liveIdStr);
            return;
        }
        final Map<String, String> querys = new HashMap<String, String>();
        querys.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        querys.put("live_id", liveIdStr);
        querys.put("width", "" + streamWidth);
        querys.put("height", "" + streamHeight);
        String url = ApiUrls.buildUrl("app_live_setWidthHeight");
        Logger.error("ZgTcLiveDataManager", "主播发送自己的推流宽高 url=" + url + "map" + querys.keySet());
        RequestManager.getInstance().postForModel("app_live_setWidthHeight", querys, url, BaseNetModel.class, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    Logger.info("ZgTcLiveDataManager", "主播发送自己的推流宽高成功");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("ZgTcLiveDataManager", "Error_Send_Athor_WH");
                if (volleyError != null) {
                    Logger.error("ZgTcLiveDataManager", "Error_Send_Athor_WH" + volleyError);
                }
                // On failure, message 10000/101202 is posted after 10 seconds with the literal
                // text "liveId" as its object.
                LiveRoomManager.getInstance().sendDelayedMessage(10000, 101202, 0, "liveId", 10000L);
            }
        });
    }

    /**
     * 告知举手成功
     */
    private boolean notifyPending;

    /**
     * Sends the switch-compere request for the current room and shows the server's message
     * whatever the result, or nullMessage for a null reply.
     */
    public void notifyWheatRequest() {
        if (notifyPending) {
            CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_the_scrk_later4239));
            return;
        }
        notifyPending = true;

        Map<String, String> map = new HashMap<>();
        map.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        map.put("live_id", getLiveId() + "");
        LiveApi.switchCompere(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                notifyPending = false;
                if (response != null) {
                    String message = response.getMessage();
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                } else {
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.nullMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                notifyPending = false;
                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.networkErrorMessage);
            }
        });
    }

    /**
     * 获取学生列表
     */
    public void fetchStudentList() {
        // Loads the room's user list and passes it to the root layout on ret 0; errors are
        // ignored.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getSpToken());
        params.put("live_id", getLiveId() + "");
        LiveApi.getLiveUserList(params, new Response.Listener<JPLivePraStuModel>() {
            @Override
            public void onResponse(JPLivePraStuModel response) {
                Logger.error("tag", "直播间用户列表:" + response);
                if (response != null) {
                    // The root layout is cast to ZgTcLivePratiseRootLayout, so this may only be
                    // called while LiveRoomManager holds that layout type, or a ClassCastException
                    // is thrown.
                    if (response.getRet() == 0) {
                        ((ZgTcLivePratiseRootLayout) LiveRoomManager.getInstance().getRootLayout()).setStuList(response.getData());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });


    }


    private boolean imReady;
    private boolean imLoggedIn;

    public void setImReady(boolean ready) {
        imReady = ready;
    }

    public void setImLoggedIn(boolean loggedIn) {
        imLoggedIn = loggedIn;
    }

    /** The last red bag grabbed in this room; RedBagDialog shows it. */
    public ZgTcLiveRedBagModel redBag;

    /**
     * Grabs the room's current red bag; the reply is kept in redBag for the red bag dialog.
     */
    public void grabRedBag() {
        // Any reply, including null, replaces redBag; a network error only logs and keeps the
        // previous value.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getSpToken());
        params.put("live_id", getLiveId() + "");
        String url = ApiUrls.buildUrl("app_live_grab_red_bag");
        RequestManager.getInstance().newPostGsonRequest("app_live_grab_red_bag", params, url, ZgTcLiveRedBagModel.class, new Response.Listener<ZgTcLiveRedBagModel>() {
            @Override
            public void onResponse(ZgTcLiveRedBagModel response) {
                redBag = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "grabRedBag:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 未登录且没有用户id时，设置访客身份
     */
    public void ensureVisitorLogin() {
        // Acts only when the jplive-id flag is unset and no user id is stored, so it never
        // replaces an existing id.
        try {
            if (!UserPrefs.isJpliveId()) {
                String user = UserPrefs.getUserId();
                Logger.error("ZgTcLiveDataManager", "user" + user);
                if (TextUtils.isEmpty(user)) {
                    String deviceId = AppInfoUtils.getDeviceId(Navigator.appContext);
                    // The visitor id is the fixed prefix plus the device id, so the same device
                    // gets the same visitor id on later runs.
                    UserPrefs.setUserId("visitor_android_" + deviceId);
                    // The name is the localised tourist label followed by a number from 0 to 99999
                    // drawn by nextInt(100000).
                    UserPrefs.setName(AppContext.appContext.getResources().getString(R.string.basetxt_tourist76) + new Random().nextInt(100000));
                    UserPrefs.setGrade("0");
                    UserPrefs.setSessId("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移出黑名单
     *
     * @param userId
     * @param liveOwnId
     */
    public void removeFromBlockList(final String userId, String liveOwnId) {
        // Unblocks userId in the room of liveOwnId, with the same code handling as addToBlockList:
        // 0 shows success, 2003 shows the message and resets to viewer, and others show the server
        // message.
        Map<String, String> map = new HashMap<>();
        map.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        map.put("user_id", userId);
        map.put("live_user_id", liveOwnId);
        LiveApi.deleteBlack(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, AppContext.appContext.getResources().getString(R.string.basetxt_remove_success2921));
                    } else if (code == 2003) {
                        String message = response.getMessage();
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                        LiveRoomManager.getInstance().resetToViewer(false);
                    } else {
                        String message = response.getMessage();
                        CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + message);
                    }
                } else {
                    CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.nullMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + AppContext.networkErrorMessage);
            }
        });

    }


}
