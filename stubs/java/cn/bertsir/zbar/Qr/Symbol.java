/*
 * Stand-in for the zbar scanner library's Symbol: the process-wide scan settings.
 */
package cn.bertsir.zbar.Qr;

public class Symbol {
    public static int scanType;
    public static int scanFormat;
    public static boolean doubleEngine;
    public static int screenWidth;
    public static int screenHeight;
}
