/*
 * Keeps downloaded music records in one SQLite table, with one row per item keyed by the json_tag
 * column and tied to a user through json_user. Every public method builds a new DbHelper, passes
 * it to DatabaseManager.initialize, checks the table with tableExists, then opens the database,
 * does one query or write, and closes it in a finally block. Call createTable before the others.
 * Until the table exists, each of the other methods only logs and returns an empty or null result.
 * The current user id from UserPrefs scopes the reads, and in all but saveDownloadData it is added
 * to the tag.
 */
package com.talvalio.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.db.DatabaseManager;
import com.dorlelor.db.DbHelper;
import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the configured local music table. Exceptions are caught, printed and not
 * rethrown, so callers see failure only as an empty list, a null model or a write that did not
 * happen.
 */
public class LocalNBMusicDao {

    /**
     * The context given on the first getInstance call. Each DbHelper this class builds uses it.
     */
    private Context context;
    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static LocalNBMusicDao instance;
    private DbHelper dbHelper;
    /**
     * Read from the app config once, when the instance is constructed. A later config change does
     * not affect an instance that already exists.
     */
    String tableName = AppConfigHolder.getInstance().getAppConfig().getLocalMusicTableName();

    private LocalNBMusicDao(Context mContext) {
        this.context = mContext;
    }

    /**
     * Returns the cached instance. Once it exists, the context argument of later calls is ignored.
     */
    public static LocalNBMusicDao getInstance(Context mContext) {
        if (instance == null) {
            instance = new LocalNBMusicDao(mContext);
        }
        return instance;

    }

    /**
     * Creates the table with an autoincrement _id and twelve text columns, but only if tableExists
     * reports it missing.
     */
    public void createTable() {
        dbHelper = new DbHelper(context);
        DatabaseManager.initialize(dbHelper);

        // tableExists opens and closes the database on its own, so this check finishes before the
        // open below.
        boolean exists = tableExists(tableName);
        if (!exists) {
            Logger.error("数据库表创建1");

            SQLiteDatabase db = null;
            try {
                db = DatabaseManager.getInstance().open();
                // "if not exists" makes the statement harmless even when the table appears between
                // the check above and this call.
                db.execSQL("create table if not exists " + tableName + " (_id integer PRIMARY KEY AUTOINCREMENT,json_name varchar(100),json_data text,origin_path varchar(130),ap_path varchar(130),json_albumId varchar(100),json_mid varchar(100),json_user varchar(100),json_load_status varchar(100),json_category varchar(100),json_author varchar(100),json_update_status varchar(100),json_tag varchar(100))");
                Logger.error("数据库表创建2");

            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("数据库表创建错误");

            } finally {
                // db stays null when open threw. In that case close is skipped, so each close
                // matches an open that succeeded.
                if (null != db) {
                    DatabaseManager.getInstance().close();
                }
            }
        } else {
            Logger.error("数据库表 已存在");
        }
    }



