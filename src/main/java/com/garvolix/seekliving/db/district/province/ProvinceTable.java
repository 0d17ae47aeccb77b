/*
 * Accessor for province rows; queryByAll is overridden but only delegates, so callers get whatever
 * DistrictTable returns.
 */
package com.garvolix.seekliving.db.district.province;

import android.content.Context;

import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.db.district.DistrictTable;

import java.util.List;

/**
 * 获取省数据
 * 
 * 
 */
public class ProvinceTable extends DistrictTable {

    public ProvinceTable(Context context) {
        super(context);
    }

    @Override
    public List<District> queryByAll() {
        return super.queryByAll();
    }

}
