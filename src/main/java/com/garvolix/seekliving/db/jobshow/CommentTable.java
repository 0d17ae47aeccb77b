/*
 * Reads and writes CommentModel rows through an ORMLite DAO built in the constructor, using the
 * same count-to-boolean pattern in which each SQLException is printed and swallowed.
 * insertOrUpdate runs a lookup by commentID and actID on a LoadTableAsyncTask and then inserts or
 * updates, and deleteAll(List) also runs on that task. Both of these return false immediately.
 * Both query paths sort by createOn, but in opposite directions.
 */
package com.garvolix.seekliving.db.jobshow;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;
import com.garvolix.seekliving.utils.LoadTableAsyncTask;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentTable extends DefaultTable<CommentModel> {

	/**
	 * Stays null when getDao throws, because the constructor only prints that exception.
	 */
	private Dao<CommentModel, String> dao;

	/**
	 * Column names used as keys in the map that insertOrUpdate builds for query.
	 */
	public static final String FIELD_COMMENTID = "commentID";
	public static final String FIELD_ACTID = "actID";

	public CommentTable(Context context) {
		super(context);
		try {
			dao = new DatabaseHelper(context).getDao(CommentModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(CommentModel model) {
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
	public boolean update(CommentModel model) {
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
	public boolean insertOrUpdate(final CommentModel model) {
		// The work runs in onLoading on the task without this call waiting, so the false returned
		// below does not report the result.
		new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {

			@Override
			public void onLoaded(Boolean result) {
				System.out.println("commentTable insertOrUpdate");
			}

			@Override
			public boolean onLoading() {
				Map<String, Object> map = new HashMap<>();
				map.put(FIELD_COMMENTID, model.getCommentID());
				map.put(FIELD_ACTID, model.getActID());
				List<CommentModel> query = query(map);
				// A null list, from a failed query, or an empty list means insert; any match means
				// update by the model's commentID.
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
			// queryByAll fetches every row, newest text first, and that list is deleted; the sort
			// order has no effect on what gets removed.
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
	public boolean delete(CommentModel model) {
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
	public boolean deleteAll(final List<CommentModel> modelList) {
		new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {

			@Override
			public void onLoaded(Boolean result) {
				System.out.println("commentTable deleteAll");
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
	public CommentModel queryById(String id) {
		CommentModel queryForId = null;
		try {
			// Returns null when no comment has this id or when the lookup throws.
			queryForId = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryForId;
	}

	@Override
	public List<CommentModel> queryByAll() {
		List<CommentModel> queryList = null;
		try {
			QueryBuilder<CommentModel, String> queryBuilder = dao.queryBuilder();
			// false requests descending order, so the greatest createOn string comes first.
			List<CommentModel> query = queryBuilder.orderBy(
					"createOn", false).query();

			queryList = query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryList;
	}

	@Override
	public List<CommentModel> query(Map<String, Object> map) {
		List<CommentModel> queryList = null;
		try {
			PreparedQuery<CommentModel> query = null;
			// Sorts ascending, the reverse of queryByAll, so the order of the results depends on
			// which method is called.
			Where<CommentModel, String> queryBuilder = dao.queryBuilder()
					.orderBy("createOn", true).where();
			int i = 0;
			// With the keys commentID and actID, the first pass adds an eq and and(), and the
			// second adds an eq and prepares, giving an ORDER BY createOn query with "commentID =
			// ? AND actID = ?". HashMap iteration order decides which key comes first, but AND
			// makes the order irrelevant.
			for (String key : map.keySet()) {
				if (i < map.size() - 1) {
					Where<CommentModel, String> eq = queryBuilder.eq(key,
							map.get(key));
					eq.and();
				} else {
					Where<CommentModel, String> eq = queryBuilder.eq(key,
							map.get(key));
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
