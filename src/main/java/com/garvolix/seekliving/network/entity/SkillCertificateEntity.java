/*
 * Holds one skill certificate: a name and description callers may edit, a list of
 * ResumeAttachmentEntity files, and an id with no setter. The list is stored and returned by
 * reference, so later edits to the list passed in or handed out change this object. Serialization
 * covers the whole graph because the attachment type is Serializable too.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

public class SkillCertificateEntity implements Serializable {
    private String name;
    private String description;
    private List<ResumeAttachmentEntity> resumeAttachmentList;
    private String skillCertificateId;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public List<ResumeAttachmentEntity> getResumeAttachmentList() { return resumeAttachmentList; }
    public void setResumeAttachmentList(List<ResumeAttachmentEntity> resumeAttachmentList) { this.resumeAttachmentList = resumeAttachmentList; }
    public String getSkillCertificateId() { return skillCertificateId; }
}
