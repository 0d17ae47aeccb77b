/*
 * Looks up hot cities by name: the constructor loads the names from the list_top_city string-array
 * resource, and queryByAll queries the district table once per name through DistrictTable's DAO,
 * collecting the matches in resource order.
 */
package com.garvolix.seekliving.db.district.top.city;

import android.content.Context;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.db.district.DistrictTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
 * 
 * 
 */
public class TopCityTable extends DistrictTable {
    private String[] topCityArrays;

    public TopCityTable(Context context) {
        super(context);
        topCityArrays = context.getResources().getStringArray(
                R.array.list_top_city);
    }

    @Override
    public List<District> queryByAll() {
        List<District> topDistrict = new ArrayList<District>();
        try {
            for (int i = 0; i < topCityArrays.length; i++) {
                // A name matching several rows adds all of them and an unknown name adds none; a
                // SQLException ends the loop and returns the rows gathered so far.
                List<District> temp = getDao().queryForEq("district_name",
                        topCityArrays[i]);
                if (temp != null) {
                    topDistrict.addAll(temp);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return topDistrict;
    }

}
