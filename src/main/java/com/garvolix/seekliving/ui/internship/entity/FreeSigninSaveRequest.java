/*
 * Collects the values for one save submission as a mutable bean of 11 String fields and lets
 * Android pass it between components as a Parcelable. writeToParcel writes ten of the Strings in a
 * fixed order, planId through companyName, and the protected Parcel constructor, reached via
 * CREATOR, reads them back in that order, so both lists must change together. freeSigninId is in
 * neither list, so it comes back null after a round trip. days is a String here, unlike the int
 * days in FreeSignInfoEntity, so moving a value between the two needs a conversion.
 */
package com.garvolix.seekliving.ui.internship.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeSigninSaveRequest implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected constructor
     * and newArray allocates an array of nulls.
     */
    public static final Creator<FreeSigninSaveRequest> CREATOR = new Creator<FreeSigninSaveRequest>() {

        @Override
        public FreeSigninSaveRequest createFromParcel(Parcel in) {
            return new FreeSigninSaveRequest(in);
        }

        @Override
        public FreeSigninSaveRequest[] newArray(int size) {
            return new FreeSigninSaveRequest[size];
        }

    };

    /**
     * The only field neither written to nor read from the Parcel.
     */
    private String freeSigninId;
    private String planId;
    private String startTime;
    private String endTime;
    private String reason;
    private String applyTeaId;
    private String days;
    private String attachments;
    private String jobId;
    private String quartersName;
    private String companyName;

    public String getFreeSigninId() {
        return freeSigninId;
    }

    public void setFreeSigninId(String freeSigninId) {
        this.freeSigninId = freeSigninId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getApplyTeaId() {
        return applyTeaId;
    }

    public void setApplyTeaId(String applyTeaId) {
        this.applyTeaId = applyTeaId;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getQuartersName() {
        return quartersName;
    }

    public void setQuartersName(String quartersName) {
        this.quartersName = quartersName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Writes only Strings, each of which may be null; flags is ignored, and describeContents
     * reports no file descriptors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(reason);
        dest.writeString(applyTeaId);
        dest.writeString(days);
        dest.writeString(attachments);
        dest.writeString(jobId);
        dest.writeString(quartersName);
        dest.writeString(companyName);


    }

    public FreeSigninSaveRequest() {
    }

    /**
     * Reads the ten Strings by position; if the writer put startTime first, for example, its text
     * would land in planId.
     */
    protected FreeSigninSaveRequest(Parcel in) {
        planId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        reason = in.readString();
        applyTeaId = in.readString();
        days = in.readString();
        attachments = in.readString();
        jobId = in.readString();
        quartersName = in.readString();
        companyName = in.readString();
    }
}
