/*
 * Serializable resume entry for one award, with its attached files. The id has no setter, so it
 * comes only from parsed data. The attachment list is stored by reference, so later changes to the
 * passed list show here. Its items must also be Serializable for the entry to serialize.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

public class HonoraryAwardEntity implements Serializable {
    private String name;
    private String description;
    private String awardDate;
    private String honoraryAwardId;
    private List<ResumeAttachmentEntity> resumeAttachmentList;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAwardDate() { return awardDate; }
    public void setAwardDate(String awardDate) { this.awardDate = awardDate; }
    public String getHonoraryAwardId() { return honoraryAwardId; }
    public List<ResumeAttachmentEntity> getResumeAttachmentList() { return resumeAttachmentList; }
    public void setResumeAttachmentList(List<ResumeAttachmentEntity> resumeAttachmentList) { this.resumeAttachmentList = resumeAttachmentList; }
}
