/*
 * Serializable resume entry for one piece of work and its attached files. The id has no setter, so
 * it comes only from parsed data. The attachment list is stored by reference, so later changes to
 * the passed list show here. Its items must be Serializable for the entry to serialize.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

public class IndividualProductionEntity implements Serializable {
    private String name;
    private String description;
    private String finishDate;
    private String individualProductionId;
    private List<ResumeAttachmentEntity> resumeAttachmentList;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getFinishDate() { return finishDate; }
    public void setFinishDate(String finishDate) { this.finishDate = finishDate; }
    public String getIndividualProductionId() { return individualProductionId; }
    public List<ResumeAttachmentEntity> getResumeAttachmentList() { return resumeAttachmentList; }
    public void setResumeAttachmentList(List<ResumeAttachmentEntity> resumeAttachmentList) { this.resumeAttachmentList = resumeAttachmentList; }
}
