package com.talletia.zgtclive.config;

/**
 * Display state shared by the live screens: isAutoPlay is true while a landscape live room is
 * open; currentLevel and maxLevel hold the screen width and height the gift animation fits to.
 */
public class LevelStyle {
    public static boolean isAutoPlay;
    public static int currentLevel;
    public static int maxLevel;
}
