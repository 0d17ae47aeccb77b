/*
 * Reads and writes student rows through DaoTable's DbManager. findAllStudentDbEntityType loads
 * students sorted by studentNo, optionally filtered by relationship. findClassStudentDbEntityType
 * groups that same result into one SchoolClassEntity per class name, keeping classes in the order
 * they are first seen. Save, update and find-by-id pass single entities straight to the DbManager,
 * and errors are printed and turned into null or a no-op.
 */
package com.garvolix.seekliving.db;

import android.content.Context;

import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.garvolix.seekliving.moguding_3_0.network3.entity.SchoolClassEntity;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * @ClassName: StudentDbTable
 */
public class StudentDbTable extends DaoTable {
    public StudentDbTable(Context context) {
        super(context);
    }
    /**
     * 查询 所有学生信息
     * type 不为空时按 relationship 筛选，同时返回 relationship 为 "3" 的记录
     */
    public List<StudentDbEntity> findAllStudentDbEntityType(String type) {
        List<StudentDbEntity> studentDbEntityList = null;
        try {
            Selector selector = getDbManager().selector(StudentDbEntity.class);
            // When StringUtil.isEmpty reports type empty, no where clause is added and every
            // student is returned.
            if (!StringUtil.isEmpty(type)) {
                // The condition is relationship = type OR relationship = "3". For example, type
                // "1" returns rows with relationship "1" or "3", while type "3" returns only rows
                // with "3".
                selector.where(WhereBuilder.b("relationship", "=", type).or("relationship", "=", "3"));
            }
            // false means ascending, so the list comes back in increasing studentNo order.
            studentDbEntityList = selector.orderBy("studentNo", false).findAll();
        } catch (DbException error) {
            error.printStackTrace();
        }
        return studentDbEntityList;
    }

    /**
     * 查询 学生信息并按班级分组（筛选同 findAllStudentDbEntityType）
     */
    public ArrayList<SchoolClassEntity> findClassStudentDbEntityType(String type) {
        List<StudentDbEntity> students = findAllStudentDbEntityType(type);
        // A null from the query, such as after a DbException, is passed through as null rather
        // than as an empty list.
        if (students == null) {
            return null;
        }
        // A LinkedHashMap keeps classes in order of their first student, and students are already
        // sorted by studentNo. For example, A(class X), B(class Y), C(class X) gives [X: A, C] and
        // [Y: B].
        LinkedHashMap<String, SchoolClassEntity> classes = new LinkedHashMap<>();
        for (StudentDbEntity student : students) {
            // A null class name is grouped under "", together with any class whose name is already
            // empty.
            String className = student.getClassName() == null ? "" : student.getClassName();
            SchoolClassEntity classEntity = classes.get(className);
            if (classEntity == null) {
                classEntity = new SchoolClassEntity();
                classEntity.setClassName(className);
                classEntity.setStudentList(new ArrayList<StudentDbEntity>());
                classes.put(className, classEntity);
            }
            classEntity.getStudentList().add(student);
        }
        return new ArrayList<>(classes.values());
    }

    /**
     * 查询 所有学生信息
     */
    public List<StudentDbEntity> findAllStudentDbEntity() {
        List<StudentDbEntity> studentDbEntityList = null;
        try {
            // Applies no filter and no sort, unlike findAllStudentDbEntityType.
            studentDbEntityList = getDbManager().selector(StudentDbEntity.class).findAll();
        } catch (DbException error) {
            error.printStackTrace();
        }
        return studentDbEntityList;
    }

    /**
     * 保存学生信息
     */
    public void saveStudentDbEntity(StudentDbEntity studentDbEntity) {
        try {
            // save inserts a new row; an error such as a duplicate key is caught and printed.
            getDbManager().save(studentDbEntity);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * 修改学生信息
     */
    public void updateStudentDbEntity(StudentDbEntity studentDbEntity) {
        try {
            getDbManager().update(studentDbEntity);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * 通过id查找学生信息
     */
    public StudentDbEntity findById(String studentid) {
        StudentDbEntity studentDbEntity = null;
        try {
            // Looks up by StudentDbEntity's id column; the result is null when no row matches or
            // the lookup throws.
            studentDbEntity = getDbManager().findById(StudentDbEntity.class, studentid);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return studentDbEntity;
    }


}
