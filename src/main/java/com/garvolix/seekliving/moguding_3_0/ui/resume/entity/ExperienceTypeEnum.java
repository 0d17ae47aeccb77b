/*
 * Marks a ResumeExperienceBean entry as internship or work experience.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

/**
 * 描述: 分实习类型和工作的类型
 */

public enum ExperienceTypeEnum {

    INTERNSHIP,

    WORK,

}
