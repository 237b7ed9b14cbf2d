/*
 * Opens the app database under the name and version read from AppConfigHolder's config, creating
 * no tables and only logging on create and upgrade.
 */
package com.dorlelor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.Logger;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Name and version are both read at construction time; a higher version than the one on disk
     * makes SQLiteOpenHelper call onUpgrade.
     */
    public DbHelper(Context context) {
        super(context, AppConfigHolder.getManager().getConfig().getDbName(), null,
                AppConfigHolder.getManager().getConfig().getDbVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("msg", "new create db(PCDBHelper.onCreate)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLitedatabase, int oldVersion, int newVersion) {
        Logger.debug("JPSDBHelper onUpgrade  oldVersion:" + oldVersion + "  newVersion:" + newVersion);

    }
}
