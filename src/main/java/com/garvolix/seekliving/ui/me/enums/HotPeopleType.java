/*
 * Pairs each ranking period with the type strings used in requests. All three periods share the
 * same main type and differ only in the sub type: day, week or month.
 */
package com.garvolix.seekliving.ui.me.enums;

/** Ranking lists of popular people: main and sub type sent to the server. */
public enum HotPeopleType {
    DAYLIST("hotPeople", "day"),
    WEEKLIST("hotPeople", "week"),
    MONTHLIST("hotPeople", "month");

    private final String mainType;
    private final String subType;

    HotPeopleType(String mainType, String subType) {
        this.mainType = mainType;
        this.subType = subType;
    }

    public String getMainType() { return mainType; }
    public String getSubType() { return subType; }
}
