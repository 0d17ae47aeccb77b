/*
 * Holds the news detail reply. The title, source, publish time and content sit in a nested data
 * object next to the common header fields.
 */
package com.garvolix.seekliving.network.http.top.getNewsDetail;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

/**
 * Reply of news/getDetails: one news item with its HTML content.
 */
public class NewsDetailResult extends BaseHttpHeaderResult {

    /**
     * There is no setter, so the field is filled only from outside, and getResult() returns null
     * until then.
     */
    private NewsDetailResultData result;

    public NewsDetailResultData getResult() {
        return result;
    }

    /**
     * A non-static inner class, so each instance belongs to a NewsDetailResult and cannot be
     * created without one.
     */
    public class NewsDetailResultData {
        private String newsTitle;
        private String source;
        private String publishTime;
        private String newsContent;

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getSource() {
            return source;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getNewsContent() {
            return newsContent;
        }
    }
}
