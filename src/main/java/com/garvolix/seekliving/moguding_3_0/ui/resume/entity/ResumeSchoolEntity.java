/*
 * Holds one school name offered for selection; it can only be read and is filled by parsing.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

/**
 * A school offered when filling in education in the resume.
 */
public class ResumeSchoolEntity {
    private String schoolName;

    public String getSchoolName() { return schoolName; }
}
