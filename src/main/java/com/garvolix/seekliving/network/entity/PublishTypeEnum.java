/*
 * Maps two publish kinds to string codes, Normal to "1" and Essence to "3", read through getValue.
 */
package com.garvolix.seekliving.network.entity;

public enum PublishTypeEnum
{

    Normal("1"), Essence("3");

    private String type;

    PublishTypeEnum(String _type)
    {
        this.type = _type;
    }

    public String getValue()
    {
        return type;
    }

}
