/*
 * Holds fixed app identifiers, keys and an OAuth redirect address for three third-party login and
 * sharing providers, as compile-time constants with no logic or state.
 */
package com.garvolix.seekliving.config;

/**
 * 常量
 * 
 */
public class Contants {

    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static final String SINA_RECDIRT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SINA_APPID = "YOUR_SINA_APP_ID";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

}
