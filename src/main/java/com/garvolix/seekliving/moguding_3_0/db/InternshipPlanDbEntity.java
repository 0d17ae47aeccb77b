/*
 * Row of internship_plan_data keyed by planId, holding a plan's name, teacher, period, type,
 * creator and two int flags.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import com.garvolix.seekliving.moguding_3_0.network3.entity.PlanPaperBean;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "internship_plan_data")
public class InternshipPlanDbEntity {
    @Column(name = "planId", isId = true)
    private String planId;
    @Column(name = "planName")
    private String planName;
    @Column(name = "teacherName")
    private String teacherName;
    @Column(name = "startTime")
    private String startTime;
    @Column(name = "endTime")
    private String endTime;
    @Column(name = "type")
    private String type;
    @Column(name = "createName")
    private String createName;
    /**
     * isSign and isSysDefault are ints, so absent values read 0; isSysDefault and type have
     * getters only here.
     */
    @Column(name = "isSign")
    private int isSign;
    @Column(name = "isSysDefault")
    private int isSysDefault;
    private PlanPaperBean planPaper;
    public String getPlanId() { return planId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public String getPlanName() { return planName; }
    public void setPlanName(String planName) { this.planName = planName; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getType() { return type; }
    public String getCreateName() { return createName; }
    public int getIsSign() { return isSign; }
    public void setIsSign(int isSign) { this.isSign = isSign; }
    public int getIsSysDefault() { return isSysDefault; }
    public PlanPaperBean getPlanPaper() { return planPaper; }
}
