// Plain stand-in for the AMap location SDK (com.amap.api.location): client options, kept as set.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    AMapLocationPurpose purpose;
    AMapLocationMode mode;
    long httpTimeOut;

    public void setLocationPurpose(AMapLocationPurpose purpose) { this.purpose = purpose; }
    public void setLocationMode(AMapLocationMode mode) { this.mode = mode; }
    public void setHttpTimeOut(long millis) { this.httpTimeOut = millis; }
}
