/*
 * Builds and caches the xUtils DaoConfig for moguding.db. It attaches an open listener that
 * enables write-ahead logging, and an upgrade listener that drops two tables and adds a memberId
 * column. The upgrade relies on the two static probes, which query sqlite_master with bound
 * arguments.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import android.database.Cursor;

import com.garvolix.seekliving.util.LogUtils;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.ex.DbException;

public class XUtil extends DbManager.DaoConfig {
    private static final String DATABASE_NAME = "moguding.db";
    // 升级，记得更改版本号
    private static final int DATABASE_VERSION = 3;

    static DbManager.DaoConfig daoConfig = null;

    /**
     * Builds the config on the first call and returns the same cached instance on every later
     * call, so the name, version and listeners are fixed once it is created.
     */
    public static DbManager.DaoConfig getDaoConfig(){
        if(daoConfig == null){
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(DATABASE_NAME)
                    .setDbVersion(DATABASE_VERSION)
                    .setAllowTransaction(true)
                    .setDbOpenListener(new DBOpenListener() )
                    .setDbUpgradeListener(new DBUpgradeListener());

        }

        return daoConfig;
    }

    public static class DBUpgradeListener implements DbManager.DbUpgradeListener {

        @Override
        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
            try {

                if (tabbleIsExist(db, "attendance_clock_data")) {
                    db.execNonQuery("DROP TABLE attendance_clock_data");
                }
                if (tabbleIsExist(db, "form_mata_data")) {
                    db.execNonQuery("DROP TABLE form_mata_data");
                }

                // The probe reads the schema of attendance_sign_data, while addColumn targets the
                // table mapped by AttendanceClockDbEntity.
                if (checkColumnExists(db,
                        "attendance_sign_data", "memberId") == false) {

                    db.addColumn(AttendanceClockDbEntity.class,
                            "memberId");// 表里字段增加
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static class DBOpenListener implements DbManager.DbOpenListener {
        @Override
        public void onDbOpened(DbManager db) {
            // Write-ahead logging lets reads run while a write is in progress, and it is switched
            // on at each open.
            db.getDatabase().enableWriteAheadLogging();
        }
    }

    /**
     * 判断表是否存在 true存在 false不存在
     */
    public static boolean tabbleIsExist(DbManager db, String tableName) {
        // Counts the sqlite_master rows of type table with exactly the trimmed name. A null name,
        // or any exception, yields false.
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        try {
            StringBuilder sb = new StringBuilder(
                    "select count(*) as c from sqlite_master ").append(
                    "where type ='table' and name = ?");
            SqlInfo sqlInfo = new SqlInfo(sb.toString());
            sqlInfo.addBindArg(new KeyValue("name", tableName.trim()));
            Cursor cursor = db.execQuery(sqlInfo);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 判断表字段是否存在 true存在 false不存在
     */
    public static boolean checkColumnExists(
            DbManager db, String tableName, String columnName
    ) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // The pattern is %columnName%, a substring test on the stored CREATE statement. Any
            // occurrence counts as present, including one inside a longer name such as memberIdx.
            StringBuilder sb = new StringBuilder("select * from sqlite_master")
                    .append(" where name = ?")
                    .append(" and sql like ?");
            SqlInfo sqlInfo = new SqlInfo(sb.toString());
            sqlInfo.addBindArg(new KeyValue("name", tableName));
            sqlInfo.addBindArg(new KeyValue("sql", "%" + columnName + "%"));
            cursor = db.execQuery(sqlInfo);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(XUtil.class.getSimpleName(), "checkColumnExists2..." + e.getMessage());
        } finally {
            // Closing in finally releases the cursor whether the query matched, found nothing or
            // threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
