/*
 * Holds a task id and name. Only the name has a setter, so the id stays as filled.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean;

import java.io.Serializable;

/** An internship task of a programme. */
public class TaskEntity implements Serializable {
    private String taskId;
    private String taskName;

    public String getTaskId() { return taskId; }
    public String getTaskName() { return taskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
}
