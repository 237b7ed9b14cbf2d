package com.dorlelor.config;

/**
 * The app update in progress: the apk's url from the version check, whether it is downloading,
 * whether a stop was asked for, and whether the user put off an optional update.
 */
public class UpdateState {
    public static String downloadUrl = "";
    public static boolean isUpdating;
    public static boolean stopRequested;
    public static boolean isUpdateDismissed;
    public static String apkNamePrefix = "wdm_";
}
