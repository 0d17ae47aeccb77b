/*
 * The constructor opens a DatabaseHelper and takes the Dao for the model class, and subclasses use
 * that protected dao for their other table operations. Every SQLException is printed and turned
 * into false, so callers learn of a failure only through the return value.
 */
package com.garvolix.seekliving.db;

import android.content.Context;

import com.garvolix.libs.db.DefaultTable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/** An ORMLite table keyed by a String id: opens the model's Dao and gives insert and deleteAll. */
public abstract class OrmTable<T> extends DefaultTable<T> {

    /**
     * Stays null when getDao throws in the constructor.
     */
    protected Dao<T, String> dao;

    public OrmTable(Context context, Class<T> modelClass) {
        super(context);
        try {
            dao = new DatabaseHelper(context).getDao(modelClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insert(T model) {
        try {
            // dao.create returns the number of inserted rows, and isSuccess turns that count into
            // the boolean result.
            return isSuccess(dao.create(model));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteAll() {
        try {
            // A DeleteBuilder with no where clause deletes every row; isSuccess judges the number
            // of deleted rows.
            return isSuccess(dao.deleteBuilder().delete());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
