/*
 * Reads and writes `TeamNotifyModel` rows through an ORMLite `Dao` keyed by String ids. Every
 * method catches `SQLException`, prints it, and reports failure as false or null rather than
 * throwing. `query` turns a map of column names and values into equality conditions joined by AND.
 */
package com.garvolix.seekliving.db.team;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class TeamNotifyTable extends DefaultTable<TeamNotifyModel> {
	private Dao<TeamNotifyModel, String> dao;

	public TeamNotifyTable(Context contex) {
		super(contex);
		try {
			// If the `Dao` can't be created, the exception is printed and `dao` stays null.
			dao = new DatabaseHelper(contex).getDao(TeamNotifyModel.class);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public boolean insert(TeamNotifyModel item) {
		try {
			// `create` returns the number of rows inserted, so anything above 0 counts as success.
			int id = dao.create(item);
			if (id > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean update(TeamNotifyModel item) {
		try {
			// Returns the number of rows changed. It is 0 when no row has this item's id, which
			// gives false.
			int id = dao.update(item);
			if (id > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public List<TeamNotifyModel> query(Map<String, Object> where) {
		List<TeamNotifyModel> list = null;
		try {
			Where<TeamNotifyModel, String> whereObj = dao.queryBuilder()
					.where();
			PreparedQuery<TeamNotifyModel> query = null;
			int i = 0;
			// Every key but the last adds `key = value` followed by AND, and the last key prepares
			// the query. For example, `{a:1, b:2}` becomes `a = 1 AND b = 2`, in the map's
			// iteration order.
			for (String key : where.keySet()) {
				if (i < where.size() - 1) {
					whereObj.eq(key, where.get(key)).and();
				} else {
					query = whereObj.eq(key, where.get(key)).prepare();
				}
				i++;
			}
			list = dao.query(query);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<TeamNotifyModel> queryByAll() {
		List<TeamNotifyModel> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public TeamNotifyModel queryById(String id) {
		TeamNotifyModel model = null;
		try {
			// Returns null both when no row has this id and when the lookup throws.
			model = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}

}
