/*
 * check is held on each entry, so a list of these carries its own selection state; two entries
 * with the same code may differ in check. The class is not Serializable.
 */
package com.garvolix.seekliving.network.entity;

/**
 * One choice of an enterprise code list (industry, property, scale, ...): its label (item), its
 * code and whether it is the selected one.
 */
public class EnterpriseTypeEntity {
    private String item;
    private String code;
    private boolean check;

    public String getItem() { return item; }
    public void setItem(String item) { this.item = item; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
