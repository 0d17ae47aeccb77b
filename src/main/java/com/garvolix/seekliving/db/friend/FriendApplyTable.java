/*
 * Wraps an ORMLite DAO for friend-apply rows keyed by their generated int id. Writes report true
 * only when ORMLite reports at least one changed row; any SQLException is printed and turned into
 * false, or into null for the two queries.
 */
package com.garvolix.seekliving.db.friend;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/*
 * 好友申请
 * 
 */
public class FriendApplyTable extends DefaultTable<FriendApplyModel> {

	private Dao<FriendApplyModel, Integer> dao;

	public FriendApplyTable(Context context) {
		super(context);
		try {
			// If getDao throws, dao stays null and the methods below, which catch only
			// SQLException, throw NullPointerException.
			dao = new DatabaseHelper(context).getDao(FriendApplyModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(FriendApplyModel model) {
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
	public boolean update(FriendApplyModel model) {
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
	public boolean delete(FriendApplyModel model) {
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

	@Override
	public FriendApplyModel queryById(Integer id) {
		try {
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<FriendApplyModel> queryByAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

}
