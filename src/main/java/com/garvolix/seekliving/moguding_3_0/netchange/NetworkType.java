/*
 * Holds no data; code that switches on it has exactly these two cases to cover.
 */
package com.garvolix.seekliving.moguding_3_0.netchange;

/**
 * Kind of a connected network, as NetStateChangeObserver.onNetConnected reports it (the same split
 * as Tools.getNetworkType: wifi or any other, mobile, network).
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE
}
