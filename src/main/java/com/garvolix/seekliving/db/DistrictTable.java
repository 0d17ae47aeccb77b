/*
 * Loads and queries district_data, whose rows carry id, pid, name and code. insertAll bulk-loads a
 * JSON array inside one transaction using raw SQLite statements, creating the table from
 * DistrictEntity's mapping first when it is missing. findDistrictPid lists the rows that share one
 * pid, and deleteAll empties the table. All of this works on DaoTable's DbManager and the
 * SQLiteDatabase beneath it.
 */
package com.garvolix.seekliving.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.moguding_3_0.db.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfoBuilder;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * @ClassName: DistrictTable
 */
public class DistrictTable extends DaoTable {

    public DistrictTable(Context context) {
        super(context);
    }
    /**
     * json数据 写入数据库
     */
    public synchronized void insertAll(JSONArray jsonArray) {
        long beginTime = System.currentTimeMillis();

        // The method is synchronized on this instance, so two calls on the same DistrictTable
        // don't interleave their transactions.
        DbManager dbManager = this.getDbManager();
        SQLiteDatabase db = dbManager.getDatabase();
        try {
            // The raw insert below bypasses xUtils, which would otherwise create the table on
            // first use, so the table is created here from the entity mapping if it does not
            // exist.
            if (!XUtil.tabbleIsExist(dbManager, "district_data")) {
                dbManager.execNonQuery(SqlInfoBuilder.buildCreateTableSqlInfo(dbManager.getTable(DistrictEntity.class)));
            }
            // Raises the SQLite page cache for this connection before the bulk insert.
            db.execSQL("PRAGMA cache_size=12000;");
            // All rows go into one transaction. If any row throws, for example a JSONException
            // from a missing key, the loop stops and setTransactionSuccessful is skipped, so the
            // whole batch is rolled back rather than half written.
            db.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // getString throws when a key is absent, which aborts the whole load as described
                // above.
                String id = object.getString("id");
                String pid = object.getString("pid");
                String name = object.getString("name");
                String code = object.getString("code");
                SQLiteStatement sqLiteStatement = db.compileStatement
                        ("insert into district_data(id,pid,name,code) values (?,?,?,?)");
                sqLiteStatement.bindString(1, id);
                sqLiteStatement.bindString(2, pid);
                sqLiteStatement.bindString(3, name);
                sqLiteStatement.bindString(4, code);
                sqLiteStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; the shared database
            // stays open for the manager's other users.
            db.endTransaction();
        }
        // Prints the elapsed milliseconds to standard output.
        long endTime = System.currentTimeMillis();
        long costTime = endTime - beginTime;
        System.out.println("DistrictTable insearAll时间" + Long.toString(costTime));
    }

    /**
     * Always returns a list, never null; it is empty when nothing matches or the query throws.
     */
    public ArrayList<DistrictEntity> findDistrictPid(String pid) {
        ArrayList<DistrictEntity> list = new ArrayList<>();
        List<DistrictEntity> ceList = null;
        try {
            ceList = getDbManager().selector(DistrictEntity.class).where(WhereBuilder.b("pid", "=", pid)).findAll();
            if (ceList != null) {
                list.addAll(ceList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteAll() {
        try {
            // delete with only the class and no condition removes every row in district_data.
            getDbManager().delete(DistrictEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
