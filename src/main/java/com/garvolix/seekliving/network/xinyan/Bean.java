/*
 * Pairs a success flag with a DeviceId result; both can only be read.
 */
package com.garvolix.seekliving.network.xinyan;

public class Bean {
    private boolean success;
    private DeviceId result;
    public boolean isSuccess() { return success; }
    public DeviceId getResult() { return result; }
}
