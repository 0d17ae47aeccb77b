/*
 * Queries card_view_data through DaoTable's DbManager, either fetching one row by page or testing
 * whether any row exists. Both methods catch DbException and fall back to null or false.
 */
package com.garvolix.seekliving.db;

import android.content.Context;

import com.garvolix.seekliving.moguding_3_0.db.DaoTable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * @ClassName: CardTable
 */
public class CardTable extends DaoTable {

    public CardTable(Context context) {
        super(context);
    }
    /**
     * 查询 公务卡 数据
     */
    public CardDbEntity getCardDbByVispage(String vispage) {
        CardDbEntity cardDbEntity = null;
        try {
            cardDbEntity = getDbManager().selector(CardDbEntity.class).where("vispage", "=",
                    vispage).findFirst();
        } catch (DbException error) {
            error.printStackTrace();
        }
        return cardDbEntity;
    }
    /**
     * 有没有 公务卡留存
     */
    public boolean hasCardDb() {
        // The list starts empty so that a thrown query leaves size zero and returns false. A null
        // from findAll is treated the same way.
        List<CardDbEntity> tmpCardDbList = new ArrayList<>();
        try {
            // Loads every row only to test that there is at least one.
            tmpCardDbList = getDbManager().selector(CardDbEntity.class).findAll();
        } catch (DbException error) {
            error.printStackTrace();
        }
        if (tmpCardDbList != null && tmpCardDbList.size() > 0) {
            return true;
        }
        return false;
    }
}
