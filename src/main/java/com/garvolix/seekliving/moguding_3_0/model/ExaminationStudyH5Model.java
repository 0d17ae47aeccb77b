/*
 * Holds twelve string fields identifying a study or examination item, such as plan, task, student,
 * company and job ids, together with a page url, title, state and web token. It carries them
 * between Android components as a Parcel. writeToParcel and the Parcel constructor handle every
 * field in the same order with writeString and readString, so a round trip restores all values,
 * nulls included.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExaminationStudyH5Model implements Parcelable {

    private String appraiseItemId;
    private String h5Url;
    private String planId;
    private String webToken;
    private String studentId;
    private String teacherName;
    private String title;
    /**
     * Held as a String, unlike the int state in EditPersonalDataModel, so comparisons must use
     * string values.
     */
    private String state;
    /**
     * Held as a String, unlike the long snowFlakeId in OrgEntityBean, so moving a value between
     * the two needs explicit parsing or formatting.
     */
    private String snowFlakeId;
    private String taskId;
    private String companyId;
    private String jobId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getSnowFlakeId() {
        return snowFlakeId;
    }

    public void setSnowFlakeId(String snowFlakeId) {
        this.snowFlakeId = snowFlakeId;
    }

    public String getAppraiseItemId() {
        return appraiseItemId;
    }

    public void setAppraiseItemId(String appraiseItemId) {
        this.appraiseItemId = appraiseItemId;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getWebToken() {
        return webToken;
    }

    public void setWebToken(String webToken) {
        this.webToken = webToken;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields declared first are written first, and taskId, companyId and jobId come last. The
     * constructor must read in exactly this order, so a new field should be added at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appraiseItemId);
        dest.writeString(this.h5Url);
        dest.writeString(this.planId);
        dest.writeString(this.webToken);
        dest.writeString(this.studentId);
        dest.writeString(this.teacherName);
        dest.writeString(this.title);
        dest.writeString(this.state);
        dest.writeString(this.snowFlakeId);
        dest.writeString(this.taskId);
        dest.writeString(this.companyId);
        dest.writeString(this.jobId);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public ExaminationStudyH5Model() {
    }

    /**
     * Reads in write order. Because every field is a String, a misordered read does not fail but
     * silently swaps values; for example, reading planId before h5Url would put the url into
     * planId.
     */
    protected ExaminationStudyH5Model(Parcel in) {
        this.appraiseItemId = in.readString();
        this.h5Url = in.readString();
        this.planId = in.readString();
        this.webToken = in.readString();
        this.studentId = in.readString();
        this.teacherName = in.readString();
        this.title = in.readString();
        this.state = in.readString();
        this.snowFlakeId = in.readString();
        this.taskId = in.readString();
        this.companyId = in.readString();
        this.jobId = in.readString();
    }

    /**
     * Android looks up this exact field name to rebuild instances from a Parcel.
     */
    public static final Creator<ExaminationStudyH5Model> CREATOR =
            new Creator<ExaminationStudyH5Model>() {
                @Override
                public ExaminationStudyH5Model createFromParcel(Parcel source) {
                    return new ExaminationStudyH5Model(source);
                }

                @Override
                public ExaminationStudyH5Model[] newArray(int size) {
                    // The new array holds only nulls.
                    return new ExaminationStudyH5Model[size];
                }
            };
}
