/*
 * Runs the entry flow for watching a live room: the current user's profile is fetched first when
 * logged in, then the room info, and the result decides whether to charge, show a replay gate,
 * hand off to another screen, or build the live layout. Network results come back through Volley
 * listeners, and retries are queued on the activity's handler, so that handler is the single place
 * where pending work can be cancelled. The isActive flag is set in loadData and cleared on back
 * press, and retries and room-info results check it before doing more work. Playback itself is
 * handed to the LiveRoomManager singleton once startLiveRoom adds the room layout.
 */
package com.talletia.zgtclive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.GlobalLayoutWatcher;
import com.dorlelor.util2.Logger;
import com.google.gson.Gson;
import com.melvolor.base.BaseNetModel;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.data.DialogController;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.tracking.UserPrefs;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.views.ZgTcLiveEnterLayout;
import com.talletia.zgtclive.views.ZgTcLiveOverToBackLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import live.room.bridge.api.AccountNavigator;

import java.lang.ref.WeakReference;

public class ZgTcLivePlayerOutActivity extends ZgTcBaseActivity {
    /**
     * Every message is forwarded to LiveRoomManager, and retry runnables are posted here too;
     * exitOnError and the back key set it to null.
     */
    private Handler handler = new WeakRefHandler(this);
    private FrameLayout rootContainer;
    private ZgTcLiveRootLayout liveRootLayout;
    private ZgTcLiveEnterLayout enterLayout;

    private Context context;
    private DialogController dialog;
    private Gson gson = new Gson();
    /**
     * Read from the intent. A value of 1 with a room status of 2 makes the room wait behind
     * overToBackLayout instead of starting at once.
     */
    private int fromKey;
    private int liveId;

    /**
     * Cached together with playType and liveStatus when the room is gated, so the overlay click
     * can start the room later with the same values.
     */
    private WDMLiveRoomInfoModel roomInfo;
    /**
     * Guard against sending a second appointment request while one is still pending; it is cleared
     * in both listeners.
     */
    private boolean isBuying;
    /**
     * Cleared on back press before the room layout exists, so late responses and queued retries
     * stop instead of reopening work.
     */
    private boolean isActive;
    private int playType;
    private int liveStatus;

    private TXCloudVideoView videoView;
    private ZgTcLiveOverToBackLayout overToBackLayout;

    /**
     * Builds the live layout around the shared enterLayout and videoView and gives it to
     * LiveRoomManager with the handler. The manager then starts playback with the mapped status,
     * so liveRootLayout is non-null from here on, and onKeyDown uses that to pass back presses to
     * the manager.
     */
    private void startLiveRoom(int liveType, int status) {
        liveRootLayout = new ZgTcLiveRootLayout(context, liveType, enterLayout, videoView);
        liveRootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 1 puts the room layout above videoView (index 0) but below overToBackLayout and
        // enterLayout, which initView added later.
        rootContainer.addView(liveRootLayout, 1);

        LiveRoomManager.getInstance().attachRootLayout(handler, liveRootLayout);

        LiveRoomManager.getInstance().startPlayLiveSimple(status, "", this);

        new GlobalLayoutWatcher(liveRootLayout).addListener(new GlobalLayoutWatcher.KeyboardListener() {

            @Override
            public void onKeyboardShown(int heightDiff) {

            }

            @Override
            public void onKeyboardHidden() {
                // Hiding the soft keyboard closes every open page in the room layout.
                liveRootLayout.closeAllPages();
            }
        });
    }

