/*
 * Wraps a team-details reply as display data: a blank TeamModel is used until a non-null result
 * supplies its own model.
 */
package com.garvolix.seekliving.network.http.team.getDetails;

import android.content.Context;

import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;

/**
 * 接口返回值的数据定义
 * 
 */
public class TeamGetDetailsBinding implements IModelBinding<TeamModel, TeamGetDetailsResult> {

	private TeamModel teamModel = new TeamModel();

	/**
	 * If the result's model was never set, the display data becomes null instead of the blank
	 * default.
	 */
	public TeamGetDetailsBinding(Context container, TeamGetDetailsResult result) {
		if (result != null) {
			teamModel = result.getResult();
		}
	}

	@Override
	public TeamModel getDisplayData() {
		return teamModel;
	}
}
