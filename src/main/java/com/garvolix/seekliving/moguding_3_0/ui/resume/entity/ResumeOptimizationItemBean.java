/*
 * Holds one optimisation suggestion's title, description and star flag. All three can only be read
 * and are filled by parsing.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;

/** One suggestion of the resume-optimisation list; isRed 1 marks it with a star. */
public class ResumeOptimizationItemBean implements Serializable {
    private String title;
    private String description;
    private int isRed;

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getIsRed() { return isRed; }
}
