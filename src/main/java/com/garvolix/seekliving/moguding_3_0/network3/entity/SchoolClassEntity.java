/*
 * A teacher's class with its name, two counts and two student lists holding different element
 * types: InternshipStudentEntity items and StudentDbEntity records from the db package. It is
 * Serializable, so the whole class can be passed between screens.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import com.garvolix.seekliving.db.StudentDbEntity;

import java.io.Serializable;
import java.util.ArrayList;

/** A teacher's class with its students (3.x: students, 2.x screens: studentList). */
public class SchoolClassEntity implements Serializable {
    /**
     * students has only a getter and so comes in by reflection, while studentList can also be
     * replaced in code.
     */
    private ArrayList<InternshipStudentEntity> students;
    /**
     * Java serialization of this object throws NotSerializableException if either list holds an
     * element whose type is not Serializable.
     */
    private ArrayList<StudentDbEntity> studentList;
    private String className;
    /**
     * Boxed Integer counts that are null when absent. They are not derived from either list's
     * size, so they can differ from it.
     */
    private Integer studentCount;
    private Integer practiceCount;
    public ArrayList<InternshipStudentEntity> getStudents() { return students; }
    public ArrayList<StudentDbEntity> getStudentList() { return studentList; }
    public void setStudentList(ArrayList<StudentDbEntity> studentList) { this.studentList = studentList; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public Integer getStudentCount() { return studentCount; }
    public Integer getPracticeCount() { return practiceCount; }
}
