/*
 * Defines the app's local SQLite database with three tables: category titles, game items tagged
 * with their category, and a recently used game list with a timestamp column. onCreate builds all
 * three tables on a fresh install. Any version change instead runs onUpgrade, which drops and
 * recreates every table, so all stored rows are lost, and it also resets a stored "gameVersion"
 * value to -1. Failures are printed and sent through HttpUtils.sendErrorLog rather than thrown.
 */
package com.tellatix.videoad.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;

public class AdWending_DBHelper extends SQLiteOpenHelper {


    /**
     * Database file name passed to SQLiteOpenHelper; changing it opens a separate, empty database.
     */
    private static String name = "adwending.db";

    /**
     * Raising this number makes existing installs run onUpgrade, which wipes the data in every
     * table.
     */
    private static int version = 4;

    /**
     * One row per category title. An integer primary key is an alias of SQLite's rowid, so inserts
     * that leave id out get one assigned.
     */
    private final String GAME_TYPE_TAB = "create table if not exists GAMETYPE(" +
            "id integer primary key," +
            "type text)";


    /**
     * Item rows belong to a category only by holding the same text in the type column; there is no
     * foreign key. The count and flag columns are text, and the manager reads them back as
     * numbers.
     */
    private final String GAME_CHILD_TAB = "create table if not exists GAMECHILD(" +
            "id integer primary key," +
            "mid text," +
            "name text," +
            "url text," +
            "type text," +
            "icon1 text," +
            "icon2 text," +
            "icon text," +
            "iconsquare text," +
            "gamecount text," +
            "isheng text," +
            "usercount text)";

    /**
     * Same item columns as GAMECHILD plus time, for games the user opened.
     */
    private final String USED_GAME_TAB = "create table if not exists USEDGAME(" +
            "id integer primary key," +
            "mid text," +
            "name text," +
            "url text," +
            "type text," +
            "icon1 text," +
            "icon2 text," +
            "icon text," +
            "iconsquare text," +
            "usercount text," +
            "gamecount text," +
            "isheng text," +
            "time text)";

    public AdWending_DBHelper(Context context) {
        // A null cursor factory makes queries return default cursors.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(GAME_TYPE_TAB);//创建 类型表
            sqLiteDatabase.execSQL(GAME_CHILD_TAB);//创建 游标表
            sqLiteDatabase.execSQL(USED_GAME_TAB);//创建 常用表
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The old and new version numbers are not read, so every upgrade path gets the same full
        // drop and rebuild.
        try {
            // Reset before the tables are dropped, so the stored value is -1 even if a later step
            // throws.
            DeviceUtil.putInt("gameVersion", -1);//重置游戏列表版本
            AdLogger.logInfo("数据库升级");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS GAMETYPE");
            sqLiteDatabase.execSQL(GAME_TYPE_TAB);//创建 类型表

            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS GAMECHILD");
            sqLiteDatabase.execSQL(GAME_CHILD_TAB);//创建 游标表


            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS USEDGAME");
            sqLiteDatabase.execSQL(USED_GAME_TAB);//创建 常用表

            AdLogger.logInfo("数据库升级成功");
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }
}
