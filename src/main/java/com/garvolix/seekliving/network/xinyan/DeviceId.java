/*
 * Holds three read-only Strings: simulator, isVirtualApp and xyid. The first two are kept as text,
 * not booleans, so callers must compare string values.
 */
package com.garvolix.seekliving.network.xinyan;

public class DeviceId {
    private String simulator;
    private String isVirtualApp;
    private String xyid;
    public String getSimulator() { return simulator; }
    public String getIsVirtualApp() { return isVirtualApp; }
    public String getXyid() { return xyid; }
}
