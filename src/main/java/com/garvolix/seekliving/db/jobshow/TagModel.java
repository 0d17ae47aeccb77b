/*
 * ORMLite row for tag_table that links a titled tag to a job show by actID, with its position,
 * side and type; the database generates id. Every field has a plain getter and setter with no
 * checks.
 */
package com.garvolix.seekliving.db.jobshow;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A tag placed on a job show image.
 */
@DatabaseTable(tableName = "tag_table")
public class TagModel extends BaseModel {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * actID ties the tag to its show, and many tags may share one actID.
     */
    @DatabaseField
    private String actID;
    @DatabaseField
    private String title;
    /** position as a fraction of the image width */
    @DatabaseField
    private float x;
    /** position as a fraction of the image height */
    @DatabaseField
    private float y;
    /** 1 = right, 0 = left */
    @DatabaseField
    private int direction;
    /** an ActivityTagType value */
    @DatabaseField
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActID() {
        return actID;
    }

    public void setActID(String actID) {
        this.actID = actID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        // Values other than 0 and 1 are stored unchanged.
        this.direction = direction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
