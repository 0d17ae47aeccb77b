/*
 * Carries one internship position, with contact name and mobile, job name, address, office,
 * province, city, area, category and an introduction, between Android components as a Parcelable.
 * writeToParcel writes the ten strings in declaration order. CREATOR rebuilds an instance through
 * the protected Parcel constructor, which reads the strings back in that same order. Because a
 * Parcel stores values by position, the two sequences must stay aligned.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实习岗位信息
 */
public class OldJobModel implements Parcelable {
    private String compTeaName;
    private String compTeaMobile;
    private String jobName;
    private String jobAddress;
    private String office;
    private String jobProvince;
    private String jobCity;
    private String jobArea;
    private String categoryValue;
    private String quartersIntroduce;

    public String getQuartersIntroduce() {
        return quartersIntroduce;
    }

    public void setQuartersIntroduce(String quartersIntroduce) {
        this.quartersIntroduce = quartersIntroduce;
    }

    /**
     * Each readString pairs with the writeString at the same position in writeToParcel. Adding a
     * field to one side without the other shifts every later value into the wrong field. Null
     * strings that were written come back as null.
     */
    protected OldJobModel(Parcel in) {
        compTeaName = in.readString();
        compTeaMobile = in.readString();
        jobName = in.readString();
        jobAddress = in.readString();
        office = in.readString();
        jobProvince = in.readString();
        jobCity = in.readString();
        jobArea = in.readString();
        categoryValue = in.readString();
        quartersIntroduce = in.readString();
    }

    public String getCategoryValue() {
        return categoryValue;
    }

    public void setCategoryValue(String categoryValue) {
        this.categoryValue = categoryValue;
    }

    /**
     * This static field is how Android unmarshals the type. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<OldJobModel> CREATOR = new Creator<OldJobModel>() {
        @Override
        public OldJobModel createFromParcel(Parcel in) {
            return new OldJobModel(in);
        }

        @Override
        public OldJobModel[] newArray(int size) {
            return new OldJobModel[size];
        }
    };

    public String getCompTeaName() {
        return compTeaName;
    }

    public void setCompTeaName(String compTeaName) {
        this.compTeaName = compTeaName;
    }

    public String getCompTeaMobile() {
        return compTeaMobile;
    }

    public void setCompTeaMobile(String compTeaMobile) {
        this.compTeaMobile = compTeaMobile;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public void setJobAddress(String jobAddress) {
        this.jobAddress = jobAddress;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getJobProvince() {
        return jobProvince;
    }

    public void setJobProvince(String jobProvince) {
        this.jobProvince = jobProvince;
    }

    public String getJobCity() {
        return jobCity;
    }

    public void setJobCity(String jobCity) {
        this.jobCity = jobCity;
    }

    public String getJobArea() {
        return jobArea;
    }

    public void setJobArea(String jobArea) {
        this.jobArea = jobArea;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. All ten strings are written in declaration order, with categoryValue and
     * quartersIntroduce last, matching the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(compTeaName);
        dest.writeString(compTeaMobile);
        dest.writeString(jobName);
        dest.writeString(jobAddress);
        dest.writeString(office);
        dest.writeString(jobProvince);
        dest.writeString(jobCity);
        dest.writeString(jobArea);
        dest.writeString(categoryValue);
        dest.writeString(quartersIntroduce);
    }
}
