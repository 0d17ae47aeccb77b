/*
 * Keeps one company visit record: text fields plus two lists of AttachmentsEntity, one for images
 * and one for other attachments. It is Serializable, so a record can travel whole between screens.
 * LookOutRecordDateModel extends it with Uri lists for display, and every field apart from
 * imageList has a setter so a row can be filled from a received record.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import java.io.Serializable;
import java.util.List;

/** A teacher's company visit (lookout) record as the server sends it; LookOutRecordDateModel fills the same fields for a list row. */
public class LookOutModel implements Serializable {
    /**
     * Identifies the visit record; it is copied unchanged when a row model is filled.
     */
    private String tourCompanyId;
    private String title;
    private String content;
    private String address;
    private String companyName;
    private String createByName;
    private String headImg;
    private String createTime;
    /**
     * imageList has a getter but no setter, unlike attachmentList, so nothing outside the class
     * can replace it. Callers must allow for null.
     */
    private List<AttachmentsEntity> imageList;
    /**
     * Unlike imageList, this list can be replaced through setAttachmentList.
     */
    private List<AttachmentsEntity> attachmentList;

    public String getTourCompanyId() { return tourCompanyId; }
    public void setTourCompanyId(String tourCompanyId) { this.tourCompanyId = tourCompanyId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getCreateByName() { return createByName; }
    public void setCreateByName(String createByName) { this.createByName = createByName; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public List<AttachmentsEntity> getImageList() { return imageList; }
    public List<AttachmentsEntity> getAttachmentList() { return attachmentList; }
    public void setAttachmentList(List<AttachmentsEntity> attachmentList) { this.attachmentList = attachmentList; }
}
