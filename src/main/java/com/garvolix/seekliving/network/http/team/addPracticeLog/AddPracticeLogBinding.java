/*
 * Exposes the TeamLogModel carried by a successful add-practice-log result as display data. A null
 * result leaves the model null, so getDisplayData then returns null.
 */
package com.garvolix.seekliving.network.http.team.addPracticeLog;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.TeamLogModel;

public class AddPracticeLogBinding implements IModelBinding<TeamLogModel, AddPracticeLogResult> {

    private TeamLogModel teamLogModel;

    public AddPracticeLogBinding(Context context, AddPracticeLogResult result) {
        if (result != null) {
            this.teamLogModel = result.getResult();
        }
    }

    @Override
    public TeamLogModel getDisplayData() {
        return teamLogModel;
    }
}
