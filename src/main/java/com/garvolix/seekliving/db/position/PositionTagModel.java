/*
 * ORMLite row for PositionTagModel holding a generated id and a label's id, level, name and parent
 * id; only id and labelName have setters here.
 */
package com.garvolix.seekliving.db.position;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A job industry / position label; labels form a tree through labelParentID.
 */
@DatabaseTable(tableName = "PositionTagModel")
public class PositionTagModel extends BaseModel {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String labelID;
    /**
     * The level is text, so it must be parsed before levels are compared as numbers.
     */
    @DatabaseField
    private String labelLevel;
    @DatabaseField
    private String labelName;
    /**
     * This matches another row's labelID, not its generated id, so walking up the tree means
     * querying by labelID.
     */
    @DatabaseField
    private String labelParentID;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getLabelLevel() {
        return labelLevel;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelParentID() {
        return labelParentID;
    }
}
