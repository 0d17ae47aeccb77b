/*
 * Wraps a recommendation-and-invitation reply for display. It hands out only the reply's inner
 * result object, through getDisplayData.
 */
package com.garvolix.seekliving.network.http.position.recommendAndInvitationList;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;

public class RecommendAndInvitationListBinding
        implements
        IModelBinding<RecommendAndInvitationListResult.RecommentAndInvitationResult, RecommendAndInvitationListResult> {

    /**
     * Starts as an empty result, so a null reply still gives a non-null display object.
     */
    private RecommendAndInvitationListResult.RecommentAndInvitationResult resultData = new RecommendAndInvitationListResult.RecommentAndInvitationResult();

    public RecommendAndInvitationListBinding(Context context, RecommendAndInvitationListResult result) {
        // A non-null reply replaces the default with getResult(). That value is null when the
        // reply carried no result.
        if (result != null) {
            resultData = result.getResult();
        }
    }

    @Override
    public RecommendAndInvitationListResult.RecommentAndInvitationResult getDisplayData() {
        return resultData;
    }
}
