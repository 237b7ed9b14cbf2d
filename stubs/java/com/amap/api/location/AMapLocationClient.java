// Plain stand-in for the AMap location SDK (com.amap.api.location), which needs its native
// service: startLocation answers on the main thread from the settings (system properties)
// amap.latitude and amap.longitude, or with error 12 when they are not set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started || listener == null) {
                return;
            }
            String lat = System.getProperty("amap.latitude"), lng = System.getProperty("amap.longitude");
            if (lat == null || lng == null) {
                listener.onLocationChanged(new AMapLocation(12, "no location available", 0, 0));
            } else {
                listener.onLocationChanged(new AMapLocation(0, "", Double.parseDouble(lat), Double.parseDouble(lng)));
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
