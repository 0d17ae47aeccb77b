/*
 * Maps Friend and Team invitations to the int codes 0 and 1 that getValue returns.
 */
package com.garvolix.seekliving.network.http.base;

public enum InvitationType {
    Friend(0), Team(1);

    private int value;

    private InvitationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