    private void requestRoomInfo() {
        if (null != enterLayout) {
            // Clears the status text on each attempt; the error listener sets it to "error" before
            // retrying.
            enterLayout.setTvInfo("");
        }

        LiveDataManager.getInstance().getLiveRoomInfo(new Response.Listener<WDMLiveRoomInfoModel>() {
            @Override
            public void onResponse(WDMLiveRoomInfoModel responseClass) {
                try {
                    if (null != responseClass) {
                        if (responseClass.getRet() == 0) {
                            Logger.info("OUT 以获取到房间数据了");

                            // The response can arrive after the user has backed out, so all
                            // further steps are skipped once the activity is inactive.
                            if (!isActive) {
                                Logger.info("OUT 直播间已结束不再处理后续操作");
                                return;
                            }

                            WDMLiveRoomInfoModel.DataBean liveRoomInfoBean = responseClass.getData();
                            int is_appointment = liveRoomInfoBean.getIs_appointment(); // 是否预约
                            // Prices are cut to int. person_price also carries -1, which the
                            // checks below treat as members-only.
                            int vip_price = (int) liveRoomInfoBean.getVip_price();// 会员价格
                            int person_price = (int) liveRoomInfoBean.getPrice(); // 非会员价格
                            String tag = responseClass.getData().getPlay_url();
                            LiveRoomManager.getInstance().setLiveTitle(tag);


                            int liveType;
                            int status;
                            int type = responseClass.getData().getType();
                            status = responseClass.getData().getStatus();

                            // Status 0 hands the room to Navigator.openVideoRoom and closes this
                            // screen without building a layout.
                            if (status == 0) {
                                Navigator.openVideoRoom(context, liveId, false);
                                exitLive();
                            } else {

                                Logger.error("tag", "outAct is_appointment:" + is_appointment + "  price:" + person_price + " fromKEY:" + fromKey);

                                // 未预约时按会员状态和价格决定是否弹出支付框
                                if (is_appointment == 0) {
                                    int vipSurplus = UserPrefs.getVipSurplus();
                                    Logger.error("tag", "vipSurplus:" + vipSurplus);

                                    if (vipSurplus > 0) { // 会员账号
                                        if (vip_price > 0) {
                                            showPayDialog(person_price, vip_price, vipSurplus);
                                            return; // 为会员账号并且设置了会员价格
                                        }
                                    } else { // 非会员
                                        if (person_price > 0) {
                                            showPayDialog(person_price, vip_price, vipSurplus);
                                            return;
                                        } else if (person_price == -1) {
                                            showPayDialog(person_price, vip_price, vipSurplus);
                                            return;
                                        }
                                    }
                                }

                                // Maps (status, type) to a layout type: status 1 gives 0 or 1,
                                // status 2 gives 2 or 3 (0 when type is 0), and anything else
                                // gives 0 with status 0. For example, status 2 with type 5 gives
                                // liveType 3.
                                if (status == 1) {
                                    if (type == 0) {
                                        liveType = 0;
                                    } else {
                                        liveType = 1;
                                    }
                                    status = 1;
                                } else if (status == 2) {
                                    if (type == 0) {
                                        liveType = 2;
                                    } else {
                                        liveType = 3;
                                    }
                                    status = 2;
                                } else {
                                    liveType = 0;
                                    status = 0;
                                }

                                try {
                                    // With fromKey 1 and status 2, the room waits: the values are
                                    // stored, the enter screen is hidden and the overlay is shown,
                                    // and its click listener in initView starts the room.
                                    if (fromKey == 1 && status == 2) {
                                        playType = liveType;
                                        liveStatus = status;
                                        roomInfo = responseClass;

                                        if (enterLayout != null)
                                            enterLayout.hide();
                                        if (overToBackLayout != null)
                                            overToBackLayout.show();

                                    } else {
                                        Logger.error("tag", "startLive  fromKey:" + fromKey + "  liveType:" + status);
                                        // The room layout must exist before onRoomInfoLoaded,
                                        // since the manager was just given it by attachRootLayout.
                                        startLiveRoom(liveType, status);
                                        LiveRoomManager.getInstance().onRoomInfoLoaded(responseClass, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String msg = responseClass.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "" + msg);
                            } else {
                                CommonUtils.showCustomToast(Navigator.appContext, Gravity.CENTER, "获取房间信息失败,请重新进入房间");
                            }
                            LiveRoomManager.getInstance().onBackPressed(false);
                            exitOnError();
                        }
                    } else {
                        // A null response, or any exception thrown while handling one, is retried
                        // after one second.
                        scheduleRetry(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scheduleRetry(2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error) {
                    Logger.error("msgmsg", error.getMessage());
                }

                if (null != enterLayout) {
                    enterLayout.setTvInfo("error");
                }

                scheduleRetry(2);
            }
        });
    }

    // 预约/报名
    private void purchaseTicket() {
        // A second tap while a request is pending is ignored. On ret 0 the room info is fetched
        // again right away, and the fresh appointment state then decides the next step.
        if (!isBuying) {
            isBuying = true;
            LiveDataManager.getInstance().setAppointment("", liveId + "", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    isBuying = false;
                    if (null != s) {
                        Logger.info("msgmsg", "s=====" + s);
                        BaseNetModel netModel = gson.fromJson(s, BaseNetModel.class);
                        if (null != netModel) {
                            if (netModel.getRet() == 0) {
                                scheduleRetry(1);
                            } else {
                                // Per the inline comment, ret 35 means the balance is too low. It
                                // opens the top-up dialog and keeps the screen open, while other
                                // failures and network errors close it.
                                if (netModel.getRet() == 35) { // 余额不足
                                    showLowBalanceDialog();
                                } else {
                                    Toast.makeText(context, "购买失败！\n" + netModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    exitOnError();
                                }
                            }
                        } else {
                            // 模型解析空
                            Toast.makeText(context, "购买失败！\n" + "数据请求失败！无应答~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("tag", "预约报名 结果出错:" + volleyError.getMessage());
                    isBuying = false;
                    Toast.makeText(context, "购买失败！\n" + "数据请求错误！服务器通信翻车啦~", Toast.LENGTH_SHORT).show();
                    exitOnError();
                }
            });
        }
    }

    /**
     * Key 1 refetches room info on the next handler turn and key 2 after 1000 ms; other keys do
     * nothing. Nothing is queued once isActive is false.
     */
    private void scheduleRetry(final int key) {
        if (!isActive) {
            Logger.info("OUT 直播间已结束,不再重复请求房间数据");
            return;
        }

        if (key == 1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.error("tag", "toReStartLive  type == 1");
                    requestRoomInfo();
                }
            });
        }// 延迟获取房间信息
        else if (key == 2) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.error("tag", "toReStartLive  type == 2");
                    requestRoomInfo();
                }
            }, 1000);
        }
    }

