/*
 * Treats the rows under parent 0 as provinces and gathers their children into one list of cities,
 * sorted with ComparatorCity. Single lookups match a district by its exact name.
 */
package com.garvolix.seekliving.db.district.city;

import android.content.Context;

import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.db.district.DistrictTable;
import com.garvolix.seekliving.utils.ComparatorCity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityTable extends DistrictTable {

    public CityTable(Context context) {
        super(context);
    }

    @Override
    public District query(String city_name) {
        District model = null;
        try {
            List<District> models = getDao().
                    query(getDao().queryBuilder().where().eq("district_name", city_name).prepare());

            if (models != null && models.size() > 0)
                model = models.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }
    
	@Override
	public List<District> queryByAll() {
		   // Returns null when the province query fails, and an empty list when there are no
		   // provinces.
		   List<District> cityList = new ArrayList<District>();
		   List<District> provinceList = super.queryByAll();
		   if(provinceList!=null){
			   for (District model : provinceList) {
				   //根据省ID，查询对应市
		           List<District> list = super.queryByAll(model.recordid);
		           if(list!=null){
		        	   cityList.addAll(list);
		           }
		       } 
			   ComparatorCity comparatorCity = new ComparatorCity();
			   Collections.sort(cityList, comparatorCity);
		   }else{
			   return null;
		   }
		   return cityList;
    }
}
