/*
 * Stores rows that pair an activity ID with a user ID, through an ORMLite DAO that the constructor
 * gets from DatabaseHelper. Each synchronous method calls one DAO operation and turns its
 * affected-row count into a boolean. Any SQLException is printed and swallowed, so the method
 * returns false or null. insertOrUpdate and deleteAll(List) instead hand their work to a
 * LoadTableAsyncTask and return false at once; their real outcome reaches only onLoaded, which
 * prints a line. insertOrUpdate uses query to choose between insert and update.
 */
package com.garvolix.seekliving.db.jobshow;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;
import com.garvolix.seekliving.utils.LoadTableAsyncTask;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityUserTable extends DefaultTable<ActivityUserModel> {

	/**
	 * Keyed by String. It stays null when getDao throws, because the constructor only prints that
	 * exception.
	 */
	private Dao<ActivityUserModel, String> dao;

	public static final String FIELD_ACTID = "actID";
	/**
	 * Column names used as keys in the map that insertOrUpdate passes to query.
	 */
	public static final String FILD_USERID = "userID";

	public ActivityUserTable(Context context) {
		super(context);

		try {
			dao = new DatabaseHelper(context).getDao(ActivityUserModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(ActivityUserModel model) {
		try {
			int insert = dao.create(model);
			if (insert > 0) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean update(ActivityUserModel model) {
		try {
			int update = dao.update(model);
			if (update > 0) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean insertOrUpdate(final ActivityUserModel model) {
		// The lookup and the write run in onLoading on the task rather than in this call, which
		// does not wait for them. The false returned below therefore says nothing about whether
		// the row was written.
		new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {

			@Override
			public void onLoaded(Boolean result) {
				System.out.println("activityUserTable insertOrUpdate");
			}

			@Override
			public boolean onLoading() {
				Map<String, Object> map = new HashMap<>();
				map.put(FILD_USERID, model.getUserID());
				map.put(FIELD_ACTID, model.getActID());
				List<ActivityUserModel> query = query(map);
				// A null list, from a failed query, and an empty list both lead to insert; one or
				// more matches lead to update, which ORMLite matches by the model's id.
				if (query == null || query.size() == 0) {
					return insert(model);
				} else {
					return update(model);
				}
			}
		}).execute("");
		return false;
	}

	@Override
	public boolean deleteAll() {
		try {
			// Loads every row through queryByAll and then deletes that collection, so an empty
			// table deletes 0 rows and returns false.
			int delete = dao.delete(queryByAll());
			if (delete > 0) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean delete(ActivityUserModel model) {
		try {
			int delete = dao.delete(model);
			if (delete > 0) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public boolean deleteAll(final List<ActivityUserModel> modelList) {
		new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {

			@Override
			public void onLoaded(Boolean result) {
				System.out.println("activityUserTable deleteAll");
			}

			@Override
			public boolean onLoading() {
				try {
					int delete = dao.delete(modelList);
					if (delete > 0) {
						return true;
					} else {
						return false;
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				return false;
			}
		}).execute("");
		return false;
	}

	@Override
	public ActivityUserModel queryById(String id) {
		ActivityUserModel queryForId = null;
		try {
			// Returns null both when no row has this id and when the lookup throws.
			queryForId = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryForId;
	}

	@Override
	public List<ActivityUserModel> query(Map<String, Object> map) {
		List<ActivityUserModel> queryList = null;
		try {
			PreparedQuery<ActivityUserModel> query = null;
			Where<ActivityUserModel, String> queryBuilder = dao
					.queryBuilder().where();
			int i = 0;
			// Adds one eq per map entry, calling and() after each entry except the last and
			// preparing the statement after the last. For two entries, i=0 adds an eq then and(),
			// and i=1 adds the second eq then prepares, giving "a = ? AND b = ?". An empty map
			// never enters the loop and leaves query null.
			for (String key : map.keySet()) {
				if (i < map.size() - 1) {
					Where<ActivityUserModel, String> eq = queryBuilder.eq(
							key, map.get(key));
					eq.and();
				} else {
					Where<ActivityUserModel, String> eq = queryBuilder.eq(
							key, map.get(key));
					query = eq.prepare();
				}
				i++;
			}
			queryList = dao.query(query);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return queryList;
	}

	@Override
	public List<ActivityUserModel> queryByAll() {
		List<ActivityUserModel> queryList = null;
		try {
			queryList = dao.queryBuilder().query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryList;
	}

}
