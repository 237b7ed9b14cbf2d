package com.dorlelor.util2;

import com.dorlelor.app.AppContext;
import com.dorlelor.network.BitmapLruCache;

/**
 * Lazily created singleton holding one BitmapLruCache. AppContext.appContext must be set before the
 * first getInstance call.
 */
public class AppDataHolder {
    private static AppDataHolder ourInstance = null;

    public static AppDataHolder getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppDataHolder();
        }

        return ourInstance;
    }

    private AppDataHolder() {

        if (manager == null) {
            manager = new BitmapLruCache(AppContext.appContext);
        }
    }

    private BitmapLruCache manager = null;

    public BitmapLruCache getManager() {
        return manager;
    }
}
