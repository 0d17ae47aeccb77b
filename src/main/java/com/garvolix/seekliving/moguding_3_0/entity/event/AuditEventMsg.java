/*
 * Event payload for a chosen dictionary entry (dictKey, dictValue) with a type and a tag. dataid
 * has no constructor slot and is set only through setDataid. dictValue cannot change after
 * construction because it has no setter.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

public class AuditEventMsg {
    private String type;
    private String dictKey;
    private String dictValue;
    private String tag;
    private String dataid;
    public AuditEventMsg() { }
    public AuditEventMsg(String type, String dictKey, String dictValue, String tag) {
        this.type = type; this.dictKey = dictKey; this.dictValue = dictValue; this.tag = tag;
    }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDictKey() { return dictKey; }
    public void setDictKey(String dictKey) { this.dictKey = dictKey; }
    public String getDictValue() { return dictValue; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getDataid() { return dataid; }
    public void setDataid(String dataid) { this.dataid = dataid; }
}
