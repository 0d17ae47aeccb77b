/*
 * Two phone visibility values, each tied to an integer code: Private is 0 and Public is 1.
 */
package com.garvolix.seekliving.network.http.base;

public enum UserPhoneType {
    Private(0), Public(1);
    private int type;

    private UserPhoneType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
