/*
 * Drives entry into a live room: it fetches the room record and decides from its status, assist
 * flag, password and prices whether the viewer may enter. When entry is allowed it fills the
 * shared LiveRoomManager and asks the RoomCallback to navigate. loadRoomInfo starts the flow. A
 * password-protected room goes through checkRoomPassword and the PasswordDialog, and a paid room
 * through checkEntry, showPaymentDialog and the DialogController, whose buttons lead to signUp,
 * membership or recharge. Every outcome goes through the one callback field, so the host sets it
 * before loading and calls release when done.
 */
package com.talletia.zgtclive.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.network.RequestManager;
import com.google.gson.Gson;
import com.melvolor.base.BaseNetModel;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.tracking.LiveApi;
import com.talletia.zgtclive.tracking.UserPrefs;
import com.talletia.zgtclive.views.PasswordDialog;
import live.room.bridge.api.AccountNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the entry state for one room load. The network listeners run later and read the callback
 * field at that time, not the callback that was set when the request was made.
 */
public class LiveRoomEntry {

    // 从哪进直播间
    private int fromKey;
    // 直播间加载中标志
    private boolean loadingRoom;
    /**
     * Set while a signUp request is in flight and cleared by either listener, so repeated dialog
     * presses send only one appointment request.
     */
    private boolean purchasing;
    /**
     * The room record last accepted by loadRoomInfo. checkRoomPassword reads it back on success,
     * so it must be stored before any password check starts.
     */
    private WDMLiveRoomInfoModel currentRoomInfo;
    /**
     * Gates the handling of a successful room response: data is acted on only while this is true,
     * otherwise the callback gets error -2.
     */
    private boolean roomFinished;

    /**
     * Used only to parse the raw string returned by the appointment request in signUp.
     */
    private Gson gson = new Gson();

    /**
     * Starts true, so the first "password required" reply opens the dialog without a toast. It
     * becomes false once the user submits a password, so later rejections also show the server's
     * message.
     */
    private boolean passwordTipEnabled = true;

    /**
     * Shows the payment, membership and recharge prompts. release sets it to null, which turns
     * showRechargeDialog and showPaymentDialog into no-ops.
     */
    private DialogController dialogHelper;

    /**
     * The only receiver of results. It may be null, and every call site checks for that, so a
     * released entry drops late responses silently.
     */
    public RoomCallback callback;

    private PasswordDialog passwordDialog;

    public void setFromKey(int key) {
        fromKey = key;
    }

