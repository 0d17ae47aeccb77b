/*
 * Holds one project-experience entry of the resume: start and end times, project and company
 * names, a link, a sub-project name, a description and an achievement. save and delete are request
 * flags rather than resume content, matching the save/delete pair of ResumeWorksDisplayBean: save
 * marks an entry the server has not stored yet. projectExperienceId and levelName have only
 * getters, so they come only from a parsed response; an entry created in the app has no id.
 * Serializable, so it can travel in an intent extra.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;

public class ResumeProjectExperienceBean implements Serializable {
    private boolean save;
    /**
     * false by default; only an explicit setDelete(true) turns it on.
     */
    private boolean delete;
    private String startTime;
    private String endTime;
    private String projectName;
    private String companyName;
    private String projectLink;
    private String childProjectName;
    private String description;
    private String achievement;
    private String projectExperienceId;
    private String levelName;
    public boolean isSave() { return save; }
    public void setSave(boolean save) { this.save = save; }
    public boolean isDelete() { return delete; }
    public void setDelete(boolean delete) { this.delete = delete; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getProjectName() { return projectName; }
    public void setProjectName(String projectName) { this.projectName = projectName; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getProjectLink() { return projectLink; }
    public void setProjectLink(String projectLink) { this.projectLink = projectLink; }
    public String getChildProjectName() { return childProjectName; }
    public void setChildProjectName(String childProjectName) { this.childProjectName = childProjectName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAchievement() { return achievement; }
    public void setAchievement(String achievement) { this.achievement = achievement; }
    public String getProjectExperienceId() { return projectExperienceId; }
    public String getLevelName() { return levelName; }
}
