package com.garvolix.seekliving.moguding_3_0.model;

import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import java.io.Serializable;
import java.util.List;

/** A teacher's company visit (lookout) record as the server sends it. */
public class LookOutModel implements Serializable {
    private String tourCompanyId;
    private String title;
    private String content;
    private String address;
    private String companyName;
    private String createByName;
    private String headImg;
    private String createTime;
    private List<AttachmentsEntity> imageList;
    private List<AttachmentsEntity> attachmentList;

    public String getTourCompanyId() { return tourCompanyId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getAddress() { return address; }
    public String getCompanyName() { return companyName; }
    public String getCreateByName() { return createByName; }
    public String getHeadImg() { return headImg; }
    public String getCreateTime() { return createTime; }
    public List<AttachmentsEntity> getImageList() { return imageList; }
    public List<AttachmentsEntity> getAttachmentList() { return attachmentList; }
}
