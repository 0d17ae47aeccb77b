/*
 * Holds the single xUtils configuration for the app's database file, plus the listeners that run
 * on open and on version change. getDaoConfig builds the config on its first call and returns the
 * same object afterwards, and DaoTable passes it to x.getDb. On open, write-ahead logging is
 * turned on. On upgrade, a fixed set of tables is dropped if present and two missing columns are
 * added, using the two static sqlite_master checks below.
 */
package com.garvolix.seekliving.db;

import android.database.Cursor;

import com.garvolix.seekliving.dataobject.Notice;
import com.garvolix.seekliving.util.LogUtils;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public class XUtil extends DbManager.DaoConfig {

    static DbManager.DaoConfig daoConfig;

    private static final String DATABASE_NAME = "moguding.db";
    /**
     * Changing this number makes xUtils call DBUpgradeListener.onUpgrade the next time an existing
     * database is opened.
     */
    private static final int DATABASE_VERSION = 9;

    public static DbManager.DaoConfig getDaoConfig() {
        // Built lazily. Later calls return the same instance, so the name, version and listeners
        // are fixed for the life of the process.
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig().setDbName(DATABASE_NAME).setDbVersion(DATABASE_VERSION).setAllowTransaction(true).setDbOpenListener(new DBOpenListener()).setDbUpgradeListener(new DBUpgradeListener());
        }
        return daoConfig;
    }

    public static class DBOpenListener implements DbManager.DbOpenListener {
        @Override
        public void onDbOpened(DbManager db) {
            db.getDatabase().enableWriteAheadLogging();
        }
    }

    public static class DBUpgradeListener implements DbManager.DbUpgradeListener {

        @Override
        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
            // These drops run on every upgrade whatever oldVersion is, so any data in these tables
            // is removed each time the version changes.
            try {
                if (tabbleIsExist(db, "chating_message_data")) {
                    db.execNonQuery("DROP TABLE chating_message_data");
                }
                if (tabbleIsExist(db, "message_item_data")) {
                    db.execNonQuery("DROP TABLE message_item_data");
                }
                if (tabbleIsExist(db, "student_db_data")) {
                    db.execNonQuery("DROP TABLE student_db_data");
                }
                if (tabbleIsExist(db, "post_data")) {
                    db.execNonQuery("DROP TABLE post_data");
                }
                if (tabbleIsExist(db, "card_data")) {
                    db.execNonQuery("DROP TABLE card_data");
                }
                if (tabbleIsExist(db, "student_info_data")) {
                    db.execNonQuery("DROP TABLE student_info_data");
                }
                // Checks the stored notice table for isNew; any DbException stops the
                // remaining steps, which are only logged.
                TableEntity<Notice> mTableInfo = db.getTable(Notice.class);
                if (tabbleIsExist(db, mTableInfo.getName()) && !checkColumnExists(db, mTableInfo.getName(), "isNew")) {
                    db.addColumn(Notice.class, "isNew");
                }
                // Gives AppConfigEntity's dataName field a column to map to when the existing
                // table lacks one.
                if (!checkColumnExists(db, "app_config_data", "dataName")) {
                    db.addColumn(AppConfigEntity.class, "dataName");
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数据库表是否存在
     */
    public static boolean tabbleIsExist(DbManager db, String tabName) {
        boolean result = false;
        // A null name returns false, and any query error is also swallowed and reported as false.
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = db.getDatabase().rawQuery(sql, new String[]{tabName.trim()});
            // count(*) always yields exactly one row, so the test is on whether its value is above
            // zero.
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean checkColumnExists(DbManager db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // 表的建表语句中包含该列名即视为存在
            cursor = db.getDatabase().rawQuery("select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tableName, "%" + columnName + "%"});
            // Any returned row means the CREATE statement contains the name as a substring, so
            // checking isNew would also accept a column named isNewFlag. SQLite's LIKE also
            // ignores ASCII case.
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }

        } catch (Exception e) {
            LogUtils.e(XUtil.class.getSimpleName(), "checkColumnExists2..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
