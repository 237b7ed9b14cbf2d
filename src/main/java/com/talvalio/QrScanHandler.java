/*
 * Drives QR scanning from a host activity. requestCameraPermissions asks for camera and storage
 * access, and startScanner opens the scanner for a result; the host must forward onActivityResult
 * so the scanned text can be routed. Text starting with http opens in a viewer, with the token
 * added only for the app's own hosts. JSON payloads are dispatched on their type to class join,
 * campus binding, TV login, textbook unlock or a settings screen. TV login first asks for location
 * permission through PermissionCallback and RetryLocationTask, and each network result comes back
 * through Volley listeners that show toasts or dialogs on the shared activity.
 */
package com.talvalio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.bertsir.zbar.QRActivity;
import cn.bertsir.zbar.QrConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.models.QCSchoolModel;
import com.dorlelor.models.QCTvModel;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.LocationHelper;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.google.gson.Gson;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibJoinClassQRCode;
import com.qw.soul.permission.SoulPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.R;
import org.json.JSONObject;

/**
 * 二维码扫描处理类
 */
public class QrScanHandler {

    /**
     * Package-private so LocationErrorTask can build its dialog on this activity through the
     * handler.
     */
    AppCompatActivity activity;
    /**
     * One dialog is reused for the TV login wait. handleLocationAndLogin shows it, and it is
     * dismissed by both submitTvLogin listeners or right away on the location-problem branch.
     */
    private LoadingDialog loadingDialog;
    /**
     * Optional. Only unlockByCode reads it, and when it is null each unlock outcome is shown as a
     * toast instead.
     */
    private ScanResultCallback callback;

    /**
     * Receives the textbook unlock outcome. onError gets the server message, or the fixed data or
     * network error text.
     */
    public interface ScanResultCallback {
        void onSuccess();
        void onError(String msg);
    }

    /**
     * The loading dialog is created once here and bound to the activity passed in.
     */
    public QrScanHandler(AppCompatActivity activity) {
        this.activity = activity;
        this.loadingDialog = new LoadingDialog(activity);
    }

    /**
     * Set before a textbook scan if the caller wants the unlock result instead of the built-in
     * toasts.
     */
    public void setScanResultCallback(ScanResultCallback callback) {
        this.callback = callback;
    }

    // 请求扫码权限
    public void requestCameraPermissions() {
        // Asks for camera and storage together in one request. The listener's b method starts the
        // scanner, and its a method receives the array of permission beans.
        SoulPermission.l().f(
                com.qw.soul.permission.bean.b.b("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"),
                new com.qw.soul.permission.d.b() {
            @Override
            public void a(com.qw.soul.permission.bean.a[] permissionBeans) {
                // isOk turns false at the first bean whose d() is false, and the b() value of each
                // such bean is collected. For example, beans answering true then false give isOk
                // false and a one-entry list for the dialog.
                boolean isOk = true;
                ArrayList<String> list = new ArrayList<>();
                for (com.qw.soul.permission.bean.a permissionBean : permissionBeans) {
                    if (!permissionBean.d()) {
                        isOk = permissionBean.d();
                        list.add(permissionBean.b());
                    }
                }
                // A failing bean leads to the settings dialog listing the collected entries. If no
                // bean failed d(), the fixed toast is shown and SoulPermission's n() is called
                // instead.
                if (!isOk) {
                    showPermissionDialog(list);
                } else {
                    ToastUtils.showPlainToast("缺少摄像头权限或存储权限");
                    SoulPermission.l().n();
                }
            }

            @Override
            public void b(com.qw.soul.permission.bean.a[] permissionBeans) {
                startScanner();
            }
        });
    }

