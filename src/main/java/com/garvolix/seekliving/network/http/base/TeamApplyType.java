/*
 * Send getType(), not ordinal(). The server number is the explicit field, so reordering the
 * constants leaves the numbers sent unchanged.
 */
package com.garvolix.seekliving.network.http.base;

/**
 * How a team takes new members: anyone may join, the leader approves each applicant, or nobody
 * may apply. The number is what the server keeps in teamApplyType.
 */
public enum TeamApplyType {
    Default(0), Verification(1), NotAllowed(2);

    private final int type;

    TeamApplyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
