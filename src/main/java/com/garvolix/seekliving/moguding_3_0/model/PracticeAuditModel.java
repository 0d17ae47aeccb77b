/*
 * The dictionary key and value are read-only. The two counts and the showAuditNum flag have
 * setters, so they can be filled or changed after the category list is built.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

/** One audit category (dictionary key/value) with its audited / not-audited counts. */
public class PracticeAuditModel implements Serializable {
    private String dictKey;
    private String dictValue;
    private int adoptNum;
    private int notNum;
    /**
     * Defaults to false until setShowAuditNum is called.
     */
    private boolean showAuditNum;

    public String getDictKey() { return dictKey; }
    public String getDictValue() { return dictValue; }
    public int getAdoptNum() { return adoptNum; }
    public void setAdoptNum(int adoptNum) { this.adoptNum = adoptNum; }
    public int getNotNum() { return notNum; }
    public void setNotNum(int notNum) { this.notNum = notNum; }
    public boolean isShowAuditNum() { return showAuditNum; }
    public void setShowAuditNum(boolean showAuditNum) { this.showAuditNum = showAuditNum; }
}
