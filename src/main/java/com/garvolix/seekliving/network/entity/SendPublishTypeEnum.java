/*
 * Maps the two publish kinds to the string codes "1" and "2".
 */
package com.garvolix.seekliving.network.entity;

public enum SendPublishTypeEnum {
    Original("1"), Forward("2");
    private String type;
    SendPublishTypeEnum(String type) {
        this.type = type;
    }
    
    public String getValue() {
        return this.type;
    }
}
