/*
 * Turns a file-list reply into its list of team files plus the total page count used for paging.
 */
package com.garvolix.seekliving.network.http.team.getFileList;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpTeamFileModel;

import java.util.ArrayList;

/**
 * 接口返回值的数据定义
 * 
 */
public class TeamGetFileListBinding implements IModelBinding<ArrayList<HttpTeamFileModel>, TeamGetFileListResult> {


	private ArrayList<HttpTeamFileModel> teamFileModels = new ArrayList<HttpTeamFileModel>();

	private int totalPages;
	public int getTotalPages() {
		return totalPages;
	}
	/**
	 * With a null result the list stays empty and totalPages stays 0. With a non-null result,
	 * getResult() must be non-null, and a null content list makes getDisplayData return null.
	 */
	public TeamGetFileListBinding(Context container, TeamGetFileListResult result) {
		if (result != null) {
			totalPages = result.getResult().getTotalPages();
            teamFileModels = result.getResult().getContent();
		}
	}

	@Override
	public ArrayList<HttpTeamFileModel> getDisplayData() {
		return teamFileModels;
	}
}
