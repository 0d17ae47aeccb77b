/*
 * Reads District rows by parent through ORMLite. The argument-free queryByAll returns the children
 * of parent 0, and the overload returns the children of a given record. Failures are logged and
 * give null.
 */
package com.garvolix.seekliving.db.district;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class DistrictTable extends DefaultTable<District> {
    private Dao<District, Integer> dao;
    public DistrictTable(Context context) {
        super(context);
        try {
        	DatabaseHelper databaseHelper = new DatabaseHelper(context);
            dao = databaseHelper.getDao(District.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets subclasses build their own queries on the same DAO.
     */
    public Dao<District, Integer> getDao(){
    	return dao;
    }

    @Override
    public List<District> queryByAll(Integer recordeId) {
        return fetchAllDistricts(recordeId);
    }

	@Override
	public List<District> queryByAll() {
		List<District> list = null;
		try {
			list = fetchAllDistricts(0);
		} catch (Exception e) {
			Log.d("fetchAllDistrict",e.toString());
		}
		return list;
	}

    /**
     * Matches parent_id exactly; gives an empty list when there are no children and null on
     * failure.
     */
    protected List<District> fetchAllDistricts(int recordeId) {
		List<District> list=null;
		try {
			list = dao.query(dao.queryBuilder().where().eq("parent_id", recordeId).prepare());
		} catch (Exception e) {
			Log.d("fetchAllDistrict",e.toString());
		}
		return list;
	}
}
