/*
 * Lists bar item kinds; getValue returns each constant's lowercase string, e.g. Qrcode gives
 * "qrcode" and Add gives "add".
 */
package com.garvolix.seekliving.network.entity;

public enum BarTypeEnum {
    Scan("scan"),
    Friend("friend"),
    Qrcode("qrcode"),
    Profile("profile"),
    Setting("setting"),
    Add("add");

    private String value;

    private BarTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
