/*
 * Accessor for the local district data; it adds nothing to DistrictTable beyond passing the
 * context up.
 */
package com.garvolix.seekliving.db.district.counties;

import android.content.Context;

import com.garvolix.seekliving.db.district.DistrictTable;

/**
 * 获取本地区数据
 *
 */
public class CountiesTable extends DistrictTable {

    public CountiesTable(Context context) {
        super(context);
    }

}
