/*
 * Reads and writes internship plan rows through the shared DbManager, can clear the whole plan
 * table, and also updates a StudentDbEntity row.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import android.content.Context;

import com.garvolix.seekliving.db.StudentDbEntity;

import java.util.List;

import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public class InternshipPlanDbTable extends DaoTable {

    public InternshipPlanDbTable(Context context) {
        super(context);
    }

    public List<InternshipPlanDbEntity> findAllInternshipPlanDbEntity() {
        List<InternshipPlanDbEntity> internshipPlanDbEntityList = null;
        try {
            internshipPlanDbEntityList = getDbManager().selector(InternshipPlanDbEntity.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return internshipPlanDbEntityList;
    }

    /**
     * Inserts the whole list in one call; failures are only printed.
     */
    public void saveInternshipPlanDbEntityList(List<InternshipPlanDbEntity> internshipPlanDbEntityList) {
        try {
            getDbManager().save(internshipPlanDbEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void saveInternshipPlanDbEntity(InternshipPlanDbEntity internshipPlanDbEntity) {
        try {
            getDbManager().save(internshipPlanDbEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateStudentDbEntity(StudentDbEntity studentDbEntity) {
        try {
            getDbManager().update(studentDbEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a plan by primary key and returns null when it is missing or the lookup fails.
     */
    public InternshipPlanDbEntity findById(String id) {
        InternshipPlanDbEntity internshipPlanDbEntity = null;
        try {
            internshipPlanDbEntity = getDbManager().findById(InternshipPlanDbEntity.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return internshipPlanDbEntity;
    }

    public void deletePlanAll(){
        try {
            TableEntity<InternshipPlanDbEntity> tableEntity = getDbManager().getTable(InternshipPlanDbEntity.class);
            // The existence check means clearing an absent table is skipped instead of failing.
            // The literal table name passed to deleteAll must match the table used for
            // InternshipPlanDbEntity.
            if (null != tableEntity && tableEntity.tableIsExist()) {
                deleteAll("internship_plan_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
