// Plain stand-in for the AMap location SDK (com.amap.api.location): the listener its callers set.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
