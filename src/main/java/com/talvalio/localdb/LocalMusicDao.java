/*
 * Stores downloaded music records in one SQLite table, whose name comes from the app config,
 * through a single shared instance. Every operation builds a new DbHelper and passes it to
 * DatabaseManager.initialize. It then checks the table with tableExists, which opens and closes
 * its own connection, and only after that opens the database. The connection is closed in a
 * finally block. Rows are keyed by json_tag: delete, lookup and status update append "-" and the
 * current user id to the tag they receive, so createTable must have run first or these calls
 * silently return empty, null or nothing.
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
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.melvolor.models.LocalMusicModel;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicDao {
    /**
     * Read once when the singleton is built and shared by every method, so a later config change
     * does not reach this instance.
     */
    String tableName= AppConfigHolder.getInstance().getConfig().getDbTableName();
    private  static LocalMusicDao instance;

    /**
     * The context from the first getInstance call, kept for as long as the singleton lives.
     */
    private Context context;
    /**
     * Overwritten with a fresh helper by each method before it touches the database.
     */
    private DbHelper dbHelper;
    private LocalMusicDao(Context context) {
        this.context=context;
    }


    /**
     * Returns the same instance on every call, so the context passed to any call after the first
     * is ignored.
     */
    public static LocalMusicDao getInstance(Context context) {
        if (instance == null) {
            instance =new LocalMusicDao(context);
        }
        return instance;
    }

    /**
     * For tag "abc" and user id "42" the key becomes "abc-42", and every row whose json_tag equals
     * it is removed.
     */
    public void deleteDownloadData(String tag){
        String uid = UserPrefs.getInstance().getUserId();
        tag = tag + "-" + uid;
        dbHelper =new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db=null;
        try {
            // The existence check runs before open because tableExists opens and closes the
            // database itself.
            if (!tableExists(tableName)){
                Logger.error("数据库表数据不存在");
                return;
            }
            Logger.error("数据库表数据删除1");
            db=DatabaseManager.getInstance().open();
            String where="json_tag = ?";
            // Returns the number of rows removed, which is zero when nothing matched; it is only
            // logged.
            int count=  db.delete(tableName, where,new String[]{tag});
            Logger.error("数据库表数据删除2="+count);
        }catch (Exception e){
            e.printStackTrace();
        }finally {

            // The database is closed only if open got as far as returning a handle.
            if (db!= null){
                DatabaseManager.getInstance().close();
            }
        }
    }

    /**
     * Returns the current user's rows that have a non-empty audio_path and pass
     * CommonUtils.isEqualOrBothEmpty against "1" on json_load_status. The list is empty when the
     * table is missing or an error occurs.
     */
    public synchronized List<LocalMusicModel> queryLocalMusicList(){
        String uid = UserPrefs.getInstance().getUserId();
        List<LocalMusicModel> list = new ArrayList<>();
        dbHelper =new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db=null;
        Cursor cursor =null;
        LocalMusicModel downModel= null;
        try {
            if (!tableExists(tableName)){
                Logger.error("数据库表不存在");
                return list;
            }
            Logger.error("数据库表查询1");
            db=DatabaseManager.getInstance().open();
            String where = "json_user = ?";
            // uid is a String passed to String.valueOf(Object), so a null user id is matched as
            // the text "null".
            cursor = db.query(tableName, null, where, new String[]{String.valueOf(uid)}, null, null, null);
            if (cursor != null){
                while (cursor.moveToNext()) {
                    // If a column is absent, getColumnIndex returns -1 and getString throws. The
                    // catch below then ends the loop and the method returns only the rows
                    // collected so far.
                    String json_name = cursor.getString(cursor.getColumnIndex("json_name"));
                    String json_bookId = cursor.getString(cursor.getColumnIndex("json_bookId"));
                    String json_mid = cursor.getString(cursor.getColumnIndex("json_mid"));
                    String json_user = cursor.getString(cursor.getColumnIndex("json_user"));
                    String json_load_status = cursor.getString(cursor.getColumnIndex("json_load_status"));
                    String json_data = cursor.getString(cursor.getColumnIndex("json_data"));
                    String audio_path = cursor.getString(cursor.getColumnIndex("audio_path"));
                    String json_update_status = cursor.getString(cursor.getColumnIndex("json_update_status"));
                    String json_tag = cursor.getString(cursor.getColumnIndex("json_tag"));
                    // Rows without an audio file path are skipped even if their load status
                    // matches.
                    if (!TextUtils.isEmpty(audio_path)&&CommonUtils.isEqualOrBothEmpty(json_load_status,"1")){
                        downModel = new LocalMusicModel();
                        downModel.setJson_booId(json_bookId);
                        downModel.setJson_name(json_name);
                        downModel.setJson_mid(json_mid);
                        downModel.setJson_user(json_user);
                        downModel.setJson_load_status(json_load_status);
                        downModel.setJson_data(json_data);
                        downModel.setAudio_path(audio_path);
                        downModel.setJson_update_status(json_update_status);
                        downModel.setJson_tag(json_tag);
                        list.add(downModel);
                    }
                }
            }

            Logger.error("数据库表查询2");
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db!= null){
                DatabaseManager.getInstance().close();
            }
        }
        return  list;
    }

    /**
     * Looks up rows by tag plus "-" plus user id. Each qualifying row replaces the previous
     * result, so when duplicates exist the last row the cursor yields wins. Returns null when no
     * row qualifies, the table is missing or an error occurs.
     */
    public synchronized LocalMusicModel queryDownloadedData(String tag){
        String uid = UserPrefs.getInstance().getUserId();
        tag = tag + "-" + uid;
        Logger.warn("getDownloadedData  checkFor:"+tag);
        dbHelper =new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db=null;
        Cursor cursor=null;
        LocalMusicModel downModel= null;
        try {

            if (!tableExists(tableName)){
                Logger.error("数据库表不存在");
                Logger.info("getDownloadedData result:"+downModel);
                return downModel;
            }
            Logger.error("数据库表查询1");
            db=DatabaseManager.getInstance().open();
            String where="json_tag = ?";
            cursor = db.query(tableName, null, where, new String[]{tag}, null, null,null, null);
            if (cursor != null){
                while (cursor.moveToNext()) {
                    String json_name = cursor.getString(cursor.getColumnIndex("json_name"));
                    String json_bookId = cursor.getString(cursor.getColumnIndex("json_bookId"));
                    String json_mid = cursor.getString(cursor.getColumnIndex("json_mid"));
                    String json_user = cursor.getString(cursor.getColumnIndex("json_user"));
                    String json_load_status = cursor.getString(cursor.getColumnIndex("json_load_status"));
                    String json_data = cursor.getString(cursor.getColumnIndex("json_data"));
                    String audio_path = cursor.getString(cursor.getColumnIndex("audio_path"));
                    String json_update_status = cursor.getString(cursor.getColumnIndex("json_update_status"));
                    String json_tag = cursor.getString(cursor.getColumnIndex("json_tag"));

                    // Unlike the list query, this does not require audio_path to be set.
                    if (CommonUtils.isEqualOrBothEmpty(json_load_status,"1")){
                        downModel = new LocalMusicModel();
                        downModel.setJson_booId(json_bookId);
                        downModel.setJson_name(json_name);
                        downModel.setJson_mid(json_mid);
                        downModel.setJson_user(json_user);
                        downModel.setJson_load_status(json_load_status);
                        downModel.setJson_data(json_data);
                        downModel.setAudio_path(audio_path);
                        downModel.setJson_update_status(json_update_status);
                        downModel.setJson_tag(json_tag);
                    }
                }
            }else{
                Logger.warn("cursor==null");
            }
            Logger.error("数据库表查询2");
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db!= null){
                DatabaseManager.getInstance().close();
            }
        }
        Logger.info("getDownloadedData result:"+downModel);
        return  downModel;
    }

    /**
     * Creates the table when it is absent. When it already exists, only the presence of
     * json_update_status is checked and logged; the schema is not altered.
     */
    public  void createTable(){
        dbHelper =new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        if (!tableExists(tableName)){
            Logger.error("数据库表创建1");
            SQLiteDatabase db=null;
            try {
                        db=DatabaseManager.getInstance().open();
                        // json_tag has no unique constraint, so one row per tag depends on
                        // saveDownloadData querying before it inserts.
                        db.execSQL("create table if not exists "+tableName +
                                " (_id integer PRIMARY KEY AUTOINCREMENT," +
                                "json_name varchar(100)," +
                                "json_data text," +
                                "audio_path varchar(130)," +
                                "json_bookId varchar(100)," +
                                "json_mid varchar(100)," +
                                "json_user varchar(100)," +
                                "json_load_status varchar(100)," +
                                "json_update_status varchar(100)," +
                                "json_tag varchar(100))");
                Logger.error("数据库表创建2");
            }catch (Exception e){
                e.printStackTrace();
                Logger.error("数据库表创建错误");
            }finally {
                if (db!= null){
                    DatabaseManager.getInstance().close();
                }
            }
        }else {
            boolean haveColumn = columnExists(tableName, "json_update_status");
            Logger.error("数据库表 已存在 haveColumn:"+haveColumn);
        }
    }
    /**
     * Updates the rows whose json_tag matches, or inserts one row if none does. The tag is used
     * exactly as passed, with no user suffix. For queryDownloadedData(t) to find the row, json_tag
     * must already equal t + "-" + the user id.
     */
    public  void saveDownloadData(String json_name,
                                  String json_data,
                                  String audio_path,
                                  String json_bookId,
                                  String json_mid,
                                  String json_user,
                                  String json_load_status,
                                  String json_update_status,
                                  String json_tag){
        String uid = UserPrefs.getInstance().getUserId();
        // the lookup key is the stored json_tag value itself
        String tag = json_tag;
        dbHelper =new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db=null;
        try {

            if (!tableExists(tableName)){
                Logger.error("数据库表不存在");
                return;
            }
            Logger.error("数据库表insertDownloadData");
            db=DatabaseManager.getInstance().open();
            String where = "json_tag = ?";
            Cursor cursor = db.query(tableName, null,
                    where,
                    new String[]{tag}, null, null, null);
            // The count decides the branch: any match, even several duplicates, means all matching
            // rows get the same new values.
            int count = cursor.getCount();
            Logger.error("数据库表更新下载数据=count："+count);
            // The cursor is closed here, before the write, because it is only needed for its row
            // count.
            cursor.close();
            if (count>0){
                ContentValues cv = new ContentValues();
                cv.put("json_name", json_name);
                cv.put("json_data", json_data);
                cv.put("audio_path", audio_path);
                cv.put("json_bookId", json_bookId);
                cv.put("json_mid", json_mid);
                cv.put("json_user", json_user);
                cv.put("json_load_status", json_load_status);
                cv.put("json_update_status", json_update_status);
                cv.put("json_tag", json_tag);

                int update = db.update(tableName,
                        cv,
                        where,
                        new String[]{tag});
                Logger.error("数据库表更新数据="+update);
            }else {
                ContentValues cv = new ContentValues();
                cv.put("json_name", json_name);
                cv.put("json_data", json_data);
                cv.put("audio_path", audio_path);
                cv.put("json_bookId", json_bookId);
                cv.put("json_mid", json_mid);
                cv.put("json_user", json_user);
                cv.put("json_load_status", json_load_status);
                cv.put("json_update_status", json_update_status);
                cv.put("json_tag", json_tag);

                // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed; either
                // value is only logged.
                long insert = db.insert(tableName, null, cv);
                Logger.error("数据库表插入数据="+insert);

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {

            if (db!= null){
                DatabaseManager.getInstance().close();
            }
        }
    }


    /**
     * 判断数据库中是否已经存在某张表
     *
     * @param tableName 表名
     */
    public  boolean tableExists(String tableName) {
        // Starts false, so an empty name or any exception during the query reports the table as
        // missing.
        boolean haveTable = false;
        if (TextUtils.isEmpty(tableName)) {
            Logger.error("数据库表 is null");
            return haveTable;
        }
        dbHelper =new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db=null;
        Cursor cursor = null;
        try {
            db=DatabaseManager.getInstance().open();
            // sqlite_master lists the schema objects. Filtering on type 'table' ignores indexes or
            // views that share the name, and the name is trimmed before binding.
            String table_sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
            cursor = db.rawQuery(table_sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    haveTable = true;
                }
            }
        } catch (Exception e) {
            Logger.error("数据库表检查错误");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db!= null){
                DatabaseManager.getInstance().close();
            }
        }
        return haveTable;
    }


    /**
     * 判断数据库中某表是否存在某列
     * @param tableName 表名
     * @param columnName 列名
     */
    public  boolean columnExists(String tableName, String columnName) {
        // Both names must be non-empty. Unlike tableExists, an absent table is not checked first;
        // the query throws and the catch yields false.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(columnName)) {
            Logger.error("数据库表 is null 或 列名 is null");
            return false;
        }
        boolean haveTable = false;
        dbHelper =new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db=null;
        Cursor cursor = null;
        try {
            db=DatabaseManager.getInstance().open();
            // Limit 0 returns no rows but still gives the cursor the table's column names. The
            // table name is concatenated because SQLite cannot bind identifiers as parameters.
            String table_sql = "select * from " + tableName + " limit 0";
            cursor = db.rawQuery(table_sql, null);
            if (cursor != null) {
                if (cursor.getColumnIndex(columnName) != -1) {
                    haveTable = true;
                }
            }
        } catch (Exception e) {
            Logger.error("数据库表检查错误");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db!= null){
                DatabaseManager.getInstance().close();
            }
        }
        return haveTable;
    }
    /**
     * Changes only json_update_status on rows whose json_tag equals the given tag plus "-" and the
     * user id. If no row matches, the update affects zero rows and nothing is reported.
     */
    public void updateUpdateStatus(String json_tag,
                                   String json_update_status) {
        String uid = UserPrefs.getInstance().getUserId();
        json_tag = json_tag + "-" + uid;
        dbHelper =new DbHelper(context);
        DatabaseManager.initialize(dbHelper);
        SQLiteDatabase db=null;
        try {

            if (!tableExists(tableName)){
                Logger.error("数据库表不存在");
                return;
            }
            db=DatabaseManager.getInstance().open();
            ContentValues cv = new ContentValues();
            cv.put("json_update_status", json_update_status);
            db.update(tableName,
                    cv,
                    "json_tag = ?",
                    new String[]{json_tag});
        }catch (Exception e){
            e.printStackTrace();
        }finally {

            if (db!= null){
                DatabaseManager.getInstance().close();
            }
        }
    }
}