    /**
     * Users flagged as server users get a separate scan screen. The method returns before any
     * QRActivity setup, so those scans are not handled by this class's request code.
     */
    private void startScanner() {
        if (UserPrefs.getInstance().isUserServer()) {
            ActivityLauncher.openScanServer(activity, "scan", 0);
            return;
        }
        Intent intent = new Intent(activity, QRActivity.class);
        QrConfig.a builder = new QrConfig.a();
        builder.e("");
        builder.q(false);
        builder.r(false);
        builder.s(true);
        builder.p(false);
        builder.k(true);
        builder.c(Color.parseColor("#5489ff"));
        builder.i(Color.parseColor("#5499ff"));
        builder.j(3 * 1000);
        builder.m(3);
        builder.n(1);
        builder.d(13);
        builder.l(true);
        builder.f(R.anim.scan_line);
        builder.h(false);
        builder.v(activity.getString(R.string.app_name));
        builder.u(0);
        builder.w(-1);
        builder.o(1);
        builder.g(true);
        builder.t(false);
        builder.b(false);
        // The built config is attached to the intent under extra_this_config before the scanner
        // starts.
        QrConfig config = builder.a();
        intent.putExtra("extra_this_config", config);
        // 0xF0F0, which is 61680, must match the check in onActivityResult, or the scan result is
        // ignored there.
        activity.startActivityForResult(intent, 0xF0F0);
    }

    /**
     * Must be called from the host activity's onActivityResult. It returns early for any other
     * request code, a non-OK result, null data or empty scan text.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 0xF0F0) return;
        if (resultCode != Activity.RESULT_OK || data == null) return;

        String scanResult = data.getStringExtra("SCAN_RESULT");
        Logger.info("return josn:" + scanResult);

        if (!TextUtils.isEmpty(scanResult)) {
            try {
                // Any text starting with http, including https, goes straight to openUrl, before
                // any JSON parsing.
                if (scanResult.startsWith("http")) {
                    openUrl(scanResult);
                    return;
                }

                // Any other text must parse as a JSON object. Malformed text throws JSONException,
                // which is caught below, so nothing is shown to the user for it.
                JSONObject json = new JSONObject(scanResult);
                // A missing or null type ends handling without any message.
                if (json.isNull("type")) return;

                // Each handler below gets the whole JSON text, not just parsed fields. A type
                // matching none of the five values falls through and does nothing.
                String type = json.getString("type");
                if (CommonUtils.isEqualOrBothEmpty(type, "class")) {
                    handleClassJoin(scanResult);
                } else if (CommonUtils.isEqualOrBothEmpty(type, "school")) {
                    handleSchoolScan(scanResult);
                } else if (CommonUtils.isEqualOrBothEmpty(type, "tv")) {
                    handleTvScan(scanResult);
                } else if (CommonUtils.isEqualOrBothEmpty(type, "textbook")) {
                    // The entire scanned JSON string is sent as the unlock code.
                    unlockByCode(scanResult);
                } else if (CommonUtils.isEqualOrBothEmpty(type, "mechanism_code")) {
                    openSettings();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the text again with Gson and rechecks the type before asking for fine location. The
     * PermissionCallback keeps the scan text so the login can resume once the permission is
     * answered.
     */
    public void handleTvScan(String scanResult) {
        QCTvModel tvModel = new Gson().fromJson(scanResult, QCTvModel.class);
        Logger.info("tvModel" + tvModel);
        if (tvModel != null && CommonUtils.isEqualOrBothEmpty(tvModel.getType(), "tv")) {
            SoulPermission.l().e("android.permission.ACCESS_FINE_LOCATION", new PermissionCallback(this, scanResult));
        }
    }

