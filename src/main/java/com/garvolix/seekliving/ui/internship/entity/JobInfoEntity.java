/*
 * A job record bundled with paging counters and many loosely typed fields, which can travel
 * between Android components as a Parcelable. writeToParcel writes every int and String field in a
 * fixed sequence, and the Parcel constructor reads them back in that same sequence. None of the
 * Object-typed fields is written, so an instance rebuilt through CREATOR has all of them null
 * whatever the sender held. The getters and setters only store and return values, with no checks
 * or conversion.
 */
package com.garvolix.seekliving.ui.internship.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so Java supplies no no-arg constructor, and code
 * outside this package or subclasses can only obtain instances through CREATOR.
 */
public class JobInfoEntity implements Parcelable {

    /**
     * These four paging ints are the first four values written to the parcel, in this order, so
     * the constructor must read them first and in the same order.
     */
    private int totalCount;
    private int pageSize;
    private int totalPage;
    private int currPage;
    /**
     * Any int field that is never set stays 0, and that 0 is what gets parceled.
     */
    private int isDeleted;
    private String createBy;
    /**
     * Object-typed fields such as this one, the three that follow and the many declared further
     * down are skipped by writeToParcel, so they never survive a round trip through a Parcel.
     */
    private Object modifiedBy;
    private String createTime;
    private Object modifiedTime;
    private Object createByName;
    private Object modifiedByName;
    /**
     * String fields may be null, and Parcel.writeString and readString carry null through, so a
     * null jobId comes back as null rather than as an empty string.
     */
    private String jobId;
    private String studentId;
    private String planId;
    private String companyId;
    private String compTeaName;
    private String compTeaMobile;
    private String jobName;
    private String jobContent;
    /**
     * sector lies between two parceled Strings, jobContent and category, but is itself skipped, so
     * in the parcel category follows jobContent directly.
     */
    private Object sector;
    private String category;
    private String quartersIntroduce;
    private String startTime;
    private String endTime;
    /**
     * isMajorRight is the single int written between the String endTime and the String salary, so
     * its write and read must stay at exactly that position.
     */
    private int isMajorRight;
    private String salary;
    private int state;
    private int applyState;
    /**
     * applyTeacherId and backup are Object-typed and are not parceled.
     */
    private Object applyTeacherId;
    private Object backup;
    /**
     * In the parcel, state, applyState, isAuto, isApplyUpdate, isApplyEnd and isChange are six
     * consecutive ints, even though office and attachments are declared among them here.
     */
    private int isAuto;
    private int isApplyUpdate;
    private int isApplyEnd;
    private Object office;
    private Object attachments;
    private int isChange;
    private Object oldJobId;
    /**
     * Every field from here to the end except companyName and address is Object-typed and is not
     * parceled.
     */
    private Object practiceCompanyEntity;
    private Object schoolId;
    private Object depId;
    private Object teaId;
    private Object applyEndTime;
    private Object content;
    private Object quartersTabName;
    private Object stuTabName;
    private Object depTabName;
    private Object teaStuTabName;
    private Object username;
    private Object stuNum;
    private Object depName;
    /**
     * companyName and address are the last two values written, both Strings.
     */
    private String companyName;
    private Object teaName;
    private Object province;
    private Object city;
    private Object area;
    private String address;
    private Object oldCompanyName;
    private Object oldJobName;
    private Object oldAddress;

    /**
     * Reads 29 values in the order writeToParcel writes them: 5 ints, 14 Strings, 1 int, 1 String,
     * 6 ints, then 2 Strings. Parcel values carry no field names, so reordering or retyping one
     * read without the matching write assigns every later field from the wrong slot. The Object
     * fields are never assigned here and stay null.
     */
    protected JobInfoEntity(Parcel in) {
        totalCount = in.readInt();
        pageSize = in.readInt();
        totalPage = in.readInt();
        currPage = in.readInt();
        isDeleted = in.readInt();
        createBy = in.readString();
        createTime = in.readString();
        jobId = in.readString();
        studentId = in.readString();
        planId = in.readString();
        companyId = in.readString();
        compTeaName = in.readString();
        compTeaMobile = in.readString();
        jobName = in.readString();
        jobContent = in.readString();
        category = in.readString();
        quartersIntroduce = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        isMajorRight = in.readInt();
        salary = in.readString();
        state = in.readInt();
        applyState = in.readInt();
        isAuto = in.readInt();
        isApplyUpdate = in.readInt();
        isApplyEnd = in.readInt();
        isChange = in.readInt();
        companyName = in.readString();
        address = in.readString();
    }

