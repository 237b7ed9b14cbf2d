/*
 * Tracks whether the app has any started activity and passes every activity lifecycle callback on
 * to one optional listener. init registers a new instance with the Application and must run before
 * getInstance, which returns null until then. foreground turns on at any resume and turns off when
 * the start counter falls back to zero on a stop, so it follows the start/stop balance rather than
 * resume/pause.
 */
package com.dorlelor.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
	private static AppLifecycleMonitor instance;
	private ActivityListener listener;
	/**
	 * Goes up on each start and down on each stop; moving from one activity to another runs 1, 2,
	 * 1 because the new activity starts before the old one stops, so it does not touch zero.
	 */
	private int startedActivityCount;
	private boolean foreground;

	private AppLifecycleMonitor(Application application) {
		application.registerActivityLifecycleCallbacks(this);
	}

	public static AppLifecycleMonitor getInstance() {
		return instance;
	}

	public static void init(Application application) {
		instance = new AppLifecycleMonitor(application);
	}

	/**
	 * True from any resume until the counter reaches zero in onActivityStopped.
	 */
	public boolean isForeground() {
		return foreground;
	}

	/**
	 * Replaces any earlier listener; passing null stops the forwarding.
	 */
	public void setListener(ActivityListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		if (listener != null) {
			listener.onActivityCreated(activity, bundle);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (listener != null) {
			listener.onActivityDestroyed(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (listener != null) {
			listener.onActivityPaused(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		foreground = true;
		if (listener != null) {
			listener.onActivityResumed(activity);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		if (listener != null) {
			listener.onActivitySaveInstanceState(activity, bundle);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivityCount++;
		if (listener != null) {
			listener.onActivityStarted(activity);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (--startedActivityCount == 0) {
			foreground = false;
		}
		if (listener != null) {
			listener.onActivityStopped(activity);
		}
	}

	public interface ActivityListener {
		void onActivityCreated(Activity activity, Bundle bundle);

		void onActivityDestroyed(Activity activity);

		void onActivityPaused(Activity activity);

		void onActivityResumed(Activity activity);

		void onActivitySaveInstanceState(Activity activity, Bundle bundle);

		void onActivityStarted(Activity activity);

		void onActivityStopped(Activity activity);
	}
}
