/*
 * Wraps the app's backend actions in static calls, each of which builds a request url for one
 * action name, writes a log line and hands the work to the RequestManager singleton together with
 * a model class for the reply. Most calls build their url with buildApiUrl, which reads the
 * mechanism id from the AppConfigHolder singleton on every call, so a change to that id affects
 * every request made after it. The reply goes to the caller's Response.Listener, typed to the
 * given model class, and failures go to the Response.ErrorListener. volleyErrorToMessage and
 * volleyErrorToCode then turn a VolleyError into a message or code from AppContext. The class
 * keeps no state of its own, so these calls can be made in any order.
 */
package com.talvalio;

import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.Logger;
import com.dorlelor.network.RequestManager;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.AddressDefaultModel;
import com.melvolor.models.AddressEditModel;
import com.melvolor.models.AddressModel;
import com.melvolor.models.AnchorAuthStatusModel;
import com.melvolor.models.AnonymousEvaluationQuestionModel;
import com.melvolor.models.BindCardListModel;
import com.melvolor.models.BuyMusicModel;
import com.melvolor.models.CardOfBankModel;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.ChatDetailList;
import com.melvolor.models.CheckBuyGoodsModel;
import com.melvolor.models.ClassTeachCategoryModel;
import com.melvolor.models.CompleteHWModel;
import com.melvolor.models.CurrentLearnMusic;
import com.melvolor.models.CurrentLearnTextBook;
import com.melvolor.models.CurrentLearnVideoCourse;
import com.melvolor.models.CustomerConversationList;
import com.melvolor.models.DeleteTeacherModel;
import com.melvolor.models.LastUseCardModel;
import com.melvolor.models.LibAddShopOrder;
import com.melvolor.models.LibCampusDetail;
import com.melvolor.models.LibCampusTeacherList;
import com.melvolor.models.LibClassNoticeNoRead;
import com.melvolor.models.LibCoinGoods;
import com.melvolor.models.LibColumnCommentList;
import com.melvolor.models.LibColumnDetail;
import com.melvolor.models.LibCompleteHWDetail;
import com.melvolor.models.LibDoingHomeWork;
import com.melvolor.models.LibFragMainOne;
import com.melvolor.models.LibFragMainThird;
import com.melvolor.models.LibGetColumnId;
import com.melvolor.models.LibGetQRCode;
import com.melvolor.models.LibGetRandomNum;
import com.melvolor.models.LibGoodsSku;
import com.melvolor.models.LibHWCommentPraiseOrNo;
import com.melvolor.models.LibHWPraiseOrNo;
import com.melvolor.models.LibHomeWorkComment;
import com.melvolor.models.LibJoinSchoolNotice;
import com.melvolor.models.LibLoginModel;
import com.melvolor.models.LibMasterChannelList;
import com.melvolor.models.LibMessageList;
import com.melvolor.models.LibMyCampusList;
import com.melvolor.models.LibOrderStatus;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.LibRoyalMatchDetail;
import com.melvolor.models.LibScheduleData;
import com.melvolor.models.LibShopDetail;
import com.melvolor.models.LibShoppingCarList;
import com.melvolor.models.LibStuClassList;
import com.melvolor.models.LibTeachCategoryList;
import com.melvolor.models.LibTeachMsgList;
import com.melvolor.models.LibTeachTextBookAudioDetail;
import com.melvolor.models.LibTeachTextBookAudioList;
import com.melvolor.models.LibTeachTextBookDetail;
import com.melvolor.models.LibTeachTextBookList;
import com.melvolor.models.LibTeachTextBookSubList;
import com.melvolor.models.LibTeachTextBookThirdList;
import com.melvolor.models.LibTeachTextBookTrainList;
import com.melvolor.models.LibTeacherClassDetail;
import com.melvolor.models.LibTeacherClassList;
import com.melvolor.models.LibUserCoin;
import com.melvolor.models.LibUserNoReadNotice;
import com.melvolor.models.LibVIPGoods;
import com.melvolor.models.LibVideoCourseDetail;
import com.melvolor.models.LibVideoCourseList;
import com.melvolor.models.LibVideoCourseResource;
import com.melvolor.models.LibWXData;
import com.melvolor.models.LibWXPay;
import com.melvolor.models.LiveMyProduceModel;
import com.melvolor.models.LivePreviewModel;
import com.melvolor.models.LiveSearchResultModel;
import com.melvolor.models.MainFragLiveDataModel;
import com.melvolor.models.MainFragLiveSliderImageModel;
import com.melvolor.models.MainGoodsCategoryModel;
import com.melvolor.models.MainMineAdModel;
import com.melvolor.models.MainShopContentListModel;
import com.melvolor.models.MallHomeListModel;
import com.melvolor.models.MineStuLearnModel;
import com.melvolor.models.MineStuLiveModel;
import com.melvolor.models.MusicAlbumInfoModel;
import com.melvolor.models.MusicAlbumListModel;
import com.melvolor.models.MyAppointmentLiveModel;
import com.melvolor.models.MyLookLiveHistory;
import com.melvolor.models.MyOrderModel;
import com.melvolor.models.NoticeDetailModel;
import com.melvolor.models.NoticeRecommendLiveModel;
import com.melvolor.models.RecommendLabelModel;
import com.melvolor.models.SendChatMsg;
import com.melvolor.models.ServerOnlineStatus;
import com.melvolor.models.SubmitHWModel;
import com.melvolor.models.SysMsgModel;
import com.melvolor.models.TeachCorrectsHWModel;
import com.melvolor.models.TranscationRecordModel;
import com.melvolor.models.UserCanWithdrawalsModel;
import com.melvolor.models.UserFindTagInfo;
import com.melvolor.models.UserServerLastChat;
import com.melvolor.models.VersionModel;
import com.melvolor.models.VipSurplusModel;
import com.melvolor.models.WXLoginGetOpenID;
import com.melvolor.models.WithdrawalsDescModel;
import com.talletia.zgtclive.config.ApiUrls;

import java.util.Map;

/**
 * Holds only static members and no fields; every request method follows the same three steps:
 * build the url, log it, then pass the action name, parameter map, url, model class and both
 * listeners to RequestManager.
 */
public class ApiRequests {

    // Builds the API url for an action and appends the common query parameters with the mechanism id.
    public static String buildApiUrl(String act){
        String url = "http://api.music.example/" + act;
        // The string always holds at least the base address at this point, so this branch always
        // runs and the common parameters are always added.
        if (!TextUtils.isEmpty(url)) {
            // Only a trailing question mark is checked here: an action such as "foo?" gets the
            // prefix and id added directly, with no second "?", while "app_login" takes the else
            // branch below.
            if (url.endsWith("?")) {
                // COMMON_PARAMS_PREFIX must end just before the mechanism id value, because the id
                // is concatenated straight after it with no separator added here.
                url = url + AppContext.COMMON_PARAMS_PREFIX + AppConfigHolder.getInstance().getMechanismId();
            } else {
                url = url + "?" + AppContext.COMMON_PARAMS_PREFIX + AppConfigHolder.getInstance().getMechanismId();
            }
        }
        // A fresh string is returned on each call, so callers may append to it, as the WeChat
        // methods near the end do with "&code=" and "&openid=".
        return url;
    }

