/*
 * Maps one row of card_detail_data. Each row holds one card detail serialized as JSON under the
 * string key deatilpkid. It is tagged with its page, card key, data type and display name, and
 * carries two ordering integers and an open flag. CardDetailTable fills these rows in
 * saveCardDetail and filters them on vispage, cardKey, datatype and isopen.
 */
package com.garvolix.seekliving.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @ClassName: CardDetailDBEntity
 */
@Table(name = "card_detail_data")
public class CardDetailDBEntity {

    /**
     * json数据
     */
    @Column(name = "contentjson")
    private String contentjson;

    /**
     * 所属页面
     */
    @Column(name = "vispage")
    private String vispage;

    /**
     * 公务卡key
     */
    @Column(name = "cardKey")
    private String cardKey;

    /**
     * 卡片 详情 id
     */
    @Column(name = "deatilpkid", isId = true)
    private String deatilpkid;

    /**
     * deatil order
     */
    @Column(name = "order")
    private int order;

    /**
     * order
     */
    @Column(name = "cardOrder")
    private int cardOrder;

    /**
     * 是否打开（1 打开，0 未打开）
     */
    @Column(name = "isopen")
    private int isopen;
    /**
     * 卡名
     */
    @Column(name = "cardDetailName")
    private String cardDetailName;
    /**
     * 数据类型
     */
    @Column(name = "datatype")
    private String datatype;

    /**
     * deatilpkid is the primary key. findByDetailId looks rows up by it and update matches the
     * stored row on it; saveCardDetail copies it from the CardDetail.
     */
    public String getDeatilpkid() {
        return deatilpkid;
    }

    public void setDeatilpkid(String deatilpkid) {
        this.deatilpkid = deatilpkid;
    }

    public String getContentjson() {
        return contentjson;
    }

    public void setContentjson(String contentjson) {
        this.contentjson = contentjson;
    }

    public String getVispage() {
        return vispage;
    }

    public void setVispage(String vispage) {
        this.vispage = vispage;
    }

    public String getCardKey() {
        return cardKey;
    }

    public void setCardKey(String cardKey) {
        this.cardKey = cardKey;
    }

    /**
     * cardOrder starts equal to order when saveCardDetail writes a row. The NoOpen query sorts by
     * cardOrder, while the other list queries sort by order, so the two can drift apart once
     * either is updated.
     */
    public int getCardOrder() {
        return cardOrder;
    }

    public void setCardOrder(int cardOrder) {
        this.cardOrder = cardOrder;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * isopen is stored as 1 for open and 0 for closed, and saveCardDetail always writes 1. The
     * Open and NoOpen queries compare against exactly these integers, so a row holding any other
     * value matches neither query.
     */
    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public String getCardDetailName() {
        return cardDetailName;
    }

    public void setCardDetailName(String cardDetailName) {
        this.cardDetailName = cardDetailName;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }
}
