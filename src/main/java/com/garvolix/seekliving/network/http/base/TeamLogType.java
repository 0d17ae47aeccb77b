/*
 * Pairs each log kind's server number with its display name. The numbers run 1 to 3 in declaration
 * order, so getType() is always ordinal() plus one; for example, Week has ordinal 1 and type 2.
 */
package com.garvolix.seekliving.network.http.base;

/**
 * Kinds of team log: the number is the server's logType (0 is no kind), the value is the name
 * shown to the user.
 */
public enum TeamLogType {
    Day(1, "日志"), Week(2, "周记"), Month(3, "月报");

    private final int type;
    private final String value;

    TeamLogType(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
