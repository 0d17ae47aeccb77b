/*
 * Plain data holder for one training record. It carries the theme, time, speaker, text, plan id, a
 * shape code, images and the record's author, creation time and id, and has no logic.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.trainRecord.bean;

import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import java.io.Serializable;
import java.util.ArrayList;

public class TrainRecordEntity implements Serializable {
    private String theme;
    private String trainTime;
    private String speaker;
    private String content;
    private String planId;
    /**
     * An int, so it reads 0 when never set.
     */
    private int shape;
    /**
     * Stays null until set, so callers must handle a missing list.
     */
    private ArrayList<AttachmentsEntity> imageList;
    /**
     * The author, creation time and record id have getters only. Code using this class can read
     * them but not set them.
     */
    private String username;
    private String createTime;
    private String trainRecordId;
    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    public String getTrainTime() { return trainTime; }
    public void setTrainTime(String trainTime) { this.trainTime = trainTime; }
    public String getSpeaker() { return speaker; }
    public void setSpeaker(String speaker) { this.speaker = speaker; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPlanId() { return planId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public int getShape() { return shape; }
    public void setShape(int shape) { this.shape = shape; }
    public ArrayList<AttachmentsEntity> getImageList() { return imageList; }
    public void setImageList(ArrayList<AttachmentsEntity> imageList) { this.imageList = imageList; }
    public String getUsername() { return username; }
    public String getCreateTime() { return createTime; }
    public String getTrainRecordId() { return trainRecordId; }
}
