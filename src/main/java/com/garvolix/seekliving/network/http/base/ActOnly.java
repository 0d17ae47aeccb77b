/*
 * Maps All and JobShow to the int codes 0 and 1 that getValue returns.
 */
package com.garvolix.seekliving.network.http.base;

public enum ActOnly {
    All(0),
    JobShow(1);

    private int value;

    private ActOnly(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
