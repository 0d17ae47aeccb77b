/*
 * Holds one scoring point under an assessment item: its identifiers, project text, source, display
 * order and two Float values. Apart from getScoreProp, every member is a plain getter or setter.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public class GradeOneChildPointEntity {
    private String pointId;
    private String pointProject;
    private Float scoreProp;
    private String fromSource;
    private Float score;
    private String studentId;
    private String studentItemId;
    /**
     * Held as a String, so any ordering by it must parse it first; compared as text, "10" sorts
     * before "2".
     */
    private String displayOrder;
    private String appraiseItemId;
    private String studentItemPointId;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointProject() {
        return pointProject;
    }

    public void setPointProject(String pointProject) {
        this.pointProject = pointProject;
    }

    /**
     * Replaces a null scoreProp with 0f and stores it before returning, so this getter never
     * returns null. The first call also changes the object: a value that was never set reads as
     * 0.0, and the field holds 0.0 from then on.
     */
    public Float getScoreProp() {
        if (scoreProp == null){
            scoreProp = 0f;
        }
        return scoreProp;
    }

    public void setScoreProp(Float scoreProp) {
        this.scoreProp = scoreProp;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    /**
     * Unlike getScoreProp, this returns null when no score was set, so unboxing the result into a
     * float primitive throws NullPointerException.
     */
    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentItemPointId() {
        return studentItemPointId;
    }

    public void setStudentItemPointId(String studentItemPointId) {
        this.studentItemPointId = studentItemPointId;
    }

    public String getStudentItemId() {
        return studentItemId;
    }

    public void setStudentItemId(String studentItemId) {
        this.studentItemId = studentItemId;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getAppraiseItemId() {
        return appraiseItemId;
    }

    public void setAppraiseItemId(String appraiseItemId) {
        this.appraiseItemId = appraiseItemId;
    }
}
