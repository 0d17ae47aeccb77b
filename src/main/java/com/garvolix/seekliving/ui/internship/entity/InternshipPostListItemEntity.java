/*
 * Holds one row of an internship post list as a plain bean and lets Android pass it between
 * components through a Parcel. Values arrive either through the setters or through the Parcel
 * constructor, which CREATOR calls. writeToParcel and that constructor must walk the same fields
 * in the same order. Only the int and String fields and the nested company bean cross a Parcel;
 * every field typed Object is skipped and comes back null on the receiving side.
 */
package com.garvolix.seekliving.ui.internship.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvolix.seekliving.moguding_3_0.model.PracticeJobInfoDetailMode;

/**
 * 实习岗位列表
 */

public class InternshipPostListItemEntity implements Parcelable {

    /**
     * Paging counters kept on the item itself. They are the first four ints written to and read
     * from a Parcel, so their position in the stream is fixed.
     */
    private int totalCount;
    private int pageSize;
    private int totalPage;
    private int currPage;
    /**
     * Object-typed fields like this one keep whatever value the setter is given. They are never
     * written to a Parcel, so an instance rebuilt from one has them null.
     */
    private Object isDeleted;
    private Object createBy;
    private Object modifiedBy;
    /**
     * Times are stored as strings exactly as set; this class does no parsing or format checking on
     * them.
     */
    private String createTime;
    private String modifiedTime;
    private Object createByName;
    private Object modifiedByName;
    /**
     * Identifiers are opaque strings here. Null is allowed and survives a Parcel round trip as
     * null, because Parcel writes and reads null strings.
     */
    private String jobId;
    private String studentId;
    private String planId;
    private String planName;
    private String companyId;
    private String compTeaName;
    private String compTeaMobile;
    private String jobName;
    private Object jobContent;
    private Object sector;
    private Object category;
    private Object quartersIntroduce;
    private String startTime;
    private String endTime;
    private Object isMajorRight;
    private Object salary;
    /**
     * Status codes are plain ints with no range check. One that is never set holds Java's default
     * of 0, which looks the same as an explicit 0 after unparceling.
     */
    private int state;
    private int applyState;
    private Object applyTeacherId;
    private Object backup;
    private Object isAuto;
    private int isApplyUpdate;
    private int isApplyEnd;
    private String office;
    private Object attachments;
    /**
     * isChange is a String, while the isApply flags are ints, so callers must compare it as text
     * rather than as a number.
     */
    private String isChange;
    /**
     * oldJobId is the only old-value field typed String, so it is the only one that crosses a
     * Parcel. oldCompanyName, oldJobName and oldAddress are dropped.
     */
    private String oldJobId;
    /**
     * Nested company data from the detail model. Its type must be Parcelable because writeToParcel
     * hands it to writeParcelable. It may be null.
     */
    private PracticeJobInfoDetailMode.PracticeCompanyEntityBean practiceCompanyEntity;
    private String applyEndTime;
    private String username;
    private String stuNum;
    private String depName;
    private String companyName;
    private Object teaName;
    /**
     * Location parts are separate strings. They are parceled one by one in the order province,
     * city, area, address, which is also the order they are read back.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    private Object oldCompanyName;
    private Object oldJobName;
    private Object oldAddress;
    private int isApplyChange;
    /**
     * isShow is the last value written, so it must also stay the last value read.
     */
    private String isShow;

    /**
     * Accessors return the stored reference directly, and setters store the argument as given,
     * with no copying, null check or validation.
     */
    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public int getIsApplyChange() {
        return isApplyChange;
    }

    public void setIsApplyChange(int isApplyChange) {
        this.isApplyChange = isApplyChange;
    }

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

