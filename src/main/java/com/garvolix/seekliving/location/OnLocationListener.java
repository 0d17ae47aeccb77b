/*
 * Callback pair for a location run: one call per fix, or a failure message.
 */
package com.garvolix.seekliving.location;

/**
 * Receives each location fix, or the reason why none can be had.
 */
public interface OnLocationListener {

    void onReceiveLocation(LocationModel locationModel);

    void onFailReceiveLocation(String errorMsg);
}
