/*
 * Serializable holder for one education entry: school and major names, an id, admission and
 * graduation times kept as plain strings, an int graduation level, a logo string and two flags.
 * Callers fill it through setters and read it back through getters. No value is checked, parsed or
 * derived, so each getter returns exactly what was last set, or the field's default.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;

public class EducationBean implements Serializable {

    String schoolName;//学校名称
    String majorName;//专业
    String educationExperienceId;//教育经历id
    String admissionTime;//入学时间
    String graduateTime;//毕业时间
    /**
     * Stays 0 until set; the meaning of each int value is not defined in this class.
     */
    int    graduation;//学历,
    String schoolLogo;//logo,
    /**
     * Starts false here, whereas ResumeExperienceBean and ResumeHonorBean start isSave as true.
     */
    boolean isSave = false;
    boolean isDelete = false;


    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getAdmissionTime() {
        return admissionTime;
    }

    public void setAdmissionTime(String admissionTime) {
        this.admissionTime = admissionTime;
    }

    public String getGraduateTime() {
        return graduateTime;
    }

    public void setGraduateTime(String graduateTime) {
        this.graduateTime = graduateTime;
    }

    public int getGraduation() {
        return graduation;
    }

    public void setGraduation(int graduation) {
        this.graduation = graduation;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getEducationExperienceId() {
        return educationExperienceId;
    }

    public void setEducationExperienceId(String educationExperienceId) {
        this.educationExperienceId = educationExperienceId;
    }

    /**
     * The boolean accessors drop the is prefix, so as JavaBean properties this flag is named save
     * and the delete flag below is named delete.
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public String toString() {
        // Prints all nine fields; unset strings appear as null.
        return "EducationBean{" +
                "schoolName='" + schoolName + '\'' +
                ", majorName='" + majorName + '\'' +
                ", educationExperienceId='" + educationExperienceId + '\'' +
                ", admissionTime='" + admissionTime + '\'' +
                ", graduateTime='" + graduateTime + '\'' +
                ", graduation=" + graduation +
                ", schoolLogo='" + schoolLogo + '\'' +
                ", isSave=" + isSave +
                ", isDelete=" + isDelete +
                '}';
    }
}
