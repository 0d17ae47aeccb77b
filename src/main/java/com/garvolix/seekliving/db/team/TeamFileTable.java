/*
 * Wraps an ORMLite DAO for team file rows keyed by fileID. It supports create, update and delete
 * by model, an upsert that checks the id first, a delete of every row, and a full listing ordered
 * by fileTime descending. Errors are printed and returned as false or null.
 */
package com.garvolix.seekliving.db.team;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/** 团队文件数据库表 **/
public class TeamFileTable extends DefaultTable<TeamFileModel> {
    private Dao<TeamFileModel, String> dao;

    public TeamFileTable(Context context) {
        super(context);
        try {
            dao = new DatabaseHelper(context).getDao(TeamFileModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insert(TeamFileModel model) {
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

    /**
     * An existing fileID means update, otherwise create. A lookup error also returns null and so
     * leads to insert.
     */
    @Override
    public boolean insertOrUpdate(TeamFileModel model) {
        boolean ret = false;
        TeamFileModel fileModel = queryById(model.getFileID());
        if (fileModel != null) {
            ret = update(model);
        } else {
            ret = insert(model);
        }
        return ret;
    }

    @Override
    public boolean update(TeamFileModel model) {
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
    public boolean delete(TeamFileModel model) {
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
     * Loads every row with queryByAll and deletes that collection. The count covers only the rows
     * that query returned, and the result is true when at least one was removed.
     */
    @Override
    public boolean deleteAll() {
        try {
            int result = dao.delete(queryByAll());
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public TeamFileModel queryById(String id) {
        TeamFileModel resultModel = null;
        try {
            resultModel = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultModel;
    }

    @Override
    public List<TeamFileModel> queryByAll() {
        List<TeamFileModel> resultModelList = null;
        try {
            // fileTime is a String column, so the descending order compares text. Latest-first
            // holds only when the stored format sorts that way.
            QueryBuilder<TeamFileModel, String> queryBuilder = dao.queryBuilder().orderBy("fileTime", false);
            resultModelList = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultModelList;
    }

}
