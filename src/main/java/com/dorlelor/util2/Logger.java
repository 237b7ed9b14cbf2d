/*
 * Wraps android.util.Log and adds the caller's location to each message, but isEnabled returns a
 * constant false. As a result every logging method returns without writing, and formatMessage
 * yields an empty string. When logging is enabled, each call builds a stack trace, recordCaller
 * stores the calling frame in static fields, and formatMessage appends those fields. These two
 * steps must run in that order, and all callers share the fields. initDebuggable records the app's
 * debuggable flag once.
 */
package com.dorlelor.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {

	// Logging is switched off
	public static boolean isEnabled() {
		return false;
	}

	/**
	 * Stays null until initDebuggable runs; later calls keep the first value.
	 */
	public static Boolean debuggable;

	public static void initDebuggable(Context context) {
		if (debuggable == null) {
			// A missing ApplicationInfo counts as not debuggable.
			debuggable = context.getApplicationInfo() != null
					&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}
	}

	private static String className;
	private static String methodName;
	private static String fileName;
	private static int lineNumber;

	/**
	 * st is taken inside the public logging method, so st[0] is that method and st[1] is the code
	 * that called the logger.
	 */
	private static void recordCaller(StackTraceElement[] st) {
		if (!Logger.isEnabled()) {
			return;
		}

		className = st[1].getClassName();
		fileName = st[1].getFileName();
		methodName = st[1].getMethodName();
		lineNumber = st[1].getLineNumber();
	}

	private static String formatMessage(final String logMessage) {
		StringBuffer buffer = new StringBuffer();
		if (Logger.isEnabled()) {
			buffer.append(logMessage + "\n");
			// The suffix reads like a stack trace line, for example "at
			// com.example.Foo.bar(Foo.java:42)", and sits on the line after the message.
			buffer.append("at " + className + "." + methodName);
			buffer.append("(");
			buffer.append(fileName);
			buffer.append(":");
			buffer.append(lineNumber);
			buffer.append(")");
		}
		return buffer.toString();
	}

	public static void debug(final String logMessage) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.d("Log", str);
		}
	}

	public static void debug(final String tag, final String logMessage) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.d(tag, str);
		}

	}

	public static void error(final String logMessage) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.e("Log", str);
		}

	}
	public static void error(final String tag, final String logMessage) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.e(tag,str);
		}

	}
	public static void error(String tag, String logMessage, Throwable tr) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.e(tag, str, tr);
		}
	}

	public static void info(final String logMessage) {
		if (isEnabled()){
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.i("Log", str);
		}
	}

	public static void info(final String tag, final String logMessage) {
		if (isEnabled()){
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.i(tag, str);
		}
	}

	public static void verbose(final String tag, final String logMessage) {
		if (isEnabled()){
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.v(tag, str);
		}
	}
	/**
	 * Unlike the other methods, this one writes the bare message with no caller location, and a
	 * null message becomes "null".
	 */
	public static void printInfo(final String logMessage) {
		if (isEnabled()) {
			Log.i("Log", "" + logMessage);
		}
	}
	public static void warn(final String logMessage) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.w("Log", str);
		}

	}

	public static void warn(final String tag, final String logMessage) {
		if (isEnabled()) {
			recordCaller(new Throwable().getStackTrace());
			String str = formatMessage(logMessage);
			Log.w(tag, str);
		}
	}
}
