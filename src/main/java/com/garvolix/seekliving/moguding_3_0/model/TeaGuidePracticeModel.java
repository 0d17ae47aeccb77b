/*
 * Holds the fields of one guidance record for reading only. It is Serializable together with its
 * list of attached images, which works because AttachmentsEntity is Serializable too.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import java.io.Serializable;
import java.util.ArrayList;

/** A teacher's internship-guidance record for a student. */
public class TeaGuidePracticeModel implements Serializable {
    private String guideStudentId;
    private String stuName;
    private String stuNo;
    private String guideTime;
    private String guideTitle;
    private String guideWay;
    private String guideSuggestion;
    /**
     * Declared as ArrayList, a concrete Serializable type; nothing here initializes it, so it may
     * be null.
     */
    private ArrayList<AttachmentsEntity> imageList;

    public String getGuideStudentId() { return guideStudentId; }
    public String getStuName() { return stuName; }
    public String getStuNo() { return stuNo; }
    public String getGuideTime() { return guideTime; }
    public String getGuideTitle() { return guideTitle; }
    public String getGuideWay() { return guideWay; }
    public String getGuideSuggestion() { return guideSuggestion; }
    /**
     * Returns the stored list itself, so changes a caller makes to it show in this record.
     */
    public ArrayList<AttachmentsEntity> getImageList() { return imageList; }
}
