// A stand-in for BeeCloud's payment SDK (cn.beecloud), which no registry serves: it keeps the app
// id and secret, and answers every payment unpaid (see BCPay).
package cn.beecloud;

public class BeeCloud {
    static String appId;
    static String appSecret;
    static boolean sandbox;

    public static void setSandbox(boolean isSandbox) {
        sandbox = isSandbox;
    }

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }
}
