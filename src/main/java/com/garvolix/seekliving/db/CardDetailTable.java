/*
 * Reads and writes card_detail_data rows through the DbManager inherited from DaoTable.
 * saveCardDetail stores a CardDetail as JSON, queries fetch rows by page and card key split by
 * data type or by the isopen flag, and updateCardDetail writes changes back. Every method catches
 * database errors, prints them and returns null, zero or nothing, so callers can't tell a failure
 * from an empty result.
 */
package com.garvolix.seekliving.db;

import android.content.Context;

import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.util.gosn.GsonUtils;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * @ClassName: CardDetailTable
 */
public class CardDetailTable extends DaoTable {

    public CardDetailTable(Context context) {
        super(context);
    }

    /**
     * 查询 公务卡 数据
     */
    public CardDetailDBEntity getCardDbByVispage(String vispage) {
        // Returns the first row for the page, or null when none matches or the query throws. No
        // order clause is set, so with several rows for one page the choice is not fixed.
        CardDetailDBEntity cardDbEntity = null;
        try {
            cardDbEntity = getDbManager().selector(CardDetailDBEntity.class).where("vispage", "=",
                    vispage).findFirst();
        } catch (DbException error) {
            error.printStackTrace();
        }
        return cardDbEntity;
    }

    /**
     * orderBy with true sorts descending, so this returns the largest cardOrder across the whole
     * table, whatever the page. For example, rows with cardOrder 2, 5 and 3 give 5, and an empty
     * table or a failed query gives 0.
     */
    public int getCardOrder() {
        int cardOrder = 0;
        try {
            CardDetailDBEntity cardDbEntity = getDbManager().selector(CardDetailDBEntity
                    .class).orderBy("cardOrder", true).findFirst();
            if (null != cardDbEntity) {
                cardOrder = cardDbEntity.getCardOrder();
            }
        } catch (DbException error) {
            error.printStackTrace();
        }
        return cardOrder;
    }

    /**
     * 查询 公务卡 数据
     */
    public List<CardDetailDBEntity> findCardDbByVispageAndCardKey(String vispage, String cardKey, String dataType) {
        // Rows for one page, card key and data type, sorted ascending by order. The result is null
        // if the query throws.
        List<CardDetailDBEntity> tmpCardDbList = null;
        try {
            tmpCardDbList = getDbManager().selector(CardDetailDBEntity.class).where("vispage", "=",
                    vispage).and("cardKey", "=", cardKey).and("datatype", "=", dataType).orderBy("order", false)
                    .findAll();
        } catch (DbException error) {
            error.printStackTrace();
        }
        return tmpCardDbList;
    }

    /**
     * 查询 公务卡 数据
     */
    public List<CardDetailDBEntity> findCardDbByVispageAndCardKeyOpen(String vispage, String cardKey) {
        // Only open rows (isopen 1) for the page and card key, sorted ascending by order.
        List<CardDetailDBEntity> tmpCardDbList = null;
        try {
            tmpCardDbList = getDbManager().selector(CardDetailDBEntity.class).where("vispage", "=",
                    vispage).and("cardKey", "=", cardKey).and("isopen", "=", 1).orderBy("order", false).findAll();
        } catch (DbException error) {
            error.printStackTrace();
        }
        return tmpCardDbList;
    }

    /**
     * 查询 公务卡 数据
     */
    public List<CardDetailDBEntity> findCardDbByVispageAndCardKeyNoOpen(String vispage, String cardKey) {
        // Only closed rows (isopen 0) for the page and card key, sorted ascending by cardOrder
        // rather than order.
        List<CardDetailDBEntity> tmpCardDbList = null;
        try {
            tmpCardDbList = getDbManager().selector(CardDetailDBEntity.class).where("vispage", "=",
                    vispage).and("cardKey", "=", cardKey).and("isopen", "=", 0).orderBy("cardOrder", false).findAll();
        } catch (DbException error) {
            error.printStackTrace();
        }
        return tmpCardDbList;
    }

    /**
     * 保存cardEntity数据
     */
    public void saveCardDetail(CardDetail cardDetail, String vispage, String cardKey, String datatype, int order) {
        try {
            // The single order argument fills both order and cardOrder, and isopen starts at 1. A
            // freshly saved detail therefore appears in the Open query and not in the NoOpen one.
            CardDetailDBEntity cardDetailDBEntity = new CardDetailDBEntity();
            cardDetailDBEntity.setDeatilpkid(cardDetail.getDeatilpkid());
            // contentjson keeps the whole CardDetail as JSON; the other columns copy only the
            // fields that the queries filter or sort on.
            cardDetailDBEntity.setContentjson(GsonUtils.toJson(cardDetail));
            cardDetailDBEntity.setVispage(vispage);
            cardDetailDBEntity.setCardKey(cardKey);
            cardDetailDBEntity.setOrder(order);
            cardDetailDBEntity.setCardOrder(order);
            cardDetailDBEntity.setIsopen(1);
            cardDetailDBEntity.setCardDetailName(cardDetail.getDataname());
            cardDetailDBEntity.setDatatype(datatype);
            // save inserts a new row. A deatilpkid that already exists hits the primary key, and
            // the resulting error is caught and printed, so the stored row stays unchanged.
            getDbManager().save(cardDetailDBEntity);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * 修改cardEntity数据
     */
    public void updateCardDetail(CardDetailDBEntity cardDetailDBEntity) {
        try {
            // Writes the entity's columns over the stored row that has the same deatilpkid.
            getDbManager().update(cardDetailDBEntity);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * 通过id查找cardEntity数据
     */
    public CardDetailDBEntity findByDetailId(String detailId) {
        CardDetailDBEntity cardDetailDBEntity = null;
        try {
            // Looks up by the deatilpkid primary key; the result is null when no row has that id
            // or the lookup throws.
            cardDetailDBEntity = getDbManager().findById(CardDetailDBEntity.class, detailId);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return cardDetailDBEntity;
    }

}
