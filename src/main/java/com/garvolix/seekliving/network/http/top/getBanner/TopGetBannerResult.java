/*
 * Holds the parsed banner list. Header fields come from BaseHttpHeaderResult, and result is the
 * list itself. Each entry holds a title and an image address, with a getter and a setter for each.
 */
package com.garvolix.seekliving.network.http.top.getBanner;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

/**
 * Parsed banner response: the banners, each with a title and an image address, in "result".
 */
public class TopGetBannerResult extends BaseHttpHeaderResult {
    private ArrayList<TopGetBannerResultData> result;

    public ArrayList<TopGetBannerResultData> getResult() {
        return result;
    }

    public void setResult(ArrayList<TopGetBannerResultData> result) {
        this.result = result;
    }

    /**
     * Static, unlike the nested data classes of the other replies. Code can therefore create an
     * entry with new TopGetBannerResultData() without an outer instance.
     */
    public static class TopGetBannerResultData {
        private String title;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
