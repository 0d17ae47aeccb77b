package com.garvolix.seekliving.moguding_3_0.model;

import android.net.Uri;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import java.util.List;

/** A company visit record prepared for its list row (formatted time, full head/picture addresses). */
public class LookOutRecordDateModel {
    private String tourCompanyId;
    private String title;
    private String content;
    private String address;
    private String companyName;
    private String createByName;
    private String headImg;
    private String createTime;
    private List<AttachmentsEntity> attachmentList;
    private List<Uri> pictureList;
    private List<Uri> pictureThumbList;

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
    public List<AttachmentsEntity> getAttachmentList() { return attachmentList; }
    public void setAttachmentList(List<AttachmentsEntity> attachmentList) { this.attachmentList = attachmentList; }
    public List<Uri> getPictureList() { return pictureList; }
    public void setPictureList(List<Uri> pictureList) { this.pictureList = pictureList; }
    public List<Uri> getPictureThumbList() { return pictureThumbList; }
    public void setPictureThumbList(List<Uri> pictureThumbList) { this.pictureThumbList = pictureThumbList; }
}
