/*
 * Immutable pair of a banner title and an image URL, of which only the URL has a getter.
 */
package com.garvolix.seekliving.ui.main.jobshow.model;

/**
 * A banner page of the advertisement pager: its title and image address.
 */
public class AdvModel {

    private final String title;
    private final String url;

    public AdvModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
