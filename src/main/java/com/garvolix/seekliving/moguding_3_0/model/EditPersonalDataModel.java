/*
 * Holds a user profile with an embedded organisation record and carries it between Android
 * components as a Parcel. Most members are plain getters and setters, but getUserType derives a
 * role from userType and caches it in user_type_data each time it runs. writeToParcel and the
 * Parcel constructor handle the same fields in the same order, ending with the nested
 * OrgEntityBean, which follows the same scheme for its own fields. Fields typed Object are left
 * out of the parcel, so they are null in any copy rebuilt from one.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EditPersonalDataModel implements Parcelable {

    /**
     * Holds the role string that getUserType returns. It is filled directly by its setter or from
     * a parcel, and getUserType overwrites it whenever userType is non-empty.
     */
    private String user_type_data;

    public String getUser_type_data() {
        return user_type_data;
    }

    public void setUser_type_data(String user_type_data) {
        this.user_type_data = user_type_data;
    }

    /**
     * Typed Object, like every Object field in this class, so writeToParcel skips it and a copy
     * rebuilt from a parcel has it as null.
     */
    private Object signNumX;

    public Object getSignNumX() {
        return signNumX;
    }

    public void setSignNumX(Object signNumX) {
        this.signNumX = signNumX;
    }

    /**
     * Kept in memory only: it is not written to the parcel, so an unparcelled copy has no
     * password.
     */
    private Object password;

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    //获取当前登录手机的名字
    private Object devicesName;
    //获取当前登录手机的编号
    private Object devicesNo;

    /**
     * devicesName and devicesNo are both Object fields, so neither one survives a parcel round
     * trip.
     */
    public Object getDevicesName() {
        return devicesName;
    }

    public void setDevicesName(Object devicesName) {
        this.devicesName = devicesName;
    }

    public Object getDevicesNo() {
        return devicesNo;
    }

    public void setDevicesNo(Object devicesNo) {
        this.devicesNo = devicesNo;
    }

    /**
     * The paging and bookkeeping fields start here. The int ones default to 0 and are parcelled;
     * the Object ones such as createBy and modifiedBy are not.
     */
    private int totalCount;
    private int pageSize;
    private int totalPage;
    private int currPage;
    private int isDeleted;
    private Object createBy;
    private Object modifiedBy;
    private String createTime;
    private String modifiedTime;
    private Object createByName;
    private Object modifiedByName;
    /**
     * orderBy and sort are parcelled as plain strings, right after modifiedTime.
     */
    private String orderBy;
    private String sort;
    private String userId;
    private String moguNo;
    private String phone;
    private String nikeName;
    private int gender;
    private Object backup;
    private int state;
    /**
     * Raw role string. It is read back only through getUserType, which normalises it rather than
     * returning it directly.
     */
    private String userType;
    private Object roleIdList;
    private String headImg;
    private int points;
    private String moguAge;
    private String signature;
    private String emergency;
    private String location;
    private String tagarray;
    private String birthday;
    private Object age;
    private String email;
    /**
     * A plain string that no code here keeps in step with orgEntity; the two can differ.
     */
    private String orgJson;
    private String neteaseImId;
    private Object followNum;
    private Object fansNum;
    private Object weekNum;
    private Object reportNum;
    private Object dynamicNum;
    private Object summaryNum;
    private Object signNum;
    /**
     * isFriend is parcelled near the end, just before user_type_data, not at its declaration
     * position.
     */
    private int isFriend;
    /**
     * Nested organisation record. It may be null, and writeParcelable and readParcelable carry a
     * null through as null.
     */
    private OrgEntityBean orgEntity;

    //友盟id
    private String umengId;

    /**
     * umengId is written to the parcel right after neteaseImId, so its slot in the stream does not
     * follow where the field is declared.
     */
    public String getUmengId() {
        return umengId;
    }

    public void setUmengId(String umengId) {
        this.umengId = umengId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMoguNo() {
        return moguNo;
    }

    public void setMoguNo(String moguNo) {
        this.moguNo = moguNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Object getBackup() {
        return backup;
    }

    public void setBackup(Object backup) {
        this.backup = backup;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Derives a role from userType and stores it in user_type_data as a side effect. If userType
     * is null or empty, the stored user_type_data is returned unchanged and may be null. Otherwise
     * profile, teacher and student pass through and any other value becomes teacher. For example,
     * admin gives teacher, student gives student, and a null userType with user_type_data already
     * set to profile still gives profile.
     */
    public String getUserType() {
        // TextUtils.isEmpty treats both null and the empty string as empty, so neither one
        // overwrites the cached value.
        if (!TextUtils.isEmpty(userType)) {
            // equals is case-sensitive, so Student with a capital letter fails this test and is
            // stored as teacher.
            if (userType.equals("profile") || userType.equals("teacher") || userType.equals(
                    "student")) {
                user_type_data = userType;
            } else {
                // Fallback for any non-empty value outside the three recognised roles.
                user_type_data = "teacher";
            }
        }
        // Returns the cached field rather than userType, so a caller never receives an
        // unrecognised raw value from here.
        return user_type_data;
    }

    /**
     * Stores the raw value only. user_type_data stays as it was until getUserType next runs.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Object getRoleIdList() {
        return roleIdList;
    }

    public void setRoleIdList(Object roleIdList) {
        this.roleIdList = roleIdList;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getMoguAge() {
        return moguAge;
    }

    public void setMoguAge(String moguAge) {
        this.moguAge = moguAge;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTagarray() {
        return tagarray;
    }

    public void setTagarray(String tagarray) {
        this.tagarray = tagarray;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrgJson() {
        return orgJson;
    }

    public void setOrgJson(String orgJson) {
        this.orgJson = orgJson;
    }

    public String getNeteaseImId() {
        return neteaseImId;
    }

    public void setNeteaseImId(String neteaseImId) {
        this.neteaseImId = neteaseImId;
    }

    public Object getFollowNum() {
        return followNum;
    }

    public void setFollowNum(Object followNum) {
        this.followNum = followNum;
    }

    public Object getFansNum() {
        return fansNum;
    }

    public void setFansNum(Object fansNum) {
        this.fansNum = fansNum;
    }

    public Object getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(Object weekNum) {
        this.weekNum = weekNum;
    }

    public Object getReportNum() {
        return reportNum;
    }

    public void setReportNum(Object reportNum) {
        this.reportNum = reportNum;
    }

    public Object getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(Object dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public Object getSummaryNum() {
        return summaryNum;
    }

    public void setSummaryNum(Object summaryNum) {
        this.summaryNum = summaryNum;
    }

    public Object getSignNum() {
        return signNum;
    }

    public void setSignNum(Object signNum) {
        this.signNum = signNum;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public OrgEntityBean getOrgEntity() {
        return orgEntity;
    }

    public void setOrgEntity(OrgEntityBean orgEntity) {
        this.orgEntity = orgEntity;
    }

    /**
     * Returns 0 because the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order, and the Parcel constructor reads them back one for one.
     * A field added, removed or moved here must change the same way there, or every later value
     * lands in the wrong field. Writing an int where a String is read also shifts the stream.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalCount);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.currPage);
        dest.writeInt(this.isDeleted);
        dest.writeString(this.createTime);
        dest.writeString(this.modifiedTime);
        dest.writeString(this.orderBy);
        dest.writeString(this.sort);
        dest.writeString(this.userId);
        dest.writeString(this.moguNo);
        dest.writeString(this.phone);
        dest.writeString(this.nikeName);
        dest.writeInt(this.gender);
        dest.writeInt(this.state);
        // Writes the raw userType, not the value that getUserType would produce.
        dest.writeString(this.userType);
        dest.writeString(this.headImg);
        dest.writeInt(this.points);
        dest.writeString(this.moguAge);
        dest.writeString(this.signature);
        dest.writeString(this.emergency);
        dest.writeString(this.location);
        dest.writeString(this.tagarray);
        dest.writeString(this.birthday);
        dest.writeString(this.email);
        dest.writeString(this.orgJson);
        dest.writeString(this.neteaseImId);
        dest.writeString(this.umengId);
        dest.writeInt(this.isFriend);
        // user_type_data goes out as currently stored, so it reflects the last getUserType call,
        // if any, before parcelling.
        dest.writeString(this.user_type_data);

        // Written last to match the final readParcelable in the constructor; flags are passed on
        // to the nested writeToParcel.
        dest.writeParcelable(this.orgEntity, flags);
    }

    /**
     * Leaves every int at 0 and every reference null, so getUserType on a fresh instance returns
     * null.
     */
    public EditPersonalDataModel() {
    }

    /**
     * Mirror of writeToParcel: each read takes the next value in the stream, so this order must
     * match the write order exactly.
     */
    protected EditPersonalDataModel(Parcel in) {
        this.totalCount = in.readInt();
        this.pageSize = in.readInt();
        this.totalPage = in.readInt();
        this.currPage = in.readInt();
        this.isDeleted = in.readInt();
        this.createTime = in.readString();
        this.modifiedTime = in.readString();
        this.orderBy = in.readString();
        this.sort = in.readString();
        this.userId = in.readString();
        this.moguNo = in.readString();
        this.phone = in.readString();
        this.nikeName = in.readString();
        this.gender = in.readInt();
        this.state = in.readInt();
        this.userType = in.readString();
        this.headImg = in.readString();
        this.points = in.readInt();
        this.moguAge = in.readString();
        this.signature = in.readString();
        this.emergency = in.readString();
        this.location = in.readString();
        this.tagarray = in.readString();
        this.birthday = in.readString();
        this.email = in.readString();
        this.orgJson = in.readString();
        this.neteaseImId = in.readString();
        this.umengId = in.readString();
        this.isFriend = in.readInt();
        this.user_type_data = in.readString();
        // Passes OrgEntityBean's class loader so the nested type and its CREATOR can be found
        // while unparcelling.
        this.orgEntity = in.readParcelable(OrgEntityBean.class.getClassLoader());
    }

    /**
     * Android rebuilds instances from a Parcel through a public static field named CREATOR, so its
     * name and type must stay as they are.
     */
    public static final Creator<EditPersonalDataModel> CREATOR =
            new Creator<EditPersonalDataModel>() {
                @Override
                public EditPersonalDataModel createFromParcel(Parcel source) {
                    // Hands the parcel to the protected constructor, which consumes the values in
                    // write order.
                    return new EditPersonalDataModel(source);
                }

                @Override
                public EditPersonalDataModel[] newArray(int size) {
                    // The new array holds only nulls.
                    return new EditPersonalDataModel[size];
                }
            };

    /**
     * Organisation and student record nested in the profile. It parcels its String fields and
     * snowFlakeId in a fixed order. Its Object fields teacheId and teacherNumber are not parcelled
     * and come back null.
     */
    public static class OrgEntityBean implements Parcelable {

        private String schoolId;
        private String schoolName;
        private String depName;
        private String depId;
        private String majorId;
        private String classId;
        private String majorName;
        private String majorField;
        private String className;
        private String studentId;
        private Object teacheId;
        private String userName;
        /**
         * A long that defaults to 0. It is written with writeLong and must be read with readLong
         * at the same position.
         */
        private long snowFlakeId;
        private String studentNumber;
        private Object teacherNumber;
        private String grade;

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getDepId() {
            return depId;
        }

        public void setDepId(String depId) {
            this.depId = depId;
        }

        public String getMajorId() {
            return majorId;
        }

        public void setMajorId(String majorId) {
            this.majorId = majorId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public String getMajorField() {
            return majorField;
        }

        public void setMajorField(String majorField) {
            this.majorField = majorField;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public Object getTeacheId() {
            return teacheId;
        }

        public void setTeacheId(Object teacheId) {
            this.teacheId = teacheId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getSnowFlakeId() {
            return snowFlakeId;
        }

        public void setSnowFlakeId(long snowFlakeId) {
            this.snowFlakeId = snowFlakeId;
        }

        public String getStudentNumber() {
            return studentNumber;
        }

        public void setStudentNumber(String studentNumber) {
            this.studentNumber = studentNumber;
        }

        public Object getTeacherNumber() {
            return teacherNumber;
        }

        public void setTeacherNumber(Object teacherNumber) {
            this.teacherNumber = teacherNumber;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order sets the read order in the constructor below. userName follows
         * studentId, and snowFlakeId sits between userName and studentNumber, so the order is not
         * the declaration order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.schoolId);
            dest.writeString(this.schoolName);
            dest.writeString(this.depName);
            dest.writeString(this.depId);
            dest.writeString(this.majorId);
            dest.writeString(this.classId);
            dest.writeString(this.majorName);
            dest.writeString(this.majorField);
            dest.writeString(this.className);
            dest.writeString(this.studentId);
            dest.writeString(this.userName);
            // Writing a long takes a different stream slot from a string, so changing this type
            // means changing the matching read too.
            dest.writeLong(this.snowFlakeId);
            dest.writeString(this.studentNumber);
            dest.writeString(this.grade);
        }

        /**
         * Declaring only this constructor means Java generates no no-arg one, so code that builds
         * this class with new must supply a Parcel.
         */
        protected OrgEntityBean(Parcel in) {
            this.schoolId = in.readString();
            this.schoolName = in.readString();
            this.depName = in.readString();
            this.depId = in.readString();
            this.majorId = in.readString();
            this.classId = in.readString();
            this.majorName = in.readString();
            this.majorField = in.readString();
            this.className = in.readString();
            this.studentId = in.readString();
            this.userName = in.readString();
            this.snowFlakeId = in.readLong();
            this.studentNumber = in.readString();
            this.grade = in.readString();
        }

        /**
         * Same CREATOR contract as the outer class; the outer constructor's readParcelable relies
         * on it to rebuild the nested record.
         */
        public static final Creator<OrgEntityBean> CREATOR = new Creator<OrgEntityBean>() {
            @Override
            public OrgEntityBean createFromParcel(Parcel source) {
                return new OrgEntityBean(source);
            }

            @Override
            public OrgEntityBean[] newArray(int size) {
                return new OrgEntityBean[size];
            }
        };
    }

}
