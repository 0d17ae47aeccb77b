/*
 * Read-only banner data: title, image URL, link URL and item type, all Strings set only by
 * deserialization and null when absent; not Serializable.
 */
package com.garvolix.seekliving.network.http.base;

/**
 * A banner of the find page.
 */
public class BannerModel {
    private String bannerTitle;
    private String bannerImgUrl;
    private String bannerLinkUrl;
    /** what the banner opens */
    private String itemType;

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public String getBannerLinkUrl() {
        return bannerLinkUrl;
    }

    public String getItemType() {
        return itemType;
    }
}
