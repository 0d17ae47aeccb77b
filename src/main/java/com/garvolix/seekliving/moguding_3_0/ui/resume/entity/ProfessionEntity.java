package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Groups child majors under a parent major name; getChildMajors and getChild return the same list.
 * ChildMajor is Serializable because EducationExperienceFragment receives it as an intent extra.
 */
public class ProfessionEntity {
    private String majorName;
    private List<ChildMajor> child;
    public List<ChildMajor> getChildMajors() { return child; }
    public String getMajorName() { return majorName; }
    public List<ChildMajor> getChild() { return child; }

    public static class ChildMajor implements Serializable {
        private String majorName;
        public String getMajorName() { return majorName; }
    }
}
