/*
 * Holds the parsed position search reply: a header result wrapping one page of PositionModel
 * entries. It also carries a flag telling whether another page follows.
 */
package com.garvolix.seekliving.network.http.position.search;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.PositionModel;

import java.util.ArrayList;

public class PositionSearchResult extends BaseHttpHeaderResult {
    /**
     * Null until set. PositionSearchBinding reads it without a null check, so any non-null reply
     * handed there needs it set.
     */
    private PositionSearchResultData result;

    public PositionSearchResultData getResult() {
        return result;
    }

    public void setResult(PositionSearchResultData result) {
        this.result = result;
    }

    public class PositionSearchResultData {
        /**
         * False unless set; PositionSearchBinding copies it into its own hasNextPage.
         */
        private boolean hasNextPage;
        private ArrayList<PositionModel> content;

        public ArrayList<PositionModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<PositionModel> content) {
            this.content = content;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }
    }
}
