/*
 * ORMLite row for college_table holding a generated id, a uuid, province and city ids, province
 * and location text, the college name and a sort value. provinceId, cityId and college have no
 * setters, so they are read-only through this class.
 */
package com.garvolix.seekliving.db.college;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A college with its province and city.
 */
@DatabaseTable(tableName = "college_table")
public class CollegeModel extends BaseModel {
    /**
     * The database assigns id on insert, so a new model's id stays 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String uuid;
    @DatabaseField
    private String provinceId;
    @DatabaseField
    private String cityId;
    @DatabaseField
    private String province;
    @DatabaseField
    private String location;
    /** college name */
    @DatabaseField
    private String college;
    /**
     * A plain int; this class applies no ordering, so queries must order by it themselves.
     */
    @DatabaseField
    private int sort;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCollege() {
        return college;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
