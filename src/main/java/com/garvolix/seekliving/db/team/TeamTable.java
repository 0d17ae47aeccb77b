package com.garvolix.seekliving.db.team;

import android.content.Context;

import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * The user's teams (TeamModel rows keyed by teamID). Lists come grouped as the team screen shows
 * them: teams the user leads, then teams the user manages, then the others.
 */
public class TeamTable extends DefaultTable<TeamModel> {

    private Dao<TeamModel, String> dao;

    public TeamTable(Context context) {
        super(context);
        try {
            dao = new DatabaseHelper(context).getDao(TeamModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insert(TeamModel model) {
        try {
            return isSuccess(dao.create(model));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteAll() {
        try {
            return isSuccess(dao.deleteBuilder().delete());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<TeamModel> queryByAll() {
        try {
            return dao.queryBuilder().orderBy("leader", false).orderBy("admin", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
