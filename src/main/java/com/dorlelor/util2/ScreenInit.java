/*
 * Measures the screen once and stores the results in AppGlobals. It stores the width and height in
 * portrait order, the density, the status bar height and the height below it, and a margin scaled
 * from the screen height. The steps run in this order because the last two read
 * AppGlobals.screenHeight, which the first one writes. An exception in any step skips the rest and
 * is only printed.
 */
package com.dorlelor.util2;

import android.content.Context;
import android.os.Build;

import com.dorlelor.util.AppGlobals;

import java.lang.reflect.Field;

public class ScreenInit {
	public static void init(Context activity) {
		try {
			storeScreenSize(activity);
			storeStatusBarHeight(activity);
			computeScaleFactor();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void computeScaleFactor() {
		// Uses integer arithmetic on the stored height: a screen 1920 px tall gives 1920 * 132 /
		// 2208 = 114.
		AppGlobals.scaledMargin = AppGlobals.screenHeight * 132 / 2208;

	}

	private static void storeScreenSize(Context activity) {
		int w = AppInfoUtils.screenWidth(activity);
		int h = AppInfoUtils.screenHeight(activity);
		// Width always gets the shorter side, so a landscape 1920x1080 reading is stored as 1080
		// wide and 1920 tall.
		if (w > h) {
			AppGlobals.screenWidth = h;
			AppGlobals.screenHeight = w;
		} else {
			AppGlobals.screenWidth = w;
			AppGlobals.screenHeight = h;
		}
		AppGlobals.density = AppInfoUtils.density(activity);

		Logger.info("msgmsg", "w=" + w + "h=" + h + "d"
				+ AppGlobals.density + "fd" + AppInfoUtils.fontScale(activity));
	}

	private static void storeStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		int measuredHeight = 0;
		// Read the system status_bar_height dimension by reflection
		try {
			// If this reflective lookup fails, measuredHeight stays 0 and the status bar globals
			// below are left untouched.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			measuredHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			Logger.error("msgmsg", "状态栏获取高度错误");
		}

		if (measuredHeight > 0) {
			AppGlobals.systemStatusBarHeight = measuredHeight;
			// Below KitKat, statusBarHeight is set to 0 while systemStatusBarHeight keeps the
			// measured value.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
				AppGlobals.statusBarHeight = 0;
			else
				AppGlobals.statusBarHeight = measuredHeight;
			statusBarHeight = measuredHeight;
		}

		final int hCurrent = AppGlobals.screenHeight;
		// With no status bar height, heightBelowStatusBar becomes the full screen height. With one, e.g.
		// 1920 - 72 = 1848.
		if (hCurrent > 0 && hCurrent > statusBarHeight) {
			AppGlobals.heightBelowStatusBar = hCurrent - statusBarHeight;
		}
	}
}