    public Object getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Object createBy) {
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

    public Object getJobContent() {
        return jobContent;
    }

    public void setJobContent(Object jobContent) {
        this.jobContent = jobContent;
    }

    public Object getSector() {
        return sector;
    }

    public void setSector(Object sector) {
        this.sector = sector;
    }

    public Object getCategory() {
        return category;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public Object getQuartersIntroduce() {
        return quartersIntroduce;
    }

    public void setQuartersIntroduce(Object quartersIntroduce) {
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

    public Object getIsMajorRight() {
        return isMajorRight;
    }

    public void setIsMajorRight(Object isMajorRight) {
        this.isMajorRight = isMajorRight;
    }

    public Object getSalary() {
        return salary;
    }

    public void setSalary(Object salary) {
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

    public Object getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(Object isAuto) {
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

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public Object getAttachments() {
        return attachments;
    }

    public void setAttachments(Object attachments) {
        this.attachments = attachments;
    }

    public String getIsChange() {
        return isChange;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }

    public String getOldJobId() {
        return oldJobId;
    }

    public void setOldJobId(String oldJobId) {
        this.oldJobId = oldJobId;
    }

    public PracticeJobInfoDetailMode.PracticeCompanyEntityBean getPracticeCompanyEntity() {
        return practiceCompanyEntity;
    }

    public void setPracticeCompanyEntity(PracticeJobInfoDetailMode.PracticeCompanyEntityBean practiceCompanyEntity) {
        this.practiceCompanyEntity = practiceCompanyEntity;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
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
     * These later fields are all Object-typed and appear in neither Parcel method. They exist only
     * on the instance whose setters filled them.
     */
    private Object schoolId;

    private Object teaId;
    private Object depId;
    private Object content;
    private Object quartersTabName;
    private Object stuTabName;
    private Object depTabName;
    private Object teaStuTabName;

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

    /**
     * Rebuilds an instance by reading values back in exactly the order writeToParcel wrote them. A
     * Parcel carries no field names, so position is the only link: the fifth value read goes to
     * createTime because createTime was the fifth value written. This is the only declared
     * constructor, so Java generates no no-argument one. Fields not read here keep their Java
     * defaults, which is null for every Object field.
     */
    protected InternshipPostListItemEntity(Parcel in) {
        totalCount = in.readInt();
        pageSize = in.readInt();
        totalPage = in.readInt();
        currPage = in.readInt();
        createTime = in.readString();
        modifiedTime = in.readString();
        jobId = in.readString();
        studentId = in.readString();
        planId = in.readString();
        companyId = in.readString();
        compTeaName = in.readString();
        compTeaMobile = in.readString();
        jobName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        state = in.readInt();
        applyState = in.readInt();
        isApplyUpdate = in.readInt();
        isApplyEnd = in.readInt();
        isChange = in.readString();
        oldJobId = in.readString();
        // The bean class's loader is passed so the Parcel can resolve that class and its CREATOR.
        // A null that writeParcelable wrote is read back as null.
        practiceCompanyEntity = in.readParcelable(PracticeJobInfoDetailMode.PracticeCompanyEntityBean.class.getClassLoader());
        applyEndTime = in.readString();
        username = in.readString();
        stuNum = in.readString();
        depName = in.readString();
        companyName = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        // isApplyChange, planName, office and isShow sit at the end of the stream instead of in
        // declaration order. A new field should be appended at the same final position in both
        // this constructor and writeToParcel.
        isApplyChange = in.readInt();
        planName = in.readString();
        office = in.readString();
        isShow = in.readString();
    }

    /**
     * Writes 35 values: nine ints, twenty-five strings and one Parcelable, matching the 35 reads
     * in the constructor one for one. Swapping two writeString calls, say province and city, would
     * silently swap those values on the reading side. Swapping an int with a string would misalign
     * every value that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeInt(pageSize);
        dest.writeInt(totalPage);
        dest.writeInt(currPage);
        dest.writeString(createTime);
        dest.writeString(modifiedTime);
        dest.writeString(jobId);
        dest.writeString(studentId);
        dest.writeString(planId);
        dest.writeString(companyId);
        dest.writeString(compTeaName);
        dest.writeString(compTeaMobile);
        dest.writeString(jobName);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(state);
        dest.writeInt(applyState);
        dest.writeInt(isApplyUpdate);
        dest.writeInt(isApplyEnd);
        dest.writeString(isChange);
        dest.writeString(oldJobId);
        // flags are passed through so the nested bean is written under the same context as this
        // object, for example a return-value write.
        dest.writeParcelable(practiceCompanyEntity, flags);
        dest.writeString(applyEndTime);
        dest.writeString(username);
        dest.writeString(stuNum);
        dest.writeString(depName);
        dest.writeString(companyName);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeInt(isApplyChange);
        dest.writeString(planName);
        dest.writeString(office);
        dest.writeString(isShow);
    }

    /**
     * Returns 0, which reports no special contents, such as file descriptors, in the flattened
     * form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when it unparcels this type, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<InternshipPostListItemEntity> CREATOR = new Creator<InternshipPostListItemEntity>() {
        @Override
        public InternshipPostListItemEntity createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which expects the stream layout that
            // writeToParcel produced.
            return new InternshipPostListItemEntity(in);
        }

        @Override
        public InternshipPostListItemEntity[] newArray(int size) {
            // Used when a Parcel reads an array of this type. It only allocates the array; every
            // slot stays null until it is filled.
            return new InternshipPostListItemEntity[size];
        }
    };
}
