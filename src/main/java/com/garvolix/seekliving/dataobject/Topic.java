/*
 * Holds a label and a number, both strings, readable only through getters.
 */
package com.garvolix.seekliving.dataobject;

public class Topic {
    private String lable;
    private String number;
    public String getLable() { return lable; }
    public String getNumber() { return number; }
}
