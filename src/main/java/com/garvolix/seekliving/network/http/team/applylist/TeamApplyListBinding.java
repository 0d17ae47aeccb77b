/*
 * Display binding for a successful apply-list reply. The constructor reads neither argument, and
 * getDisplayData returns an empty string.
 */
package com.garvolix.seekliving.network.http.team.applylist;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;

public class TeamApplyListBinding implements IModelBinding<String, TeamApplyListResult> {

    public TeamApplyListBinding(Context context, TeamApplyListResult result) {

    }

    @Override
    public String getDisplayData() {
        return "";
    }
}
