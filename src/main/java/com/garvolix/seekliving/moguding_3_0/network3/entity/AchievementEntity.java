/*
 * Holds one student's achievement record: identity, class, type, plan name, per-item study entries
 * and a total score, read only through getters.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.util.ArrayList;

public class AchievementEntity {
    private String username;
    private String studentNumber;
    private String className;
    private String type;
    private String planName;
    private ArrayList<AchievementStudyEntity> stuItems;
    /**
     * Integer rather than int, so a missing total stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer totalScore;
    public String getUsername() { return username; }
    public String getStudentNumber() { return studentNumber; }
    public String getClassName() { return className; }
    public String getType() { return type; }
    public String getPlanName() { return planName; }
    public ArrayList<AchievementStudyEntity> getStuItems() { return stuItems; }
    public Integer getTotalScore() { return totalScore; }
}
