package com.dorlelor.base.baseview;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open screens, in the order they were created (BaseNActivity adds each one), so that
 * one screen can close another by its class.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** Finishes every open screen of the class and forgets the ones already gone. */
    public void finishActivity(Class<?> cls) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                it.remove();
            } else if (activity.getClass() == cls) {
                activity.finish();
                it.remove();
            }
        }
    }
}
