/*
 * Manages the group chat table. insertAll writes a list through a raw-SQL insert-or-replace batch
 * run by a LoadTableAsyncTask, and the other methods go through an ORMLite DAO keyed by teamID.
 * insertOrUpdate looks up the id first and then calls update or insert. queryByAll lists teams in
 * ascending order of teamNameFrist, the initials column that insertAll fills through Cn2Spell.
 * Errors are printed and turned into false or null.
 */
package com.garvolix.seekliving.db.team;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;
import com.garvolix.seekliving.utils.Cn2Spell;
import com.garvolix.seekliving.utils.LoadTableAsyncTask;

import java.sql.SQLException;
import java.util.List;

/** 群聊数据库表 **/
public class TeamChatTable extends DefaultTable<TeamChatModel> {
	private Dao<TeamChatModel, String> dao;
	/**
	 * Kept so the batch in insertAll can open its own DatabaseHelper.
	 */
	private Context context;

	public TeamChatTable(Context context) {
		super(context);
		this.context = context;
		try {
			dao = new DatabaseHelper(context).getDao(TeamChatModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only builds the task and calls execute(). The rows are written when the task invokes
	 * onLoading.
	 */
	@Override
	public void insertAll(final List<TeamChatModel> modelList) { // 插入群列表
		LoadTableAsyncTask loadTableAsyncTask = new LoadTableAsyncTask(
				new LoadTableAsyncTask.OnLoadTableListener() {
					@Override
					public boolean onLoading() {
						// One transaction covers the whole list. If an
						// android.database.SQLException is caught, setTransactionSuccessful is
						// skipped and endTransaction rolls back every row. The database and helper
						// are closed afterwards, and the elapsed milliseconds are printed.
						long startTime = System.currentTimeMillis();// 程序开始记录时间
						DatabaseHelper helper = new DatabaseHelper(context);
						SQLiteDatabase db = helper.getWritableDatabase();
						String sql = "";
						String sql1 = "PRAGMA cache_size=12000;";
						db.execSQL(sql1);
						db.beginTransaction();
						try {
							for (int i = 0; i < modelList.size(); i++) {
								String teamID;
								String teamName;
								String teamNameFrist;
								String teamLogoUrl;
								String teamGroupID;
								TeamChatModel contactModel = modelList.get(i);
								teamID = contactModel.getTeamID();
								teamName = contactModel.getTeamName();
								// The stored initials come from Cn2Spell.converterToFirst1 applied
								// to the team name, replacing any teamNameFrist the model already
								// had. queryByAll sorts on this value.
								teamNameFrist = Cn2Spell.converterToFirst1(teamName);
								teamLogoUrl = contactModel.getTeamLogoUrl();
								teamGroupID = contactModel.getTeamGroupID();
								// A teamID already in the table (or twice in the list) replaces
								// that row instead of failing the primary key.
								sql = "insert or replace into teamChat_table(teamID,teamName,teamLogoUrl,teamGroupID,teamNameFrist) values (?,?,?,?,?)";
								SQLiteStatement sqlListStatment = db
										.compileStatement(sql);
								// String.valueOf stores a null field as the text "null".
								sqlListStatment.bindString(1, String.valueOf(teamID));
								sqlListStatment.bindString(2, String.valueOf(teamName));
								sqlListStatment.bindString(3, String.valueOf(teamLogoUrl));
								sqlListStatment.bindString(4, String.valueOf(teamGroupID));
								sqlListStatment.bindString(5, String.valueOf(teamNameFrist));
								sqlListStatment.executeInsert();
							}
							db.setTransactionSuccessful();
						} catch (android.database.SQLException e) {
							e.printStackTrace();
						} finally {
							db.endTransaction();
							db.close();
							helper.close();
						}
						long endTime = System.currentTimeMillis();// 程序结束记录时间
						long durationTime = endTime - startTime;
						System.out.println("TeamChatTable insearAll时间"
								+ Long.toString(durationTime));

						// Returns false in every case, and onLoaded ignores its argument, so no
						// result reaches the caller.
						return false;
					}

					@Override
					public void onLoaded(Boolean loadResult) {

					}
				});
		loadTableAsyncTask.execute();
	}

	@Override
	public boolean insert(TeamChatModel model) {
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
	 * Chooses by primary key: an existing row for getTeamID() is updated, otherwise a new one is
	 * created. queryById also returns null on error, so a failed lookup leads to insert.
	 */
	@Override
	public boolean insertOrUpdate(TeamChatModel model) {
		boolean ret = false;
		TeamChatModel contactModel = queryById(model.getTeamID());
		if (contactModel != null) {
			ret = update(model);
		} else {
			ret = insert(model);
		}
		return ret;
	}

	@Override
	public boolean update(TeamChatModel model) {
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
	public boolean delete(TeamChatModel model) {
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
	 * No WHERE clause, so every row is removed. False when there was nothing to delete or on
	 * error.
	 */
	@Override
	public boolean deleteAll() {
		try {
			int result = dao.deleteBuilder().delete();
			if (result > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public TeamChatModel queryById(String id) {
		TeamChatModel resultModel = null;
		try {
			resultModel = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return resultModel;
	}

	/**
	 * Ascending by teamNameFrist. Null on SQLException.
	 */
	@Override
	public List<TeamChatModel> queryByAll() {
		List<TeamChatModel> resultModelList = null;
		try {
			QueryBuilder<TeamChatModel, String> queryBuilder = dao
					.queryBuilder().orderBy("teamNameFrist", true);
			resultModelList = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return resultModelList;
	}

}
