/*
 * Fixed configuration values for the app. The singleton holds one AppConfig, whose getters cover
 * hosts, storage folders, the database, broadcast actions and third-party ids, and one
 * ThemeConfig. Many differently named getters return the same literal. The only run-time change
 * this class makes is to channel, through setChannel; mechanismId starts as "1" and no method here
 * changes it. The config object is the AppConfigHolder subtype, so callers expecting either type
 * name get the same object.
 */
package com.dorlelor.config;

import com.dorlelor.util.ThemeConfig;

/**
 * The app's fixed settings: server and file hosts, storage folder names, broadcast actions,
 * third-party ids. One instance; the channel is set at start.
 */
public class AppConfigManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppConfigManager instance = new AppConfigManager();

    /**
     * Typed as the AppConfigHolder subclass so the start screen's type name works too; the nested
     * class's package-private fields are still reached through it.
     */
    private final AppConfigHolder.AppConfig config = new AppConfigHolder.AppConfig();
    private final ThemeConfig themeConfig = new ThemeConfig();

    public static AppConfigManager getInstance() {
        return instance;
    }

    public AppConfigHolder.AppConfig getConfig() {
        return config;
    }

    public AppConfigHolder.AppConfig getAppConfig() {
        return config;
    }

    public AppConfigHolder.AppConfig getSettings() {
        return config;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /**
     * channel starts as an empty string; both channel getters in AppConfig return whatever was
     * last set here.
     */
    public void setChannel(String channel) {
        config.channel = channel;
    }

    /**
     * getMechanismId, getUrlParamValue and getQueryValue all return the same field, "1" by
     * default. Appended to AppContext.COMMON_PARAMS_PREFIX, it completes the common query string.
     */
    public String getMechanismId() {
        return config.mechanismId;
    }

    /** The value after the common query prefix: the mechanism id. */
    public String getUrlParamValue() {
        return config.mechanismId;
    }

    public String getQueryValue() {
        return config.mechanismId;
    }

    public String getWxAppId() {
        return config.getWxAppId();
    }

    public String getDefaultWxAppId() {
        return config.getWxAppId();
    }

    /**
     * Returns a literal rather than mechanismId, so changing one never changes the other.
     */
    public String getRevision() {
        return "1";
    }

    /**
     * Each getter returns either a literal or a string built from HOST, ACTION or CACHE. Editing
     * one of those constants moves every getter built on it.
     */
    public static class AppConfig {
        private static final String HOST = "http://api.music.example/";
        private static final String ACTION = "com.velvonix.wdm.action.";
        /**
         * Each action is ACTION plus a fixed suffix, so a sender and a receiver that read getters
         * sharing one constant always match exactly.
         */
        private static final String ACTION_PROGRESS = ACTION + "UPDATE_PROGRESS";
        private static final String ACTION_PIC_SAVE = ACTION + "PIC_SAVE";
        private static final String ACTION_BOOK_MUSIC = ACTION + "BOOK_MUSIC_DOWNLOAD";
        private static final String ACTION_NB_MUSIC = ACTION + "NB_MUSIC_DOWNLOAD";
        private static final String CACHE = "wdm_cache";

        /**
         * Package-private so that AppConfigManager.setChannel can write it directly.
         */
        String channel = "";
        String mechanismId = "1";

        public String getChannel() { return channel; }
        public String getUmengAppKey() { return "wdm-umeng-key"; }
        public String getUmengChannel() { return channel; }
        public String getWxAppId() { return "wx-wdm-app"; }
        public String getWechatAppId() { return getWxAppId(); }
        public String getWeChatAppId() { return getWxAppId(); }
        public String getShareId() { return "wdm"; }
        public String getClipboardLabel() { return "wdm"; }
        public String getAppTag() { return "wdm"; }
        /**
         * Each page address is HOST with a page path appended under the same folder.
         */
        public String getUserAgreementUrl() { return HOST + "h5/agreement.html"; }
        public String getServiceTermsUrl() { return HOST + "h5/terms.html"; }
        public String getTermsUrl() { return getServiceTermsUrl(); }
        public String getPrivacyPolicyUrl() { return HOST + "h5/privacy.html"; }
        public String getPrivacyUrl() { return getPrivacyPolicyUrl(); }
        public String getAnchorProtocolUrl() { return HOST + "h5/anchor.html"; }

        // hosts
        public String getBaseUrl() { return HOST; }
        public String getImageBaseUrl() { return HOST; }
        public String getImageHost() { return HOST; }
        public String getFileBaseUrl() { return HOST; }
        public String getFileHost() { return HOST; }
        public String getLocalPath() { return HOST; }
        public String getVoiceUrlPrefix() { return HOST; }
        public String getVrBaseUrl() { return HOST + "vr/"; }
        public String getOssBaseUrl() { return HOST; }
        public String getOssUrlPrefix() { return HOST; }

        // object storage
        public String getOssEndpoint() { return HOST; }
        public String getEndpoint() { return HOST; }
        public String getOssBucketName() { return "wdm"; }
        public String getBucketName() { return "wdm"; }
        public String getOssAccessKeyId() { return "wdm-key"; }
        public String getAccessKeyId() { return "wdm-key"; }
        public String getOssAccessKeySecret() { return "wdm-secret"; }
        public String getAccessKeySecret() { return "wdm-secret"; }

        // local database
        public String getDbName() { return "wdm.db"; }
        public int getDbVersion() { return 1; }
        public String getDbTableName() { return "local_music"; }
        public String getLocalMusicTableName() { return "local_nb_music"; }

        // storage folders, relative to the app's storage root
        public String getRootPath() { return "wdm"; }
        public String getCacheDirName() { return CACHE; }
        /** The splash ad's downloads, kept from one start to the next (the splash clears getCachePath). */
        public String getCacheDir() { return "wdm/ad"; }
        public String getCacheDirPath() { return CACHE; }
        public String getCachePath() { return CACHE; }
        public String getTempPath() { return "wdm/temp"; }
        public String getConfigDirectory() { return "wdm/config"; }
        public String getDataPath() { return "wdm/data"; }
        public String getDownloadDir() { return "wdm_music"; }
        public String getUserType() { return "wdm_music"; }
        public String getVideoDir() { return "wdm/video"; }
        public String getVideoCacheDir() { return "wdm/video/cache"; }
        public String getStorageDirName() { return "wdm/video"; }
        public String getPicSaveDir() { return "wdm_pictures"; }
        public String getSaveDirName() { return "wdm/pictures"; }
        public String getApkSaveDir() { return "wdm/apk"; }

        // broadcast actions: each sender's getter returns its receiver's action
        public String getUpdateProgressAction() { return ACTION_PROGRESS; }
        public String getProgressAction() { return ACTION_PROGRESS; }
        public String getPicSaveAction() { return ACTION_PIC_SAVE; }
        public String getChatPicSaveAction() { return ACTION_PIC_SAVE; }
        public String getSaveStatusAction() { return ACTION_PIC_SAVE; }
        /** The book music service's finished action, read by the book audio player. */
        public String clear() { return ACTION_BOOK_MUSIC; }
        public String getMusicDownloadAction() { return ACTION_BOOK_MUSIC; }
        /**
         * These two share the NB music action, which is distinct from the one returned by clear()
         * and getMusicDownloadAction.
         */
        public String getBroadcastAction() { return ACTION_NB_MUSIC; }
        public String getDownloadAction() { return ACTION_NB_MUSIC; }
    }
}
