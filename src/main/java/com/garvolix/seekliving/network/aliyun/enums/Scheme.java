/*
 * URL schemes a request can use; getValue gives the text placed before "://".
 */
package com.garvolix.seekliving.network.aliyun.enums;

public enum Scheme {
    HTTP("http"),
    HTTPS("https");

    private final String value;

    Scheme(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
