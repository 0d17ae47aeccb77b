/*
 * Holds one record's job, student, company and paging values as plain fields with getters and
 * setters, and lets that record be flattened into an Android Parcel and rebuilt from it, as a
 * Bundle or Intent extra needs. The outer class and the nested PracticeCompanyEntityBean each pair
 * a writeToParcel method with a protected Parcel constructor, and a static CREATOR calls that
 * constructor. The outer writeToParcel nests the company bean, OldCompanyModel and OldJobModel
 * through writeParcelable. Each of those objects lays out its own values inside that slot. Only
 * int, String and nested-model fields make the trip; every Object-typed field is skipped and is
 * null on the receiving side. Because a Parcel is a flat sequence with no field names, each writer
 * and its matching reader must visit the same fields in the same order with the same read/write
 * types.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A field's type decides how it is parceled: ints go through writeInt/readInt, Strings through
 * writeString/readString, the three model references through writeParcelable/readParcelable, and
 * Object fields not at all. Changing a field's type therefore means changing both writeToParcel
 * and the Parcel constructor at the same position.
 */
public class PracticeJobInfoDetailMode implements Parcelable {

    /**
     * The four paging ints are the first four values written and read. On a freshly built instance
     * they are 0, so an unset value and a real zero cannot be told apart.
     */
    private int totalCount;
    private int pageSize;
    private int totalPage;
    private int currPage;
    /**
     * Fifth and last of the leading ints; createBy and createTime follow as the first two Strings
     * in the parcel layout.
     */
    private int isDeleted;
    private String createBy;
    /**
     * Declared as Object, so the setter accepts any value and callers of the getter must cast.
     * Like every Object field in this class, it is never written to the Parcel and is null after a
     * round trip.
     */
    private Object modifiedBy;
    private String createTime;
    /**
     * Object here but String in PracticeCompanyEntityBean, so only the nested bean's modifiedTime
     * survives parceling. The outer createTime, a String, is the seventh value written.
     */
    private Object modifiedTime;
    private Object createByName;
    private Object modifiedByName;
    private String jobId;
    private String studentId;
    private String planId;
    private String companyId;
    /**
     * These three id fields are Object-typed and are left out of the parcel, while the String ids
     * jobId, studentId, planId and companyId travel as values 8 to 11.
     */
    private Object schoolId;
    private Object depId;
    private Object teaId;
    private String compTeaName;
    private String compTeaMobile;
    private String jobName;
    private String jobContent;
    private String attachments;
    private String sector;
    private String sectorValue;
    private String category;
    private String categoryValue;
    private String quartersIntroduce;
    private String startTime;
    private String endTime;
    /**
     * Parceled as an int (value 23), between endTime and salary.
     */
    private int isMajorRight;
    /**
     * Kept as text and never parsed, so any string, including null or an empty one, is stored and
     * parceled unchanged.
     */
    private String salary;
    private int state;
    private int applyState;
    /**
     * This Object field and the ones down to depName are never written or read, so after
     * unparceling they are null whatever the sender held.
     */
    private Object applyTeacherId;
    private Object backup;
    private int isAuto;
    private int isApplyUpdate;
    private Object applyEndTime;
    private int isApplyEnd;
    private Object content;
    private Object quartersTabName;
    private Object stuTabName;
    private Object depTabName;
    private Object teaStuTabName;
    private Object username;
    private Object stuNum;
    private Object depName;
    /**
     * Independent of practiceCompanyEntity's own companyName: setting one never changes the other,
     * and each travels in its own position (value 35 here, value 10 inside the nested bean).
     */
    private String companyName;
    private Object teaName;
    /**
     * province, city and area are Object-typed and dropped when parceling, whereas the String
     * jobProvince, jobCity and jobArea are written as values 38 to 40.
     */
    private Object province;
    private Object city;
    private Object area;
    private String address;
    /**
     * None of the three old* Object fields is parceled. The oldJobId String and the oldCompany and
     * oldJob models are parceled.
     */
    private Object oldCompanyName;
    private Object oldJobName;
    private Object oldAddress;
    private String office;
    /**
     * Written whole through writeParcelable as value 34, so the nested bean's 27 values sit inside
     * that one slot. A null reference is written as null and read back as null.
     */
    private PracticeCompanyEntityBean practiceCompanyEntity;
    /**
     * A String rather than an int, so it travels through writeString (value 32) even though the
     * int is* fields use writeInt.
     */
    private String isChange;
    private String oldJobId;
    private String jobAddress;
    private String jobProvince;
    private String jobCity;
    private String jobArea;
    private String isShow;
    /**
     * oldCompany and oldJob are passed to writeParcelable, so their types must implement
     * Parcelable. Their inner layout is governed by their own classes, not this one.
     */
    private OldCompanyModel oldCompany;
    private OldJobModel oldJob;
    /**
     * The last value written and read (44th). A new field must be added to both writeToParcel and
     * the Parcel constructor at the same position, or every later value shifts.
     */
    private int isCompanyAuthen;
    /**
     * Returns the held reference itself, so changes made through it alter this object's state too.
     * The same holds for every model-typed getter here.
     */
    public OldCompanyModel getOldCompany() {
        return oldCompany;
    }

