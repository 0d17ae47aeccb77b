/*
 * One top-level grading point with its score, scoreProp, point type, display order and child
 * points. Only score has a setter, so the grading form can write an entered or computed value back
 * onto the same object.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.util.ArrayList;

public class GradeOnePointEntity {
    /**
     * Boxed Float: null means no score is set, and unboxing it without a check throws
     * NullPointerException.
     */
    private Float score;
    private Float scoreProp;
    private String pointType;
    /**
     * A string, so comparing it as text puts "10" before "2".
     */
    private String displayOrder;
    /**
     * May be null; ScoreSchoolTeacherActivity skips points whose child list is null.
     */
    private ArrayList<GradeOneChildPointEntity> entityChildPoints;
    public Float getScore() { return score; }
    public void setScore(Float score) { this.score = score; }
    public Float getScoreProp() { return scoreProp; }
    public String getPointType() { return pointType; }
    public String getDisplayOrder() { return displayOrder; }
    public ArrayList<GradeOneChildPointEntity> getEntityChildPoints() { return entityChildPoints; }
}
