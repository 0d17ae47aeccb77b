/*
 * Holds one h5url string, which has a getter but no setter.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

public class H5UrlEntity {
    private String h5url;
    public String getH5url() { return h5url; }
}
