/*
 * Holds one notice row as received, plus two list-editing flags that are changed in code.
 * Serializable lets the whole row travel in a Bundle or Intent. The flags are transient, so Java
 * serialization drops them and a restored copy starts with both false.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One message from /msg/notice/v1/list. catagory is warningThree/Seven/Ten, normal, system or
 * school; type names the business object (objectId) it is about. check and confirmDelete are
 * list-editing state kept on the row, not server data.
 */
public class NoticeEntity implements Serializable {
    private String id;
    private String objectId;
    private String type;
    private String catagory;
    private String title;
    private String content;
    private String companyName;
    private String jobName;
    private String fromHeadImg;
    private String createTime;
    /**
     * Primitive boolean, so a notice whose payload omits it reads as unread (false).
     */
    private boolean isRead;
    /**
     * Stays null for notices that carry no student list; iterate only after a null check.
     */
    private List<WarnContentBean> warnContent;
    private transient boolean check;
    private transient boolean confirmDelete;

    public String getId() { return id; }
    public String getObjectId() { return objectId; }
    public String getType() { return type; }
    public String getCatagory() { return catagory; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCompanyName() { return companyName; }
    public String getJobName() { return jobName; }
    public String getFromHeadImg() { return fromHeadImg; }
    public String getCreateTime() { return createTime; }
    public boolean isRead() { return isRead; }
    public void setRead(boolean read) { isRead = read; }
    public List<WarnContentBean> getWarnContent() { return warnContent; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isConfirmDelete() { return confirmDelete; }
    public void setConfirmDelete(boolean confirmDelete) { this.confirmDelete = confirmDelete; }

    /** A student named in a warning notice. */
    public static class WarnContentBean implements Serializable {
        private String userName;

        public String getUserName() { return userName; }
    }
}