    /**
     * 保存下载数据（已存在则更新，否则插入）
     */
    public void saveDownloadData(String musicName, String musicJson, String originPath, String apPath, String albumId, String mid, String user_id, String status, String category, String author, String update_status, String tag) {

        // The lookup key is the stored json_tag value itself
        String newTag = tag;

        // Initialize runs before any DatabaseManager.getInstance call in this method, including
        // the one inside tableExists.
        dbHelper = new DbHelper(context);
        DatabaseManager.initialize(dbHelper);

        SQLiteDatabase db = null;
        try {
            // If the table is missing, nothing is written and the call returns with only a log
            // entry.
            if (!tableExists(tableName)) {
                Logger.error("数据库表不存在");

            } else {
                Logger.error("数据库表insertDownloadData");

                db = DatabaseManager.getInstance().open();
                String whereClause = "json_tag = ?";
                String[] whereArgs = new String[]{newTag};

                // Only the number of rows with this tag is used here, to choose between update and
                // insert.
                Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null);
                int count = cursor.getCount();
                Logger.error("数据库表更新下载数据=" + "count：" + count);
                // The cursor is closed before the write, so it is not held open across the update
                // or insert.
                cursor.close();

                ContentValues values = new ContentValues();
                values.put("json_name", musicName);
                values.put("json_data", musicJson);
                values.put("origin_path", originPath);
                values.put("ap_path", apPath);
                values.put("json_albumId", albumId);
                values.put("json_mid", mid);
                values.put("json_user", user_id);
                values.put("json_load_status", status);
                values.put("json_category", category);
                values.put("json_author", author);
                values.put("json_update_status", update_status);
                values.put("json_tag", tag);

                // Upsert by tag. Calling twice with tag "a1" inserts one row and then overwrites
                // it. If several rows already share the tag, the update rewrites all of them with
                // the same twelve values.
                if (count > 0) {
                    int update = db.update(tableName, values, whereClause, whereArgs);
                    Logger.error("数据库表更新数据=" + update);
                } else {
                    long insert = db.insert(tableName, null, values);
                    Logger.error("数据库表插入数据=" + insert);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (null != db) {
                DatabaseManager.getInstance().close();
            }
        }
    }


    /**
     * Lists the current user's rows that have both file paths set and pass the load status check.
     * json_update_status and json_tag are not copied into the returned models.
     */
    public synchronized List<LocalNBMusicModel> queryUserMusic() {

        // The user id is matched against json_user as is, with no tag suffix.
        String userId = UserPrefs.getInstance().getUserId();

        List<LocalNBMusicModel> mList = new ArrayList<>();

        dbHelper = new DbHelper(context);
        DatabaseManager.initialize(dbHelper);

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            if (!tableExists(tableName)) {
                Logger.error("数据库表不存在");

            } else {
                Logger.error("数据库表查询1");

                db = DatabaseManager.getInstance().open();
                String whereClause = "json_user = ?";

                // String.valueOf turns a null user id into the text "null", so rows are matched
                // against that text instead of failing.
                cursor = db.query(tableName, null, whereClause, new String[]{String.valueOf(userId)}, null, null, null);
                if (cursor != null) {

                    while (cursor.moveToNext()) {
                        String musicName = cursor.getString(cursor.getColumnIndex("json_name"));
                        String musicAlbumId = cursor.getString(cursor.getColumnIndex("json_albumId"));
                        String musicMid = cursor.getString(cursor.getColumnIndex("json_mid"));
                        String musicUser = cursor.getString(cursor.getColumnIndex("json_user"));
                        String musicLoadStatus = cursor.getString(cursor.getColumnIndex("json_load_status"));
                        String musicJsonData = cursor.getString(cursor.getColumnIndex("json_data"));
                        String musicOriginPath = cursor.getString(cursor.getColumnIndex("origin_path"));
                        String musicApPath = cursor.getString(cursor.getColumnIndex("ap_path"));
                        String musicCategory = cursor.getString(cursor.getColumnIndex("json_category"));
                        String musicAuthor = cursor.getString(cursor.getColumnIndex("json_author"));

                        // A row is returned only if origin_path and ap_path are both non-empty and
                        // the load status passes CommonUtils.isEqualOrBothEmpty against "1". Other
                        // rows are skipped without any log.
                        if (!TextUtils.isEmpty(musicOriginPath)
                                && !TextUtils.isEmpty(musicApPath)
                                && CommonUtils.isEqualOrBothEmpty(musicLoadStatus, "1")) {
                            LocalNBMusicModel music = new LocalNBMusicModel();
                            music.setJson_albumId(musicAlbumId);
                            music.setJson_name(musicName);
                            music.setJson_mid(musicMid);
                            music.setJson_user(musicUser);
                            music.setJson_load_status(musicLoadStatus);
                            music.setJson_data(musicJsonData);
                            music.setOrigin_path(musicOriginPath);
                            music.setAp_path(musicApPath);
                            music.setJson_category(musicCategory);
                            music.setJson_author(musicAuthor);
                            mList.add(music);
                        }
                    }
                }
                Logger.error("数据库表查询2");

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                DatabaseManager.getInstance().close();
            }
        }

        // Empty when the table is missing or no row qualifies. If an exception stops the loop, the
        // list holds the rows collected before it.
        return mList;
    }


