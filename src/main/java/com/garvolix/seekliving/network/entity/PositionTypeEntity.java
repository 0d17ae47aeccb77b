/*
 * Holds one position type: an id and a display value, both read-only, plus a check flag that
 * starts false and changes only through setCheck.
 */
package com.garvolix.seekliving.network.entity;

public class PositionTypeEntity {
    private String positionTypeId;
    private String value;
    private boolean check;
    public String getPositionTypeId() { return positionTypeId; }
    public String getValue() { return value; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