    public void setOldCompany(OldCompanyModel oldCompany) {
        this.oldCompany = oldCompany;
    }

    public OldJobModel getOldJob() {
        return oldJob;
    }

    public void setOldJob(OldJobModel oldJob) {
        this.oldJob = oldJob;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    /**
     * Builds an instance with every int at 0 and every reference null, to be filled through the
     * setters. The Parcel path uses the protected constructor instead.
     */
    public PracticeJobInfoDetailMode() {
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public void setJobAddress(String jobAddress) {
        this.jobAddress = jobAddress;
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
     * sectorValue and categoryValue are parceled right after sector and category respectively
     * (values 17 and 19).
     */
    public String getSectorValue() {
        return sectorValue;
    }

    public void setSectorValue(String sectorValue) {
        this.sectorValue = sectorValue;
    }

    public String getCategoryValue() {
        return categoryValue;
    }

    public void setCategoryValue(String categoryValue) {
        this.categoryValue = categoryValue;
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
     * Returns an untyped value that is always null on an instance rebuilt from a Parcel, since
     * this field is not parceled.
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

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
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

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    /**
     * Returns the String form, so comparisons must be made against text, not numbers.
     */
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

    /**
     * May return null, for example when the sender's reference was null and readParcelable rebuilt
     * it as null.
     */
    public PracticeCompanyEntityBean getPracticeCompanyEntity() {
        return practiceCompanyEntity;
    }

    public void setPracticeCompanyEntity(PracticeCompanyEntityBean practiceCompanyEntity) {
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

    public int getIsCompanyAuthen() {
        return isCompanyAuthen;
    }

    public void setIsCompanyAuthen(int isCompanyAuthen) {
        this.isCompanyAuthen = isCompanyAuthen;
    }

    /**
     * Carries the same leading paging, audit and state fields as the outer class plus company
     * details. It has its own 27-value parcel layout of 6 ints and 21 Strings, written and read in
     * one shared order.
     */
    public static class PracticeCompanyEntityBean implements Parcelable {

        private int totalCount;
        private int pageSize;
        private int totalPage;
        private int currPage;
        private int isDeleted;
        private String createBy;
        private Object modifiedBy;
        private String createTime;
        /**
         * A String here, unlike the outer class's Object modifiedTime, so this copy is written as
         * the eighth value of the bean.
         */
        private String modifiedTime;
        /**
         * This and the three other Object-typed fields of the bean (modifiedBy, modifiedByName,
         * schComTabName) are never parceled and come back null.
         */
        private Object createByName;
        private Object modifiedByName;
        private String practiceCompanyId;
        private String companyName;
        private String companyCode;
        private String province;
        private String city;
        private String area;
        private String address;
        private String zipcode;
        private String peopleNum;
        private String companyType;
        private String companyTypeValue;
        private String trade;
        private String tradeValue;
        private String companScope;
        private String companyEmail;
        private int state;
        private Object schComTabName;
        private String contactName;
        private String contactPhone;
        private String compTeaName;

        /**
         * Creates an empty bean with ints at 0 and Strings null. The Parcel constructor below is
         * the one CREATOR uses.
         */
        public PracticeCompanyEntityBean() {
        }

        public String getCompTeaName() {
            return compTeaName;
        }

        public void setCompTeaName(String compTeaName) {
            this.compTeaName = compTeaName;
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

        public String getPracticeCompanyId() {
            return practiceCompanyId;
        }

        public void setPracticeCompanyId(String practiceCompanyId) {
            this.practiceCompanyId = practiceCompanyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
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

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getPeopleNum() {
            return peopleNum;
        }

        public void setPeopleNum(String peopleNum) {
            this.peopleNum = peopleNum;
        }

        public String getCompanyType() {
            return companyType;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
        }

        public String getTrade() {
            return trade;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }

        public String getCompanScope() {
            return companScope;
        }

        public void setCompanScope(String companScope) {
            this.companScope = companScope;
        }

        public String getCompanyEmail() {
            return companyEmail;
        }

        public void setCompanyEmail(String companyEmail) {
            this.companyEmail = companyEmail;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getSchComTabName() {
            return schComTabName;
        }

        public void setSchComTabName(Object schComTabName) {
            this.schComTabName = schComTabName;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getCompanyTypeValue() {
            return companyTypeValue;
        }

        public void setCompanyTypeValue(String companyTypeValue) {
            this.companyTypeValue = companyTypeValue;
        }

        public String getTradeValue() {
            return tradeValue;
        }

        public void setTradeValue(String tradeValue) {
            this.tradeValue = tradeValue;
        }


        /**
         * Reads values back in exactly the order writeToParcel put them. Reading one out of place
         * would misalign every value after it, so both lists must change together.
         */
        protected PracticeCompanyEntityBean(Parcel in) {
            totalCount = in.readInt();
            pageSize = in.readInt();
            totalPage = in.readInt();
            currPage = in.readInt();
            isDeleted = in.readInt();
            // After the five ints, reading moves to Strings. The skipped Object fields leave no
            // gap, so createTime is read immediately after createBy.
            createBy = in.readString();
            createTime = in.readString();
            modifiedTime = in.readString();
            practiceCompanyId = in.readString();
            companyName = in.readString();
            companyCode = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            address = in.readString();
            zipcode = in.readString();
            peopleNum = in.readString();
            companyType = in.readString();
            companyTypeValue = in.readString();
            trade = in.readString();
            tradeValue = in.readString();
            companScope = in.readString();
            companyEmail = in.readString();
            // The only int in the middle of the bean's Strings (value 24 of 27). Its matching
            // writeInt sits between companyEmail and contactName.
            state = in.readInt();
            contactName = in.readString();
            contactPhone = in.readString();
            compTeaName = in.readString();
        }

        /**
         * Android requires this public static final field named CREATOR. readParcelable finds it
         * on the class named in the Parcel and calls createFromParcel to rebuild the bean.
         */
        public static final Creator<PracticeCompanyEntityBean> CREATOR = new Creator<PracticeCompanyEntityBean>() {
            @Override
            public PracticeCompanyEntityBean createFromParcel(Parcel in) {
                return new PracticeCompanyEntityBean(in);
            }

            @Override
            public PracticeCompanyEntityBean[] newArray(int size) {
                return new PracticeCompanyEntityBean[size];
            }
        };

        /**
         * Returning 0 declares that the bean holds no file descriptors or other special objects.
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
            dest.writeString(modifiedTime);
            dest.writeString(practiceCompanyId);
            dest.writeString(companyName);
            dest.writeString(companyCode);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(address);
            dest.writeString(zipcode);
            dest.writeString(peopleNum);
            dest.writeString(companyType);
            dest.writeString(companyTypeValue);
            dest.writeString(trade);
            dest.writeString(tradeValue);
            dest.writeString(companScope);
            dest.writeString(companyEmail);
            dest.writeInt(state);
            dest.writeString(contactName);
            dest.writeString(contactPhone);
            dest.writeString(compTeaName);
        }
    }
    /**
     * Writes 44 values: 12 ints, 29 Strings and 3 nested Parcelables, in the order the Parcel
     * constructor expects. The flags argument is passed on to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeInt(pageSize);
        dest.writeInt(totalPage);
        dest.writeInt(currPage);
        dest.writeInt(isDeleted);
        // Strings begin after the five paging/audit ints. The Object fields modifiedBy,
        // modifiedTime, createByName and modifiedByName are skipped, so createTime follows
        // createBy directly.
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
        dest.writeString(sector);
        dest.writeString(sectorValue);
        dest.writeString(category);
        dest.writeString(categoryValue);
        dest.writeString(quartersIntroduce);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // Ints and Strings are interleaved from here. The six ints from value 23 to 29, apart from
        // salary, must keep their writeInt calls to match readInt in the constructor.
        dest.writeInt(isMajorRight);
        dest.writeString(salary);
        dest.writeInt(state);
        dest.writeInt(applyState);
        dest.writeInt(isAuto);
        dest.writeInt(isApplyUpdate);
        dest.writeInt(isApplyEnd);
        dest.writeString(office);
        dest.writeString(attachments);
        dest.writeString(isChange);
        dest.writeString(oldJobId);
        // writeParcelable records the bean's class name before its contents, or a null marker,
        // which is what lets readParcelable rebuild it or return null.
        dest.writeParcelable(practiceCompanyEntity,flags);
        // companyName and address follow the nested bean rather than sitting next to the other job
        // Strings. The constructor reads them in this same spot.
        dest.writeString(companyName);
        dest.writeString(address);
        dest.writeString(jobAddress);
        dest.writeString(jobProvince);
        dest.writeString(jobCity);
        dest.writeString(jobArea);
        dest.writeString(isShow);
        // Both old models are nested the same way as the company bean. A null reference writes a
        // null marker and reads back as null.
        dest.writeParcelable(oldCompany,flags);
        dest.writeParcelable(oldJob,flags);
        dest.writeInt(isCompanyAuthen);
    }

    /**
     * Returning 0 declares no file descriptors among the contents, including the nested beans.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Rebuilds the 44 written values in write order. Every Object-typed field is left at null, and
     * ints or Strings not covered here would stay at their defaults.
     */
    protected PracticeJobInfoDetailMode(Parcel in) {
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
        sector = in.readString();
        sectorValue = in.readString();
        category = in.readString();
        categoryValue = in.readString();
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
        office = in.readString();
        attachments = in.readString();
        isChange = in.readString();
        oldJobId = in.readString();
        // The class loader is used to resolve the class name that writeParcelable stored. If a
        // null was written, this returns null rather than an empty bean.
        practiceCompanyEntity = in.readParcelable(PracticeCompanyEntityBean.class.getClassLoader());
        companyName =in.readString();
        address=in.readString();
        jobAddress = in.readString();
        jobProvince = in.readString();
        jobCity = in.readString();
        jobArea = in.readString();
        isShow = in.readString();
        // Each nested model is resolved with its own class's loader, in the same order oldCompany
        // then oldJob as written.
        oldCompany = in.readParcelable(OldCompanyModel.class.getClassLoader());
        oldJob = in.readParcelable(OldJobModel.class.getClassLoader());
        // The final read must stay an int to match writeInt(isCompanyAuthen), the last value
        // writeToParcel emits.
        isCompanyAuthen=in.readInt();
    }

    /**
     * The CREATOR Android looks up to rebuild this class from a Parcel. createFromParcel delegates
     * to the protected constructor, so that constructor is the only Parcel entry point.
     */
    public static final Creator<PracticeJobInfoDetailMode> CREATOR = new Creator<PracticeJobInfoDetailMode>() {
        @Override
        public PracticeJobInfoDetailMode createFromParcel(Parcel in) {
            return new PracticeJobInfoDetailMode(in);
        }

        @Override
        public PracticeJobInfoDetailMode[] newArray(int size) {
            // Allocates an array of the given size with every slot null. Parcel code fills the
            // slots when unpacking arrays of this type.
            return new PracticeJobInfoDetailMode[size];
        }
    };
}
