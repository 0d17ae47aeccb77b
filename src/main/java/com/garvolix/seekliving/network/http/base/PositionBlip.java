/*
 * Wraps one blip string; PositionModel keeps a list of these as positionBlips.
 */
package com.garvolix.seekliving.network.http.base;

public class PositionBlip {
    private String blip;

    public String getBlip() {
        return blip;
    }

    public void setBlip(String blip) {
        this.blip = blip;
    }
}
