// A plain stand-in for the BeeCloud payment SDK (cn.beecloud), which no registry serves: it keeps the
// app id it is given and takes no payment.
package cn.beecloud;

public class BeeCloud {
    static String appId;
    static boolean sandbox;

    public static void setSandbox(boolean isSandbox) {
        sandbox = isSandbox;
    }

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
    }
}
