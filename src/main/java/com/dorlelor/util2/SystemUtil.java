/*
 * Provides static helpers for formatting durations and clock times, converting dip to pixels,
 * reading display size and checking network state. Both network checks use a ConnectivityManager
 * fetched from the first context passed in and cached for every later call. They return false for
 * a null context or when no network is active.
 */
package com.dorlelor.util2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtil {
	public final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"HH:mm");
	private static ConnectivityManager sConnectivityManager = null;

	/**
	 * The duration is in milliseconds: 3,725,000 gives 1 h, 2 min, 5 s and "01:02:05", while
	 * 65,000 has no hour part and gives "01:05". Each field is zero-padded to two digits, and
	 * hours above 99 print in full.
	 */
	public static String formatDuration(long duration) {
		long hour = duration / (1000 * 60 * 60);
		duration = duration - hour * 1000 * 60 * 60;
		long minute = duration / (1000 * 60);
		long second = (duration - minute * 1000 * 60) / 1000;
		String sHour = hour < 10 ? "0" + hour : "" + hour;
		String sMinute = minute < 10 ? "0" + minute : "" + minute;
		String sSecond = second < 10 ? "0" + second : "" + second;
		if (hour > 0) {
			return sHour + ":" + sMinute + ":" + sSecond;
		} else {
			return sMinute + ":" + sSecond;
		}
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static ConnectivityManager getConnectivityManager(Context context) {
		if (sConnectivityManager == null) {
			sConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return sConnectivityManager;
	}

	public static String currentTime() {
		return TIME_FORMAT.format(new Date());
	}

	public static int screenHeight(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	public static int screenWidth(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}
	
	public static boolean isMobileNetwork(Context c) {
		boolean ret = false;
		if (c != null) {
			NetworkInfo networkInfo = SystemUtil.getConnectivityManager(c).getActiveNetworkInfo();
			if (networkInfo != null) {
				ret = (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
			}
		}
		return ret;
	}
	
	public static boolean isNetworkAvailable(Context c) {
		if (c != null) {
			NetworkInfo networkInfo = SystemUtil.getConnectivityManager(c).getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}
}
