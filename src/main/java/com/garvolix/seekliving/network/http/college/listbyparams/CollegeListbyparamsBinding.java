/*
 * Adds the colleges from a filtered list response to the local college table without clearing the
 * table first, and exposes the same list as its display data.
 */
package com.garvolix.seekliving.network.http.college.listbyparams;

import android.content.Context;

import com.garvolix.seekliving.db.college.CollegeModel;
import com.garvolix.seekliving.db.college.CollegeTable;
import com.garvolix.seekliving.network.getModel.IModelBinding;

import java.util.ArrayList;

public class CollegeListbyparamsBinding implements IModelBinding<ArrayList<CollegeModel>, CollegeListbyparamsResult>{
	public static String provinceId = "";
	public static String cityId = "";
	/**
	 * Stays null when the result or its list is null, so getDisplayData then returns null.
	 */
	private ArrayList<CollegeModel> collegeModels;

	public CollegeListbyparamsBinding(Context context, CollegeListbyparamsResult result) {
		CollegeTable collegeTable = new CollegeTable(context);
		if (result != null) {
			collegeModels = result.getResult();
			if (collegeModels != null) {
				collegeTable.insertAll(collegeModels);
			}
		}
	}

	@Override
	public ArrayList<CollegeModel> getDisplayData() {
		return collegeModels;
	}
	
}
