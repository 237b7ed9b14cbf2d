/*
 * Issues the live-room network calls as static methods that share one pattern: the endpoint key is
 * passed to ApiUrls.buildUrl for the address, the URL and parameter map are logged, and
 * RequestManager.newPostGsonRequest posts the map and hands the reply, mapped onto the given model
 * class, to the listener, or a failure to the error listener. The class keeps no state, and
 * results only arrive later through those callbacks. Most methods also use the endpoint key as the
 * request name; getAppointment, getLiveUserInfo and follow take it from the caller instead. Every
 * method calls toString on maps, so a null map throws before any request is made.
 */
package com.talletia.zgtclive.tracking;

import com.android.volley.Response;
import com.dorlelor.util2.Logger;
import com.dorlelor.network.RequestManager;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.config.ApiUrls;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.JPLivePraLinkMicModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.JPLivePreUserModel;
import com.talletia.zgtclive.models.JPLiveRequestLinkModel;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.models.WDMLiveAppointmentModel;
import com.talletia.zgtclive.models.WDMLiveListModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.models.ZgTcGetPointModel;

import java.util.Map;

/**
 * 直播相关网络接口
 */
public class LiveApi {

    /**
     * 获取首页直播列表
     */
    public static void getLiveList(Map<String, String> maps, Response.Listener<WDMLiveListModel> listener, Response.ErrorListener errorListener) {
        // The reply is parsed as WDMLiveListModel; the caller's map is passed through without
        // additions.
        String name = "app_get_live_list";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "获取首页直播列表:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, WDMLiveListModel.class, listener, errorListener);
    }

    /**
     * 添加直播
     */
    public static void addLive(Map<String, String> maps, Response.Listener<AddLive> listener, Response.ErrorListener errorListener) {
        // The only call answered with an AddLive model rather than a shared reply type.
        String name = "app_live_add";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "添加直播:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, AddLive.class, listener, errorListener);
    }

