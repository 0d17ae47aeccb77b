/*
 * Stand-in for the old UMeng analytics AnalyticsConfig (5.x/6.x API), which no served analytics
 * version has. Analytics can't be reported from here: the key and channel are only kept.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
    private static String appkey;
    private static String channel;

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static void setChannel(String name) {
        channel = name;
    }
}
