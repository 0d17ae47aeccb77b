/*
 * Holds the parsed recommendation-and-invitation reply: a header result wrapping one inner result.
 * That inner result carries two position pages, recommended positions and new positions, each
 * holding a list of PositionModel. RecommendAndInvitationListBinding reads only getResult from it.
 */
package com.garvolix.seekliving.network.http.position.recommendAndInvitationList;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.PositionModel;

import java.util.ArrayList;

public class RecommendAndInvitationListResult extends BaseHttpHeaderResult {

    /**
     * Null until set, so getResult returns null when the reply had no result.
     */
    private RecommentAndInvitationResult result;

    public RecommentAndInvitationResult getResult() {
        return result;
    }

    public void setResult(RecommentAndInvitationResult result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an enclosing reply, as
     * RecommendAndInvitationListBinding does for its default value.
     */
    public static class RecommentAndInvitationResult extends BaseHttpHeaderResult {
        private RecommendAndInvitationListResultData recommendPositions;
        private RecommendAndInvitationListResultData newPositions;

        public RecommendAndInvitationListResultData getNewPositions() {
            return newPositions;
        }

        public void setNewPositions(RecommendAndInvitationListResultData newPositions) {
            this.newPositions = newPositions;
        }

        public RecommendAndInvitationListResultData getRecommendPositions() {
            return recommendPositions;
        }

        public void setRecommendPositions(RecommendAndInvitationListResultData recommendPositions) {
            this.recommendPositions = recommendPositions;
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing
     * RecommendAndInvitationListResult.
     */
    public class RecommendAndInvitationListResultData extends BaseHttpResultData {
        private ArrayList<PositionModel> content;

        public ArrayList<PositionModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<PositionModel> content) {
            this.content = content;
        }
    }

}
