/*
 * Holds one report as plain data with getters only; nothing here sets the fields, so any field
 * that whatever builds the object does not fill reads as null. It is Serializable, which for a
 * non-empty list also requires its AttachmentsEntity elements to be serializable.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import java.io.Serializable;
import java.util.List;

/** A teacher's weekly/monthly summary report (reportType), with pictures and attachments. */
public class TeacherReportModel implements Serializable {
    private String reportId;
    private String reportType;
    private String title;
    private String content;
    private String username;
    private String headImg;
    private String academeName;
    private String weeks;
    private String yearmonth;
    private String startTime;
    private String endTime;
    private String createTime;
    /**
     * Pictures and other files arrive as two separate lists of the same AttachmentsEntity type,
     * and either may be null when absent.
     */
    private List<AttachmentsEntity> imageList;
    private List<AttachmentsEntity> attachmentList;

    public String getReportId() { return reportId; }
    public String getReportType() { return reportType; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getUsername() { return username; }
    public String getHeadImg() { return headImg; }
    public String getAcademeName() { return academeName; }
    public String getWeeks() { return weeks; }
    public String getYearmonth() { return yearmonth; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getCreateTime() { return createTime; }
    public List<AttachmentsEntity> getImageList() { return imageList; }
    public List<AttachmentsEntity> getAttachmentList() { return attachmentList; }
}
