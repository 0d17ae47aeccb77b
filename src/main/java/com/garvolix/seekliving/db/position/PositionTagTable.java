/*
 * Stores position tag rows. Single-row insert, update and delete go through an ORMLite DAO, while
 * insertAll writes a whole list with raw SQL inside one SQLite transaction on a freshly opened
 * writable database. deleteAll empties the table, and queryDistrictsByParentId returns the rows
 * under one parent label. The context is kept so insertAll can open its own DatabaseHelper.
 * Failures are printed or logged and reported as false or null.
 */
package com.garvolix.seekliving.db.position;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 职位版块数据库表
 */
public class PositionTagTable extends DefaultTable<PositionTagModel> {

    /**
     * Long-keyed DAO. It stays null if getDao throws in the constructor.
     */
    private Dao<PositionTagModel, Long> dao;
    private Context context;

    public PositionTagTable(Context context) {
        super(context);
        this.context = context;
        try {
            dao = new DatabaseHelper(context).getDao(PositionTagModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the models in list order within one transaction. If an android.database.SQLException
     * is caught, setTransactionSuccessful is skipped and endTransaction rolls back the whole
     * batch. The database and helper are closed in finally, and the elapsed milliseconds are
     * printed to standard output.
     */
    @Override
    public void insertAll(List<PositionTagModel> positionTagModellist) {
        long startTime = System.currentTimeMillis();// 程序开始记录时间
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "";
        String sql1 = "PRAGMA cache_size=12000;";
        db.execSQL(sql1);
        db.beginTransaction();
        try {
            for (int i = 0; i < positionTagModellist.size(); i++) {
                String labelID;
                String labelLevel;
                String labelName;
                String labelParentID;
                PositionTagModel positionTagModel = positionTagModellist.get(i);
                labelID = positionTagModel.getLabelID();
                labelLevel = positionTagModel.getLabelLevel();
                labelName = positionTagModel.getLabelName();
                labelParentID = positionTagModel.getLabelParentID();

                sql = "insert into PositionTagModel(labelID,labelLevel,labelName,labelParentID) values (?,?,?,?)";
                SQLiteStatement sqlListStatment = db.compileStatement(sql);
                // String.valueOf turns a null field into the text "null", so bindString never
                // receives null.
                sqlListStatment.bindString(1, String.valueOf(labelID));
                sqlListStatment.bindString(2, String.valueOf(labelLevel));
                sqlListStatment.bindString(3, String.valueOf(labelName));
                sqlListStatment.bindString(4, String.valueOf(labelParentID));
                sqlListStatment.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
            helper.close();
        }
        long endTime = System.currentTimeMillis();// 程序结束记录时间
        long durationTime = endTime - startTime;
        System.out.println("PositionTagTable insearAll时间" + Long.toString(durationTime));

    }

    @Override
    public boolean insert(PositionTagModel model) {
        try {
            int result = dao.create(model);
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean update(PositionTagModel model) {
        try {
            int result = dao.update(model);
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean delete(PositionTagModel model) {
        try {
            int result = dao.delete(model);
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes with no WHERE clause, which removes every row. Returns false when the table was
     * already empty, because zero rows were deleted.
     */
    @Override
    public boolean deleteAll() {
        try {
            int result = dao.deleteBuilder().delete();
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Equality match on labelParentID. Any exception, not only SQLException, is logged at debug
     * level and yields null.
     */
    public List<PositionTagModel> queryDistrictsByParentId(String parentId) {
        List<PositionTagModel> resultModelList = null;
        try {
            resultModelList = dao.query(dao.queryBuilder().where().eq("labelParentID", parentId).prepare());
        } catch (Exception e) {
            Log.d("queryDistrictsByParentId", e.toString());
        }
        return resultModelList;
    }
}