    // Builds the TV web url for an action and appends the client parameters with the mechanism id.
    public static String buildWebUrl(String act){
        // Same pattern as buildApiUrl but on the tv host; only teacherLoginTv uses this builder.
        String url = "http://tv.music.example/" + act;
        if (!TextUtils.isEmpty(url)) {
            // A trailing "?" on the action avoids a doubled question mark, so "x?" becomes
            // "x?app=android&version=1.0&mechanism_id=" plus the id.
            if (url.endsWith("?")) {
                // Unlike buildApiUrl, the client parameters are spelled out literally here instead
                // of coming from AppContext.COMMON_PARAMS_PREFIX, so changing that constant does
                // not affect web urls.
                url = url + "app=android&version=1.0&mechanism_id=" + AppConfigHolder.getInstance().getMechanismId();
            } else {
                url = url + "?app=android&version=1.0&mechanism_id=" + AppConfigHolder.getInstance().getMechanismId();
            }
        }
        return url;
    }

    /**
     * Posts the login parameters to app_login and parses the reply into LibLoginModel; only the
     * url is logged, never the parameter map.
     */
    public static void login(Map<String, String> params, Response.Listener<LibLoginModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_login");
        Logger.info("tag", "用户登录: url；" + url);
        // The action name goes first and also forms the url path, so both must be changed together
        // if the endpoint is renamed.
        RequestManager.getInstance().newPostGsonRequest(
                "app_login",
                params,
                url,
                LibLoginModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_user_info and parses into LibLoginModel, the same model the login and
     * registration calls use; params must be non-null because the log line calls
     * params.toString().
     */
    public static void getUserInfo(Map<String, String> params, Response.Listener<LibLoginModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_user_info");
        Logger.info("tag", "获取用户信息:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_user_info",
                params,
                url,
                LibLoginModel.class,
                listener,
                errorListener);

    }

    /**
     * Posts registration parameters to app_register, and the reply arrives as LibLoginModel; like
     * login, it logs only the url and not the map.
     */
    public static void register(Map<String, String> params, Response.Listener<LibLoginModel> listener, Response.ErrorListener errorListener) {
        String url = buildApiUrl("app_register");
        Logger.info("tag", "用户注册: url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_register",
                params,
                url,
                LibLoginModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_validate_user with the reply typed as LibLoginModel; the map is printed with
     * toString(), so a null map throws NullPointerException before any request is made.
     */
    public static void validateUser(Map<String, String> params, Response.Listener<LibLoginModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_validate_user");
        Logger.info("tag", "验证用户:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_validate_user",
                params,
                url,
                LibLoginModel.class,
                listener,
                errorListener);
    }

    /**
     * Sends the given map to app_upload_user_card and expects LibLoginModel; all values are plain
     * strings, so any file content must already be encoded as text in the map.
     */
    public static void uploadUserCard(Map<String, String> params, Response.Listener<LibLoginModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_upload_user_card");
        Logger.info("tag", "仅上传身份证:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_upload_user_card",
                params,
                url,
                LibLoginModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_check_bank_card and returns only the generic BaseNetModel; the map is joined
     * into the log by string concatenation, so a null map prints as "null" instead of failing
     * here.
     */
    public static void checkBankCard(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_check_bank_card");
        Logger.info("TAG", "校验银行卡是否有效:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_check_bank_card",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_binding_bank_card and parses into LastUseCardModel, the same type
     * getRecentWithdrawalsCard returns; the parameter map is not logged.
     */
    public static void bindBankCard(Map<String, String> params, Response.Listener<LastUseCardModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_binding_bank_card");
        Logger.info("TAG", "绑定银行卡:" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_binding_bank_card",
                params,
                url,
                LastUseCardModel.class,
                listener,
                errorListener);
    }

    /**
     * Requests the card list from app_get_user_bound_bank_card, decoded as BindCardListModel.
     */
    public static void getBoundBankCards(Map<String, String> params, Response.Listener<BindCardListModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_user_bound_bank_card");
        Logger.info("TAG", "获取我的银行卡列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_user_bound_bank_card",
                params,
                url,
                BindCardListModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_version and parses into VersionModel; a null params map fails at the toString()
     * call in the log line.
     */
    public static void getVersion(Map<String, String> params, Response.Listener<VersionModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_version");
        Logger.info("tag", "获取版本信息:" + url + "map" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_version",
                params,
                url,
                VersionModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_delete_address; success or failure is reported only through the fields of
     * BaseNetModel.
     */
    public static void deleteAddress(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_delete_address");
        Logger.info("TAG", "删除用户地址:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_delete_address",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Sends the map to app_delete_class_user with a BaseNetModel reply; requires a non-null map
     * because of the toString() call used for logging.
     */
    public static void deleteClassUser(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_delete_class_user");
        Logger.info("tag", "删除学生:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_delete_class_user",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Fetches from app_user_address_list and parses into AddressModel.
     */
    public static void getUserAddressList(Map<String, String> params, Response.Listener<AddressModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_user_address_list");
        Logger.info("TAG", "获取用户地址列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_user_address_list",
                params,
                url,
                AddressModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_withdrawals; the reply is a bare BaseNetModel, so callers read the outcome from
     * its base fields only.
     */
    public static void withdrawals(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_withdrawals");
        Logger.info("TAG", "提现申请:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_withdrawals",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_handle_address and expects AddressEditModel.
     */
    public static void handleAddress(Map<String, String> params, Response.Listener<AddressEditModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_handle_address");
        Logger.info("TAG", "用户添加地址:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_handle_address",
                params,
                url,
                AddressEditModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_textbook_list and decodes LibTeachTextBookList; the map is logged before
     * the url and must not be null.
     */
    public static void getTextbookList(Map<String, String> params, Response.Listener<LibTeachTextBookList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_textbook_list");
        Logger.info("tag", "获取教材列表:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_textbook_list",
                params,
                url,
                LibTeachTextBookList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_user_balance and parses into UserCanWithdrawalsModel.
     */
    public static void getUserBalance(Map<String, String> params, Response.Listener<UserCanWithdrawalsModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_user_balance");
        Logger.info("TAG", "获取用户可用余额:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_user_balance",
                params,
                url,
                UserCanWithdrawalsModel.class,
                listener,
                errorListener);
    }

    /**
     * Requests app_get_default_address and maps the reply to AddressDefaultModel.
     */
    public static void getDefaultAddress(Map<String, String> params, Response.Listener<AddressDefaultModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_default_address");
        Logger.info("TAG", "获取默认地址:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_default_address",
                params,
                url,
                AddressDefaultModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_video_course_log and parses into CurrentLearnVideoCourse.
     */
    public static void getVideoCourseLog(Map<String, String> params, Response.Listener<CurrentLearnVideoCourse> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_video_course_log");
        Logger.info("TAG", " 当前学习---视频课程:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_video_course_log",
                params,
                url,
                CurrentLearnVideoCourse.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_textbook_log and parses into CurrentLearnTextBook.
     */
    public static void getTextbookLog(Map<String, String> params, Response.Listener<CurrentLearnTextBook> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_textbook_log");
        Logger.info("TAG", "当前学习---教材 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_textbook_log",
                params,
                url,
                CurrentLearnTextBook.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_user_vip_surplus and parses into VipSurplusModel.
     */
    public static void getUserVipSurplus(Map<String, String> params, Response.Listener<VipSurplusModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_user_vip_surplus");
        Logger.info("TAG", "获取用户剩余会员时间:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_user_vip_surplus",
                params,
                url,
                VipSurplusModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_goods_sku and parses the reply into LibGoodsSku.
     */
    public static void getGoodsSku(Map<String, String> params, Response.Listener<LibGoodsSku> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_goods_sku");
        Logger.info("TAG", "获取商品sku:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_goods_sku",
                params,
                url,
                LibGoodsSku.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_buy_album, reporting the outcome through a BaseNetModel.
     */
    public static void buyAlbum(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_buy_album");
        Logger.info("TAG", "专辑购买:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_buy_album",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);

    }

    /**
     * Posts to app_buy_video_course with a BaseNetModel reply.
     */
    public static void buyVideoCourse(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_buy_video_course");
        Logger.info("TAG", "购买视频课程:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_buy_video_course",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_unlock_textbook with a BaseNetModel reply; the map is logged via toString() and
     * so must be non-null.
     */
    public static void unlockTextbook(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_unlock_textbook");
        Logger.info("tag", "教材解锁:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_unlock_textbook",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_buy_album_music, whose action string differs from the method name; the reply is
     * a BaseNetModel.
     */
    public static void buyMusic(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_buy_album_music");
        Logger.info("TAG", "购买乐曲:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_buy_album_music",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_user_music_info and parses into BuyMusicModel.
     */
    public static void getUserMusicInfo(Map<String, String> params, Response.Listener<BuyMusicModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_user_music_info");
        Logger.info("TAG", "获取用户是否购买该乐曲:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_user_music_info",
                params,
                url,
                BuyMusicModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_master_list and parses into LibMasterChannelList.
     */
    public static void getMasterList(Map<String, String> params, Response.Listener<LibMasterChannelList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_master_list");
        Logger.info("TAG", "大师列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_master_list",
                params,
                url,
                LibMasterChannelList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_category_list and decodes LibTeachCategoryList; a null map throws in the
     * log line.
     */
    public static void getCategoryList(Map<String, String> params, Response.Listener<LibTeachCategoryList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_category_list");
        Logger.info("tag", "获取教学分类:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_category_list",
                params,
                url,
                LibTeachCategoryList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_music_album_info and parses into MusicAlbumInfoModel.
     */
    public static void getMusicAlbumInfo(Map<String, String> params, Response.Listener<MusicAlbumInfoModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_music_album_info");
        Logger.info("TAG", "获取专辑详情:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_music_album_info",
                params,
                url,
                MusicAlbumInfoModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_add_cart with a BaseNetModel reply; the cart count can then be read with
     * getCartAmount.
     */
    public static void addToCart(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_add_cart");
        Logger.info("TAG", "添加购物车:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_add_cart",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_card_of_bank and parses into CardOfBankModel.
     */
    public static void getCardOfBank(Map<String, String> params, Response.Listener<CardOfBankModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_card_of_bank");
        Logger.info("TAG", "获取银行卡所属银行:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_card_of_bank",
                params,
                url,
                CardOfBankModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to get_home, an action without the app_ prefix, and decodes LibFragMainOne, the same
     * type getVipHome returns.
     */
    public static void getHome(Map<String, String> params, Response.Listener<LibFragMainOne> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("get_home");
        Logger.info("TAG", "获取首页:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "get_home",
                params,
                url,
                LibFragMainOne.class,
                listener,
                errorListener);
    }

    /**
     * Posts to get_goods_home and parses into LibFragMainThird.
     */
    public static void getShopHome(Map<String, String> params, Response.Listener<LibFragMainThird> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("get_goods_home");
        Logger.info("TAG", "获取商城页信息:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "get_goods_home",
                params,
                url,
                LibFragMainThird.class,
                listener,
                errorListener);
    }

    /**
     * Posts to get_vip_home and reuses LibFragMainOne, so any field change in that model affects
     * both this call and getHome.
     */
    public static void getVipHome(Map<String, String> params, Response.Listener<LibFragMainOne> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("get_vip_home");
        Logger.info("TAG", "获取会员专区数据:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "get_vip_home",
                params,
                url,
                LibFragMainOne.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_best_new_album, parsed into CurrentLearnMusic.
     */
    public static void getBestNewAlbum(Map<String, String> params, Response.Listener<CurrentLearnMusic> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_best_new_album");
        Logger.info("TAG", "当前学习---乐曲:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_best_new_album",
                params,
                url,
                CurrentLearnMusic.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_music_album_list and parses into MusicAlbumListModel.
     */
    public static void getMusicAlbumList(Map<String, String> params, Response.Listener<MusicAlbumListModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_music_album_list");
        Logger.info("TAG", "获取乐曲专辑列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_music_album_list",
                params,
                url,
                MusicAlbumListModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_video_course_list and parses into LibVideoCourseList.
     */
    public static void getVideoCourseList(Map<String, String> params, Response.Listener<LibVideoCourseList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_video_course_list");
        Logger.info("TAG", "获取视频课程列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_video_course_list",
                params,
                url,
                LibVideoCourseList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_video_course_resource_list and decodes LibVideoCourseResource.
     */
    public static void getVideoCourseResourceList(Map<String, String> params, Response.Listener<LibVideoCourseResource> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_video_course_resource_list");
        Logger.info("TAG", "获取视频课程资源列表根据资源ID:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_video_course_resource_list",
                params,
                url,
                LibVideoCourseResource.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_video_course_detail and parses into LibVideoCourseDetail.
     */
    public static void getVideoCourseDetail(Map<String, String> params, Response.Listener<LibVideoCourseDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_video_course_detail");
        Logger.info("TAG", "获取视频课程详情:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_video_course_detail",
                params,
                url,
                LibVideoCourseDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_recently_withdrawals_card and parses into LastUseCardModel, shared with
     * bindBankCard.
     */
    public static void getRecentWithdrawalsCard(Map<String, String> params, Response.Listener<LastUseCardModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_recently_withdrawals_card");
        Logger.info("TAG", "获取最后提现银行卡:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_recently_withdrawals_card",
                params,
                url,
                LastUseCardModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_finish_order with a BaseNetModel reply.
     */
    public static void finishOrder(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_finish_order");
        Logger.info("TAG", "订单完成:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_finish_order",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_order_list and parses into MyOrderModel.
     */
    public static void getOrderList(Map<String, String> params, Response.Listener<MyOrderModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_order_list");
        Logger.info("TAG", "获取商品订单列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_order_list",
                params,
                url,
                MyOrderModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_coin_recharge and parses into LibRecharge; the same model serves vipRecharge,
     * and the order state is then read through getCoinOrderStatus.
     */
    public static void coinRecharge(Map<String, String> params, Response.Listener<LibRecharge> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_coin_recharge");
        Logger.info("tag", "金币充值:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_coin_recharge",
                params,
                url,
                LibRecharge.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_vip_recharge and parses into LibRecharge; the url and map are logged back to
     * back with no separator, and a null map fails at toString().
     */
    public static void vipRecharge(Map<String, String> params, Response.Listener<LibRecharge> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_vip_recharge");
        Logger.info("tag", "会员充值: url：" + url + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_vip_recharge",
                params,
                url,
                LibRecharge.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_vip_goods_list and decodes LibVIPGoods; requires a non-null map for
     * logging.
     */
    public static void getVipGoodsList(Map<String, String> params, Response.Listener<LibVIPGoods> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_vip_goods_list");
        Logger.info("tag", "获取VIP商品:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_vip_goods_list",
                params,
                url,
                LibVIPGoods.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_add_order and parses into LibAddShopOrder.
     */
    public static void addOrder(Map<String, String> params, Response.Listener<LibAddShopOrder> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_add_order");
        Logger.info("TAG", "新增订单:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_add_order",
                params,
                url,
                LibAddShopOrder.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_change_default_address with a BaseNetModel reply.
     */
    public static void changeDefaultAddress(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_change_default_address");
        Logger.info("TAG", "修改默认地址:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_change_default_address",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_change_chart_amount, whose action string reads "chart" rather than "cart"; the
     * reply is a CartsNumModel like getCartAmount's.
     */
    public static void changeCartAmount(Map<String, String> params, Response.Listener<CartsNumModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_change_chart_amount");
        Logger.info("TAG", "修改购物车:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_change_chart_amount",
                params,
                url,
                CartsNumModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_bound_campus with a BaseNetModel reply; a null map throws at the toString()
     * used for logging.
     */
    public static void bindCampus(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_bound_campus");
        Logger.info("tag", "绑定校区:" + params.toString() + " url:" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_bound_campus",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_join_class with a BaseNetModel reply; requires non-null params.
     */
    public static void joinClass(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_join_class");
        Logger.info("tag", "加入班级:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_join_class",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_update_password; only the url is logged and the parameter map is left out of
     * the log line.
     */
    public static void updatePassword(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_update_password");
        Logger.info("tag", "修改密码: url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_update_password",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_update_phone with a BaseNetModel reply; the map is written to the log through
     * toString().
     */
    public static void updatePhone(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_update_phone");
        Logger.info("tag", "修改手机号:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_update_phone",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_wx_unbind with a BaseNetModel reply; unlike bindWeixin it takes a parameter map
     * and uses a POST request.
     */
    public static void unbindWeixin(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_wx_unbind");
        Logger.info("tag", "解除微信绑定:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_wx_unbind",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_homework_info and parses into LibDoingHomeWork.
     */
    public static void getHomeworkInfo(Map<String, String> params, Response.Listener<LibDoingHomeWork> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_homework_info");
        Logger.info("TAG", "学生查看作业详情 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_homework_info",
                params,
                url,
                LibDoingHomeWork.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_comment_homework_new and parses into TeachCorrectsHWModel.
     */
    public static void commentHomework(Map<String, String> params, Response.Listener<TeachCorrectsHWModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_comment_homework_new");
        Logger.info("TAG", "老师点评学生作业 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_comment_homework_new",
                params,
                url,
                TeachCorrectsHWModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_homework_video and parses into LibCompleteHWDetail; it logs the same label
     * text as submitHomeworkVideo, so the two can be told apart in logs only by the url.
     */
    public static void getHomeworkVideo(Map<String, String> params, Response.Listener<LibCompleteHWDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_homework_video");
        Logger.info("TAG", "学生上传作业 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_homework_video",
                params,
                url,
                LibCompleteHWDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_sub_homework_video and parses into SubmitHWModel.
     */
    public static void submitHomeworkVideo(Map<String, String> params, Response.Listener<SubmitHWModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_sub_homework_video");
        Logger.info("TAG", "学生上传作业 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_sub_homework_video",
                params,
                url,
                SubmitHWModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_homework_video_new, which replies with CompleteHWModel rather than the
     * LibCompleteHWDetail of getHomeworkVideo.
     */
    public static void getHomeworkVideoNew(Map<String, String> params, Response.Listener<CompleteHWModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_homework_video_new");
        Logger.info("TAG", "教师获取 学生作业详情新:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_homework_video_new",
                params,
                url,
                CompleteHWModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_homework_comments and parses into LibHomeWorkComment; its log label matches
     * commentHomework's, so only the url tells the two apart.
     */
    public static void getHomeworkComments(Map<String, String> params, Response.Listener<LibHomeWorkComment> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_homework_comments");
        Logger.info("TAG", "老师点评学生作业 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_homework_comments",
                params,
                url,
                LibHomeWorkComment.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_set_homework_comments with a BaseNetModel reply.
     */
    public static void setHomeworkComment(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_set_homework_comments");
        Logger.info("TAG", "设置已交作业的评论 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_set_homework_comments",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_set_work_support and parses into LibHWPraiseOrNo; whether it adds or removes
     * the like depends on the params, since this method sends the same request either way.
     */
    public static void setWorkSupport(Map<String, String> params, Response.Listener<LibHWPraiseOrNo> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_set_work_support");
        Logger.info("TAG", "对已交作业的点赞和取消点赞 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_set_work_support",
                params,
                url,
                LibHWPraiseOrNo.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_set_comments_support and parses into LibHWCommentPraiseOrNo; as with
     * setWorkSupport, the direction of the toggle comes from the params alone.
     */
    public static void setCommentSupport(Map<String, String> params, Response.Listener<LibHWCommentPraiseOrNo> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_set_comments_support");
        Logger.info("TAG", "对评论的点赞和取消点赞 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_set_comments_support",
                params,
                url,
                LibHWCommentPraiseOrNo.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_class_education and parses into ClassTeachCategoryModel; needs a non-null
     * map.
     */
    public static void getClassEducation(Map<String, String> params, Response.Listener<ClassTeachCategoryModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_class_education");
        Logger.info("tag", "获取班级教学分类:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_class_education",
                params,
                url,
                ClassTeachCategoryModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_my_school_list and decodes LibMyCampusList; a null map fails at toString().
     */
    public static void getMySchoolList(Map<String, String> params, Response.Listener<LibMyCampusList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_my_school_list");
        Logger.info("tag", "获取我的校区列表:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_my_school_list",
                params,
                url,
                LibMyCampusList.class,
                listener,
                errorListener);

    }

    /**
     * Posts to app_teacher_class_count and receives only a BaseNetModel, so any count must be
     * carried in that base type's fields.
     */
    public static void getTeacherClassCount(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_teacher_class_count");
        Logger.info("tag", "获取教师的班级数:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_teacher_class_count",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_class_list and parses into LibTeacherClassList.
     */
    public static void getClassList(Map<String, String> params, Response.Listener<LibTeacherClassList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_class_list");
        Logger.info("tag", "获取班级列表:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_class_list",
                params,
                url,
                LibTeacherClassList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_class_detail and parses into LibTeacherClassDetail.
     */
    public static void getClassDetail(Map<String, String> params, Response.Listener<LibTeacherClassDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_class_detail");
        Logger.info("tag", "获取班级详情:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_class_detail",
                params,
                url,
                LibTeacherClassDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_message_list and parses into LibMessageList, the same model getUserMessageList
     * uses for app_user_message_list.
     */
    public static void getClassMessageList(Map<String, String> params, Response.Listener<LibMessageList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_message_list");
        Logger.info("TAG", "获取班级消息 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_message_list",
                params,
                url,
                LibMessageList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_send_class_notice with a BaseNetModel reply.
     */
    public static void sendClassNotice(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_send_class_notice");
        Logger.info("TAG", "发送班级通知 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_send_class_notice",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_delete_teacher and parses into DeleteTeacherModel; requires a non-null map.
     */
    public static void deleteTeacher(Map<String, String> params, Response.Listener<DeleteTeacherModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_delete_teacher");
        Logger.info("tag", "删除教师:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_delete_teacher",
                params,
                url,
                DeleteTeacherModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_my_class_list and parses into LibStuClassList.
     */
    public static void getMyClassList(Map<String, String> params, Response.Listener<LibStuClassList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_my_class_list");
        Logger.info("TAG", "学生获取我的班级列表 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_my_class_list",
                params,
                url,
                LibStuClassList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_join_school_notice and parses into LibJoinSchoolNotice.
     */
    public static void getJoinSchoolNotice(Map<String, String> params, Response.Listener<LibJoinSchoolNotice> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_join_school_notice");
        Logger.info("TAG", "获取加入机构提示:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_join_school_notice",
                params,
                url,
                LibJoinSchoolNotice.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_class_message_read and parses into LibClassNoticeNoRead.
     */
    public static void getClassMessageRead(Map<String, String> params, Response.Listener<LibClassNoticeNoRead> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_class_message_read");
        Logger.info("TAG", "获取消息的学生阅读情况 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_class_message_read",
                params,
                url,
                LibClassNoticeNoRead.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_register_school with a BaseNetModel reply.
     */
    public static void registerSchool(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_register_school");
        Logger.info("TAG", "注册校区:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_register_school",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_school_info and parses into LibCampusDetail.
     */
    public static void getSchoolInfo(Map<String, String> params, Response.Listener<LibCampusDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_school_info");
        Logger.info("TAG", "获取校区详情:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_school_info",
                params,
                url,
                LibCampusDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_user_message_list; the reply shares the LibMessageList model with
     * getClassMessageList.
     */
    public static void getUserMessageList(Map<String, String> params, Response.Listener<LibMessageList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_user_message_list");
        Logger.info("TAG", "获取用户消息列表 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_user_message_list",
                params,
                url,
                LibMessageList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_set_message_status with a BaseNetModel reply; the status to set comes only from
     * the params.
     */
    public static void setMessageRead(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_set_message_status");
        Logger.info("TAG", "把消息设为已读状态 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_set_message_status",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_show_no_read and parses into LibUserNoReadNotice.
     */
    public static void getUserNoRead(Map<String, String> params, Response.Listener<LibUserNoReadNotice> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_show_no_read");
        Logger.info("TAG", "检查该用户是否有未读消息 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_show_no_read",
                params,
                url,
                LibUserNoReadNotice.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_my_learning_progress and parses into MineStuLearnModel; a null map throws in
     * the log call.
     */
    public static void getMyLearningProgress(Map<String, String> params, Response.Listener<MineStuLearnModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_my_learning_progress");
        Logger.info("tag", "获取我的学习进度:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_my_learning_progress",
                params,
                url,
                MineStuLearnModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_school_teacher_list and parses into LibCampusTeacherList.
     */
    public static void getSchoolTeacherList(Map<String, String> params, Response.Listener<LibCampusTeacherList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_school_teacher_list");
        Logger.info("TAG", "获取校区教师列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_school_teacher_list",
                params,
                url,
                LibCampusTeacherList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_sms_send with a BaseNetModel reply; the code it triggers is later checked by
     * verifySms through a separate request.
     */
    public static void sendSms(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_sms_send");
        Logger.info("tag", "发送短信:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_sms_send",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_sms_verify with a BaseNetModel reply; it depends on a prior sendSms only
     * through server state, as nothing is kept here between the two calls.
     */
    public static void verifySms(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_sms_verify");
        Logger.info("tag", "校验手机验证码:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_sms_verify",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_cart_list and parses into LibShoppingCarList.
     */
    public static void getMyCartList(Map<String, String> params, Response.Listener<LibShoppingCarList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_cart_list");
        Logger.info("TAG", "获取购物车列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_cart_list",
                params,
                url,
                LibShoppingCarList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_my_cart_amount and parses into CartsNumModel.
     */
    public static void getCartAmount(Map<String, String> params, Response.Listener<CartsNumModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_my_cart_amount");
        Logger.info("TAG", "获取购物车数量:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_my_cart_amount",
                params,
                url,
                CartsNumModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_user_to_teacher_new and returns a LibLoginModel, the same type login produces;
     * requires non-null params.
     */
    public static void upgradeToTeacherNew(Map<String, String> params, Response.Listener<LibLoginModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_user_to_teacher_new");
        Logger.info("tag", "普通用户成为教师new:" + params.toString() + " url:" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_user_to_teacher_new",
                params,
                url,
                LibLoginModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_goods_list, the same action getGoodsList uses, but decodes the reply as
     * MainShopContentListModel instead of MallHomeListModel.
     */
    public static void getGoodsHome(Map<String, String> params, Response.Listener<MainShopContentListModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_goods_list");
        Logger.info("TAG", "获取商城列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_goods_list",
                params,
                url,
                MainShopContentListModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_coin_detail and parses into TranscationRecordModel.
     */
    public static void getCoinDetail(Map<String, String> params, Response.Listener<TranscationRecordModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_coin_detail");
        Logger.info("TAG", "获取个人金币明细:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_coin_detail",
                params,
                url,
                TranscationRecordModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_new_notice, an action string that differs from the method name, and parses
     * into SysMsgModel.
     */
    public static void getSysMsg(Map<String, String> params, Response.Listener<SysMsgModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_new_notice");
        Logger.info("tag", "系统通知:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_new_notice",
                params,
                url,
                SysMsgModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_user_coin and parses into LibUserCoin; needs non-null params.
     */
    public static void getUserCoin(Map<String, String> params, Response.Listener<LibUserCoin> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_user_coin");
        Logger.info("tag", "获取用户金币余额:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_user_coin",
                params,
                url,
                LibUserCoin.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_check_order_pay with a bare BaseNetModel reply; it logs the same label as
     * checkBuyGoods, so only the url distinguishes them in logs.
     */
    public static void checkOrderPay(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_check_order_pay");
        Logger.info("tag", "校验用户是否能购买这个商品:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_check_order_pay",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_check_buy_goods and parses into CheckBuyGoodsModel, a richer reply than
     * checkOrderPay's BaseNetModel.
     */
    public static void checkBuyGoods(Map<String, String> params, Response.Listener<CheckBuyGoodsModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_check_buy_goods");
        Logger.info("tag", "校验用户是否能购买这个商品:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_check_buy_goods",
                params,
                url,
                CheckBuyGoodsModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_teacherWorkList, an action in camel case unlike the others, and parses into
     * LibTeachMsgList.
     */
    public static void getTeacherWorkList(Map<String, String> params, Response.Listener<LibTeachMsgList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_teacherWorkList");
        Logger.info("TAG", "教师获取全部学生的已交作业，未回复的 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_teacherWorkList",
                params,
                url,
                LibTeachMsgList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_column_comment_content with a BaseNetModel reply.
     */
    public static void commentColumn(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_column_comment_content");
        Logger.info("TAG", "评论文章 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_column_comment_content",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_column_comment_list and parses into LibColumnCommentList.
     */
    public static void getColumnCommentList(Map<String, String> params, Response.Listener<LibColumnCommentList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_column_comment_list");
        Logger.info("TAG", "获取文章评论列表 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_column_comment_list",
                params,
                url,
                LibColumnCommentList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_column_good_content with a BaseNetModel reply.
     */
    public static void likeColumn(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_column_good_content");
        Logger.info("TAG", "文章点赞 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_column_good_content",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_column_comment_good with a BaseNetModel reply.
     */
    public static void likeComment(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_column_comment_good");
        Logger.info("TAG", "给评论点赞 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_column_comment_good",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_column_content_detail and parses into LibColumnDetail.
     */
    public static void getColumnContentDetail(Map<String, String> params, Response.Listener<LibColumnDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_column_content_detail");
        Logger.info("TAG", "获取专栏文章内容 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_column_content_detail",
                params,
                url,
                LibColumnDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_column_id and parses into LibGetColumnId.
     */
    public static void getColumnId(Map<String, String> params, Response.Listener<LibGetColumnId> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_column_id");
        Logger.info("TAG", "根据文章ID获取专栏ID 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_column_id",
                params,
                url,
                LibGetColumnId.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_server_validate_online and parses into ServerOnlineStatus; this and the other
     * app_server_ calls below all log through params.toString() and so require a non-null map.
     */
    public static void getServerOnlineStatus(Map<String, String> params, Response.Listener<ServerOnlineStatus> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_server_validate_online");
        Logger.info("tag", "获取客服在线状态:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_server_validate_online",
                params,
                url,
                ServerOnlineStatus.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_server_get_user_last and parses into UserServerLastChat.
     */
    public static void getUserLastChat(Map<String, String> params, Response.Listener<UserServerLastChat> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_server_get_user_last");
        Logger.info("tag", "获取用户最后一条消息:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_server_get_user_last",
                params,
                url,
                UserServerLastChat.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_server_get_back and parses into UserFindTagInfo; addServerBackMessage writes to
     * the matching app_server_add_back action.
     */
    public static void getUserFindServer(Map<String, String> params, Response.Listener<UserFindTagInfo> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_server_get_back");
        Logger.info("tag", "获取客服回溯信息:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_server_get_back",
                params,
                url,
                UserFindTagInfo.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_server_add_back with a BaseNetModel reply.
     */
    public static void addServerBackMessage(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_server_add_back");
        Logger.info("tag", "更新客服回溯信息:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_server_add_back",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_server_get_list and parses into CustomerConversationList.
     */
    public static void getServerList(Map<String, String> params, Response.Listener<CustomerConversationList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_server_get_list");
        Logger.info("tag", "客服获取列表:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_server_get_list",
                params,
                url,
                CustomerConversationList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_server_send_message and parses into SendChatMsg.
     */
    public static void sendServerMessage(Map<String, String> params, Response.Listener<SendChatMsg> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_server_send_message");
        Logger.info("tag", "发送消息:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_server_send_message",
                params,
                url,
                SendChatMsg.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_server_get_detail and parses into ChatDetailList.
     */
    public static void getServerChatDetail(Map<String, String> params, Response.Listener<ChatDetailList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_server_get_detail");
        Logger.info("tag", "获取客服聊天记录详情:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_server_get_detail",
                params,
                url,
                ChatDetailList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_server_validate with a BaseNetModel reply, whose base fields carry the whole
     * answer.
     */
    public static void validateServer(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_server_validate");
        Logger.info("tag", "验证用户是否是客服:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_server_validate",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_remark_content and parses into WithdrawalsDescModel.
     */
    public static void getRemarkContent(Map<String, String> params, Response.Listener<WithdrawalsDescModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_remark_content");
        Logger.info("TAG", "获取某个时间段内，可以提现的最高次数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_remark_content",
                params,
                url,
                WithdrawalsDescModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_coin_goods and parses into LibCoinGoods; requires a non-null map.
     */
    public static void getCoinGoods(Map<String, String> params, Response.Listener<LibCoinGoods> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_coin_goods");
        Logger.info("tag", "获取金币商品:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_coin_goods",
                params,
                url,
                LibCoinGoods.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_match_create_order and parses into LibWXPay.
     */
    public static void createOrder(Map<String, String> params, Response.Listener<LibWXPay> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_match_create_order");
        Logger.info("TAG", "点赞订单生成 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_match_create_order",
                params,
                url,
                LibWXPay.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_vip_order_status and parses into LibOrderStatus; getCoinOrderStatus uses
     * the same model for coin orders.
     */
    public static void getOrderStatus(Map<String, String> params, Response.Listener<LibOrderStatus> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_vip_order_status");
        Logger.info("tag", "获取VIP订单状态: url：" + url + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_vip_order_status",
                params,
                url,
                LibOrderStatus.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_coin_order_status and parses into LibOrderStatus; the url and map are
     * logged without a separator between them.
     */
    public static void getCoinOrderStatus(Map<String, String> params, Response.Listener<LibOrderStatus> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_coin_order_status");
        Logger.info("tag", "获取金币订单状态: url：" + url + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_coin_order_status",
                params,
                url,
                LibOrderStatus.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_match_get_random and parses into LibGetRandomNum.
     */
    public static void getMatchRandomAmount(Map<String, String> params, Response.Listener<LibGetRandomNum> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_match_get_random");
        Logger.info("TAG", "获取比赛助威随机金额 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_match_get_random",
                params,
                url,
                LibGetRandomNum.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_match_project_info and parses into LibRoyalMatchDetail.
     */
    public static void getRoyalMatchDetail(Map<String, String> params, Response.Listener<LibRoyalMatchDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_match_project_info");
        Logger.info("TAG", "获取皇家骑士比赛作品详情页 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_match_project_info",
                params,
                url,
                LibRoyalMatchDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_check_school_code with a BaseNetModel reply.
     */
    public static void checkSchoolCode(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_check_school_code");
        Logger.info("TAG", "校验校区加入机构二维码:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_check_school_code",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_anonymous_assess_question and parses into AnonymousEvaluationQuestionModel;
     * answers go back through submitAnonymousAnswer.
     */
    public static void getAnonymousQuestion(Map<String, String> params, Response.Listener<AnonymousEvaluationQuestionModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_anonymous_assess_question");
        Logger.info("tag", "app获取问题:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_anonymous_assess_question",
                params,
                url,
                AnonymousEvaluationQuestionModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_commit_anonymous_assess_answer with a BaseNetModel reply; needs non-null
     * params.
     */
    public static void submitAnonymousAnswer(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_commit_anonymous_assess_answer");
        Logger.info("tag", "app提交问题答案:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_commit_anonymous_assess_answer",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Unlike most methods, this takes a single string instead of a parameter map and carries it in
     * the url query.
     */
    public static void getWeixinOpenId(String code, Response.Listener<WXLoginGetOpenID> listener, Response.ErrorListener errorListener){
        // The url from buildApiUrl already holds a query string, so "&code=" is the right joiner;
        // for code "abc" the url ends in the mechanism id followed by &code=abc, and the code is
        // not URL-encoded here.
        String url = buildApiUrl("get_weixin_id") + "&code=" + code;
        Logger.info("tag", "微信登陆专用-获取openid: url；" + url);
        // Uses newGsonRequest, which takes no parameter map, so the url is the only input sent for
        // this action.
        RequestManager.getInstance().newGsonRequest(
                "get_weixin_id",
                url,
                WXLoginGetOpenID.class,
                listener,
                errorListener);
    }

    /**
     * Takes a single string and, like getWeixinOpenId, sends it through newGsonRequest with no
     * parameter map.
     */
    public static void bindWeixin(String code, Response.Listener<WXLoginGetOpenID> listener, Response.ErrorListener errorListener){
        // The string is appended verbatim right after the mechanism id, with no separator or key
        // added here, so the caller's string decides how the value joins the query.
        String url = buildApiUrl("app_wx_bound") + code;
        Logger.info("tag", "绑定微信: url；" + url);
        RequestManager.getInstance().newGsonRequest(
                "app_wx_bound",
                url,
                WXLoginGetOpenID.class,
                listener,
                errorListener);
    }

    /**
     * Takes a single string and, like the other WeChat calls above, sends only a url; the reply is
     * a LibLoginModel, the same type the password login returns.
     */
    public static void weixinLogin(String code, Response.Listener<LibLoginModel> listener, Response.ErrorListener errorListener){
        // The argument is sent under the openid key, so it must be the open id returned by
        // getWeixinOpenId, not the raw code; with "xyz" the url ends in &openid=xyz.
        String url = buildApiUrl("app_wx_login") + "&openid=" + code;
        Logger.info("tag", "微信登陆: url；" + url);
        RequestManager.getInstance().newGsonRequest(
                "app_wx_login",
                url,
                LibLoginModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to wx_get_app_id with a parameter map and parses into LibWXData; the map is appended
     * to the logged url without a separator and must be non-null.
     */
    public static void getWxAppId(Map<String, String> params, Response.Listener<LibWXData> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("wx_get_app_id");
        Logger.info("tag", "获取微信APP_ID: url；" + url + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "wx_get_app_id",
                params,
                url,
                LibWXData.class,
                listener,
                errorListener);
    }

    /**
     * The only method whose action is chosen by the caller: the same act string forms the url path
     * and goes to RequestManager as the first argument, and the reply is always parsed as
     * LibGetQRCode.
     */
    public static void getQRCode(String act, Map<String, String> params, Response.Listener<LibGetQRCode> listener, Response.ErrorListener errorListener){
        // Because act comes from outside, it must be a bare action name; a value already ending in
        // "?" still works, since buildApiUrl skips the extra question mark.
        String url = buildApiUrl(act);
        Logger.info("tag", "获取二维码:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                act,
                params,
                url,
                LibGetQRCode.class,
                listener,
                errorListener);
    }

    /**
     * The one call built with buildWebUrl, so it goes to the tv host with the literal app and
     * version parameters instead of COMMON_PARAMS_PREFIX; the reply is a BaseNetModel.
     */
    public static void teacherLoginTv(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildWebUrl("app_teacher_login_tv");
        Logger.info("tag", "教师扫码登录电视接口:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_teacher_login_tv",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Builds its url with ApiUrls.buildUrl rather than buildApiUrl, so neither the api base nor
     * the mechanism id logic in this class applies; the reply is LibTeachTextBookSubList.
     */
    public static void getSubCategoryList(Map<String, String> params, Response.Listener<LibTeachTextBookSubList> listener, Response.ErrorListener errorListener){
        String url = ApiUrls.buildUrl("app_get_sub_category_list");
        Logger.info("tag", "获取二级教学列表:" + url + "map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_sub_category_list",
                params,
                url,
                LibTeachTextBookSubList.class,
                listener,
                errorListener);
    }

    /**
     * Also built with ApiUrls.buildUrl, like getSubCategoryList, and parsed into
     * LibTeachTextBookThirdList; any change to url building in this class does not reach these two
     * calls.
     */
    public static void getSubSubCategoryList(Map<String, String> params, Response.Listener<LibTeachTextBookThirdList> listener, Response.ErrorListener errorListener){
        String url = ApiUrls.buildUrl("app_get_sub_sub_category_list");
        Logger.info("tag", "获取三级教学列表:" + url + "map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_sub_sub_category_list",
                params,
                url,
                LibTeachTextBookThirdList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_textbook_detail and parses into LibTeachTextBookDetail; the map is logged
     * right after the url, with no separator.
     */
    public static void getTextbookDetail(Map<String, String> params, Response.Listener<LibTeachTextBookDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_textbook_detail");
        Logger.info("tag", "获取教材详情: url：" + url + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_textbook_detail",
                params,
                url,
                LibTeachTextBookDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_textbook_train_list and parses into LibTeachTextBookTrainList; requires a
     * non-null map.
     */
    public static void getTextbookTrainList(Map<String, String> params, Response.Listener<LibTeachTextBookTrainList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_textbook_train_list");
        Logger.info("tag", "获取教材跟谱列表:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_textbook_train_list",
                params,
                url,
                LibTeachTextBookTrainList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_textbook_audio_list and parses into LibTeachTextBookAudioList.
     */
    public static void getTextbookAudioList(Map<String, String> params, Response.Listener<LibTeachTextBookAudioList> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_textbook_audio_list");
        Logger.info("tag", "获取教材音频列表:" + params.toString() + " url；" + url);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_textbook_audio_list",
                params,
                url,
                LibTeachTextBookAudioList.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_textbook_audio_detail and parses into LibTeachTextBookAudioDetail.
     */
    public static void getTextbookAudioDetail(Map<String, String> params, Response.Listener<LibTeachTextBookAudioDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_textbook_audio_detail");
        Logger.info("tag", "获取教材音频资源详情:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_textbook_audio_detail",
                params,
                url,
                LibTeachTextBookAudioDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_courseware_resource_edit and parses into LibScheduleData.
     */
    public static void getCoursewareEditData(Map<String, String> params, Response.Listener<LibScheduleData> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_courseware_resource_edit");
        Logger.info("TAG", "获取课件数据:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_courseware_resource_edit",
                params,
                url,
                LibScheduleData.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_goods_category and parses into MainGoodsCategoryModel; its log label is the
     * same as getGoodsList's, so the url is what distinguishes them.
     */
    public static void getGoodsCategory(Map<String, String> params, Response.Listener<MainGoodsCategoryModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_goods_category");
        Logger.info("TAG", "获取商城列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_goods_category",
                params,
                url,
                MainGoodsCategoryModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_goods_detail and parses into LibShopDetail.
     */
    public static void getGoodsDetail(Map<String, String> params, Response.Listener<LibShopDetail> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_goods_detail");
        Logger.info("TAG", "获取商品详情:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_goods_detail",
                params,
                url,
                LibShopDetail.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_goods_list and decodes MallHomeListModel; getGoodsHome posts the same
     * action, so a reply format change on that action affects both models.
     */
    public static void getGoodsList(Map<String, String> params, Response.Listener<MallHomeListModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_goods_list");
        Logger.info("TAG", "获取商城列表:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_goods_list",
                params,
                url,
                MallHomeListModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_home_data and parses into MainFragLiveDataModel; this and the later live
     * methods all log via params.toString() and need a non-null map.
     */
    public static void getLiveHomeData(Map<String, String> params, Response.Listener<MainFragLiveDataModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_home_data");
        Logger.info("tag", "首页直播列表:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_home_data",
                params,
                url,
                MainFragLiveDataModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_home_page and parses into MainFragLiveSliderImageModel.
     */
    public static void getLiveHomePage(Map<String, String> params, Response.Listener<MainFragLiveSliderImageModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_home_page");
        Logger.info("tag", "首页直播轮播:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_home_page",
                params,
                url,
                MainFragLiveSliderImageModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_my_work and parses into LiveMyProduceModel.
     */
    public static void getLiveMyWork(Map<String, String> params, Response.Listener<LiveMyProduceModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_my_work");
        Logger.info("tag", "我的作品:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_my_work",
                params,
                url,
                LiveMyProduceModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to get_live_is_anchor and parses into AnchorAuthStatusModel.
     */
    public static void getLiveIsAnchor(Map<String, String> params, Response.Listener<AnchorAuthStatusModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("get_live_is_anchor");
        Logger.info("tag", "主播申请状态:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "get_live_is_anchor",
                params,
                url,
                AnchorAuthStatusModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to get_live_to_host with a BaseNetModel reply.
     */
    public static void becomeHost(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("get_live_to_host");
        Logger.info("tag", "成为主播:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "get_live_to_host",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_search_label and parses into LiveSearchResultModel, shared with
     * searchLiveKeywords.
     */
    public static void searchLiveLabel(Map<String, String> params, Response.Listener<LiveSearchResultModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_search_label");
        Logger.info("tag", "标签搜索:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_search_label",
                params,
                url,
                LiveSearchResultModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_check_password with a BaseNetModel reply.
     */
    public static void checkLivePassword(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_check_password");
        Logger.info("tag", "验证直播密码:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_check_password",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_is_assistant with a BaseNetModel reply; it reuses checkLivePassword's log
     * label, so only the url separates the two in logs.
     */
    public static void checkLiveAssistant(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_is_assistant");
        Logger.info("tag", "验证直播密码:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_is_assistant",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_search_keywords; the reply shares LiveSearchResultModel with
     * searchLiveLabel.
     */
    public static void searchLiveKeywords(Map<String, String> params, Response.Listener<LiveSearchResultModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_search_keywords");
        Logger.info("tag", "内容主播搜索:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_search_keywords",
                params,
                url,
                LiveSearchResultModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_label_recommend and parses into RecommendLabelModel.
     */
    public static void getLiveLabelRecommend(Map<String, String> params, Response.Listener<RecommendLabelModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_label_recommend");
        Logger.info("tag", "标签推荐列表:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_label_recommend",
                params,
                url,
                RecommendLabelModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_time_length with a bare BaseNetModel reply, so any duration must be
     * carried in that base type's fields.
     */
    public static void getLiveTimeLength(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_time_length");
        Logger.info("tag", "获取视频时长:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_time_length",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_update_my_data with a BaseNetModel reply; it logs the same label as
     * uploadUserCard, so the url is what identifies it in logs.
     */
    public static void updateLiveMyData(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_update_my_data");
        Logger.info("tag", "仅上传身份证:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_update_my_data",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_watch_history and parses into MyLookLiveHistory; deleteLiveHistory acts on
     * the same history through a separate action.
     */
    public static void getLiveWatchHistory(Map<String, String> params, Response.Listener<MyLookLiveHistory> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_watch_history");
        Logger.info("tag", "用户观看历史:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_watch_history",
                params,
                url,
                MyLookLiveHistory.class,
                listener,
                errorListener);
    }

    /**
     * Posts to get_live_information and parses into MineStuLiveModel.
     */
    public static void getLiveInformation(Map<String, String> params, Response.Listener<MineStuLiveModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("get_live_information");
        Logger.info("tag", "我的直播---学生:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "get_live_information",
                params,
                url,
                MineStuLiveModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_delete_history with a BaseNetModel reply.
     */
    public static void deleteLiveHistory(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_delete_history");
        Logger.info("tag", "删除观看历史:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_delete_history",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to get_live_recommend and parses into NoticeRecommendLiveModel; its log label matches
     * getLiveHomeData's, so only the url separates the two.
     */
    public static void getLiveRecommend(Map<String, String> params, Response.Listener<NoticeRecommendLiveModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("get_live_recommend");
        Logger.info("tag", "首页直播列表:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "get_live_recommend",
                params,
                url,
                NoticeRecommendLiveModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to get_live_advertisement and parses into MainMineAdModel.
     */
    public static void getLiveAdvertisement(Map<String, String> params, Response.Listener<MainMineAdModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("get_live_advertisement");
        Logger.info("tag", "我的广告位推荐:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "get_live_advertisement",
                params,
                url,
                MainMineAdModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_announce and parses into MyAppointmentLiveModel.
     */
    public static void getLiveAnnounce(Map<String, String> params, Response.Listener<MyAppointmentLiveModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_announce");
        Logger.info("tag", "我的直播预约:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_announce",
                params,
                url,
                MyAppointmentLiveModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_get_appointment and parses into NoticeDetailModel; setAppointment writes
     * to the related app_live_set_appointment action.
     */
    public static void getLiveAppointment(Map<String, String> params, Response.Listener<NoticeDetailModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_get_appointment");
        Logger.info("tag", "获取直播预告详情:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_get_appointment",
                params,
                url,
                NoticeDetailModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_get_preview and parses into LivePreviewModel.
     */
    public static void getLivePreview(Map<String, String> params, Response.Listener<LivePreviewModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_get_preview");
        Logger.info("tag", "直播预告列表:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_get_preview",
                params,
                url,
                LivePreviewModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_live_set_appointment with a BaseNetModel reply; unlike the nearby live calls,
     * it joins the map into the log by string concatenation, so a null map does not fail at
     * logging.
     */
    public static void setAppointment(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_live_set_appointment");
        Logger.info("TAG", "直播预约 参数:" + url + "  map:" + params);
        RequestManager.getInstance().newPostGsonRequest(
                "app_live_set_appointment",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_update_user_info with a BaseNetModel reply; which fields change depends only on
     * the map's entries.
     */
    public static void updateUserInfo(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_update_user_info");
        Logger.info("tag", "修改用户信息:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_update_user_info",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Posts to app_get_base_data and receives only a BaseNetModel, so callers can read just the
     * base type's fields from this reply.
     */
    public static void getBaseData(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener errorListener){
        String url = buildApiUrl("app_get_base_data");
        Logger.info("tag", "获取基础数据:" + url + "  map:" + params.toString());
        RequestManager.getInstance().newPostGsonRequest(
                "app_get_base_data",
                params,
                url,
                BaseNetModel.class,
                listener,
                errorListener);
    }

    /**
     * Maps a Volley failure to user-facing text: a NoConnectionError gives the no-connection
     * message and every other error, including a null argument, gives the generic failure message.
     */
    public static String volleyErrorToMessage(VolleyError volleyError) {
        // instanceof is false for null, so a null error falls through to the generic branch
        // instead of throwing; subclasses of NoConnectionError also match here.
        if (volleyError instanceof NoConnectionError) {
            return AppContext.NO_CONNECTION_MESSAGE;
        } else {
            return AppContext.REQUEST_FAILED_MESSAGE;
        }
    }

    /**
     * Numeric twin of volleyErrorToMessage, with the same split: NoConnectionError and its
     * subclasses give NO_CONNECTION_CODE, and anything else, null included, gives
     * REQUEST_FAILED_CODE.
     */
    public static int volleyErrorToCode(VolleyError volleyError) {
        // The test must stay in step with volleyErrorToMessage so that a message and code taken
        // from the same error always describe the same case.
        if (volleyError instanceof NoConnectionError) {
            return AppContext.NO_CONNECTION_CODE;
        } else {
            return AppContext.REQUEST_FAILED_CODE;
        }
    }
}
