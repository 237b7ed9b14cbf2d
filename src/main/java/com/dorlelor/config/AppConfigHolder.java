package com.dorlelor.config;

/** Access to the one AppConfigManager under the names its callers use. */
public class AppConfigHolder {
    public static AppConfigManager getInstance() {
        return AppConfigManager.getInstance();
    }

    public static AppConfigManager getManager() {
        return AppConfigManager.getInstance();
    }

    public static AppConfigManager getConfigManager() {
        return AppConfigManager.getInstance();
    }

    public static AppConfigManager appConfigManager() {
        return AppConfigManager.getInstance();
    }

    public static AppConfigManager AppConfigManager() {
        return AppConfigManager.getInstance();
    }

    /** The config type under the name the start screen reads. */
    public static class AppConfig extends AppConfigManager.AppConfig {
    }
}
