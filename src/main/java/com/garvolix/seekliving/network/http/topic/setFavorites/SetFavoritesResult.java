/*
 * Holds a set-favorites response: the inherited header fields plus a data object with the favorite
 * and other topic lists that SetFavoritesBinding merges.
 */
package com.garvolix.seekliving.network.http.topic.setFavorites;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.TopicModel;

import java.util.List;

public class SetFavoritesResult extends BaseHttpHeaderResult {
    private TopicResultData result;

    public TopicResultData getResult() {
        return result;
    }

    public void setResult(TopicResultData result) {
        this.result = result;
    }

    /**
     * Same shape as the get-all data. As a non-static inner class, each instance needs an
     * enclosing SetFavoritesResult.
     */
    public class TopicResultData {
        private List<TopicModel> others;
        private List<TopicModel> favorites;

        public List<TopicModel> getOthers() {
            return others;
        }

        public void setOthers(List<TopicModel> others) {
            this.others = others;
        }

        public List<TopicModel> getFavorites() {
            return favorites;
        }

        public void setFavorites(List<TopicModel> favorites) {
            this.favorites = favorites;
        }
    }
}
