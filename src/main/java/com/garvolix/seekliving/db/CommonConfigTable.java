/*
 * Reads common_config_data through DaoTable's DbManager, either fetching one config row by key or
 * testing whether the table holds any row. Errors are printed and turned into null or false.
 */
package com.garvolix.seekliving.db;

import android.content.Context;

import com.garvolix.seekliving.moguding_3_0.db.DaoTable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * @ClassName: CommonConfigTable
 */
public class CommonConfigTable extends DaoTable {

    public CommonConfigTable(Context context) {
        super(context);
    }
    /**
     * 按 key 查询 配置 数据
     */
    public CommonConfigEntity getConfigByKey(String keyValue) {
        CommonConfigEntity configEntity = null;
        try {
            // Returns the first row for the key, or null when none matches or the query throws.
            // With duplicate keys, no order clause decides which row is returned.
            configEntity = getDbManager().selector(CommonConfigEntity.class).where("keyValue", "=",
                    keyValue).findFirst();
        } catch (DbException error) {
            error.printStackTrace();
        }
        return configEntity;
    }
    /**
     * 有没有 配置留存
     */
    public boolean hasConfigDb() {
        // Starts empty so that a failed query reports false; a null from findAll also counts as no
        // rows.
        List<CommonConfigEntity> list = new ArrayList<>();
        try {
            list = getDbManager().selector(CommonConfigEntity.class).findAll();
        } catch (DbException error) {
            error.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }
}
