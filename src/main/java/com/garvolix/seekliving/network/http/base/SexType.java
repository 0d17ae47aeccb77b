/*
 * Maps each gender to its stored text. Use getValue() when sending or comparing, not name() or
 * ordinal().
 */
package com.garvolix.seekliving.network.http.base;

/**
 * Gender as the 1.x server stores it: the text shown to the user.
 */
public enum SexType {
    Man("男"), Woman("女");

    private final String value;

    SexType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