    /**
     * 请求用户信息接口
     */
    public void loadUserInfo() {
        if (callback != null) { // 重置状态
            callback.onResetState();
        }

        LiveDataManager.getInstance();
        LiveDataManager.fetchCurrentUserInfo(new Response.Listener<WDMLiveUserInfoModel>() {
            @Override
            public void onResponse(WDMLiveUserInfoModel response) {
                if (response != null) {
                    if (response.getRet() == 0) {
                        WDMLiveUserInfoModel.DataBean data = response.getData();
                        if (data != null) {
                            UserPrefs.setHeading(data.getHead_image());

                            String userName = data.getUser_name();
                            userName = TextUtils.isEmpty(userName) ? AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_anonymous912) : userName;
                            UserPrefs.setName(userName);
                            // Appending "" turns a null description into the text "null" instead
                            // of storing null.
                            UserPrefs.setDescription(data.getDescription() + "");
                            UserPrefs.setFansNum(data.getFans_num() + "");//粉丝数量
                            UserPrefs.setGrade(data.getGrade() + ""); //等级
                            UserPrefs.setPoint("0");
                            UserPrefs.setYuanbao(data.getCoin() + "");
                        }
                    }
                }
                if (callback != null) {
                    callback.onUserInfoLoaded(0, "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Logger.error("msgmsg", volleyError.getMessage());
                }
                if (callback != null) {
                    callback.onUserInfoError(-2, AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_update__failed3024), false);
                }
            }
        });

    }

    /**
     * Clearing the callback first means a response that still arrives after the cancels below
     * triggers nothing. The three tags cancel the room-info, user-info and appointment requests
     * that Volley queued under those names.
     */
    public void release() {
        setCallback(null);
        RequestManager.getInstance().getRequestQueue().cancelAll("live_room_info");
        RequestManager.getInstance().getRequestQueue().cancelAll("updateCurUserInfo");
        RequestManager.getInstance().getRequestQueue().cancelAll("set_appointmentTag");

        if (dialogHelper != null) {
            dialogHelper.dismiss();
            dialogHelper = null;
        }
    }

    // 获取房间信息
    public WDMLiveRoomInfoModel getCurrentRoomInfo() {
        return currentRoomInfo;
    }

    public boolean getRoomFinished() {
        return roomFinished;
    }

    /**
     * Shown when the appointment reply reports insufficient balance (ret 35). Its single button
     * sends the recharge text as the key, which the constructor's handler routes to the recharge
     * page.
     */
    public void showRechargeDialog() {
        if (null != dialogHelper) {
            String tipsStr = AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_insuffiecharge3624);
            String oneStr = AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_recharge86);
            dialogHelper.show(tipsStr, null, null, oneStr, null, false);
        }
    }

    public void setCurrentRoomInfo(WDMLiveRoomInfoModel nowWDMLiveRoomInfoModel) {
        currentRoomInfo = nowWDMLiveRoomInfoModel;
    }

    public void setRoomFinished(boolean finished) {
        roomFinished = finished;
    }

    public void setCallback(RoomCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates both dialogs for this context and wires their results. The submit key is matched
     * against the literals "one" and "two" and against localized button texts: "one" and the
     * confirm text start signUp, "two" and the open-member text open the membership page, and the
     * recharge text opens recharging. Closing either dialog reports onCancelled(0, "", null).
     */
    public LiveRoomEntry(Context context) {
        dialogHelper = new DialogController(context);
        dialogHelper.setCallback(new DialogController.DialogCallback() {
            @Override
            public void onSubmit(String key) {
                // isEqualOrBothEmpty is used so that a null key and an empty literal would still
                // compare as equal.
                if (CommonUtils.isEqualOrBothEmpty(key, "one")) {
                    signUp();
                } else if (CommonUtils.isEqualOrBothEmpty(key, "two") || CommonUtils.isEqualOrBothEmpty(key, AppContext.context.getResources().getString(R.string.basetxt_open_a_member1312))) {
                    AccountNavigator.openMembership(context);
                } else if (CommonUtils.isEqualOrBothEmpty(key, AppContext.context.getResources().getString(R.string.basetxt_sure_tag))) {
                    signUp();
                } else if (CommonUtils.isEqualOrBothEmpty(key, AppContext.context.getResources().getString(R.string.basetxt_recharge86))) {
                    AccountNavigator.openRecharge(context);
                }
            }

            @Override
            public void onCancel() {
                if (null != callback) {
                    callback.onCancelled(0, "", null);
                }
            }
        });

        passwordDialog = new PasswordDialog(context);
        passwordDialog.setListener(new PasswordDialog.PasswordListener() {
            @Override
            public void onClose() {
                if (null != callback) {
                    callback.onCancelled(0, "", null);
                }
            }

            @Override
            public void onPasswordEntered(String password) {
                // Turned off before the check so that a rejection of this typed password is shown
                // to the user as a toast.
                passwordTipEnabled = false;
                // 验证密码
                checkRoomPassword(password);
            }
        });
    }

    /**
     * Decides whether payment is needed. A room with is_appointment other than 0 is entered
     * directly. For a member (vipSurplus > 0) only vip_price matters: 0 enters, and a positive
     * value shows the member price. Otherwise a positive price or the value -1 (members only)
     * shows a dialog, and any other price enters. For example, price 30 with vip_price 0 for a
     * non-member shows the ticket dialog with the "members free" option. A null model or null data
     * reports error -4.
     */
    private void checkEntry(final WDMLiveRoomInfoModel wdmLiveRoomInfoModel) {

        if (wdmLiveRoomInfoModel != null) {

            WDMLiveRoomInfoModel.DataBean data = wdmLiveRoomInfoModel.getData();
            if (data != null) {
                int is_appointment = data.getIs_appointment();
                // The int casts drop any fractional part of the prices before they are compared
                // and shown.
                int vip_price = (int) data.getVip_price();
                int price = (int) data.getPrice();

                Logger.error("tag", "outAct is_appointment:" + is_appointment + "  price:" + price + " fromKEY:" + fromKey);
                if (is_appointment == 0) {
                    int vipSurplus = UserPrefs.getVipSurplus();
                    Logger.error("tag", "vipSurplus:" + vipSurplus);
                    if (vipSurplus > 0) {
                        if (vip_price > 0) {
                            showPaymentDialog(price, vip_price, vipSurplus);
                        } else {
                            startLive(wdmLiveRoomInfoModel);
                        }
                    } else {
                        if (price > 0) {
                            showPaymentDialog(price, vip_price, vipSurplus);
                        } else if (price == -1) {
                            showPaymentDialog(price, vip_price, vipSurplus);
                        } else {
                            startLive(wdmLiveRoomInfoModel);
                        }
                    }
                } else {
                    // 当前用户不需要付费 直接进入直播间
                    startLive(wdmLiveRoomInfoModel);
                }
            } else {
                if (null != callback) {
                    callback.onRoomError(-4, "", false);
                }
            }
        } else {
            if (null != callback) {
                callback.onRoomError(-4, "", false);
            }
        }

    }

    /**
     * Only one room request runs at a time. The flag is cleared in both listeners, so a failed
     * request does not block later calls. Server failures report -3 with cancel true, using the
     * server message or a default. Null bodies and exceptions report -4. Transport errors report
     * -5, with a separate message when there is no connection.
     */
    public void loadRoomInfo() {
        if (loadingRoom) {
            return;
        }

        loadingRoom = true;
        if (callback != null) {
            callback.showLoading();
        }
        LiveDataManager.getInstance().getLiveRoomInfo(new Response.Listener<WDMLiveRoomInfoModel>() {
            @Override
            public void onResponse(WDMLiveRoomInfoModel wdmLiveRoomInfoModel) {
                loadingRoom = false;

                try {
                    if (null != wdmLiveRoomInfoModel) {
                        if (wdmLiveRoomInfoModel.getRet() == 0) { // 请求成功

                            Logger.printInfo("OUT 以获取到房间数据了");
                            if (!roomFinished) {
                                Logger.printInfo("OUT 直播间已结束不再处理后续操作");
                                if (null != callback) {
                                    callback.onRoomError(-2, "OUT 直播间已结束不再处理后续操作", false);
                                }
                            } else {
                                WDMLiveRoomInfoModel.DataBean data = wdmLiveRoomInfoModel.getData();
                                if (data != null) {
                                    // Stored before the status and password branches because
                                    // checkRoomPassword later reads it back through
                                    // getCurrentRoomInfo.
                                    setCurrentRoomInfo(wdmLiveRoomInfoModel);
                                    // 协助
                                    int is_assist = data.getIs_assist();
                                    String password = data.getLive_password();
                                    final String shareName = wdmLiveRoomInfoModel.getData().getPlay_url();
                                    // The play URL is passed to LiveRoomManager as the live title.
                                    LiveRoomManager.getInstance().setLiveTitle(shareName);
                                    int type = data.getType();
                                    int liveType = data.getStatus();
                                    Logger.debug("tag", "外部进入  type:" + type + "  liveType:0");
                                    // 先检查直播间状态
                                    if (liveType == 0) { // 预览
                                        // 跳转到视频预览页
                                        if (callback != null) {
                                            callback.navigate(15, "toTrailerPage", null);
                                        }
                                    } else { // 直播已开始

                                        // 如果存在协助者在  就直接进入
                                        if (is_assist == 1) {
                                            startLive(wdmLiveRoomInfoModel);
                                        } else {
                                            // 没有协助者 进入主播的节奏
                                            // 1.是否有密码
                                            if (TextUtils.isEmpty(password)) {
                                                checkEntry(wdmLiveRoomInfoModel);
                                            } else {
                                                // 检查剪切板内容
                                                String text = CommonUtils.getClipboardText(AppContext.context);
                                                // If the clipboard already holds exactly the room
                                                // password, the server check is skipped and the flow
                                                // goes on to the price check.
                                                if (!TextUtils.isEmpty(text) && CommonUtils.isEqualOrBothEmpty(text, password)) {
                                                    checkEntry(wdmLiveRoomInfoModel);
                                                } else {
                                                    // 密码检验
                                                    checkRoomPassword("");
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    setCurrentRoomInfo(null);
                                    // 异常
                                    if (null != callback) {
                                        callback.onRoomError(-4, AppContext.context.getResources().getString(R.string.basetxt_get_data_null), false);
                                    }
                                }
                            }
                        } else {
                            String msg = wdmLiveRoomInfoModel.getMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_failed_he_room5446);
                            }
                            if (null != callback) {
                                callback.onRoomError(-3, msg, true);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onRoomError(-4, AppContext.context.getResources().getString(R.string.basetxt_get_data_empty), false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onRoomError(-4, AppContext.context.getResources().getString(R.string.basetxt_exceptimethods3930), false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingRoom = false;

                Logger.error("msgmsg", "volleyError:" + volleyError);
                String msg = null;
                if (volleyError instanceof NoConnectionError) {
                    msg = AppContext.context.getString(R.string.basetxt_get_data_no_connection);
                } else {
                    msg = AppContext.context.getString(R.string.basetxt_get_data_fail);
                }

                if (null != callback) {
                    callback.onRoomError(-5, msg, false);
                }
            }
        });
    }

    /**
     * Reason codes used in this class: 0 for normal completion or a cancel, negative values for
     * failures. The cancel flag is true only for server-reported room errors and purchase
     * failures.
     */
    public interface RoomCallback {
        void onUserInfoLoaded(int reason, String description);

        void onUserInfoError(int reason, String description, boolean cancel);

        void onResetState();

        void onRoomError(int reason, String description, boolean cancel);

        void onCancelled(int reason, String description, Bundle extra);

        void onPurchaseStart();

        void onPurchaseError(int reason, String description, boolean cancel);

        void navigate(int flag, String type, Bundle extra);

        void showLoading();

        void showToast(String msg, int duration);
    }

    /**
     * Posts the token, the current live id and the password (null becomes empty). Code 0 resumes
     * with the stored room, code 86 reopens the password dialog, and other codes or transport
     * errors only show a toast, so the callback hears nothing in those cases.
     */
    private void checkRoomPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        final int id = LiveDataManager.getInstance().getLiveId();
        Map<String, String> params = new HashMap<>();
        params.put("token", com.dorlelor.util.UserPrefs.getInstance().getToken());
        params.put("live_id", String.valueOf(id));
        params.put("live_password", password);
        LiveApi.checkPassword(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {

                if (null != response) {
                    int ret = response.getCode();
                    if (ret == 0) {
                        // 获得房间信息 继续下一步
                        checkEntry(getCurrentRoomInfo());
                    } else if (ret == 86) {
                        // 需要密码
                        if (!passwordTipEnabled) {
                            ToastUtils.showPlainToast(response.getMessage());
                        }
                        showPasswordDialog();
                    } else {
                        // 其他错误码正常处理
                        ToastUtils.showFailToast(response.getMessage());
                    }
                } else {
                    ToastUtils.showFailToast(AppContext.noResponseMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    ToastUtils.showFailToast(AppContext.noConnectionMessage);
                } else {
                    ToastUtils.showFailToast(AppContext.requestErrorMessage);
                }
            }
        });
    }

    /**
     * Maps status and type to a screen rotation and role. Status 1 gives rotation 0 for type 0 and
     * 1 otherwise, with role 1. Status 2 gives rotation 2 or 3, with role 2. Any other status
     * leaves both at 0. Entering from key 1 with role 2 navigates with flag 16 instead of the main
     * page. Data is read before the try block, so only later failures are caught and printed.
     */
    private void startLive(WDMLiveRoomInfoModel wdmLiveRoomInfoModel) {
        WDMLiveRoomInfoModel.DataBean data = wdmLiveRoomInfoModel.getData();
        int type = data.getType();
        int liveType = data.getStatus();
        int reversal_type = data.getReversal_type();
        try {
            int orientation = 0;
            int roleType = 0;

            if (liveType == 1) {
                if (type == 0) {
                    orientation = 0;
                } else {
                    orientation = 1;
                }
                roleType = 1;
            } else if (liveType == 2) {
                if (type == 0) {
                    orientation = 2;
                } else {
                    orientation = 3;
                }
                roleType = 2;
            }
            LiveRoomManager.getInstance().screenRotation = orientation;
            LiveRoomManager.getInstance().roleType = roleType;
            LiveRoomManager.getInstance().setOrientation(wdmLiveRoomInfoModel.getData().getLive_type());
            LiveRoomManager.getInstance().liveState = wdmLiveRoomInfoModel.getData().getIdentity();
            LiveRoomManager.getInstance().liveStartTime = wdmLiveRoomInfoModel.getData().getTime(); //直播开始时间
            final String pushUrl = wdmLiveRoomInfoModel.getData().getPush_url();//流地址
            final String lice_cover = wdmLiveRoomInfoModel.getData().getCover();
            LiveRoomManager.getInstance().setRoomInfo(wdmLiveRoomInfoModel);
            if (fromKey == 1 && roleType == 2) {
                if (callback != null) {
                    callback.navigate(16, "toShowOverToBackLayout", null);
                }

            } else {
                Logger.error("tag", "startLive  fromKey:" + fromKey + "  liveType:" + roleType);

                if (callback != null) {
                    // For a running live (status 1) where identity is 1, the role is changed to 3
                    // and the room's own push URL is passed with isUserCurPushUrl true. Every
                    // other case navigates without a push URL.
                    if (liveType == 1 && LiveRoomManager.getInstance().liveState == 1) {
                        LiveRoomManager.getInstance().roleType = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("pushUrl", pushUrl);
                        bundle.putString("liveCover", lice_cover);
                        bundle.putInt("createCameraPn", reversal_type);
                        bundle.putBoolean("isUserCurPushUrl", true);
                        callback.navigate(17, "toShowMain", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isUserCurPushUrl", false);
                        bundle.putString("liveCover", lice_cover);
                        bundle.putInt("createCameraPn", reversal_type);
                        callback.navigate(17, "toShowMain", bundle);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a dialog that is already showing before displaying it again, so repeated 86 replies
     * leave one dialog on screen.
     */
    private void showPasswordDialog() {
        if (passwordDialog.isShowing()) {
            passwordDialog.closeDialog();
        }
        passwordDialog.display();
    }

    /**
     * Does nothing while a previous request is pending. onPurchaseStart fires before sending. The
     * reply is parsed from JSON: ret 0 shows a long success toast, ret 35 shows the recharge
     * prompt, and any other ret reports -2 with the server message. An unparsable body reports -3.
     * A null body only clears the flag.
     */
    private void signUp() {

        if (!purchasing) {
            purchasing = true;
            if (null != callback) {
                callback.onPurchaseStart();
            }

            LiveDataManager liveDataManager = LiveDataManager.getInstance();
            liveDataManager.setAppointment("", "" + liveDataManager.getLiveId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    purchasing = false;

                    if (null != s) {
                        Logger.info("msgmsg", "s=====" + s);
                        BaseNetModel baseNetModel = gson.fromJson(s, BaseNetModel.class);//通过gson解析字符串
                        if (baseNetModel != null) {
                            //表示自己设定的返回码。0表示成功
                            if (baseNetModel.getRet() == 0) {
                                if (callback != null) {
                                    callback.showToast(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_purchassuccess1612), Toast.LENGTH_LONG);
                                }
                            } else if (baseNetModel.getRet() == 35) {//35余额不足
                                showRechargeDialog();
                            } else {
                                if (null != callback) {
                                    String errorMsg = "购买失败！\n" + baseNetModel.getMessage();
                                    callback.onPurchaseError(-2, errorMsg, true);
                                }

                            }
                        } else {
                            if (null != callback) {
                                String errorMsg = "购买失败！\n" + AppContext.noResponseMessage;
                                callback.onPurchaseError(-3, errorMsg, true);
                            }

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The flag is cleared here as well as in the success path, so a failed request
                    // does not block later sign-ups.
                    Logger.error("tag", "预约报名 结果出错:" + volleyError.getMessage());
                    purchasing = false;
                    if (null != callback) {
                        String errorMsg = "购买失败！\n" + AppContext.requestErrorMessage;
                        callback.onPurchaseError(-3, errorMsg, true);
                    }
                }
            });
        }
    }

    /**
     * @param vipSurplus 是否会员
     */
    private void showPaymentDialog(int price, int vip_price, int vipSurplus) {
        if (dialogHelper != null) {
            String content = "";
            if (vipSurplus > 0) {
                if (vip_price > 0) {
                    content = AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_payment76) + vip_price + AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_co_up_now2121);
                    dialogHelper.show(content, null, null, AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag), AppContext.context.getResources().getString(com.dorlelor.R.string.cancel), false);
                }
            } else {

                if (price > 0) {
                    if (vip_price > 0) {
                        String contentA = "购买门票 （" + price + AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_coins109);
                        String contentTwo = "开通会员 （" + vip_price + AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_ticketsd_coins2221);
                        dialogHelper.show(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_registrivities2312), contentA, contentTwo, null, AppContext.context.getResources().getString(com.dorlelor.R.string.cancel), false);
                    } else {
                        String contentA = "购买门票 （" + price + AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_coins109);
                        String contentTwo = "开通会员 （会员报名免费）";
                        dialogHelper.show(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_registrivities2312), contentA, contentTwo, null, AppContext.context.getResources().getString(com.dorlelor.R.string.cancel), false);
                    }
                } else if (price == -1) {//-1 表示会员专享
                    content = AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_this_limembers4924);
                    dialogHelper.show(content, null, null, AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_open_a_member1312), AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_oh_i_see812), false);
                }
            }
        }
    }


}
