/*
 * Carries one news item for a list row: id, title, short description and image address. All are
 * Strings with getters and no setters, so nothing in the client changes them once they are filled.
 */
package com.garvolix.seekliving.network.http.base;

import java.io.Serializable;

/**
 * A news item of the find page.
 */
public class NewsModel implements Serializable {
    private String newsID;
    private String newsTitle;
    private String newsDescription;
    private String newsImgUrl;

    public String getNewsID() {
        return newsID;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public String getNewsImgUrl() {
        return newsImgUrl;
    }
}
