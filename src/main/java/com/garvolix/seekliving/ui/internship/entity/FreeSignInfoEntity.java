/*
 * Holds one record as a mutable bean of 47 private fields, each with a getter and setter, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens 28 of the fields into
 * a Parcel in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order; a Parcel carries no field names, so the two lists must stay in
 * step. The 17 Object fields and the Strings quartersName and applyName are never written, so a
 * copy rebuilt from a Parcel has them all as null. The no-argument constructor leaves every field
 * at its Java default.
 */
package com.garvolix.seekliving.ui.internship.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeSignInfoEntity implements Parcelable {

    /**
     * Returns 0 because none of the written values is a file descriptor, the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android's Parcelable contract looks up this public static field to rebuild instances;
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<FreeSignInfoEntity> CREATOR = new Creator<FreeSignInfoEntity>() {

        @Override
        public FreeSignInfoEntity createFromParcel(Parcel in) {
            return new FreeSignInfoEntity(in);
        }

        @Override
        public FreeSignInfoEntity[] newArray(int size) {
            return new FreeSignInfoEntity[size];
        }

    };

    /**
     * Writes 28 values by position: five ints, then Strings with applyState and days (ints) and
     * snowFlakeId (a long) interleaved, ending with applyTime. This order, not the declaration
     * order, defines the format, so any field added, removed or moved here needs the same change
     * in the Parcel constructor. flags is ignored, and null Strings are allowed because
     * writeString records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeInt(pageSize);
        dest.writeInt(totalPage);
        dest.writeInt(currPage);
        dest.writeInt(isDeleted);
        dest.writeString(createBy);
        dest.writeString(createTime);
        dest.writeString(modifiedTime);
        dest.writeString(orderBy);
        dest.writeString(sort);
        dest.writeString(studentId);
        dest.writeString(freeSigninId);
        dest.writeString(planId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(reason);
        dest.writeInt(applyState);
        dest.writeString(jobId);
        dest.writeInt(days);
        dest.writeString(companyName);
        dest.writeString(stuNum);
        dest.writeString(depName);
        dest.writeString(majorName);
        dest.writeString(className);
        // writeLong takes eight bytes where writeInt takes four; writing this with writeInt while
        // the reader still calls readLong would misalign attachments, username and applyTime.
        dest.writeLong(snowFlakeId);
        dest.writeString(attachments);
        dest.writeString(username);
        // applyTime is declared among the middle fields but travels last, and the constructor
        // reads it last as well.
        dest.writeString(applyTime);
    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel, reading the 28 values in exactly
     * the order they were written. For example, if the readInt for days were moved after
     * companyName, days would take bytes meant for companyName and every later field would be read
     * from the wrong position. Fields not read here keep their defaults, so the 19 unwritten
     * reference fields stay null. Being protected, it is reached from outside the package through
     * CREATOR.
     */
    protected FreeSignInfoEntity(Parcel in) {
        totalCount = in.readInt();
        pageSize = in.readInt();
        totalPage = in.readInt();
        currPage = in.readInt();
        isDeleted = in.readInt();
        createBy = in.readString();
        createTime = in.readString();
        modifiedTime = in.readString();
        orderBy = in.readString();
        sort = in.readString();
        studentId = in.readString();
        freeSigninId = in.readString();
        planId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        reason = in.readString();
        applyState = in.readInt();
        jobId = in.readString();
        days = in.readInt();
        companyName = in.readString();
        stuNum = in.readString();
        depName = in.readString();
        majorName = in.readString();
        className = in.readString();
        // Must stay readLong to match the writeLong in writeToParcel.
        snowFlakeId = in.readLong();
        attachments = in.readString();
        username = in.readString();
        applyTime = in.readString();
    }

    /**
     * Leaves the ints and the long at 0 and every reference field at null; callers fill it through
     * the setters.
     */
    public FreeSignInfoEntity() {
    }

    /**
     * These five ints lead the Parcel format, written first and read first; on a bean built with
     * the no-argument constructor and never set they read as 0.
     */
    private int totalCount;
    private int pageSize;
    private int totalPage;
    private int currPage;
    private int isDeleted;
    private String createBy;
    /**
     * Typed as Object so it can hold any value, and absent from the Parcel format; after a round
     * trip it is null whatever it held before.
     */
    private Object modifiedBy;
    private String createTime;
    private String modifiedTime;
    private Object createByName;
    private Object modifiedByName;
    private String orderBy;
    private String sort;
    private String studentId;
    private String freeSigninId;
    private String planId;
    private String startTime;
    private String endTime;
    private String reason;
    private int applyState;
    private Object applyTeaId;
    private String applyTime;
    private String jobId;
    private int days;
    /**
     * Unlike most String fields, quartersName is not parcelled, so its value is lost when the bean
     * crosses a Parcel; applyName below behaves the same.
     */
    private String quartersName;
    private String companyName;
    private String applyName;
    private String stuNum;
    private String depName;
    private String majorName;
    private String className;
    /**
     * Written and read as a long, so all 64 bits survive a Parcel round trip.
     */
    private long snowFlakeId;
    private String attachments;
    /**
     * This run of Object fields through classIds is likewise left out of writeToParcel and the
     * Parcel constructor.
     */
    private Object stuTableName;
    private Object freeTablename;
    private Object majorTableName;
    private Object classTableName;
    private Object depTableName;
    private Object teaStuTabName;
    private Object teaId;
    private Object depId;
    private Object majorId;
    private Object classId;
    private Object schoolId;
    private Object depIds;
    private Object classIds;
    /**
     * username is parcelled second to last, just before applyTime.
     */
    private String username;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Object getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(Object modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public Object getCreateByName() {
        return createByName;
    }

    public void setCreateByName(Object createByName) {
        this.createByName = createByName;
    }

    public Object getModifiedByName() {
        return modifiedByName;
    }

    public void setModifiedByName(Object modifiedByName) {
        this.modifiedByName = modifiedByName;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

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

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public Object getApplyTeaId() {
        return applyTeaId;
    }

    public void setApplyTeaId(Object applyTeaId) {
        this.applyTeaId = applyTeaId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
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

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getStuNum() {
        return stuNum;
    }

    public void setStuNum(String stuNum) {
        this.stuNum = stuNum;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns the full 64-bit value; it is intact on a copy rebuilt from a Parcel.
     */
    public long getSnowFlakeId() {
        return snowFlakeId;
    }

    public void setSnowFlakeId(long snowFlakeId) {
        this.snowFlakeId = snowFlakeId;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public Object getStuTableName() {
        return stuTableName;
    }

    public void setStuTableName(Object stuTableName) {
        this.stuTableName = stuTableName;
    }

    public Object getFreeTablename() {
        return freeTablename;
    }

    public void setFreeTablename(Object freeTablename) {
        this.freeTablename = freeTablename;
    }

    public Object getMajorTableName() {
        return majorTableName;
    }

    public void setMajorTableName(Object majorTableName) {
        this.majorTableName = majorTableName;
    }

    public Object getClassTableName() {
        return classTableName;
    }

    public void setClassTableName(Object classTableName) {
        this.classTableName = classTableName;
    }

    public Object getDepTableName() {
        return depTableName;
    }

    public void setDepTableName(Object depTableName) {
        this.depTableName = depTableName;
    }

    public Object getTeaStuTabName() {
        return teaStuTabName;
    }

    public void setTeaStuTabName(Object teaStuTabName) {
        this.teaStuTabName = teaStuTabName;
    }

    public Object getTeaId() {
        return teaId;
    }

    public void setTeaId(Object teaId) {
        this.teaId = teaId;
    }

    public Object getDepId() {
        return depId;
    }

    public void setDepId(Object depId) {
        this.depId = depId;
    }

    public Object getMajorId() {
        return majorId;
    }

    public void setMajorId(Object majorId) {
        this.majorId = majorId;
    }

    public Object getClassId() {
        return classId;
    }

    public void setClassId(Object classId) {
        this.classId = classId;
    }

    public Object getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Object schoolId) {
        this.schoolId = schoolId;
    }

    public Object getDepIds() {
        return depIds;
    }

    public void setDepIds(Object depIds) {
        this.depIds = depIds;
    }

    /**
     * Returns null on any instance created from a Parcel, because classIds is not part of the
     * written data.
     */
    public Object getClassIds() {
        return classIds;
    }

    public void setClassIds(Object classIds) {
        this.classIds = classIds;
    }

    public String getUsername() {
        return username;
    }

    /**
     * A value set here travels in the Parcel, and a null is carried as null.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
