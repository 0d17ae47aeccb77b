/*
 * Groups one student's assessment result as a plain data holder: a student record, a plan record,
 * a count string, two lists of string-to-integer maps, a list of per-item entries and a total
 * score. It has no logic beyond paired getters and setters. No field has a default, so each stays
 * null until its setter runs.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;

import java.util.ArrayList;
import java.util.Map;

public class AchievementInfoEntity {
    private UserStuInfoEntity stuInfo;
    private InternshipPlanDbEntity planInfo;
    private String countJob;
    private ArrayList<Map<String, Integer>> shouldCound;
    private ArrayList<Map<String, Integer>> realCount;
    private ArrayList<ExaminationStudyEntity> studentItems;
    private AchievementScoreEntity totalScore;

    public UserStuInfoEntity getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(UserStuInfoEntity stuInfo) {
        this.stuInfo = stuInfo;
    }

    public InternshipPlanDbEntity getPlanInfo() {
        return planInfo;
    }

    public void setPlanInfo(InternshipPlanDbEntity planInfo) {
        this.planInfo = planInfo;
    }

    public String getCountJob() {
        return countJob;
    }

    public void setCountJob(String countJob) {
        this.countJob = countJob;
    }

    public ArrayList<Map<String, Integer>> getShouldCound() {
        return shouldCound;
    }

    /**
     * Stores the caller's list itself rather than a copy, and the getter returns that same
     * instance. Changes made through a returned list are therefore seen by every holder of this
     * object; the other list setters behave the same way.
     */
    public void setShouldCound(ArrayList<Map<String, Integer>> shouldCound) {
        this.shouldCound = shouldCound;
    }

    public ArrayList<Map<String, Integer>> getRealCount() {
        return realCount;
    }

    public void setRealCount(ArrayList<Map<String, Integer>> realCount) {
        this.realCount = realCount;
    }

    public ArrayList<ExaminationStudyEntity> getStudentItems() {
        return studentItems;
    }

    public void setStudentItems(ArrayList<ExaminationStudyEntity> studentItems) {
        this.studentItems = studentItems;
    }

    public AchievementScoreEntity getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(AchievementScoreEntity totalScore) {
        this.totalScore = totalScore;
    }

}
