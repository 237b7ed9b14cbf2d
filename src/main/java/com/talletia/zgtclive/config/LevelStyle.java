package com.talletia.zgtclive.config;

import android.graphics.Color;

import com.talletia.zgtclive.R;

/**
 * State shared by the live room views and the look of a user's level.
 * The isShow* flags are true while that panel is open (the room layouts then leave touches to it);
 * isAutoPlay is true while a landscape live room is open; currentLevel and maxLevel hold the
 * screen width and height the gift animation fits to.
 */
public class LevelStyle {
    public static boolean isAutoPlay;
    public static boolean isPortrait = true;
    public static boolean isMuted;
    public static boolean isShowGift;
    public static boolean isShowShare;
    public static boolean isShowRank;
    public static boolean isShowBadge;
    public static boolean isShowTimer;
    public static boolean isShowNotice;
    public static int currentLevel;
    public static int maxLevel;
    /** 0 while the comment tab is shown, 1 for the shop tab. */
    public static int retryCount;
    /** Milliseconds between two reports of the likes added. */
    public static long requestTimeout = 3000;

    /** Start and end colours of the entering bar, lowest level band first. */
    public static int[][] levelGradients = {
            {Color.parseColor("#8FC9FF"), Color.parseColor("#5B9CFF")},
            {Color.parseColor("#7DE0B5"), Color.parseColor("#2DBE7E")},
            {Color.parseColor("#FFC46B"), Color.parseColor("#FF9A2E")},
            {Color.parseColor("#FF8A8A"), Color.parseColor("#F5455C")},
    };

    /** Level band 0 to 3: levels 1-10, 11-20, 21-30, above 30. */
    public static int badgeLevel(int level) {
        if (level <= 10) return 0;
        if (level <= 20) return 1;
        if (level <= 30) return 2;
        return 3;
    }

    public static int badgeColor(int level) {
        return levelGradients[badgeLevel(level)][1];
    }

    public static int badgeIcon(int level) {
        int band = badgeLevel(level);
        return band == 0 ? R.drawable.zgtc_tag_1 : band == 1 ? R.drawable.zgtc_tag_2 : R.drawable.zgtc_tag_3;
    }
}
