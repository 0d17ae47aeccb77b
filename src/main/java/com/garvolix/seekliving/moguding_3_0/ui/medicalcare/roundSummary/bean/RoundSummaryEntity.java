/*
 * Plain data holder for one rotation summary. It carries the author, creation time, office and
 * job, the title and text, linking ids and attached images, and has no logic.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.bean;

import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import java.io.Serializable;
import java.util.ArrayList;

public class RoundSummaryEntity implements Serializable {
    /**
     * The id, author, creation time, office and job name have getters only. The editable parts are
     * the title, the text, the linking ids and the images.
     */
    private String roundSummaryId;
    private String username;
    private String createTime;
    private String office;
    private String jobName;
    private String title;
    private String content;
    private String planId;
    private String jobId;
    private String jobRoundId;
    /**
     * Stays null until set, so readers of getImageList() must handle null. An empty list and null
     * are different states here.
     */
    private ArrayList<AttachmentsEntity> imageList;
    public String getRoundSummaryId() { return roundSummaryId; }
    public String getUsername() { return username; }
    public String getCreateTime() { return createTime; }
    public String getOffice() { return office; }
    public String getJobName() { return jobName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPlanId() { return planId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public String getJobId() { return jobId; }
    public void setJobId(String jobId) { this.jobId = jobId; }
    public String getJobRoundId() { return jobRoundId; }
    public void setJobRoundId(String jobRoundId) { this.jobRoundId = jobRoundId; }
    public ArrayList<AttachmentsEntity> getImageList() { return imageList; }
    public void setImageList(ArrayList<AttachmentsEntity> imageList) { this.imageList = imageList; }
}
