/*
 * The codes are Strings, so matching a stored gender means comparing it with getValue() through
 * equals, not as an int.
 */
package com.garvolix.seekliving.network.entity;

/**
 * Gender codes of the user records: "1" male, "0" female.
 */
public enum SexEnum {
    MALE("1"), FEMALE("0");

    private final String value;

    SexEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
