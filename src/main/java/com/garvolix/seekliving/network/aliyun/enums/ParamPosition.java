package com.garvolix.seekliving.network.aliyun.enums;

/**
 * Where a parameter is placed in a request.
 */
public enum ParamPosition {
    /**
     * Header Parameter
     */
    HEAD,
    /**
     * Get Parameter
     */
    QUERY,
    /**
     * Path all-in-once Parameter
     */
    PATH,
    /**
     * Body all-in-once Parameter
     */
    BODY;

}
