// Stand-in for the Xinyan device SDK (com.xinyan.android.device.sdk), which no registry serves.
package com.xinyan.android.device.sdk.interfaces;

public interface OnDeviceListener {
    void callback(String result);
}
