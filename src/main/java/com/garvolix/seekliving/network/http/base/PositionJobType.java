/*
 * Maps ALL, Part and Practice to the int codes 0, 1 and 2 that getType returns.
 */
package com.garvolix.seekliving.network.http.base;

public enum PositionJobType {
    ALL(0), Part(1), Practice(2);

    private int type;

    private PositionJobType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
