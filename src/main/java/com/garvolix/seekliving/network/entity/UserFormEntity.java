/*
 * Holds one form field: type and name Strings plus a value of any type, which callers must test
 * with instanceof or cast.
 */
package com.garvolix.seekliving.network.entity;

public class UserFormEntity {
    private String type;
    private String name;
    private Object value;
    public String getType() { return type; }
    public String getName() { return name; }
    public Object getValue() { return value; }
}
