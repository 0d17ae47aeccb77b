/*
 * Holds one to-do entry (ids, sender, company, job, text, count, state and time) read through
 * getters only. selector and allSelector are the only writable fields, so a row's selection can
 * change while the loaded data stays as it was.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

/** A to-do (approval) message of the notice group; selector/allSelector carry the batch-edit state of its row. */
public class NoticeGroupListNoDoneMode implements Serializable {
    private String gxyTodoId;
    private String type;
    private String title;
    private String content;
    /**
     * num and state are ints, so both are 0 when the value is absent.
     */
    private int num;
    private int state;
    private String fromId;
    private String fromName;
    private String objectId;
    private String companyName;
    private String jobName;
    private String createTime;
    /**
     * Whether this row is ticked; it is read back with isSelector and starts false.
     */
    private boolean selector;
    private boolean allSelector;

    public String getGxyTodoId() { return gxyTodoId; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public int getNum() { return num; }
    public int getState() { return state; }
    public String getFromId() { return fromId; }
    public String getFromName() { return fromName; }
    public String getObjectId() { return objectId; }
    public String getCompanyName() { return companyName; }
    public String getJobName() { return jobName; }
    public String getCreateTime() { return createTime; }
    public boolean isSelector() { return selector; }
    public void setSelector(boolean selector) { this.selector = selector; }
    public void setAllSelector(boolean allSelector) { this.allSelector = allSelector; }
}
