package com.garvolix.seekliving.db.find.job;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A job in the find list: company, title, position, place and the job's uuid. */
@DatabaseTable(tableName = "find_job_table")
public class JobModel extends BaseModel {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String company;
    @DatabaseField
    private String title;
    @DatabaseField
    private String position;
    @DatabaseField
    private String place;
    @DatabaseField
    private String uuid;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
