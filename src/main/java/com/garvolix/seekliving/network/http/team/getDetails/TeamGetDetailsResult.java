/*
 * Reply type for team details: header fields from BaseHttpHeaderResult plus one TeamModel held in
 * result, which stays null until setResult is called.
 */
package com.garvolix.seekliving.network.http.team.getDetails;

import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

/**
 * 接口返回值的Java类型定义
 * 
 */
public class TeamGetDetailsResult extends BaseHttpHeaderResult {

	private TeamModel result;
	
	public TeamModel getResult() {
		return result;
	}
	public void setResult(TeamModel result) {
		this.result = result;
	}
	
}
