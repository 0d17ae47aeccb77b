/*
 * One image as a name and a URL, exposed through getters only.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public class ImageEntity {
    private String name;
    private String url;
    public String getName() { return name; }
    public String getUrl() { return url; }
}
