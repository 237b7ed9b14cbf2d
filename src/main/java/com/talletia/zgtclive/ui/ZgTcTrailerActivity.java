/*
 * Shows a live trailer page under a transparent status bar and lets the user book or cancel a
 * reminder for the broadcast. initData styles the window and reads the live id and the share flag.
 * initView builds a LinearLayout holding a JPLiveTrailerLayout, and initListener wires its
 * buttons, so it needs that layout to exist first. Every onStart fetches trailer data through
 * LiveApi and hands it, with the share flag, to the layout. A remind tap opens login when signed
 * out; otherwise it calls setAppointment or cancelAppointment, and the reply sets the layout's
 * remind state.
 */
package com.talletia.zgtclive.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.Logger;
import com.google.gson.Gson;
import com.melvolor.base.BaseNetModel;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.models.WDMLiveAppointmentModel;
import com.talletia.zgtclive.tracking.LiveApi;
import com.talletia.zgtclive.tracking.UserPrefs;
import com.talletia.zgtclive.views.JPLiveTrailerLayout;

import live.room.bridge.api.AccountNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播预告界面（透明状态栏）
 */
public class ZgTcTrailerActivity extends ZgTcBaseActivity {

    private JPLiveTrailerLayout trailerLayout;

    private int liveId;  //直播id
    private Activity activity;
    private LinearLayout container;

    /**
     * Each flag is set before its request and cleared in both of that request's listeners. While a
     * flag is true, further taps of that kind are dropped, but a booking and a cancel can still
     * overlap.
     */
    private boolean reserveRequesting = false; //请求预约
    private boolean cancelRequesting = false;  //取消预约

    /**
     * Guards requestTrailerData so repeated onStart calls do not stack fetches or loading dialogs.
     */
    private boolean dataLoading = false;  //是否在数据请求中
    private LoadingDialog loadingDialog;   //加载框

    /**
     * 应用透明状态栏
     */
    private void applyTransparentStatusBar() {
        // Below KitKat nothing changes. KitKat only gets the translucent-status flag. From
        // Lollipop up, content is laid out under the status bar, which is then painted
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);//设置透明
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    public void initData() {
        applyTransparentStatusBar();
        this.activity = this;

        Intent intent = getIntent();
        // With no Intent, liveId stays 0 and createShare stays false, and both are still used in
        // later requests.
        if (intent != null) {
            liveId = intent.getIntExtra("zg_tc_preparation_live_id", 0);
            createShare = intent.getBooleanExtra("zg_tc_live_createShare", false);
        }
    }

    /**
     * 是否是创建分享
     */
    private boolean createShare;

    @Override
    public void initListener() {
        trailerLayout.setOnBtnClickListener(new JPLiveTrailerLayout.OnRemindListener() {

            @Override
            public void onRemindResult(boolean isRemind) {
                Logger.error("tag", "traileractivity remind:" + isRemind);
                LiveDataManager.getInstance();
                if (!LiveDataManager.isLoggedIn()) {
                    // 未登录时跳转登录
                    AccountNavigator.openLogin(activity);
                    return;
                }
                handleRemindClick(isRemind);
            }

            @Override
            public void onRemindCancel() {
                if (CommonUtils.isThrottled(500)) return;
                finish();
            }
        });
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(activity);
        container = new LinearLayout(activity);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(container, containerParams);
        trailerLayout = new JPLiveTrailerLayout(activity);
        container.addView(trailerLayout);
    }

    @Override
    protected void onDestroy() {
        if (trailerLayout != null) {
            // Dismisses any remind dialog the layout is still showing before the window is
            // destroyed.
            trailerLayout.dismissRemindDialog();
        }
        super.onDestroy();
    }

    /**
     * Parses the raw string replies of the appointment calls into BaseNetModel.
     */
    private Gson gson = new Gson();

