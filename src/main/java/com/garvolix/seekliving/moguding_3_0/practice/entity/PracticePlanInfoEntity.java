/*
 * Holds a practice plan's details: name, number, level, major, type, time span, sign and subsidy
 * values, plus nested extra text, a plan paper, appraise items and attachments. Every member has a
 * getter only, so values come in through reflection-based filling. The two nested static classes
 * are the element shapes for planAppraiseItem and planExtra.
 */
package com.garvolix.seekliving.moguding_3_0.practice.entity;

import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.PlanPaperBean;
import java.util.List;

public class PracticePlanInfoEntity {
    private String planName;
    private String planNumber;
    private String planLevel;
    private String majorName;
    private String type;
    /**
     * Primitive longs, so a missing time reads as 0; this class does not fix the unit.
     */
    private long endTime;
    private long startTime;
    /**
     * Primitive ints default to 0, so an absent value and an explicit 0 look the same.
     */
    private int isSign;
    private int subsidy;
    private int signCount;
    private PlanExtraBean planExtra;
    private PlanPaperBean planPaper;
    /**
     * Both lists stay null when absent from the payload, so iterate them only after a null check.
     */
    private List<PlanAppraiseItemBean> planAppraiseItem;
    private List<AttachmentsEntity> attachments;
    public String getPlanName() { return planName; }
    public String getPlanNumber() { return planNumber; }
    public String getPlanLevel() { return planLevel; }
    public String getMajorName() { return majorName; }
    public String getType() { return type; }
    public long getEndTime() { return endTime; }
    public long getStartTime() { return startTime; }
    public int getIsSign() { return isSign; }
    public int getSubsidy() { return subsidy; }
    public int getSignCount() { return signCount; }
    public PlanExtraBean getPlanExtra() { return planExtra; }
    public PlanPaperBean getPlanPaper() { return planPaper; }
    public List<PlanAppraiseItemBean> getPlanAppraiseItem() { return planAppraiseItem; }
    public List<AttachmentsEntity> getAttachments() { return attachments; }

    public static class PlanAppraiseItemBean {
        private String itemName;
        /**
         * Boxed Integer, null when absent, so unbox it only after a check.
         */
        private Integer prop;
        public String getItemName() { return itemName; }
        public Integer getProp() { return prop; }
    }

    public static class PlanExtraBean {
        private String practiceAim;
        private String practiceDemand;
        private String practiceContent;
        private String description;
        public String getPracticeAim() { return practiceAim; }
        public String getPracticeDemand() { return practiceDemand; }
        public String getPracticeContent() { return practiceContent; }
        public String getDescription() { return description; }
    }
}
