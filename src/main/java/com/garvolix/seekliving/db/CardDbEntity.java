/*
 * Maps one row of the card_view_data table through xUtils annotations. Each row holds a JSON
 * content string, the page it belongs to, a cache time and an integer cid primary key. CardTable
 * reads these rows by page.
 */
package com.garvolix.seekliving.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @ClassName: CardDbEntity
 */
@Table(name = "card_view_data")
public class CardDbEntity {

    @Column(name = "contentjson")
    private String contentjson;

    @Column(name = "cachetime")
    private long cachetime;

    /**
     * vispage is the column CardTable filters on. Its lookup returns only the first matching row,
     * so one row per page is what that read expects.
     */
    @Column(name = "vispage")
    private String vispage;

    @Column(name = "cid", isId = true)
    private int cid;

    public String getContentjson() {
        return contentjson;
    }

    public void setContentjson(String contentjson) {
        this.contentjson = contentjson;
    }

    public long getCachetime() {
        return cachetime;
    }

    public void setCachetime(long cachetime) {
        this.cachetime = cachetime;
    }

    public String getVispage() {
        return vispage;
    }

    public void setVispage(String vispage) {
        this.vispage = vispage;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
