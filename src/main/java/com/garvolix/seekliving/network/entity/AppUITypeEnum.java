/*
 * Lists UI types, each returning its lowercase string from getValue, e.g. List gives "list".
 */
package com.garvolix.seekliving.network.entity;

public enum AppUITypeEnum {
    Page("page"),
    List("list"),
    Web("web"),
    Pop("pop");

    private String type;

    private AppUITypeEnum(String type) {
        this.type = type;
    }

    public String getValue() {
        return type;
    }
}
