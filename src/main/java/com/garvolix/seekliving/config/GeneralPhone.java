/*
 * Five fixed eleven-digit number strings, each set once in the constructor and read through
 * getValue.
 */
package com.garvolix.seekliving.config;

public enum GeneralPhone {
    num1("10000000001"),
    num2("10000000002"),
    num3("10000000003"),
    num4("10000000004"),
    num5("10000000005");

    private String value;

    private GeneralPhone(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
