/*
 * Pairs an industry code with its display item. Both are read-only and null when never assigned.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class SchoolIndustryTypeEntity implements Serializable {
    private String code;
    private String item;
    public String getCode() { return code; }
    public String getItem() { return item; }
}