    /**
     * 添加助教
     */
    public static void addAssist(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Answered with BaseNetModel, the shared reply type also used by the blacklist, password,
        // room-entry, link-closing, start, screen-switch and follow calls.
        String name = "app_live_add_assist";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "添加助教:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 拉入黑名单
     */
    public static void addBlackList(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // The logged text has no space before "map:", unlike most other calls; the request itself
        // is built the same way.
        String name = "app_live_add_black_list";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "拉入黑名单:" + api + "map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 验证直播密码
     */
    public static void checkPassword(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // The password and any other fields come only from the caller's map; nothing is added
        // here.
        String name = "app_live_check_password";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "验证直播密码:" + api + "map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 删除助教
     */
    public static void deleteAssist(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Pairs with addAssist: same reply type and same request pattern, differing only in the
        // endpoint key.
        String name = "app_live_del_assist";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "删除助教:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 删除黑名单
     */
    public static void deleteBlack(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Pairs with addBlackList and, like it, logs without a space before "map:".
        String name = "app_live_del_black";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "删除黑名单:" + api + "map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 取消抢麦
     */
    public static void cancelRobMic(Map<String, String> maps, Response.Listener<JPLiveRequestLinkModel> listener, Response.ErrorListener errorListener) {
        // Answered with JPLiveRequestLinkModel, the same type robLinkMic returns, so both calls
        // share one reply model.
        String name = "app_live_down_link_status";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "取消抢麦:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, JPLiveRequestLinkModel.class, listener, errorListener);
    }

    /**
     * 助教列表
     */
    public static void getAssistList(Map<String, String> maps, Response.Listener<MyTutorList> listener, Response.ErrorListener errorListener) {
        // The assist list comes back as MyTutorList.
        String name = "app_live_get_assist_list";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "助教列表:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, MyTutorList.class, listener, errorListener);
    }

    /**
     * 我的直播预告(开始直播用的)
     */
    public static void getMyForetell(Map<String, String> maps, Response.Listener<StartLiveMyForetell> listener, Response.ErrorListener errorListener) {
        // The reply is parsed as StartLiveMyForetell.
        String name = "app_live_get_my_foretell";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "我的直播预告:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, StartLiveMyForetell.class, listener, errorListener);
    }

    /**
     * 获取直播间内的学生详情
     */
    public static void getUserInfo(Map<String, String> maps, Response.Listener<JPLivePreUserModel> listener, Response.ErrorListener errorListener) {
        // The reply is parsed as JPLivePreUserModel; which user is looked up depends only on the
        // caller's map.
        String name = "app_live_get_user_info";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "获取直播间内的学生详情:" + api + "map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, JPLivePreUserModel.class, listener, errorListener);
    }

    /**
     * 进入房间
     */
    public static void joinLive(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Joining returns only BaseNetModel; the room and user are identified by the caller's map.
        String name = "app_join_live";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "进入房间:" + api + "map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 关闭连麦
     */
    public static void closeLinkMic(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Closing a link is answered with BaseNetModel, while passLinkMic below parses a different
        // model, JPLivePraLinkMicModel.
        String name = "app_live_off_link_status";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "关闭连麦:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 同意用户连麦
     */
    public static void passLinkMic(Map<String, String> maps, Response.Listener<JPLivePraLinkMicModel> listener, Response.ErrorListener errorListener) {
        // The reply is parsed as JPLivePraLinkMicModel.
        String name = "app_live_pass_link_status";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "同意用户连麦:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, JPLivePraLinkMicModel.class, listener, errorListener);
    }

    /**
     * 查询当前用户是否为主播
     */
    public static void queryIsAnchor(Map<String, String> maps, Response.Listener<UserIsAnchor> listener, Response.ErrorListener errorListener) {
        // The answer is parsed as UserIsAnchor from the melvolor package, not as a model of
        // this module.
        String name = "app_live_query_white";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "查询当前用户是否为主播:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, UserIsAnchor.class, listener, errorListener);
    }

    /**
     * 学生抢麦连麦
     */
    public static void robLinkMic(Map<String, String> maps, Response.Listener<JPLiveRequestLinkModel> listener, Response.ErrorListener errorListener) {
        // Counterpart of cancelRobMic: both post to link-status endpoints and parse
        // JPLiveRequestLinkModel.
        String name = "app_live_rob_link_status";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "学生抢麦:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, JPLiveRequestLinkModel.class, listener, errorListener);
    }

    /**
     * 开始直播
     */
    public static void startLive(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // The reply is parsed as BaseNetModel; what is started is determined by the caller's map.
        String name = "app_live_start";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "开始直播:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 切换连麦大小屏
     */
    public static void switchCompere(Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Same shape as startLive; the log omits the space before "map:".
        String name = "app_live_switch_compere";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "切换连麦大小屏:" + api + "map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

    /**
     * 直播间用户列表
     */
    public static void getLiveUserList(Map<String, String> maps, Response.Listener<JPLivePraStuModel> listener, Response.ErrorListener errorListener) {
        // The reply is parsed as JPLivePraStuModel.
        String name = "app_live_user_list";

        String api = ApiUrls.buildUrl(name);

        Logger.info("tag", "直播间用户列表:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, JPLivePraStuModel.class, listener, errorListener);
    }

    /**
     * 获取预告详情
     */
    public static void getAppointment(String name, Map<String, String> maps, Response.Listener<WDMLiveAppointmentModel> listener, Response.ErrorListener errorListener) {
        // The endpoint key is fixed here, while the caller's name argument only becomes the
        // request name passed to RequestManager.
        String api = ApiUrls.buildUrl("app_live_get_appointment");

        Logger.info("tag", "获取预告详情:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, WDMLiveAppointmentModel.class, listener, errorListener);
    }

    /**
     * Like getAppointment, takes the request name from the caller but always posts to
     * "app_live_get_live_user_info" and parses WDMLiveUserInfoModel.
     */
    public static void getLiveUserInfo(String name, Map<String, String> maps, Response.Listener<WDMLiveUserInfoModel> listener, Response.ErrorListener errorListener) {
        String api = ApiUrls.buildUrl("app_live_get_live_user_info");

        Logger.info("tag", "获取用户信息:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, WDMLiveUserInfoModel.class, listener, errorListener);
    }


    /**
     * 直播给礼物获取分数
     */
    public static void sendGift(Map<String, String> maps, Response.Listener<ZgTcGetPointModel> listener, Response.ErrorListener errorListener) {

        // Adds live_id and token to the caller's own map, replacing any entries under those keys,
        // so the map passed in is changed. The "" + prefix turns each value into a string, so a
        // null token becomes "null".
        maps.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        maps.put("token", "" + UserPrefs.getSpToken());

        String api = ApiUrls.buildUrl("app_live_send_gift");

        Logger.info("tag", "发送礼物:" + api + "  map:" + maps.toString());

        // The endpoint key doubles as the request name, as in most methods.
        RequestManager.getInstance().newPostGsonRequest("app_live_send_gift", maps, api, ZgTcGetPointModel.class, listener, errorListener);
    }


    /**
     * 关注
     */
    public static void follow(String name, Map<String, String> maps, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener) {
        // Posts to "app_follow" with a request name chosen by the caller and parses BaseNetModel.
        String api = ApiUrls.buildUrl("app_follow");

        Logger.info("tag", "关注:" + api + "  map:" + maps.toString());

        RequestManager.getInstance().newPostGsonRequest(name, maps, api, BaseNetModel.class, listener, errorListener);
    }

}
