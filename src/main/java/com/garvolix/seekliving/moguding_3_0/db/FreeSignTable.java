/*
 * Stores free sign entries per plan and reads them back either page by page for a plan or within a
 * time window for the current userId.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FreeSignTable extends DaoTable {

    public FreeSignTable(Context context) {
        super(context);
    }

    public void saveFreeSign(List<FreeSignDbEntity> freeSignDbEntities){
        try {
            getDbManager().save(freeSignDbEntities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteFreeSign(String planId){
        try {
            // Removes all entries of the plan for every account.
            getDbManager().delete(FreeSignDbEntity.class,WhereBuilder.b("planId","=",planId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * page is zero-based with 10 rows per page, latest createTime first; for example, page 2 skips
     * 20 rows and returns rows 21 to 30.
     */
    public List<FreeSignDbEntity> findFreeSign(String planId, int page){
        List<FreeSignDbEntity> freeSignDbEntities = null;
        try {
            freeSignDbEntities = getDbManager().selector(FreeSignDbEntity.class)
                    .where("planId","=",planId).orderBy("createTime",true).limit(10).offset(page * 10).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return freeSignDbEntities;
    }

    public List<FreeSignDbEntity> findFreeSignTime(String startTime, String endTime){
        List<FreeSignDbEntity> freeSignDbEntities = null;
        try {
            String userId = SPUtils.getInstance().getString("userId");// 账号id
            // Both startTime and endTime must lie inside the inclusive window. An entry that only
            // partly overlaps it is left out.
            freeSignDbEntities = getDbManager().selector(FreeSignDbEntity.class)
                    .where("startTime","between", new String[] {startTime, endTime})
                    .and("endTime", "between", new String[] {startTime, endTime})
                    .and("userId","=", userId)
                    .orderBy("createTime",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return freeSignDbEntities;
    }

}
