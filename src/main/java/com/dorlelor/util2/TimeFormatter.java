/*
 * Turns a timestamp in seconds, multiplied here by 1000, into display text relative to the current
 * day; 0 yields an empty string. Each method moves a reference point back from today's midnight to
 * yesterday's midnight and then to January 1. It returns the first format whose boundary the time
 * falls after.
 */
package com.dorlelor.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
	public static String formatRelative(long mills) {
		if (mills == 0) {
			return "";
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mills * 1000);
		Date comment = calendar.getTime();

		Calendar now = Calendar.getInstance();
		// A time no earlier than now, including any future time, shows only the date.
		if (!now.after(calendar)) {
			return new SimpleDateFormat("yyyy年MM月dd日").format(comment);
		}

		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		if (now.before(calendar)) {
			return new SimpleDateFormat("HH:mm").format(comment);
		}

		now.add(Calendar.DATE, -1);
		if (now.before(calendar)) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(comment);
		}

		// After stepping back one day, this becomes January 1 of yesterday's year, so on January 1
		// itself the cut-off is the start of the previous year.
		now.set(Calendar.DATE, 1);
		now.set(Calendar.MONTH, Calendar.JANUARY);
		if (now.before(calendar)) {
			return new SimpleDateFormat("M月d日 HH:mm").format(comment);
		}

		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(comment);
	}

	public static String formatShort(long mills) {
		if (mills == 0) {
			return "";
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mills * 1000);
		Date comment = calendar.getTime();

		Calendar now = Calendar.getInstance();
		// The upper boundary is 23:59 today with the current seconds kept; only times after it
		// show the date alone.
		now.set(Calendar.HOUR_OF_DAY, 23);
		now.set(Calendar.MINUTE, 59);
		if (now.before(calendar)) {
			return new SimpleDateFormat("yyyy年MM月dd日").format(comment);
		}

		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		if (now.before(calendar)) {
			return new SimpleDateFormat("HH:mm").format(comment);
		}

		now.add(Calendar.DATE, -1);
		if (now.before(calendar)) {
			return "昨天";
		}

		now.set(Calendar.DATE, 1);
		now.set(Calendar.MONTH, Calendar.JANUARY);
		if (now.before(calendar)) {
			return new SimpleDateFormat("M月d日").format(comment);
		}

		return new SimpleDateFormat("yyyy年MM月dd日").format(comment);
	}
}
