// A stand-in for BeeCloud's settings cache (cn.beecloud): holds the WeChat app id the app sets.
package cn.beecloud;

public class BCCache {
    private static final BCCache instance = new BCCache();
    String wxAppId;

    public static BCCache getInstance() {
        return instance;
    }
}