    /**
     * Retries the profile request every second while the activity is active, with no limit on
     * attempts.
     */
    private void scheduleUserInfoRetry() {
        if (!isActive) {
            Logger.info("OUT 直播间已结束,不再重复请求用户数据");
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestUserInfo();
            }
        }, 1000);

    }

    /**
     * The value argument is the VIP surplus. Above zero, the confirm dialog opens only for a
     * positive member price. Otherwise a positive price opens a two-button dialog whose second
     * label depends on vip_price, and -1 opens a members-only notice. Dialog buttons come back
     * through the callback set in initView.
     */
    private void showPayDialog(final int person_price, final int vip_price, int value) {
        if (null != dialog) {
            if (value > 0) {
                // 会员
                if (vip_price > 0)
                    dialog.show("支付" + vip_price + "金币，立即报名", null, null, "确定", "取消", false);
            } else {
                // 非会员
                if (person_price > 0) {
                    if (vip_price > 0) {
                        dialog.show("报名活动", "购买门票 （" + person_price + "金币）", "开通会员 （" + vip_price + "金币购买门票）", null, "取消", false);
                    } else {
                        dialog.show("报名活动", "购买门票 （" + person_price + "金币）", "开通会员 （会员报名免费）", null, "取消", false);
                    }
                } else if (person_price == -1) {
                    // 此价格仅会员可观看
                    dialog.show("此直播仅会员可看", null, null, "开通会员", "我知道了", false);
                }

            }
        }
    }

    private void requestUserInfo() {
        if (null != enterLayout) {
            enterLayout.setTvInfo("");
        }

        LiveDataManager.getInstance().fetchCurrentUserInfo(new Response.Listener<WDMLiveUserInfoModel>() {
            @Override
            public void onResponse(WDMLiveUserInfoModel response) {
                // Any response, including a failed ret or a null body, continues to the room
                // request. Profile fields are cached in UserPrefs only on success.
                if (null != response) {
                    if (response.getRet() == 0) {
                        WDMLiveUserInfoModel.DataBean bean = response.getData();
                        if (null != bean) {
                            UserPrefs.setHeading(bean.getHead_image());
                            String name = bean.getUser_name();
                            if (TextUtils.isEmpty(name)) {
                                // An empty user name is stored as the anonymous-user label, so
                                // UserPrefs never gets a blank name.
                                name = "匿名用户";
                            }
                            UserPrefs.setName(name);
                            UserPrefs.setDescription(bean.getDescription() + "");
                            UserPrefs.setFansNum(bean.getFans_num() + "");
                            UserPrefs.setGrade(bean.getGrade() + "");
                            UserPrefs.setPoint("0");
                            UserPrefs.setYuanbao(bean.getCoin() + "");
                        }
                    }
                }

                // Key 1 moves on to the room request right away, with no one-second delay.
                scheduleRetry(1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error) {
                    Logger.error("msgmsg", error.getMessage());
                }

                if (null != enterLayout) {
                    enterLayout.setTvInfo("error");
                }

                scheduleUserInfoRetry();
            }
        });

    }

    public void showLowBalanceDialog() {
        if (null != dialog) {
            dialog.show("余额不足，请充值", null, null, "充值", null, false);
        }
    }


    /* 清理消息并直接退出Live */
    public void exitOnError() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            finish();
        }
    }

    /**
     * Sends every message to LiveRoomManager.handleMessage and handles none itself.
     */
    private static class WeakRefHandler extends Handler {

        @SuppressWarnings("unused")
        WeakRefHandler(ZgTcLivePlayerOutActivity ref) {
            WeakReference<ZgTcLivePlayerOutActivity> wr = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRoomManager.getInstance().handleMessage(msg);
        }
    }

    /**
     * Unlike exitOnError, the handler is kept and finish runs every time.
     */
    public void exitLive() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    @Override
    public void initData() {
        context = this;

        // Both extras default to 0 when missing. The id is also given to LiveDataManager, whose
        // requests work on that room.
        Intent intent = getIntent();
        liveId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        fromKey = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        LiveDataManager.getInstance().setLiveId(liveId);

        Logger.error("tag", "intent fromKey:" + fromKey + "  liveId:" + liveId);
    }

    @Override
    public void loadData() {
        // Set before the first request so that the isActive checks in the callbacks and retries
        // pass.
        isActive = true;
        // A logged-in user's profile is refreshed first, and its listener then leads to the room
        // request; a guest goes straight to the room request.
        if (LiveDataManager.getInstance().isLoggedIn()) {
            requestUserInfo();
        } else {
            requestRoomInfo();
        }
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rootContainer = new FrameLayout(context);
        rootContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootContainer.setBackgroundColor(Color.WHITE);

        setContentView(rootContainer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        videoView = new TXCloudVideoView(context);
        // Zero width and height. The view is only passed to the room layout that startLiveRoom
        // builds.
        FrameLayout.LayoutParams layout0 = new FrameLayout.LayoutParams(0, 0);
        videoView.setLayoutParams(layout0);
        rootContainer.addView(videoView);


        overToBackLayout = new ZgTcLiveOverToBackLayout(context);
        FrameLayout.LayoutParams layout3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        overToBackLayout.setLayoutParams(layout3);
        rootContainer.addView(overToBackLayout);
        // Added before enterLayout, so the enter screen covers it until the gated branch hides
        // enterLayout and shows this overlay.
        overToBackLayout.hide();


        enterLayout = new ZgTcLiveEnterLayout(context);
        FrameLayout.LayoutParams layout1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        enterLayout.setLayoutParams(layout1);
        rootContainer.addView(enterLayout);

        if (null != overToBackLayout.overLayout) {
            overToBackLayout.overLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is ignored while the throttle check with 500 returns true.
                    // Otherwise it starts the room from the fields cached by the gated branch in
                    // the room-info listener.
                    if (!CommonUtils.isThrottledA(500)) {
                        overToBackLayout.hide();
                        Logger.error("tag", "initView  dealClose");
                        startLiveRoom(playType, liveStatus);
                        LiveRoomManager.getInstance().onRoomInfoLoaded(roomInfo, false);
                    }
                }
            });
        }

        // 提示框
        dialog = new DialogController(context);
        dialog.setCallback(new DialogController.DialogCallback() {
            @Override
            public void onSubmit(String key) {
                // Keys come from the dialog buttons. "one" and "确定" buy or book, "two" and "开通会员"
                // share the VIP page (the empty case falls through), and "充值" opens top-up.
                // Unknown keys are ignored.
                switch (key) {
                    case "one":
                        purchaseTicket();
                        break;

                    case "开通会员":

                    case "two":
                        AccountNavigator.openVip(context);
                        break;

                    case "确定":// 会员
                        purchaseTicket();
                        break;
                    case "充值":// 余额不足
                        AccountNavigator.openRecharge(context);
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancelling any dialog closes the screen, so a declined payment never reaches the
                // room.
                exitOnError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* 返回成功后重新获取房间信息 */
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            scheduleRetry(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The manager is torn down first, then queued retries are dropped and the dialog
        // dismissed, before the framework teardown runs.
        LiveRoomManager.getInstance().onDestroyRoom();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Once the room layout exists, the back key belongs to the manager, and its return
            // value is returned as is.
            if (null != liveRootLayout)
                return LiveRoomManager.getInstance().onBackPressed(true);

            // Before the room starts, pressing back marks the screen inactive, drops the handler,
            // and cancels the three tagged Volley requests. It then falls through to the default
            // back handling.
            isActive = false;
            Logger.info("OUT 未进入直播间就结束了");

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
            RequestManager.getInstance().getRequestQueue().cancelAll("live_room_info");
            RequestManager.getInstance().getRequestQueue().cancelAll("updateCurUserInfo");
            RequestManager.getInstance().getRequestQueue().cancelAll("set_appointmentTag");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is both paused and stopped whenever the activity pauses, and onResume only
        // resumes it.
        LiveRoomManager.getInstance().onPause();
        LiveRoomManager.getInstance().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveRoomManager.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
