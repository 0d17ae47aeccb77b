/*
 * Config-table access built on DaoTable. It reads AppConfigEntity rows by pfid and type or by
 * configId, and it can insert, update or delete all of them. Each method calls getDbManager()
 * directly, logs any error, and then returns null or does nothing, so callers cannot tell a
 * failure from an empty result.
 */
package com.garvolix.seekliving.db;

import android.content.Context;

import java.util.List;

import org.xutils.ex.DbException;

public class AppConfigTable extends DaoTable {

    public AppConfigTable(Context context) {
        super(context);
    }

    public AppConfigEntity getAppConfigByType(String pfid, String type) {
        AppConfigEntity configEntity = null;
        try {
            // Both conditions must match. The method returns the first matching row, or null when
            // no row matches.
            configEntity = getDbManager().selector(AppConfigEntity.class).where("type", "=", type).and("pfid", "=", pfid).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return configEntity;
    }

    public List<AppConfigEntity> getAppConfigByTypes(String pfid, String type) {
        List<AppConfigEntity> configEntity = null;
        try {
            // orderBy with false sorts ascending, so the lowest orderIndex comes first, for
            // example 1, 2, then 5.
            configEntity = getDbManager().selector(AppConfigEntity.class).where("type", "=", type).and("pfid", "=", pfid).orderBy("orderIndex", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return configEntity;
    }

    /**
     * 删除所有配置信息
     */
    public void deleteAll() {
        try {
            // Deletes every row of the table, whatever its pfid or type.
            getDbManager().delete(AppConfigEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存应用配置信息
     */
    public void saveAppConfig(AppConfigEntity entity) {
        try {
            getDbManager().save(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据
     */
    public void updateAppConfig(AppConfigEntity entity) {
        try {
            getDbManager().update(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id查询
     */
    public AppConfigEntity findByDetailId(String configId) {
        AppConfigEntity configEntity = null;
        try {
            configEntity = getDbManager().findById(AppConfigEntity.class, configId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configEntity;
    }
}
