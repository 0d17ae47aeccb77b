/*
 * Keeps college rows in college_table. Single-row operations and queries go through an ORMLite DAO
 * created once in the constructor. The bulk insert opens its own helper and writable database,
 * inserts with compiled SQLite statements and closes both when done. Every method catches SQL
 * errors, prints or logs them, and reports failure as false or null instead of throwing.
 */
package com.garvolix.seekliving.db.college;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;
import com.garvolix.seekliving.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class CollegeTable extends DefaultTable<CollegeModel> {
    /**
     * Keyed by Long; assigned only in the constructor and left null if getDao throws.
     */
    private Dao<CollegeModel, Long> dao;
    private Context context;
    public CollegeTable(Context context) {
        super(context);
        this.context = context;
        try {
        	// The helper is used only to obtain the DAO and is not kept.
        	DatabaseHelper databaseHelper = new DatabaseHelper(context);
            dao = databaseHelper.getDao(CollegeModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    } 

    @Override
    public void insertAll(List<CollegeModel> modelList) {
		long start = System.currentTimeMillis();
    	DatabaseHelper databaseHelper = new DatabaseHelper(context);
    	SQLiteDatabase db = databaseHelper.getWritableDatabase();
    	// Enlarges the SQLite page cache on this connection before the bulk insert.
    	db.execSQL("PRAGMA cache_size=12000;");
        // All rows share one transaction: if every insert succeeds, setTransactionSuccessful marks
        // it for commit; if an SQLException skips that call, endTransaction rolls back all rows
        // inserted so far.
        db.beginTransaction();
        try {
        	for(int i = 0; i < modelList.size(); i++){
        		CollegeModel collegeModel = modelList.get(i);
        		StringBuilder sql = new StringBuilder();
                sql.append("insert into college_table(");
                sql.append("uuid,provinceId,cityId,province,location,college,sort");
                sql.append(") values (?,?,?,?,?,?,?)");
                // The statement is compiled again for each row, and values go in as bound
                // parameters rather than SQL text.
                SQLiteStatement sqlListStatment = db.compileStatement(sql.toString());
                // Each value passes through String.valueOf, so numbers are bound as text and a
                // null object field becomes the text null.
                sqlListStatment.bindString(1, String.valueOf(collegeModel.getUuid()));
                sqlListStatment.bindString(2, String.valueOf(collegeModel.getProvinceId()));
                sqlListStatment.bindString(3, String.valueOf(collegeModel.getCityId()));
                sqlListStatment.bindString(4, String.valueOf(collegeModel.getProvince()));
                sqlListStatment.bindString(5, String.valueOf(collegeModel.getLocation()));
                sqlListStatment.bindString(6, String.valueOf(collegeModel.getCollege()));
                sqlListStatment.bindString(7, String.valueOf(collegeModel.getSort()));
				sqlListStatment.executeInsert();
        	}
			db.setTransactionSuccessful();
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        } finally {
        	// Runs after success or failure: it ends the transaction, then closes this database
        	// and its helper, not the helper behind the DAO.
        	db.endTransaction();
        	db.close();
        	databaseHelper.close();
        }
		long end = System.currentTimeMillis();
		long time = end - start;
	
		// Prints the elapsed milliseconds for the whole bulk insert.
		System.out.println("CollegeTable insearAll时间"+Long.toString(time));
    }
    
    @Override
    public boolean insert(CollegeModel model) {
        try {
            // create returns the number of rows written, so any value above zero counts as
            // success.
            int status = dao.create(model);
            if (status > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean update(CollegeModel model) {
        try {
            int status = dao.update(model);
            if (status > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean delete(CollegeModel model) {
        try {
            int status = dao.delete(model);
            if (status > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteAll() {
        try {
            // With no where clause the builder deletes every row; the result is false both on
            // error and when the table was already empty.
            DeleteBuilder<CollegeModel, Long> deleteBuilder = dao.deleteBuilder();
            int status = deleteBuilder.delete();
            if (status > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each non-empty id deletes the rows matching it. When both are given, status keeps only the
     * cityId count, so the result can be false even though the provinceId delete removed rows;
     * with both empty it is false.
     */
    public boolean deleteAllByParam(String provinceId, String cityId) {
        try {
            List<CollegeModel> models;
            int status = 0;
            if (!StringUtils.isEmpty(provinceId)) {
                models = dao.queryBuilder().where().eq("provinceId", provinceId).query();
                status = dao.delete(models);
            }
            if (!StringUtils.isEmpty(cityId)) {
                models = dao.queryBuilder().where().eq("cityId", cityId).query();
                status = dao.delete(models);
            }
            if (status > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the rows whose provinceId equals the argument, an empty list when none match, or
     * null if the query throws.
     */
    public List<CollegeModel> queryCollegeByProvinceId(String provinceId){
    	List<CollegeModel> list=null;
		try {
			list = dao.query(dao.queryBuilder().where().eq("provinceId", provinceId).prepare());
		} catch (Exception e) {
			Log.d("queryCollegeByProvinceId",e.toString());
		}
		return list;
    }
}