    /**
     * Android looks up this public static final field by the exact name CREATOR when it unparcels
     * the class, so it must keep that name and modifiers.
     */
    public static final Creator<JobInfoEntity> CREATOR = new Creator<JobInfoEntity>() {
        @Override
        public JobInfoEntity createFromParcel(Parcel in) {
            return new JobInfoEntity(in);
        }

        @Override
        public JobInfoEntity[] newArray(int size) {
            return new JobInfoEntity[size];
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
     * The value comes back as a plain Object, so callers must cast it, and it is null on any
     * instance rebuilt from a Parcel.
     */
    public Object getModifiedBy() {
        return modifiedBy;
    }

    /**
     * A value stored here lasts only within this process, because writeToParcel does not include
     * it.
     */
    public void setModifiedBy(Object modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Object modifiedTime) {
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

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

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

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public Object getSector() {
        return sector;
    }

    public void setSector(Object sector) {
        this.sector = sector;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getQuartersIntroduce() {
        return quartersIntroduce;
    }

    public void setQuartersIntroduce(String quartersIntroduce) {
        this.quartersIntroduce = quartersIntroduce;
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

    public int getIsMajorRight() {
        return isMajorRight;
    }

    public void setIsMajorRight(int isMajorRight) {
        this.isMajorRight = isMajorRight;
    }

    /**
     * Salary is kept as a String and returned exactly as stored, so any numeric use needs parsing
     * by the caller.
     */
    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public Object getApplyTeacherId() {
        return applyTeacherId;
    }

    public void setApplyTeacherId(Object applyTeacherId) {
        this.applyTeacherId = applyTeacherId;
    }

    public Object getBackup() {
        return backup;
    }

    public void setBackup(Object backup) {
        this.backup = backup;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public int getIsApplyUpdate() {
        return isApplyUpdate;
    }

    public void setIsApplyUpdate(int isApplyUpdate) {
        this.isApplyUpdate = isApplyUpdate;
    }

    public int getIsApplyEnd() {
        return isApplyEnd;
    }

    public void setIsApplyEnd(int isApplyEnd) {
        this.isApplyEnd = isApplyEnd;
    }

    public Object getOffice() {
        return office;
    }

    public void setOffice(Object office) {
        this.office = office;
    }

    public Object getAttachments() {
        return attachments;
    }

    public void setAttachments(Object attachments) {
        this.attachments = attachments;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public Object getOldJobId() {
        return oldJobId;
    }

    public void setOldJobId(Object oldJobId) {
        this.oldJobId = oldJobId;
    }

    /**
     * practiceCompanyEntity is held as an untyped Object, with no typed accessor and no parceling.
     */
    public Object getPracticeCompanyEntity() {
        return practiceCompanyEntity;
    }

    public void setPracticeCompanyEntity(Object practiceCompanyEntity) {
        this.practiceCompanyEntity = practiceCompanyEntity;
    }

    public Object getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Object schoolId) {
        this.schoolId = schoolId;
    }

    public Object getDepId() {
        return depId;
    }

    public void setDepId(Object depId) {
        this.depId = depId;
    }

    public Object getTeaId() {
        return teaId;
    }

    public void setTeaId(Object teaId) {
        this.teaId = teaId;
    }

    public Object getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(Object applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getQuartersTabName() {
        return quartersTabName;
    }

    public void setQuartersTabName(Object quartersTabName) {
        this.quartersTabName = quartersTabName;
    }

    public Object getStuTabName() {
        return stuTabName;
    }

    public void setStuTabName(Object stuTabName) {
        this.stuTabName = stuTabName;
    }

    public Object getDepTabName() {
        return depTabName;
    }

    public void setDepTabName(Object depTabName) {
        this.depTabName = depTabName;
    }

    public Object getTeaStuTabName() {
        return teaStuTabName;
    }

    public void setTeaStuTabName(Object teaStuTabName) {
        this.teaStuTabName = teaStuTabName;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public Object getStuNum() {
        return stuNum;
    }

    public void setStuNum(Object stuNum) {
        this.stuNum = stuNum;
    }

    public Object getDepName() {
        return depName;
    }

    public void setDepName(Object depName) {
        this.depName = depName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Object getTeaName() {
        return teaName;
    }

    public void setTeaName(Object teaName) {
        this.teaName = teaName;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getArea() {
        return area;
    }

    public void setArea(Object area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getOldCompanyName() {
        return oldCompanyName;
    }

    public void setOldCompanyName(Object oldCompanyName) {
        this.oldCompanyName = oldCompanyName;
    }

    public Object getOldJobName() {
        return oldJobName;
    }

    public void setOldJobName(Object oldJobName) {
        this.oldJobName = oldJobName;
    }

    public Object getOldAddress() {
        return oldAddress;
    }

    public void setOldAddress(Object oldAddress) {
        this.oldAddress = oldAddress;
    }

    /**
     * Returns 0 because none of the parceled values is a file descriptor; only ints and Strings
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeInt(pageSize);
        dest.writeInt(totalPage);
        dest.writeInt(currPage);
        dest.writeInt(isDeleted);
        dest.writeString(createBy);
        dest.writeString(createTime);
        dest.writeString(jobId);
        dest.writeString(studentId);
        dest.writeString(planId);
        dest.writeString(companyId);
        dest.writeString(compTeaName);
        dest.writeString(compTeaMobile);
        dest.writeString(jobName);
        dest.writeString(jobContent);
        dest.writeString(category);
        dest.writeString(quartersIntroduce);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(isMajorRight);
        dest.writeString(salary);
        dest.writeInt(state);
        dest.writeInt(applyState);
        dest.writeInt(isAuto);
        dest.writeInt(isApplyUpdate);
        dest.writeInt(isApplyEnd);
        dest.writeInt(isChange);
        // These two Strings end the parcel data, and the constructor reads them last.
        dest.writeString(companyName);
        dest.writeString(address);
    }
}
