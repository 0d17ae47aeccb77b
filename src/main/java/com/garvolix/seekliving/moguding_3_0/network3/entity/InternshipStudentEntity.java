/*
 * Carries one student's record within an internship plan: teacher links, states, organisation
 * names and ids, and a nested list of further student records. It can be passed between Android
 * components either as a Parcelable or as a Serializable. A Parcel holds only values and no names,
 * so writeToParcel and the protected Parcel constructor must process the fields in exactly the
 * same sequence. CREATOR is the entry point Android uses to rebuild instances, and the constructor
 * also uses it recursively for the nested students list.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class InternshipStudentEntity implements Parcelable, Serializable {
    /**
     * Fixes the stream identifier used by Java serialization, so serialized data stays readable
     * after compatible changes to the class instead of depending on a computed identifier.
     */
    private static final long serialVersionUID = 1L;

    private String planTeacherStudentId;
    private String studentId;
    private String teacherId;
    private String planId;
    /**
     * These three are nullable Integers, so the parcel code writes a presence byte before each
     * one; a plain writeInt could not represent null.
     */
    private Integer state;
    private Integer practiceState;
    private Integer jobState;
    private String stuName;
    private String stuNum;
    private String mobile;
    private String depName;
    private String majorName;
    private String className;
    private String schoolTea;
    private String outTea;

    private String planName;
    private String planState;
    private String teaNum;
    private String userId;
    private String depId;
    private String majorId;
    private String classId;
    /**
     * The three String lists and the students list are each written as a length followed by their
     * elements; the read side shows how a null list comes back.
     */
    private ArrayList<String> stuIds;
    private String companyId;
    /**
     * classId and classesId, like depId and departmentId, are separate fields that are parceled
     * independently, and no setter updates its counterpart.
     */
    private String classesId;
    private String departmentId;
    private String batchId;
    private ArrayList<String> depIds;
    private ArrayList<String> classIds;
    /**
     * A recursive list of the same type, so parceling or serializing an entity also processes
     * every nested entity, each with its own students list.
     */
    private ArrayList<InternshipStudentEntity> students;
    private String planTeaStuTabName;
    private String planTeaTabName;
    private String stuTabName;
    private String teaTabName;
    private String depTabName;
    private String majorTabName;
    private String classTabName;
    private String headImg;
    private Integer bindState;
    private String backup;
    private String snowFlakeId;
    /**
     * Held as a String here, unlike the Float and Integer scores in other classes of this package,
     * so any arithmetic needs parsing first.
     */
    private String score;
    private String isGroupTea;
    /**
     * A local selection flag stored with the data. It is written last to the parcel and, because
     * it is not transient, is also included in Java serialization.
     */
    private boolean isSelector;

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public String getPlanTeacherStudentId() {
        return planTeacherStudentId;
    }

    public void setPlanTeacherStudentId(String planTeacherStudentId) {
        this.planTeacherStudentId = planTeacherStudentId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getPracticeState() {
        return practiceState;
    }

    public void setPracticeState(Integer practiceState) {
        this.practiceState = practiceState;
    }

    public Integer getJobState() {
        return jobState;
    }

    public void setJobState(Integer jobState) {
        this.jobState = jobState;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuNum() {
        return stuNum;
    }

    public void setStuNum(String stuNum) {
        this.stuNum = stuNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getSchoolTea() {
        return schoolTea;
    }

    public void setSchoolTea(String schoolTea) {
        this.schoolTea = schoolTea;
    }

    public String getOutTea() {
        return outTea;
    }

    public void setOutTea(String outTea) {
        this.outTea = outTea;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanState() {
        return planState;
    }

    public void setPlanState(String planState) {
        this.planState = planState;
    }

    public String getTeaNum() {
        return teaNum;
    }

    public void setTeaNum(String teaNum) {
        this.teaNum = teaNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public ArrayList<String> getStuIds() {
        return stuIds;
    }

    public void setStuIds(ArrayList<String> stuIds) {
        this.stuIds = stuIds;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public ArrayList<String> getDepIds() {
        return depIds;
    }

    public void setDepIds(ArrayList<String> depIds) {
        this.depIds = depIds;
    }

    public ArrayList<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(ArrayList<String> classIds) {
        this.classIds = classIds;
    }

    public ArrayList<InternshipStudentEntity> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<InternshipStudentEntity> students) {
        this.students = students;
    }

    public String getPlanTeaStuTabName() {
        return planTeaStuTabName;
    }

    public void setPlanTeaStuTabName(String planTeaStuTabName) {
        this.planTeaStuTabName = planTeaStuTabName;
    }

    public String getPlanTeaTabName() {
        return planTeaTabName;
    }

    public void setPlanTeaTabName(String planTeaTabName) {
        this.planTeaTabName = planTeaTabName;
    }

    public String getStuTabName() {
        return stuTabName;
    }

    public void setStuTabName(String stuTabName) {
        this.stuTabName = stuTabName;
    }

    public String getTeaTabName() {
        return teaTabName;
    }

    public void setTeaTabName(String teaTabName) {
        this.teaTabName = teaTabName;
    }

    public String getDepTabName() {
        return depTabName;
    }

    public void setDepTabName(String depTabName) {
        this.depTabName = depTabName;
    }

    public String getMajorTabName() {
        return majorTabName;
    }

    public void setMajorTabName(String majorTabName) {
        this.majorTabName = majorTabName;
    }

    public String getClassTabName() {
        return classTabName;
    }

    public void setClassTabName(String classTabName) {
        this.classTabName = classTabName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getBindState() {
        return bindState;
    }

    public void setBindState(Integer bindState) {
        this.bindState = bindState;
    }

    public String getBackup() {
        return backup;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }

    public String getSnowFlakeId() {
        return snowFlakeId;
    }

    public void setSnowFlakeId(String snowFlakeId) {
        this.snowFlakeId = snowFlakeId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIsGroupTea() {
        return isGroupTea;
    }

    public void setIsGroupTea(String isGroupTea) {
        this.isGroupTea = isGroupTea;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only thing the bit flags
     * reported here describe.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract: each write must sit at the same position as the matching read
        // in the Parcel constructor. Adding, removing or reordering a field means changing both
        // methods together.
        dest.writeString(this.planTeacherStudentId);
        dest.writeString(this.studentId);
        dest.writeString(this.teacherId);
        dest.writeString(this.planId);
        // For state = 3 this writes byte 1 and then int 3; for null it writes only byte 0. The
        // reader sees 0, skips readInt, and the later fields stay aligned.
        if (this.state == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.state);
        }
        if (this.practiceState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.practiceState);
        }
        if (this.jobState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.jobState);
        }
        dest.writeString(this.stuName);
        dest.writeString(this.stuNum);
        dest.writeString(this.mobile);
        dest.writeString(this.depName);
        dest.writeString(this.majorName);
        dest.writeString(this.className);
        dest.writeString(this.schoolTea);
        dest.writeString(this.outTea);
        dest.writeString(this.planName);
        dest.writeString(this.planState);
        dest.writeString(this.teaNum);
        dest.writeString(this.userId);
        dest.writeString(this.depId);
        dest.writeString(this.majorId);
        dest.writeString(this.classId);
        // writeStringList writes the size and then each string; a null list is written as a size
        // of -1.
        dest.writeStringList(this.stuIds);
        dest.writeString(this.companyId);
        dest.writeString(this.classesId);
        dest.writeString(this.departmentId);
        dest.writeString(this.batchId);
        dest.writeStringList(this.depIds);
        dest.writeStringList(this.classIds);
        // Each element is written through its own writeToParcel, so the nested list is flattened
        // depth-first into the same parcel.
        dest.writeTypedList(this.students);
        dest.writeString(this.planTeaStuTabName);
        dest.writeString(this.planTeaTabName);
        dest.writeString(this.stuTabName);
        dest.writeString(this.teaTabName);
        dest.writeString(this.depTabName);
        dest.writeString(this.majorTabName);
        dest.writeString(this.classTabName);
        dest.writeString(this.headImg);
        // bindState uses the same presence-byte scheme as the three states above, placed after
        // headImg, so the reader checks its flag at that same point.
        if (this.bindState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.bindState);
        }
        dest.writeString(this.backup);
        dest.writeString(this.snowFlakeId);
        dest.writeString(this.score);
        dest.writeString(this.isGroupTea);
        // The boolean is stored as one byte, 1 for true and 0 for false, matching the != 0 test on
        // the read side.
        dest.writeByte(this.isSelector ? (byte) 1 : (byte) 0);
    }

    /**
     * Called from CREATOR; it rebuilds an entity by reading each field in the exact order
     * writeToParcel wrote it.
     */
    protected InternshipStudentEntity(Parcel in) {
        this.planTeacherStudentId = in.readString();
        this.studentId = in.readString();
        this.teacherId = in.readString();
        this.planId = in.readString();
        // Reads the presence byte first: 0 leaves the field null and reads nothing more, while any
        // other value is followed by the int itself.
        if (in.readByte() == 0) {
            this.state = null;
        } else {
            this.state = in.readInt();
        }
        if (in.readByte() == 0) {
            this.practiceState = null;
        } else {
            this.practiceState = in.readInt();
        }
        if (in.readByte() == 0) {
            this.jobState = null;
        } else {
            this.jobState = in.readInt();
        }
        this.stuName = in.readString();
        this.stuNum = in.readString();
        this.mobile = in.readString();
        this.depName = in.readString();
        this.majorName = in.readString();
        this.className = in.readString();
        this.schoolTea = in.readString();
        this.outTea = in.readString();
        this.planName = in.readString();
        this.planState = in.readString();
        this.teaNum = in.readString();
        this.userId = in.readString();
        this.depId = in.readString();
        this.majorId = in.readString();
        this.classId = in.readString();
        // A fresh list is allocated before each readStringList or readTypedList, because those
        // calls fill an existing list. A list that was null when written (size -1) adds no
        // elements, so it comes back as an empty ArrayList rather than null.
        this.stuIds = new ArrayList<>();
        in.readStringList(this.stuIds);
        this.companyId = in.readString();
        this.classesId = in.readString();
        this.departmentId = in.readString();
        this.batchId = in.readString();
        this.depIds = new ArrayList<>();
        in.readStringList(this.depIds);
        this.classIds = new ArrayList<>();
        in.readStringList(this.classIds);
        this.students = new ArrayList<>();
        // Passes this class's own CREATOR, so each nested student is rebuilt by this same
        // constructor, recursing as deep as the written data goes.
        in.readTypedList(this.students, CREATOR);
        this.planTeaStuTabName = in.readString();
        this.planTeaTabName = in.readString();
        this.stuTabName = in.readString();
        this.teaTabName = in.readString();
        this.depTabName = in.readString();
        this.majorTabName = in.readString();
        this.classTabName = in.readString();
        this.headImg = in.readString();
        if (in.readByte() == 0) {
            this.bindState = null;
        } else {
            this.bindState = in.readInt();
        }
        this.backup = in.readString();
        this.snowFlakeId = in.readString();
        this.score = in.readString();
        this.isGroupTea = in.readString();
        // Any nonzero byte reads as true, the inverse of the 1/0 write.
        this.isSelector = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<InternshipStudentEntity> CREATOR = new Creator<InternshipStudentEntity>() {
        @Override
        public InternshipStudentEntity createFromParcel(Parcel source) {
            return new InternshipStudentEntity(source);
        }

        @Override
        public InternshipStudentEntity[] newArray(int size) {
            return new InternshipStudentEntity[size];
        }
    };
}
