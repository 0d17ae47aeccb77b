/*
 * Builds the per-row operations on the Dao opened by OrmTable: bulk insert, insert-or-update,
 * update, delete, lookup by id and a full listing. Each method catches SQLException, prints it and
 * returns false or null, so callers must check results.
 */
package com.garvolix.seekliving.db.friend;

import android.content.Context;

import com.garvolix.seekliving.db.OrmTable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * The friend table (FriendModel rows keyed by userID). Lists come sorted by the first letter of
 * the name, as the letter lists expect.
 */
public class FriendTable extends OrmTable<FriendModel> {

    public FriendTable(Context context) {
        super(context, FriendModel.class);
    }

    @Override
    public void insertAll(List<FriendModel> models) {
        // Rows are written one at a time, each through createOrUpdate, so existing friends are
        // overwritten. The results are ignored, and a failure partway leaves earlier rows saved.
        for (FriendModel model : models) {
            insertOrUpdate(model);
        }
    }

    @Override
    public boolean insertOrUpdate(FriendModel model) {
        try {
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(model);
            // createOrUpdate looks the id up first, and the status reports whether a row was
            // created or changed; neither of these means failure.
            return status.isCreated() || status.isUpdated();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean update(FriendModel model) {
        try {
            // update matches on the userID key, so 0 changed rows means no such friend is stored.
            return isSuccess(dao.update(model));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean delete(FriendModel model) {
        try {
            return isSuccess(dao.delete(model));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public FriendModel queryById(String id) {
        try {
            // Returns null when no row has that id, as well as on error.
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<FriendModel> queryByAll() {
        try {
            // Sorted ascending by userNameFrist with no order defined inside a letter; on error
            // this returns null rather than an empty list.
            return dao.queryBuilder().orderBy("userNameFrist", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
