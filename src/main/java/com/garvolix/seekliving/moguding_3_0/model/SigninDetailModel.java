/*
 * Holds a flat record of String, int, long and Object fields behind getters and setters that pass
 * values through unchanged, and carries it between Android components as a Parcelable. Only the 29
 * String, int and long fields travel: writeToParcel and the protected Parcel constructor handle
 * them in the same order, and CREATOR rebuilds instances through that constructor. The 18
 * Object-typed fields are never written, so a copy rebuilt from a parcel holds null for all of
 * them. The Parcel constructor is the only one declared, so the class has no public no-argument
 * constructor.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SigninDetailModel implements Parcelable{

    /**
     * totalCount, pageSize, totalPage and currPage are written first, as four ints, ahead of every
     * other field.
     */
    private int totalCount;
    private int pageSize;
    private int totalPage;
    private int currPage;
    /**
     * Kept as an int rather than a boolean and written with writeInt, so any value, not just 0 or
     * 1, survives the parcel.
     */
    private int isDeleted;
    /**
     * String fields from here on may be null; writeString and readString carry null through
     * intact.
     */
    private String createBy;
    private String createTime;
    private String modifiedTime;
    private String orderBy;
    private String sort;
    private String studentId;
    private String freeSigninId;
    private String planId;
    private String startTime;
    private String endTime;
    private String reason;
    /**
     * An int state code written between reason and applyTeaId; the code here does not limit its
     * range.
     */
    private int applyState;
    private String applyTeaId;
    private String jobId;
    /**
     * An int stored as given and written between jobId and quartersName.
     */
    private int days;
    private String quartersName;
    private String companyName;
    private String stuNum;
    private String depName;
    private String majorName;
    private String className;
    /**
     * The only long, written with writeLong and read with readLong. Switching either side to the
     * int calls would truncate large values and misalign every field after it.
     */
    private long snowFlakeId;
    private String attachments;
    private String username;
    /**
     * Object fields from here to the end are not parcelled and start as null. Their runtime type
     * depends on whatever was passed to the setters.
     */
    private Object modifiedBy;
    private Object createByName;
    private Object modifiedByName;
    private Object applyTime;
    private Object applyName;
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
     * Reads the 29 parcelled fields in the exact order writeToParcel writes them, leaving every
     * Object field null.
     */
    protected SigninDetailModel(Parcel in) {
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
        applyTeaId = in.readString();
        jobId = in.readString();
        days = in.readInt();
        quartersName = in.readString();
        companyName = in.readString();
        stuNum = in.readString();
        depName = in.readString();
        majorName = in.readString();
        className = in.readString();
        // readLong must pair with writeLong, because an eight-byte value read as an int would
        // split across two reads and shift every later field.
        snowFlakeId = in.readLong();
        attachments = in.readString();
        // username is read last, so any new parcelled field must be appended after it here and
        // after writeString(username) below.
        username = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the constructor's read order field by field. For example,
        // swapping only the pageSize and totalPage writes here makes a page size of 10 and a total
        // of 3 come back as 3 and 10.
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
        dest.writeString(applyTeaId);
        dest.writeString(jobId);
        dest.writeInt(days);
        dest.writeString(quartersName);
        dest.writeString(companyName);
        dest.writeString(stuNum);
        dest.writeString(depName);
        dest.writeString(majorName);
        dest.writeString(className);
        dest.writeLong(snowFlakeId);
        dest.writeString(attachments);
        dest.writeString(username);
    }

    @Override
    public int describeContents() {
        // Nothing written is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * A public static field that Android looks up by name to unparcel this class; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<SigninDetailModel> CREATOR = new Creator<SigninDetailModel>() {
        @Override
        public SigninDetailModel createFromParcel(Parcel in) {
            return new SigninDetailModel(in);
        }

        @Override
        public SigninDetailModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new SigninDetailModel[size];
        }
    };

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

    /**
     * Returns null after a parcel round trip, because modifiedBy is not written; otherwise it
     * returns whatever the setter stored.
     */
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

    /**
     * startTime and endTime are plain Strings; this class neither parses nor compares them.
     */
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

    /**
     * Returns the raw int code with no mapping to named states.
     */
    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getApplyTeaId() {
        return applyTeaId;
    }

    public void setApplyTeaId(String applyTeaId) {
        this.applyTeaId = applyTeaId;
    }

    /**
     * Object-typed and unparcelled, so callers must check the runtime type before casting and
     * should expect null on a rebuilt copy.
     */
    public Object getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Object applyTime) {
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

    public Object getApplyName() {
        return applyName;
    }

    public void setApplyName(Object applyName) {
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
     * Returns the full 64-bit value; assigning it to an int would truncate it.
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

    /**
     * The table-name getters from here through getTeaStuTabName all return Object values that are
     * dropped when the model is parcelled.
     */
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

    /**
     * teaId, depId, majorId, classId and schoolId are all Object-typed here, so an id set as a
     * String or a number comes back as that same object.
     */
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

    /**
     * depIds and classIds are Object too; any collection stored in them is returned as the same
     * reference, since the getter hands back the field itself.
     */
    public Object getDepIds() {
        return depIds;
    }

    public void setDepIds(Object depIds) {
        this.depIds = depIds;
    }

    public Object getClassIds() {
        return classIds;
    }

    public void setClassIds(Object classIds) {
        this.classIds = classIds;
    }

    /**
     * Returns the String that is read last from the parcel; null stays null.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
