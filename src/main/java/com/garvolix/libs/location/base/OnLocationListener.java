/*
 * Callback that receives each location result as a LocationModel.
 */
package com.garvolix.libs.location.base;

public interface OnLocationListener {
    void onReceiveLocation(LocationModel locationModel);
}
