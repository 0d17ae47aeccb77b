/*
 * ORMLite entity for history_city_table that reuses District's columns, so a searched district can
 * be stored as a history row.
 */
package com.garvolix.seekliving.db.district.histoty.city;

import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.seekliving.db.district.District;

/**
 * 搜索历史城市 数据
 *
 */
@DatabaseTable(tableName = "history_city_table")
public class HistoryCityModel extends District {

    public HistoryCityModel() {
        super();
    }

    /**
     * Copies the four District fields one by one; recordid is the key HistoryCityTable.insert uses
     * to find an existing row.
     */
    public HistoryCityModel(District model) {
        super();
        this.district_code = model.district_code;
        this.district_name = model.district_name;
        this.parent_id = model.parent_id;
        this.recordid = model.recordid;
    }

}
