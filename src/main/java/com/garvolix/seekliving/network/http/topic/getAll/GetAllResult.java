/*
 * Holds a get-all response: the header fields inherited from BaseHttpHeaderResult, plus a data
 * object with two topic lists, favorites and others, which GetAllBinding reads in that order.
 */
package com.garvolix.seekliving.network.http.topic.getAll;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.TopicModel;

import java.util.List;

public class GetAllResult extends BaseHttpHeaderResult {
    private TopicResultData result;

    public TopicResultData getResult() {
        return result;
    }

    public void setResult(TopicResultData result) {
        this.result = result;
    }

    /**
     * This is an inner, non-static class, so each instance belongs to an enclosing GetAllResult.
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
