/*
 * Holds a dictionary key and display value with a check flag; all three are settable with no
 * checks.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public class DictionaryEntity {
    private String dictKey;
    private String dictValue;
    /**
     * Defaults to false for each new entry.
     */
    private boolean check;
    public String getDictKey() { return dictKey; }
    public void setDictKey(String dictKey) { this.dictKey = dictKey; }
    public String getDictValue() { return dictValue; }
    public void setDictValue(String dictValue) { this.dictValue = dictValue; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