    /**
     * Shows the loading dialog, then reads the saved coordinates. If the location status is 0, it
     * submits the TV login at once. Any other status dismisses the loading dialog, starts a
     * location request whose callbacks are empty, and shows a dialog whose text and sure action
     * depend on status 1, 2 or 3. Any other status keeps the default text, and its sure action
     * does nothing.
     */
    final void handleLocationAndLogin(String scanResult) {
        loadingDialog.showMessage(activity.getString(R.string.basetxt_identity_ver_tag));

        // Coordinates come from preferences, not from a fresh fix, and default to empty strings
        // when none were saved.
        String latitude = PreferenceHelper.getInstance(activity).getString("np_nb_latitude_sp", "");
        String longitude = PreferenceHelper.getInstance(activity).getString("np_nb_longitude_sp", "");

        if (UserInfoUtils.getLocationStatus(activity) == 0) {
            submitTvLogin(scanResult, longitude, latitude);
        } else {
            // The callbacks are empty, so a finished request never submits the TV login; only a
            // new scan does.
            LocationHelper.getInstance(activity).requestLocation(activity, new LocationHelper.LocationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onStart() {

                }
            });
            // Dismissed here because no network call follows on this branch.
            loadingDialog.dismiss();
            CommonDialog2 dialog = new CommonDialog2(activity, "" + activity.getString(R.string.basetxt_dtitle_tag1));
            String contentText = activity.getString(R.string.basetxt_dcontent_tag2);
            String mCancelText = activity.getString(R.string.cancel);
            String mSureText = activity.getString(R.string.basetxt_sure_tag);
            // The status is read again for each check, so its value when the dialog is built picks
            // the text.
            if (UserInfoUtils.getLocationStatus(activity) == 1) {
                contentText = activity.getString(R.string.basetxt_dcontent_tag2);
                mCancelText = activity.getString(R.string.basetxt_next_time912);
                mSureText = activity.getString(R.string.open_position);
            } else if (UserInfoUtils.getLocationStatus(activity) == 2) {
                contentText = activity.getString(R.string.no_open_the_permissions);
                mCancelText = activity.getString(R.string.basetxt_next_time912);
                mSureText = activity.getString(R.string.open_the_permissions);
            } else if (UserInfoUtils.getLocationStatus(activity) == 3) {
                contentText = activity.getString(R.string.no_position_info);
                mCancelText = activity.getString(R.string.basetxt_next_time912);
                mSureText = activity.getString(R.string.basetxt_do_it_again1112);
            }
            dialog.setContentText(contentText);
            dialog.setCancelText(mCancelText);
            dialog.setSureText(mSureText);
            dialog.setCallback(new CommonDialog2.ActionCallback() {
                @Override
                public void onSure() {
                    // The sure action reads the status again at click time, and that value may
                    // differ from the one that chose the text.
                    if (UserInfoUtils.getLocationStatus(activity) == 1) {
                        CommonUtils.openLocationSettings(activity);
                    } else if (UserInfoUtils.getLocationStatus(activity) == 2) {
                        CommonUtils.openAppSettings(activity);
                    } else if (UserInfoUtils.getLocationStatus(activity) == 3) {
                        // Status 3 retries the location request, again with empty callbacks.
                        LocationHelper.getInstance(activity).requestLocation(activity, new LocationHelper.LocationCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.showWithSize();
        }
    }

    /**
     * Parses the school payload and, if its type is school, binds the campus with the payload's
     * time, school id and name. Unlike the class path, these values are passed on without
     * emptiness checks.
     */
    public void handleSchoolScan(String scanResult) {
        QCSchoolModel schoolModel = new Gson().fromJson(scanResult, QCSchoolModel.class);
        Logger.info("school" + schoolModel);
        if (schoolModel != null && CommonUtils.isEqualOrBothEmpty(schoolModel.getType(), "school")) {
            requestSchoolJoin(schoolModel.getTime(), schoolModel.getSchool_id(), schoolModel.getSchool_name());
        }
    }

    /**
     * Only ordinary users may join a class; other users get a toast. Both class id and school id
     * must be non-empty or nothing happens, and the time is turned to text with String.valueOf.
     */
    private void handleClassJoin(String scanResult) {
        LibJoinClassQRCode qrModel = new Gson().fromJson(scanResult, LibJoinClassQRCode.class);
        Logger.error("tag", "加入班级返回的json：" + scanResult);
        if (qrModel != null && CommonUtils.isEqualOrBothEmpty(qrModel.getType(), "class")) {
            if (UserInfoUtils.isOrdinaryUser()) {
                String classId = qrModel.getClass_id();
                String schoolId = qrModel.getSchool_id();
                if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(schoolId)) {
                    joinClass(classId, schoolId, String.valueOf(qrModel.getTime()), qrModel.getClass_name());
                }
            } else {
                ToastUtils.showPlainToast(activity.getString(R.string.basetxt_join_tag1));
            }
        }
    }

    /**
     * Sends the token and the raw scanned text to the unlock API. Each of the four outcomes (code
     * 0, another code, a null response or a network error) goes to the callback when one is set.
     * Otherwise it becomes a toast with a tick icon for success or a failure icon.
     */
    public void unlockByCode(String scanResult) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("code", scanResult);

        ApiRequests.unlockTextbook(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        } else {
                            CommonUtils.showCustomToastWithTitle(activity, R.drawable.duigou_lan, activity.getString(R.string.basetxt_unlock_ok) + " ", null, 14);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.getMessage());
                        } else {
                            CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, response.getMessage(), null, 14);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(AppContext.DATA_ERROR_MSG);
                    } else {
                        CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, AppContext.DATA_ERROR_MSG, null, 14);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    callback.onError(AppContext.NET_ERROR_MSG);
                } else {
                    CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, AppContext.NET_ERROR_MSG, null, 14);
                }
                Logger.error("tag", "解锁失败 volleyError:" + volleyError);
            }
        });
    }

    public void openUrl(String url) {
        if (url.endsWith(".pdf")) {
            ActivityLauncher.openPdf(activity, "mainAct", 0, url);
        } else {
            String url2;
            String host = Uri.parse(url).getHost();
            // Both base URLs are parsed only to get their hosts for this comparison.
            if (!TextUtils.equals(host, Uri.parse(ApiRequests.buildApiUrl("")).getHost()) && !TextUtils.equals(host, Uri.parse(ApiRequests.buildWebUrl("")).getHost())) {
                // Only the app's own server gets the user's token; any other page opens as scanned.
                url2 = url;
            } else if (CommonUtils.containsStr("?", url)) {
                // A URL that already has a query string gets the parameters joined with &;
                // otherwise the next branch starts them with ?.
                url2 = url + "&token=" + UserPrefs.getInstance().getToken() + "&mechanism_id=" + AppConfigHolder.getInstance().getMechanismId();
            } else {
                url2 = url + "?token=" + UserPrefs.getInstance().getToken() + "&mechanism_id=" + AppConfigHolder.getInstance().getMechanismId();
            }
            ActivityLauncher.openWebPage(activity, "mainAct", 0, "", url2);
        }
    }

    /**
     * Reached for mechanism_code scans; it opens the principal auth screen from the settings entry
     * point.
     */
    public void openSettings() {
        ActivityLauncher.openPrincipalAuth(activity, "setting", 0, true);
    }

    /**
     * Codes 0 and 26 both count as accepted. Ordinary users are then sent to teacher
     * authentication, while other users get a joined toast for 0 and the server message for 26.
     * Any other code shows the server message as a failure toast.
     */
    private void requestSchoolJoin(String time, String schoolId, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("school_id", schoolId);
        params.put("time", time);
        ApiRequests.bindCampus(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code != 0 && code != 26) {
                        ToastUtils.showFailToast(response.getMessage());
                    } else if (UserInfoUtils.isOrdinaryUser()) {
                        ActivityLauncher.openTeacherAuth(activity, "Scan", 0, false, false);
                    } else {
                        if (code == 0) {
                            ToastUtils.showPlainToast(activity.getString(R.string.basetxt_join_tag) + "《" + name + "》");
                        } else {
                            ToastUtils.showFailToast(response.getMessage());
                        }
                    }
                } else {
                    ToastUtils.showFailToast(AppContext.DATA_ERROR_MSG);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "volleyError:" + volleyError);
                // The error text comes from ApiRequests, unlike the other listeners here, which
                // use the fixed network message.
                ToastUtils.showFailToast(ApiRequests.volleyErrorToMessage(volleyError));
            }
        });
    }

    /**
     * The scanned JSON string is sent as code, together with the user id, token, both coordinates
     * and the mechanism id as dev_type.
     */
    private void submitTvLogin(String code, String longitude, String latitude) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserPrefs.getInstance().getUserId());
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("code", code);
        params.put("dev_type", AppConfigHolder.getInstance().getMechanismId());
        ApiRequests.teacherLoginTv(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                Logger.error("tag", "电视扫码：" + response);
                // Both listeners dismiss the loading dialog that handleLocationAndLogin opened
                // before showing the outcome.
                loadingDialog.dismiss();
                if (response != null) {
                    if (response.getCode() == 0) {
                        CommonUtils.showCustomToastWithTitle(activity, R.drawable.duigou_lan, "" + activity.getString(R.string.basetxt_tvlogin_tag), null, 14);
                    } else {
                        Logger.error("tag", "" + response.getMessage());
                        CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, response.getMessage(), null, 14);
                    }
                } else {
                    CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, AppContext.DATA_ERROR_MSG, null, 14);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();
                CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, AppContext.NET_ERROR_MSG, null, 14);
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * The time arrives here already as text. On code 0 the joined toast passes icon 0, while every
     * failure uses the failure icon.
     */
    private void joinClass(String classId, String schoolId, String time, String className) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("class_id", classId);
        params.put("school_id", schoolId);
        params.put("time", time);

        ApiRequests.joinClass(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        CommonUtils.showCustomToastWithTitle(activity, 0, activity.getString(R.string.basetxt_join_tag) + "《" + className + "》", null, 14);
                    } else {
                        CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, response.getMessage(), null, 14);
                    }
                } else {
                    CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, AppContext.DATA_ERROR_MSG, null, 14);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtils.showCustomToastWithTitle(activity, R.drawable.jiesuoshibai, AppContext.NET_ERROR_MSG, null, 14);
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Joins the collected entries with 、 and appends them to the resource message, so [A, B, C]
     * gives A、B、C, and an empty list leaves the message alone. The dialog is set non-cancelable.
     * Its sure button calls openAppSettings, and its cancel button repeats the same message as a
     * toast.
     */
    private void showPermissionDialog(ArrayList<String> mPermission) {
        CommonDialog mCommonDialog = new CommonDialog(activity);
        StringBuilder builder = new StringBuilder();

        if (!mPermission.isEmpty()) {
            if (mPermission.size() > 1) {
                for (int i = 0; i < mPermission.size(); i++) {
                    if (i != mPermission.size() - 1) {
                        builder.append(mPermission.get(i));
                        builder.append("、");
                    } else {
                        builder.append(mPermission.get(i));
                    }
                }
            } else {
                // A single entry is used alone, with no separator.
                builder = new StringBuilder(mPermission.get(0));
            }
        }

        String message = activity.getString(R.string.permission_no_need) + builder.toString();
        mCommonDialog.setContentText(message);
        mCommonDialog.setCancelable(false);
        mCommonDialog.setSureText("设置");
        mCommonDialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onSureClick() {
                openAppSettings();
            }

            @Override
            public void onCancelClick() {
                ToastUtils.showPlainToast(message);
            }
        });
        mCommonDialog.show();
    }

    /**
     * Goes through SoulPermission's o; the listener's a method calls requestCameraPermissions
     * again, which restarts the whole permission flow.
     */
    private void openAppSettings() {
        SoulPermission.l().o(new com.qw.soul.permission.d.d_2() {
            @Override
            public void a(Intent intent) {
                requestCameraPermissions();
            }
        });
    }
}
