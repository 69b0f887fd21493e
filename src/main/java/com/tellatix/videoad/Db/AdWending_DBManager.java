/*
 * Keeps one writable database connection behind a lazily created singleton and turns game list
 * objects into rows and back. addGameData replaces the category and item tables with a downloaded
 * group list. queryAdWdGameGroupInfos reads each category back and splits its items into display
 * rows of at most three. addUsedGame records a clicked item in USEDGAME, keeping at most one row
 * per mid. queryAdWdGameGroupInfos_UsedGame builds a single "常用" group from up to four of the
 * newest used items that still exist in GAMECHILD, and it deletes used rows whose mid has
 * disappeared. Each method catches its own exceptions, logs and reports them, and returns an empty
 * list, false or null instead of throwing.
 */
package com.tellatix.videoad.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class AdWending_DBManager {

    /**
     * Shared by all callers. isChildAre and queryAdWdGameGroupInfos also reach the database
     * through this static field rather than through this.
     */
    static AdWending_DBManager dbManager = null;
    private AdWending_DBHelper dbHelper = null;
    /**
     * Opened once in the constructor. The delete methods and AllData_SqlData reopen it when it is
     * null or closed. The add and query methods only check isOpen(): if db is null that call
     * throws a NullPointerException, which their catch blocks absorb.
     */
    private SQLiteDatabase db;

    /**
     * If opening fails, the error is reported and the instance is still built, with db left null.
     */
    private AdWending_DBManager(Context context) {
        try {
            dbHelper = new AdWending_DBHelper(context);
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static AdWending_DBManager getInstance(Context context) {
        if (dbManager == null) {
            dbManager = new AdWending_DBManager(context);
        }
        return dbManager;
    }

    /**
     * 将游戏列表数据存进数据库
     * 将主数据 存入类型表
     * 将子数据 存入游标表
     */
    public boolean addGameData(List<AdWdGameGroupInfo> list) {
        AdLogger.logInfo("开始循环存入数据库");
        boolean sucess = true;
        try {
            deleteGameType();
            deleteGameChild();
            // Groups are inserted in list order, and this becomes the row order in which
            // queryAdWdGameGroupInfos reads categories back.
            for (int i = 0; i < list.size(); i++) {
                AdWdGameGroupInfo adWdGameGroupInfo = list.get(i);
                //存入类型表
                addGameType(adWdGameGroupInfo.getTitle());
                //存入游标表
                addGameChild(adWdGameGroupInfo.getAdWdGameItemInfos(), adWdGameGroupInfo.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
            sucess = false;
        }
        return sucess;
    }

    /**
     * 将分类的字符串数据存进数据库
     */
    public void addGameType(String type) {
        try {
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("type", type);
                db.insert("GAMETYPE", null, values);
                AdLogger.logInfo(type + " : 已经存入");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo(type + " : 存入失败，报错");
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }


    /**
     * 将游标数据存进数据库
     */
    public void addGameChild(List<AdWdGameItemInfo> adWdGameItemInfos, String type) {
        try {
            if (db.isOpen()) {
                AdLogger.logInfo("addGameChild  type :" + type);
                AdLogger.logInfo("addGameChild  大小 :" + adWdGameItemInfos.size());
                for (int i = 0; i < adWdGameItemInfos.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("type", type);
                    values.put("mid", adWdGameItemInfos.get(i).getId());
                    values.put("name", adWdGameItemInfos.get(i).getName());
                    values.put("url", adWdGameItemInfos.get(i).getUrl());
                    values.put("icon1", adWdGameItemInfos.get(i).getIcon1());
                    values.put("icon2", adWdGameItemInfos.get(i).getIcon2());
                    values.put("icon", adWdGameItemInfos.get(i).getIcon());
                    values.put("iconsquare", adWdGameItemInfos.get(i).getIconsquare());
                    values.put("usercount", adWdGameItemInfos.get(i).getUsercount());
                    values.put("gamecount", adWdGameItemInfos.get(i).getGamecount());
                    values.put("isheng", adWdGameItemInfos.get(i).getIsheng());
                    db.insert("GAMECHILD", null, values);
                    AdLogger.logInfo(adWdGameItemInfos.get(i).getName() + " : 已经存入");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("addGameChild : 存入失败，报错");
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }


    /**
     * 添加用户点击的数据 到常用数据库
     */
    public boolean addUsedGame(AdWdGameItemInfo adWdGameItemInfo) {
        boolean sucess = false;
        try {
            if (db.isOpen()) {
                if (isChildAre("USEDGAME", adWdGameItemInfo.getId())) {//如果存在
                    AdLogger.logInfo(adWdGameItemInfo.getName() + " : 已经存在，删除旧的 重新添加");
                    deleteUsedItem(adWdGameItemInfo.getId());//删除旧的
                }
                ContentValues values = new ContentValues();
                values.put("type", "常用");
                values.put("mid", adWdGameItemInfo.getId());
                values.put("name", adWdGameItemInfo.getName());
                values.put("url", adWdGameItemInfo.getUrl());
                values.put("icon1", adWdGameItemInfo.getIcon1());
                values.put("icon2", adWdGameItemInfo.getIcon2());
                values.put("icon", adWdGameItemInfo.getIcon());
                values.put("iconsquare", adWdGameItemInfo.getIconsquare());
                values.put("usercount", adWdGameItemInfo.getUsercount());
                values.put("gamecount", adWdGameItemInfo.getGamecount());
                values.put("isheng", adWdGameItemInfo.getIsheng());
                // Stored as epoch milliseconds; the query methods shown order by id, not by this
                // value.
                values.put("time", System.currentTimeMillis());
                db.insert("USEDGAME", null, values);
                AdLogger.logInfo(adWdGameItemInfo.getName() + " : 已经存入");
                sucess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("addGameChild : 存入失败，报错");
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
        return sucess;
    }


    /**
     * 将游戏列表数据数据从数据库取出来
     * 返回常用游戏项目
     */
    public List<AdWdGameGroupInfo> queryAdWdGameGroupInfos_UsedGame() {
        AdLogger.logInfo("开始查询数据 queryAdWdGameGroupInfos_UsedGame");
        List<AdWdGameGroupInfo> adwdinfoLlist = new ArrayList<>();
        try {
            if (db.isOpen()) {
                AdWdGameGroupInfo adWdGameGroupInfo = new AdWdGameGroupInfo();
                adWdGameGroupInfo.setState(2);//常用游戏样式
                adWdGameGroupInfo.setTitle("常用");
                adWdGameGroupInfo.setAdWdGameItemInfos(queryAdWdGameItemInfos_Used());
                // Returning here, rather than adding an empty group, lets callers test for no
                // recent games with isEmpty().
                if (adWdGameGroupInfo.getAdWdGameItemInfos().size() == 0) {//没有 常用游戏
                    return adwdinfoLlist;//空的直接返回
                } else {
                    adwdinfoLlist.add(adWdGameGroupInfo);//添加进来
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("queryAdWdGameGroupInfos : 查询错误");
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
        AdLogger.logInfo("queryAdWdGameGroupInfos : 查询结束");
        return adwdinfoLlist;
    }

    /**
     * 将游戏列表数据数据从数据库取出来
     * 不包含常用，每组最多3个游标
     */
    public List<AdWdGameGroupInfo> queryAdWdGameGroupInfos() {
        AdLogger.logInfo("开始查询数据 queryAdWdGameGroupInfos");
        List<AdWdGameGroupInfo> adWdGameGroupInfos = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (db.isOpen()) {
                //先调用分类的数据表
                cursor = dbManager.AllData_SqlData("select * from GAMETYPE");
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        AdLogger.logInfo("type : " + type);

                        List<AdWdGameItemInfo> adWdGameItemInfos = queryAdWdGameItemInfos(type);//查询分类下的游标
                        int count = adWdGameItemInfos.size();//总大小
                        int size;
                        // Integer ceiling division by 3. Example: 6 items give 2 rows and 5 items
                        // give 2 rows.
                        if (adWdGameItemInfos.size() % 3 != 0) {
                            size = adWdGameItemInfos.size() / 3 + 1;
                        } else {
                            size = adWdGameItemInfos.size() / 3;
                        }

                        for (int i = 0; i < size; i++) {//循环 行数
                            AdWdGameGroupInfo adWdGameGroupInfo = new AdWdGameGroupInfo();//分类数据
                            adWdGameGroupInfo.setTitle(type);//设置分类 名字
                            if (i == 0) {
                                adWdGameGroupInfo.setVisTitle(true);//只有第一行显示标题
                            } else {
                                adWdGameGroupInfo.setVisTitle(false);
                            }
                            List<AdWdGameItemInfo> itemlist = new ArrayList<>();
                            // The j < count check keeps the last row short instead of reading past
                            // the end. Example: with 7 items and i = 2, only j = 6 is added.
                            for (int j = i * 3; j < (i + 1) * 3; j++) {//按照行数 取3个
                                if (j < count) {//防止超越总数
                                    itemlist.add(adWdGameItemInfos.get(j));
                                }
                            }
                            if (itemlist.size() == 0) {
                                break;//游标大小等于0就结束该循环
                            }
                            adWdGameGroupInfo.setAdWdGameItemInfos(itemlist);
                            adWdGameGroupInfos.add(adWdGameGroupInfo);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("queryAdWdGameGroupInfos : 查询错误");
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        AdLogger.logInfo("queryAdWdGameGroupInfos : 查询结束");
        return adWdGameGroupInfos;
    }

    /**
     * 通过分类 查询游标
     * 如果傳入 空字符串 将查询游标中所有内容
     */
    public List<AdWdGameItemInfo> queryAdWdGameItemInfos(String type) {
        List<AdWdGameItemInfo> adWdGameItemInfos = new ArrayList<>();
        Cursor cursor = null;

        try {
            if (db.isOpen()) {
                AdLogger.logInfo("queryAdWdGameItemInfos :传入的type + " + type);
                if (type.equals("")) {
                    cursor = db.query("GAMECHILD", null, null, null, null, null, null);
                } else {
                    // The type is bound as a parameter, so category titles containing quotes still
                    // match.
                    cursor = db.query("GAMECHILD", null, "type=?", new String[]{type}, null, null, null);
                }
                AdLogger.logInfo("queryAdWdGameItemInfos :游标的数量 + " + cursor.getCount());
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        AdWdGameItemInfo adWdGameItemInfo = new AdWdGameItemInfo();
                        // mid is stored as text and read with getInt, which relies on SQLite
                        // converting numeric text.
                        adWdGameItemInfo.setId(cursor.getInt(cursor.getColumnIndex("mid")));
                        adWdGameItemInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                        adWdGameItemInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                        adWdGameItemInfo.setIcon1(cursor.getString(cursor.getColumnIndex("icon1")));
                        adWdGameItemInfo.setIcon2(cursor.getString(cursor.getColumnIndex("icon2")));
                        adWdGameItemInfo.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                        adWdGameItemInfo.setIconsquare(cursor.getString(cursor.getColumnIndex("iconsquare")));
                        // usercount is read as a long, and gamecount and isheng as ints, all from
                        // text columns.
                        adWdGameItemInfo.setUsercount(cursor.getLong(cursor.getColumnIndex("usercount")));
                        adWdGameItemInfo.setGamecount(cursor.getInt(cursor.getColumnIndex("gamecount")));
                        adWdGameItemInfo.setIsheng(cursor.getInt(cursor.getColumnIndex("isheng")));
                        AdLogger.logInfo("adWdGameItemInfos : 查询成功 + " + adWdGameItemInfo.getName());
                        adWdGameItemInfos.add(adWdGameItemInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("queryAdWdGameItemInfos : 查询错误 + " + type);
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return adWdGameItemInfos;
    }


    /**
     * 常用表专用查询 最多返回4个
     */
    public List<AdWdGameItemInfo> queryAdWdGameItemInfos_Used() {
        List<AdWdGameItemInfo> adWdGameItemInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.query("USEDGAME", null, null, null, null, null, "id desc");
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        //则要对常用表进行 list表存在性判断
                        int id = cursor.getInt(cursor.getColumnIndex("mid"));
                        // The limit is checked only for rows that pass the existence check, so
                        // rows with missing mids are still deleted until four valid items are
                        // collected.
                        if (isChildAre("GAMECHILD", id)) {//有这个mid ，可以显示常用
                            if (adWdGameItemInfos.size() >= 4) {//已有4个
                                break;
                            }
                            AdWdGameItemInfo adWdGameItemInfo = new AdWdGameItemInfo();
                            adWdGameItemInfo.setId(cursor.getInt(cursor.getColumnIndex("mid")));
                            adWdGameItemInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                            adWdGameItemInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                            adWdGameItemInfo.setIcon1(cursor.getString(cursor.getColumnIndex("icon1")));
                            adWdGameItemInfo.setIcon2(cursor.getString(cursor.getColumnIndex("icon2")));
                            adWdGameItemInfo.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                            adWdGameItemInfo.setIconsquare(cursor.getString(cursor.getColumnIndex("iconsquare")));
                            adWdGameItemInfo.setUsercount(cursor.getLong(cursor.getColumnIndex("usercount")));
                            adWdGameItemInfo.setGamecount(cursor.getInt(cursor.getColumnIndex("gamecount")));
                            adWdGameItemInfo.setIsheng(cursor.getInt(cursor.getColumnIndex("isheng")));
                            adWdGameItemInfos.add(adWdGameItemInfo);
                        } else {//如果常用表 这里没这个mid
                            // Deletes the row while the cursor over the same table is still open.
                            // The cursor was already filled by getCount(), so the scan continues
                            // over the rows it read.
                            deleteUsedItem(id);//删除常用表对应项
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("queryAdWdGameItemInfos_Used : 查询错误 + " + "常用");
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adWdGameItemInfos;
    }


    /**
     * 查询当前表 指定元素是否存在
     */

    public boolean isChildAre(String tableName, int mid) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            // The table name is inserted into the SQL as given; callers in this class pass only
            // "USEDGAME" or "GAMECHILD".
            cursor = dbManager.AllData_SqlData("select * from " + tableName + " where mid=" + "'" + mid + "'");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (name != null) {//看是否有 name值
                        exists = true;
                        AdLogger.logInfo("isChildAre 元素存在 mid=" + mid);
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * 删除 常用表的指定元素 mid
     */

    public void deleteUsedItem(int mid) {
        AdLogger.logInfo("deleteUsedItem 删除元素 mid=" + mid);
        try {
            if (db.isOpen()) {
                db.delete("USEDGAME", "mid=" + mid, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("deleteUsedItem 删除错误 mid=" + mid);
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 删除类型表
     */
    public void deleteGameType() {
        try {
            if (db == null ||!db.isOpen()) {
                db = dbHelper.getWritableDatabase();
            }
            db.execSQL("delete from GAMETYPE");
            AdLogger.logInfo("删除gametype 表 成功");
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("删除gametype 表 失败");
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 删除游标表
     */
    public void deleteGameChild() {
        // The reopen is outside the try, so a failure to open the database propagates to the
        // caller. addGameData catches it.
        if (db == null || !db.isOpen()) {
            db = dbHelper.getWritableDatabase();
        }
        try {
            db.execSQL("delete from GAMECHILD");
            AdLogger.logInfo("删除gamechild 表 成功");
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logInfo("删除gamechild 表 失败");
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 执行查询语句
     */
    public Cursor AllData_SqlData(String sql) {
        Cursor cursor = null;
        try {
            if (db == null || !db.isOpen()) {
                db = dbHelper.getWritableDatabase();
            }
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
        return cursor;
    }
}
