// Plain stand-in for the AMap location SDK (com.amap.api.location): one location result.
package com.amap.api.location;

/**
 * Unlike AMap's AMapLocation, which extends android.location.Location, this stub extends nothing.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude, longitude;

    public AMapLocation(int errorCode, String errorInfo, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