    /**
     * 处理报名按钮点击
     */
    private void handleRemindClick(boolean isRemind) {
        Logger.error("tag", "\u5904\u7406\u62a5\u540d\u6309\u94ae\u70b9\u51fb isRemind:" + isRemind);
        if (isRemind) {//取消预约
            if (!cancelRequesting) {
                cancelRequesting = true;
                // Sends an empty first argument and the live id as a string, for example 0 becomes
                // "0".
                LiveDataManager.getInstance().cancelAppointment("", "" + liveId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The flag is cleared before parsing, so a null reply or a Gson parse
                        // exception still leaves later cancel taps enabled.
                        cancelRequesting = false;
                        if (response != null) {
                            BaseNetModel model = gson.fromJson(response, BaseNetModel.class);
                            Logger.error("tag", "\u53d6\u6d88\u9884\u7ea6 \u7ed3\u679czgtcBaseModel:" + model.toString());
                            // ret 0 sets the status to (false, true, true). Any other ret, or a
                            // network error, sets (true, false, false), showing the reminder as on
                            // again.
                            if (model.getRet() == 0) {
                                trailerLayout.setRemindStatus(false, true, true);
                            } else {
                                trailerLayout.setRemindStatus(true, false, false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cancelRequesting = false;
                        trailerLayout.setRemindStatus(true, false, false);
                    }
                });
            }
        } else {//请求预约
            if (!reserveRequesting) {
                reserveRequesting = true;
                LiveDataManager.getInstance().setAppointment("", "" + liveId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing so later booking taps work even if the reply is
                        // null or unparsable.
                        reserveRequesting = false;
                        if (response != null) {
                            BaseNetModel model = gson.fromJson(response, BaseNetModel.class);
                            Logger.error("tag", "\u9884\u7ea6\u62a5\u540d \u7ed3\u679czgtcBaseModel:" + model.toString());
                            // ret 0 marks the reminder as on, clears the first-remind preference
                            // and shows the success view. ret 35 opens the layout's insufficient
                            // dialog without changing the status. Any other ret, or an error, sets
                            // (false, false, false).
                            if (model.getRet() == 0) {
                                trailerLayout.setRemindStatus(true, true, true);
                                // The first-remind preference is switched off once, after the
                                // first successful booking.
                                if (UserPrefs.getFirstRemind()) {
                                    UserPrefs.setFirstRemind(false);
                                }
                                trailerLayout.showRegisterSuccess();
                            } else if (model.getRet() == 35) {
                                trailerLayout.showInsufficientDialog();
                            } else {
                                trailerLayout.setRemindStatus(false, false, false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("tag", "\u9884\u7ea6\u62a5\u540d \u7ed3\u679c\u51fa\u9519:" + error.getMessage());
                        reserveRequesting = false;
                        trailerLayout.setRemindStatus(false, false, false);
                    }
                });
            }
        }
    }

    /**
     * 获取直播预告数据
     */
    private void requestTrailerData() {
        // The loading dialog is shown here and dismissed in both listeners, which also reset
        // dataLoading so the next onStart can fetch again.
        if (!dataLoading) {
            loadingDialog.showMessage("\u6570\u636e\u52a0\u8f7d\u4e2d...");
            dataLoading = true;
            Map<String, String> params = new HashMap<>();
            // Sends the stored session token and the live id as strings, with "trailer" as the
            // request's first argument.
            String token = UserPrefs.getSpToken();
            params.put("token", token);
            params.put("live_id", liveId + "");
            Logger.error("tag", "\u83b7\u53d6\u76f4\u64ad\u9884\u544a\u6570\u636e");
            LiveApi.getAppointment("trailer", params, new Response.Listener<WDMLiveAppointmentModel>() {
                @Override
                public void onResponse(WDMLiveAppointmentModel appointmentModel) {
                    loadingDialog.dismiss();
                    dataLoading = false;
                    Logger.error("tag", "\u83b7\u53d6\u76f4\u64ad\u9884\u544a\u6570\u636e\u6210\u529f:" + appointmentModel.getRet());
                    // A non-zero ret leaves the view as it was; only ret 0 hands the data and the
                    // share flag to the layout.
                    if (appointmentModel.getRet() == 0) {
                        Logger.error("tag", "\u83b7\u53d6\u76f4\u64ad\u9884\u544a\u6570\u636e\u6210\u529f");
                        WDMLiveAppointmentModel.DataBean dataBean = appointmentModel.getData();
                        trailerLayout.setDataToView(dataBean, createShare);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.dismiss();
                    dataLoading = false;
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching on every onStart refreshes the page after returning from another screen, such
        // as the login screen opened for a signed-out remind tap.
        requestTrailerData();
    }
}
