/*
 * Holds job data as Strings with getter and setter pairs, on top of BaseModel. Only company,
 * title, position, place and uuid carry @DatabaseField, so an ORMLite DAO saves and reloads just
 * those five. salary, telephone, description and requirements exist only in memory and Java
 * serialization, and read null after a load from the database.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** A job as the 1.x server sends it (list entries and the detail reply); JobModel's columns are the annotated fields. */
public class HttpJobModel extends BaseModel implements Serializable {
    @DatabaseField
    private String company;
    @DatabaseField
    private String title;
    @DatabaseField
    private String position;
    @DatabaseField
    private String place;
    /**
     * The annotation has no options, so it declares neither an id nor a unique constraint for
     * uuid.
     */
    @DatabaseField
    private String uuid;
    private String salary;
    private String telephone;
    private String description;
    private String requirements;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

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

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }
}
