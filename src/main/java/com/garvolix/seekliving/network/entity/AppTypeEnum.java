/*
 * Enumerates app configuration kinds; each constant stores a lower-camel-case string returned by
 * getValue, e.g. Launchimage gives "launchImage" and PubOpts "pubOpts".
 */
package com.garvolix.seekliving.network.entity;

public enum AppTypeEnum {
    Launchimage("launchImage"),
    Tab("tab"),
    ReportMinLimit("reportMinLimit"),
    ImLaunchInit("imLaunchInit"),
    TagArray("tagArray"),
    LaunchPopup("launchPopup"),
    UmengTags("umengTags"),
    PubOpts("pubOpts");

    private String type;

    private AppTypeEnum(String type) {
        this.type = type;
    }

    public String getValue() {
        return type;
    }
}
