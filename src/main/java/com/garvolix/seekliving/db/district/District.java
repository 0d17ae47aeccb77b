/*
 * ORMLite row for a region; parent_id holds the recordid of the enclosing region.
 */
package com.garvolix.seekliving.db.district;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class District {
    @DatabaseField
    public int recordid;

    @DatabaseField
    public int parent_id;

    @DatabaseField
    public String district_name;

    @DatabaseField
    public String district_code;
}
