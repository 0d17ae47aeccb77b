/*
 * Wraps an ORMLite DAO for MessageModel rows. It provides insert, update, delete, lookup by id,
 * and full or filtered listing, with the newest createOn first. The DAO comes from a
 * DatabaseHelper built in the constructor, and every method goes through it. Each method catches
 * SQLException, prints it, and returns false or null instead of throwing.
 */
package com.garvolix.seekliving.db.message;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/** 消息表 **/
public class MessageTable extends DefaultTable<MessageModel> {
    /**
     * String-keyed DAO. If getDao throws in the constructor, the error is only printed and this
     * stays null.
     */
    private Dao<MessageModel, String> dao;
    /**
     * Column names that can be used as keys in the condition map passed to query. createOn is also
     * the sort column.
     */
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_CREATEON = "createOn";

    public MessageTable(Context context) {
        super(context);
        try {
            dao = new DatabaseHelper(context).getDao(MessageModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when ORMLite reports at least one row created. A zero count and a caught
     * SQLException both give false.
     */
    @Override
    public boolean insert(MessageModel model) {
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
    public boolean update(MessageModel model) {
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
    public boolean delete(MessageModel model) {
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
     * Null both when no row has this id and when the lookup throws.
     */
    @Override
    public MessageModel queryById(String id) {
        MessageModel resultModel = null;
        try {
            resultModel = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultModel;
    }

    /**
     * The false flag sorts by createOn descending, so the newest message comes first. Null on
     * SQLException.
     */
    @Override
    public List<MessageModel> queryByAll() {
        List<MessageModel> resultModelList = null;
        try {
            QueryBuilder<MessageModel, String> queryBuilder = dao.queryBuilder().orderBy("createOn", false);
            resultModelList = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultModelList;
    }

    /**
     * Every map entry becomes a column = value test, joined by AND. For {type: 1, createOn: t},
     * the loop emits type = 1 AND createOn = t, visiting keys in the map's iteration order, which
     * does not change the result. The rows keep the newest-first order.
     */
    @Override
    public List<MessageModel> query(Map<String, Object> conditionMap) {
        List<MessageModel> resultModelList = null;
        try {
            Where<MessageModel, String> where = dao.queryBuilder().orderBy("createOn", false).where();
            PreparedQuery<MessageModel> preparedQuery = null;
            // index counts visited keys. Every key before index == size - 1 adds eq(...).and(),
            // and the last one adds eq(...) and prepares the query.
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
}
