/*
 * Maps the Location, People and Custom tags to the int codes 0, 1 and 9, read through getVlaue.
 */
package com.garvolix.seekliving.network.http.base;

public enum ActivityTagType {
    Location(0), People(1), Custom(9);

    private int vlaue;

    private ActivityTagType(int value) {
        this.vlaue = value;
    }

    public int getVlaue() {
        return vlaue;
    }
}
