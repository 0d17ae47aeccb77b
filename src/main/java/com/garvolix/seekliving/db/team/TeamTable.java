/*
 * Reads the team table through the shared ORM DAO and overrides the plain query so that rows come
 * back sorted for display.
 */
package com.garvolix.seekliving.db.team;

import android.content.Context;

import com.garvolix.seekliving.db.OrmTable;

import java.sql.SQLException;
import java.util.List;

/**
 * The user's teams (TeamModel rows keyed by teamID). Lists come grouped as the team screen shows
 * them: teams the user leads, then teams the user manages, then the others.
 */
public class TeamTable extends OrmTable<TeamModel> {

    public TeamTable(Context context) {
        super(context, TeamModel.class);
    }

    @Override
    public List<TeamModel> queryByAll() {
        try {
            // Both orders are descending, with leader first, so admin only breaks ties among rows
            // that have the same leader value; on SQLException the method logs the error and
            // returns null, not an empty list.
            return dao.queryBuilder().orderBy("leader", false).orderBy("admin", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
