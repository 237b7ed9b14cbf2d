/*
 * Runs an AMap location request behind a permission check and a system location-service check,
 * saving the latitude and longitude it gets into preferences. requestLocation stores the activity
 * and callback in fields that every later step and dialog reads, so a new request replaces the old
 * ones. When location services are off, the user is sent to system settings. The host activity
 * must forward onActivityResult for request code 33336 so the request is retried.
 */
package com.dorlelor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorlelor.R;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.CommonDialog;

public class LocationHelper {
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance.
     */
    private static volatile LocationHelper instance;
    /**
     * Context from the first getInstance call; contexts passed in later calls are ignored. It is
     * used only for preferences.
     */
    private Context context;
    private Activity activity;
    private LocationCallback callback;
    /**
     * AMap HTTP timeout in milliseconds (20 seconds).
     */
    private long timeout = 20000;
    /**
     * No method here sets this, so while it is false, a permission refusal shows a toast and calls
     * onFailure rather than the settings dialog.
     */
    private boolean permissionDialogEnabled = false;

    private AMapLocationClient client = null;
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 means a fix. The coordinates are saved as strings under
                // np_nb_latitude_sp and np_nb_longitude_sp, which UserInfoUtils.getLocationStatus
                // reads.
                if (aMapLocation.getErrorCode() == 0) {
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    PreferenceHelper.getInstance(context).put("np_nb_latitude_sp", String.valueOf(latitude));
                    PreferenceHelper.getInstance(context).put("np_nb_longitude_sp", String.valueOf(longitude));
                    Log.i("AmapError", "latitude:" + latitude + ", longitude:" + longitude);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
            // onSuccess runs after every update, including null or failed ones.
            if (callback != null) {
                callback.onSuccess();
            }
        }
    };

    private LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public interface LocationCallback {
        void onSuccess();

        void onFailure();

        void onStart();
    }

    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as enabled; a missing
        // LocationManager counts as off.
        boolean isGpsEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * The dialog is not cancelable, so the user must choose: settings leads back through
     * onActivityResult, and cancel reports onFailure.
     */
    private void showGpsDisabledDialog(final Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("系统定位服务已关闭");
        dialog.setSureText("设置");
        dialog.setCancelable(false);
        dialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onSureClick() {
                openLocationSettings(activity);
            }

            @Override
            public void onCancelClick() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
        dialog.show();
    }

    private void showPermissionDialog(Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText(activity.getString(R.string.permission_no_need_location));
        dialog.setSureText("设置");
        dialog.setCancelable(false);
        dialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onSureClick() {
                // The override below re-runs the whole request with the activity and callback
                // saved by requestLocation, so the permission and service checks happen again.
                com.qw.soul.permission.c_2.l().o(new com.qw.soul.permission.d.d_2() {
                    @Override
                    public void a(Intent intent) {
                        requestLocation(LocationHelper.this.activity, callback); // Re-run the location request
                    }
                });
            }

            @Override
            public void onCancelClick() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
        dialog.show();
    }

    /**
     * The client is created lazily from the application context rather than the activity.
     */
    private void startLocating(Activity activity, LocationCallback callback) {
        Logger.info("AmapError", "activity:$activity listener:$listener");
        if (activity != null && callback != null) {
            // onStart goes to the stored callback, which requestLocation has just set to the same
            // object as the argument.
            if (this.callback != null) {
                this.callback.onStart();
            }
            if (client == null)
                client = new AMapLocationClient(activity.getApplicationContext());
            if (client != null) {
                // Options are the sign-in purpose, high-accuracy mode and the 20-second HTTP
                // timeout from the field.
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setHttpTimeOut(this.timeout);

                client.setLocationOption(option);
                client.setLocationListener(locationListener);
                // Stopping first ends any request still running before starting anew with these
                // options.
                client.stopLocation();
                client.startLocation();
            }
        }
    }

    private void openLocationSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // 33336 is the request code that onActivityResult matches to retry.
        activity.startActivityForResult(intent, 33336);
    }

    /**
     * Must be called from the host activity's onActivityResult. Any result code retries, and
     * requestLocation then re-checks both permission and location services.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("AmapError", "requestCode:$requestCode resultCode:$resultCode");
        if (requestCode == 33336) {
            requestLocation(this.activity, this.callback);
        }
    }

    /**
     * Stops updates but keeps the client for reuse. destroyLocation frees it, and the next
     * startLocating builds a new one.
     */
    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public void destroyLocation() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }

    /**
     * A null activity or callback ignores the call without notifying anyone. Both fine and coarse
     * location permissions are requested.
     */
    public void requestLocation(Activity activity, LocationCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        this.activity = activity;
        this.callback = callback;
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        com.qw.soul.permission.c_2.l().f(com.qw.soul.permission.bean.b.b(permissions), new com.qw.soul.permission.d.b() {
            @Override
            public void a(com.qw.soul.permission.bean.a[] denied) {
                // With permissionDialogEnabled this shows the settings dialog; otherwise it toasts
                // the permission text and reports onFailure.
                if (permissionDialogEnabled) {
                    showPermissionDialog(activity);
                } else {
                    ToastUtils.showPlainToast(LocationHelper.this.activity.getString(R.string.permission_no_need_location));
                    if (LocationHelper.this.callback != null) {
                        LocationHelper.this.callback.onFailure();
                    }
                }
            }

            @Override
            public void b(com.qw.soul.permission.bean.a[] allGranted) {
                // Starts locating only when GPS or network location is on; otherwise it asks the
                // user to turn it on.
                if (isLocationEnabled(activity)) {
                    startLocating(activity, callback);
                } else {
                    showGpsDisabledDialog(activity);
                }
            }
        });
    }

    public void stopLocating() {
        if (client != null) {
            client.stopLocation();
        }
    }
}
