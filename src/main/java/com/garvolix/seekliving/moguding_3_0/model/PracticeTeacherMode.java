/*
 * Carries one teacher record, with evaluation, company and score fields, between Android
 * components as a Parcelable. Most accessors pass values straight through, but the four teacher
 * text getters return "" whenever StringUtil.isEmpty flags the stored value. writeToParcel and the
 * protected Parcel constructor must stay in lockstep, writing and reading the same fields in the
 * same order, and CREATOR rebuilds instances through that constructor. The two Object fields,
 * pointTeacherEvaluateEntityList and teacherPointDtos, are never written to the parcel, so a
 * rebuilt copy holds null for both.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.utils.StringUtil;

public class PracticeTeacherMode implements Parcelable {

    private String createBy;
    private String teacherEvaluateId;
    private String teacherId;
    private String teacherName;
    private String teacherMobile;
    private String teacherDepName;
    private String teacherJobName;
    private int type;
    private String companyId;
    /**
     * Integer rather than int, so a missing score stays null; the parcel marks that case with a
     * leading presence byte.
     */
    private Integer score;
    private String schoolId;
    private String studentId;
    private String jobId;
    private String taskId;
    private String headImg;
    private String h5Url;
    /**
     * A nested Parcelable, so it travels inside this object's parcel through writeParcelable and
     * readParcelable.
     */
    private CompanyItemEntity companyDto;
    private String webToken;
    private Object pointTeacherEvaluateEntityList;
    private Object teacherPointDtos;

    public String getWebToken() {
        return webToken;
    }

    public void setWebToken(String webToken) {
        this.webToken = webToken;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getTeacherEvaluateId() {
        return teacherEvaluateId;
    }

    public void setTeacherEvaluateId(String teacherEvaluateId) {
        this.teacherEvaluateId = teacherEvaluateId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Callers see "" whenever StringUtil.isEmpty flags the stored name. writeToParcel sends the
     * raw field, so a rebuilt copy keeps the original value and applies the same rule again.
     */
    public String getTeacherName() {
        if (StringUtil.isEmpty(teacherName)){
            return "";
        }
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Same rule as getTeacherName: an empty-flagged value comes back as "", while the parcel keeps
     * the raw field.
     */
    public String getTeacherMobile() {
        if (StringUtil.isEmpty(teacherMobile)){
            return "";
        }
        return teacherMobile;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

    public String getTeacherDepName() {
        if (StringUtil.isEmpty(teacherDepName)){
            return "";
        }
        return teacherDepName;
    }

    public void setTeacherDepName(String teacherDepName) {
        this.teacherDepName = teacherDepName;
    }

    public String getTeacherJobName() {
        if (StringUtil.isEmpty(teacherJobName)){
            return "";
        }
        return teacherJobName;
    }

    public void setTeacherJobName(String teacherJobName) {
        this.teacherJobName = teacherJobName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * May return null, so unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public CompanyItemEntity getCompanyDto() {
        return companyDto;
    }

    public void setCompanyDto(CompanyItemEntity companyDto) {
        this.companyDto = companyDto;
    }

    /**
     * Typed as Object, so callers need an instanceof check before casting the result.
     */
    public Object getPointTeacherEvaluateEntityList() {
        return pointTeacherEvaluateEntityList;
    }

    public void setPointTeacherEvaluateEntityList(Object pointTeacherEvaluateEntityList) {
        this.pointTeacherEvaluateEntityList = pointTeacherEvaluateEntityList;
    }

    public Object getTeacherPointDtos() {
        return teacherPointDtos;
    }

    public void setTeacherPointDtos(Object teacherPointDtos) {
        this.teacherPointDtos = teacherPointDtos;
    }

    /**
     * Android finds this public static field by name when unparcelling; createFromParcel hands the
     * parcel to the protected constructor.
     */
    public static final Creator<PracticeTeacherMode> CREATOR = new Creator<PracticeTeacherMode>() {
        @Override
        public PracticeTeacherMode createFromParcel(Parcel in) {
            return new PracticeTeacherMode(in);
        }

        @Override
        public PracticeTeacherMode[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new PracticeTeacherMode[size];
        }
    };

    /**
     * The only declared constructor. It reads fields in exactly the order writeToParcel writes
     * them; adding, removing or reordering a field on only one side shifts every later read onto
     * the wrong bytes.
     */
    protected PracticeTeacherMode(Parcel in) {
        createBy = in.readString();
        teacherEvaluateId = in.readString();
        teacherId = in.readString();
        teacherName = in.readString();
        teacherMobile = in.readString();
        teacherDepName = in.readString();
        teacherJobName = in.readString();
        type = in.readInt();
        companyId = in.readString();
        // Reads the presence byte for score: 0 means null and no int follows, and any other value
        // means an int follows. For example, a score of 85 arrives as byte 1 and then int 85.
        if (in.readByte() == 0) {
            score = null;
        } else {
            score = in.readInt();
        }
        schoolId = in.readString();
        studentId = in.readString();
        jobId = in.readString();
        taskId = in.readString();
        headImg = in.readString();
        h5Url = in.readString();
        // Uses CompanyItemEntity's class loader to resolve the nested type, and yields null when
        // the writer passed null.
        companyDto = in.readParcelable(CompanyItemEntity.class.getClassLoader());
        webToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createBy);
        dest.writeString(teacherEvaluateId);
        dest.writeString(teacherId);
        dest.writeString(teacherName);
        dest.writeString(teacherMobile);
        dest.writeString(teacherDepName);
        dest.writeString(teacherJobName);
        dest.writeInt(type);
        dest.writeString(companyId);
        // A null Integer cannot go through writeInt, so a marker byte precedes the value and the
        // reader branches on that byte.
        if (score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(score);
        }
        dest.writeString(schoolId);
        dest.writeString(studentId);
        dest.writeString(jobId);
        dest.writeString(taskId);
        dest.writeString(headImg);
        dest.writeString(h5Url);
        // Passes the caller's flags on to the nested entity, so it is written under the same
        // conditions.
        dest.writeParcelable(companyDto, flags);
        dest.writeString(webToken);
    }
}
