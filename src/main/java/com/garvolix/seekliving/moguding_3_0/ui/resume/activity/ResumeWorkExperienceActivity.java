/*
 * Sets up the shared internship/work experience screen for work entries. It supplies the WORK
 * experience type, the screen, description and right-hand titles, and the editor class opened for
 * descriptions.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExperienceTypeEnum;

/**
 * Work flavour of the shared experience screen; only titles, the experience type and the
 * description editor class differ from the base.
 */
public class ResumeWorkExperienceActivity extends ResumeBaseInternshipWorkExperienceActivity {
    @Override
    public Class getDescClass() {
        // Uses the same description editor class as internship entries; only the titles passed to
        // it differ.
        return ResumeInternshipExperienceEditActivity.class;
    }

    @Override
    protected ExperienceTypeEnum getExperienceType() {
        return ExperienceTypeEnum.WORK;
    }

    @Override
    public String getBaseTitle() {
        return "工作经验";
    }

    @Override
    protected String getDescTitle() {
        return "工作经验描述";
    }

    @Override
    protected String getRightTitle() {
        return "已有工作";
    }
}
