/*
 * Manages team member rows through an ORMLite DAO, treating groupId plus teamMemberPhone as the
 * key because the model has no id column. insertOrUpdate queries those two columns, then either
 * rewrites name and header on the matching rows or creates a new row. query ANDs arbitrary column
 * equalities, and queryByAll lists one group. Errors are printed and returned as false or null.
 */
package com.garvolix.seekliving.db.team;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队成员数据库表
 */
public class TeamMemberTable extends DefaultTable<TeamMemberModel> {
    private Dao<TeamMemberModel, String> dao;
    /**
     * Column names that match the model's field names. They are used in the WHERE clauses and as
     * condition-map keys.
     */
    public static final String Field_GroupId = "groupId";
    public static final String Field_TeamMemberName = "teamMemberName";
    public static final String Field_TeamMemberHeader = "teamMemberHeader";
    public static final String Field_TeamMemberPhone = "teamMemberPhone";

    public TeamMemberTable(Context context) {
        super(context);
        try {
            dao = new DatabaseHelper(context).getDao(TeamMemberModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insert(TeamMemberModel model) {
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
     * A non-empty result for the groupId plus phone match sends the model to update, otherwise
     * dao.create adds it. ret stays false when create returns zero or throws. For example, with a
     * stored row (group g, phone p), saving a model with g and p changes that row's name and
     * header instead of adding a duplicate.
     */
    @Override
    public boolean insertOrUpdate(TeamMemberModel model) {
        boolean ret = false;
        try {
            Map<String, Object> conditionMap = new HashMap<String, Object>();
            conditionMap.put(Field_GroupId, model.getGroupId());
            conditionMap.put(Field_TeamMemberPhone, model.getTeamMemberPhone());
            List<TeamMemberModel> modelList = query(conditionMap);
            if (modelList != null && modelList.size() > 0) {
                return update(model);
            } else {
                int result = dao.create(model);
                if (result > 0) {
                    return true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Changes only teamMemberName and teamMemberHeader, on every row whose groupId and
     * teamMemberPhone equal the model's. The WHERE clause built from one update builder is
     * attached to a second builder with setWhere. Returns true when at least one row was updated.
     */
    @Override
    public boolean update(TeamMemberModel model) {
        try {
            Where<TeamMemberModel, String> where = dao.updateBuilder().where().eq(Field_GroupId, model.getGroupId()).and()
                    .eq(Field_TeamMemberPhone, model.getTeamMemberPhone());
            UpdateBuilder<TeamMemberModel, String> updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue(Field_TeamMemberName, model.getTeamMemberName());
            updateBuilder.updateColumnValue(Field_TeamMemberHeader, model.getTeamMemberHeader());
            updateBuilder.setWhere(where);
            int result = dao.update(updateBuilder.prepare());
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same AND-chaining as MessageTable.query, but without ordering. Each key but the last adds
     * eq(...).and(), and the last adds eq(...) and prepares. So {groupId: g, teamMemberPhone: p}
     * becomes groupId = g AND teamMemberPhone = p.
     */
    @Override
    public List<TeamMemberModel> query(Map<String, Object> conditionMap) {
        List<TeamMemberModel> resultModelList = null;
        try {
            Where<TeamMemberModel, String> where = dao.queryBuilder().where();
            PreparedQuery<TeamMemberModel> preparedQuery = null;
            int index = 0;
            for (String key : conditionMap.keySet()) {
                if (index < conditionMap.size() - 1) {
                    where.eq(key, conditionMap.get(key)).and();
                } else {
                    preparedQuery = where.eq(key, conditionMap.get(key)).prepare();
                }
                index++;
            }
            resultModelList = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultModelList;
    }

    /**
     * key is matched against groupId. Returns the members of that group, or null on SQLException.
     */
    @Override
    public List<TeamMemberModel> queryByAll(String key) {
        List<TeamMemberModel> resultModelList = null;
        try {
            QueryBuilder<TeamMemberModel, String> queryBuilder = dao.queryBuilder();
            PreparedQuery<TeamMemberModel> preparedQuery = queryBuilder.where().eq(Field_GroupId, key).prepare();
            resultModelList = dao.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultModelList;
    }

}
