/*
 * Holds the report settings of one internship plan and reaches PracticePostPlanInfoActivity
 * through PracticePlanInfoEntity.getPlanPaper after Gson parses the plan response. There are four
 * report types: day, week, month and summary. For each one, a boolean flag says whether that type
 * is required, a count field says how many are due, and a *PaperNum field gives the minimum word
 * count that the activity prints beside the count. Numeric fields are boxed, so a value missing
 * from the JSON stays null, while the primitive flags default to false.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

public class PlanPaperBean implements Serializable {

    /**
     * Boxed Long, so it stays null until set or filled from JSON.
     */
    private Long snowFlakeId;
    private String planId;
    /**
     * Number of day reports due; the activity pairs it with dayPaperNum in the day row text, in
     * the role that weekReportCount and the others play for their types.
     */
    private Integer paperReportCount;
    /**
     * Minimum words per day report, shown after paperReportCount in the same sentence.
     */
    private Integer dayPaperNum;
    /**
     * Controls whether the day report row is shown; as a primitive it is false by default, so a
     * missing value hides the row.
     */
    private boolean dayPaper;
    private Integer weekPaperNum;
    private boolean weekPaper;
    private Integer monthPaperNum;
    private boolean monthPaper;
    private Integer summaryPaperNum;
    private boolean summaryPaper;
    /**
     * Due counts for week, month and summary reports, each printed with the matching weekPaperNum,
     * monthPaperNum or summaryPaperNum.
     */
    private Integer weekReportCount;
    private Integer monthReportCount;
    private Integer summaryReportCount;
    private Integer maxDayNum;
    private Integer maxWeekNum;
    private Integer maxMonthNum;
    private Integer maxSummaryNum;
    private String createTime;
    private String planPaperId;

    public Integer getPaperReportCount() {
        return paperReportCount;
    }

    public void setPaperReportCount(Integer paperReportCount) {
        this.paperReportCount = paperReportCount;
    }

    public Integer getWeekReportCount() {
        return weekReportCount;
    }

    public void setWeekReportCount(Integer weekReportCount) {
        this.weekReportCount = weekReportCount;
    }

    public Integer getMonthReportCount() {
        return monthReportCount;
    }

    public void setMonthReportCount(Integer monthReportCount) {
        this.monthReportCount = monthReportCount;
    }

    public Integer getSummaryReportCount() {
        return summaryReportCount;
    }

    public void setSummaryReportCount(Integer summaryReportCount) {
        this.summaryReportCount = summaryReportCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPlanPaperId() {
        return planPaperId;
    }

    public void setPlanPaperId(String planPaperId) {
        this.planPaperId = planPaperId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public Integer getDayPaperNum() {
        return dayPaperNum;
    }

    public void setDayPaperNum(Integer dayPaperNum) {
        this.dayPaperNum = dayPaperNum;
    }

    public Integer getWeekPaperNum() {
        return weekPaperNum;
    }

    public void setWeekPaperNum(Integer weekPaperNum) {
        this.weekPaperNum = weekPaperNum;
    }

    public Integer getMonthPaperNum() {
        return monthPaperNum;
    }

    public void setMonthPaperNum(Integer monthPaperNum) {
        this.monthPaperNum = monthPaperNum;
    }

    public Integer getSummaryPaperNum() {
        return summaryPaperNum;
    }

    public void setSummaryPaperNum(Integer summaryPaperNum) {
        this.summaryPaperNum = summaryPaperNum;
    }

    /**
     * getDayPaper and isDayPaper both return this one field, so either accessor style reads the
     * same value; week, month and summary follow the same pattern.
     */
    public boolean getDayPaper() {
        return dayPaper;
    }

    public void setDayPaper(boolean dayPaper) {
        this.dayPaper = dayPaper;
    }

    public boolean getWeekPaper() {
        return weekPaper;
    }

    public void setWeekPaper(boolean weekPaper) {
        this.weekPaper = weekPaper;
    }

    public boolean getMonthPaper() {
        return monthPaper;
    }

    public void setMonthPaper(boolean monthPaper) {
        this.monthPaper = monthPaper;
    }

    public boolean getSummaryPaper() {
        return summaryPaper;
    }

    public void setSummaryPaper(boolean summaryPaper) {
        this.summaryPaper = summaryPaper;
    }

    public Long getSnowFlakeId() {
        return snowFlakeId;
    }

    public void setSnowFlakeId(Long snowFlakeId) {
        this.snowFlakeId = snowFlakeId;
    }

    public Integer getMaxDayNum() {
        return maxDayNum;
    }

    public void setMaxDayNum(Integer maxDayNum) {
        this.maxDayNum = maxDayNum;
    }

    public Integer getMaxWeekNum() {
        return maxWeekNum;
    }

    public void setMaxWeekNum(Integer maxWeekNum) {
        this.maxWeekNum = maxWeekNum;
    }

    public Integer getMaxMonthNum() {
        return maxMonthNum;
    }

    public void setMaxMonthNum(Integer maxMonthNum) {
        this.maxMonthNum = maxMonthNum;
    }

    public Integer getMaxSummaryNum() {
        return maxSummaryNum;
    }

    public void setMaxSummaryNum(Integer maxSummaryNum) {
        this.maxSummaryNum = maxSummaryNum;
    }

    /**
     * Boolean-style accessor over the same field as getDayPaper; no separate state is kept.
     */
    public boolean isDayPaper() {
        return dayPaper;
    }

    public boolean isWeekPaper() {
        return weekPaper;
    }

    public boolean isMonthPaper() {
        return monthPaper;
    }

    public boolean isSummaryPaper() {
        return summaryPaper;
    }
}
