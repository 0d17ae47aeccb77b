/*
 * Holds task data as twelve Strings with getter and setter pairs, on top of BaseModel. Every field
 * carries a bare @DatabaseField, so an ORMLite DAO saves and reloads all of them, and a stored
 * task reads back with the same values it was saved with. taskID's annotation declares neither an
 * id nor a unique constraint. The class is Serializable, so the whole object can be passed on.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** A task as the 1.x server sends it; LiveModel adds its table row on top of these columns. */
public class HttpTaskModel extends BaseModel implements Serializable {
    @DatabaseField
    private String taskID;
    @DatabaseField
    private String createBy;
    /**
     * createOn and updateOn are text, so ordering by them is String ordering unless callers parse
     * the values.
     */
    @DatabaseField
    private String createOn;
    @DatabaseField
    private String creator;
    @DatabaseField
    private String taskDescription;
    @DatabaseField
    private String taskName;
    /**
     * Status and type are free Strings; this class defines no allowed values, so any code is
     * stored and persisted.
     */
    @DatabaseField
    private String taskStatus;
    @DatabaseField
    private String taskType;
    @DatabaseField
    private String updateOn;
    /**
     * Both budget bounds are text, so nothing checks min <= max. Compared as Strings, "900" sorts
     * after "1000" because '9' is greater than '1'.
     */
    @DatabaseField
    private String taskBudgetMax;
    @DatabaseField
    private String taskBudgetMin;
    /**
     * Stored as a raw String column; no URL check happens here.
     */
    @DatabaseField
    private String taskTopImageUrl;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateOn() {
        return createOn;
    }

    public void setCreateOn(String createOn) {
        this.createOn = createOn;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getUpdateOn() {
        return updateOn;
    }

    public void setUpdateOn(String updateOn) {
        this.updateOn = updateOn;
    }

    public String getTaskBudgetMax() {
        return taskBudgetMax;
    }

    public void setTaskBudgetMax(String taskBudgetMax) {
        this.taskBudgetMax = taskBudgetMax;
    }

    public String getTaskBudgetMin() {
        return taskBudgetMin;
    }

    public void setTaskBudgetMin(String taskBudgetMin) {
        this.taskBudgetMin = taskBudgetMin;
    }

    public String getTaskTopImageUrl() {
        return taskTopImageUrl;
    }

    public void setTaskTopImageUrl(String taskTopImageUrl) {
        this.taskTopImageUrl = taskTopImageUrl;
    }
}
