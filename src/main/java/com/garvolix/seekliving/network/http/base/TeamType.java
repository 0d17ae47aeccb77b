/*
 * Send getType(), the explicit server number, not ordinal(). Public is 0 and Private is 1.
 */
package com.garvolix.seekliving.network.http.base;

/**
 * Visibility of a team; the number is what the server keeps in teamType.
 */
public enum TeamType {
    Public(0), Private(1);

    private final int type;

    TeamType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
