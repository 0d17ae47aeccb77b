/*
 * Receives network changes: a connected event carries its network type, a disconnected event
 * carries nothing.
 */
package com.garvolix.seekliving.moguding_3_0.netchange;

public interface NetStateChangeObserver {
    /**
     * 网络已连接
     */
    void onNetConnected(NetworkType networkType);

    /**
     * 网络连接断开
     */

    void onNetDisconnected();
}
