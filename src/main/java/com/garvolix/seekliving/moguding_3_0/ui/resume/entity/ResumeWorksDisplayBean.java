/*
 * Holds one works-display entry as ResumeWorksDisplayEditActivity edits and submits it: a name, a
 * description, and all picture URLs in one comma-separated string. save marks an entry the server
 * has not stored yet, and delete turns the next update into a removal. worksDisplayId can only be
 * read, so an entry created in the app has none.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;

public class ResumeWorksDisplayBean implements Serializable {
    private boolean save;
    private boolean delete;
    private String worksName;
    private String description;
    private String worksImgArray;
    private String worksDisplayId;
    public boolean isSave() { return save; }
    public void setSave(boolean save) { this.save = save; }
    public boolean isDelete() { return delete; }
    public void setDelete(boolean delete) { this.delete = delete; }
    public void setWorksName(String worksName) { this.worksName = worksName; }
    public void setDescription(String description) { this.description = description; }
    public void setWorksImgArray(String worksImgArray) { this.worksImgArray = worksImgArray; }
    public String getWorksName() { return worksName; }
    public String getDescription() { return description; }
    public String getWorksImgArray() { return worksImgArray; }
    public String getWorksDisplayId() { return worksDisplayId; }
}
