/*
 * Holds one attachment: an id fixed once built and a URL that setUrl may replace. It is
 * Serializable, so it can sit in SkillCertificateEntity's list.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class ResumeAttachmentEntity implements Serializable {
    private String resumeAttachmentId;
    private String url;
    public String getResumeAttachmentId() { return resumeAttachmentId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
