/*
 * Turns a parsed practice-log reply into the list of team log entries for display, copying the
 * reply's content into a list the binding owns.
 */
package com.garvolix.seekliving.network.http.team.getPracticeLog;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.TeamLogModel;

import java.util.ArrayList;
import java.util.List;

public class GetPracticeLogBinding implements IModelBinding<List<TeamLogModel>, GetPracticeLogResult> {

    private List<TeamLogModel> teamLogModels;

    /**
     * The list is created first, so getDisplayData never returns null; a null result leaves it
     * empty.
     */
    public GetPracticeLogBinding(Context context, GetPracticeLogResult result) {
        teamLogModels = new ArrayList<TeamLogModel>();
        if (result != null) {
            teamLogModels.addAll(result.getResult().getContent());
        }
    }

    @Override
    public List<TeamLogModel> getDisplayData() {
        return teamLogModels;
    }

}
