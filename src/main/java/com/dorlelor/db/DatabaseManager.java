/*
 * Hands out one shared SQLiteDatabase from a helper set once through initialize, counting opens so
 * the database is closed only when the last user closes it. Each open must be matched by one
 * close.
 */
package com.dorlelor.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlelor.util2.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private static DatabaseManager instance;
    private static SQLiteOpenHelper helper;
    /**
     * Number of callers currently holding the database; 0 means it is closed.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Only the first call stores the helper; later calls, even with a different helper, are
     * ignored.
     */
    public static synchronized void initialize(SQLiteOpenHelper openHelper) {
        if (instance == null) {
            instance = new DatabaseManager();
            helper = openHelper;
        }
    }

    public synchronized void close() {
        // With two open calls and one close, the count drops from 2 to 1 and the database stays
        // open; the second close reaches 0 and closes it.
        if (openCount.decrementAndGet() == 0) {
            database.close();
            Logger.info("msg", "sql has closed");
        }
    }

    public synchronized SQLiteDatabase open() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
            Logger.info("msg", "sql start open");
        }
        Logger.info("msg", "sql has opened");
        return database;
    }
}
