/*
 * Reads and writes TagModel rows, whose DAO uses an Integer id, through the same DAO pattern as
 * the other tables. Each synchronous call returns true when the affected-row count is above zero,
 * and it prints and swallows any SQLException. deleteAll(List) runs on a LoadTableAsyncTask and
 * returns false before the delete happens. query builds an AND of equality tests from a
 * column-to-value map.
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
import java.util.List;
import java.util.Map;

public class TagTable extends DefaultTable<TagModel> {
	/**
	 * Integer key, so queryById takes an Integer; the DAO is left null when getDao throws in the
	 * constructor.
	 */
	private Dao<TagModel, Integer> dao;

	/**
	 * Column name for callers building maps for query; this class does not use it itself.
	 */
	public static final String FIELD_ACTID = "actID";

	public TagTable(Context context) {
		super(context);
		try {
			dao = new DatabaseHelper(context).getDao(TagModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(TagModel model) {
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
	public boolean update(TagModel model) {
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
	public boolean deleteAll() {
		try {
			// Deletes the full list from queryByAll, so an empty table gives 0 and returns false.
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
	public boolean deleteAll(final List<TagModel> modelList) {
		// The delete runs in onLoading on the task; this method returns false without waiting, and
		// only onLoaded sees the result, which it does not use.
		new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {

			@Override
			public void onLoaded(Boolean result) {
				System.out.println("tagTable deleteAll");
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
	public boolean delete(TagModel model) {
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
	public TagModel queryById(Integer id) {
		TagModel queryForId = null;
		try {
			// Returns null when no tag has this id or when the lookup throws.
			queryForId = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryForId;
	}

	@Override
	public List<TagModel> queryByAll() {
		List<TagModel> queryList = null;
		try {
			// No orderBy, so rows come back in whatever order the database returns them.
			queryList = dao.queryBuilder().query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryList;
	}

	@Override
	public List<TagModel> query(Map<String, Object> map) {
		List<TagModel> queryList = null;
		try {
			PreparedQuery<TagModel> query = null;
			Where<TagModel, Integer> queryBuilder = dao.queryBuilder().where();
			int i = 0;
			// For a single entry, map.size() - 1 is 0, so i=0 goes straight to the else branch and
			// prepares one "key = ?" test with no and().
			for (String key : map.keySet()) {
				if (i < map.size() - 1) {
					Where<TagModel, Integer> eq = queryBuilder.eq(
							key, map.get(key));
					eq.and();
				} else {
					Where<TagModel, Integer> eq = queryBuilder.eq(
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

}