    /**
     * Finds one row for the given tag and the current user. It returns null only when the table is
     * missing or an error occurs before the model is created. Otherwise the model is non-null,
     * even if nothing matched.
     */
    public synchronized LocalNBMusicModel queryByTag(String tags) {
        LocalNBMusicModel music = null;

        // The stored key is the tag, a hyphen and the user id. For example, tag "42" and user "7"
        // give "42-7". A row written by saveDownloadData is found here only if it was stored with
        // a tag already in this form.
        String newTag = tags + "-" + UserPrefs.getInstance().getUserId();

        dbHelper = new DbHelper(context);
        DatabaseManager.initialize(dbHelper);

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            if (!tableExists(tableName)) {
                Logger.error("数据库表不存在");

            } else {
                Logger.error("数据库表查询1");


                db = DatabaseManager.getInstance().open();
                String whereClause = "json_tag = ?";

                cursor = db.query(tableName, null, whereClause, new String[]{newTag}, null, null, null, null);
                if (cursor != null) {
                    // Created before any row is read. When no row matches, or none passes the
                    // status check, the caller gets a model with every field unset.
                    music = new LocalNBMusicModel();
                    while (cursor.moveToNext()) {

                        String musicName = cursor.getString(cursor.getColumnIndex("json_name"));
                        String musicAlbumId = cursor.getString(cursor.getColumnIndex("json_albumId"));
                        String musicMid = cursor.getString(cursor.getColumnIndex("json_mid"));
                        String musicUser = cursor.getString(cursor.getColumnIndex("json_user"));
                        String musicLoadStatus = cursor.getString(cursor.getColumnIndex("json_load_status"));
                        String musicJsonData = cursor.getString(cursor.getColumnIndex("json_data"));
                        String musicOriginPath = cursor.getString(cursor.getColumnIndex("origin_path"));
                        String musicApPath = cursor.getString(cursor.getColumnIndex("ap_path"));
                        String musicCategory = cursor.getString(cursor.getColumnIndex("json_category"));
                        String musicAuthor = cursor.getString(cursor.getColumnIndex("json_author"));
                        String musicUpdateStatus = cursor.getString(cursor.getColumnIndex("json_update_status"));
                        String musicTag = cursor.getString(cursor.getColumnIndex("json_tag"));

                        // Rows that fail the status check leave the model as it is. If several
                        // rows pass, the last one read overwrites the earlier ones.
                        if (CommonUtils.isEqualOrBothEmpty(musicLoadStatus, "1")) {
                            music.setJson_albumId(musicAlbumId);
                            music.setJson_name(musicName);
                            music.setJson_mid(musicMid);
                            music.setJson_user(musicUser);
                            music.setJson_load_status(musicLoadStatus);
                            music.setJson_data(musicJsonData);
                            music.setOrigin_path(musicOriginPath);
                            music.setAp_path(musicApPath);
                            music.setJson_category(musicCategory);
                            music.setJson_author(musicAuthor);
                            music.setJson_update_status(musicUpdateStatus);
                            music.setJson_tag(musicTag);
                        }
                    }
                }

                Logger.error("数据库表查询2");

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                DatabaseManager.getInstance().close();
            }
        }

        return music;
    }

    /**
     * Reports whether a table with this name exists, using sqlite_master. It returns false for an
     * empty name, on any error and when the count is zero.
     */
    public boolean tableExists(String mTableName) {
        if (TextUtils.isEmpty(mTableName)) {
            Logger.error("数据库表 is null");

            return false;
        }
        dbHelper = new DbHelper(context);
        DatabaseManager.initialize(dbHelper);

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().open();

            // The name is trimmed and bound as a parameter, so " music " and "music" are looked up
            // the same way.
            cursor = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =?", new String[]{mTableName.trim()});

            // The count(*) query always returns one row, so the result depends only on the count
            // in column 0.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }

        } catch (Exception e) {
            Logger.error("数据库表检查错误");

            e.printStackTrace();
            // A return inside try or catch still runs the finally block, so the cursor and
            // database are closed on every path.
            return false;

        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                DatabaseManager.getInstance().close();
            }
        }
        return false;
    }

    /**
     * 根据id,修改某一条数据的"是否有更新"
     */
    public void updateUpdateStatus(String id, String update_status) {

        // The row is found by json_tag in the form id, hyphen, user id, the same key queryByTag
        // uses. Only json_update_status changes.
        String newId = id + "-" + UserPrefs.getInstance().getUserId();

        dbHelper = new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db = null;
        try {
            if (!tableExists(tableName)) {
                Logger.error("数据库表不存在");

            } else {
                db = DatabaseManager.getInstance().open();
                ContentValues values = new ContentValues();
                values.put("json_update_status", update_status);
                String whereClause = "json_tag = ?";
                // The number of updated rows is ignored. When no row matches, nothing changes and
                // nothing is reported.
                db.update(tableName, values, whereClause, new String[]{newId});
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (null != db) {
                DatabaseManager.getInstance().close();
            }
        }
    }

    /**
     * 根据id,删除数据
     */
    public void deleteByTag(String tag) {
        // Deletes every row whose json_tag equals the tag plus a hyphen and the current user id,
        // so other users' rows with the same tag stay.
        String newTag = tag + "-" + UserPrefs.getInstance().getUserId();

        dbHelper = new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db = null;
        try {
            if (!tableExists(tableName)) {
                Logger.error("数据库表不存在");

            } else {
                Logger.error("数据库表删除1");

                db = DatabaseManager.getInstance().open();

                String whereClause = "json_tag = ?";
                // The number of deleted rows is only logged, and zero is not treated as an error.
                int delete = db.delete(tableName, whereClause, new String[]{newTag});
                Logger.error("数据库表删除2=" + delete);

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (null != db) {
                DatabaseManager.getInstance().close();
            }
        }
    }
}
