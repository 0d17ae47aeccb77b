/*
 * Maps a student to student_data through xUtils: ids, name, class, number, teacher, relationship,
 * chat id, enterprise, score and a timestamp. Only timestamp has a setter, so it is the one value
 * code can change through this class. Every column is text except timestamp, which is a long.
 */
package com.garvolix.seekliving.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "student_data")
public class StudentDbEntity implements java.io.Serializable {
    /**
     * studentId is the primary key, so one student id maps to one row.
     */
    @Column(name = "studentId", isId = true)
    private String studentId;
    @Column(name = "studentPfId")
    private String studentPfId;
    @Column(name = "studentName")
    private String studentName;
    @Column(name = "className")
    private String className;
    @Column(name = "studentNo")
    private String studentNo;
    @Column(name = "teacherId")
    private String teacherId;
    @Column(name = "studentClass")
    private String studentClass;
    @Column(name = "relationship")
    private String relationship;
    @Column(name = "studentNeteaseImId")
    private String studentNeteaseImId;
    @Column(name = "enterpriseName")
    private String enterpriseName;
    /**
     * The score is stored as text, so numeric use needs parsing, and a null or non-numeric value
     * is kept as is.
     */
    @Column(name = "totalScore")
    private String totalScore;
    /**
     * A plain long; this class fixes neither its unit nor its meaning, which come from whoever
     * calls setTimestamp.
     */
    @Column(name = "timestamp")
    private long timestamp;
    public String getStudentId() { return studentId; }
    public String getStudentPfId() { return studentPfId; }
    public String getStudentName() { return studentName; }
    public String getClassName() { return className; }
    public String getStudentNo() { return studentNo; }
    public String getTeacherId() { return teacherId; }
    public String getStudentClass() { return studentClass; }
    public String getRelationship() { return relationship; }
    public String getStudentNeteaseImId() { return studentNeteaseImId; }
    public String getEnterpriseName() { return enterpriseName; }
    public String getTotalScore() { return totalScore; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
