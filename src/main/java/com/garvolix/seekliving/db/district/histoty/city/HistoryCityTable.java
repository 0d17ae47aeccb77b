/*
 * Stores search-history cities through an ORMLite DAO, inserting a city the first time its
 * recordid is seen and updating it after that. Each method catches SQLException, prints it and
 * falls back to a default: false from insert, and the DefaultTable result from update and
 * queryByAll.
 */
package com.garvolix.seekliving.db.district.histoty.city;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 搜索历史城市
 * 
 * 
 */
public class HistoryCityTable extends DefaultTable<HistoryCityModel> {
    private Dao<HistoryCityModel, Integer> dao;

    public HistoryCityTable(Context context) {
        super(context);
        try {
            // The DAO comes from a new DatabaseHelper; if getDao throws, dao stays null and later
            // calls, which catch only SQLException, throw NullPointerException.
            dao = new DatabaseHelper(context).getDao(HistoryCityModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insert(HistoryCityModel model) {
        try {
            // Deduplicates on recordid, not the primary key: a null or empty result means a new
            // row, and any match, even several, goes to update, which ORMLite matches by the id
            // field.
            List<HistoryCityModel> results = dao.queryForEq("recordid",
                    model.recordid);
            if (results == null || results.size() == 0) {
                int result = dao.create(model);
                return isSuccess(result);
            } else {
                return update(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean update(HistoryCityModel model) {
        try {
            int result = dao.update(model);
            return isSuccess(result);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after update threw SQLException; the result then comes from DefaultTable.
        return super.update(model);
    }

    @Override
    public List<HistoryCityModel> queryByAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return super.queryByAll();
    }

}
